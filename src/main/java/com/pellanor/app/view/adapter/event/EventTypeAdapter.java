/*
 * Shows event records as cards, one item_list_hot_activity row per EventInfoBean.RecordsBean. The
 * constructor and setList copy records into the adapter's own list, and getItemCount reports its
 * size. onBindViewHolder turns each record's flags, price, start time and activity state into the
 * text, visibility and styling of the row views, then loads the head image with GlideUtils. Row
 * taps go to the optional listener set through setOnItemClickListener.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class EventTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The adapter owns this list and never reassigns it, so callers' lists are copied in element
     * by element rather than held.
     */
    private ArrayList<EventInfoBean.RecordsBean> mList = new ArrayList<>();
    private Context mContext;
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public EventTypeAdapter(Context context, ArrayList<EventInfoBean.RecordsBean> list) {
        this.mContext = context;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        // Resources are cached once so onBindViewHolder can fetch colors and drawables for the
        // status badge.
        res = context.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_hot_activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        EventInfoBean.RecordsBean eventType = mList.get(position);
        ImageView pictureHot = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView typeHot = holder.itemView.findViewById(R.id.type_text_hot);
        TextView titleHot = holder.itemView.findViewById(R.id.title_text_hot);
        TextView onlineHot = holder.itemView.findViewById(R.id.online_text_hot);
        TextView timeHotSaishi = holder.itemView.findViewById(R.id.time_text_hotsaishi);
        TextView freeHot = holder.itemView.findViewById(R.id.free_text_hot);
        TextView signUpHot = holder.itemView.findViewById(R.id.sign_up_text_hot);
        TextView certificationHot = holder.itemView.findViewById(R.id.certification_text_hot);

        String headUrl = eventType.getHeadUrl();
        String title = eventType.getTitle();
        // The isGood flag decides both whether the official badge typeHot is shown and whether the
        // title gets leading spaces, so the padding and the badge always change together.
        boolean ifOfficial = EventConfigConstant.isNeedIntegerValue(eventType.getIsGood());
        if (ifOfficial) {
            title = "            " + title;
        }
        titleHot.setText(title);
        typeHot.setVisibility(ifOfficial ? View.VISIBLE : View.GONE);
        String startTime = eventType.getActivityStartTime();
        // startTime must be non-null and at least ten characters long, or substring throws and the
        // bind fails.
        String year = startTime.substring(6, 10);
        // The shown time comes from TimeUtils.getFormatTime, not from the raw string.
        String timeByStandard = TimeUtils.getFormatTime(startTime, true);
        timeHotSaishi.setText(timeByStandard);
        //费用
        if (EventConfigConstant.isNeedIntegerValue(eventType.getIsCharge())) {
            // A charging event with price 0 still reads 免费 (free), and any other price shows as ￥
            // followed by the price's string form. Only a non-charging flag or a zero price gives
            // the free label.
            if (eventType.getPrice() == 0) {
                freeHot.setText("免费");
            } else {
                String price = "￥" + eventType.getPrice();
                freeHot.setText(price);
            }
        } else {
            freeHot.setText("免费");
        }
        //线上线下
        if (EventConfigConstant.isNeedIntegerValue(eventType.getLineType())) {
            // The lineType flag chooses between online (线上活动) and offline (线下活动) text.
            onlineHot.setText("线上活动");
        } else {
            onlineHot.setText("线下活动");
        }
        //是否需要认证
        if (EventConfigConstant.isNeedIntegerValue(eventType.getIsApprove())) {
            // The isApprove flag shows or hides the certification label.
            certificationHot.setVisibility(View.VISIBLE);
        } else {
            certificationHot.setVisibility(View.GONE);
        }
        //报名状态是否为报名中
        boolean ifSignUp = EventConfigConstant.isNeedStringValue(eventType.getIsSign());
        //是否在报名中的时间段
        boolean ifInSignTime = TimeUtils.isBetween2Time(eventType.getSignStartTime(), eventType.getSignEndTime());
        //是否在活动时间以前
        boolean ifActivityTime = TimeUtils.isAfterCurrentTime(eventType.getActivityStartTime());
        //是否在结束时间以后
        boolean ifEndTime = TimeUtils.isBeforeCurrentTime(eventType.getActivityEndTime());

        // activityState alone picks the badge text, text color and background. Each of the five
        // codes handled below sets all three, and any other code sets nothing, so a recycled row
        // keeps the badge of the record it showed before.
        int activityState = eventType.getActivityState();
        if (activityState == 2) {
            signUpHot.setTextColor(res.getColor(R.color.event_list_sign_up_red));
            signUpHot.setBackground(res.getDrawable(R.drawable.shape_red_stroke));
            signUpHot.setText("报名将截止");
        } else if (activityState == 4) {
            signUpHot.setTextColor(res.getColor(R.color.white));
            signUpHot.setBackground(res.getDrawable(R.drawable.shape_red_coners));
            signUpHot.setText("进行中");
        } else if (activityState == 3) {
            signUpHot.setTextColor(res.getColor(R.color.white));
            signUpHot.setBackground(res.getDrawable(R.drawable.shape_red_coners));
            signUpHot.setText("报名中");
        } else if (activityState == 1) {
            signUpHot.setTextColor(res.getColor(R.color.event_list_sign_up_yellow));
            signUpHot.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke));
            signUpHot.setText("未开始");
        } else if (activityState == 5) {
            signUpHot.setText("已结束");
            signUpHot.setTextColor(res.getColor(R.color.event_list_sign_up_grey));
            signUpHot.setBackground(res.getDrawable(R.drawable.shape_grey_stroke));
        }

        // Loads the record's head image into pictureHot through GlideUtils.loadHead.
        GlideUtils.loadHead(mContext, eventType.getHeadUrl(), pictureHot);

        // A new listener is set on every bind and reports the position captured at bind time. With
        // no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the contents with list's elements but does not notify, so the caller must call a
     * notify method for the RecyclerView to redraw. A null list throws from addAll.
     */
    public void setList(ArrayList<EventInfoBean.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Can be set before or after binding, because the click handler reads this field only when a
     * row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
