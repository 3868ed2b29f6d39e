/*
 * Lists search suggestions and colors every non-overlapping match of the current keyword in each
 * title. setDataList and setConst both refresh the whole list, so the highlighting follows the
 * keyword as it changes. Tapping a row passes its bean to the optional OnClickElicitItem callback.
 */
package com.pellanor.app.view.adapter.homepage;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;

import java.util.ArrayList;
import java.util.List;

public class SearchElicitListAdapter extends RecyclerView.Adapter<SearchElicitListAdapter.ItemViewHolder> {
    /**
     * This is null until setDataList is called, so getItemCount reports 0 before then.
     */
    private List<SearchElicitRepBean> mDataList ;
    private String mConst;

    public void setDataList(List<SearchElicitRepBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();

    }
    public String getConst() {
        return mConst;
    }

    public void setConst(String aConst) {
        mConst = aConst;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SearchElicitListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_elicit,parent,false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchElicitListAdapter.ItemViewHolder holder, int position) {
        // Binding happens in the holder, which needs the bean at this position.
        holder.onBind(position,mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList!=null?mDataList.size():0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mContentTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mContentTv = itemView.findViewById(R.id.content_tv);
        }

        /**
         * Works like the highlighting in the other search adapters. Example: keyword "ab" in
         * "abab" colors ranges 0–2 and 2–4.
         */
        public void onBind(int i, SearchElicitRepBean searchElicitRepBean) {
            String s = searchElicitRepBean.getTitle();
            SpannableString spannableString = new SpannableString(s);
            // 查找搜索关键字在文本中的所有位置
            int startIndex = s.indexOf(getConst());
            List<Integer> startlisst = new ArrayList<>();
            // 空关键字不做高亮，否则查找不会前进
            while (startIndex != -1 && !getConst().isEmpty()) {
                startlisst.add(startIndex);
                // 继续查找下一个匹配的关键字
                startIndex = s.indexOf(getConst(), startIndex + getConst().length());
            }
            // 为匹配的关键字设置颜色高亮
            if (!startlisst.isEmpty()) {
                for (Integer start : startlisst) {
                    // The end is exclusive, so each span covers exactly the keyword's characters.
                    int end = start + getConst().length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4830")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            mContentTv.setText(spannableString);
            // The click captures the bean rather than the position, so the callback gets the item
            // as it was bound. Clicks do nothing until a callback is set.
            itemView.setOnClickListener(v -> {
                if (onClickElicitItem!=null){
                    onClickElicitItem.onClickElicitItem(searchElicitRepBean);
                }
            });
        }
    }
    private OnClickElicitItem onClickElicitItem;

    public void setOnClickElicitItem(OnClickElicitItem onClickElicitItem) {
        this.onClickElicitItem = onClickElicitItem;
    }

    /**
     * Callback that receives the tapped suggestion's bean.
     */
    public interface OnClickElicitItem{
        void onClickElicitItem(SearchElicitRepBean bean);
    }
}
