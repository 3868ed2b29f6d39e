/*
 * Holds a recommended item's content, read-count and record texts plus its container.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanor.app.R;

public class RecommendActionHolder extends BaseHolder {

    public TextView tvContent;
    public TextView tvFire;
    public TextView tvRecord;
    public LinearLayout ll;

    /**
     * Binds nothing, so the views stay null until the caller runs init.
     */
    public RecommendActionHolder(View itemView) {
        super(itemView);

    }

    /**
     * Casts each found view; a layout missing one of these ids leaves that field null.
     */
    @Override
    public void init() {
        tvContent = (TextView) bindView(R.id.tv_item_classroom_content);
        tvFire = (TextView) bindView(R.id.tv_item_classroom_read);
        tvRecord = (TextView) bindView(R.id.tv_item_classroom_record);
        ll = (LinearLayout) bindView(R.id.ll_item_recommend_class);
    }
}
