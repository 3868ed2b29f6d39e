/*
 * A WarningDialog built on its own layout holding a code field. The positive button dismisses and
 * passes the trimmed text to the listener; the negative button only dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;
import android.widget.EditText;

import com.pellanor.app.R;

/**
 * 输入邀请码：确定时关闭并把输入的内容交给调用方核对
 */
public class InvitationDialog extends WarningDialog {
    private final EditText mCodeEt;
    private final OnDialogClickListener mOnDialogClickListener;

    public InvitationDialog(Context context, OnDialogClickListener onDialogClickListener) {
        super(context, R.layout.dialog_invitation);
        mOnDialogClickListener = onDialogClickListener;
        // The field is looked up after super has applied dialog_invitation, so that layout must
        // contain this id.
        mCodeEt = findViewById(R.id.dlg_invitation_code);
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        // The text is trimmed, so input made only of spaces reaches the listener as an empty
        // string.
        mOnDialogClickListener.onEnsureClick(mCodeEt.getText().toString().trim());
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }

    public interface OnDialogClickListener {
        /**
         * 点了确定，回传输入的邀请码
         */
        void onEnsureClick(String code);
    }
}
