/*
 * Draws a menu of text labels. The selected label gets an underline view, larger text and a darker
 * color, while the rest are smaller, lighter and have no underline. setSelectIndex and setmList
 * each rebind every row. Taps report the position but do not change the selection.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.WJRDQuanZiViewHoder> {
    private Context mContext;
    List<String> mList = new ArrayList<>();
    /**
     * Defaults to 0, so the first label starts selected. A value outside the list selects none.
     */
    private int selectIndex = 0;

    public MenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinds everything so both the previously selected row and the new one redraw.
        notifyDataSetChanged();
    }

    @Override
    public WJRDQuanZiViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grow_up_menu, parent, false);
        return new WJRDQuanZiViewHoder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WJRDQuanZiViewHoder hoder, int position) {
        hoder.tvMenu.setText(mList.get(position));
        // Both branches set the underline, size and color, so a recycled holder never keeps the
        // other state's look.
        if (position == selectIndex) {
            hoder.vLine.setVisibility(View.VISIBLE);
            // Text is 16 sp when selected and 14 sp otherwise. Scaled pixels follow the user's
            // font scale.
            hoder.tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hoder.tvMenu.setTextColor(Color.parseColor("#333333"));
        } else {
            hoder.vLine.setVisibility(View.GONE);
            hoder.tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hoder.tvMenu.setTextColor(Color.parseColor("#999999"));
        }
        // The listener goes on the item view, so each row reports its own bound position.
        hoder.itemView.setOnClickListener(v -> {
            // Checked on each tap, so the listener may be set after rows are bound.
            if (onItemClickListener != null) {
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

    class WJRDQuanZiViewHoder extends RecyclerView.ViewHolder {

        private final TextView tvMenu;
        private final View vLine;

        public WJRDQuanZiViewHoder(@NonNull View view) {
            super(view);
            tvMenu = view.findViewById(R.id.tv_menu);
            // v_line is the underline that shows only under the selected label.
            vLine = view.findViewById(R.id.v_line);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
