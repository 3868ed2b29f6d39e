/*
 * Feeds a RecyclerView of news rows, picking one of five row layouts from each bean's show type
 * and filling in title, source, read count and images. getItemViewType turns the show type into a
 * view type, createViewHolderByType inflates the matching layout, and onBindViewHolder dispatches
 * on the holder class to one bind method per type. Every title goes through setPlacedTopView,
 * which colours the first match of the setConst text and, while showTopTip is on, puts a leading
 * span before titles whose getIsTop value is not 2. A row click raises the shown read count by one
 * and reports the bound position to the listener.
 */
package com.pellanor.app.view.adapter.news;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class NewsInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so counts and lookups work before any data arrives. The two-argument
     * constructor copies entries into it, but updateDataList replaces it with the caller's own
     * list, after which addDataList appends into that caller's list.
     */
    private List<NewsInformationBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * True by default; when false no title gets the leading span and only the setConst text is
     * coloured.
     */
    private boolean mNeedShowTopTip = true;
    /**
     * Text coloured inside each title; read only through getConst, which turns null into an empty
     * string.
     */
    private String mConst;
    /**
     * View type codes returned by getItemViewType; codes 1 to 5 equal the bean show types they
     * stand for, and -1 marks a position or show type with no layout.
     */
    private static final int TYPE_DEFAULT_VIEW = -1;
    private static final int TYPE_BOTTOM_PICTURE_VIEW = 1;
    private static final int TYPE_THREE_PICTURE_VIEW = 2;
    private static final int TYPE_VIDEO_VIEW = 3;
    private static final int TYPE_TEXT_VIEW = 4;
    private static final int TYPE_LEFT_PICTURE_VIEW = 5;

    /**
     * Null becomes an empty string, so setPlacedTopView can call indexOf and length on the result
     * without its own null check.
     */
    public String getConst() {
        return null == mConst ? "" : mConst;
    }

    public void setConst(String aConst) {
        mConst = aConst;
    }

    /**
     * Takes effect on the next bind of each row; this method does not notify the adapter, so rows
     * already on screen keep their titles until rebound.
     */
    public void showTopTip(boolean needShowTopTip) {
        mNeedShowTopTip = needShowTopTip;
    }

    /**
     * Receives the adapter position captured when the row was bound, after the row's read count
     * text has been raised.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;

    }

    public NewsInformationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries of a non-null list into the adapter's own list, so later changes to the
     * caller's list do not reach the adapter; a null list leaves it empty.
     */
    public NewsInformationAdapter(Context context, List<NewsInformationBean> list) {
        mContext = context;
        if (null != list) {
            mList.addAll(list);
        }
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds every row; a null list makes
     * getItemCount report zero.
     */
    public void updateDataList(List<NewsInformationBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries and rebinds all rows; the argument must not be null, since
     * addAll reads it.
     */
    public void addDataList(List<NewsInformationBean> list) {
        if (null != mList) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createViewHolderByType(parent, viewType);
    }

    /**
     * Each type code from getItemViewType maps to one layout. The video and left-picture rows
     * share item_news_with_left_picture and differ only in whether their holder shows the play
     * icon. TYPE_DEFAULT_VIEW falls to default and gets an empty holder, so a bean with a show
     * type outside 1 to 5 shows no content.
     */
    private RecyclerView.ViewHolder createViewHolderByType(final ViewGroup aParent, final int aViewType) {
        switch (aViewType) {
            case TYPE_BOTTOM_PICTURE_VIEW:
                return new OnePictureBottomViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.news_video_type_layout, aParent, false));
            case TYPE_THREE_PICTURE_VIEW:
                return new ThreePictureViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_news_with_three_pictures, aParent, false));
            case TYPE_VIDEO_VIEW:
                return new VideoViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_news_with_left_picture, aParent, false));
            case TYPE_TEXT_VIEW:
                return new TextViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.news_text_type_layout, aParent, false));
            case TYPE_LEFT_PICTURE_VIEW:
                return new OnePictureLeftViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_news_with_left_picture, aParent, false));
            default:
                return new RecyclerView.ViewHolder(new View(mContext)) {
                };
        }
    }

    /**
     * Dispatches on the holder class created for the view type; the empty default holder matches
     * no branch, so nothing is bound for it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int aPos) {
        NewsInformationBean bean = mList.get(aPos);
        if (holder instanceof TextViewHolder) {
            bindTextHolder((TextViewHolder) holder, aPos, bean);
        } else if (holder instanceof VideoViewHolder) {
            bindVideoHolder(holder, aPos, bean);
        } else if (holder instanceof ThreePictureViewHolder) {
            bindThreePictureHolder(holder, aPos, bean);
        } else if (holder instanceof OnePictureLeftViewHolder) {
            bindLeftPictureHolder(holder, aPos, bean);
        } else if (holder instanceof OnePictureBottomViewHolder) {
            bindBottomPictureHolder(holder, aPos, bean);
        }
    }

    /**
     * Type 1 rows: one image in news_video_type_layout. Read count and source are set only if
     * their views exist in that layout, then the title goes through setPlacedTopView.
     */
    private void bindBottomPictureHolder(RecyclerView.ViewHolder aHolder, int aPos, NewsInformationBean aBean) {
        OnePictureBottomViewHolder holder = (OnePictureBottomViewHolder) aHolder;

        GlideUtils.load(mContext, aBean.getHeadImg(), holder.mImageView);
        if (null != holder.mReadNum) {
            holder.mReadNum.setText(String.valueOf(aBean.getReadnumTag()));
        }
        if (null != holder.mOrganization) {
            holder.mOrganization.setText(aBean.getOrtitle());
        }
        setPlacedTopView(aBean, holder.mTitle, aPos);
        // The handler edits only the shown text; the bean is not changed, so binding the row again
        // shows getReadnumTag. The position passed on is the one from this bind.
        holder.itemView.setOnClickListener(view -> {
            if (null != holder.mReadNum) {
                String readNum = holder.mReadNum.getText().toString();
                holder.mReadNum.setText(Utilities.stringNumberPlus1(readNum));
            }
            if (null != mListener) {
                mListener.onItemClickListener(aPos);
            }
        });
    }

    /**
     * Three cases: with the top tip off, only the setConst text is coloured; with it on and
     * getIsTop returning 2, the same; with it on and any other getIsTop value, a one-character
     * placeholder goes in front of the title and is covered by a PlacedTopBackgroundView span.
     * Only the first match is coloured.
     */
    private void setPlacedTopView(NewsInformationBean aBean, TextView aTitleView, int aPos) {
        String title = aBean.getNewstitle();
        if (!mNeedShowTopTip) {
            SpannableString spannableString = new SpannableString(title);
            int startIndex = title.indexOf(getConst());
            if (startIndex != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                spannableString.setSpan(colorSpan, startIndex, startIndex + getConst().length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            aTitleView.setText(spannableString);
        } else {
            // Reads the flag from mList at aPos, which is the same entry as aBean as long as
            // callers pass the bean bound at that position.
            if (mList.get(aPos).getIsTop() == 2) {
                SpannableString spannableString = new SpannableString(title);
                int startIndex = title.indexOf(getConst());
                if (startIndex != -1) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                    spannableString.setSpan(colorSpan, startIndex, startIndex + getConst().length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                aTitleView.setText(spannableString);
            } else {
                // Example: title "Market news" with setConst("news") finds index 7, moved to 8 in
                // "1Market news", so the colour covers 8 to 12 and the placeholder span covers 0
                // to 1.
                SpannableString spannableString = new SpannableString("1" + title);
                int startIndex = title.indexOf(getConst());
                if (startIndex != -1) {
                    // the title is shifted by the one-character placeholder in front of it
                    startIndex += 1;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                    spannableString.setSpan(colorSpan, startIndex, startIndex + getConst().length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // Built with R.color.top_label and the label text, with a right margin value of 5;
                // it spans only the placeholder at index 0, so the coloured range never overlaps
                // it.
                PlacedTopBackgroundView backgroundView = new PlacedTopBackgroundView(mContext, R.color.top_label, "置顶");
                backgroundView.setRightMarginDpValue(5);
                spannableString.setSpan(backgroundView, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                aTitleView.setText(spannableString);
            }
        }
    }

    /**
     * Type 5 rows share the left-picture layout with video rows; place_top is hidden here before
     * the shared title, count and source binding.
     */
    private void bindLeftPictureHolder(RecyclerView.ViewHolder aHolder, int aPos, NewsInformationBean aBean) {
        OnePictureLeftViewHolder holder = (OnePictureLeftViewHolder) aHolder;
        holder.mPlaceTop.setVisibility(View.GONE);
        setSameView(aBean, holder.mTitle, holder.mReadNum, holder.mOrganization, aPos);
        GlideUtils.load(mContext, aBean.getHeadImg(), holder.mImageView);

        holder.itemView.setOnClickListener(view -> {
            if (null != holder.mReadNum) {
                String readNum = holder.mReadNum.getText().toString();
                holder.mReadNum.setText(Utilities.stringNumberPlus1(readNum));
            }
            if (null != mListener) {
                mListener.onItemClickListener(aPos);
            }
        });
    }

    /**
     * Type 2 rows load the three image URLs into the three image views in order, after the shared
     * text binding.
     */
    private void bindThreePictureHolder(RecyclerView.ViewHolder aHolder, int aPos, NewsInformationBean aBean) {
        ThreePictureViewHolder holder = (ThreePictureViewHolder) aHolder;
        setSameView(aBean, holder.mTitle, holder.mReadNum, holder.mOrganization, aPos);
        GlideUtils.load(mContext, aBean.getImgurl1(), holder.mImgFirst);
        GlideUtils.load(mContext, aBean.getImgurl2(), holder.mImgSecond);
        GlideUtils.load(mContext, aBean.getImgurl3(), holder.mImgThird);
        holder.itemView.setOnClickListener(view -> {
            if (null != holder.mReadNum) {
                String readNum = holder.mReadNum.getText().toString();
                holder.mReadNum.setText(Utilities.stringNumberPlus1(readNum));
            }
            if (null != mListener) {
                mListener.onItemClickListener(aPos);
            }
        });
    }

    /**
     * Type 3 rows bind the same fields as type 1 rows, but into the left-picture layout whose play
     * icon the holder has made visible.
     */
    private void bindVideoHolder(RecyclerView.ViewHolder aHolder, int aPos, NewsInformationBean aBean) {
        VideoViewHolder holder = (VideoViewHolder) aHolder;

        GlideUtils.load(mContext, aBean.getHeadImg(), holder.mImageView);
        if (null != holder.mReadNum) {
            holder.mReadNum.setText(String.valueOf(aBean.getReadnumTag()));
        }
        if (null != holder.mOrganization) {
            holder.mOrganization.setText(aBean.getOrtitle());
        }
        setPlacedTopView(aBean, holder.mTitle, aPos);
        holder.itemView.setOnClickListener(view -> {
            if (null != holder.mReadNum) {
                String readNum = holder.mReadNum.getText().toString();
                holder.mReadNum.setText(Utilities.stringNumberPlus1(readNum));
            }
            if (null != mListener) {
                mListener.onItemClickListener(aPos);
            }
        });
    }

    /**
     * Type 4 rows carry no image; only title, source and read count are filled.
     */
    private void bindTextHolder(TextViewHolder aHolder, int aPos, NewsInformationBean aBean) {
        TextViewHolder holder = aHolder;
        setSameView(aBean, holder.mTitle, holder.mReadNum, holder.mOrganization, aPos);
        holder.itemView.setOnClickListener(view -> {
            if (null != holder.mReadNum) {
                String readNum = holder.mReadNum.getText().toString();
                holder.mReadNum.setText(Utilities.stringNumberPlus1(readNum));
            }
            if (null != mListener) {
                mListener.onItemClickListener(aPos);
            }
        });
    }

    /**
     * Shared by the text, three-picture and left-picture rows; each view is skipped when the
     * layout has no view with the looked-up id.
     */
    private void setSameView(NewsInformationBean aBean, TextView aTitleView, TextView aReadNum, TextView aOrganization, int aPos) {
        if (null != aTitleView) {
            setPlacedTopView(aBean, aTitleView, aPos);
        }
        if (null != aReadNum) {
            aReadNum.setText(String.valueOf(aBean.getReadnumTag()));
        }
        if (null != aOrganization) {
            aOrganization.setText(aBean.getOrtitle());
        }
    }

    @Override
    public int getItemViewType(int aPosition) {
        // Positions outside the list get the default type instead of reaching the list lookup
        // below.
        if (aPosition < 0 || aPosition >= mList.size()) {
            return TYPE_DEFAULT_VIEW;
        }
        // Show types 1 to 5 map to the type constants one to one; any other value gives
        // TYPE_DEFAULT_VIEW, for which an empty holder is created.
        int type = mList.get(aPosition).getShowtype();
        if (1 == type) {
            return TYPE_BOTTOM_PICTURE_VIEW;
        } else if (2 == type) {
            return TYPE_THREE_PICTURE_VIEW;
        } else if (3 == type) {
            return TYPE_VIDEO_VIEW;
        } else if (4 == type) {
            return TYPE_TEXT_VIEW;
        } else if (5 == type) {
            return TYPE_LEFT_PICTURE_VIEW;
        } else {
            return TYPE_DEFAULT_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when updateDataList was given null.
        return null == mList ? 0 : mList.size();
    }

    /**
     * No range check here, unlike getItemViewType; an index outside the list fails in the list's
     * get.
     */
    public NewsInformationBean getItem(int aPosition) {
        return mList.get(aPosition);
    }

    /**
     * Holder for type 4 rows; the three text views use the same ids as the bottom-picture layout.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;

        public TextViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.news_title);
            mOrganization = itemView.findViewById(R.id.left_tip);
            mReadNum = itemView.findViewById(R.id.right_read);
            itemView.setTag(mReadNum);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final TextView mPlaceTop;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_text_news);
            mOrganization = itemView.findViewById(R.id.release_name_text_news);
            mReadNum = itemView.findViewById(R.id.read_num_text_news);
            mImageView = itemView.findViewById(R.id.image1_news);
            mPlaceTop = itemView.findViewById(R.id.place_top);

            // Each holder is tied to one view type, so setting the play icon once here holds for
            // every bind of the recycled view; OnePictureLeftViewHolder hides the same icon in the
            // shared layout.
            itemView.findViewById(R.id.video_play).setVisibility(View.VISIBLE);
            itemView.setTag(mReadNum);
        }
    }

    class ThreePictureViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImgFirst;
        private final ImageView mImgSecond;
        private final ImageView mImgThird;

        public ThreePictureViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_text_news);
            mOrganization = itemView.findViewById(R.id.release_name_text_news);
            mReadNum = itemView.findViewById(R.id.read_num_text_news);
            mImgFirst = itemView.findViewById(R.id.image1_news);
            mImgSecond = itemView.findViewById(R.id.image2_news);
            mImgThird = itemView.findViewById(R.id.image3_news);
            itemView.setTag(mReadNum);
        }
    }

    /**
     * Holder for type 5 rows, looking up the same ids as VideoViewHolder.
     */
    class OnePictureLeftViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mPlaceTop;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;

        public OnePictureLeftViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title_text_news);
            mOrganization = itemView.findViewById(R.id.release_name_text_news);
            mReadNum = itemView.findViewById(R.id.read_num_text_news);
            mImageView = itemView.findViewById(R.id.image1_news);
            mPlaceTop = itemView.findViewById(R.id.place_top);

            itemView.findViewById(R.id.video_play).setVisibility(View.GONE);
            itemView.setTag(mReadNum);
        }
    }

    /**
     * Holder for type 1 rows: the image view is shown and the video_view container hidden once at
     * creation, which holds for every later bind of this view type.
     */
    class OnePictureBottomViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final RelativeLayout mVideoView;

        public OnePictureBottomViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.news_title);
            mOrganization = itemView.findViewById(R.id.left_tip);
            mReadNum = itemView.findViewById(R.id.right_read);
            mImageView = itemView.findViewById(R.id.news_image);
            itemView.setTag(mReadNum);
            mImageView.setVisibility(View.VISIBLE);
            mVideoView = itemView.findViewById(R.id.video_view);
            mVideoView.setVisibility(View.GONE);
        }
    }

}
