/*
 * Draws a list of menu labels with one highlighted entry chosen by selectIndex, and reports taps
 * with the tapped position. Changing the selection or the list rebinds every row, which is how the
 * previous highlight gets cleared.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMenuAdapter extends RecyclerView.Adapter<LiveMenuAdapter.LiveMenuViewHolder> {
    private Context mContext;
    List<String> mList = new ArrayList<>();
    /**
     * Starts at 0, so the first label is highlighted before any selection. An index outside the
     * list highlights none.
     */
    private int selectIndex = 0;

    public LiveMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full rebind is needed because both the old and the new highlighted rows must redraw.
        notifyDataSetChanged();
    }

    @Override
    public LiveMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_detail_menu, parent, false);
        return new LiveMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveMenuViewHolder holder, int position) {
        holder.tvMenu.setText(mList.get(position));
        if (position == selectIndex) {
            holder.tvMenu.setBackgroundResource(R.drawable.bg_live_type_select);
            holder.tvMenu.setTextColor(mContext.getResources().getColor(R.color.fragment_text_select_color));
        } else {
            // Resource 0 clears the background, so a recycled row that was highlighted loses its
            // highlight.
            holder.tvMenu.setBackgroundResource(0);
            holder.tvMenu.setTextColor(mContext.getResources().getColor(R.color.dialogutil_text_gray));
        }
        // The listener goes on this item's own view, so each item reports its own position.
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding still receives taps.
            if (onItemClickListener != null) {
                // A tap only reports the position. The highlight moves only when the caller passes
                // the position back through setSelectIndex.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
        // Rebinds all rows, since the count and every label may change.
        notifyDataSetChanged();
    }

    class LiveMenuViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvMenu;

        public LiveMenuViewHolder(@NonNull View view) {
            super(view);
            tvMenu = view.findViewById(R.id.tv_menu);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
