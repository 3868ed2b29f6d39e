/*
 * Holds a topic row's container, image and title. They are found in the constructor, so they are
 * ready as soon as the holder exists, and init is empty.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellanor.app.R;

public class CiviTopicHolder extends BaseHolder {

    public TextView tvTopic;
    public ImageView ivTopic;
    public LinearLayout llTopic;

    public CiviTopicHolder(View itemView) {
        super(itemView);
        llTopic = itemView.findViewById(R.id.ll_item_topic);
        ivTopic = itemView.findViewById(R.id.topic_image);
        tvTopic = itemView.findViewById(R.id.topic_title);

    }

    @Override
    public void init() {

    }

}
