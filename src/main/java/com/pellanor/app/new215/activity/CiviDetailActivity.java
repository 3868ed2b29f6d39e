/*
 * Shows one organization's detail page, using the id passed in the launch bundle. The page has a
 * header (avatar, name, city, three counts and a description that folds to one line) and a paged
 * list of the organization's news items with pull-to-refresh and load-more. initViewsAndEvents
 * builds the views and the share dialog, then asks the presenter for the first news page. onResume
 * asks for station info every time the page shows; getCurrentOrgSuccess fills the header and
 * stores orgBean. orgBean gates the description toggles and the share dialog, and pageNum and
 * dtList are shared by the refresh listener and the news callbacks.
 */
package com.pellanor.app.new215.activity;

import android.app.Dialog;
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
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.presenter.CiviDetailContract;
import com.pellanor.app.new215.presenter.CiviDetailPresenter;
import com.pellanor.app.view.activity.event.OrgDetailCourseActivity;
import com.pellanor.app.view.activity.event.OrgDetailMatchActivity;
import com.pellanor.app.view.activity.event.OrgDetailNewsActivity;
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

/**
 * Serves as the view side of CiviDetailContract: the presenter created in registePresenter calls
 * back into the getXxxSuccess/getXxxFail methods, and only the news and current-organization
 * callbacks do any work here. It also handles clicks on the three count icons through onClick.
 */
public class CiviDetailActivity extends BaseMvpActivity implements CiviDetailContract.View, View.OnClickListener {

    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView mLocationTv;
    private TextView tv_sign;
    private ImageView iv_sing_down;
    private TextView tv_num_zx;
    private TextView tv_num_hd;
    private TextView tv_num_kc;


    private HeaderView mHeaderView;

    /**
     * Set from the launch extras in getBundleExtras; Bundle.getInt yields 0 when the key is
     * absent. Used for every request, the share URL and the bundles passed to the list pages.
     */
    private int mOrgId;
    private String mTitle;
    private CiviDetailPresenter mPresenter;



    /**
     * Null until getCurrentOrgSuccess receives a non-null bean; the description toggles and
     * showShareDialog return early while it is null.
     */
    private CurrentOrgInfoBean orgBean;

    public static final String KEY_ORG_ID = "OrganizationId";

    /**
     * Holds every page loaded so far in order; the whole list is handed to the adapter after each
     * load, and item click positions index straight into it.
     */
    private List<NewsInformationBean> dtList = new ArrayList<>();

    private RecyclerView rvOrgDt;
    private OrgUnionDTListAdapter2 orgUnionDTListAdapter;

    private SmartRefreshLayout mRefreshLayout;

    /**
     * One-based page index sent with each news request; getNewsInformationSuccess reads it to
     * decide whether to replace or append.
     */
    private int pageNum = 1;

    private static final String TAG = CiviDetailActivity.class.getSimpleName();


    private LoadingStateView mLoadingView;



    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initViews();

        // Built once with the mOrgId value held at this moment, so the id must already be read
        // from the extras; for id 42 this yields "...organizationid=42".
        mShareUrl = String.format("https://share.example/famous_civi_share?organizationid=%d", mOrgId);


        // Must run before the header's share button can be pressed, because showShareDialog calls
        // show() on the dialog created here.
        initShareDialog();

