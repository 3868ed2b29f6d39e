/*
 * Loads one live session by id and fills the header with its cover, state, organizer and follow
 * label, then broadcasts the detail for the tab pages. The detail request is posted to the pager.
 * Its success stores mDetail, which the follow button needs, and reports entry into the live room.
 * The quiz flow is a chain of presenter callbacks, each result handed to LiveDetailAction, which
 * opens the quiz page back through readyGoActivity. Following and claiming a certificate both
 * require login.
 */
package com.pellanor.app.view.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.action.LiveDetailAction;
import com.pellanor.app.new215.entity.req.CertificateReqEntity;
import com.pellanor.app.new215.entity.req.LiveDetailReqEntity;
import com.pellanor.app.new215.entity.req.LiveQuestionReqEntity;
import com.pellanor.app.presenter.request.contract.LiveDetailContract2;
import com.pellanor.app.presenter.request.presenter.LiveDetailNewPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 直播详情：封面、状态、主办机构（可关注），下方简介/互动/资讯三页（详情到达后以事件 0
 * 发给三个页面）；可以答直播间的题、领取证书。extra "BUNDLE_KEY_ID" 为直播 id。
 */
public class LiveDetailNewActivity extends BaseMvpActivity<LiveDetailNewPresenter> implements LiveDetailContract2.View {

    /**
     * userOperator 的内容类型：1 为直播
     */
    private static final int CONTENT_TYPE_LIVE = 1;

    /**
     * Live id from the extras. It is 0 when the key is missing and is sent as-is in every request.
     */
    private int liveId;
    /**
     * Null until a non-null detail arrives; the follow button does nothing before then.
     */
    private LiveListNewBean.LiveListBean.LiveListDetailsBean mDetail;
    private LiveDetailAction mLiveDetailAction;
    private ImageView mCoverIv;
    private TextView mStatusTv;
    private ImageView mOrgHeadIv;
    private TextView mOrgNameTv;
    private TextView mFollowTv;

    @Override
    protected void getBundleExtras(Bundle extras) {
        liveId = extras.getInt("BUNDLE_KEY_ID");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("");
        mLiveDetailAction = new LiveDetailAction(this);
        mCoverIv = findViewById(R.id.iv_live_cover);
        mStatusTv = findViewById(R.id.tv_live_status);
        mOrgHeadIv = findViewById(R.id.iv_live_org_head);
        mOrgNameTv = findViewById(R.id.tv_live_org_name);
        mFollowTv = findViewById(R.id.tv_live_follow);
        mFollowTv.setOnClickListener(v -> {
            // The detail is checked before login, so a tap before loading does nothing, even for a
            // guest who would otherwise be prompted to log in.
            if (mDetail == null) {
                return;
            }
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            // Only starts the request; the label changes in focusOrganizationSuccess, not here.
            mPresenter.focusOrg(mDetail.getOrganizationId());
        });
        findViewById(R.id.tv_live_question).setOnClickListener(v -> requestQuestion());
        findViewById(R.id.tv_live_certificate).setOnClickListener(v -> requestCertificate());

        // Page order must match the tab titles array: page 0 gets titles[0]. The array needs at
        // least three entries for getPageTitle to stay in range.
        Fragment[] pages = {new LiveDetailsIntroduceFragment(), new LiveDetailsInteractiveFragment(), new LiveDetailsNewsListFragment()};
        String[] titles = getResources().getStringArray(R.array.p3_live_detail_tabs);
        ViewPager pager = findViewById(R.id.vp_live_detail);
        // A limit of 3 with three pages keeps every page alive whichever tab is shown.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same three instances on every call rather than creating new ones.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_live_detail)).setupWithViewPager(pager);

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", liveId);
        // userId is added only for a logged-in user; a guest request carries just the id.
        if (UserController.isLogin()) {
            params.put("userId", UserController.getCurrentUserInfo().getUserId());
        }
        // 详情到达时三个页面须已建好（页面在首次布局时才建），否则事件 0 无人接收
        pager.post(() -> mPresenter.getLiveDetailNew215(params));
    }

