/*
 * Sizes the cover image of an activity card so its height follows the screen width: init takes the
 * default display width less 30 dp and sets both the image and its CardView to 10/27 of that.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;

/**
 * 推荐课程：活动封面
 */

public class RecommendItemActionHolder extends BaseHolder {

    public ImageView ivLogo;
    public CardView cvLin;

    public RecommendItemActionHolder(@NonNull View itemView) {
        super(itemView);
        cvLin = itemView.findViewById(R.id.cv_item_recommend_item_action);
        ivLogo = itemView.findViewById(R.id.iv_item_recommend_item_action);
    }

    @Override
    public void init() {
        // Example: on a 1080 px wide display where 30 dp is 90 px, width is 990, and 990 * 10 / 27
        // = 366 after integer division drops the remainder.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth() - Utilities.dp2px(getContext(), 30);
        ViewGroup.LayoutParams linParams = ivLogo.getLayoutParams();
        ViewGroup.LayoutParams cvParams = cvLin.getLayoutParams();
        // 高度按 27:10 的宽高比计算
        linParams.height = width * 10 / 27;
        cvParams.height = width * 10 / 27;
        // Writing the params back is what applies the new height; both views receive the same
        // value.
        ivLogo.setLayoutParams(linParams);
        cvLin.setLayoutParams(cvParams);
    }

}
