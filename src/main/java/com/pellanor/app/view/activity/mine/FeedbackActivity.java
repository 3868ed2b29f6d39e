/*
 * Feedback form: the user types text, a counter shows its length against a 300-character limit,
 * and the button sends the text through FeedbackPresenter after checking it is non-empty and at
 * most 300 characters. Success and failure both close the screen and show a toast, and the
 * header's listener also closes it without sending.
 */
package com.pellanor.app.view.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.presenter.request.contract.mine.FeedbackContract;
import com.pellanor.app.presenter.request.presenter.mine.FeedbackPresenter;
import com.pellanor.app.view.widgets.customview.HeaderView;

public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements
        FeedbackContract.View, TextWatcher {

    private HeaderView mHeaderView;

    private EditText mContentEt;

    private TextView mEditCounterTv;

    private Button mFeedbackBtn;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter registePresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // findViews must run first, since initViews registers listeners on the fields it fills.
        findViews();
        initViews();
    }

    private void initViews() {
        mHeaderView.setListener(view -> finish());
        mContentEt.addTextChangedListener(this);
        mFeedbackBtn.setOnClickListener(this::submitFeedback);
    }

    private void submitFeedback(View view) {
        String content = mContentEt.getText().toString();
        // Whitespace-only text is not empty and passes this check, because the text is not
        // trimmed.
        if (null == content || content.isEmpty()) {
            ToastUtils.showShort("请输入您想和我们反馈的问题");
            return;
        }

        // Same 300 limit as the live counter; exactly 300 characters is accepted even though the
        // counter already turns red at that length.
        if (content.length() > 300) {
            ToastUtils.showShort("请输入300字以下");
            return;
        }

        mPresenter.feedback(content);

    }

    private void findViews() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mContentEt = (EditText) findViewById(R.id.content_et);
        mEditCounterTv = (TextView) findViewById(R.id.edit_counter_tv);
        mFeedbackBtn = (Button) findViewById(R.id.feedback_btn);
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    public void feedbackSuccess() {
        // The screen closes on success and on failure alike, so the typed text is not kept for
        // another try; the toast is shown after finish is requested.
        finish();
        ToastUtils.showShort("感谢您的留言，这是对我们最大的支持与鼓励！");
    }

    @Override
    public void feedbackFail(String error) {
        finish();
        ToastUtils.showShort(error);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length counts the chars of the whole text, e.g. 12 characters shows 12/300, and the
        // colour is reset on every change so it turns black again once text drops below the limit.
        int currentLength = editable.toString().length();
        mEditCounterTv.setText(String.valueOf(currentLength).concat("/").concat(String.valueOf(300)));
        // 达到字数上限时显示红色
        if (currentLength >= 300) {
            mEditCounterTv.setTextColor(Color.RED);
        } else {
            mEditCounterTv.setTextColor(Color.BLACK);
        }
    }
}
