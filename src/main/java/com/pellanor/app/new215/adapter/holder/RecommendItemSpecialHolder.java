/*
 * Caches the one full-width cover image of a special row; init is empty and the image is filled by
 * whatever code binds the holder.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pellanor.app.R;

/**
 * 推荐课程：特殊故事整栏封面
 */

public class RecommendItemSpecialHolder extends BaseHolder {

    public ImageView ivLoad;


    public RecommendItemSpecialHolder(@NonNull View itemView) {
        super(itemView);
        ivLoad = itemView.findViewById(R.id.iv_item_recommend_item_special);
    }

    @Override
    public void init() {
    }

}
