/*
 * Shows recommended event records as list rows. Each row has a cover image, a title, a featured
 * tag, a formatted start time, a price, an online or offline label and a coloured status badge.
 * The adapter keeps its own ArrayList and copies records into it in the constructor and in
 * setList. setList does not notify the RecyclerView, so the caller must request a refresh. Row
 * clicks pass the item view and its position to the listener, when one has been set.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class TuiJianHuoDongAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Owned by the adapter and never reassigned. Records are copied in, so later changes to the
     * caller's list do not show up here.
     */
    private ArrayList<TuiJianEventInfoBean.RecordsBean> mList = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    private Resources res;


    public TuiJianHuoDongAdapter(Context context, List<TuiJianEventInfoBean.RecordsBean> list) {
        mContext = context;
        if (list != null)
            mList.addAll(list);
        // Resources are cached once for the drawables and colours used to style the status badge.
        this.res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_tj_activity, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        TuiJianEventInfoBean.RecordsBean recordsBean = mList.get(position);

        RoundRectImageView pictureText = (holder.itemView).findViewById(R.id.picture_text_hot);
        TextView typeText = (holder.itemView).findViewById(R.id.type_text_hot);
        TextView titleText = (holder.itemView).findViewById(R.id.title_text_hot);
        TextView onLineText = (holder.itemView).findViewById(R.id.online_text_hot);
        TextView timeText = (holder.itemView).findViewById(R.id.time_text_hotsaishi);
        TextView freeText = (holder.itemView).findViewById(R.id.free_text_hot);
        TextView signupText = (holder.itemView).findViewById(R.id.sign_up_text_hot);
        String headUrl = recordsBean.getHeadUrl();
        String title = recordsBean.getTitle();
        // The same EventConfigConstant check decides the featured tag, whether the event charges,
        // and whether it is online.
        boolean needIntegerValue = EventConfigConstant.isNeedIntegerValue(recordsBean.getIsGood());
        titleText.setText(title);
        typeText.setVisibility(needIntegerValue ? View.VISIBLE : View.GONE);//如果是精品活动就显示
        // Requires a start time at least ten characters long. A shorter string throws
        // StringIndexOutOfBoundsException during binding.
        String year = recordsBean.getActivityStartTime().substring(6, 10);
        timeText.setText(TimeUtils.getFormatTime(recordsBean.getActivityStartTime(), true));
        // A price is shown only when the charge flag passes and the price is non-zero. For
        // example, a price of 30 shows "￥30", while a price of 0 or a free event both show the
        // free text.
        if (EventConfigConstant.isNeedIntegerValue(recordsBean.getIsCharge())) {
            if (recordsBean.getPrice() == 0) {
                freeText.setText("免费");
            } else {
                freeText.setText("￥" + recordsBean.getPrice());
            }
        } else {
            freeText.setText("免费");
        }

        if (EventConfigConstant.isNeedIntegerValue(recordsBean.getLineType())) {
            onLineText.setText("线上活动");
        } else {
            onLineText.setText("线下活动");
        }

        boolean betweenSignUpTime = TimeUtils.isBetween2Time(recordsBean.getSignStartTime(), recordsBean.getSignEndTime());//是否在报名时间范围内，true表示在范围内
        boolean conductTime = TimeUtils.isAfterCurrentTime(recordsBean.getActivityStartTime());
        boolean endTime = TimeUtils.isBeforeCurrentTime(recordsBean.getActivityEndTime());


        // The badge colour, background and text follow the numeric activity state 1 to 5. Any
        // other state leaves the badge as it was on the recycled view.
        switch (recordsBean.getActivityState()) {
            case 2:
                //报名将截止
                signupText.setTextColor(Color.parseColor("#E02020"));
                signupText.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
                signupText.setText("报名将截止");
                break;
            case 4:
                //进行中
                signupText.setTextColor(res.getColor(R.color.white));
                signupText.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
                signupText.setText("进行中");
                break;
            case 3:
                //报名中
                signupText.setTextColor(res.getColor(R.color.white));
                signupText.setBackground(res.getDrawable(R.drawable.shape_red_coners2));

                signupText.setText("报名中");
                break;
            case 1:
                //未开始
                signupText.setTextColor(Color.parseColor("#EF6E44"));
                signupText.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
                signupText.setText("未开始");
                break;
            case 5:
                //已结束
                signupText.setText("已结束");
                signupText.setTextColor(res.getColor(R.color.white));
                signupText.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
                break;
        }

        // 设置图片
        if (!TextUtils.isEmpty(headUrl)) {
            // Without a head URL, the default icon is set instead. This also stops a recycled row
            // from keeping the previous row's image.
            GlideUtils.load(mContext, recordsBean.getHeadUrl(), pictureText);
        } else {
            pictureText.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }

        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, not one looked up when the click
                    // happens.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Replaces the contents in place. A null argument makes addAll throw. No notify call is made
     * here.
     */
    public void setList(List<TuiJianEventInfoBean.RecordsBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
