/*
 * Shows a message hub screen: a banner that asks the user to turn on notifications, and cards for
 * official, integral, comment, praise, follow and feedback messages, each of which opens a detail
 * list when tapped. On creation the views are looked up and listeners wired. Three summary
 * requests then go out through the presenter. Their success and fail callbacks fill or hide the
 * official, integral and feedback cards and end the pull-to-refresh. Each time the screen returns
 * to the foreground, onResume rechecks the system notification switch and a stored push
 * preference, which decide whether the banner shows and where its button leads.
 */
package com.pellanor.app.view.activity.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.presenter.request.contract.message.MessageCenterContract;
import com.pellanor.app.presenter.request.presenter.message.MessageCenterPresenter;
import com.pellanor.app.view.activity.mine.MessageSettingActivity;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * desc   : 消息中心
 */
public class MessageCenterActivity extends BaseMvpActivity<MessageCenterPresenter> implements OnRefreshListener, MessageCenterContract.View {
    /**
     * Reads the system-level switch for this app's notifications, which the user controls in the
     * OS settings rather than inside the app.
     */
    private boolean notificationEnabled() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        return notification.areNotificationsEnabled();
    }

    /**
     * Reads the in-app push preference from the "message_settings" store; a value that was never
     * saved counts as true, so a user who never touched the setting counts as opted in. The cast
     * unboxes the Object returned by getData to a boolean.
     */
    private boolean uPushEnabled() {
        return (boolean) SharePreferenceUtil.getData(this, "message_settings", "setting_config_message", true);
    }

    /**
     * Opens the system notification settings page for this app. The same action is used on every
     * API level and only the extras differ: API 26 and above pass the package under the platform's
     * extra key, while older releases pass the package and uid under "app_package" and "app_uid".
     */
    private void goToSetting() {
        Intent intent = new Intent();
        //8.0版本及以上
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        // NEW_TASK starts the settings screen in its own task; coming back to this activity runs
        // onResume, which rechecks both switches.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * View references filled once by findViews and grouped by card; every later method assumes
     * findViews has already run.
     */
    private HeaderView mHeaderView;
    /**
     * Banner that asks the user to enable notifications; its visibility is recomputed on every
     * onResume.
     */
    private RelativeLayout mEnableMessageRl;
    private ImageView mCloseEnableIv;
    private TextView mEnableTv;
    private SmartRefreshLayout mRefreshTool;
    private ConstraintLayout mOfficialCl;
    private TextView mOfficialTitle;
    private TextView mOfficialMsgNumTv;
    private View mOfficialLineView;
    private TextView mOfficialMsgTitleTv;
    private TextView mOfficialMsgContentTv;
    private TextView mOfficialMsgDateTv;
    private ConstraintLayout mIntegralCl;
    private TextView mIntegralTitle;
    private TextView mIntegralMsgNumTv;
    private FrameLayout mIntegralContentParentFl;
    private LinearLayout mIntegralContentParentLl;
    private TextView mIntegralMsgTitleTv;
    private TextView mIntegralMsgContentTv;
    private TextView mIntegralMsgDateTv;
    private View mIntegralLineView;
    private ConstraintLayout mCommentCl;
    private TextView mCommentTitle;
    private TextView mCommentMsgNumTv;
    private ImageView mCommentArrow;
    private CircleImageView mCommentAvatarCiv;
    private TextView mCommentMsgTitleTv;
    private TextView mCommentMsgContentTv;
    private TextView mCommentMsgDateTv;
    private View mCommentLineView;
    private ConstraintLayout mPraiseCl;
    private TextView mPraiseTitle;
    /**
     * Empty placeholder of the integral card, toggled against mIntegralContentParentLl in
     * requestIntegralMessageSuccess.
     */
    private LinearLayout mIntegralEmptyParentLl;
    private TextView mPraiseMsgNumTv;
    private CircleImageView mPraiseAvatarCiv;
    private TextView mPraiseMsgTitleTv;
    private TextView mPraiseMsgContentTv;
    private TextView mPraiseMsgDateTv;
    private View mPraiseLineView;
    private ConstraintLayout mFollowCl;
    private TextView mFollowTitle;
    private TextView mFollowMsgNumTv;
    private CircleImageView mFollowAvatarCiv;
    private TextView mFollowMsgTitleTv;
    private TextView mFollowMsgContentTv;
    private TextView mFollowMsgDateTv;
    private View mFollowLineView;
    private ConstraintLayout mFeedbackCl;
    private TextView mFeedbackTitle;
    private TextView mFeedbackMsgNumTv;
    private FrameLayout mFeedbackContentParentFl;
    private LinearLayout mFeedbackContentParentLl;
    private TextView mFeedbackMsgTitleTv;
    private TextView mFeedbackMsgContentTv;
    private TextView mFeedbackMsgDateTv;
    private View mFeedbackLineView;
    /**
     * Empty placeholder of the feedback card; a successful feedback response always hides it.
     */
    private LinearLayout mFeedbackEmptyParentLl;

    @Override
    protected void initViewsAndEvents() {
        // Order matters: the fields must be found before initView attaches listeners to them, and
        // initData comes last because its callbacks write into those views.
        super.initViewsAndEvents();
        findViews();
        initView();
        initData();
    }

    private void initData() {
        // Only the official, integral and feedback summaries are requested, so the comment, praise
        // and follow cards are not filled with data on this screen.
        mPresenter.requestOfficialLatestMessage();
        // Called with arguments 1 and 1; the success callback reads only the first record of the
        // returned page.
        mPresenter.requestIntegralMessage(1, 1);
        mPresenter.requestFeedBackLatestMessage();
    }

    private void initView() {
        mHeaderView.canBack(this);
        // Closing the banner only hides it for the moment; the next onResume recomputes its
        // visibility from the two switches and may show it again.
        mCloseEnableIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEnableMessageRl.setVisibility(View.GONE);
            }
        });
        mRefreshTool.setOnRefreshListener(this);
        // All six cards share one click handler that routes on the view id.
        mOfficialCl.setOnClickListener(this::onClickGotoActivity);
        mIntegralCl.setOnClickListener(this::onClickGotoActivity);
        mCommentCl.setOnClickListener(this::onClickGotoActivity);
        mPraiseCl.setOnClickListener(this::onClickGotoActivity);
        mFollowCl.setOnClickListener(this::onClickGotoActivity);
        mFeedbackCl.setOnClickListener(this::onClickGotoActivity);
    }

    /**
     * Maps each card container's id to its detail activity; any other id matches no case and does
     * nothing.
     */
    public void onClickGotoActivity(View view) {
        switch (view.getId()) {
            case R.id.official_cl:
                readyGo(OfficialMessageActivity.class);
                break;
            case R.id.integral_cl:
                readyGo(IntegralMessageActivity.class);
                break;
            case R.id.comment_cl:
                readyGo(CommentMessageActivity.class);
                break;
            case R.id.praise_cl:
                readyGo(PraiseMessageActivity.class);
                break;
            case R.id.follow_cl:
                readyGo(FollowMessageActivity.class);
                break;
            case R.id.feedback_cl:
                readyGo(FeedbackMessageActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is hidden only when both the system switch and the in-app preference are on.
        mEnableMessageRl.setVisibility(notificationEnabled() && uPushEnabled() ? View.GONE : View.VISIBLE);
        if (notificationEnabled() && uPushEnabled()) return;
        // Passes 1 when the system switch is on, which means the in-app preference must be the one
        // that is off, and 0 when the system switch is off whatever the preference is. Example:
        // system on and preference off gives 1, so the button opens MessageSettingActivity; system
        // off and preference on gives 0, so it opens system settings.
        initEnableMessageView(notificationEnabled() ? 1 : 0);
    }

    /**
     * Chooses where the banner button leads. Status 0 sends the user to the system notification
     * settings; status 1 with the preference off sends them to the in-app message settings. Any
     * other combination leaves the earlier listener in place, because nothing here clears it.
     */
    public void initEnableMessageView(int status) {
        if (status == 0) {
            mEnableTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToSetting();
                }
            });
        }

        // The preference is read again here instead of being taken from the caller, so a status of
        // 1 with the preference on sets no listener.
        if ((status == 1) && !uPushEnabled()) {
            mEnableTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    readyGo(MessageSettingActivity.class);
                }
            });
        }
    }

    /**
     * Binds every view field by id. findViewById returns null for an id that is missing from the
     * inflated layout, so these lookups and activity_message_center must stay in step.
     */
    private void findViews() {
        mHeaderView = findViewById(R.id.header_view);
        mEnableMessageRl = findViewById(R.id.enable_message_rl);
        mCloseEnableIv = findViewById(R.id.close_enable_iv);
        mEnableTv = findViewById(R.id.enable_tv);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mOfficialCl = findViewById(R.id.official_cl);
        mOfficialTitle = findViewById(R.id.official_title);
        mOfficialMsgNumTv = findViewById(R.id.official_msg_num_tv);
        mOfficialLineView = findViewById(R.id.official_line_view);
        mOfficialMsgTitleTv = findViewById(R.id.official_msg_title_tv);
        mOfficialMsgContentTv = findViewById(R.id.official_msg_content_tv);
        mOfficialMsgDateTv = findViewById(R.id.official_msg_date_tv);
        mIntegralCl = findViewById(R.id.integral_cl);
        mIntegralTitle = findViewById(R.id.integral_title);
        mIntegralMsgNumTv = findViewById(R.id.integral_msg_num_tv);
        mIntegralContentParentFl = findViewById(R.id.integral_content_parent_fl);
        mIntegralContentParentLl = findViewById(R.id.integral_content_parent_ll);
        mIntegralMsgTitleTv = findViewById(R.id.integral_msg_title_tv);
        mIntegralMsgContentTv = findViewById(R.id.integral_msg_content_tv);
        mIntegralMsgDateTv = findViewById(R.id.integral_msg_date_tv);
        mIntegralEmptyParentLl = findViewById(R.id.integral_empty_parent_ll);
        mIntegralLineView = findViewById(R.id.integral_line_view);
        mCommentCl = findViewById(R.id.comment_cl);
        mCommentTitle = findViewById(R.id.comment_title);
        mCommentMsgNumTv = findViewById(R.id.comment_msg_num_tv);
        mCommentArrow = findViewById(R.id.comment_arrow);
        mCommentAvatarCiv = findViewById(R.id.comment_avatar_civ);
        mCommentMsgTitleTv = findViewById(R.id.comment_msg_title_tv);
        mCommentMsgContentTv = findViewById(R.id.comment_msg_content_tv);
        mCommentMsgDateTv = findViewById(R.id.comment_msg_date_tv);
        mCommentLineView = findViewById(R.id.comment_line_view);
        mPraiseCl = findViewById(R.id.praise_cl);
        mPraiseTitle = findViewById(R.id.praise_title);
        mPraiseMsgNumTv = findViewById(R.id.praise_msg_num_tv);
        mPraiseAvatarCiv = findViewById(R.id.praise_avatar_civ);
        mPraiseMsgTitleTv = findViewById(R.id.praise_msg_title_tv);
        mPraiseMsgContentTv = findViewById(R.id.praise_msg_content_tv);
        mPraiseMsgDateTv = findViewById(R.id.praise_msg_date_tv);
        mPraiseLineView = findViewById(R.id.praise_line_view);
        mFollowCl = findViewById(R.id.follow_cl);
        mFollowTitle = findViewById(R.id.follow_title);
        mFollowMsgNumTv = findViewById(R.id.follow_msg_num_tv);
        mFollowAvatarCiv = findViewById(R.id.follow_avatar_civ);
        mFollowMsgTitleTv = findViewById(R.id.follow_msg_title_tv);
        mFollowMsgContentTv = findViewById(R.id.follow_msg_content_tv);
        mFollowMsgDateTv = findViewById(R.id.follow_msg_date_tv);
        mFollowLineView = findViewById(R.id.follow_line_view);
        mFeedbackCl = findViewById(R.id.feedback_cl);
        mFeedbackTitle = findViewById(R.id.feedback_title);
        mFeedbackMsgNumTv = findViewById(R.id.feedback_msg_num_tv);
        mFeedbackContentParentFl = findViewById(R.id.feedback_content_parent_fl);
        mFeedbackContentParentLl = findViewById(R.id.feedback_content_parent_ll);
        mFeedbackMsgTitleTv = findViewById(R.id.feedback_msg_title_tv);
        mFeedbackMsgContentTv = findViewById(R.id.feedback_msg_content_tv);
        mFeedbackMsgDateTv = findViewById(R.id.feedback_msg_date_tv);
        mFeedbackEmptyParentLl = findViewById(R.id.feedback_empty_parent_ll);
        mFeedbackLineView = findViewById(R.id.feedback_line_view);
    }

    /**
     * 绑定布局文件id
     *
     * @return
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_center;
    }

    /**
     * 接收Activity传递过来的参数
     *
     * @param extras
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * 是否使用EventBus
     *
     * @return 是|否
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 接收到分发到事件
     *
     * @param eventCenter 事件
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * 是否使用切换动画
     *
     * @return 是|否
     */
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Refresh reissues all three summary requests. Each callback, success or failure, finishes the
     * refresh, so whichever answers first ends the spinner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    /**
     * 根据类型决定切换为暗黑模式或者高亮模式
     *
     * @return
     */
    @Override
    protected int getStateBarStyle() {
        return super.getStateBarStyle();
    }

    @Override
    protected ImmersionBar initStateBarStyle(ImmersionBar mImmersionBar) {
        // Uses dark status-bar icons on the light background colour, and fitsSystemWindows keeps
        // the content below the status bar.
        return mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.colorF6F4F5);
    }

    /**
     * 切换动画
     *
     * @return 继承该 Activity 默认使用的framework动画，可在THEME中配置
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * 注入P层
     *
     * @return
     */
    @Override
    protected MessageCenterPresenter registePresenter() {
        // The presenter receives this activity as both arguments; its results come back through
        // the MessageCenterContract.View callbacks below.
        return new MessageCenterPresenter(this, this);
    }

    /**
     * 设置是否透明状态栏
     *
     * @return true 以达到全屏的效果
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * 是否在KitKat上使用透明状态栏
     *
     * @return 是|否
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * 获取要显示装载器的View（如 ListView | RecyclerView）,以设置状态
     *
     * @return
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * 当网络状态为连接时回调
     *
     * @param netType 网络类型
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    /**
     * 当网络状态为断开时回调
     */
    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 获取到的是否有没读过的消息数
     */
    @Override
    public void requestMessageUnreadNumSuccess() {

    }

    /**
     * 获取到的是否有没读过的失败的消息
     */
    @Override
    public void requestMessageUnreadNumFail(String msg) {

    }

    /**
     * 获取到的赛事激励的消息
     */
    @Override
    public void requestIntegralMessageSuccess(AppMessageListBean integralMessageBean) {
        mRefreshTool.finishRefresh();
        // getMessageIPage() and getRecords() are dereferenced without checks, so the response must
        // carry both.
        List<AppMessageListBean.MessageIPageBean.RecordsBean> records = integralMessageBean.getMessageIPage().getRecords();
        // A non-empty list shows only records.get(0), with its title, content and updateTime. An
        // empty list swaps the content block for the empty placeholder. The card itself stays
        // visible either way.
        if (!records.isEmpty()) {
            mIntegralContentParentLl.setVisibility(View.VISIBLE);
            mIntegralEmptyParentLl.setVisibility(View.GONE);
            mIntegralMsgTitleTv.setText(records.get(0).getTitle());
            mIntegralMsgContentTv.setText(records.get(0).getContent());
            mIntegralMsgDateTv.setText(records.get(0).getUpdateTime());
        } else {
            mIntegralContentParentLl.setVisibility(View.GONE);
            mIntegralEmptyParentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取赛事激励失败的消息
     */
    @Override
    public void requestIntegralMessageFail(String msg) {
        // Only ends the refresh; the integral card keeps whatever it last showed.
        mRefreshTool.finishRefresh();
    }

    @Override
    public void requestOfficialLatestMessageSuccess(MessageOfficialBean.RecordsBean bean) {

        mRefreshTool.finishRefresh();
        // A missing bean, or a null or empty title, hides the whole card instead of showing
        // blanks; the short-circuit order keeps getTitle() from being called on null.
        if (bean == null || bean.getTitle() == null || bean.getTitle().isEmpty()) {
            mOfficialCl.setVisibility(View.GONE);
        } else {
            mOfficialCl.setVisibility(View.VISIBLE);
            mOfficialMsgTitleTv.setText(bean.getTitle());
            mOfficialMsgContentTv.setText(bean.getContent());
            mOfficialMsgDateTv.setText(bean.getSendTime());
        }
    }

    @Override
    public void requestOfficialLatestMessageFail(String msg) {
        mRefreshTool.finishRefresh();
        // Unlike an integral failure, an official failure hides the card entirely.
        mOfficialCl.setVisibility(View.GONE);
    }

    /**
     * A null bean hides the card. Otherwise the first reply, if there is one, is read from
     * getContents().
     */
    @Override
    public void requestFeedBackLatestMessageSuccess(MessageFeedbackBean bean) {
        LogUtils.d(bean);

        mRefreshTool.finishRefresh();
        if (bean == null) {
            mFeedbackCl.setVisibility(View.GONE);
        } else {
            mFeedbackCl.setVisibility(View.VISIBLE);
            String content = bean.getContent();
            String replyContent = null;
            String createTime = null;
            // getContents() itself is dereferenced, so the bean must carry a list, possibly an
            // empty one. With no replies, replyContent and createTime stay null and setText(null)
            // leaves those two views blank, while the title still shows the bean's own content.
            if (!bean.getContents().isEmpty()) {
                replyContent = bean.getContents().get(0).getContent();
                createTime = bean.getContents().get(0).getCreateTime();
            }
            mFeedbackContentParentLl.setVisibility(View.VISIBLE);
            // The empty placeholder is always hidden on success, even when no reply exists yet.
            mFeedbackEmptyParentLl.setVisibility(View.GONE);
            mFeedbackMsgTitleTv.setText(content);
            mFeedbackMsgContentTv.setText(replyContent);
            mFeedbackMsgDateTv.setText(createTime);
        }
    }

    @Override
    public void requestFeedBackLatestMessageFail(String msg) {
        LogUtils.d(msg);
        mRefreshTool.finishRefresh();
        // A failed feedback request hides the card, as an official failure does.
        mFeedbackCl.setVisibility(View.GONE);
    }

    /**
     * 获取到的官方消息列表
     */
    @Override
    public void requestOfficialMessageSuccess(MessageOfficialBean messageOfficialBean) {

    }

    /**
     * 获取官方消息失败
     */
    @Override
    public void requestOfficialMessageFail(String msg) {

    }

    /**
     * 获取到的评论消息列表
     */
    @Override
    public void requestCommentMessageSuccess(List<MessageCommentBean> messageCommentList) {

    }

    /**
     * 获取到评论消息的失败
     */
    @Override
    public void requestCommentMessageFail(String msg) {

    }

    /**
     * 获取到的点赞消息列表
     */
    @Override
    public void requestPraiseMessageSuccess(List<MessagePraiseBean> messagePraiseList) {

    }

    /**
     * 获取到点赞消息失败
     */
    @Override
    public void requestPraiseMessageFail(String msg) {

    }

    /**
     * 获取到的关注消息列表
     */
    @Override
    public void requestFollowMessageSuccess(List<MessageOfficialBean.RecordsBean> data) {

    }

    /**
     * 获取到的关注消息失败
     */
    @Override
    public void requestFollowMessageFail(String msg) {

    }

    /**
     * 获取反馈消息列表
     */
    @Override
    public void requestFeedBackMessageListSuccess(MessageFeedbackListBean bean) {

    }

    /**
     * 获取到的反馈消息列表失败
     */
    @Override
    public void requestFeedBackMessageListFail(String msg) {

    }
}
