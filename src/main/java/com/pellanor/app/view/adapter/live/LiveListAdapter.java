/*
 * Feeds a live-stream list that can begin with an optional image banner. The header exists only
 * after setHeaderDrawable stores a non-null drawable. From then on, getItemCount adds one row,
 * getItemViewType marks position 0 as the header, and getItem shifts later positions down by one
 * to reach the list. Stream rows show a cover, title, anchor avatar and name, and a visitor count.
 * Taps are passed to the listener given to the constructor.
 */
package com.pellanor.app.view.adapter.live;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.live.LiveTvListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.activity.live.LiveListActivity;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final String TAG = LiveListActivity.class.getSimpleName();

    /**
     * The two view type values only need to differ from each other. ITEM_TYPE_ITEM equals
     * Integer.MIN_VALUE.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_ITEM = -2147483648;

    private List<LiveTvListBean.Data> mLiveDataList;
    /**
     * Doubles as the header flag through hasHeader. While it is null, no header row exists and no
     * position offset is applied.
     */
    private Drawable mHeaderDrawable;

    private LiveListActivity.OnLiveClickListener mOnItemClickListener;

    public LiveListAdapter(LiveListActivity.OnLiveClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Position 0 is the header only while a header drawable is set. Every other position, and
     * every position when there is no header, is a stream row.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return ITEM_TYPE_HEADER;
            } else {
                return ITEM_TYPE_ITEM;
            }
        } else {
            return ITEM_TYPE_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen from the type that getItemViewType returned for the position being
        // created.
        if (viewType == ITEM_TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list_header, parent, false);
            return new ViewHolder(itemView);
        } else if (viewType == ITEM_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
            return new ViewHolder(itemView);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            Log.e(TAG, "onBindViewHolder: holder == null position:" + position);
        }
        // The type is worked out again from the position, so the header check always agrees with
        // the count reported by getItemCount.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            onBindHeader(holder);
        } else if (getItemViewType(position) == ITEM_TYPE_ITEM) {
            onBindItem(holder, getItem(position));
        }
    }

    private void onBindItem(ViewHolder holder, LiveTvListBean.Data data) {
        ImageView liveImage = holder.getView(R.id.live_item_image);
        TextView liveTitle = holder.getView(R.id.live_item_title);
        CircleImageView headerImage = holder.getView(R.id.anchor_header_image);
        TextView anchorName = holder.getView(R.id.anchor_name);
        TextView watcherNum = holder.getView(R.id.watcher_num);
        // Placeholder content when no data is available
        if(data==null){
            liveTitle.setText("李老师开播啦");
            // In this branch the cover image is left as it was, and the click handler below still
            // passes the null bean to the listener.
            headerImage.setImageResource(R.drawable.app_logo);
            anchorName.setText("李老师");
            watcherNum.setText("5000人");
        } else {
            liveTitle.setText(data.getTitle());
            GlideUtils.load(holder.itemView.getContext(), data.getCoverImage(), liveImage);
            GlideUtils.load(holder.itemView.getContext(), data.getUserAvator(), headerImage);
            anchorName.setText(data.getUserName());
            // The visit count is joined to a fixed suffix. For example, 120 is shown as "120"
            // followed by the suffix.
            watcherNum.setText(data.getVisitCount() + "人");
        }
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onLiveClick(data));
    }

    private void onBindHeader(ViewHolder holder) {
        RoundRectImageView headerImage = holder.getView(R.id.live_list_header_image);
        headerImage.setImageDrawable(mHeaderDrawable);
    }

    private boolean hasHeader() {
        return mHeaderDrawable != null;
    }

    /**
     * With a header, position 3 reads list index 2. Without a header, the index equals the
     * position. Position 0 is never passed here while a header exists, because it binds as the
     * header.
     */
    public LiveTvListBean.Data getItem(int position) {
        int realPosition = position;
        if (hasHeader()) {
            realPosition = position - 1;
        }
        return mLiveDataList.get(realPosition);
    }

    /**
     * A null drawable is ignored. Once a header has been set, this method cannot remove it.
     */
    public void setHeaderDrawable(Drawable headerDrawable) {
        if (headerDrawable == null) {
            return;
        }
        mHeaderDrawable = headerDrawable;
        notifyDataSetChanged();
    }

    public void setItemListData(List<LiveTvListBean.Data> data) {
        if (data == null) {
            return;
        }
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    public List<LiveTvListBean.Data> getItemListData() {
        return mLiveDataList;
    }

    /**
     * For example, 5 streams plus a header gives 6 rows. With no list and no header the count is
     * 0.
     */
    @Override
    public int getItemCount() {
        int cout = mLiveDataList == null ? 0 : mLiveDataList.size();
        cout = hasHeader() ? cout + 1 : cout;
        return cout;
    }
}
