/*
 * Binds event records to RecyclerView rows whose layout shows a rounded cover image. The adapter
 * keeps its own list, filled by copying in the constructor and in setList. onBindViewHolder fills
 * in the title, badge, start time, price, online or offline label, sign-up status and cover image
 * for each record. The status badge's text and style come from the record's activity state code,
 * and a row tap is passed with its position to the listener set through setOnItemClickListener.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;

public class EventType3Adapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    /**
     * Owned list of records. Callers' lists are never stored here, only copied into it by the
     * constructor and setList.
     */
    private ArrayList<EventInfoBean.RecordsBean> mList = new ArrayList<>();
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public EventType3Adapter(Context context, ArrayList<EventInfoBean.RecordsBean> list) {
        mContext = context;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same layout; the int argument is the view type and is not read.
        return ViewHolder.create(mContext, R.layout.item_list_tj_activity, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }

        EventInfoBean.RecordsBean activitylistBean = mList.get(position);

        RoundRectImageView pictureView = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView typeText = holder.itemView.findViewById(R.id.type_text_hot);
        TextView titleText = holder.itemView.findViewById(R.id.title_text_hot);
        TextView onlineText = holder.itemView.findViewById(R.id.online_text_hot);
        TextView timeText = holder.itemView.findViewById(R.id.time_text_hotsaishi);
        TextView freeText = holder.itemView.findViewById(R.id.free_text_hot);
        TextView signUpText = holder.itemView.findViewById(R.id.sign_up_text_hot);//报名状态

        String pictureUrl = activitylistBean.getHeadUrl();
        String title = activitylistBean.getTitle();
        boolean needIntegerValue = EventConfigConstant.isNeedIntegerValue(activitylistBean.getIsGood());
        // The title is set as given, without padding, and typeText is shown only when the isGood
        // flag holds.
        titleText.setText(title);
        typeText.setVisibility(needIntegerValue ? View.VISIBLE : View.GONE);

        activitylistBean.getActivityStartTime().substring(6, 10);
        String timeStr = activitylistBean.getActivityStartTime();
        // The start time string is formatted by TimeUtils.getFormatTime with its flag set to true.
        timeText.setText(TimeUtils.getFormatTime(timeStr, true));

        boolean needIsCharge = EventConfigConstant.isNeedIntegerValue(activitylistBean.getIsCharge());// 判断当前是否免费
        // Shows free when the charge flag does not hold or the price is 0. Otherwise it shows the
        // yuan sign and the price, so 15 shows as ￥15.
        if (needIsCharge) {
            boolean free = activitylistBean.getPrice() == 0;
            if (free) {
                freeText.setText("免费");
            } else {
                freeText.setText("￥" + activitylistBean.getPrice());
            }
        } else {
            freeText.setText("免费");
        }

        int lineType = activitylistBean.getLineType();
        // The line type flag selects the online label; any other value selects the offline one.
        boolean needLineType = EventConfigConstant.isNeedIntegerValue(lineType);// 判断线上，线下活动
        if (needLineType) {
            onlineText.setText("线上活动");
        } else {
            onlineText.setText("线下活动");
        }

        String isSign = activitylistBean.getIsSign();
        boolean needIsSign = EventConfigConstant.isNeedStringValue(isSign);// 是否需要报名

        String signStartTime = activitylistBean.getSignStartTime();
        String signEndTime = activitylistBean.getSignEndTime();
        boolean signBetween = TimeUtils.isBetween2Time(signStartTime, signEndTime);// 判断是否报名中或者报名将截止

        String activityStartTime = activitylistBean.getActivityStartTime();
        boolean behindStartTime = TimeUtils.isAfterCurrentTime(activityStartTime);// 判断是否进行中

        String activityEnd = activitylistBean.getActivityEndTime();
        boolean defStartTime = TimeUtils.isBeforeCurrentTime(activityEnd);// 判断是否已结束

        // Codes 1 to 5 map to the five status labels, using this list's own set of badge drawables
        // and two fixed colour strings. Any other code leaves the badge as it was last bound, so a
        // recycled holder keeps its old status.
        int activityState = activitylistBean.getActivityState();
        if (activityState == 2) { //"报名将截止";
            signUpText.setTextColor(Color.parseColor("#E02020"));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
            signUpText.setText("报名将截止");
        } else if (activityState == 4) { //"进行中";
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
            signUpText.setText("进行中");
        } else if (activityState == 3) {// 报名中
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
            signUpText.setText("报名中");
        } else if (activityState == 1) { //"未开始";
            signUpText.setTextColor(Color.parseColor("#EF6E44"));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
            signUpText.setText("未开始");
        } else if (activityState == 5) { //"已结束";
            signUpText.setText("已结束");
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
        }
        // The cover image is loaded from the head URL through GlideUtils.loadHead into the rounded
        // image view.
        GlideUtils.loadHead(mContext, activitylistBean.getHeadUrl(), pictureView);

        // position is captured at bind time and passed with the row view to the listener. The
        // listener field is read at tap time, so one set later still receives the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    /**
     * Replaces the contents by clearing and then copying, so the caller's list is not shared. A
     * null argument throws in addAll, and no change notification is sent here.
     */
    public void setList(ArrayList<EventInfoBean.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
