/*
 * Binds event records to list rows, looking up each row's views by id on every bind. It fills in
 * the title, counters, address and date range. It sets a price label from the charge flag and
 * price. It styles a status label by activity state code. The adapter keeps its own list: the
 * constructor and setList copy elements into it, so later changes to the caller's list do not
 * show. Row clicks go to an optional listener with the row view and position.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;

public class EventHuoDongAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Never null: it is created here and only cleared or filled afterwards, never reassigned.
     */
    private ArrayList<EventInfoBean.RecordsBean> mList = new ArrayList<>();
    public EventHuoDongAdapter(Context context, ArrayList<EventInfoBean.RecordsBean> list) {
        this.mContext = context;
        if (list != null)
            mList.addAll(list);
        // Cached resources, used by onBind for the status label's drawables and colors.
        res = context.getResources();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_events_huodong, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mList==null){
            LogUtils.i("eventTypeList is null ");
            return;
        }
        EventInfoBean.RecordsBean child = mList.get(position);
        // Views are found by id on every bind rather than held in fields.
        ImageView ivPicture=holder.itemView.findViewById(R.id.picture_text_hot);
        TextView tvTitle=holder.itemView.findViewById(R.id.title_text_hot);
        TextView tvFree=holder.itemView.findViewById(R.id.free_text_hot);
        TextView tvsignup=holder.itemView.findViewById(R.id.sign_up_text_hot);
        TextView tv_read=holder.itemView.findViewById(R.id.tv_read);
        TextView tv_cjnum=holder.itemView.findViewById(R.id.tv_cjnum);
        TextView tv_time=holder.itemView.findViewById(R.id.tv_time);
        TextView tv_scnum=holder.itemView.findViewById(R.id.tv_scnum);
        TextView tv_plnum=holder.itemView.findViewById(R.id.tv_plnum);
        TextView tv_address=holder.itemView.findViewById(R.id.tv_address);

        String headUrl = child.getHeadUrl();
        String title = child.getTitle();
        boolean isGood = EventConfigConstant.isNeedIntegerValue(child.getIsGood()) ;
        tvTitle.setText(title);
        tv_read.setText(String.valueOf(child.getReadNum()));
        tv_cjnum.setText(String.valueOf(child.getAppnlicantNum()));
        tv_scnum.setText(String.valueOf(child.getCollectNum()));
        tv_plnum.setText(String.valueOf(child.getCommentNum()));
        // The three name parts and the address are joined with no separator. Java string
        // concatenation writes any null part as "null".
        tv_address.setText(child.getPname()+child.getCname()+child.getDname()+child.getActivityAddress());
        // Keeps the first ten characters of each time string, e.g. the date part of "yyyy-MM-dd
        // HH:mm:ss". A null string or one shorter than ten characters throws.
        tv_time.setText(child.getActivityStartTime().substring(0,10)+"~"+child.getActivityEndTime().substring(0,10));

        // A charged event with price 0 still shows the free label. Otherwise the label is the
        // currency sign followed by the price as Java formats it.
        if (EventConfigConstant.isNeedIntegerValue(child.getIsCharge())) {
            if (child.getPrice() == 0){
                tvFree.setText("免费");
            }else {
                tvFree.setText("￥"+child.getPrice());
            }

        }else {
            tvFree.setText("免费");
        }
        boolean isApply = EventConfigConstant.isNeedStringValue(child.getIsSign());
        boolean isInTime = TimeUtils.isBetween2Time(child.getSignStartTime(),child.getSignEndTime());
        boolean isAfterCurrentTime = TimeUtils.isAfterCurrentTime(child.getActivityStartTime());
        boolean isBeforeCurrentTime = TimeUtils.isBeforeCurrentTime(child.getActivityEndTime());

        // Codes 1 to 5 each set text, color and background. Any other code leaves the label as the
        // recycled row last had it.
        switch (child.getActivityState()) {
            case 2://	2：报名将截止
                tvsignup.setTextColor(Color.parseColor("#E02020"));
                tvsignup.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
                tvsignup.setText("报名将截止");
                break;
            case 4://	4：活动进行中
                tvsignup.setTextColor(res.getColor(R.color.white));
                tvsignup.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
                tvsignup.setText("进行中");
                break;
            case 3://	3：活动报名中
                tvsignup.setTextColor(res.getColor(R.color.white));
                tvsignup.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
                tvsignup.setText("报名中");
                break;
            case 1://	1：活动未开始
                tvsignup.setTextColor(Color.parseColor("#EF6E44"));
                tvsignup.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
                tvsignup.setText("未开始");
                break;
            case 5://	5：已结束
                tvsignup.setText("已结束");
                tvsignup.setTextColor(res.getColor(R.color.white));
                tvsignup.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
                break;
        }
        GlideUtils.loadHead(mContext, child.getHeadUrl(), ivPicture);
        // The listener captures the position this row was bound at. Clicks are ignored while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    private Resources res;
    /**
     * Replaces the contents with a copy of the given list and sends no change notification. A null
     * argument throws after the old contents are cleared.
     */
    public void setList(ArrayList<EventInfoBean.RecordsBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    /**
     * Written fully qualified but the same type as the imported OnItemClickListener used by the
     * setter.
     */
    private com.events.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
