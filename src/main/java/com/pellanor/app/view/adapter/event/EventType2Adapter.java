/*
 * Binds a list of event entries to RecyclerView rows, reading every field from the activity info
 * nested inside each entry. setmList supplies the backing list and setOnItemClickListener supplies
 * the tap callback. On each bind, onBindViewHolder looks up the row's views by id and fills in the
 * title, start time, price, online or offline label, certification badge, sign-up status and cover
 * image. The text, colour and background of the status badge come from the entry's activity state
 * code.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;

public class EventType2Adapter extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    private ArrayList<EventInfo2Bean.ActivitylistBean> mList = new ArrayList<>();
    /**
     * Resources of the constructor's context, kept to supply colours and drawables for the status
     * badge.
     */
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public EventType2Adapter(Context context) {
        mContext = context;
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every row uses the same layout; the int argument is the view type and is not read.
        return ViewHolder.create(mContext, R.layout.item_list_hot_activity, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // mList starts as an empty list and only becomes null when setmList is given null.
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }

        EventInfo2Bean.ActivitylistBean activitylistBean = mList.get(position);

        // Views are found by id on every bind rather than cached in the holder.
        ImageView pictureView = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView typeText = holder.itemView.findViewById(R.id.type_text_hot);
        TextView titleText = holder.itemView.findViewById(R.id.title_text_hot);
        TextView onlineText = holder.itemView.findViewById(R.id.online_text_hot);
        TextView timeText = holder.itemView.findViewById(R.id.time_text_hotsaishi);
        TextView freeText = holder.itemView.findViewById(R.id.free_text_hot);
        TextView signUpText = holder.itemView.findViewById(R.id.sign_up_text_hot);//报名状态
        TextView certificationText = holder.itemView.findViewById(R.id.certification_text_hot);// 是否官方认证

        String pictureUrl = activitylistBean.getActivityinfosign().getActivityInfo().getHeadUrl();
        String title = activitylistBean.getActivityinfosign().getActivityInfo().getTitle();
        boolean needIntegerValue = EventConfigConstant.isNeedIntegerValue(activitylistBean.getActivityinfosign().getActivityInfo().getIsGood());
        // When the isGood flag holds, the title is prefixed with twelve spaces and typeText is
        // shown. Otherwise the plain title is set and typeText is removed from the layout.
        titleText.setText(needIntegerValue ?
                "            " + title : title);
        typeText.setVisibility(needIntegerValue ?
                View.VISIBLE : View.GONE);

        // The start time is formatted by TimeUtils.getFormatTime with its flag set to true.
        timeText.setText(TimeUtils.getFormatTime(activitylistBean.getActivityinfosign().getActivityInfo().getActivityStartTime(), true));

        boolean needIsCharge = EventConfigConstant.isNeedIntegerValue(activitylistBean.getActivityinfosign().getActivityInfo().getIsCharge());// 判断当前是否免费
        // The price shows as free either when the charge flag does not hold or when the price is
        // 0. Otherwise it is shown after the yuan sign, so 30 shows as ￥30.
        if (needIsCharge) {
            boolean free = activitylistBean.getActivityinfosign().getActivityInfo().getPrice() == 0;
            if (free) {
                freeText.setText("免费");
            } else {
                freeText.setText("￥" + activitylistBean.getActivityinfosign().getActivityInfo().getPrice());
            }
        } else {
            freeText.setText("免费");
        }

        boolean needLineType = EventConfigConstant.isNeedIntegerValue(activitylistBean.getActivityinfosign().getActivityInfo().getLineType());// 判断线上，线下活动
        // The line type flag selects the online label; any other value selects the offline one.
        if (needLineType) {
            onlineText.setText("线上活动");
        } else {
            onlineText.setText("线下活动");
        }

        boolean isApprove = EventConfigConstant.isNeedIntegerValue(activitylistBean.getActivityinfosign().getActivityInfo().getIsApprove());// 判断是否官方认证
        // The certification badge uses GONE, so it takes no space when hidden.
        if (isApprove) {
            certificationText.setVisibility(View.VISIBLE);
        } else {
            certificationText.setVisibility(View.GONE);
        }

        boolean isSign = EventConfigConstant.isNeedStringValue("" + activitylistBean.getActivityinfosign().getActivityInfo().getIsSign());// 是否需要报名
        boolean signBetween = TimeUtils.isBetween2Time(activitylistBean.getActivityinfosign().getActivityInfo().getSignStartTime(), activitylistBean.getActivityinfosign().getActivityInfo().getSignEndTime());// 判断是否报名中或者报名将截止
        boolean behindStartTime = TimeUtils.isAfterCurrentTime(activitylistBean.getActivityinfosign().getActivityInfo().getActivityStartTime());// 判断是否进行中
        boolean defStartTime = TimeUtils.isBeforeCurrentTime(activitylistBean.getActivityinfosign().getActivityInfo().getActivityEndTime());// 判断是否已结束

        // State codes 1 to 5 each choose a label, a text colour and a background. Any other code
        // leaves the badge untouched, so a recycled holder keeps the status of the row it showed
        // before.
        int activityState = activitylistBean.getActivityinfosign().getActivityInfo().getActivityState();
        if (activityState == 2) { //"报名将截止";
            signUpText.setTextColor(res.getColor(R.color.event_list_sign_up_red));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_stroke));
            signUpText.setText("报名将截止");
        } else if (activityState == 4) { //"进行中";
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_coners));
            signUpText.setText("进行中");
        } else if (activityState == 3) {// 报名中
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_coners));
            signUpText.setText("报名中");
        } else if (activityState == 1) { //"未开始";
            signUpText.setTextColor(res.getColor(R.color.event_list_sign_up_yellow));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke));
            signUpText.setText("未开始");
        } else if (activityState == 5) { //"已结束";
            signUpText.setText("已结束");
            signUpText.setTextColor(res.getColor(R.color.event_list_sign_up_grey));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_grey_stroke));
        }
        // The cover image is loaded from the head URL through GlideUtils.loadHead.
        GlideUtils.loadHead(mContext, activitylistBean.getActivityinfosign().getActivityInfo().getHeadUrl(), pictureView);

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
     * Keeps the given list object itself as the backing list; no change notification is sent here.
     */
    public void setmList(ArrayList<EventInfo2Bean.ActivitylistBean> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
