/*
 * Holds the single image view of an answer row, found once in the constructor; init does nothing.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.pellanor.app.R;

public class AnswerNewHolder extends BaseHolder {

    public ImageView icon;

    public AnswerNewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) bindView(R.id.iv_item_answer_img);
    }

    @Override
    public void init() {

    }

}
