/*
 * Holds a recommended classroom row's container, title and logo.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanor.app.R;

public class RecommendClassroomHolder extends BaseHolder {

    public LinearLayout ll;
    public TextView tvTitle;
    public ImageView ivLogo;
    /**
     * The fields stay null until init is called, because the constructor only stores the row view.
     */
    public RecommendClassroomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {
        ll = (LinearLayout) bindView(R.id.ll_item_recommend_classroom);
        tvTitle = (TextView) bindView(R.id.tv_item_classroom_title);
        ivLogo = (ImageView) bindView(R.id.iv_item_classroom_logo);
    }

}
