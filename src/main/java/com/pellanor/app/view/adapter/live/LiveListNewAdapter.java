/*
 * Shows live sessions as rows with a cover image, a title and a status badge, and hands tapped
 * rows to an ItemClickListener. The list comes from updateDataList or setItemListData, and
 * positions map directly to list indexes. The nested PaddingDecoration adds a fixed top gap to
 * every row when it is attached to the RecyclerView.
 */
package com.pellanor.app.view.adapter.live;

import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.activity.live.LiveListActivity;

import java.util.List;

public class LiveListNewAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final String TAG = LiveListActivity.class.getSimpleName();

    /**
     * Null until a list is supplied, and while null getItemCount reports zero rows.
     */
    private List<LiveListNewBean.LiveListBean.LiveListDetailsBean> mLiveDataList;
    private ItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null) {
            Log.e(TAG, "onBindViewHolder: holder == null position:" + position);
        }
        onBindItem(holder, getItem(position));
    }

    private void onBindItem(ViewHolder holder, LiveListNewBean.LiveListBean.LiveListDetailsBean data) {
        ImageView bgView = holder.getView(R.id.item_live_bg_iv);
        TextView liveStateTextView = holder.getView(R.id.item_live_new_iv);
        TextView liveTitleTextView = holder.getView(R.id.item_live_new_title_tv);
        // The image is loaded with the image view's own context, because this adapter stores no
        // context.
        GlideUtils.load(bgView.getContext(), data.getCoverImg(), bgView);
        liveTitleTextView.setText(data.getTitle());
        // Each status value gets its own fixed label. Status 1 uses the red background, and 0, 2
        // and 3 use the gray one. Any other value leaves the text and background from whatever
        // item the recycled view last showed.
        switch (data.getStatus()) {
            case 0:
                liveStateTextView.setText("未开播");
                liveStateTextView.setBackgroundResource(R.drawable.item_live_list_text_gray_bg);
                break;
            case 1:
                liveStateTextView.setText("直播中");
                liveStateTextView.setBackgroundResource(R.drawable.item_live_list_text_red_bg);
                break;
            case 2:
                liveStateTextView.setText("已结束");
                liveStateTextView.setBackgroundResource(R.drawable.item_live_list_text_gray_bg);
                break;
            case 3:
                liveStateTextView.setText("回放");
                liveStateTextView.setBackgroundResource(R.drawable.item_live_list_text_gray_bg);
                break;
            default:
                break;
        }
        // The listener must be set through setOnItemClickListener before a tap, since the handler
        // calls it directly.
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClickListener(data));
    }

    @Override
    public int getItemCount() {
        return mLiveDataList == null ? 0 : mLiveDataList.size();
    }

    public LiveListNewBean.LiveListBean.LiveListDetailsBean getItem(int position) {
        return mLiveDataList.get(position);
    }

    /**
     * Accepts null, which empties the list. setItemListData ignores null instead.
     */
    public void updateDataList(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> data) {
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, so the current rows stay shown.
     */
    public void setItemListData(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> data) {
        if (data == null) {
            return;
        }
        mLiveDataList = data;
        notifyDataSetChanged();
    }

    public List<LiveListNewBean.LiveListBean.LiveListDetailsBean> getItemListData() {
        return mLiveDataList;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClickListener(LiveListNewBean.LiveListBean.LiveListDetailsBean data);
    }

    /**
     * Sets only a top offset, taken in pixels from the dp_5 dimension resource. Consecutive rows
     * are separated by that amount, and the first row is pushed down by it as well.
     */
    public static class PaddingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base implementation zeroes the rect first, so left, right and bottom stay 0.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
        }
    }
}
