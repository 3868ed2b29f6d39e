/*
 * Shows a list of activity entries in rows of item_shoucang_list_activity, reading every displayed
 * field from the activity info nested in each entry. Binding fills the title, the start time, a
 * featured marker, a price label, an online/offline label and a status badge styled by the
 * activity state code. It then loads the cover image or a default icon. The owner fills the
 * adapter through setList and receives whole-row taps through setOnItemClickListener.
 */
package com.pellanor.app.view.adapter.mine;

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
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class MySaiShiAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private ArrayList<EventInfo2Bean.ActivitylistBean> mList = new ArrayList<>();
    /**
     * Taken from the constructor's context and used for the drawables and colors of the status
     * badge.
     */
    private Resources res;
    private OnItemClickListener onItemClickListener;

    public MySaiShiAdapter(Context context) {
        mContext = context;
        res = context.getResources();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder.create is a shared helper, and the holder it returns keeps no references to
        // the row's children.
        return ViewHolder.create(mContext, R.layout.item_shoucang_list_activity, parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (this.mList == null) {
            LogUtils.i("eventTypeList is null ");
            return;
        }
        EventInfo2Bean.ActivitylistBean data = mList.get(position);
        // These lookups run on every bind because the generic holder does not cache the child
        // views.
        RoundRectImageView coverImgView = holder.itemView.findViewById(R.id.picture_text_hot);
        TextView typeText = holder.itemView.findViewById(R.id.type_text_hot);
        TextView titleText = holder.itemView.findViewById(R.id.title_text_hot);
        TextView onlineText = holder.itemView.findViewById(R.id.online_text_hot);
        TextView timeText = holder.itemView.findViewById(R.id.time_text_hotsaishi);
        TextView freeText = holder.itemView.findViewById(R.id.free_text_hot);
        TextView signUpText = holder.itemView.findViewById(R.id.sign_up_text_hot);

        String coverImg = data.getActivityinfosign().getActivityInfo().getHeadUrl();
        String title = data.getActivityinfosign().getActivityInfo().getTitle();
        // isGood only decides whether typeText is shown. The same isNeedIntegerValue helper also
        // turns the charge and line-type fields into booleans below.
        boolean isGood = EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsGood());
        titleText.setText(title);
        typeText.setVisibility(isGood ? View.VISIBLE : View.GONE);
        timeText.setText(TimeUtils.getFormatTime(data.getActivityinfosign().getActivityInfo().getActivityStartTime(), true));
        // A charged activity with price 0 still reads as free; otherwise the price follows the
        // yuan sign, e.g. a price of 50 shows "￥50". An activity that is not charged is always
        // labeled free.
        if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsCharge())) {
            if (data.getActivityinfosign().getActivityInfo().getPrice() == 0)
                freeText.setText("免费");
            else
                freeText.setText("￥" + data.getActivityinfosign().getActivityInfo().getPrice());
        } else {
            freeText.setText("免费");
        }
        // A true line-type flag labels the row as online, and anything else labels it offline.
        if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getLineType())) {
            onlineText.setText("线上活动");
        } else {
            onlineText.setText("线下活动");
        }
        String sign = String.valueOf(data.getActivityinfosign().getActivityInfo().getIsSign());
        EventConfigConstant.isNeedStringValue(sign);
        TimeUtils.isBetween2Time(data.getActivityinfosign().getActivityInfo().getSignStartTime(), data.getActivityinfosign().getActivityInfo().getSignEndTime());
        TimeUtils.isAfterCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityStartTime());
        TimeUtils.isBeforeCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityEndTime());
        // State codes map to badge styles: 1 not started, 2 sign-up about to close, 3 signing up,
        // 4 in progress, 5 ended. Each case sets text, text color and background together, so a
        // reused row shows a consistent badge.
        int state = data.getActivityinfosign().getActivityInfo().getActivityState();
        if (state == 2) {
            signUpText.setTextColor(Color.parseColor("#E02020"));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_stroke2));
            signUpText.setText("报名将截止");
        } else if (state == 4) {
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.rounded_red_shape10));
            signUpText.setText("进行中");
        } else if (state == 3) {
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_red_coners2));
            signUpText.setText("报名中");
        } else if (state == 1) {
            signUpText.setTextColor(Color.parseColor("#EF6E44"));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_yellow_stroke2));
            signUpText.setText("未开始");
        } else if (state == 5) {
            signUpText.setText("已结束");
            signUpText.setTextColor(res.getColor(R.color.white));
            signUpText.setBackground(res.getDrawable(R.drawable.shape_grey_stroke2));
        }

        // TextUtils.isEmpty covers both null and empty URLs, which fall back to icon_default.
        if (!TextUtils.isEmpty(coverImg))
            GlideUtils.load(mContext, data.getActivityinfosign().getActivityInfo().getHeadUrl(), coverImgView);
        else
            coverImgView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the whole row view and the position captured at bind time.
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
     * Copies the given entries into the adapter's own list, replacing the old ones. No notify call
     * is made here, so the caller must refresh the RecyclerView.
     */
    public void setList(List<EventInfo2Bean.ActivitylistBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