    /**
     * 直播间的题库 → 选题库 → 选分组 → 打开答题网页
     */
    private void requestQuestion() {
        mPresenter.getLiveQuestionDataNew215(new LiveQuestionReqEntity().setLiveId(liveId), (code, pools, msg) -> {
            // A non-zero code shows the server message. A success with a null or empty pool list
            // shows the fixed no-data text instead.
            if (code != 0 || pools == null || pools.isEmpty()) {
                ToastUtils.toast(mContext, code != 0 ? msg : "没有答题数据");
                return;
            }
            // Only the chosen pool is used from the selection callback, and its id drives the
            // group request.
            mLiveDetailAction.showQuestionPoolSelect(pools, (c, pool, m) ->
                    mPresenter.getLiveQuestionData(pool.getId(), (groupCode, groups, groupMsg) -> {
                        // Only a failing code stops here; the groups list is passed on as
                        // received.
                        if (groupCode != 0) {
                            ToastUtils.toast(mContext, groupMsg);
                            return;
                        }
                        // Whatever the final code, its message is shown as a toast.
                        mLiveDetailAction.selectQuestionGroup(pool, groups, (selectCode, s, selectMsg) -> ToastUtils.toast(mContext, selectMsg));
                    }));
        });
    }

    private void requestCertificate() {
        // Login is checked before any request; a guest sees the login prompt instead.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Code 0 shows the fixed success text; any other code shows the server message.
        mPresenter.liveAwardsNew215(new CertificateReqEntity(liveId), (code, cert, msg) ->
                ToastUtils.toast(mContext, code == 0 ? "证书已发放，可在“我的-证书”中查看" : msg));
    }

    /**
     * LiveDetailAction 从这里打开答题网页
     */
    public void readyGoActivity(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
    }

    @Override
    public void getLiveListDetailSuccess(LiveListNewBean.LiveListBean.LiveListDetailsBean bean) {
        // A null detail is dropped, leaving mDetail and the header as they were.
        if (bean == null) {
            return;
        }
        mDetail = bean;
        middle_tv.setText(bean.getTitle());
        GlideUtils.load(mContext, bean.getCoverImg(), mCoverIv);
        // 0 未开播，1 直播中，2 已结束，3 回放
        String[] states = getResources().getStringArray(R.array.p3_live_states);
        // Status is used as an array index. A value such as -1, or one not below the array length,
        // leaves the status text unchanged.
        if (bean.getStatus() >= 0 && bean.getStatus() < states.length) {
            mStatusTv.setText(states[bean.getStatus()]);
        }
        GlideUtils.load(mContext, bean.getHeadPic(), mOrgHeadIv);
        mOrgNameTv.setText(bean.getOrganizationTitle());
        // The follow label is set from the loaded detail; later changes come only from
        // focusOrganizationSuccess.
        mFollowTv.setText(bean.isIsFocus() ? R.string.p3_followed : R.string.p3_follow);
        // Event code 0 carries the whole detail bean to registered subscribers; this activity does
        // not bind the event bus itself.
        EventBus.getDefault().post(new EventCenter<>(0, bean));
        // Entry is reported with content type 1 and action "in", only after a successful non-null
        // load.
        mPresenter.operationLiveNew215(new LiveDetailReqEntity(liveId, CONTENT_TYPE_LIVE, "in"));
    }

    @Override
    public void getLiveListDetailFailure(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void setLiveActionResult(int requestType, Object result, String msg) {
    }

    /**
     * result 为关注后的状态
     */
    @Override
    public void focusOrganizationSuccess(Boolean result) {
        // A null result counts as not followed, since only Boolean.TRUE passes the check.
        mFollowTv.setText(Boolean.TRUE.equals(result) ? R.string.p3_followed : R.string.p3_follow);
    }

    @Override
    public void focusOrganizationFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    protected LiveDetailNewPresenter registePresenter() {
        // Created once and reused on later calls.
        if (mPresenter == null) {
            mPresenter = new LiveDetailNewPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_detail_new;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
