/*
 * Builds a dialog from a layout holding a title, a body and two buttons, keeps the four views for
 * subclasses, and routes each button tap to an overridable hook. By default the hooks forward to
 * an optional OnClickBtnListener. The fluent setters return the dialog, so texts and the listener
 * can be chained in one expression.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.R;

/**
 * 提示框：一段文字，"取消"和"确定"两个按钮。按钮只回调监听，关闭由调用方决定。
 * 其它只有文字和按钮的对话框继承它，覆盖 onClickPositive / onClickNegative
 */
public class WarningDialog extends Dialog {
    protected final TextView mTitleTv;
    protected final TextView mContentTv;
    protected final TextView mNegativeTv;
    protected final TextView mPositiveTv;
    private OnClickBtnListener mOnClickBtnListener;

    public WarningDialog(Context context) {
        this(context, R.layout.dialog_warning);
    }

    /**
     * @param layoutId 含 dlg_title、dlg_content、dlg_negative、dlg_positive 的布局
     */
    protected WarningDialog(Context context, int layoutId) {
        // The views are looked up right after setContentView, so every subclass constructor can
        // use the fields as soon as super(...) returns.
        super(context, R.style.CustomDialog);
        setContentView(layoutId);
        mTitleTv = findViewById(R.id.dlg_title);
        mContentTv = findViewById(R.id.dlg_content);
        mNegativeTv = findViewById(R.id.dlg_negative);
        mPositiveTv = findViewById(R.id.dlg_positive);
        // The lambdas call the hook methods at tap time, so overrides in subclasses such as
        // VotePromptDialog take effect without registering new listeners.
        mNegativeTv.setOnClickListener(v -> onClickNegative());
        mPositiveTv.setOnClickListener(v -> onClickPositive());
    }

    protected void onClickPositive() {
        // With no listener set a tap does nothing, and with or without one the dialog stays open.
        if (mOnClickBtnListener != null) {
            mOnClickBtnListener.onClickPositive();
        }
    }

    protected void onClickNegative() {
        if (mOnClickBtnListener != null) {
            mOnClickBtnListener.onClickNegative();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public WarningDialog setContentText(String content) {
        mContentTv.setText(content);
        return this;
    }

    public WarningDialog setPositiveText(String text) {
        mPositiveTv.setText(text);
        return this;
    }

    public WarningDialog setNegativeText(String text) {
        mNegativeTv.setText(text);
        return this;
    }

    /**
     * 只留"确定"一个按钮
     */
    public void goneNegativeBtn() {
        // Only the negative view is hidden; the positive one keeps its text and hook.
        mNegativeTv.setVisibility(View.GONE);
    }

    public WarningDialog setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        mOnClickBtnListener = onClickBtnListener;
        return this;
    }

    public interface OnClickBtnListener {
        void onClickPositive();

        void onClickNegative();
    }
}
