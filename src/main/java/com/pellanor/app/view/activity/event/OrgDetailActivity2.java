/*
 * Shows one organization's profile page: header info, a follow toggle, shortcut icons to its news,
 * courses and events, a paged feed of its posts, and a bottom share sheet. The org id comes from
 * the launch extras and is used in every presenter request and in the share link. The presenter
 * reports results back through the contract callbacks below, which fill the views. orgBean stays
 * null until getCurrentOrgSuccess runs, and the description toggles and the share sheet do nothing
 * before then.
 */
package com.pellanor.app.view.activity.event;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.Constant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter2;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.school.OrgUnionDTListAdapter2;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.CourseTitleCertificateView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrgDetailActivity2 extends BaseMvpActivity implements OrganizationPageContract2.View,
        View.OnClickListener {
    /**
     * Extra key read in getBundleExtras; it is also reused when a feed avatar opens another
     * organization in this same screen.
     */
    public static final String KEY_ORG_ID = "OrganizationId";
    private static final String TAG = OrgDetailActivity2.class.getSimpleName();
    private HeaderView mHeaderView;
    String mShareUrl;
    Dialog mShareDialog;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_fans;
    private TextView tv_dt_num;
    private ImageView iv_gz;
    private TextView mLocationTv;
    private TextView tv_sign;
    private ImageView iv_sing_down;
    private RecyclerView rvOrgDt;
    private SmartRefreshLayout mRefreshLayout;
    private LoadingStateView mLoadingView;
    /**
     * Backing list for the feed; adapter positions index into it, so it must hold exactly what was
     * last passed to updateDataList.
     */
    private List<NewsInformationBean> dtList = new ArrayList<>();
    /**
     * 1-based page of the feed last requested; refresh resets it, load-more advances it, and a
     * failed load-more rolls it back.
     */
    private int pageNum = 1;
    /**
     * Bundle.getInt yields 0 when the extra is absent, so a missing key silently requests
     * organization 0.
     */
    private int mOrgId;
    private String mTitle;
    private OrgUnionDTListAdapter2 orgUnionDTListAdapter;
    private OrganizationPagePresenter2 mPresenter;
    /**
     * Set only by getCurrentOrgSuccess; the null checks in the sign toggles and showShareDialog
     * keep the share lambdas from dereferencing it early.
     */
    private CurrentOrgInfoBean orgBean;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mOrgId = extras.getInt(KEY_ORG_ID);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_detail2;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new OrganizationPagePresenter2(mContext, this);
        return mPresenter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initViews();
        // The org id is substituted with %d, so the link always carries the integer id even if
        // profile info never loads.
        mShareUrl = String.format("https://www.org-share.example/famous_school_share?organizationid=%d", mOrgId);
        initShareDialog();
        mHeaderView = (HeaderView) findViewById(R.id.header_view);

        // Back finishes the screen; the right action opens the share sheet, which stays closed
        // until profile info has arrived.
        mHeaderView.setListener("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        tv_sign = (TextView) findViewById(R.id.tv_sign);
        iv_sing_down = (ImageView) findViewById(R.id.iv_sing_down);

        // Tapping the expanded description collapses it to one ellipsized line and shows the
        // expand arrow again; plain text replaces any icon span added on expand.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgBean == null) {
                    return;
                }
                tv_sign.setText(orgBean.getOrganizationInfo().getDescription());
                tv_sign.setMaxLines(1);
                tv_sign.setEllipsize(TextUtils.TruncateAt.END);
                iv_sing_down.setVisibility(View.VISIBLE);
            }
        });

        iv_sing_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgBean == null) {
                    return;
                }
                // Expanding lifts the line cap and hides the arrow so the same control cannot
                // expand twice.
                tv_sign.setMaxLines(99);
                iv_sing_down.setVisibility(View.GONE);

                // Four spaces are appended so the image span can replace the final one and the
                // icon sits after a gap at the end of the text.
                SpannableString spannableString = new SpannableString(orgBean.getOrganizationInfo().getDescription() + "    ");
                Drawable drawable = getDrawable(R.drawable.org_sq);
                int measuredWidth1 = (int) tv_sign.getTextSize();
                // Icon height equals the text size and width is 110/50 of it, e.g. a 40px text
                // size gives an 88x40 icon.
                drawable.setBounds(0, 0, measuredWidth1 * 110 / 50, measuredWidth1);
                CourseTitleCertificateView imageSpan = new CourseTitleCertificateView(drawable);

                // Only the last character, one of the added spaces, is covered by the span, so the
                // description text itself is untouched.
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), 2);
                tv_sign.setText(spannableString);

            }
        });

        initRVdt();

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.org_refresh_tool);
        // Both paths request 10 items per page for this org with the same trailing arguments; only
        // the page number differs.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes getNewsInformationSuccess clear dtList instead of
                // appending.
                pageNum = 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2
                        (pageNum, 10, mOrgId, null, 1));

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request, so a failure must undo it (see
                // getNewsInformationFail) or the next load-more would skip a page.
                pageNum += 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2
                        (pageNum, 10, mOrgId, null, 1));
            }
        });
        // The loading view overlays the feed list; it starts in the success state so the list is
        // visible while the first page loads.
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mLoadingView.setTargetView(rvOrgDt);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText("还没有发布动态哦~");
        mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        // Initial page-1 load; mRefreshLayout and the adapter are set up above because the result
        // callback uses both.
        mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, null, 1));
    }

    private void initViews() {
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_dt_num = (TextView) findViewById(R.id.tv_dt_num);
        iv_gz = (ImageView) findViewById(R.id.iv_gz);
        mLocationTv = findViewById(R.id.location_tv);
        // Organizations in this list cannot be unfollowed, so the follow icon is made INVISIBLE,
        // which keeps its layout space, rather than GONE.
        boolean iscantunfollow = Constant.CANT_UNFOLLOW_LIST.contains(mOrgId);
        iv_gz.setVisibility(iscantunfollow ? View.INVISIBLE : View.VISIBLE);
        iv_gz.setOnClickListener(this);
        ImageView iv_zx = (ImageView) findViewById(R.id.iv_zx);
        ImageView iv_kc = (ImageView) findViewById(R.id.iv_kc);
        ImageView iv_ss = (ImageView) findViewById(R.id.iv_ss);
        ImageView iv_hd = (ImageView) findViewById(R.id.iv_hd);
        iv_zx.setOnClickListener(this);
        iv_kc.setOnClickListener(this);
        iv_ss.setOnClickListener(this);
        iv_hd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume, so the page picks up changes made on screens opened from
        // here.
        mPresenter.requestStationInfo(new RequestStationBean(mOrgId));

    }

    private void initRVdt() {
        rvOrgDt = (RecyclerView) findViewById(R.id.rv_org_dt);
        orgUnionDTListAdapter = new OrgUnionDTListAdapter2(mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvOrgDt.setLayoutManager(layoutManager);
        rvOrgDt.setAdapter(orgUnionDTListAdapter);

        orgUnionDTListAdapter.setListener(new OrgUnionDTListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {

                // A tap on the item's avatar opens the posting organization's page via its oid; a
                // tap anywhere else opens the post by its news id.
                if (v.getId() != R.id.civ_head) {
                    int newsid = dtList.get(position).getNewsid();
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", newsid);
                    readyGo(NewsInformationDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_ORG_ID, dtList.get(position).getOid());
                    readyGo(OrgDetailActivity2.class, bundle);
                }
            }
        });
    }

    /**
     * 校园动态
     */
    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsList) {
        // Both finish calls run on every result because the same callback serves refresh and
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (newsList != null) {
            // Page 1 replaces the list and later pages append to it.
            if (pageNum == 1)
                dtList.clear();
            dtList.addAll(newsList);
            // A short page means the server has no more, e.g. 7 items on page 3 disables further
            // load-more.
            if (newsList.size() < 10) {
                mRefreshLayout.setNoMoreData(true);
            }
        } else if (pageNum == 1) {
            dtList.clear();
        }
        orgUnionDTListAdapter.updateDataList(dtList);
        // The empty state is chosen from the adapter count after the update, so an empty first
        // page shows the empty image and text.
        if (orgUnionDTListAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getNewsInformationFail(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Undoes the increment from onLoadMore: if loading page 3 fails, pageNum returns to 2 and
        // the next load-more asks for page 3 again. Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        // Items already shown are kept on failure; the error text only replaces the empty message
        // when nothing is displayed.
        if (orgUnionDTListAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    /**
     * 关注组织
     */
    @Override
    public void focusOrganizationSuccess(Boolean flag) {
        // The flag returned by the follow request picks the followed or unfollowed icon, so the
        // icon reflects the server's answer, not a local toggle.
        if (flag) {
            iv_gz.setImageResource(R.drawable.icon_org_ygz);
        } else {
            iv_gz.setImageResource(R.drawable.icon_org_gz);
        }
    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    /**
     * 获取当前组织信息
     */
    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean orgBean) {
        if (orgBean != null) {
            // Stored before any view work so the sign toggles and share actions can use it from
            // now on.
            this.orgBean = orgBean;
            tv_name.setText(orgBean.getOrganizationInfo().getTitle());
            tv_fans.setText(this.orgBean.getFansNum());
            tv_dt_num.setText(String.valueOf(this.orgBean.getNewsCount()));
            GlideUtils.loadHead(mContext, this.orgBean.getOrganizationInfo().getHeadPic(), civ_head);
            final String cityName = this.orgBean.getOrganizationInfo().getCityName();
            // The location row is shown only for a non-null, non-empty city name; otherwise it is
            // removed from the layout.
            if (cityName != null && !cityName.isEmpty()) {
                mLocationTv.setVisibility(View.VISIBLE);
                mLocationTv.setText(cityName);
            } else {
                mLocationTv.setVisibility(View.GONE);
            }
            // The text is set with up to two lines so the line count shows whether it overflows
            // one line. If it fits on one line, the expand arrow is hidden and the collapse tap is
            // removed.
            tv_sign.setMaxLines(2);
            tv_sign.setText(this.orgBean.getOrganizationInfo().getDescription());

            if (tv_sign.getLineCount() <= 1) {
                iv_sing_down.setVisibility(View.GONE);
                tv_sign.setOnClickListener(null);
            } else {
                iv_sing_down.setVisibility(View.VISIBLE);
            }

            // After measuring, the description is shown collapsed to one line.
            tv_sign.setMaxLines(1);

            if (orgBean.isIsfocus()) {
                iv_gz.setImageResource(R.drawable.icon_org_ygz);
            } else {
                iv_gz.setImageResource(R.drawable.icon_org_gz);
            }

        }
    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    /**
     * 获取联盟-推荐课程
     */
    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> courseList) {

    }

    @Override
    public void getCourseListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean huoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> orgList) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        // One bundle carrying the org id is built for every target; the match/event screen also
        // gets an activityType, 2 from iv_ss and 1 from iv_hd.
        Bundle bundle = new Bundle();
        bundle.putInt("orgid", mOrgId);
        switch (v.getId()) {
            case R.id.iv_gz:
                // Following requires a signed-in user; otherwise a login prompt is shown and
                // nothing is sent.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mOrgId));
                break;
            case R.id.iv_zx:
                readyGo(OrgDetailNewsActivity.class, bundle);
                break;
            case R.id.iv_kc:
                readyGo(OrgDetailCourseActivity.class, bundle);
                break;
            case R.id.iv_ss:
                bundle.putInt("activityType", 2);
                readyGo(OrgDetailMatchActivity.class, bundle);
                break;
            case R.id.iv_hd:
                bundle.putInt("activityType", 1);
                readyGo(OrgDetailMatchActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrgsWithContentNewFail(String msg) {

    }

    /**
     * The dialog is built once in initShareDialog; this gate is what keeps its handlers from
     * running with a null orgBean.
     */
    private void showShareDialog() {
        if (orgBean == null) {
            return;
        }
        mShareDialog.show();
    }

    private void initShareDialog() {
        mShareDialog = new Dialog(this);
        View mSelectView = View.inflate(this, R.layout.dialog_share2, null);
        mShareDialog.setContentView(mSelectView);
        Window window = mShareDialog.getWindow();
        // Bottom gravity, zero decor padding, full width and a transparent background make the
        // dialog appear as a sheet along the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
        TableRow row2 = mShareDialog.findViewById(R.id.row2);
        LinearLayout topic_poster = mShareDialog.findViewById(R.id.topic_poster);
        // This sheet hides the poster option and the second row of the shared layout.
        topic_poster.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);
        mShareDialog.findViewById(R.id.s_wechat).setOnClickListener(v -> {
            // Each of the three social share actions first reports an experience-points event;
            // copying the link does not.
            mPresenter.addExperienceInfo(new AddJiFenBean(4,1,""));
            String title = orgBean.getOrganizationInfo().getTitle();
            String desc = orgBean.getOrganizationInfo().getDescription();

            // Without a head picture the link is shared at once with title and description only.
            if (orgBean.getOrganizationInfo().getHeadPic() == null || orgBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                ShareUtils.shareToWechat(mShareUrl, title, desc);
                mShareDialog.dismiss();
                return;
            }
            // Otherwise the head picture is loaded at 200x200 and turned into a bitmap thumbnail;
            // the share and dismiss run only once the image is ready, so a failed load shares
            // nothing and leaves the sheet open.
            Glide.with(this)
                    .load(orgBean.getOrganizationInfo().getHeadPic())
                    .apply(new RequestOptions().override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechat(mShareUrl, title, desc, ImageUtils.drawable2Bitmap(resource));
                            mShareDialog.dismiss();
                        }
                    });

        });

        // Same flow as the handler above, sent to the zone target through shareToWechatZone
        // instead.
        mShareDialog.findViewById(R.id.s_pyq).setOnClickListener(v -> {
            mPresenter.addExperienceInfo(new AddJiFenBean(4,1,""));
            String title = orgBean.getOrganizationInfo().getTitle();
            String desc = orgBean.getOrganizationInfo().getDescription();

            if (orgBean.getOrganizationInfo().getHeadPic() == null || orgBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                ShareUtils.shareToWechatZone(mShareUrl, title, desc);
                mShareDialog.dismiss();
                return;
            }
            Glide.with(this)
                    .load(orgBean.getOrganizationInfo().getHeadPic())
                    .apply(new RequestOptions().override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechatZone(mShareUrl, title, desc, ImageUtils.drawable2Bitmap(resource));
                            mShareDialog.dismiss();
                        }
                    });
        });

        mShareDialog.findViewById(R.id.s_qq).setOnClickListener(v -> {
            mPresenter.addExperienceInfo(new AddJiFenBean(4,1,""));
            String title = orgBean.getOrganizationInfo().getTitle();
            String desc = orgBean.getOrganizationInfo().getDescription();

            // Unlike the two handlers above, the picture URL is passed straight to the helper, so
            // no image is loaded here and the sheet closes at once.
            ShareUtils.shareToQQ(mShareUrl, title, desc, orgBean.getOrganizationInfo().getHeadPic(), this);
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.s_copy_link).setOnClickListener(v -> {
            // Copies the plain share link only; it needs no profile data and sends no experience
            // event.
            ShareUtils.copyToClipboard(this, mShareUrl);
            mShareDialog.dismiss();
        });
    }

}
