/*
 * Shows one event's detail screen and lets the user favorite it, follow its organization, open
 * comments or notices, sign up, and share it. In onResume the presenter is asked for the detail of
 * the id read from the extras. getEventListDetailInfoSuccess stores the result in mActivityBean
 * and fills every view, starts the sign-up countdown and sets the sign button, then requests
 * notices for getEventListNoticeSuccess. Click handlers that need the event return early while
 * mActivityBean is still null. The share dialog is built once at setup and reports each share back
 * to the presenter.
 */
package com.pellanor.app.view.activity.event;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.NumberParseUtil;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ReqeustEventFavoriteBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventDetailListContract;
import com.pellanor.app.presenter.request.presenter.EventDetailListPresenter;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.customview.ActivityPlaceTypeLabelBackgroundView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ActivityDetailActivity extends BaseMvpActivity<EventDetailListPresenter> implements EventDetailListContract.View {
    /**
     * Format pattern whose %d is filled with the activity id for every share target and for the
     * copied link.
     */
    private final String SHARE_URL = "https://www.share-portal.example/activityDetail_share?activityid=%d";
    private static final String TAG = ActivityDetailActivity.class.getSimpleName();
    /**
     * Pattern used to parse the sign-up end time; parsing uses the device's default time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private Dialog mShareDialog;
    private TextView mTitle;
    private HeaderView mHeaderview;
    private OrgCardView mOrgCardView;
    IWXAPI mWxApi;
    private Tencent mTencent;
    private ImageView mImage;
    private TextView mPrice;
    private TextView mSignNum;
    private CountDownTimer mCountDownTimer;
    private WebView mContentWebview;
    private SmartRefreshLayout mRefreshTool;
    private TextView mStarNum;
    private TextView mBrowseNum;
    /**
     * Latest detail from the presenter; null until the first successful load, replaced on every
     * reload.
     */
    EventListDetailInfoBean2 mActivityBean;
    private TextView mDate;
    private LinearLayout mCountdownContainer;
    private TextView mDay;
    private TextView mHour;
    private TextView mMinute;
    private TextView mSecond;
    private Button mSignBtn;
    private TextView mSponsor;
    private TextView mActivityTypeView;
    private TextView mCommentNumTv;
    /**
     * Set from the extras and -1 when the extra is missing; every request and every screen it
     * opens uses this id.
     */
    private int mCurrentActivityId;
    private LinearLayout mAnnouncementContainer;
    private TextView mAnnouncement;
    private ConstraintLayout mCommentContainer;
    private TextView mActivityAddress;
    private ImageView mAnnouncementMore;

    /**
     * The hooks and callbacks from here down to getLoadingTargetView return null or false or do
     * nothing, so the base class gets no transition mode, translucency, event-bus binding or
     * loading target from this screen.
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected EventDetailListPresenter registePresenter() {
        return new EventDetailListPresenter(this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // White status and navigation bars with dark icons; fitsSystemWindows keeps the layout out
        // from under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

        mOrgCardView = findViewById(R.id.org_card_view);
        mHeaderview = findViewById(R.id.headerview);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mImage = findViewById(R.id.image);
        mTitle = findViewById(R.id.activity_title);
        mPrice = findViewById(R.id.price);
        mSignNum = findViewById(R.id.sign_num);
        mStarNum = findViewById(R.id.star_num);
        mBrowseNum = findViewById(R.id.browse_num);
        mSponsor = findViewById(R.id.sponsor);
        mDate = findViewById(R.id.date);
        mCountdownContainer = findViewById(R.id.countdown_container);
        mDay = findViewById(R.id.day);
        mHour = findViewById(R.id.hour);
        mMinute = findViewById(R.id.minute);
        mSecond = findViewById(R.id.second);
        mContentWebview = findViewById(R.id.content_webview);
        mCommentContainer = findViewById(R.id.comment_container);
        mSignBtn = findViewById(R.id.sign_btn);
        mActivityTypeView = findViewById(R.id.activity_type);
        mActivityAddress = findViewById(R.id.address);
        mCommentNumTv = findViewById(R.id.comment_num);
        mAnnouncementContainer = findViewById(R.id.announcement_container);
        mAnnouncement = findViewById(R.id.announcement);
        mAnnouncementMore = findViewById(R.id.announcement_more);
        // Must run after mContentWebview is found and before any detail arrives, because
        // getEventListDetailInfoSuccess loads HTML into it.
        initWebView();

        // The dialog and the share SDK instances are created once here; share() only shows and
        // positions the existing dialog.
        createShareDialog();
        // The three callbacks close the screen, toggle the favorite and open the share dialog.
        mHeaderview.setListener("活动",
                v -> finish(),
                v -> starThisEvent(v),
                v -> share(v)
        );
        mOrgCardView.onFollowClickListener(v -> followOrg(v));
        mCommentContainer.setOnClickListener(v -> gotoCommentActivity(v));
        // Ignored until the detail has loaded, since the notice screen needs the activity id and
        // activity type from mActivityBean.
        mAnnouncementContainer.setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            int id = mActivityBean.getActivityinfo().getId();
            int activityType = mActivityBean.getActivityinfo().getActivityType();
            bundle.putInt("key_bundle_id", id);
            bundle.putInt("key_bundle_type", activityType);
            readyGo(SaiShiGongGaoActivity.class, bundle);
        });
    }

    private void gotoCommentActivity(View v) {
        // A missing id extra (-1) means there is nothing to comment on, so the tap is ignored.
        if (mCurrentActivityId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", mCurrentActivityId);
        readyGo(SaiShiCommentActivity.class, bundle);
    }

    private void followOrg(View v) {
        // A missing presenter is handled like a logged-out user: the login prompt is shown and no
        // request is sent.
        if (mPresenter == null || !UserController.isLogin()) {
            showGoLogin();
            return;
        }
        if (mActivityBean == null) {
            return;
        }
        // The result comes back through focusOrganizationSuccess or focusOrganizationFail.
        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mActivityBean.getOrganization().getId()));
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {
        // Updates the card with the follow state returned by the server; the initial load uses the
        // same call with false as the second argument.
        mOrgCardView.follow(isFocus, true);
    }

    @Override
    public void focusOrganizationFail(String errorCode) {
        ToastUtils.toast(mContext, errorCode);
    }

    private void initWebView() {
        setupWebView();
    }

    private void setupWebView() {
        // JavaScript is enabled because the event body is arbitrary HTML from the detail response;
        // the plain WebViewClient keeps link navigation inside this view.
        WebSettings webSettings = mContentWebview.getSettings();
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
        webSettings.setJavaScriptEnabled(true); // 可用JS

        mContentWebview.setWebViewClient(new WebViewClient() {
        });
    }

    private void share(View view) {
        // The dialog is shown first, and then its window is pinned to the bottom, stretched to
        // full width and given a transparent background with no padding.
        mShareDialog.show();
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);     //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度占满全屏
        window.setAttributes(lp);
        //背景颜色
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
    }

    private void starThisEvent(View view) {
        // A logged-out user only gets the login prompt; getFavoriteSuccess later sets the star to
        // the returned value.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        if (mPresenter != null) {
            mPresenter.requestFavorite(new ReqeustEventFavoriteBean(mCurrentActivityId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.requestEventListDetailInfo(new RequestEventDetailListBean(mCurrentActivityId));
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to -1 when the caller passes no id; later requests are still sent with -1.
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
        LogUtils.d(mCurrentActivityId);
    }

    @Override
    public void getEventListDetailInfoFail(String errorCode) {
    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {
        // A null result is ignored, and any previous mActivityBean and timer stay as they are.
        if (bean == null) {
            return;
        }
        mActivityBean = bean;

        // 设置头图
        GlideUtils.load(mContext, mActivityBean.getActivityinfo().getHeadUrl(), mImage);
        // Only 1 shows a price, for example a price of 20 becomes "20 元". Any other value shows
        // the free label.
        if (mActivityBean.getActivityinfo().getIsCharge() == 1) {
            // 是否收费(0:免费,1:收费)
            mPrice.setText(String.valueOf(mActivityBean.getActivityinfo().getPrice()).concat(" 元"));
        } else {
            mPrice.setText("免费");
        }
        // Each time must be at least ten characters long in the "yyyy-MM-dd ..." form. Its date
        // part is kept and the dashes become dots, giving "yyyy.MM.dd — yyyy.MM.dd".
        mDate.setText(mActivityBean.getActivityinfo().getActivityStartTime().substring(0, 10).replace("-", ".").concat(" — ").concat(mActivityBean.getActivityinfo().getActivityEndTime().substring(0, 10).replace("-", ".")));

        mSignNum.setText(String.valueOf(mActivityBean.getApplicantNum()));
        mSponsor.setText(String.valueOf(mActivityBean.getActivityinfo().getSponsor()));

        mStarNum.setText(String.valueOf(mActivityBean.getActivityinfo().getCollectNum()));
        mBrowseNum.setText(mActivityBean.getActivityinfo().getReadNum());

        mOrgCardView.setOrgId(mActivityBean.getOrganization().getId());
        mOrgCardView.setOrgType(mActivityBean.getOrganization().getType());
        Log.d("TAG", "12312312");
        mOrgCardView.setFansCount(NumberParseUtil.parse(Integer.valueOf(mActivityBean.getOrganization().getFansNum())));
        mOrgCardView.setHeaderImg(mActivityBean.getOrganization().getHeadPic());
        mOrgCardView.setOrgName(mActivityBean.getOrganization().getTitle());
        // Sets the initial follow state from the detail; the false second argument differs from
        // the true used after a follow request.
        mOrgCardView.follow(mActivityBean.isIsFocus(), false);

        // The badge is capped: 1200 shows "999+", 42 shows "42", and 0 hides the badge but keeps
        // its space (INVISIBLE).
        if (mActivityBean.getCommentNum() > 999) {
            mCommentNumTv.setVisibility(View.VISIBLE);
            mCommentNumTv.setText("999+");
        } else {
            if (mActivityBean.getCommentNum() == 0) {
                mCommentNumTv.setVisibility(View.INVISIBLE);
            } else {
                mCommentNumTv.setVisibility(View.VISIBLE);
                mCommentNumTv.setText(String.valueOf(mActivityBean.getCommentNum()));
            }
        }

        // The province-like parts and the address are joined with no separator; concat throws
        // NullPointerException if any of them is null.
        mActivityAddress.setText("活动地址: ".concat((mActivityBean.getActivityinfo().getPname())).concat(mActivityBean.getActivityinfo().getCname()).concat(mActivityBean.getActivityinfo().getActivityAddress()));
        mActivityAddress.setVisibility(View.VISIBLE);

        // For line types 1 and 2 the title gets a label span; any other value shows the plain
        // title and removes mActivityTypeView.
        switch (mActivityBean.getActivityinfo().getLineType()) {
            case 1: {
                String title = mActivityBean.getActivityinfo().getTitle();
                // The leading "1" is only a one-character slot that the label span covers (range 0
                // to 1), so the label is drawn in front of the title.
                String label = "1" + title;

                SpannableString spannableString = new SpannableString(label);
                ActivityPlaceTypeLabelBackgroundView backgroundView = new ActivityPlaceTypeLabelBackgroundView(mContext, R.color.activity_place_type_label, "线上活动");
                backgroundView.setRightMarginDpValue(5);
                spannableString.setSpan(backgroundView, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTitle.setText(spannableString);
                break;
            }
            case 2: {
                String title = mActivityBean.getActivityinfo().getTitle();
                String label = "1" + title;

                SpannableString spannableString = new SpannableString(label);
                ActivityPlaceTypeLabelBackgroundView backgroundView = new ActivityPlaceTypeLabelBackgroundView(mContext, R.color.activity_place_type_label, "线下活动");
                backgroundView.setRightMarginDpValue(5);
                spannableString.setSpan(backgroundView, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTitle.setText(spannableString);
                break;
            }
            default:
                mTitle.setText(mActivityBean.getActivityinfo().getTitle());
                mActivityTypeView.setVisibility(View.GONE);
        }

        // Each reload from onResume would otherwise start another timer writing to the same four
        // TextViews, so the old timer is stopped first.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mActivityBean.getActivityinfo().getActivityState() != 5) {
            // 活动未结束，显示报名截止倒计时
            String endTime = mActivityBean.getActivityinfo().getSignEndTime();
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            long signEndMillis = 0;
            try {
                // If signEndTime does not match "yyyy-MM-dd HH:mm:ss", parsing fails, signEndMillis
                // stays 0, millisLeft goes negative, and the countdown is hidden instead of crashing.
                signEndMillis = sdf.parse(endTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A positive result is the time until sign-up closes, computed against the device
            // clock.
            long millisLeft = signEndMillis - System.currentTimeMillis();

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

            // A deadline already in the past hides the countdown. Exactly 0 still shows it, and
            // the timer finishes at once, so all fields read "00".
            if (millisLeft < 0) {
                mCountdownContainer.setVisibility(View.GONE);
            } else {
                mCountdownContainer.setVisibility(View.VISIBLE);
                // Ticks every second. Each tick splits the remaining millis into days, hours,
                // minutes and seconds by whole division, for example 90,061,000 ms gives 1 day, 1
                // hour, 1 minute, 1 second.
                mCountDownTimer = new CountDownTimer(millisLeft, 1000) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                        long hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                        long minute = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                        long second = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

                        // Values under 10 are padded to two digits, so 1 shows as "01"; 100 or
                        // more days shows three digits.
                        mDay.setText(day < 10 ? "0"+day : day+"");
                        mHour.setText(hour < 10 ? "0"+hour : hour+"");
                        mMinute.setText(minute < 10 ? "0"+minute : minute+"");
                        mSecond.setText(second < 10 ? "0"+second : second+"");
                    }

                    @Override
                    public void onFinish() {
                        mDay.setText("00");
                        mHour.setText("00");
                        mMinute.setText("00");
                        mSecond.setText("00");
                    }
                };
                mCountDownTimer.start();
            }
        } else {
            mCountdownContainer.setVisibility(View.GONE);
        }

        //收藏状态
        if (mActivityBean.isIsCollect()) {
            mHeaderview.setSelectedRight0(true);
        } else {
            mHeaderview.setSelectedRight0(false);
        }
        // Called on every load, so the button always reflects the latest activity state and sign
        // state.
        initSignButtom(mActivityBean.getActivityinfo().getActivityState(), mActivityBean.getSignStatus());

        // The card was already filled above; an organization id of -1 only hides it.
        if (mActivityBean.getOrganization().getId() == -1) {
            //未绑定组织
            mOrgCardView.setVisibility(View.GONE);
        }
        String content = mActivityBean.getActivityinfo().getContent();
        // The HTML is loaded with no base URL, so it is rendered exactly as the server returned
        // it.
        mContentWebview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        // Chained after each successful detail load; only the first record returned is shown.
        mPresenter.requestEventListNotice(new RequestEventListNoticeBean(mCurrentActivityId, 1, 1));
    }

    /**
     * Sign state 5 (expired), 6 (not started) and 2 (already signed) disable the button for a
     * logged-in user; any other value enables it and hooks up sign().
     */
    private void initSignButtom(int state, int signState) {
        if (UserController.isLogin()) {
            if (signState == 5) {
                // 报名过期
                mSignBtn.setText("报名过期");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                mSignBtn.setTextColor(Color.parseColor("#999999"));
                mSignBtn.setEnabled(false);
            } else if (signState == 6) {
                // 报名未开始
                mSignBtn.setText("报名未开始");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                mSignBtn.setTextColor(Color.parseColor("#999999"));
                mSignBtn.setEnabled(false);
            } else if (signState == 2) {
                mSignBtn.setText("已报名");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                mSignBtn.setTextColor(Color.parseColor("#999999"));
                mSignBtn.setEnabled(false);
            } else {
                mSignBtn.setText("立即报名");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
                mSignBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mSignBtn.setEnabled(true);
                mSignBtn.setOnClickListener(v -> sign(v));
            }
        } else {
            //用户未登陆
            mSignBtn.setText("立即报名");
            mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            mSignBtn.setTextColor(Color.parseColor("#FFFFFF"));
            mSignBtn.setEnabled(true);
            mSignBtn.setOnClickListener(v -> sign(v));

            if (signState == 5) {
                // 报名过期
                mSignBtn.setText("报名过期");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                mSignBtn.setTextColor(Color.parseColor("#999999"));
                mSignBtn.setEnabled(false);
            } else if (signState == 6) {
                // 报名未开始
                mSignBtn.setText("报名未开始");
                mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                mSignBtn.setTextColor(Color.parseColor("#999999"));
                mSignBtn.setEnabled(false);
            }
        }
        // Checked last, so activity state 5 overrides every text, color and enabled state set
        // above.
        if (state == 5) {
            // 活动结束了，不管怎么样都禁用
            mSignBtn.setText("活动结束");
            mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            mSignBtn.setTextColor(Color.parseColor("#999999"));
            mSignBtn.setEnabled(false);
        }

        // Kept visible in every branch; only the text, colors and enabled state change.
        mSignBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that onTick does not write to views after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * The sign-up screen opens with request code 6669 and type 1. The new sign state is picked up
     * by the reload in onResume.
     */
    private void sign(View v) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", mCurrentActivityId);
        bundle.putInt("key_event_activity_type", 1);
        readyGoForResult(EventListDetailSignUpActivity.class, 6669, bundle);
    }

    /**
     * The contract's comment, contribution, sign-up type, certificate and match-account callbacks
     * are empty here.
     */
    @Override
    public void sendEventCommentSuccess(boolean isSuccess) {

    }

    @Override
    public void sendEventCommentFail(String errCode) {

    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> list) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String errCode) {

    }

    @Override
    public void getSignUpTypeSuccess(RspSignUpTypeBean bean) {

    }

    @Override
    public void getSignUpTypeFail(String errCode) {

    }

    @Override
    public void getMyCertificateFail(String errorCode) {

    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> myCertificateBeans) {

    }

    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean bean) {
        if (bean == null) {
            return;
        }

        // Only the first record is shown. An empty list shows the no-notice text and hides the
        // "more" arrow but keeps its space.
        if (bean.getRecords().size() > 0) {
            mAnnouncement.setText(bean.getRecords().get(0).getContent());
            mAnnouncement.setVisibility(View.VISIBLE);
        } else {
            mAnnouncement.setText("暂无公告");
            mAnnouncementMore.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getEventListNoticeFail(String errorCode) {
        mAnnouncement.setText("暂无公告");
        mAnnouncementMore.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getFavoriteSuccess(boolean isSuccess) {
        // The star is set directly from the returned boolean, so it ends up in whatever state the
        // server reports.
        mHeaderview.setSelectedRight0(isSuccess);
    }

    @Override
    public void getFavoriteFail(String errorCode) {
        showToast(errorCode);
    }

    @Override
    public void getMatchAccountInfoSuccess(MatchAccountInfoBean bean) {

    }

    @Override
    public void getMatchAccountInfoFail(String errorCode) {

    }

    private void createShareDialog() {

        // Registers the WeChat API once with the app id; both WeChat options reuse mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // The dialog content is inflated from dialog_share, and each option is wired below by view
        // id.
        mShareDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_share, null);
        mShareDialog.setContentView(view);

        mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> mShareDialog.dismiss());
        mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            // The head image is loaded at 300x300, and the share message is built only in
            // onResourceReady. If the image never loads, nothing is sent to WeChat.
            Glide.with(this).load(mActivityBean.getActivityinfo().getHeadUrl()).apply(new RequestOptions().override(300, 300)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mActivityBean.getActivityinfo().getTitle();
                    msg.description = mActivityBean.getActivityinfo().getDescription();

                    // Any Drawable type, a GIF's too, is converted into a Bitmap.
                    Bitmap thumb = ImageUtils.drawable2Bitmap(resource);
                    // Keeps the thumbnail small enough for setThumbImage.
                    ShareUtils.compressBitmap(thumb);
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // Session scene sends the link to a chat; the handler below differs only in
                    // using the timeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mWxApi.sendReq(req);
                }
            });
            // These steps run as soon as the option is tapped, before the image load finishes, so
            // the share is reported even if sending later fails.
            mShareDialog.dismiss();
            mPresenter.awareShareInfo(mCurrentActivityId, 3);
            mPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });

        mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            Glide.with(this).load(mActivityBean.getActivityinfo().getHeadUrl()).apply(new RequestOptions().override(300, 300)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
                    WXMediaMessage msg = new WXMediaMessage(webpage);

                    msg.title = mActivityBean.getActivityinfo().getTitle();
                    msg.description = mActivityBean.getActivityinfo().getDescription();
                    Bitmap thumb = ImageUtils.drawable2Bitmap(resource);
                    ShareUtils.compressBitmap(thumb);
                    msg.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    mWxApi.sendReq(req);
                }
            });
            mShareDialog.dismiss();
            mPresenter.awareShareInfo(mCurrentActivityId, 3);
            mPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });

        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            Bundle params = new Bundle();

            // For QQ the head image is passed as a single URL string, and the QQ SDK fetches it,
            // so no Glide load is needed here.
            params.putInt("req_type", 1);
            params.putString("title", mActivityBean.getActivityinfo().getTitle());
            params.putString("summary", mActivityBean.getActivityinfo().getDescription());
            params.putString("imageUrl", mActivityBean.getActivityinfo().getHeadUrl());
            params.putString("appName", "青禾");
            String link = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
            params.putString("targetUrl", link);
            // The result of the QQ share arrives through loginListener.
            mTencent.shareToQQ(this, params, loginListener);

            mShareDialog.dismiss();
            mPresenter.awareShareInfo(mCurrentActivityId, 3);
            mPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", mActivityBean.getActivityinfo().getTitle());
            params.putString("summary", mActivityBean.getActivityinfo().getDescription());
            params.putString("appName", "青禾");
            String link = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
            params.putString("targetUrl", link);

            // For Qzone, "imageUrl" must be a list of URLs rather than the single string used for
            // QQ.
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(mActivityBean.getActivityinfo().getHeadUrl());
            params.putStringArrayList("imageUrl", imgs);
            mTencent.shareToQzone(this, params, loginListener);

            mShareDialog.dismiss();
            mPresenter.awareShareInfo(mCurrentActivityId, 3);
            mPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        // Copies the formatted share link to the clipboard and reports the share, without the
        // addExperienceInfo call that the other options make.
        mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            if (mActivityBean == null) {
                return;
            }
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("clip", String.format(SHARE_URL, mActivityBean.getActivityinfo().getId()));
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.toast(mContext, "复制成功");
            mPresenter.awareShareInfo(mCurrentActivityId, 3);
            mShareDialog.dismiss();
        });
    }
}
