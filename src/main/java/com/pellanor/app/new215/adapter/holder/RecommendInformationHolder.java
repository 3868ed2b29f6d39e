/*
 * Holds the views of one recommendation row that carries four alternative blocks in the same item
 * view: a three-image block, a single-image block, a block under the image_down ids, and a video
 * block with its own player. The constructor looks up every child once. setViewShow then picks
 * which block is visible for the row's data type. The public fields are left for outside code to
 * fill, and init does nothing here.
 */
package com.pellanor.app.new215.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellanor.app.R;
import com.pellanor.app.new215.view.MyJzvdStd;

public class RecommendInformationHolder extends BaseHolder {
    //三图图片
    public LinearLayout llImage3;
    public ImageView iv3Image1;
    public ImageView iv3Image2;
    public ImageView iv3Image3;
    public TextView tv3Title;
    public TextView tv3Source;
    public ImageView iv3Source;
    public TextView tv3ReadNum;
    public ImageView iv3ReadNum;
    //单图图片
    public LinearLayout llImage1;
    public ImageView iv1Image1;
    public TextView tv1Title;
    public TextView tv1Source;
    public ImageView iv1Source;
    public TextView tv1ReadNum;
    public ImageView iv1ReadNum;

    /**
     * Views of the block that setViewShow shows for data types 1 and 4; ivDownIcon is looked up
     * with them but is not itself shown or hidden by that method.
     */
    public ImageView ivDownIcon;
    public LinearLayout llDownLL;
    public TextView tvDownTitle;
    public TextView tvDownSource;
    public ImageView ivDownSource;
    public TextView tvDownRead;
    public ImageView ivDownRead;

//    视频

    public FrameLayout rlVideo;
    /**
     * Player for the video block (data type 3); the holder only looks it up and configures nothing
     * on it.
     */
    public MyJzvdStd videoPlayer;
    public TextView tvVideoTitle;
    public TextView tvVideoSource;
    public ImageView ivVideoSource;
    public TextView tvVideoRead;
    public ImageView ivVideoRead;

    /**
     * The holder attaches no listener to this view, so any click behaviour has to be added by the
     * code that binds the row.
     */
    public View viewVideoClick;

    /**
     * Shows exactly one block for dataType and hides the others: 2 gives the three-image block, 3
     * the video, 1 and 4 the image_down block, 5 the single image. Every block is hidden first, so
     * a reused holder never keeps the block of an earlier row. For any other value, e.g. 0 or 6,
     * no case matches and all four stay hidden.
     */
    public void setViewShow(int dataType) {
        llImage1.setVisibility(View.GONE);
        llImage3.setVisibility(View.GONE);
        llDownLL.setVisibility(View.GONE);
        rlVideo.setVisibility(View.GONE);
        switch (dataType) {
            case 2:
                llImage3.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlVideo.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 4:
                llDownLL.setVisibility(View.VISIBLE);
                break;
            case 5:
                llImage1.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Each findViewById result is cached in a public field so binding code can reach the views
     * without searching again. An id missing from the inflated layout leaves its field null, and
     * setViewShow needs all four block containers to be present.
     */
    public RecommendInformationHolder(@NonNull View itemView) {
        super(itemView);
        //3张图
        llImage3 = itemView.findViewById(R.id.ll_im3_layout);
        iv3Image1 = itemView.findViewById(R.id.iv_item_information_image1);
        iv3Image2 = itemView.findViewById(R.id.iv_item_information_image2);
        iv3Image3 = itemView.findViewById(R.id.iv_item_information_image3);
        tv3Title = itemView.findViewById(R.id.tv_item_information_title);
        tv3Source = itemView.findViewById(R.id.tv_item_information_source);
        iv3Source = itemView.findViewById(R.id.iv_item_information_source);
        tv3ReadNum = itemView.findViewById(R.id.tv_item_information_read);
        iv3ReadNum = itemView.findViewById(R.id.iv_item_information_read);
        //1张图
        llImage1 = itemView.findViewById(R.id.ll_im1_layout);
        iv1Image1 = itemView.findViewById(R.id.iv_item_information_image_1);
        tv1Title = itemView.findViewById(R.id.tv_item_information_1_title);
        tv1Source = itemView.findViewById(R.id.tv_item_information_1_source);
        iv1Source = itemView.findViewById(R.id.iv_item_information_1_source);
        tv1ReadNum = itemView.findViewById(R.id.tv_item_information_1_read);
        iv1ReadNum = itemView.findViewById(R.id.iv_item_information_1_read);
        ivDownIcon = itemView.findViewById(R.id.iv_item_image_down_icon);
        llDownLL = itemView.findViewById(R.id.ll_item_image_down_ll);
        tvDownTitle = itemView.findViewById(R.id.tv_item_image_down_title);
        tvDownSource = itemView.findViewById(R.id.tv_item_image_down_source);
        ivDownSource = itemView.findViewById(R.id.iv_item_image_down_source);
        tvDownRead = itemView.findViewById(R.id.tv_item_image_down_read);
        ivDownRead = itemView.findViewById(R.id.iv_item_image_down_read);

//        视频
        rlVideo = itemView.findViewById(R.id.fl_item_video);
        videoPlayer = itemView.findViewById(R.id.videoplayer_item);
        tvVideoTitle = itemView.findViewById(R.id.tv_item_video_title);
        tvVideoSource = itemView.findViewById(R.id.tv_item_video_source);
        ivVideoSource = itemView.findViewById(R.id.iv_item_video_source);
        tvVideoRead = itemView.findViewById(R.id.tv_item_video_read);
        ivVideoRead = itemView.findViewById(R.id.iv_item_video_read);
        viewVideoClick = itemView.findViewById(R.id.view_item_video_click);
    }

    @Override
    public void init() {

    }

}
