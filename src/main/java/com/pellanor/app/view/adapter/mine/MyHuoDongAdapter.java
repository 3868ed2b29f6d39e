/*
 * Renders EventInfo2Bean.ActivitylistBean entries as activity cards inflated from
 * item_activity_for_activitylist. For each row, onBindViewHolder reads the nested ActivityInfoBean
 * for title, read and sign counts, address, date range, price, online or offline type, a state
 * badge and a cover image. It takes the collect and comment counts from the outer list bean.
 * setList copies the given entries into the adapter's own list without notifying the RecyclerView.
 * The listener from setOnItemClickListener receives whole-row taps with the bound position.
 */
package com.pellanor.app.view.adapter.mine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHuoDongAdapter extends RecyclerView.Adapter<MyHuoDongAdapter.ActivityViewHolder> {

    /**
     * Owned by this adapter: setList clears and refills it, so the caller's list object is not
     * kept and later changes to it are not seen here.
     */
    private ArrayList<EventInfo2Bean.ActivitylistBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private Resources res;

    /**
     * The Context is kept for image loading and for the default cover drawable used when an
     * activity has no head URL.
     */
    public MyHuoDongAdapter(Context context) {
        mContext = context;
        res = mContext.getResources();
    }

    @NonNull
    @Override
    public MyHuoDongAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                  int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_for_activitylist, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHuoDongAdapter.ActivityViewHolder holder,
                                 final int position) {
        if (mList == null) {
            return;
        }
        // Every entry must have a non-null activityinfosign and activityInfo, since this chain
        // dereferences both without checks.
        EventInfo2Bean.ActivitylistBean.ActivityinfosignBean.ActivityInfoBean activityInfo =
                mList.get(position).getActivityinfosign().getActivityInfo();
        EventInfo2Bean.ActivitylistBean activitylistBean = mList.get(position);
        String headUrl = activityInfo.getHeadUrl();
        String name = activityInfo.getTitle();
        // The isGood flag only switches the badge image between VISIBLE and GONE, so a recycled
        // row is always reset.
        boolean isGood = EventConfigConstant.isNeedIntegerValue(activityInfo.getIsGood());
        holder.mActivityTitle.setText(name);
        holder.mActivityIsgood.setVisibility(isGood ? View.VISIBLE : View.GONE);
        holder.mActivityReadedNum.setText(TextUtils.isEmpty(String.valueOf(activityInfo.getReadNum())) ?
                "0" : String.valueOf(activityInfo.getReadNum()));
        holder.mActivitySignNum.setText(
                !TextUtils.isEmpty(String.valueOf(activityInfo.getSignNum())) ?
                        String.valueOf(activityInfo.getSignNum()) : "0");
        // Appending an empty string turns each count into text, e.g. 7 becomes "7".
        holder.mActivityStarNum.setText(activitylistBean.getActivityCollectNum() + "");
        holder.mActivityCommentNum.setText(activitylistBean.getActivityCommentNum() + "");
        // getPname, getCname, getDname and the activity address are joined with no separator.
        // String.concat throws a NullPointerException if any of the later parts is null.
        holder.mTvAddress.setText(
                activityInfo.getPname().concat(activityInfo.getCname()).concat(activityInfo.getDname()).concat(
                        activityInfo.getActivityAddress()));
        // Keeps the first ten characters of each time string. Both times must be at least ten
        // characters long, or substring throws StringIndexOutOfBoundsException. The result is
        // shown as "start - end".
        String startTime = activityInfo.getActivityStartTime().substring(0, 10);
        String endTime = activityInfo.getActivityEndTime().substring(0, 10);
        holder.mActivityDate.setText(startTime + " - " + endTime);
        // A charged activity with price 0 still shows "免费" and a price of 25 shows "￥25". A
        // non-charged activity shows "免费" whatever its price field holds.
        if (EventConfigConstant.isNeedIntegerValue(activityInfo.getIsCharge())) {
            if (activityInfo.getPrice() == 0) {
                holder.mActivityPrice.setText("免费");
            } else {
                holder.mActivityPrice.setText("￥" + activityInfo.getPrice());
            }
        } else {
            holder.mActivityPrice.setText("免费");
        }
        // The line type flag picks between two fixed labels, so the text is always overwritten on
        // rebind.
        if (EventConfigConstant.isNeedIntegerValue(activityInfo.getLineType())) {
            holder.mActivityType.setText("线上活动");
        } else {
            holder.mActivityType.setText("线下活动");
        }
        EventConfigConstant.isNeedStringValue(activityInfo.getIsSign() + "");
        TimeUtils.isBetween2Time(activityInfo.getSignStartTime(), activityInfo.getSignEndTime());
        TimeUtils.isAfterCurrentTime(activityInfo.getActivityStartTime());
        TimeUtils.isBeforeCurrentTime(activityInfo.getActivityEndTime());
        // The state picks the badge. States 1, 2 and 5 use text color #555555 with
        // shape_activity_state, and states 3 and 4 use #FFA940 with shape_activity_state1. Any
        // other value sets nothing, so the badge keeps whatever a recycled holder last showed.
        int activityState = activityInfo.getActivityState();
        final Resources resources = holder.itemView.getResources();
        if (activityState == 2) {
            holder.mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
            holder.mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            holder.mSignUpTextHot.setText("报名将截止");
        } else if (activityState == 4) {
            holder.mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
            holder.mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
            holder.mSignUpTextHot.setText("进行中");
        } else if (activityState == 3) {
            holder.mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
            holder.mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
            holder.mSignUpTextHot.setText("报名中");
        } else if (activityState == 1) {
            holder.mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
            holder.mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            holder.mSignUpTextHot.setText("未开始");
        } else if (activityState == 5) {
            holder.mSignUpTextHot.setText("已结束");
            holder.mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
            holder.mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
        }

        // TextUtils.isEmpty is true for null as well as empty, so both fall back to icon_default.
        // The image is set on every bind and never left from a previous row.
        if (!TextUtils.isEmpty(headUrl)) {
            GlideUtils.load(mContext, activityInfo.getHeadUrl(), holder.mActivityImage);//  封面预览
        } else {
            holder.mActivityImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
        }
        // The listener field is read when tapped, so it may be set after binding. The row view and
        // the captured position are passed on.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clearing before addAll means repeated calls replace rather than append. The caller must
     * notify the RecyclerView afterwards. A null argument makes addAll throw after the old entries
     * are already gone.
     */
    public void setList(List<EventInfo2Bean.ActivitylistBean> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the twelve child views once per inflated card, so onBindViewHolder only assigns
     * values.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView mActivityImage;
        private ImageView mActivityIsgood;
        private TextView mActivityTitle;
        private TextView mActivityType;
        private TextView mActivitySignNum;
        private TextView mActivityDate;
        private TextView mActivityPrice;
        private TextView mTvAddress;
        private TextView mActivityStarNum;
        private TextView mActivityCommentNum;
        private TextView mActivityReadedNum;
        private TextView mSignUpTextHot;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            mActivityImage = (ImageView) itemView.findViewById(R.id.activity_image);
            mActivityIsgood = (ImageView) itemView.findViewById(R.id.activity_isgood);
            mActivityTitle = (TextView) itemView.findViewById(R.id.activity_title);
            mActivityType = (TextView) itemView.findViewById(R.id.activity_type);
            mActivitySignNum = (TextView) itemView.findViewById(R.id.activity_sign_num);
            mActivityDate = (TextView) itemView.findViewById(R.id.activity_date);
            mActivityPrice = (TextView) itemView.findViewById(R.id.activity_price);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mActivityStarNum = (TextView) itemView.findViewById(R.id.activity_star_num);
            mActivityCommentNum = (TextView) itemView.findViewById(R.id.activity_comment_num);
            mActivityReadedNum = (TextView) itemView.findViewById(R.id.activity_readed_num);
            mSignUpTextHot = (TextView) itemView.findViewById(R.id.sign_up_text_hot);
        }
    }
}