        mHeaderView = findViewById(R.id.header_view);
        mHeaderView.setListener("", v -> finish(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Collapses the expanded description back to one line with an ellipsis and shows the
        // expand arrow again. A click before getCurrentOrgSuccess has loaded orgBean does
        // nothing.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                if (orgBean == null) {
                    return;
                }
                // Expands the description: 99 lines acts as no limit here, and the expand arrow is
                // hidden while the text is open.
                tv_sign.setMaxLines(99);
                iv_sing_down.setVisibility(View.GONE);

                // Four spaces are appended so that the last of them can carry the image span
                // without covering any description text.
                String text = orgBean.getOrganizationInfo().getDescription() + "    ";
                SpannableString ss = new SpannableString(text);
                Drawable drawable = getDrawable(R.drawable.org_sq);

                // Scales the icon to the current text size at a 110:50 ratio; for example a 40px
                // text size gives 40 × 110 / 50 = 88px wide by 40px high (integer division).
                int height = (int) tv_sign.getTextSize();
                int width = height * 110 / 50;
                //修改图标的宽高，避免原始图片大小引起跟文本大小不一致导致显示效果异常
                drawable.setBounds(0, 0, width, height);
                CourseTitleCertificateView imageSpan = new CourseTitleCertificateView(drawable);
                // The span covers only the final appended character, so the icon is drawn at the
                // end of the expanded text.
                ss.setSpan(imageSpan, ss.length() - 1, ss.length(), 2);
                tv_sign.setText(ss);
            }
        });




        initRVdt();


        mRefreshLayout = findViewById(R.id.org_refresh_tool);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes getNewsInformationSuccess clear dtList before adding
                // the fresh results. The page size of 10 matches the "< 10" no-more-data check
                // there.
                pageNum = 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, null,1));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and is rolled back on failure, so a
                // failed load-more asks for that page again on the next attempt.
                pageNum++;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, null,1));
            }
        });

        // The loading view wraps the news list and starts in the success state; the news callbacks
        // switch it to the empty state when the adapter has no items.
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setTargetView(rvOrgDt);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText("还没有发布动态哦~");
        mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        // Loads the first page when the screen opens; later pages come only from the refresh
        // layout's listener.
        mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, null,1));


    }



    private void initViews() {
        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        mLocationTv = findViewById(R.id.location_tv);
        tv_sign = findViewById(R.id.tv_sign);
        iv_sing_down = findViewById(R.id.iv_sing_down);
        tv_num_zx = findViewById(R.id.tv_num_zx);
        tv_num_hd = findViewById(R.id.tv_num_hd);
        tv_num_kc = findViewById(R.id.tv_num_kc);


        Constant.CANT_UNFOLLOW_LIST.contains(mOrgId);

        ImageView iv_zx = findViewById(R.id.iv_zx);
        ImageView iv_kc = findViewById(R.id.iv_kc);
        ImageView iv_hd = findViewById(R.id.iv_hd);

        iv_zx.setOnClickListener(this);
        iv_kc.setOnClickListener(this);
        iv_hd.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a child screen, so the header counts and
        // description are fetched again each time.
        mPresenter.requestStationInfo(new RequestStationBean(mOrgId));
    }

    private void initRVdt() {
        rvOrgDt = findViewById(R.id.rv_org_dt);
        orgUnionDTListAdapter = new OrgUnionDTListAdapter2(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvOrgDt.setLayoutManager(linearLayoutManager);
        rvOrgDt.setAdapter(orgUnionDTListAdapter);

        orgUnionDTListAdapter.setListener(new OrgUnionDTListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping an item's avatar opens another instance of this screen for that item's
                // organization id (oid). Any other tap opens the news detail for its newsid.
                if (view.getId() == R.id.civ_head) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_ORG_ID, dtList.get(position).getOid());
                    readyGo(CiviDetailActivity.class, bundle);
                } else {
                    int newsId = dtList.get(position).getNewsid();
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", newsId);
                    readyGo(NewsInformationDetailActivity.class, bundle);
                }
            }

        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_civi_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new CiviDetailPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the organization id that other screens, including this one's own list items, put
        // under KEY_ORG_ID.
        mOrgId = extras.getInt(KEY_ORG_ID);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean lianMengWithContentBean) {

    }

    @Override
    public void getOrgsWithContentNewFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> hotOrgList) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> courseListResult) {


    }

    @Override
    public void getCourseListFail(String msg) {

    }

    Dialog mShareDialog;

    String mShareUrl;

    private void showShareDialog() {
        // The share handlers read the title, description and head picture from orgBean, so the
        // dialog is only shown once organization info has loaded.
        if (orgBean == null ) {
            return;
        }


        mShareDialog.show();
    }


    private void initShareDialog() {
        mShareDialog = new Dialog(this);
        View dialogView = View.inflate(this, R.layout.dialog_share2, null);
        mShareDialog.setContentView(dialogView);

        Window window = mShareDialog.getWindow();
        // Docks the dialog at the bottom, removes the decor padding, stretches it to full width
        // and makes the window background transparent.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(0);

        mShareDialog.getWindow().setAttributes(lp);

        TableRow row2 = (TableRow) mShareDialog.findViewById(R.id.row2);
        LinearLayout topicPoster = (LinearLayout) mShareDialog.findViewById(R.id.topic_poster);
        // Hides the poster option and the second row of the shared layout, leaving the WeChat,
        // Moments, QQ and copy-link entries.
        topicPoster.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);

        mShareDialog.findViewById(R.id.s_wechat).setOnClickListener(view -> {
            // 添加经验值(积分)
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));

            String title = orgBean.getOrganizationInfo().getTitle();
            String content = orgBean.getOrganizationInfo().getDescription();

            // When a head picture URL is present, Glide loads it at 200×200 and the share goes out
            // with that bitmap; the dialog is dismissed only once the image is ready. Without a
            // picture, the share goes out right away without an image.
            if (orgBean.getOrganizationInfo().getHeadPic() != null && !orgBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                Glide.with(this).load(orgBean.getOrganizationInfo().getHeadPic())
                        .apply(new RequestOptions().override(200, 200))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // 将Drawable转换为Bitmap
                                // 使用转换后的Bitmap
                                ShareUtils.shareToWechat(mShareUrl, title, content, ImageUtils.drawable2Bitmap(resource));
                                mShareDialog.dismiss();

                            }
                        });
            } else {
                // 使用原始的分享方式
                ShareUtils.shareToWechat(mShareUrl, title, content);
                mShareDialog.dismiss();
            }
        });


        mShareDialog.findViewById(R.id.s_pyq).setOnClickListener(view -> {
            // 添加经验值(积分)
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));
            String title = orgBean.getOrganizationInfo().getTitle();
            String content = orgBean.getOrganizationInfo().getDescription();

            // Same flow as the WeChat handler, but sends to WeChat Moments (shareToWechatZone).
            if (orgBean.getOrganizationInfo().getHeadPic() != null && !orgBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                Glide.with(this).load(orgBean.getOrganizationInfo().getHeadPic())
                        .apply(new RequestOptions().override(200, 200))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ShareUtils.shareToWechatZone(mShareUrl, title, content, ImageUtils.drawable2Bitmap(resource));
                                mShareDialog.dismiss();
                            }
                        });
            } else {
                ShareUtils.shareToWechatZone(mShareUrl, title, content);
                mShareDialog.dismiss();
            }
        });


        mShareDialog.findViewById(R.id.s_qq).setOnClickListener(view -> {
            // 添加经验值(积分)
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));
            String title = orgBean.getOrganizationInfo().getTitle();
            String content = orgBean.getOrganizationInfo().getDescription();
            // QQ receives the head picture URL as is, so no image is loaded here, and the dialog
            // closes right after the call.
            ShareUtils.shareToQQ(mShareUrl, title, content, orgBean.getOrganizationInfo().getHeadPic(), this);
            mShareDialog.dismiss();
        });


        mShareDialog.findViewById(R.id.s_copy_link).setOnClickListener(view -> {
            // Copying the link does not report experience points, unlike the three social share
            // options.
            ShareUtils.copyToClipboard(this, mShareUrl);
            mShareDialog.dismiss();
        });
    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }


    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans) {

        // Both are finished because this callback serves both the refresh and the load-more
        // requests and cannot tell which one started it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();


        if (newsInformationBeans != null) {
            // Page 1 replaces the list, and later pages append to it.
            if (pageNum == 1) {
                dtList.clear();
            }

            dtList.addAll(newsInformationBeans);

            // A short page means the server has nothing further; for example, a page of 7 items
            // turns off load-more.
            if (newsInformationBeans.size() < 10) {
                mRefreshLayout.setNoMoreData(true);
            }
        } else {
            // A null result clears the list only on page 1; on a later page the items already
            // shown are kept.
            if (pageNum == 1) {
                dtList.clear();
            }
        }

        orgUnionDTListAdapter.updateDataList(dtList);

        // The empty state depends on the adapter's item count after the update, so a failed later
        // page still shows the items already loaded.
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
        // Only pages above 1 are rolled back, so a failed first load or refresh keeps pageNum at
        // 1.
        if (pageNum > 1) {
            pageNum--;
        }
        // The error message becomes the empty-state text, but the empty state is only shown when
        // no items are loaded; otherwise the list stays visible.
        mLoadingView.setEmptyText(msg);
        if (orgUnionDTListAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {
        if (currentOrgInfoBean != null) {
            orgBean = currentOrgInfoBean;
            tv_name.setText(currentOrgInfoBean.getOrganizationInfo().getTitle());
            tv_num_zx.setText(String.valueOf(orgBean.getNewsCount()));
            tv_num_hd.setText(String.valueOf(orgBean.getActivityCount()));
            tv_num_kc.setText(String.valueOf(orgBean.getCourseCount()));

            GlideUtils.loadHead(mContext, orgBean.getOrganizationInfo().getHeadPic(), civ_head);

            String area = orgBean.getOrganizationInfo().getCityName();
            if (area != null && !area.isEmpty()) {
                mLocationTv.setVisibility(View.VISIBLE);
                mLocationTv.setText(area);
            } else {
                mLocationTv.setVisibility(View.GONE);
            }

            // Sets the text under a two-line cap so that getLineCount shows whether the
            // description needs more than one line.
            tv_sign.setMaxLines(2);
            tv_sign.setText(orgBean.getOrganizationInfo().getDescription());


            // A description of one line or less needs no toggle, so the arrow is hidden and the
            // collapse click on tv_sign is removed.
            if (tv_sign.getLineCount() <= 1) {
                iv_sing_down.setVisibility(View.GONE);
                tv_sign.setOnClickListener(null);
            } else {
                iv_sing_down.setVisibility(View.VISIBLE);
            }

            // Folds the description back to one line after the measurement, leaving the arrow, if
            // visible, to expand it.
            tv_sign.setMaxLines(1);

        }

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void onClick(View view) {


        Bundle bundle = new Bundle();
        // The list screens read the organization id under "orgid"; the activity screen also gets
        // activityType 1.
        bundle.putInt("orgid", mOrgId);

        // 跳转到各自列表页面
        switch (view.getId()) {
            case R.id.iv_zx:
                readyGo(OrgDetailNewsActivity.class, bundle);
                break;
            case R.id.iv_kc:
                readyGo(OrgDetailCourseActivity.class, bundle);
                break;
            case R.id.iv_hd:
                bundle.putInt("activityType", 1);
                readyGo(OrgDetailMatchActivity.class, bundle);
                break;
        }
    }
}
