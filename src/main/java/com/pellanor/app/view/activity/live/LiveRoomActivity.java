/*
 * Plays a live broadcast for a viewer: it joins a video channel in the audience role, shows the
 * host's remote video, and runs a text chat through a separate messaging channel. Both SDKs call
 * back off the UI thread. Chat lines and member counts therefore travel as Message objects to
 * handleMessageHandler, which updates the list and the count label. Setup runs in a fixed order:
 * views and adapter, then the data lists, then the video join, and last the messaging login, which
 * happens only for a logged-in user and joins the chat channel inside its success callback. Back,
 * the exit button or the host going offline all leave both channels and finish; onDestroy releases
 * what remains.
 */
package com.pellanor.app.view.activity.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.live.LiveMessageBean;
import com.pellanor.app.model.bean.live.LiveRoomBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.live.LiveContract;
import com.pellanor.app.presenter.request.presenter.live.LivePresenter;
import com.pellanor.app.view.adapter.live.LiveMessageAdapter;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveRoomActivity extends BaseMvpActivity
        implements LiveContract.LiveRoomView, TextView.OnEditorActionListener {

    private final String TAG = LiveRoomActivity.class.getSimpleName();
    private FrameLayout mRemoteLiveViewContainer;
    private ImageView mShareView;
    private TextView mPraiseCountView;

    /**
     * 喜欢
     */
    private ImageView mStarView;
    private ImageView mAnchorHeaderView;
    private TextView mAnchorNameView;
    private TextView mWatcherMemberCountView;
    private ImageView mExitView;
    private RecyclerView mMessageView;

    /**
     * 消息输入框
     */
    private EditText mEditMessageView;
    private PopupWindow mAnchorPopupWindow;

    /**
     * Agora RTM SDK
     */
    private RtmClient mRtmClient;
    private RtmChannel mRtmChannel;

    private String mChannelName;
    private String mAnchorName;
    private String mWatcherCount;
    private String mTitle;
    /**
     * True only after the messaging login callback succeeds. onEditorAction checks it before any
     * send, so mRtmClient is non-null whenever a send starts.
     */
    private boolean mIsLogin;

    /**
     * 提示的用户进来的消息
     */
    private List<String> mHintMessageList;

    /**
     * 消息列表
     */
    private List<LiveMessageBean> mMessageDataList;

    private LiveMessageAdapter mMessageAdapter;

    /**
     * 点赞的总人数
     */
    private int mPraiseCount;

    private RtcEngine mRtcEngine;

    private SurfaceView mLocalLiveView;

    private SurfaceView mRemoteView;
    /**
     * Written by onMemberCountUpdated on the messaging SDK's thread and read when the handler
     * processes message 3.
     */
    private int mMemberCount;

    /**
     * 用于显示聊天信息
     */
    private Handler handleMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what codes are 1 for the sender's own sent line, 2 for a received message or
            // join notice, and 3 for a member-count change.
            switch (msg.what) {
                case 3:
                    // Runs on the UI thread, so the label shows whatever mMemberCount holds when
                    // the message is handled.
                    mWatcherMemberCountView.setText(mMemberCount + " 观看");
                    break;
                // Case 1 has no break: after clearing the input it continues into case 2, so the
                // sender's own line is appended to the list as well.
                case 1:
                    mEditMessageView.setText(null);
                    Log.d(TAG, "handleMessage: 1");
                case 2:
                    // The item carried in obj is added to the adapter's data here on the UI thread,
                    // then the adapter is told the last position is new.
                    mMessageAdapter.addTextMessage((LiveMessageBean) msg.obj);
                    mMessageAdapter.notifyItemInserted(mMessageAdapter.getItemCount() - 1);
                    // Scrolling to the last index keeps the newest line visible; with 5 items it
                    // scrolls to position 4.
                    mMessageView.scrollToPosition(mMessageAdapter.getItemCount() - 1);
                    break;
            }
        }
    };

    /**
     * Video engine callbacks arrive off the UI thread, so any view work is posted with
     * runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler =
            new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // Masking with 0xFFFFFFFFL logs the uid as unsigned, so an int uid of -1
                    // prints as 4294967295.
                    Log.i(TAG, "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                }

                @Override
                public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                    Log.i(TAG, "First remote video decoded, uid: " + (uid & 0xFFFFFFFFL));
                    // The view setup is posted to the UI thread because setupRemoteVideo adds a
                    // child to the container.
                    runOnUiThread(() -> setupRemoteVideo(uid));
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    Log.i(TAG, "User offline, uid: " + (uid & 0xFFFFFFFFL));
                    // Any remote user going offline makes this viewer show the toast and call
                    // exit, which leaves both channels and finishes the activity.
                    LiveRoomActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveRoomActivity.this, "主播已经离开", Toast.LENGTH_SHORT).show();
                            exit(null);
                        }
                    });
                }
            };

    /**
     * RTM 通道的监听
     */
    private final RtmChannelListener mRtmChannelListener = new RtmChannelListener() {
        @Override
        public void onMemberCountUpdated(int count) {
            Log.d(TAG, "onMemberCountUpdated: " + count);
            // The count is stored before the empty message is sent, so the handler reads the new
            // value when it handles message 3.
            mMemberCount = count;
            handleMessageHandler.sendEmptyMessage(3);
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            Log.d(TAG, "onAttributesUpdated: " + list.toString());
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            Log.d(TAG, "onMessageReceived: cid: " + fromMember.getChannelId() + " uid: " + fromMember.getUserId());
            LiveMessageBean bean = new LiveMessageBean();
            bean.setMessage(message.getText());
            bean.setUserId(fromMember.getUserId());
            // The SDK's message type is passed through unchanged, unlike join notices (type 4) and
            // the sender's own lines (type 1).
            bean.setMessageType(message.getMessageType());
            bean.setTextColor(Color.parseColor("#FCD517"));
            Message it = Message.obtain();
            it.what = 2;
            // The message is handed to the handler, which adds it to the adapter's data on the UI
            // thread.
            it.obj = bean;

            // Received lines use what 2, so they are appended without clearing the input box.
            handleMessageHandler.sendMessage(it);
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember fromMember) {
            Log.d(TAG, "onImageMessageReceived: cid: " + fromMember.getChannelId() + " uid: " + fromMember.getUserId());
        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember fromMember) {
            Log.d(TAG, "onFileMessageReceived: cid: " + fromMember.getChannelId() + " uid: " + fromMember.getUserId());
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            Log.d(TAG, "onMemberJoined: cid: " + member.getChannelId() + " uid: " + member.getUserId());
            LiveMessageBean bean = new LiveMessageBean();
            // Join notices take the same chat path with what 2 and type 4. Their text is the
            // joining user id followed by a fixed suffix.
            bean.setMessage(member.getUserId() + " 来了");
            bean.setUserId(member.getUserId());
            bean.setMessageType(4);
            bean.setTextColor(Color.parseColor("#FCD517"));
            Message it = Message.obtain();
            it.what = 2;
            it.obj = bean;
            handleMessageHandler.sendMessage(it);
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            Log.d(TAG, "onMemberLeft: cid: " + member.getChannelId() + " uid: " + member.getUserId());
        }
    };

    /**
     * 这个监听是用来监听 逻辑状态的
     */
    private final RtmClientListener mRtmClientListener = new RtmClientListener() {
        // Client-level callbacks are empty or only log, so connection changes and token expiry
        // trigger no action here.
        @Override
        public void onConnectionStateChanged(int i, int i1) {

        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {

        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
            Log.d(TAG, "onFileMessageReceivedFromPeer: ");
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
            Log.d(TAG, "onMediaUploadingProgress: ");
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
            Log.d(TAG, "onMediaDownloadingProgress: ");
        }

        @Override
        public void onTokenExpired() {
            Log.d(TAG, "onTokenExpired: ");
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
            Log.d(TAG, "onPeersOnlineStatusChanged: " + map.toString());
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {

        /**
         * 开始获取 Agora 的 频道id 以及用户姓名
         */
        mChannelName = extras.getString("channelId", null);
        // A missing favourite count defaults to 1000. Missing strings default to null, so a null
        // title is formatted into the second hint line as the text "null".
        mPraiseCount = extras.getInt("totalFavorte", 1000);
        mAnchorName = extras.getString("userName", null);
        mTitle = extras.getString("title", null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_room;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected LivePresenter registePresenter() {
        return new LivePresenter(this, this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        // Views come first because initData hands its lists to mMessageAdapter, which
        // findAndInitView creates.
        findAndInitView();

        initData();

        try {
            // If either join throws, the activity is finished. finish() does not return early, so
            // the second try block still runs after a failed video join.
            joinChannel();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // The video join runs before the messaging login, so the viewer is in the room's channel
        // before chat starts.
        try {
            /**
             * 直播间的加入则 必须要先加入频道
             */
            loginIfNeed();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initData() {

        // Holds two hint lines: a fixed first one and a second one formatted with the room title.
        mHintMessageList = new ArrayList<>();
        mHintMessageList.add(getString(R.string.hint_message_first));
        mHintMessageList.add(String.format(getString(R.string.hint_message_second), mTitle));

        mMessageDataList = new ArrayList<>();
        // Both lists are given to the adapter before either engine exists, so no SDK callback can
        // post a message before the adapter has its data.
        mMessageAdapter.setTextMessageDataList(mMessageDataList);

        mMessageAdapter.setHintMessageDataList(mHintMessageList);

        Log.d(TAG, "initData: test gitee");
    }

    private void loginIfNeed() throws Exception {
        // Guests skip the messaging client. mRtmClient and mRtmChannel stay null and mIsLogin
        // stays false, so guests receive no chat and sending is refused.
        if (!UserController.isLogin()) {
            return;
        }
        mRtmClient = RtmClient.createInstance(
                this, getResources().getString(R.string.agora_app_id),
                mRtmClientListener);

        // Logs in with a null token, using the user id converted to a decimal string. The result
        // arrives asynchronously in the callback below.
        mRtmClient.login(null, UserController.getCurrentUserInfo().getUserId() + "", new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Set on the SDK callback thread, and read later on the UI thread in
                // onEditorAction.
                mIsLogin = true;
                Log.d(TAG, "login success: " + UserController.getCurrentUserInfo().getUserId());


                /**
                 * 登录成功后创建频道
                 */
                mRtmChannel = mRtmClient.createChannel(mChannelName, mRtmChannelListener);
                // The channel is created only after login succeeds, with mRtmChannelListener
                // feeding chat lines and counts. A join failure is only logged, and mRtmChannel
                // keeps its value.
                mRtmChannel.join(new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.d(TAG, "join mRtmChannel onSuccess: ");
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.d(TAG, "join mRtmChannel onFailure: code: " + errorInfo.getErrorCode() + " msg: " + errorInfo.getErrorDescription());
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Failure leaves mIsLogin false, so onEditorAction keeps showing the login prompt.
                mIsLogin = false;
                Log.d(TAG, "login failed: " + errorInfo.getErrorDescription());
            }
        });
    }

    private void joinChannel() throws Exception {

        /**
         * 连接到 主播的直播频道
         * Note: Make sure you fill in the App ID of your project in string.xml
         */
        mRtcEngine = RtcEngine.create(this, getResources().getString(R.string.agora_app_id), mRtcEventHandler);

        // Video, the live-broadcasting profile and the audience role are all set before
        // joinChannel is called.
        mRtcEngine.enableVideo();

        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

        /**
         * 设置预览内容
         */
        mRtcEngine.startPreview();

        // Joins with a null token and empty extra info, using the user id as uid. The same id is
        // used for the messaging login.
        mRtcEngine.joinChannel(null, mChannelName, "", UserController.getCurrentUserInfo().getUserId());
    }

    private void findAndInitView() {

        mRemoteLiveViewContainer = findViewById(R.id.live_tv_remote_view_container);

        mPraiseCountView = findViewById(R.id.live_tv_anchor_praise_count);
        mStarView = findViewById(R.id.live_tv_star);

        mAnchorHeaderView = findViewById(R.id.live_tv_anchor_header);

        mAnchorNameView = findViewById(R.id.live_tv_anchor_name);
        // The name comes from the extras read earlier and may be null if the extra was absent.
        mAnchorNameView.setText(mAnchorName);
        mWatcherMemberCountView = findViewById(R.id.live_tv_member_count);

        mExitView = findViewById(R.id.live_tv_exit);
        mMessageView = findViewById(R.id.live_tv_message_list);
        mEditMessageView = findViewById(R.id.live_tv_edit_message);
        mShareView = findViewById(R.id.live_tv_share);

        mShareView.setOnClickListener(v -> share(v));
        mAnchorHeaderView.setOnClickListener(v -> openAnchorPopWindow(v));
        // Editor actions from the input box go to onEditorAction, which sends the chat line.
        mEditMessageView.setOnEditorActionListener(this);
        mExitView.setOnClickListener(v -> exit(v));
        mStarView.setOnClickListener(v -> star(v));

        mMessageAdapter = new LiveMessageAdapter();

        // The custom manager swallows layout index errors. Stable ids are turned on before the
        // adapter is attached, as RecyclerView requires.
        mMessageView.setLayoutManager(new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mMessageAdapter.setHasStableIds(true);
        mMessageView.setAdapter(mMessageAdapter);


    }

    private void share(View v) {

    }

    private void openAnchorPopWindow(View v) {

        // A popup that is already showing is left alone. Otherwise a new popup is inflated each
        // time and replaces the old reference.
        if (mAnchorPopupWindow != null) {

            if (mAnchorPopupWindow.isShowing()) {
                return;
            }
        }

        View contentView = getLayoutInflater().inflate(R.layout.pop_live_anchor, null);

        mAnchorPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mAnchorPopupWindow.setAnimationStyle(R.style.pop_translate_animation);

        // Making it focusable lets the popup take focus and key input.
        mAnchorPopupWindow.setFocusable(true);

        int[] location = new int[2];

        v.getLocationOnScreen(location);
        // Shown with bottom gravity and a y offset equal to minus the clicked view's screen y. For
        // an avatar at screen y 120 the offset is -120.
        mAnchorPopupWindow.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, -location[1]);

        setAnchorListenersInPopWindow(contentView);

    }

    private void setAnchorListenersInPopWindow(View contentView) {

    }

    private void star(View v) {
        Toast.makeText(mContext, "点赞", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit, so both channels are left before the activity finishes.
        exit(null);
    }

    private void exit(View v) {

        // mRtmChannel is set to null after leave so onDestroy does not leave it a second time. The
        // client itself is logged out and released only in onDestroy.
        if (null != mRtmChannel) {
            mRtmChannel.leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "leave channel onSuccess: " + mChannelName);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.d(TAG, "leave channel onFailure: " + mChannelName);
                }
            });

            mRtmChannel = null;

        }


        if (null != mRtcEngine) {
            // Leaves the video channel; the engine is destroyed later in onDestroy.
            mRtcEngine.leaveChannel();
        }
        finish();
    }

    @Override
    public void initLiveRoom(LiveRoomBean bean) {

    }

    @Override
    public void requestLiveRoomFail(String error) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            default:
                break;
        }
    }

    private void initLocalVideo() {

        mLocalLiveView = RtcEngine.CreateRendererView(this);

    }

    private void setupRemoteVideo(int uid) {
        // Looks for a child already tagged with this uid. A match means its view was added
        // earlier, so a repeated decode event adds no duplicate.
        int count = mRemoteLiveViewContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteLiveViewContainer.getChildAt(i);
            if (v.getTag() instanceof  Integer && ((int) v.getTag()) == uid)
            {
                view = v;
            }

        }

        if ( view != null)
        {
            return;
        }

        // The new view renders in hidden mode, which fills the view and crops any overflow. It is
        // tagged with the uid for the check above.
        mRemoteView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteLiveViewContainer.addView(mRemoteView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mRemoteView.setTag(uid);
    }

    private void setUpLocalVideo(SurfaceView view, int id) {
        mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, id));
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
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
    protected void onResume() {
        super.onResume();
        /**
         * 屏幕方向跟随传感器
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (mRtcEngine != null) {
            // Audio is switched back on here after onPause turned it off.
            mRtcEngine.enableAudio();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mRtcEngine != null) {
            // Only audio is turned off on pause. onResume turns it back on.
            mRtcEngine.disableAudio();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so that no queued chat line or count update touches
        // views after destroy.
        handleMessageHandler.removeCallbacksAndMessages(null);

        // The channel is left and released before the client logs out and is released.
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
        if (mRtmClient != null) {
            mRtmClient.logout(null);
            mRtmClient.release();
            mRtmClient = null;
        }

        // mRtcEngine stays null when RtcEngine.create threw in initViewsAndEvents
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
        }

        // release the engine
        RtcEngine.destroy();

    }

    /**
     * 键盘点击图标后 执行内容
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the key-down event or a null event, as sent by soft keyboard IME actions, is
        // handled.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            // Guests see a toast and the login prompt. Returning true consumes the action, so the
            // keyboard action goes no further.
            if (!mIsLogin) {
                Toast.makeText(this, "请登录后再发送消息哦~", Toast.LENGTH_SHORT).show();
                showGoLogin();
                return true;
            }

            // Input that is only whitespace trims to an empty string and is refused below.
            String message = mEditMessageView.getText().toString().trim();

            if (message == null || message.isEmpty()) {
                Toast.makeText(this, "不能发送空消息", Toast.LENGTH_SHORT).show();
                return true;
            }

            Log.d(TAG, "onEditorAction: send message");

            // The input box is not cleared here; it is cleared only when the send succeeds,
            // through handler message 1.
            sendMessageToChannel(message);
            return true;
        }
        return false;
    }

    private void sendMessageToChannel(final String msg) {
        Log.d(TAG, "sendMessageToChannel:1");
        // The text is the nickname, then " : ", then the input. For example, nickname nick and
        // input hi give "nick : hi".
        RtmMessage message = mRtmClient.createMessage();
        message.setText(UserController.getCurrentUserInfo().getNickname().concat(" : ").concat(msg));
        // With no channel yet, for example while the login is still pending, the send is dropped
        // with only a log entry.
        if (mRtmChannel == null) {
            Log.d(TAG, "sendMessageToChannel: not in channel now");
            return;

        }
        Log.d(TAG, "sendMessageToChannel: send message");


        // The callback runs off the UI thread, so the local echo is posted to the handler instead
        // of touching the adapter directly.
        mRtmChannel.sendMessage(message, new SendMessageOptions(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

                Log.d(TAG, "send message onSuccess: ");
                /**
                 * 对自己的消息 展示在当前页
                 */
                LiveMessageBean bean = new LiveMessageBean();
                bean.setMessage(UserController.getCurrentUserInfo().getNickname().concat(" : ").concat(msg));
                bean.setUserId(UserController.getCurrentUserInfo().getUserId() + "");
                // Type 1 and cyan mark the sender's own line. Posting it with what 1 also clears
                // the input box on the UI thread.
                bean.setMessageType(1);
                bean.setTextColor(Color.CYAN);
                Message it = Message.obtain();
                it.what = 1;
                it.obj = bean;

                handleMessageHandler.sendMessage(it);


            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.d(TAG, "send message onFailure -> code: " + errorInfo.getErrorCode() + " info: " + errorInfo.getErrorDescription());
                // Only error code 1 shows a toast. Other failures are only logged, and the typed
                // text stays in the box either way.
                if (errorInfo.getErrorCode() == 1) {
                    ToastUtils.toast(mContext, "发送失败");
                }
            }
        });

    }


    /**
     * 布局时忽略数据变化引起的越界异常
     */
    private class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException thrown during the layout pass is printed and dropped,
            // so the pass ends without crashing the activity.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
