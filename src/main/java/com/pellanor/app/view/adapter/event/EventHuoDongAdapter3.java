/*
 * Adapter that shows event records as cards in a RecyclerView, each with a title, read, sign-up,
 * collect and comment counts, an address, a date range, a fee label, a state badge and a head
 * image. The adapter keeps its own list, filled by the constructor or replaced by setList.
 * onBindViewHolder reads everything from each record's activity info, and a tap on a card passes
 * its position to the listener set by setOnItemClickListener. setList does not notify the
 * RecyclerView, so the caller has to trigger a redraw after calling it.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动适配器
 */
public class EventHuoDongAdapter3 extends RecyclerView.Adapter<ViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list: the constructor and setList copy the caller's elements into it,
     * so later adds or removes on the caller's list do not change what is shown.
     */
    private ArrayList<MyEvents2Bean.RecordsBean> mList = new ArrayList<>();
    private Resources res;
    private OnItemClickListener onItemClickListener;

    /**
     * A null list gives an empty adapter. The context must be non-null because its resources are
     * read here and kept for the state badge drawables and colors.
     */
    public EventHuoDongAdapter3(Context context, List<MyEvents2Bean.RecordsBean> list) {
        this.mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
        res = context.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_list_events_huodong, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // The position comes from RecyclerView and is below getItemCount, so it is a valid index.
        // Every getter below assumes getActivityInfo() returns a non-null object.
        MyEvents2Bean.RecordsBean bean = mList.get(position);
        ImageView picture_text = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView title_text = holder.itemView.findViewById(R.id.title_text_hot);
        TextView free_text = holder.itemView.findViewById(R.id.free_text_hot);
        TextView sign_up_text = holder.itemView.findViewById(R.id.sign_up_text_hot);
        TextView tvRead = holder.itemView.findViewById(R.id.tv_read);
        TextView tvCj = holder.itemView.findViewById(R.id.tv_cjnum);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        TextView tvScnum = holder.itemView.findViewById(R.id.tv_scnum);
        TextView tvPlnum = holder.itemView.findViewById(R.id.tv_plnum);
        TextView tvAddress = holder.itemView.findViewById(R.id.tv_address);

        bean.getActivityInfo().getHeadUrl();
        String title = bean.getActivityInfo().getTitle();

        int isGood = bean.getActivityInfo().getIsGood();
        EventConfigConstant.isNeedIntegerValue(isGood);
        //设置标题
        title_text.setText(title);
        tvRead.setText(String.valueOf(bean.getActivityInfo().getReadNum()));
        tvCj.setText(String.valueOf(bean.getActivityInfo().getSignNum()));
        tvScnum.setText(String.valueOf(bean.getActivityInfo().getCollectNum()));
        tvPlnum.setText(String.valueOf(bean.getActivityInfo().getCommentNum()));
        // Province, city, district and street address are joined with no separator. A null part
        // shows up as the text "null" through string concatenation.
        tvAddress.setText(bean.getActivityInfo().getPname() + bean.getActivityInfo().getCname() + bean.getActivityInfo().getDname() + bean.getActivityInfo().getActivityAddress());
        // Only the first ten characters of each time string are kept, joined with "~". A string
        // shorter than ten characters throws StringIndexOutOfBoundsException, and a null one
        // throws NullPointerException.
        tvTime.setText(bean.getActivityInfo().getActivityStartTime().substring(0, 10) + "~"
                + bean.getActivityInfo().getActivityEndTime().substring(0, 10));

        int feeValue = bean.getActivityInfo().getIsCharge();
        boolean isNeedFeeValue = EventConfigConstant.isNeedIntegerValue(feeValue);
        // When isNeedIntegerValue accepts the charge flag, the price is shown after a yuan sign;
        // otherwise the free label is shown.
        if (isNeedFeeValue) {
            free_text.setText("￥" + bean.getActivityInfo().getPrice());
        } else {
            free_text.setText("免费");
        }

        String signEndTime = bean.getActivityInfo().getSignEndTime();
        String signStartTime = bean.getActivityInfo().getSignStartTime();
        String activityStartTime = bean.getActivityInfo().getActivityStartTime();
        String activityEndTime = bean.getActivityInfo().getActivityEndTime();

        TimeUtils.isBetween2Time(signStartTime, signEndTime);
        TimeUtils.isAfterCurrentTime(activityStartTime);
        TimeUtils.isBeforeCurrentTime(activityEndTime);
        int activityState = bean.getActivityInfo().getActivityState();

        // States 1 to 5 each set their own text, text color and background. Any other value leaves
        // the badge exactly as a previous bind of this recycled holder left it.
        if (activityState == 2) {
            sign_up_text.setTextColor(Color.parseColor("#E02020"));
            sign_up_text.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
            sign_up_text.setText("报名将截止");
        } else if (activityState == 4) {
            sign_up_text.setTextColor(res.getColor(R.color.white));
            sign_up_text.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
            sign_up_text.setText("进行中");
        } else if (activityState == 3) {
            sign_up_text.setTextColor(res.getColor(R.color.white));
            sign_up_text.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
            sign_up_text.setText("报名中");
        } else if (activityState == 1) {
            sign_up_text.setTextColor(Color.parseColor("#EF6E44"));
            sign_up_text.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
            sign_up_text.setText("未开始");
        } else if (activityState == 5) {
            sign_up_text.setText("已结束");
            sign_up_text.setTextColor(res.getColor(R.color.white));
            sign_up_text.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
        }

        GlideUtils.loadHead(mContext, bean.getActivityInfo().getHeadUrl(), picture_text);


        // The listener is replaced on every bind and captures the position of this bind.
        // onItemClickListener is read at tap time, so a listener set after binding still receives
        // clicks.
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

    /**
     * The list must be non-null, or addAll throws NullPointerException.
     */
    public void setList(List<MyEvents2Bean.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
