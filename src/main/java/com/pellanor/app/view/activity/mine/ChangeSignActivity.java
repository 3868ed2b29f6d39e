/*
 * Lets the user edit a personal signature: the starting text arrives in the launch extras under
 * SIGN_KEY, a counter shows the current length against 50 as the user types, and tapping the
 * title-bar save button hands the trimmed text back to the caller as an OK result.
 * initViewsAndEvents reads mSignContent, so it depends on getBundleExtras having set that field
 * first; a null value there would fail at length().
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

public class ChangeSignActivity extends BaseMvpActivity implements View.OnClickListener {

    private EditText et_name;

    /**
     * The same key is used for the incoming extra and for the result bundle, so the caller reads
     * the edited signature back under the key it sent.
     */
    public static final String SIGN_KEY = "sign";

    private String mSignContent;

    private TextView tv_num;
    /**
     * Used only as the right-hand number of the counter text; this class does not itself stop
     * input longer than 50 characters.
     */
    int num = 50;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightTv(R.string.change_sign, R.string.save);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tvSave = (TextView) findViewById(R.id.right_tv);
        tvSave.setOnClickListener(this);
        et_name.setText(mSignContent);
        // Sets the initial counter from the passed-in text, e.g. a 12-character signature shows
        // "12/50".
        tv_num.setText(mSignContent.length()+ "/" + num);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the full current text length rather than count, so typing a fourth
                // character shows "4/50"; leading or trailing spaces are counted here even though
                // save trims them.
                tv_num.setText(s.length()+ "/" + num);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The empty-string default means a missing extra gives "" rather than null, which keeps
        // the length() call in initViewsAndEvents from failing.
        mSignContent = extras.getString(SIGN_KEY, "");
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
    protected View getLoadingTargetView() {
        return null;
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onClick(View viewClicked) {
        switch (viewClicked.getId()) {
            case R.id.right_tv:  //保存
                // Trimming first means whitespace-only input is treated as empty and stops at the
                // toast without returning a result.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toast(mContext,"请输入个性签名");
                    return;
                }

                // Reuses the launching Intent as the result, so the caller gets its original
                // extras back with "sign" overwritten by the edited text.
                Intent data = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString(SIGN_KEY, et_name.getText().toString().trim());
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_sign;
    }
}
