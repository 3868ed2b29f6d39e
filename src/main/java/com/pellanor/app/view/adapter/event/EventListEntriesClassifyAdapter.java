/*
 * Shows an event's group titles as selectable tabs, highlighting the row whose position matches
 * the stored selection and forwarding taps to a listener with the tapped title and position. The
 * selection starts at 0, so the first group is highlighted after the first load.
 * setSeletedPosition only stores the new index, so the caller must notify the adapter for the
 * highlight to move.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.events.OnNoDoubleClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;

import java.util.ArrayList;

public class EventListEntriesClassifyAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<EventActivityGroupBean> mList;
    /**
     * Index of the highlighted row; it is not range-checked, so a value past the end highlights
     * nothing.
     */
    private int seletedPosition = 0;
    private OnItemClickListeners onItemClickListener;

    public EventListEntriesClassifyAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_event_entres_classify, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final String title = mList.get(i).getTitle();

        LinearLayout classifyLL = viewHolder.itemView.findViewById(R.id.ll_event_entries_classify);
        TextView classifyTV = viewHolder.itemView.findViewById(R.id.tv_event_entries_classify);
        ImageView classifyTagIV = viewHolder.itemView.findViewById(R.id.iv_event_entries_classify);

        classifyTV.setText(title);

        Resources resources = mContext.getResources();

        // At most one row matches seletedPosition; each branch sets text colour, tag icon and
        // background, so a recycled row drops an old highlight.
        if (seletedPosition == i) {
            classifyTV.setTextColor(resources.getColor(R.color.white));
            classifyTagIV.setImageResource(R.drawable.hd_detail_icon_biaoqian_s);
            classifyLL.setBackground(resources.getDrawable(R.drawable.rounded_red_shape15));
        } else {
            classifyTV.setTextColor(Color.parseColor("#999999"));
            classifyTagIV.setImageResource(R.drawable.hd_detail_icon_biaoqian_u);
            classifyLL.setBackground(resources.getDrawable(R.drawable.rounded_grey_shape9));
        }

        viewHolder.itemView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    // Sends the title string, not the bean; a receiver needing the bean looks it
                    // up by position through getList.
                    onItemClickListener.onItemClick(viewHolder, title, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<EventActivityGroupBean> getList() {
        return mList;
    }

    /**
     * With isRefresh true the groups are replaced, otherwise appended, and the whole list is then
     * redrawn.
     */
    public void setList(ArrayList<EventActivityGroupBean> mList, boolean isRefresh) {
        if (isRefresh) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListeners onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not redraw; call notifyDataSetChanged so both the old and new rows rebind, e.g. moving
     * from 0 to 2 needs rows 0 and 2 refreshed.
     */
    public void setSeletedPosition(int seletedPosition) {
        this.seletedPosition = seletedPosition;
    }
}
