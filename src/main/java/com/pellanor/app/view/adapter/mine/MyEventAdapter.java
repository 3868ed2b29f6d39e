/*
 * Binds the user's activity records into list cards showing cover, title, featured tag, start
 * time, price, online or offline type and a colored state badge. Each bind looks up the card's
 * views by id and reads every value from the record's activity info, with flag checks handed to
 * EventConfigConstant. setList copies the caller's data into the adapter's own list, and the host
 * then notifies the adapter. Taps go to an OnItemClickListener with the row view and position.
 */
package com.pellanor.app.view.adapter.mine;

import android.annotation.SuppressLint;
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
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MyEventAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<MyEvents2Bean.RecordsBean> mList = new ArrayList<>();
    /**
     * Cached once from the context, so each bind can fetch drawables and colors without looking up
     * resources again.
     */
    private Resources res;

    public MyEventAdapter(Context mContext) {
        this.mContext = mContext;
        res = mContext.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_shoucang_list_activity, parent);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //获取数据集
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        MyEvents2Bean.RecordsBean bean = mList.get(position);
        // Views are looked up by id on every bind instead of being kept in a holder.
        RoundRectImageView imageView = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView tvTag = holder.itemView.findViewById(R.id.type_text_hot);//重点
        TextView tvTitle = holder.itemView.findViewById(R.id.title_text_hot);//标题
        TextView onLineTv = holder.itemView.findViewById(R.id.online_text_hot);//线上还是线下
        TextView tvStartTime = holder.itemView.findViewById(R.id.time_text_hotsaishi);//开始时间
        TextView free_text_hot = holder.itemView.findViewById(R.id.free_text_hot);//免费还是收费
        TextView sign_up_text_hot = holder.itemView.findViewById(R.id.sign_up_text_hot);//报名状态

        // Every field comes from getActivityInfo(), so each record is expected to carry its
        // activity info.
        String imgUrl = bean.getActivityInfo().getHeadUrl();
        String title = bean.getActivityInfo().getTitle();
        boolean isGood = EventConfigConstant.isNeedIntegerValue(bean.getActivityInfo().getIsGood());

        tvTitle.setText(title);
        tvTag.setVisibility(isGood ? View.VISIBLE : View.GONE);
        tvStartTime.setText(TimeUtils.getFormatTime(bean.getActivityInfo().getActivityStartTime(), true));

        //显示是否收费
        if (EventConfigConstant.isNeedIntegerValue(bean.getActivityInfo().getIsCharge())) {
            if (bean.getActivityInfo().getPrice() == 0) {
                free_text_hot.setText("免费");
            } else {
                free_text_hot.setText("￥" + bean.getActivityInfo().getPrice());
            }
        } else {
            free_text_hot.setText("免费");
        }

        //线上还是线下
        if (EventConfigConstant.isNeedIntegerValue(bean.getActivityInfo().getLineType())) {
            onLineTv.setText("线上活动");
        } else {
            onLineTv.setText("线下活动");
        }

        //是否报名中
        EventConfigConstant.isNeedStringValue(String.valueOf(bean.getActivityInfo().getIsSign()));

        int currentState = bean.getActivityInfo().getActivityState();

        // State codes map to badges: 1 is not started, 2 is sign-up closing soon, 3 is sign-up
        // open, 4 is in progress and 5 is ended. Each branch sets color, background and text
        // together, so a recycled card takes all three from the new state. Any other code leaves
        // the badge unchanged.
        if (currentState == 2) {
            sign_up_text_hot.setTextColor(Color.parseColor("#E02020"));
            sign_up_text_hot.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
            sign_up_text_hot.setText("报名将截止");
        } else if (currentState == 4){
            sign_up_text_hot.setTextColor(res.getColor(R.color.white));
            sign_up_text_hot.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
            sign_up_text_hot.setText("进行中");
        } else if (currentState == 3) {
            sign_up_text_hot.setTextColor(res.getColor(R.color.white));
            sign_up_text_hot.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
            sign_up_text_hot.setText("报名中");
        } else if (currentState == 1){
            sign_up_text_hot.setTextColor(Color.parseColor("#EF6E44"));
            sign_up_text_hot.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
            sign_up_text_hot.setText("未开始");
        } else if (currentState == 5){
            sign_up_text_hot.setText("已结束");
            sign_up_text_hot.setTextColor(res.getColor(R.color.white));
            sign_up_text_hot.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
        }

        // An empty or null URL shows the bundled default icon instead of calling GlideUtils.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        } else {
            GlideUtils.load(mContext, bean.getActivityInfo().getHeadUrl(), imageView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes holder.itemView, the same view the listener is set on, and the
                    // position captured at bind.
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
     * Unlike the other adapters, this one copies the entries into its own list, so later changes
     * to the caller's list do not reach the rows. It does not notify, so the caller must.
     */
    public void setList(List<MyEvents2Bean.RecordsBean> data) {
        mList.clear();
        mList.addAll(data);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
