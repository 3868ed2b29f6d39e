/*
 * Dialog that shows a message, an optional second line and three tappable rows that choose a price
 * of 3, 5 or 10, which callers read back through getPrice(). Constructors store texts and
 * listeners, and onCreate builds the views from them, so setters must be called before the dialog
 * is first shown. The choice lives in priceForPublic, which isOrNoSelected and the row and
 * question-icon handlers share. The dialog cannot be closed by the back key or an outside touch,
 * only through its own buttons and icons.
 */
package com.github.cytetec.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.cytetec.library.R;
import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;

/**
 * 自定义对话框
 */
public class CustomDialogForBZW extends Dialog {


    /**
     * Public and read when a row is tapped, so a caller may change these colours before or while
     * the dialog is shown.
     */
    public int textGray = Color.argb(255, 138, 138, 138);
    public int textOrange = Color.argb(255, 254, 98, 70);
    /**
     * Read only in onCreate, so setPadding has an effect only if called before the dialog is first
     * shown.
     */
    private boolean isPadding;
    private View.OnClickListener onClickOk;
    private View.OnClickListener onClickCancel;
    private String content;
    private String tvContent;
    private Context context;
    private String positive;
    private String nagetive;
    private View view;
    /**
     * 0 means nothing is chosen; the row handlers set 3, 5 or 10, and the question icon resets it
     * to 0.
     */
    private int priceForPublic = 0;

