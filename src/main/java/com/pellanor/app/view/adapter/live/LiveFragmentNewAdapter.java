/*
 * Shows news entries as RecyclerView rows with a cover image, title, creation time, read count and
 * comment count, and reports row taps to a listener. The list is supplied by updateDataList or
 * setItemListData. Each is followed by notifyDataSetChanged, so RecyclerView asks getItemCount
 * again and rebinds the visible rows. onBindViewHolder maps a position directly to a list index,
 * and onBindItem fills the views and installs the click handler. setOnItemClickListener has to be
 * called before any row is tapped, because the handler calls the stored listener directly.
 */
package com.pellanor.app.view.adapter.live;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.activity.live.LiveListActivity;

import java.util.List;

public class LiveFragmentNewAdapter extends RecyclerView.Adapter<ViewHolder> {

    public static final String TAG = LiveListActivity.class.getSimpleName();
    private List<NewsInformationBean> mLiveDataList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public LiveFragmentNewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            Log.e(TAG, "onBindViewHolder: holder == null position:" + position);
        }
        onBindItem(holder, getItem(position));
    }

    private void onBindItem(ViewHolder holder, NewsInformationBean data) {
        ImageView imageView = holder.getView(R.id.item_fragment_new_iv);
        TextView titleTextView = holder.getView(R.id.item_fragment_new_title);
        TextView timeTextView = holder.getView(R.id.item_fragment_new_tv1);
        TextView readNumTextView = holder.getView(R.id.item_fragment_new_tv2);
        TextView commentCountTextView = holder.getView(R.id.item_fragment_new_tv3);
        // The image is loaded through GlideUtils with the context given to the constructor, not
        // the parent view's context.
        GlideUtils.load(mContext, data.getImg(), imageView);
        titleTextView.setText(data.getNewstitle());
        timeTextView.setText(data.getCreatetime());
        // Each count is joined to a fixed suffix string, so the number appears exactly as the bean
        // returns it. For example, 42 becomes "42" followed by the suffix.
        readNumTextView.setText(data.getReadnum() + "人已阅读");
        commentCountTextView.setText(data.getCommentCountNew() + "条评论");
        // The lambda captures this row's bean. A recycled view therefore gets a fresh handler tied
        // to its new item on every bind.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(data));
    }

    /**
     * This accepts null, which empties the adapter. setItemListData ignores null instead.
     */
    public void updateDataList(List<NewsInformationBean> data) {
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLiveDataList == null ? 0 : mLiveDataList.size();
    }

    /**
     * There is no header offset, so position n reads list index n.
     */
    public NewsInformationBean getItem(int position) {
        return mLiveDataList.get(position);
    }

    public void setItemListData(List<NewsInformationBean> data) {
        if (data == null) {
            return;
        }
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    public List<NewsInformationBean> getItemListData() {
        return mLiveDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(NewsInformationBean data);
    }
}
