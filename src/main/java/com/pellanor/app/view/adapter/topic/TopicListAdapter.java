/*
 * Binds a list of TopicBean.RecordsBean items to RecyclerView rows that show a cover image and a
 * title. The current search text is coloured inside each title, and pinned topics get a 置顶 label
 * unless the adapter is in home mode. setDataSource supplies the list, setSearchContent supplies
 * the keyword and setInHome sets the layout mode, and onBindViewHolder reads all three at bind
 * time. Row taps go to the OnTopicItemClickListener given to the constructor, and three nested
 * decorations add spacing for the different hosts.
 */
package com.pellanor.app.view.adapter.topic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;

import java.util.List;

/**
 * @Description: 话题列表
 */

public class TopicListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private List<TopicBean.RecordsBean> mTopicList;
    private OnTopicItemClickListener onTopicItemClickListener;
    private boolean inHome; //是否是在首页使用
    /**
     * Keyword to colour in titles; getSearchContent reads null as the empty string.
     */
    private String mSearchContent;

    public String getSearchContent() {
        // Mapping null to "" keeps indexOf in onBindViewHolder from receiving null. An empty
        // keyword matches at index 0 and yields a zero-length span.
        return mSearchContent == null ? "" : mSearchContent;
    }

    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    /**
     * onCreateViewHolder reads this flag to pick the row layout for holders it creates, and
     * onBindViewHolder reads it to suppress the pinned label; notifyDataSetChanged rebinds the
     * rows.
     */
    public void setInHome(boolean inHome) {
        this.inHome = inHome;
        notifyDataSetChanged();
    }

    public TopicListAdapter(Context context, OnTopicItemClickListener onTopicItemClickListener) {
        mContext = context;
        this.onTopicItemClickListener = onTopicItemClickListener;
    }

    public interface OnTopicItemClickListener {
        void onTopicItemClick(TopicBean.RecordsBean recordsBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在首页中使用的话题外层布局不一样
        if (inHome) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_home, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView topicImage = (ImageView) holder.getView(R.id.topic_image);
        TextView topicTitle = (TextView) holder.getView(R.id.topic_title);
        TopicBean.RecordsBean recordsBean = mTopicList.get(position);
        GlideUtils.load(mContext, recordsBean.getCoverUrl(), topicImage);
        String title = recordsBean.getTitle();
        //是否置顶，置顶则显示置顶标签
        if (recordsBean.getIsTop() == 1 && !inHome) {
            // A single placeholder character is put in front of the title so the label span has a
            // character to cover. The keyword search runs over this prefixed text, so its offsets
            // already include the placeholder. For example, the title "Hiking Club" with the
            // keyword "Club" becomes "1Hiking Club", which gives start 8 and a span from 8 to 12.
            StringBuilder tagStr = new StringBuilder();
            tagStr.append("1").append(title);
            SpannableString ss = new SpannableString(tagStr);
            //设置话题标题中的关键字
            int start = tagStr.indexOf(getSearchContent());
            if (start != -1) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")),//前景色
                        start, start + getSearchContent().length(),//设置的开始位置和结束位置
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            PlacedTopBackgroundView imageSpan = new PlacedTopBackgroundView(mContext, R.color.top_label, "置顶");
            imageSpan.setBgHeight(22);
            imageSpan.setRightMarginDpValue(8);
            // The label covers only the placeholder at index 0, leaving the title characters and
            // any keyword colour span after it as they are.
            ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topicTitle.setText(ss);
        } else {
            // Unpinned topics, and every topic in home mode, use the bare title, so a match at
            // index 0 colours from the first character.
            SpannableString ss = new SpannableString(title);
            //设置话题标题中的关键字
            int start = title.indexOf(getSearchContent());
            if (start != -1) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")),//前景色
                        start, start + getSearchContent().length(),//设置的开始位置和结束位置
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            topicTitle.setText(ss);
        }
        // The lambda captures the position this row was bound with and reads the item from the
        // current list at tap time.
        holder.itemView.setOnClickListener(v -> onTopicItemClickListener.onTopicItemClick(mTopicList.get(position)));
    }

    /**
     * A null list is ignored and the previous list is kept; any other list is held by reference
     * and all rows are rebound.
     */
    public void setDataSource(List<TopicBean.RecordsBean> topicList) {
        if (topicList == null) {
            return;
        }
        mTopicList = topicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports zero until setDataSource supplies a list, so onBindViewHolder is never asked for
        // rows while mTopicList is null.
        if (mTopicList == null) {
            return 0;
        }
        return mTopicList.size();
    }

    /**
     * Adds a dp_25 top gap above the item at adapter position 0 only; other items get no offset.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int top = parent.getResources().getDimensionPixelSize(
                    R.dimen.dp_25);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = top;
            }
        }
    }

    /**
     * Gives the first item the same dp_25 top gap as ItemDecoration, and gives every item dp_17 on
     * both the left and the right.
     */
    public static class InListItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int top = parent.getResources().getDimensionPixelSize(
                    R.dimen.dp_25);

            int left = parent.getResources().getDimensionPixelSize(
                    R.dimen.dp_17);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = top;
            }

            outRect.left = left;
            outRect.right = left;
        }
    }

    /**
     * Gives the first item a dp_12 left offset and every other item dp_5, with no top, right or
     * bottom offset.
     */
    public static class InHomeItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            int left = parent.getResources().getDimensionPixelSize(R.dimen.dp_12);

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = left;
            } else {
                outRect.left = parent.getResources().getDimensionPixelSize(
                        R.dimen.dp_5);
            }

        }
    }
}
