/*
 * Shows news records in five row layouts: text only, one picture on the left, three pictures, one
 * picture below the title, and a video player. createViewHolderByType inflates the layout for a
 * view type, and each holder finds its views and sets their visibility once, at creation.
 * onBindViewHolder then picks the bind method by the holder's class, so the holder class, not the
 * view type number, decides how a record is drawn. Title, read count and organization are filled
 * through shared helpers. Every row forwards clicks, with its position, to the adapter's own
 * OnItemClickListener.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.mine.MyNewsBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class MyNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids matched by createViewHolderByType, each mapped to one holder class.
     */
    private static final int TYPE_BOTTOM_PICTURE_VIEW = 0x1;
    private static final int TYPE_THREE_PICTURE_VIEW = 0x2;
    private static final int TYPE_VIDEO_VIEW = 0x3;
    private static final int TYPE_TEXT_VIEW = 0x4;
    private static final int TYPE_LEFT_PICTURE_VIEW = 0x5;
    private static final int TYPE_DEFAULT_VIEW = -0x1;

    private Context mContext;
    /**
     * The adapter's own list; the constructor and updateDataList copy items into it rather than
     * keeping the caller's list.
     */
    private List<MyNewsBean.RecordsBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list leaves the adapter empty. Otherwise the items are copied, so later changes to
     * the caller's list are not seen.
     */
    public MyNewsAdapter(Context mContext,List<MyNewsBean.RecordsBean> list) {
        this.mContext = mContext;
        if(list!=null){
            this.mList.addAll(list);
        }
    }

    /**
     * Replaces all items in place with clear and then addAll, so the argument must be non-null. No
     * redraw is requested here, so the caller must notify the adapter.
     */
    public void updateDataList(List<MyNewsBean.RecordsBean> list){
        if(mList != null){
            mList.clear();
            mList.addAll(list);
        }else{
            mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderByType(parent,viewType);
    }

    private RecyclerView.ViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_BOTTOM_PICTURE_VIEW:
                // Bottom-picture rows reuse the video layout. OnePictureBottomViewHolder shows the
                // image and hides the video area.
                View bottomPictureView = LayoutInflater.from(mContext).inflate(R.layout.news_video_type_layout,parent,false);
                return new OnePictureBottomViewHolder(bottomPictureView);
            case TYPE_THREE_PICTURE_VIEW:
                View threeView = LayoutInflater.from(mContext).inflate(R.layout.item_news_with_three_pictures,parent,false);
                return new ThreePictureViewHolder(threeView);
            case TYPE_VIDEO_VIEW:
                // Same layout as the bottom-picture row, with the opposite visibility set by
                // VideoViewHolder.
                View videoView = LayoutInflater.from(mContext).inflate(R.layout.news_video_type_layout,parent,false);
                return new VideoViewHolder(videoView);
            case TYPE_TEXT_VIEW:
                View textView = LayoutInflater.from(mContext).inflate(R.layout.news_text_type_layout,parent,false);
                return new TextViewHolder(textView);
            case TYPE_LEFT_PICTURE_VIEW:
                View leftPictureView = LayoutInflater.from(mContext).inflate(R.layout.item_news_with_left_picture,parent,false);
                return new OnePictureLeftViewHolder(leftPictureView);

        }
        // Any other view type, including TYPE_DEFAULT_VIEW, falls back to a text row.
        View defaultTextView = LayoutInflater.from(mContext).inflate(R.layout.news_text_type_layout,parent,false);
        return new TextViewHolder(defaultTextView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyNewsBean.RecordsBean item = mList.get(position);
        // A holder of none of these classes gets only the click listener below.
        if(holder instanceof TextViewHolder){
            bindTextHolder(holder, position,item);
        }else if(holder instanceof VideoViewHolder){
            bindVideoHolder(holder, position,item);
        }else if(holder instanceof ThreePictureViewHolder){
            bindThreePictureHolder(holder, position,item);
        }else if(holder instanceof OnePictureLeftViewHolder){
            bindLeftPictureHolder(holder, position,item);
        }else if(holder instanceof OnePictureBottomViewHolder){
            bindBottomPictureHolder(holder, position,item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // The listener is optional. The position passed is the one captured when this
                    // row was bound.
                    mListener.onItemClickListener(position);
                }
            }
        });
    }

    private void bindBottomPictureHolder(RecyclerView.ViewHolder holder, int position,MyNewsBean.RecordsBean item) {
        OnePictureBottomViewHolder itemHolder = (OnePictureBottomViewHolder)holder;
        // The picture below the title is the news info's first image URL.
        GlideUtils.load(mContext,item.getNewsInfo().getImgurl1(),itemHolder.mImageView);
        // findViewById gives null when a layout lacks an id, so each text view is checked before
        // use. For example, a read count of 120 shows as "120人 已阅读".
        if(itemHolder.mReadNum != null){
            itemHolder.mReadNum.setText(String.valueOf(item.getNewsInfo().getReadNum()).concat("人 已阅读"));
        }
        if(itemHolder.mOrganization != null){
            // This row takes the organization text from the record itself, while the other row
            // kinds take it from the record's news info.
            itemHolder.mOrganization.setText(item.getUpdateBy());
        }
        // Uses the record's own title, prefixed with the top label, instead of the news info
        // title.
        setPlacedTopView(item, itemHolder.mTitle);

    }

    /**
     * Prefixes the title with one placeholder character and puts a PlacedTopBackgroundView span,
     * labelled 置顶 in the top_label colour, over that character only. For a title "News" the text
     * becomes "1News" and the span covers index 0 to 1. Exclusive-exclusive flags keep text
     * inserted at either edge outside the span.
     */
    private void setPlacedTopView(MyNewsBean.RecordsBean item, TextView mTitle) {
        String titleText = item.getTitle();
        SpannableString spannableString = new SpannableString("1"+titleText);
        PlacedTopBackgroundView topPlaceView = new PlacedTopBackgroundView(mContext,R.color.top_label,"置顶");
        topPlaceView.setRightMarginDpValue(5);
        spannableString.setSpan(topPlaceView,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(spannableString);
    }

    private void bindLeftPictureHolder(RecyclerView.ViewHolder holder, int position,MyNewsBean.RecordsBean item) {
        OnePictureLeftViewHolder itemHolder = (OnePictureLeftViewHolder)holder;
        // Title, read count and organization come from the news info. The single left picture is
        // the head image.
        setSameView(item, itemHolder.mTitle, itemHolder.mReadNum, itemHolder.mOrganization);
        GlideUtils.load(mContext,item.getNewsInfo().getHeadImg(),itemHolder.mImageView);
    }

    private void bindThreePictureHolder(RecyclerView.ViewHolder holder, int position,MyNewsBean.RecordsBean item) {
        ThreePictureViewHolder itemHolder = (ThreePictureViewHolder)holder;
        setSameView(item, itemHolder.mTitle, itemHolder.mReadNum, itemHolder.mOrganization);
        // Each of the three image slots loads its own URL, in order 1, 2, 3.
        GlideUtils.load(mContext,item.getNewsInfo().getImgurl1(),itemHolder.mImgFirst);
        GlideUtils.load(mContext,item.getNewsInfo().getImgurl2(),itemHolder.mImgSecond);
        GlideUtils.load(mContext,item.getNewsInfo().getImgurl3(),itemHolder.mImgThird);
    }

    private void bindVideoHolder(RecyclerView.ViewHolder holder, int position,MyNewsBean.RecordsBean item) {
        VideoViewHolder itemHolder = (VideoViewHolder)holder;

        //设置封面图
        GlideUtils.load(mContext,item.getNewsInfo().getHeadImg(),itemHolder.mImageView);
        // Same guards as the bottom-picture row. Here, though, the organization comes from the
        // news info, while the title is the record's own title with the top label.
        if(itemHolder.mReadNum != null){
            itemHolder.mReadNum.setText(String.valueOf(item.getNewsInfo().getReadNum()).concat("人 已阅读"));
        }
        if(itemHolder.mOrganization != null){
            itemHolder.mOrganization.setText(item.getNewsInfo().getUpdateBy());
        }
        setPlacedTopView(item, itemHolder.mTitle);

        // The player type is set before setUp. setUp gets the news info's video URL and null as
        // its second argument.
        itemHolder.mVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        itemHolder.mVideoPlayer.setUp(item.getNewsInfo().getVideoUrl(), null);
        // A new controller is built on every bind, with an empty title and the default icon as its
        // image, and is handed to the player.
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setTitle("");
        controller.setImage(R.drawable.icon_default);
        itemHolder.mVideoPlayer.setController(controller);
        // The duration text written when the holder was built is hidden on every bound video row.
        itemHolder.mVideoTime.setVisibility(View.GONE);
    }

    private void bindTextHolder(RecyclerView.ViewHolder holder, int position,MyNewsBean.RecordsBean item) {
        TextViewHolder itemHolder = (TextViewHolder)holder;
        setSameView(item, itemHolder.mTitle, itemHolder.mReadNum, itemHolder.mOrganization);
    }

    /**
     * Shared by the text, left-picture and three-picture rows. Each view is optional and is
     * skipped when null; all values come from the news info.
     */
    private void setSameView(MyNewsBean.RecordsBean item, TextView mTitle, TextView mReadNum, TextView mOrganization) {
        if(mTitle != null){
            mTitle.setText(item.getNewsInfo().getTitle());
        }
        if(mReadNum != null){
            mReadNum.setText(String.valueOf(item.getNewsInfo().getReadNum()).concat("人 已阅读"));
        }
        if(mOrganization != null){
            mOrganization.setText(item.getNewsInfo().getUpdateBy());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, otherwise its size.
        return mList == null? 0:mList.size();
    }

    class TextViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;

        public TextViewHolder(View itemView) {
            super(itemView);
            // The text layout's title, organization and read-count views use the same ids as the
            // video layout.
            mTitle = (TextView) itemView.findViewById(R.id.news_title);
            mOrganization = (TextView) itemView.findViewById(R.id.left_tip);
            mReadNum = (TextView) itemView.findViewById(R.id.right_read);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final RelativeLayout mVideoView;
        public final NiceVideoPlayer mVideoPlayer;
        private final ImageView mPaly;
        private final TextView mVideoTime;

        /**
         * On the shared video layout, the still image is hidden and the video area shown. The
         * duration text is read from the player before any video has been set up.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.news_title);
            mOrganization = (TextView) itemView.findViewById(R.id.left_tip);
            mReadNum = (TextView) itemView.findViewById(R.id.right_read);
            mImageView = (ImageView) itemView.findViewById(R.id.news_image);
            mImageView.setVisibility(View.GONE);
            mVideoView = (RelativeLayout) itemView.findViewById(R.id.video_view);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.video_container);
            mPaly = (ImageView) itemView.findViewById(R.id.video_play);
            mVideoTime = (TextView) itemView.findViewById(R.id.video_time);
            mVideoTime.setText(NiceUtil.formatTime(mVideoPlayer.getDuration()));
        }
    }

    class ThreePictureViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImgFirst;
        private final ImageView mImgSecond;
        private final ImageView mImgThird;

        public ThreePictureViewHolder(View itemView) {
            super(itemView);
            // The three-picture and left-picture layouts use a different id set for title,
            // organization and read count.
            mTitle = (TextView) itemView.findViewById(R.id.title_text_news);
            mOrganization = (TextView) itemView.findViewById(R.id.release_name_text_news);
            mReadNum = (TextView) itemView.findViewById(R.id.read_num_text_news);
            mImgFirst= (ImageView) itemView.findViewById(R.id.image1_news);
            mImgSecond = (ImageView) itemView.findViewById(R.id.image2_news);
            mImgThird = (ImageView) itemView.findViewById(R.id.image3_news);
        }
    }

    class OnePictureLeftViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final TextView mPlaceTop;

        /**
         * The place_top view is made visible for every left-picture row when the holder is
         * created.
         */
        public OnePictureLeftViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title_text_news);
            mOrganization = (TextView) itemView.findViewById(R.id.release_name_text_news);
            mReadNum = (TextView) itemView.findViewById(R.id.read_num_text_news);
            mImageView = (ImageView) itemView.findViewById(R.id.image1_news);
            mPlaceTop = itemView.findViewById(R.id.place_top);
            mPlaceTop.setVisibility(View.VISIBLE);
        }
    }

    class OnePictureBottomViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final RelativeLayout mVideoView;

        /**
         * The opposite of VideoViewHolder on the same layout: the image is shown and the video
         * area is hidden.
         */
        public OnePictureBottomViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.news_title);
            mOrganization = (TextView) itemView.findViewById(R.id.left_tip);
            mReadNum = (TextView) itemView.findViewById(R.id.right_read);
            mImageView = (ImageView) itemView.findViewById(R.id.news_image);
            mImageView.setVisibility(View.VISIBLE);
            mVideoView = (RelativeLayout) itemView.findViewById(R.id.video_view);
            mVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter-specific click callback that receives only the bound position.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }
}
