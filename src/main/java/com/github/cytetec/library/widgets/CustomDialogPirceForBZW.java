/*
 * Dialog that shows a fare breakdown (total, start and per-unit price, total, start and per-unit
 * distance) from six caller strings set by the fare constructor. Tapping the standard row stores a
 * marker in tip and dismisses, while tapping the title just dismisses. Callers tell the two exits
 * apart through getTip() after the dialog closes. onCreate shows only the six fare strings, so the
 * other constructors leave those views empty.
 */
package com.github.cytetec.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.cytetec.library.R;

/**
 * 自定义对话框
 */
public class CustomDialogPirceForBZW extends Dialog {


    public int textGray = Color.argb(255, 138, 138, 138);
    public int textOrange = Color.argb(255, 254, 98, 70);
    /**
     * -1 until the standard row is tapped, which sets the marker 110110; dismissing does not reset
     * it.
     */
    public int tip = -1;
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
     * Nothing in this class assigns it, so getPrice() returns 0.
     */
    private int priceForPublic = 0;
    private String totalPirce;
    private String startPirce;
    private String perPice;
    private String startDistance;
    private String perDistance;
    private String totalDistance;

    /**
     * A null cancel listener is replaced by one that just dismisses the dialog.
     */
    public CustomDialogPirceForBZW(final Context context, int theme, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        super(context, theme);
        this.onClickOk = onClickOk;
        if (onClickCancel == null) {
            this.onClickCancel = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogPirceForBZW.this.dismiss();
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
     * Uses the default dialog theme; the strings are shown exactly as passed, with no formatting.
     */
    public CustomDialogPirceForBZW(Context context, String totalPirce, String startPirce, String perPice, String startDistance, String perDistance, String totalDistance) {
        super(context);
        this.context = context;
        this.totalPirce = totalPirce;
        this.startPirce = startPirce;
        this.perPice = perPice;
        this.startDistance = startDistance;
        this.perDistance = perDistance;
        this.totalDistance = totalDistance;
    }

    public CustomDialogPirceForBZW(Context context, String content, String tvContent, View.OnClickListener onClickOk, View.OnClickListener onClickCancel) {
        this(context, content, tvContent, "", onClickOk, "", onClickCancel);

        this.context = context;
        this.tvContent = tvContent;
    }

    public CustomDialogPirceForBZW(Context context, String content, String tvContent, String positive, View.OnClickListener onClickOk, String nagetive, View.OnClickListener onClickCancel) {
        this(context, R.style.CustomDialog, content, tvContent, onClickOk, onClickCancel);
        this.positive = positive;
        this.nagetive = nagetive;
        this.tvContent = tvContent;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_price_for_bzw);
        TextView tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        TextView tvStartPrice = (TextView) findViewById(R.id.tv_start_price);
        TextView tvPerPrice = (TextView) findViewById(R.id.tv_per_price);
        TextView tvDistance = (TextView) findViewById(R.id.tv_distance);
        TextView tvStartDistance = (TextView) findViewById(R.id.tv_start_distance);
        TextView tvPerDistance = (TextView) findViewById(R.id.tv_per_distance);
        LinearLayout llStandard = (LinearLayout) findViewById(R.id.ll_standard);
        LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_title);
        // Fields left null by the other constructors display as empty text.
        tvTotalPrice.setText(totalPirce);
        tvStartPrice.setText(startPirce);
        tvPerPrice.setText(perPice);
        tvDistance.setText(totalDistance);
        tvStartDistance.setText(startDistance);
        tvPerDistance.setText(perDistance);
        llStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss() so that code reacting to the dismissal already sees the
                // marker.
                tip = 110110;
            CustomDialogPirceForBZW.this.dismiss();
            }
        });
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogPirceForBZW.this.dismiss();
            }
        });
    }


    //获取价格
    public int getPrice() {
        return priceForPublic;
    }

    /**
     * Returns -1 if the dialog closed any way other than through the standard row.
     */
    public int getTip(){
        return tip;
    }

    public void setPadding(boolean isPadding) {
        this.isPadding = isPadding;
    }
}
