/*
 * Shows a list of news beans in a RecyclerView, choosing one of five row layouts from each bean's
 * showtype. getItemViewType maps showtype to a view type, createViewHolderByType inflates the
 * matching layout, and onBindViewHolder sends each holder to its bind method, which fills the
 * title, read count, publisher and images. Every title goes through setPlacedTopView, which
 * colours each match of the search keyword mConst and may prefix a pinned label. Row clicks add
 * one to the shown read count and pass the bound position to the OnItemClickListener. The keyword
 * and showTopTip are read only when a row is bound, so set them before binding or refreshing.
 */
package com.pellanor.app.view.adapter.news;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids double as the bean's showtype codes, so getItemViewType can return a known
     * showtype unchanged.
     */
    private static final int TYPE_BOTTOM_PICTURE_VIEW = 1;
    private static final int TYPE_THREE_PICTURE_VIEW = 2;
    private static final int TYPE_VIDEO_VIEW = 3;
    private static final int TYPE_TEXT_VIEW = 4;
    private static final int TYPE_LEFT_PICTURE_VIEW = 5;
    /**
     * Any unknown showtype maps here, and createViewHolderByType sends it to the default branch,
     * which builds a text row.
     */
    private static final int TYPE_DEFAULT_VIEW = -1;
    private Context mContext;
    /**
     * Starts empty so getItemCount and addDataList work before any data is set; updateDataList
     * replaces this reference with the caller's list.
     */
    private List<NewsInformationBean> mList = new ArrayList<>();
    /**
     * When false, titles only get keyword colouring and never the pinned label, whatever the
     * bean's isTop value.
     */
    private boolean mNeedShowTopTip = true;
    private OnItemClickListener mListener;
    /**
     * The keyword to highlight in titles; null or empty turns highlighting off through getConst.
     */
    private String mConst;

    /**
     * Maps null to an empty string so setPlacedTopView can call isEmpty, length and indexOf
     * without null checks.
     */
    public String getConst() {
        if (mConst == null) {
            return "";
        }
        return mConst;
    }

    public void setConst(String aConst) {
        mConst = aConst;
    }

    public void showTopTip(boolean yesOrNo) {
        mNeedShowTopTip = yesOrNo;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later addDataList calls append into
     * that same object; passing null makes getItemCount report 0.
     */
    public void updateDataList(List<NewsInformationBean> beans) {
        this.mList = beans;
        notifyDataSetChanged();
    }

    /**
     * With a null list the new beans are dropped, but a full refresh still runs.
     */
    public void addDataList(List<NewsInformationBean> beans) {
        if (mList != null) {
            mList.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public SearchNewsInformationAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Unlike updateDataList, this copies the given beans into the adapter's own list, and a null
     * list leaves it empty.
     */
    public SearchNewsInformationAdapter(Context context, List<NewsInformationBean> beans) {
        this.mContext = context;
        if (beans != null) {
            mList.addAll(beans);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderByType(parent, viewType);
    }

    /**
     * Video and left-picture rows inflate the same layout; their holders differ only in whether
     * the play icon is shown. The bottom-picture row reuses the video layout with its video
     * container hidden, and TYPE_DEFAULT_VIEW falls through to the text layout.
     */
    private RecyclerView.ViewHolder createViewHolderByType(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BOTTOM_PICTURE_VIEW:
                holder = new OnePictureBottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_video_type_layout, parent, false));
                break;
            case TYPE_LEFT_PICTURE_VIEW:
                holder = new OnePictureLeftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_with_left_picture3, parent, false));
                break;
            case TYPE_THREE_PICTURE_VIEW:
                holder = new ThreePictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_with_three_pictures, parent, false));
                break;
            case TYPE_VIDEO_VIEW:
                holder = new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_news_with_left_picture3, parent, false));
                break;
            case TYPE_TEXT_VIEW:
            default:
                holder = new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_text_type_layout3, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class extends ViewHolder directly, so exactly one instanceof branch matches
        // any holder built by createViewHolderByType.
        NewsInformationBean bean = mList.get(position);
        if (holder instanceof TextViewHolder) {
            bindTextHolder(holder, position, bean);
        } else if (holder instanceof VideoViewHolder) {
            bindVideoHolder(holder, position, bean);
        } else if (holder instanceof ThreePictureViewHolder) {
            bindThreePictureHolder(holder, position, bean);
        } else if (holder instanceof OnePictureLeftViewHolder) {
            bindLeftPictureHolder(holder, position, bean);
        } else if (holder instanceof OnePictureBottomViewHolder) {
            bindBottomPictureHolder(holder, position, bean);
        }
    }

    /** 下部大图 */
    private void bindBottomPictureHolder(@NonNull RecyclerView.ViewHolder holder, int position, NewsInformationBean bean) {
        final OnePictureBottomViewHolder bottomHolder = (OnePictureBottomViewHolder) holder;
        GlideUtils.load(mContext, bean.getHeadImg(), bottomHolder.mImageView);
        // The views are looked up by id and may be null if the layout lacks that id, so each one
        // is checked before use.
        if (bottomHolder.mReadNum != null) {
            // Bottom-picture and video rows show the bare read count, while setSameView rows add a
            // separator and the 已读 suffix.
            bottomHolder.mReadNum.setText(String.valueOf(bean.getReadnumTag()));
        }
        if (bottomHolder.mOrganization != null) {
            bottomHolder.mOrganization.setText(bean.getOrtitle());
        }
        setPlacedTopView(bean, bottomHolder.mTitle, position);
        // The click raises only the displayed count, not the bean, so a later rebind shows the
        // bean's value again. For example, "12" becomes "13" until the row is bound again.
        bottomHolder.itemView.setOnClickListener(view -> {
            if (bottomHolder.mReadNum != null) {
                bottomHolder.mReadNum.setText(Utilities.stringNumberPlus1(bottomHolder.mReadNum.getText().toString()));
            }
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    /**
     * Colours keyword matches in the bean's title and, when top tips are on and isTop is not 2,
     * prefixes the pinned label. The search resumes after each match, so matches never overlap.
     * For keyword "ab" in "abab ab", spans cover [0,2), [2,4) and [5,7); for "aa" in "aaa", only
     * [0,2) is coloured.
     */
    private void setPlacedTopView(NewsInformationBean bean, TextView title, int position) {
        String str = bean.getNewstitle();
        // With top tips off, this branch returns early and isTop is never read.
        if (!mNeedShowTopTip) {
            SpannableString spannableString = new SpannableString(str);
            int index = getConst().isEmpty() ? -1 : str.indexOf(getConst());
            List<Integer> keywords = new ArrayList<>();
            while (index != -1) {
                keywords.add(index);
                index = str.indexOf(getConst(), index + getConst().length());
            }
            if (!keywords.isEmpty()) {
                for (Integer keyword : keywords) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                    spannableString.setSpan(colorSpan, keyword, keyword + getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            title.setText(spannableString);
            return;
        }
        // Reads the bean through position; the bind methods pass mList.get(position) as bean, so
        // both refer to the same item.
        if (mList.get(position).getIsTop() == 2) {
            SpannableString spannableString = new SpannableString(str);
            int index = getConst().isEmpty() ? -1 : str.indexOf(getConst());
            List<Integer> keywords = new ArrayList<>();
            while (index != -1) {
                keywords.add(index);
                index = str.indexOf(getConst(), index + getConst().length());
            }
            if (!keywords.isEmpty()) {
                for (Integer keyword : keywords) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                    spannableString.setSpan(colorSpan, keyword, keyword + getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            title.setText(spannableString);
        } else {
            // the leading "1" is a placeholder replaced by the top label span
            SpannableString spannableString = new SpannableString("1" + str);
            // Match indexes are found in str without the prefix, so the spans below shift every
            // index by one. A keyword at 3 in str is coloured over [4, 4 + length) in the prefixed
            // text.
            int index = getConst().isEmpty() ? -1 : str.indexOf(getConst());
            List<Integer> keywords = new ArrayList<>();
            while (index != -1) {
                keywords.add(index);
                index = str.indexOf(getConst(), index + getConst().length());
            }
            if (!keywords.isEmpty()) {
                for (Integer keyword : keywords) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FB4830"));
                    spannableString.setSpan(colorSpan, keyword + 1, keyword + 1 + getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // The label span carries the text 置顶 with the top_label colour and is placed over the
            // first character. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from widening into the title text
            // beside it.
            PlacedTopBackgroundView view = new PlacedTopBackgroundView(mContext, R.color.top_label, "置顶");
            view.setRightMarginDpValue(5);
            spannableString.setSpan(view, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        }
    }

    private void bindLeftPictureHolder(@NonNull RecyclerView.ViewHolder holder, int position, NewsInformationBean bean) {
        final OnePictureLeftViewHolder leftHolder = (OnePictureLeftViewHolder) holder;
        // The layout's own pinned marker is hidden, because setPlacedTopView draws the label
        // inside the title instead.
        leftHolder.mPlaceTop.setVisibility(View.GONE);
        setSameView(bean, leftHolder.mTitle, leftHolder.mReadNum, leftHolder.mOrganization, leftHolder.mOrgAvatarCiv, position);
        GlideUtils.load(mContext, bean.getHeadImg(), leftHolder.mImageView);
        leftHolder.itemView.setOnClickListener(view -> {
            if (leftHolder.mReadNum != null) {
                leftHolder.mReadNum.setText(Utilities.stringNumberPlus1(leftHolder.mReadNum.getText().toString()));
            }
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    private void bindThreePictureHolder(@NonNull RecyclerView.ViewHolder holder, int position, NewsInformationBean bean) {
        final ThreePictureViewHolder threeHolder = (ThreePictureViewHolder) holder;
        // Three-picture rows have no avatar view, so null is passed and setSameView skips the
        // avatar load.
        setSameView(bean, threeHolder.mTitle, threeHolder.mReadNum, threeHolder.mOrganization, null, position);
        GlideUtils.load(mContext, bean.getImgurl1(), threeHolder.mImgFirst);
        GlideUtils.load(mContext, bean.getImgurl2(), threeHolder.mImgSecond);
        GlideUtils.load(mContext, bean.getImgurl3(), threeHolder.mImgThird);
        threeHolder.itemView.setOnClickListener(view -> {
            if (threeHolder.mReadNum != null) {
                threeHolder.mReadNum.setText(Utilities.stringNumberPlus1(threeHolder.mReadNum.getText().toString()));
            }
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    /**
     * Fills the row like bindBottomPictureHolder, but loads into the video-style layout whose play
     * icon VideoViewHolder made visible.
     */
    private void bindVideoHolder(@NonNull RecyclerView.ViewHolder holder, int position, NewsInformationBean bean) {
        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        GlideUtils.load(mContext, bean.getHeadImg(), videoHolder.mImageView);
        if (videoHolder.mReadNum != null) {
            videoHolder.mReadNum.setText(String.valueOf(bean.getReadnumTag()));
        }
        if (videoHolder.mOrganization != null) {
            videoHolder.mOrganization.setText(bean.getOrtitle());
        }
        setPlacedTopView(bean, videoHolder.mTitle, position);
        videoHolder.itemView.setOnClickListener(view -> {
            if (videoHolder.mReadNum != null) {
                videoHolder.mReadNum.setText(Utilities.stringNumberPlus1(videoHolder.mReadNum.getText().toString()));
            }
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    /**
     * Text rows load no content image; only the avatar, title, count and publisher are filled
     * through setSameView.
     */
    private void bindTextHolder(RecyclerView.ViewHolder holder, int position, NewsInformationBean bean) {
        final TextViewHolder textHolder = (TextViewHolder) holder;
        setSameView(bean, textHolder.mTitle, textHolder.mReadNum, textHolder.mOrganization, textHolder.mOrgAvatarCiv, position);
        textHolder.itemView.setOnClickListener(view -> {
            if (textHolder.mReadNum != null) {
                textHolder.mReadNum.setText(Utilities.stringNumberPlus1(textHolder.mReadNum.getText().toString()));
            }
            if (mListener != null) {
                mListener.onItemClickListener(position);
            }
        });
    }

    /**
     * Shared filling for text, left-picture and three-picture rows; each view argument may be null
     * and is then skipped. A read count of 12 shows as "  |  12已读".
     */
    private void setSameView(NewsInformationBean bean, TextView title, TextView numText, TextView organization, CircleImageView civ, int position) {
        if (title != null) {
            setPlacedTopView(bean, title, position);
        }
        if (numText != null) {
            numText.setText("  |  " + bean.getReadnumTag() + "已读");
        }
        if (organization != null) {
            organization.setText(bean.getOrtitle());
        }
        if (civ != null) {
            // The round avatar uses the bean's headpic and a load without cross-fade, unlike the
            // content images, which use headImg or imgurl fields.
            GlideUtils.loadNoCrossFade(mContext, bean.getHeadpic(), civ);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A known showtype from 1 to 5 is returned as is; any other value, such as 0, becomes
        // TYPE_DEFAULT_VIEW and is shown with the text layout.
        if (position >= 0 && position <= mList.size()) {
            int showtype = mList.get(position).getShowtype();
            if (TYPE_BOTTOM_PICTURE_VIEW == showtype) {
                return TYPE_BOTTOM_PICTURE_VIEW;
            } else if (TYPE_THREE_PICTURE_VIEW == showtype) {
                return TYPE_THREE_PICTURE_VIEW;
            } else if (TYPE_VIDEO_VIEW == showtype) {
                return TYPE_VIDEO_VIEW;
            } else if (TYPE_TEXT_VIEW == showtype) {
                return TYPE_TEXT_VIEW;
            } else if (TYPE_LEFT_PICTURE_VIEW == showtype) {
                return TYPE_LEFT_PICTURE_VIEW;
            }
        }
        return TYPE_DEFAULT_VIEW;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through updateDataList.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Reads straight from the list without a bounds check, so the caller must pass a valid
     * position.
     */
    public NewsInformationBean getItem(int position) {
        return mList.get(position);
    }

    /** 文字类型 */
    class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final CircleImageView mOrgAvatarCiv;
        private final TextView mReadNum;

        /**
         * The ids come from news_text_type_layout3. The read-count view is stored as the item
         * view's tag, so it can be reached from the item view alone.
         */
        public TextViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.news_title);
            mOrganization = view.findViewById(R.id.left_tip);
            mReadNum = view.findViewById(R.id.right_read);
            mOrgAvatarCiv = view.findViewById(R.id.org_avatar_civ);
            view.setTag(mReadNum);
        }
    }

    /** 一个图片在左*/
    class OnePictureLeftViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final CircleImageView mOrgAvatarCiv;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final TextView mPlaceTop;

        public OnePictureLeftViewHolder(@NonNull View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_text_news);
            mOrganization = view.findViewById(R.id.release_name_text_news);
            mReadNum = view.findViewById(R.id.read_num_text_news);
            mImageView = view.findViewById(R.id.image1_news);
            mPlaceTop = view.findViewById(R.id.place_top);
            mOrgAvatarCiv = view.findViewById(R.id.org_avatar_civ);
            // This layout is shared with VideoViewHolder. The play icon is hidden here and shown
            // there, so the layout must contain video_play or this line throws.
            View pay = view.findViewById(R.id.video_play);
            pay.setVisibility(View.GONE);
            view.setTag(mReadNum);
        }
    }

    /** 一个图片在下方 */
    class OnePictureBottomViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final RelativeLayout mVideoView;

        /**
         * Reuses the video item layout as a large-picture row by forcing the image visible and
         * hiding the video container.
         */
        public OnePictureBottomViewHolder(@NonNull View view) {
            super(view);
            mTitle = view.findViewById(R.id.news_title);
            mOrganization = view.findViewById(R.id.left_tip);
            mReadNum = view.findViewById(R.id.right_read);
            mImageView = view.findViewById(R.id.news_image);
            view.setTag(mReadNum);
            // Forcing visibility here makes the picture appear whatever visibility the layout sets
            // for news_image.
            mImageView.setVisibility(View.VISIBLE);
            mVideoView = view.findViewById(R.id.video_view);
            mVideoView.setVisibility(View.GONE);
        }
    }

    /** 三个图片 */
    class ThreePictureViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final TextView mReadNum;
        private final ImageView mImgFirst;
        private final ImageView mImgSecond;
        private final ImageView mImgThird;

        /**
         * Fills three image slots, one for each imgurl field, in the three-picture layout.
         */
        public ThreePictureViewHolder(@NonNull View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_text_news);
            mOrganization = view.findViewById(R.id.release_name_text_news);
            mReadNum = view.findViewById(R.id.read_num_text_news);
            mImgFirst = view.findViewById(R.id.image1_news);
            mImgSecond = view.findViewById(R.id.image2_news);
            mImgThird = view.findViewById(R.id.image3_news);
            view.setTag(mReadNum);
        }
    }

    /** 视频类型 */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mOrganization;
        private final CircleImageView mOrgAvatarCiv;
        private final TextView mReadNum;
        private final ImageView mImageView;
        private final TextView mPlaceTop;

        public VideoViewHolder(@NonNull View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_text_news);
            mOrganization = view.findViewById(R.id.release_name_text_news);
            mReadNum = view.findViewById(R.id.read_num_text_news);
            mImageView = view.findViewById(R.id.image1_news);
            mPlaceTop = view.findViewById(R.id.place_top);
            mOrgAvatarCiv = view.findViewById(R.id.org_avatar_civ);
            View pay = view.findViewById(R.id.video_play);
            // Visibility is set on every construction because the icon's state differs between the
            // two holder types that share this layout.
            pay.setVisibility(View.VISIBLE);
            view.setTag(mReadNum);
        }
    }

    /**
     * Receives the adapter position captured when the row was bound, after the displayed read
     * count has already been raised.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

}
