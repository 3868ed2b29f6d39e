/*
 * Shows three on/off switches for message, comment and praise notifications, restores each from
 * the SP_NAME preference store and writes it back whenever the user flips it. Only the message
 * switch also reaches the push agent. Turning it on or off calls enable or disable, and a toast
 * appears when that call succeeds. The rest of the class answers the base activity's hooks with
 * empty or neutral values.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class MessageSettingActivity extends BaseMvpActivity {

    /**
     * Name of the preference store shared by the three keys below. Each key holds one boolean.
     */
    public static final String SP_NAME = "message_settings";

    public static final String CONFIG_MESSAGE = "setting_config_message";

    public static final String CONFIG_COMMENT = "setting_config_comment";

    public static final String CONFIG_PRAISE = "setting_config_praise";


    private Switch mMessageSw;

    private Switch mCommentSw;

    private Switch mPraiseSw;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.messagesetting);
        initView();
    }

    /**
     * Reads the saved flags, binds the switches and attaches their listeners. It runs from
     * initViewsAndEvents after the title is set.
     */
    private void initView() {

        // A key that was never written reads as the default true, so on first use every switch
        // shows as on. The cast expects the stored value to be a Boolean.
        boolean isCheckMessage = (boolean) SharePreferenceUtil.getData(this, SP_NAME, CONFIG_MESSAGE, true);
        boolean isCheckComment = (boolean) SharePreferenceUtil.getData(this, SP_NAME, CONFIG_COMMENT, true);
        boolean isCheckPraise = (boolean) SharePreferenceUtil.getData(this, SP_NAME, CONFIG_PRAISE, true);

        mMessageSw = (Switch) findViewById(R.id.ms_message);
        mCommentSw = (Switch) findViewById(R.id.ms_comment);
        mPraiseSw = (Switch) findViewById(R.id.ms_praise);

        // Checked states are set before the listeners are attached. Restoring them therefore fires
        // no listener, makes no push agent call and does not rewrite the preferences.
        mMessageSw.setChecked(isCheckMessage);
        mCommentSw.setChecked(isCheckComment);
        mPraiseSw.setChecked(isCheckPraise);

        mMessageSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The push agent is looked up again on each change rather than kept in a field.
            PushAgent mPushAgent = PushAgent.getInstance(mContext);
            if (isChecked) {
                mPushAgent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort("开启成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            } else {
                mPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort("关闭成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            }
            // The flag is saved as soon as the switch changes, whichever branch ran. The callbacks
            // above only show a toast.
            SharePreferenceUtil.saveData(this, SP_NAME, CONFIG_MESSAGE, isChecked);
        });
        // The comment and praise switches only persist their flag. Nothing in this class acts on
        // those two values further.
        mCommentSw.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharePreferenceUtil.saveData(this, SP_NAME, CONFIG_COMMENT, isChecked));
        mPraiseSw.setOnCheckedChangeListener((buttonView, isChecked) ->
                SharePreferenceUtil.saveData(this, SP_NAME, CONFIG_PRAISE, isChecked));
    }


    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected int getStateBarStyle() {
        return 0;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
