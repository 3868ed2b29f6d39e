/*
 * Cash-back dialog that shows a message and an editable field with a phone keypad, plus ok and
 * cancel buttons. Callers reach the field through getTextViewContent() and read the entered text,
 * usually in their ok listener. The field is shown only when tvContent is non-empty, and the
 * dialog cannot be closed by the back key or an outside touch.
 */
package com.github.cytetec.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.cytetec.library.R;
import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;

/**
 * 返现界面
 */
public class CustomDialogReturnedMoneyForBZW extends Dialog {


    /**
     * Returns null until onCreate has run, that is, before the dialog is first shown.
     */
    public EditText getTextViewContent() {
        return textViewContent;
    }

    private EditText textViewContent;
    private boolean isPadding;
    private View.OnClickListener onClickOk;
    private View.OnClickListener onClickCancel;
    private String content;
    private String tvContent;
    private Context context;
    private String positive;
    private String nagetive;
    private View view;

    public CustomDialogReturnedMoneyForBZW(final Context context, int theme, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        super(context, theme);
        this.onClickOk = onClickOk;
        // A null cancel listener becomes one that only dismisses, so cancel closes the dialog by
        // default.
        if (onClickCancel == null) {
            this.onClickCancel = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogReturnedMoneyForBZW.this.dismiss();
                }
            };
        } else {
            this.onClickCancel = onClickCancel;
        }

        this.content = content;
        this.tvContent = tvContent;
        this.context = context;
    }

    /**
     * Empty button labels are skipped in onCreate, so the layout's default button texts remain.
     */
    public CustomDialogReturnedMoneyForBZW(Context context, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        this(context, content, tvContent, "", onClickOk, "", onClickCancel);

        this.context = context;
        this.tvContent = tvContent;
    }

    public CustomDialogReturnedMoneyForBZW(Context context, String content, String tvContent, String positive, View.OnClickListener onClickOk, String nagetive, View.OnClickListener onClickCancel) {
        this(context, R.style.CustomDialog, content, tvContent, onClickOk, onClickCancel);
        this.positive = positive;
        this.nagetive = nagetive;
        this.tvContent = tvContent;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_returned_money_for_bzw);
        TextView txtContent = (TextView) findViewById(R.id.tv_dialog_content);
    textViewContent= (EditText) findViewById(R.id.tv_content);
        // Brings up the phone keypad; the entered text is not checked here.
        textViewContent.setInputType(InputType.TYPE_CLASS_PHONE);
        if (!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }
        // Ten dp of padding on each side, converted to pixels; applies only if setPadding(true)
        // ran before the first show.
        if (isPadding) {
            txtContent.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        }

        // tvContent only decides whether the field is visible; its text is not copied into the
        // field.
        if (!TextUtils.isEmpty(this.tvContent)) {
            textViewContent.setVisibility(View.VISIBLE);
        } else {
            textViewContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positive)) {
            TextView tvOk = (TextView) findViewById(R.id.tv_ok);
            tvOk.setText(positive);
        }
        if (!TextUtils.isEmpty(nagetive)) {
            TextView tvCancel = (TextView) findViewById(R.id.tv_cancle);
            tvCancel.setText(nagetive);
        }
        // The ok listener does not dismiss on its own, so a caller's listener must call dismiss()
        // to close the dialog.
        findViewById(R.id.layout_dialog_ok).setOnClickListener(onClickOk);
        findViewById(R.id.layout_dialog_cancel).setOnClickListener(onClickCancel);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setPadding(boolean isPadding) {
        this.isPadding = isPadding;
    }
}
