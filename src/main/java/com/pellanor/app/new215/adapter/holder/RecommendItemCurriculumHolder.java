/*
 * Caches the views of a special-topic row: title, description, total count, a video player, a
 * source text and icon, and a separate click view. The constructor only looks them up and init is
 * empty. Nothing in the holder sets text, media or listeners, so all of that falls to the code
 * that binds it.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellanor.app.R;
import com.pellanor.app.new215.view.MyJzvdStd;

/**
 * 推荐课程:专题
 */

public class RecommendItemCurriculumHolder extends BaseHolder {

    public TextView tvSpecialTitle;
    public TextView tvSpecialContent;
    public TextView tvSpecialTotalNum;

    public MyJzvdStd videoPlayer;
    public TextView tvSpecialSource;
    public ImageView ivSpecialSource;
    /**
     * A standalone view given no listener here; click behaviour has to be attached by the binder.
     */
    public View viewClick;

    public RecommendItemCurriculumHolder(@NonNull View itemView) {
        super(itemView);
        tvSpecialTitle = itemView.findViewById(R.id.tv_item_recommend_curriculum_title);
        tvSpecialContent = itemView.findViewById(R.id.tv_item_recommend_curriculum_content);
        tvSpecialTotalNum = itemView.findViewById(R.id.tv_item_recommend_curriculum_total_number);
        videoPlayer = itemView.findViewById(R.id.videoplayer_item);
        tvSpecialSource = itemView.findViewById(R.id.tv_item_recommend_curriculum_source);
        ivSpecialSource = itemView.findViewById(R.id.iv_item_recommend_curriculum_source);
        viewClick = itemView.findViewById(R.id.view_item_recommend_curriculum_click);
    }


    @Override
    public void init() {
    }

}
