/*
 * Shows a list of filter strings and colours the one equal to the current selection. A tap stores
 * the tapped string as the selection, passes the position and the adapter's type tag to the
 * listener, then redraws every row so the highlight moves. The type value from setType is only
 * handed back unchanged in the callback, with -1 as the default.
 */
package com.pellanor.app.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanAdapter extends RecyclerView.Adapter<ShaiXuanAdapter.ShaiXuanViewHoder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Returned as-is in each click callback, so one listener can tell several of these adapters
     * apart.
     */
    private int type = -1;
    /**
     * Matched against row text rather than a position, so a selection survives list reordering.
     * Duplicate strings would all be highlighted.
     */
    private String mSelected;

    public ShaiXuanAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ShaiXuanViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shaixuan_title, parent, false);
        return new ShaiXuanViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ShaiXuanViewHoder hoder, int position) {

        String s = mList.get(position);
        hoder.tv_name.setText(s);
        // While nothing is selected, no colour is set, and rows keep whatever text colour the view
        // already has.
        if (mSelected != null) {
            if (mSelected.equals(s)) {
                hoder.tv_name.setTextColor(Color.parseColor("#FB4830"));
            } else {
                hoder.tv_name.setTextColor(Color.parseColor("#666666"));
            }
        }
        hoder.itemView.setOnClickListener((view) -> {
            // The selection changes only when a listener is registered. Without one, a tap neither
            // selects nor redraws.
            if (onItemClickListener != null) {
                mSelected = s;
                onItemClickListener.onItemClick(view, position, type);
                // Redraws every row because the old highlighted row's position is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Does not redraw; a caller setting the selection from outside must notify the adapter.
     */
    public void setSelected(String selected) {
        this.mSelected = selected;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShaiXuanViewHoder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ShaiXuanViewHoder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int type);
    }
}
