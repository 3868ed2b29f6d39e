/*
 * Binds a list of activity records into rows built from item_shoucang_list_activity, one record
 * per row. Each bind fills the title, start time, charge and online labels, a flagged label view,
 * a status badge styled from activityState, and an image that falls back to a default icon.
 * setList only replaces the stored records, so refreshing the RecyclerView is left to the caller
 * through the adapter's notify methods. Row clicks are forwarded to an optional
 * OnItemClickListener along with the bound position.
 */
package com.pellanor.app.view.adapter.homepage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailHuoDongAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The adapter owns this list and never reassigns it; setList clears and refills it in place,
     * and getItemCount reads its size.
     */
    private ArrayList<LianMengDetailHuoDongBean.RecordsBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Resources are cached once in the constructor and used for the badge colours and drawables on
     * every bind.
     */
    private Resources res;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public LianMengDetailHuoDongAdapter(Context context) {
        this.mContext = context;
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(mContext, R.layout.item_shoucang_list_activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        // RecyclerView only binds positions below getItemCount, so the index stays within the
        // stored list.
        final LianMengDetailHuoDongBean.RecordsBean recordsBean = mList.get(position);
        // Every view is looked up by id on each bind, because the holder type exposes no typed
        // fields here.
        RoundRectImageView iv_img_icon = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView tv_icon_title = holder.itemView.findViewById(R.id.type_text_hot);
        TextView detail_hot = holder.itemView.findViewById(R.id.title_text_hot);
        TextView tv_see_news_count = holder.itemView.findViewById(R.id.online_text_hot);
        TextView tv_time = holder.itemView.findViewById(R.id.time_text_hotsaishi);
        TextView tv_hfnuccount = holder.itemView.findViewById(R.id.free_text_hot);
        TextView tv_zannum = holder.itemView.findViewById(R.id.sign_up_text_hot);
        String headurl = recordsBean.getHeadUrl();
        String s = recordsBean.getTitle();
        boolean isGood = EventConfigConstant.isNeedIntegerValue(recordsBean.getIsGood());
        detail_hot.setText(s);
        // GONE rather than INVISIBLE, so a hidden label takes up no space in the row.
        tv_icon_title.setVisibility(isGood ? View.VISIBLE : View.GONE);
        tv_time.setText(TimeUtils.getFormatTime(recordsBean.getActivityStartTime(), true));
        // The charge flag selects between the paid and the free label.
        if (EventConfigConstant.isNeedIntegerValue(recordsBean.getIsCharge())) {
            tv_hfnuccount.setText("收费");
        } else {
            tv_hfnuccount.setText("免费");
        }
        // The line-type flag picks between the online and the offline activity label.
        if (EventConfigConstant.isNeedIntegerValue(recordsBean.getLineType())) {
            tv_see_news_count.setText("线上活动");
        } else {
            tv_see_news_count.setText("线下活动");
        }
        EventConfigConstant.isNeedStringValue(String.valueOf(recordsBean.getIsSign()));
        int activityState = recordsBean.getActivityState();//活动状态，1未开始，2报名将截止，3报名中，4进行中，5已结束
        // A state outside 1 to 5 matches no branch, so the badge keeps whatever text and styling
        // the recycled view last showed.
        if (activityState == 2) {
            //报名将截止
            tv_zannum.setTextColor(Color.parseColor("#E02020"));
            tv_zannum.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
            tv_zannum.setText("报名将截止");
        } else if (activityState == 4) {
            //进行中
            tv_zannum.setTextColor(res.getColor(R.color.white));
            tv_zannum.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
            tv_zannum.setText("进行中");
        } else if (activityState == 3) {
            //报名中
            tv_zannum.setTextColor(res.getColor(R.color.white));
            tv_zannum.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
            tv_zannum.setText("报名中");
        } else if (activityState == 1) {
            //未开始
            tv_zannum.setTextColor(Color.parseColor("#EF6E44"));
            tv_zannum.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
            tv_zannum.setText("未开始");
        } else if (activityState == 5) {
            //已结束
            tv_zannum.setText("已结束");
            tv_zannum.setTextColor(res.getColor(R.color.white));
            tv_zannum.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
        }
        // A null or empty URL takes the else branch. Setting the default icon explicitly keeps a
        // recycled view from still showing the previous record's image.
        if (!TextUtils.isEmpty(headurl)) {
            GlideUtils.load(mContext, recordsBean.getHeadUrl(), iv_img_icon);
        } else {
            iv_img_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }

        // A new listener is attached on every bind and replaces the one set for the view's
        // previous record. It reports the row view and the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after binding still
                // receives clicks.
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
     * The items are copied into the adapter's own list. Passing null throws a NullPointerException
     * from addAll after the old items have already been cleared.
     */
    public void setList(List<LianMengDetailHuoDongBean.RecordsBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
