/*
 * Shows a detail screen for one organization, picked by the integer id passed in the launch
 * extras. The screen has a collapsing header (title, city, avatar, fan and post counts, follow
 * button), a paged list of its news posts, a filter popup and a bottom share dialog.
 * initViewsAndEvents wires the views and sends the first tag and news requests, and onResume asks
 * for the station info each time the screen returns. Presenter callbacks fill the header and store
 * mCurrentOrgInfoBean, which sharing and follow updates depend on. pageNum and mDTList are shared
 * between the refresh listener and the news callbacks.
 */
package com.pellanor.app.view.activity.event;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.TeacherContract;
import com.pellanor.app.presenter.request.presenter.TeacherPresenter;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.ShaiXuanAdapter;
import com.pellanor.app.view.adapter.event.TeacherDTListAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends
        BaseMvpActivity<TeacherPresenter> implements TeacherContract.View, ShaiXuanAdapter.OnItemClickListener {
    private static final String TAG = OrgDetailActivity.class.getSimpleName();
    /**
     * Extras key for the organization id read in getBundleExtras.
     */
    public static final String KEY_ORG_ID = "OrganizationId";
    private LoadingStateView mLoadingStateView;
    private ImageView mBtnFollow;
    /**
     * Set only in getCurrentOrgSuccess; until then it is null, so sharing does nothing and
     * execFollowFansCount must not be reached.
     */
    private CurrentOrgInfoBean mCurrentOrgInfoBean;
    private List<Fragment> mFragments = new ArrayList<>();
    private TextView mFunsNumTv;
    private TextView mTrendsNumTv;
    private TextView mOrgTitleTv;
    private TextView mTopTitleTv;
    private CircleImageView mOrgHeaderImgIv;
    private int mOrgId;
    private View mEventRankContentRl;
    private LinearLayout mAdeSelectRound;
    private PopupWindow mRoundSelectedPw;
    private ShaiXuanAdapter mRoundSelecterAdapter;
    private TextView mSelectedRoundNameTv;
    private SmartRefreshLayout mRefreshTool;
    private AppBarLayout mAppbar;
    private TextView mOrgDescriptionTv;
    private TextView mLocationTv;
    private RecyclerView mLabelRv;
    private TeacherDTListAdapter mTeacherDTAdapter;
    /**
     * Page currently requested, starting at 1; load-more raises it before the request and a failed
     * request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Accumulated posts across pages; the adapter and the item click handler both index into this
     * same list.
     */
    private ArrayList<NewsInformationBean> mDTList = new ArrayList<>();

    /*
     * 从Intent里取从上个页面传过来的参数
     * */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt yields 0 when the key is absent, so a missing extra requests organization
        // 0.
        mOrgId = extras.getInt(KEY_ORG_ID);
    }

    // 这里面进行view的初始化和事件绑定
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
        // The share URL is formatted from mOrgId inside initShareDialog, so the id must already be
        // read from the extras before this runs.
        initShareDialog();
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        mEventRankContentRl = findViewById(R.id.event_rank_content);
        mLoadingStateView = findViewById(R.id.loading_view);
        mLocationTv = (TextView) findViewById(R.id.location_tv);
        mLabelRv = (RecyclerView) findViewById(R.id.label_rv);
        // The loading view covers the post list, so its loading, empty and success states replace
        // the RecyclerView.
        mLoadingStateView.setTargetView(mLabelRv);
        mLoadingStateView.setEmptyImg(R.drawable.empty_message);
        mLoadingStateView.setEmptyText("还没有发布动态哦~");
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getNewsInformationFail steps it back so
                // a retry asks for the same page again.
                pageNum++;
                // Pages hold 10 items, which matches the size check in getNewsInformationSuccess
                // that decides whether more data exists.
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, "", null));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear mDTList instead of
                // appending to it.
                pageNum = 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, "", null));
            }
        });
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mOrgHeaderImgIv = (CircleImageView) findViewById(R.id.org_header_img_iv);
        mOrgTitleTv = (TextView) findViewById(R.id.org_title_tv);
        mTopTitleTv = (TextView) findViewById(R.id.top_title);
        mTrendsNumTv = (TextView) findViewById(R.id.trends_num_tv);
        mFunsNumTv = (TextView) findViewById(R.id.funs_num_tv);
        mBtnFollow = (ImageView) findViewById(R.id.btn_follow);
        mOrgDescriptionTv = (TextView) findViewById(R.id.org_description_tv);
        mSelectedRoundNameTv = (TextView) findViewById(R.id.ade_round_name_tv);
        mAdeSelectRound = (LinearLayout) findViewById(R.id.ade_select_round);
        mTeacherDTAdapter = new TeacherDTListAdapter(mContext);
        mLabelRv.setLayoutManager(new LinearLayoutManager(mContext));
        mLabelRv.setAdapter(mTeacherDTAdapter);
        mTeacherDTAdapter.setListener(new TeacherDTListAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(int position) {
                // Guards against a position that is outside mDTList, for example while the list is
                // being replaced.
                if (position < mDTList.size()) {
                    NewsInformationBean newsInformationBean = mDTList.get(position);
                    if (newsInformationBean != null) {
                        int newsid = newsInformationBean.getNewsid();
                        Bundle bundle = new Bundle();
                        // The detail screen receives the post id under the "news_id" key.
                        bundle.putInt("news_id", newsid);
                        readyGo(NewsInformationDetailActivity.class, bundle);
                    }
                }

            }

        });
        mAdeSelectRound.setOnClickListener(v -> {
            // Opening the popup masks the rank area; the popup's dismiss listener set in
            // initRoundPopwindow removes the mask again.
            showAsDropDown(mRoundSelectedPw, R.layout.popupwindow_list_time2, mAdeSelectRound, 0, 0);
            this.closeRankLight();
        });
        initRoundPopwindow();
        mBtnFollow.setOnClickListener(v -> {
            // Guests are sent to login; the follow request only goes out for a logged-in user, and
            // its result arrives in focusOrganizationSuccess.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mOrgId));
        });

        ImageView backButton = findViewById(R.id.iv_back);
        mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when expanded and grows negative while collapsing; with a
            // measured height of 600, an offset of -301 is below -300, so the compact title shows
            // and the status bar switches to dark icons.
            if (verticalOffset < -(appBarLayout.getMeasuredHeight() / 2)) {
                // The visibility check skips redundant updates, because this listener fires on
                // every scroll step.
                if (mTopTitleTv.getVisibility() != View.VISIBLE) mTopTitleTv.setVisibility(View.VISIBLE);
                backButton.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
            } else {
                if (mTopTitleTv.getVisibility() != View.GONE) mTopTitleTv.setVisibility(View.GONE);
                backButton.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .init();
            }
        });

        backButton.setOnClickListener(v -> finish());
        // The tag callbacks are empty here, so only the news request visibly affects the screen.
        mPresenter.getOrganizationDetailTag(mOrgId, new RequestEmptyBean());
        mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, "", null));
        // Starts in the loading state; the news callbacks replace it with success or empty.
        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);
    }

    /**
     * Does nothing until organization info has arrived, because every share handler reads title,
     * description and picture from mCurrentOrgInfoBean.
     */
    private void showShareDialog() {
        if (mCurrentOrgInfoBean == null) {
            return;
        }
        mShareDialog.show();
    }

    /**
     * Left package-private so the Glide share targets in this package can dismiss the dialog and
     * read the URL once the image is loaded.
     */
    Dialog mShareDialog;
    String mShareUrl;

    private void initShareDialog() {
        mShareDialog = new Dialog(this);
        @SuppressLint("InflateParams") View dialogContentView = View.inflate(this, R.layout.dialog_share2, null);
        mShareDialog.setContentView(dialogContentView);

        // Built once from mOrgId when the dialog is created; the id does not change afterwards.
        mShareUrl = String.format("https://www.share-host.example/famous_teacher_share?organizationid=%d", mOrgId);

        Window window = mShareDialog.getWindow();
        // Places the dialog at the bottom of the screen; together with zero decor padding and
        // MATCH_PARENT width it spans the full screen width.
        window.setGravity(android.view.Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // dialog宽度填充屏幕
        window.getDecorView().setBackgroundColor(0x00000000);
        mShareDialog.getWindow().setAttributes(lp);

        TableRow row2 = (TableRow) mShareDialog.findViewById(R.id.row2);

        LinearLayout poster = mShareDialog.findViewById(R.id.topic_poster);
        // The poster entry and the second row of share options are hidden, so only the first row
        // remains.
        poster.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);

        mShareDialog.findViewById(R.id.s_wechat).setOnClickListener(v -> {
            // Each social share first reports an experience event to the presenter, whatever the
            // outcome of the share.
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));
            String title = mCurrentOrgInfoBean.getOrganizationInfo().getTitle();
            String description = mCurrentOrgInfoBean.getOrganizationInfo().getDescription();
            // With no head picture the link is shared at once and the dialog closed; otherwise
            // sharing waits for Glide to load a 200x200 image, and the dialog stays open in this
            // branch.
            if (mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic() == null
                    || mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                ShareUtils.shareToWechat(mShareUrl, title, description);
                mShareDialog.dismiss();
            } else {
                Glide.with(this)
                        .load(mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic())
                        .apply(new RequestOptions().override(200, 200))
                        .into(new WechatShareTarget(this, title, description));
            }
        });

        mShareDialog.findViewById(R.id.s_pyq).setOnClickListener(v -> {
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));
            String title = mCurrentOrgInfoBean.getOrganizationInfo().getTitle();
            String description = mCurrentOrgInfoBean.getOrganizationInfo().getDescription();
            if (mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic() == null
                    || mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic().isEmpty()) {
                // Same flow as the WeChat button but for the zone target; in the image branch
                // WechatZoneShareTarget shares and dismisses the dialog once the image is ready.
                ShareUtils.shareToWechatZone(mShareUrl, title, description);
                mShareDialog.dismiss();
            } else {
                Glide.with(this)
                        .load(mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic())
                        .apply(new RequestOptions().override(200, 200))
                        .into(new WechatZoneShareTarget(this, title, description));
            }
        });

        mShareDialog.findViewById(R.id.s_qq).setOnClickListener(v -> {
            mPresenter.addExperienceInfo(new AddJiFenBean(4, 1, ""));
            String title = mCurrentOrgInfoBean.getOrganizationInfo().getTitle();
            String description = mCurrentOrgInfoBean.getOrganizationInfo().getDescription();
            // Unlike the WeChat buttons, the picture URL goes straight to ShareUtils without
            // preloading it, and the dialog closes right away.
            ShareUtils.shareToQQ(mShareUrl, title, description, mCurrentOrgInfoBean.getOrganizationInfo().getHeadPic(), this);
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.s_copy_link).setOnClickListener(v -> {
            // Copying the link reports no experience event, unlike the share buttons.
            ShareUtils.copyToClipboard(this, mShareUrl);
            mShareDialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requested on every resume, so header counts and follow state refresh when the user
        // comes back from another screen or from login.
        mPresenter.requestStationInfo(new RequestStationBean(mOrgId));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_teacher_detail;
    }

    // 绑定presenter
    @Override
    protected TeacherPresenter registePresenter() {
        return new TeacherPresenter(this, this);
    }

    // 可以在这里做一些接收事件后的操作
    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {
        // A null result leaves the header and mCurrentOrgInfoBean unchanged.
        if (currentOrgInfoBean != null) {
            mCurrentOrgInfoBean = currentOrgInfoBean;
            String title = currentOrgInfoBean.getOrganizationInfo().getTitle();
            mOrgTitleTv.setText(title);
            mTopTitleTv.setText(title);
            LogUtils.d(mTopTitleTv, title);
            mOrgDescriptionTv.setText(currentOrgInfoBean.getOrganizationInfo().getDescription());
            // The fan count is written as plain digits because execFollowFansCount later parses
            // this text back into an int.
            mFunsNumTv.setText(String.valueOf(currentOrgInfoBean.getFansNum()));
            mTrendsNumTv.setText(String.valueOf(currentOrgInfoBean.getNewsCount()));
            String cityName = currentOrgInfoBean.getOrganizationInfo().getCityName();
            // The location line is hidden when the city is null or empty rather than showing a
            // blank line.
            if (cityName != null && !cityName.isEmpty()) {
                mLocationTv.setVisibility(View.VISIBLE);
                mLocationTv.setText(cityName);
            } else {
                mLocationTv.setVisibility(View.GONE);
            }
            GlideUtils.loadNoCrossFade(mContext, currentOrgInfoBean.getOrganizationInfo().getHeadPic(), mOrgHeaderImgIv);
            // false: the counts were just set from the server, so the local fan count adjustment
            // must not run.
            follow(currentOrgInfoBean.isIsfocus(), false);
        }
    }

    /**
     * Sets the followed or unfollowed icon; when the second flag is true, which happens only after
     * a follow request succeeds, it also adjusts the displayed fan count locally.
     */
    public void follow(boolean isFollowed, boolean chongzhuang) {
        if (isFollowed) {
            mBtnFollow.setImageDrawable(getDrawable(R.drawable.icon_ms_ygz));
        } else {
            mBtnFollow.setImageDrawable(getDrawable(R.drawable.icon_ms_gz));
        }
        if (chongzhuang) {
            execFollowFansCount(isFollowed);
        }
    }

    private void execFollowFansCount(boolean isFollowed) {
        // Works from the number shown on screen, not from a stored value, so the count depends on
        // what getCurrentOrgSuccess last wrote.
        String s = mFunsNumTv.getText().toString();
        LogUtils.d("execFansCount: s " + s);
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Text that is not an integer leaves both counts unchanged.
            return;
        }
        // A shown count of 0 is left as it is in both directions, so it never drops below zero.
        if (i == 0) return;
        if (isFollowed) {
            // For example a shown "12" becomes "13" after a follow and "11" after an unfollow.
            i += 1;
            LogUtils.d("follow: i " + i);
            mFunsNumTv.setText(String.valueOf(i));
            // The post count is rewritten from the stored info, so mCurrentOrgInfoBean must be
            // non-null by the time a follow result arrives.
            mTrendsNumTv.setText(String.valueOf(mCurrentOrgInfoBean.getNewsCount()));
        } else {
            i -= 1;
            LogUtils.d("follow: i " + i);
            mFunsNumTv.setText(String.valueOf(i));
            mTrendsNumTv.setText(String.valueOf(mCurrentOrgInfoBean.getNewsCount()));
        }
    }

    @Override
    public void getCurrentOrgFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocused) {
        // The presenter's result decides the icon, and true as the second argument applies the
        // local fan count change.
        follow(isFocused, true);
    }

    @Override
    public void focusOrganizationFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans) {
        // Both indicators are finished because this callback serves pull-to-refresh and load-more
        // alike, and either may be pending.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (newsInformationBeans != null) {
            if (pageNum == 1) {
                mDTList.clear();
            }
            mDTList.addAll(newsInformationBeans);
            // A page shorter than the page size of 10 marks the end, so load-more stops being
            // offered; a full page of exactly 10 leaves it enabled.
            if (newsInformationBeans.size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            // A null result on page 1 still empties the list, so a refresh with no data shows the
            // empty state.
            if (pageNum == 1) {
                mDTList.clear();
            }
        }
        // The adapter gets the same mDTList instance and is then fully redrawn.
        mTeacherDTAdapter.updateDataList(mDTList);
        mTeacherDTAdapter.notifyDataSetChanged();
        if (mTeacherDTAdapter.getItemCount() == 0) {
            mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getNewsInformationFail(String message) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (pageNum > 1) {
            // Undoes the increment from onLoadMore so the next load-more asks for the failed page
            // again; page 1 is never lowered.
            pageNum--;
        }
        // The error text becomes the empty message, but it only shows when no posts are listed;
        // existing posts stay on screen.
        mLoadingStateView.setEmptyText(message);
        if (mTeacherDTAdapter.getItemCount() == 0) {
            mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    // 给榜单区域加上遮罩
    protected void closeRankLight() {
        // Uses the view foreground, so the mask lies on top of the content without changing the
        // layout.
        mEventRankContentRl.setForeground(getDrawable(R.drawable.shape_mask));
    }

    // 去掉榜单区域的遮罩
    protected void openRankLight() {
        mEventRankContentRl.setForeground(null);
    }

    // popwindows弹框
    private void initRoundPopwindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.lv_popu_list);
        // 宽度和高度都充满整个屏幕
        mRoundSelectedPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popupwindow出现和退出的动画效果
        mRoundSelectedPw.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mRoundSelectedPw.setFocusable(true);// 使其聚集
        mRoundSelectedPw.setOutsideTouchable(true);// 设置允许在外点击消失
        mRoundSelectedPw.setBackgroundDrawable(new ColorDrawable(0x0dffffff));// 设置背景
        // Every way the popup closes, by item click or by an outside tap, removes the rank mask
        // added when it opened.
        mRoundSelectedPw.setOnDismissListener(this::openRankLight);
        mRoundSelecterAdapter = new ShaiXuanAdapter(mContext);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(mRoundSelecterAdapter);
        mRoundSelecterAdapter.setOnItemClickListener(this);
        // Type 1 is the value onItemClick checks before dismissing the popup.
        mRoundSelecterAdapter.setType(1);
        // This second call replaces the animation style set earlier, so this one is the style
        // used.
        mRoundSelectedPw.setAnimationStyle(R.style.sort_popwindow_anim_style);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("暂定");
        // The popup always lists these two fixed entries.
        mRoundSelecterAdapter.setmList(strings);
        mRoundSelecterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, int type) {
        // Only clicks from the type-1 adapter close the popup.
        if (type == 1) {
            mRoundSelectedPw.dismiss();
        }
    }

    /**
     * The remaining contract callbacks do nothing on this screen.
     */
    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> list) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationInfoBeanS) {

    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> organizationLableListSuccess) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans) {

    }

    @Override
    public void getHotOrgListFail(String message) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> o) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> tags) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns no target view; loading and empty states go through mLoadingStateView set up in
        // initViewsAndEvents.
        return null;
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
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
}
