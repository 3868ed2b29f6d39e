/*
 * Builds the rows of a topic search result list from topic records. Each title gets a label drawn
 * in front of it, and every occurrence of the search keyword is coloured. The keyword must be set
 * with setConst and the records with setDataSource before rows are bound, because binding reads
 * both. Row clicks go to the listener given to the constructor, along with the record at that row.
 * The nested decoration adds vertical spacing between rows.
 */
package com.pellanor.app.view.adapter.homepage;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.pellanor.app.view.widgets.customview.PlacedTopBackgroundView;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchGroupAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Null until setDataSource gets a non-null list. getItemCount reports zero in that state, so
     * binding never reads it while it is null.
     */
    private List<TopicBean.RecordsBean> mTopicList;

    private TopicListAdapter.OnTopicItemClickListener onTopicItemClickListener;

    public String getConst() {
        return mConst == null ? "" : mConst;
    }

    public void setConst(String mConst) {
        this.mConst = mConst;
    }

    /**
     * Search keyword used for highlighting. Null is read as an empty string through getConst,
     * which turns highlighting off.
     */
    private String mConst;

    public TopicSearchGroupAdapter(TopicListAdapter.OnTopicItemClickListener onTopicItemClickListener) {
        this.onTopicItemClickListener = onTopicItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_for_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView view = holder.getView(R.id.topic_title);
        // The leading "0" is a placeholder character that the label span at index 0 later covers.
        // Keyword positions are found in this prefixed text so they match the spannable: for title
        // "abc" and keyword "b", the text is "0abc" and the match is at index 2.
        String text = "0" + mTopicList.get(position).getTitle();
        SpannableString spannableString = new SpannableString(text);
        // An empty keyword starts at -1 and skips the loop. indexOf("") would return a match at
        // the same index each time and never move past it.
        int index = getConst().isEmpty() ? -1 : text.indexOf(getConst()); //获取关键字第一次出现在字符串中的位置
        List<Integer> indexList = new ArrayList<>();
        while (index != -1) {
            indexList.add(index);
            // The search resumes after the end of the previous match, so matches never overlap:
            // keyword "aa" in "0aaaa" gives indices 1 and 3.
            index = text.indexOf(getConst(), index + getConst().length());
        }
        if (!indexList.isEmpty()) {
            for (Integer i : indexList) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")),
                        i, i + getConst().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        PlacedTopBackgroundView placedTopBackgroundView = new PlacedTopBackgroundView(holder.itemView.getContext(),
                R.color.topic_search_label,
                R.color.topic_search_text_color, "专题");
        placedTopBackgroundView.setRightMarginDpValue(5);
        // Covers only the placeholder character, so the label sits in front of the title text.
        spannableString.setSpan(placedTopBackgroundView, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
        // The position is captured at bind time, so the click reports the record that was bound to
        // this row.
        holder.itemView.setOnClickListener(v -> {
            onTopicItemClickListener.onTopicItemClick(mTopicList.get(position));
        });
    }

    public void setDataSource(List<TopicBean.RecordsBean> topicList) {
        // A null list is ignored and the previous data stays shown.
        if (topicList == null) return;
        this.mTopicList = topicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mTopicList == null ? 0 : mTopicList.size();
    }

    public static class InSearchItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Despite its name, spanCount holds a pixel spacing read from the dp_25 dimension.
            int spanCount = parent.getResources().getDimensionPixelSize(R.dimen.dp_25);
            int pos = parent.getChildAdapterPosition(view);//获取view 的下标
            // Every row except the one at adapter position 0 gets the top offset, so there is no
            // gap above the first row.
            if (pos != 0) {
                outRect.top = spanCount;
            }
        }
    }

}
