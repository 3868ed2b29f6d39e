/*
 * Sizes a single list image so its height tracks the screen: init takes the display width less 30
 * dp and sets the image height to 3/8 of it.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;

/**
 * 推荐课程：左右布局图片
 */

public class RecommendItemListHolder extends BaseHolder {

    public ImageView ivLoad;


    public RecommendItemListHolder(@NonNull View itemView) {
        super(itemView);
        ivLoad = itemView.findViewById(R.id.iv_item_recommend_item_list);
    }

    @Override
    public void init() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth() - Utilities.dp2px(getContext(), 30);
        ViewGroup.LayoutParams linParams = ivLoad.getLayoutParams();
        // 高度按 8:3 的宽高比计算
        linParams.height = width * 3 / 8;
        ivLoad.setLayoutParams(linParams);
    }

}
