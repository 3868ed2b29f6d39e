/*
 * Binds alliance-detail event records to the same row layout as the other event list, looking up
 * each row's views by id on every bind. It sets title, counters, address and dates, and shows a
 * badge only for records flagged as good. The price label only tells paid from free. A status
 * label is styled by activity state code, and an empty head URL falls back to a default icon. The
 * adapter copies elements into its own list in the constructor and setList. Row clicks are
 * forwarded to an optional listener with the row view and position.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;

public class EventHuoDongAdapter2 extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Never null: it is created here and only cleared or filled afterwards, never reassigned.
     */
    private ArrayList<LianMengDetailHuoDongBean.RecordsBean> mList = new ArrayList<>();
    public EventHuoDongAdapter2(Context context, ArrayList<LianMengDetailHuoDongBean.RecordsBean> list) {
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
        LianMengDetailHuoDongBean.RecordsBean child = mList.get(position);
        ImageView ivPicture=holder.itemView.findViewById(R.id.picture_text_hot);
       // This layout's type badge is used only by this adapter; its visibility follows the good
       // flag.
       TextView tvType=holder.itemView.findViewById(R.id.type_text_hot);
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
        // Visibility is set on every bind, so a recycled row never keeps a badge from another
        // record.
        tvType.setVisibility(isGood?View.VISIBLE:View.GONE);
        tv_read.setText(String.valueOf(child.getReadNum()));
        tv_cjnum.setText(String.valueOf(child.getAppnlicantNum()));
        tv_scnum.setText(String.valueOf(child.getCollectNum()));
        // The comment count comes from the activity comment field of this record type.
        tv_plnum.setText(String.valueOf(child.getActivityCommentNum()));
        // The three name parts and the address are joined with no separator. Java string
        // concatenation writes any null part as "null".
        tv_address.setText(child.getPname()+child.getCname()+child.getDname()+child.getActivityAddress());
        // Keeps the first ten characters of each time string, e.g. the date part of "yyyy-MM-dd
        // HH:mm:ss". A null string or one shorter than ten characters throws.
        tv_time.setText(child.getActivityStartTime().substring(0,10)+"~"+child.getActivityEndTime().substring(0,10));

        // The charge flag selects between the paid and the free label.
        if (EventConfigConstant.isNeedIntegerValue(child.getIsCharge())) {
            tvFree.setText("收费");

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

        // A null or empty head URL shows the bundled default icon without any image request.
        // Otherwise GlideUtils loads the URL.
        if (TextUtils.isEmpty(headUrl)) {
            ivPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        } else {
            GlideUtils.load(mContext, child.getHeadUrl(), ivPicture);
        }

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
    public void setList(ArrayList<LianMengDetailHuoDongBean.RecordsBean> mList) {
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