    /**
     * A null cancel listener is replaced by one that just dismisses, so the cancel button always
     * closes the dialog by default; a null ok listener is stored as null.
     */
    public CustomDialogForBZW(final Context context, int theme, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        super(context, theme);
        this.onClickOk = onClickOk;
        if (onClickCancel == null) {
            this.onClickCancel = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogForBZW.this.dismiss();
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
     * Passes empty button labels, which onCreate skips, so the layout's own texts stay on the
     * buttons.
     */
    public CustomDialogForBZW(Context context, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        this(context, content, tvContent, "", onClickOk, "", onClickCancel);

        this.context = context;
        this.tvContent = tvContent;
    }

    /**
     * Applies the CustomDialog style; non-empty positive and nagetive labels replace the button
     * texts in onCreate.
     */
    public CustomDialogForBZW(Context context, String content, String tvContent, String positive, View.OnClickListener onClickOk, String nagetive, View.OnClickListener onClickCancel) {
        this(context, R.style.CustomDialog, content, tvContent, onClickOk, onClickCancel);
        this.positive = positive;
        this.nagetive = nagetive;
        this.tvContent = tvContent;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_for_bzw_dialog);
        TextView txtContent = (TextView) findViewById(R.id.tv_dialog_content);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        TextView tv3 = (TextView) findViewById(R.id.tv_3);
        TextView tv3p = (TextView) findViewById(R.id.tv_3p);
        TextView tv5 = (TextView) findViewById(R.id.tv_5);
        TextView tv5p = (TextView) findViewById(R.id.tv_5p);
        TextView tv10 = (TextView) findViewById(R.id.tv_10);
        TextView tv10p = (TextView) findViewById(R.id.tv_10p);
        // The close icon dismisses and keeps any chosen price, while the question icon clears it
        // first, so getPrice() reads 0 after that exit.
        ImageView close = (ImageView) findViewById(R.id.iv_top_back);
        ImageView tipsQuestion = (ImageView) findViewById(R.id.iv_top_xx);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogForBZW.this.dismiss();
            }
        });
        tipsQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceForPublic = 0;
                CustomDialogForBZW.this.dismiss();
            }
        });
        LinearLayout three = (LinearLayout) findViewById(R.id.ll_three);
        LinearLayout five = (LinearLayout) findViewById(R.id.ll_five);
        LinearLayout ten = (LinearLayout) findViewById(R.id.ll_ten);
        // Clears any previous choice and wires the row handlers each time the views are built.
        isOrNoSelected(tv3, tv3p, tv5, tv5p, tv10, tv10p, three, five, ten);

        if (!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }
        // Ten dp on every side, converted to pixels for the current screen density.
        if (isPadding) {
            txtContent.setPadding(DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 10));
        }
        // Lets a message longer than the view scroll inside the TextView.
        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The second line is hidden when tvContent is null or empty.
        if (!TextUtils.isEmpty(this.tvContent)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(this.tvContent);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positive)) {
            TextView tvOk = (TextView) findViewById(R.id.tv_ok);
            tvOk.setText(positive);
        }
        if (!TextUtils.isEmpty(nagetive)) {
            TextView tvCancel = (TextView) findViewById(R.id.tv_cancle);
            tvCancel.setText(nagetive);
        }
        // Neither listener set here dismisses on its own; a caller-supplied ok or cancel listener
        // must call dismiss() if the dialog should close.
        findViewById(R.id.layout_dialog_ok).setOnClickListener(onClickOk);
        findViewById(R.id.layout_dialog_cancel).setOnClickListener(onClickCancel);
        // With both disabled, only the buttons and the two icons can end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Resets the three rows, their labels and the price to unselected, then makes each row
     * exclusive: tapping it selects itself and its two labels, deselects the others, paints its
     * labels orange and the rest gray, and stores its price. For example, tapping the five row
     * after the three row moves the selection and orange text to the five row and sets the price
     * from 3 to 5. Text colours are not reset here, so until the first tap they come from the
     * layout.
     */
    public void isOrNoSelected(final TextView tv3, final TextView tv3p, final TextView tv5,
                               final TextView tv5p, final TextView tv10, final TextView tv10p, final LinearLayout llThree,
                               final LinearLayout llFive, final LinearLayout llTen) {
        priceForPublic = 0;
        llThree.setSelected(false);
        llFive.setSelected(false);
        llTen.setSelected(false);
        tv3.setSelected(false);
        tv3p.setSelected(false);
        tv5.setSelected(false);
        tv5p.setSelected(false);
        tv10.setSelected(false);
        tv10p.setSelected(false);
        llThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llThree.setSelected(true);
                tv3.setSelected(true);
                tv3p.setSelected(true);
                llFive.setSelected(false);
                tv5.setSelected(false);
                tv5p.setSelected(false);
                llTen.setSelected(false);
                tv10.setSelected(false);
                tv10p.setSelected(false);
                tv3.setTextColor(textOrange);
                tv3p.setTextColor(textOrange);
                tv5.setTextColor(textGray);
                tv5p.setTextColor(textGray);
                tv10.setTextColor(textGray);
                tv10p.setTextColor(textGray);
                priceForPublic = 3;

            }
        });
        llFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llThree.setSelected(false);
                tv3.setSelected(false);
                tv3p.setSelected(false);
                llFive.setSelected(true);
                tv5.setSelected(true);
                tv5p.setSelected(true);
                llTen.setSelected(false);
                tv10.setSelected(false);
                tv10p.setSelected(false);
                tv3.setTextColor(textGray);
                tv3p.setTextColor(textGray);
                tv5.setTextColor(textOrange);
                tv5p.setTextColor(textOrange);
                tv10.setTextColor(textGray);
                tv10p.setTextColor(textGray);
                priceForPublic = 5;

            }
        });
        llTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llThree.setSelected(false);
                tv3.setSelected(false);
                tv3p.setSelected(false);
                llFive.setSelected(false);
                tv5.setSelected(false);
                tv5p.setSelected(false);
                llTen.setSelected(true);
                tv10.setSelected(true);
                tv10p.setSelected(true);
                tv3.setTextColor(textGray);
                tv3p.setTextColor(textGray);
                tv5.setTextColor(textGray);
                tv5p.setTextColor(textGray);
                tv10.setTextColor(textOrange);
                tv10p.setTextColor(textOrange);
                priceForPublic = 10;

            }
        });
        getPrice();
    }

    //获取价格
    public int getPrice() {
        return priceForPublic;
    }

    /**
     * Takes effect only if called before the dialog is first shown, since onCreate reads it once.
     */
    public void setPadding(boolean isPadding) {
        this.isPadding = isPadding;
    }
}
