/*
 * Lists the user's own works in an event, each with its title and a status line chosen from the
 * rank status. Status 0 gets the selected container with white bold text, while status 1 and any
 * other value get the unselected container with black title and grey status text, differing only
 * in the status wording. Row taps go to a listener with a null item and the position, so the
 * receiver must find the work in its own copy of the list.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;

import java.util.ArrayList;

public class EventMyWorkAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<EventMyWorksBean.RecordsBean> mList;
    private OnItemClickListeners onItemClickListeners;

    public EventMyWorkAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_event_my_work, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EventMyWorksBean.RecordsBean recordsBean = mList.get(i);

        LinearLayout job = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_event_my_work);
        TextView titleTV = viewHolder.itemView.findViewById(R.id.tv_event_my_work_title);
        TextView statusTV = viewHolder.itemView.findViewById(R.id.tv_event_my_work_content);
        final int eventStatus=recordsBean.getRankStatus();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListeners != null) {
                    // The item argument is always null here; the receiver gets only the holder and
                    // position.
                    onItemClickListeners.onItemClick(viewHolder, null, i);
                }
            }
        });
        //0 正在评选；1 已入围；其他 未晋级
        Resources resources = mContext.getResources();

        titleTV.setText(recordsBean.getTitle());

            // Every branch sets selected state, both colours, both typefaces and the status text,
            // so a recycled row that was bold white for status 0 returns to normal black.
            if (eventStatus == 1) {
                job.setSelected(false);
                titleTV.setTextColor(Color.BLACK);
                titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                statusTV.setTextColor(resources.getColor(R.color.color_999999));
                statusTV.setText("评选结束，已入围");
                statusTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (eventStatus == 0) {
                // Selected state lets state-dependent drawables on the container mark works still
                // being judged.
                job.setSelected(true);
                titleTV.setTextColor(Color.WHITE);
                titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                statusTV.setTextColor(Color.WHITE);
                statusTV.setText("正在评选...");
                statusTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                job.setSelected(false);
                //已淘汰
                titleTV.setTextColor(Color.BLACK);
                titleTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                statusTV.setTextColor(resources.getColor(R.color.color_999999));
                statusTV.setText("未晋级");
                statusTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * With isRefresh true the works are replaced, otherwise appended, e.g. 5 rows plus a page of 5
     * gives 10, then all rows are redrawn.
     */
    public void setList(ArrayList<EventMyWorksBean.RecordsBean> mList, boolean isRefresh) {
        if (isRefresh) {
            this.mList.clear();
        }
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }
}
