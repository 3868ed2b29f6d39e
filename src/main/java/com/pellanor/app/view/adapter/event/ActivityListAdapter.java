/*
 * Displays a list of event records in a RecyclerView, as either a match card or an activity card
 * depending on each record's activityType. getItemViewType picks the card kind, onCreateViewHolder
 * inflates the matching layout and stores the parent's Context, and each holder's onBind fills in
 * the title, date, price, online/offline label, status badge and cover image, then wires a click
 * that reports the record id and kind to the registered listener. Records arrive through setData,
 * which replaces the list, or addData, which appends to it. Two static ItemDecorations supply
 * spacing: one for a staggered two-column grid of matches, one for a single-column list of
 * activities.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.DateUtil;

import java.util.List;

/**
 * 活动列表adapter
 */

public class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag, used by the match grid decoration.
     */
    private static final String TAG = ActivityListAdapter.class.getSimpleName();


    /**
     * Receives item clicks; the type argument is MATCH or ACTIVITY, depending on which holder was
     * clicked.
     */
    public interface OnItemClickListener {
        /**
         * 活动的点击事件
         *
         * @param id   活动id
         * @param type 活动或是比赛
         */
        void onItemClick(int id, int type);
    }

    /**
     * May stay null, in which case clicks only update the view (for activities) and are not
     * reported.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Captured from the parent in onCreateViewHolder and used later by both holders' onBind for
     * image loading, so binding depends on a holder having been created through this adapter
     * first.
     */
    private Context mContext;

    /**
     * These values double as activityType codes and as view types, so getItemViewType can return
     * the record's type directly; UNKNOW marks any other code.
     */
    public static final int UNKNOW = -1;
    public static final int MATCH = 2;
    public static final int ACTIVITY = 1;
    /**
     * Held by reference: setData and addData keep the caller's list itself, and later appends go
     * into that same list object.
     */
    private List<EventInfoBean.RecordsBean> mData;

    /**
     * Example: a record with activityType 2 gets view type MATCH, 1 gets ACTIVITY, and any other
     * value such as 0 gets UNKNOW, which leads to the empty placeholder holder.
     */
    @Override
    public int getItemViewType(int position) {
        //根据活动类型区分比赛和活动
        if (MATCH == mData.get(position).getActivityType()) {
            return MATCH;
        } else if (ACTIVITY == mData.get(position).getActivityType()) {
            return ACTIVITY;
        } else {
            return UNKNOW;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved on every create; both holders read it later in onBind.
        mContext = parent.getContext();
        if (viewType == MATCH) {
            return new MatchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_for_matchlist, null));

        } else if (viewType == ACTIVITY) {
            return new ActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_for_activitylist, null));
        }
        // Any view type other than MATCH or ACTIVITY gets an empty placeholder view, so such
        // records take no space and show nothing.
        return new RecyclerView.ViewHolder(new View(mContext)) {
        };
    }

    /**
     * Placeholder holders for UNKNOW records match neither instanceof test and are left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchViewHolder) {
            EventInfoBean.RecordsBean bean = mData.get(position);
            ((MatchViewHolder) holder).onBind(position, bean);
        } else if (holder instanceof ActivityViewHolder) {
            EventInfoBean.RecordsBean bean = mData.get(position);
            ((ActivityViewHolder) holder).onBind(position, bean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list is ignored and the current data stays; otherwise the whole list is replaced and
     * every row is redrawn.
     */
    public void setData(List<EventInfoBean.RecordsBean> data) {
        if (data == null) return;
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<EventInfoBean.RecordsBean> getData() {
        return mData;
    }

    /**
     * Null or empty input is a no-op, so an empty page does not trigger a refresh.
     */
    public void addData(List<EventInfoBean.RecordsBean> data) {
        if (data == null || (data != null && data.isEmpty())) {
            return;
        }
        //如果第一次加载数据
        if (mData == null) {
            // On the first load the incoming list is adopted as is, just like setData.
            mData = data;
            notifyDataSetChanged();
        } else {
            // Taken before addAll, while getItemCount still reflects the old size, so it is the
            // index of the last record that was already present.
            int insertedIndex = getItemCount() - 1;
            mData.addAll(data);
            notifyItemChanged(insertedIndex, data.size());
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero until a list has been set, so RecyclerView asks for no rows before the
        // first load.
        return null == mData ? 0 : mData.size();
    }


    @Override
    public long getItemId(int position) {
        return mData.get(position).getId();
    }


    /**
     * Relies on RecordsBean.equals through indexOf and returns -1 when the record is not in the
     * current list.
     */
    public int getItemPosition(EventInfoBean.RecordsBean recordsBean) {
        return mData.indexOf(recordsBean);
    }

    /**
     * Card for records whose activityType is MATCH; its views are looked up once here and reused
     * on each rebind.
     */
    class MatchViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgImageView;
        private TextView titleView;
        private TextView typeView;
        private TextView dateView;
        private TextView priceView;
        private TextView matchStatusView;
        private ImageView isGoodView;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImageView = itemView.findViewById(R.id.match_image);
            isGoodView = itemView.findViewById(R.id.match_isGood_iv);
            matchStatusView = itemView.findViewById(R.id.match_status_tv);
            titleView = itemView.findViewById(R.id.match_title_tv);
            typeView = itemView.findViewById(R.id.match_type_tv);
            dateView = itemView.findViewById(R.id.match_date_tv);
            priceView = itemView.findViewById(R.id.match_price_tv);
        }

        /**
         * Every field is rewritten on each call, because a recycled holder still shows the
         * previous record's values.
         */
        public void onBind(int positon, EventInfoBean.RecordsBean bean) {
            // Tags the card with the record's list position as found by getItemPosition, which is
            // -1 if the record is no longer in mData.
            itemView.setTag(getItemPosition(bean));
            String headUrl = bean.getHeadUrl();
            String title = bean.getTitle();
            EventConfigConstant.isNeedIntegerValue(bean.getIsGood());
            titleView.setText(title);
            bean.getActivityStartTime().substring(6, 10);
            dateView.setText(TimeUtils.getFormatTime(bean.getActivityStartTime(), true));
            // Price text, for example: charge flag set and price 30 gives "￥30", charge flag set
            // and price 0 gives "免费", charge flag not set gives "免费" whatever the price.
            if (EventConfigConstant.isNeedIntegerValue(bean.getIsCharge())) {//是否需要收费（用数字表示）
                if (bean.getPrice() == 0) {
                    priceView.setText("免费");
                } else {
                    priceView.setText("￥" + bean.getPrice());
                }
            } else {
                priceView.setText("免费");
            }
            // Checked after the text is set, so a price of -1 hides the field whatever text was
            // chosen above.
            if (bean.getPrice() == -1) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
            }
            // A set line-type flag labels the card online (线上活动); otherwise it is labelled offline
            // (线下活动).
            if (EventConfigConstant.isNeedIntegerValue(bean.getLineType())) {
                typeView.setText("线上活动");
            } else {
                typeView.setText("线下活动");
            }
            EventConfigConstant.isNeedStringValue(bean.getIsSign());
            TimeUtils.isBetween2Time(bean.getSignStartTime(), bean.getSignEndTime());
            TimeUtils.isAfterCurrentTime(bean.getActivityStartTime());
            TimeUtils.isBeforeCurrentTime(bean.getActivityEndTime());
            int activityState = bean.getActivityState();
            Resources resources = itemView.getResources();
            // States 1 to 5 each set the badge text, text color and background. Any other value
            // leaves the badge as an earlier bind on this recycled view left it.
            if (activityState == 2) {
                // 报名将截止
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("报名将截止");
            } else if (activityState == 4) {
                // 活动进行中
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("进行中");
            } else if (activityState == 3) {
                // 报名中
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("报名中");
            } else if (activityState == 1) {
                // 活动未开始
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("未开始");
            } else if (activityState == 5) {
                // 活动已结束
                matchStatusView.setText("已结束");
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }
            // A null or empty head URL falls back to the bundled default icon instead of calling
            // Glide.
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.load(mContext, bean.getHeadUrl(), bgImageView);
            } else {
                bgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            // A fresh listener is set on every bind, so the click always reports the id of the
            // record currently bound to this card.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean.getId(), MATCH);
                }
            });

        }
    }

    /**
     * Card for records whose activityType is ACTIVITY, which adds counters, an address and a read
     * count to the match card's fields.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView mActivityTitle;
        private TextView mActivityType;
        private TextView mActivitySignNum;
        private TextView mTvAddress;
        private TextView mActivityDate;
        private TextView mActivityPrice;
        private TextView mActivityReadedNum;
        private ImageView mActivityImage;
        private ImageView mActivityIsgood;
        private TextView mActivityStarNum;
        private TextView mActivityCommentNum;
        private TextView mSignUpTextHot;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            mActivityImage = itemView.findViewById(R.id.activity_image);
            mActivityIsgood = itemView.findViewById(R.id.activity_isgood);
            mActivityTitle = itemView.findViewById(R.id.activity_title);
            mActivityType = itemView.findViewById(R.id.activity_type);
            mActivitySignNum = itemView.findViewById(R.id.activity_sign_num);
            mActivityDate = itemView.findViewById(R.id.activity_date);
            mActivityPrice = itemView.findViewById(R.id.activity_price);
            mTvAddress = itemView.findViewById(R.id.tv_address);
            mActivityStarNum = itemView.findViewById(R.id.activity_star_num);
            mActivityCommentNum = itemView.findViewById(R.id.activity_comment_num);
            mActivityReadedNum = itemView.findViewById(R.id.activity_readed_num);
            mSignUpTextHot = itemView.findViewById(R.id.sign_up_text_hot);
        }

        /**
         * Uses the same price, online/offline, status and image rules as MatchViewHolder.onBind,
         * but writes to this card's own views.
         */
        public void onBind(int positon, EventInfoBean.RecordsBean bean) {
            String headUrl = bean.getHeadUrl();
            String title = bean.getTitle();
            EventConfigConstant.isNeedIntegerValue(bean.getIsGood());

            mActivityTitle.setText(title);

            mActivityReadedNum.setText(bean.getReadNumTag());
            mActivitySignNum.setText(String.valueOf(bean.getSignNum()));
            mActivityStarNum.setText(String.valueOf(bean.getCollectNum()));
            mActivityCommentNum.setText(String.valueOf(bean.getCommentNum()));
            // Joins province, city, district and street address with no separator. Each part must
            // be non-null, because String.concat throws on a null argument.
            mTvAddress.setText(bean.getPname().concat(bean.getCname()).concat(bean.getDname()).concat(bean.getActivityAddress()));
            // Takes characters 0 to 9 of each timestamp, so both start and end times must be at
            // least ten characters long or substring throws.
            String startTime = bean.getActivityStartTime().substring(0, 10);
            String endTime = bean.getActivityEndTime().substring(0, 10);
            // Same-day events show one date plus a start and end time. Events spanning days show
            // only the start and end dates.
            boolean sameDate = DateUtil.isSameDate(bean.getActivityStartTime(), bean.getActivityEndTime());
            if (sameDate) {//如果时间是同一天
                String signTimeStar = bean.getActivityStartTime();
                // The time part is characters 11 to 15 when the value has at least 16 characters;
                // a shorter value is shown whole.
                if (signTimeStar != null && signTimeStar.length() >= 16) {
                    signTimeStar = bean.getActivityStartTime().substring(11, 16);
                }

                String signTimeEnd = bean.getActivityEndTime();
                if (signTimeEnd != null && signTimeEnd.length() >= 16) {
                    signTimeEnd = bean.getActivityEndTime().substring(11, 16);
                }
                mActivityDate.setText(startTime + "   " + signTimeStar + " - " + signTimeEnd);
            } else {
                mActivityDate.setText(startTime + " - " + endTime);
            }
            // Price text, for example: charge flag set and price 30 gives "￥30", charge flag set
            // and price 0 gives "免费", charge flag not set gives "免费" whatever the price.
            if (EventConfigConstant.isNeedIntegerValue(bean.getIsCharge())) {//是否需要收费（用数字表示）
                if (bean.getPrice() == 0) {
                    mActivityPrice.setText("免费");
                } else {
                    mActivityPrice.setText("￥" + bean.getPrice());
                }
            } else {
                mActivityPrice.setText("免费");
            }
            // Checked after the text is set, so a price of -1 hides the field whatever text was
            // chosen above.
            if (bean.getPrice() == -1) {
                mActivityPrice.setVisibility(View.GONE);
            } else {
                mActivityPrice.setVisibility(View.VISIBLE);
            }
            if (EventConfigConstant.isNeedIntegerValue(bean.getLineType())) {
                mActivityType.setText("线上活动");
            } else {
                mActivityType.setText("线下活动");
            }

            EventConfigConstant.isNeedStringValue(bean.getIsSign());
            TimeUtils.isBetween2Time(bean.getSignStartTime(), bean.getSignEndTime());
            TimeUtils.isAfterCurrentTime(bean.getActivityStartTime());
            TimeUtils.isBeforeCurrentTime(bean.getActivityEndTime());
            int activityState = bean.getActivityState();
            Resources resources = itemView.getResources();
            // States 1 to 5 each set the badge text, text color and background. Any other value
            // leaves the badge as an earlier bind on this recycled view left it.
            if (activityState == 2) {
                // 报名将截止
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("报名将截止");
            } else if (activityState == 4) {
                // 活动进行中
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("进行中");
            } else if (activityState == 3) {
                // 报名中
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("报名中");
            } else if (activityState == 1) {
                // 活动未开始
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("未开始");
            } else if (activityState == 5) {
                // 活动已结束
                mSignUpTextHot.setText("已结束");
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));

            }
            // A null or empty head URL falls back to the bundled default icon instead of calling
            // Glide.
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.load(mContext, bean.getHeadUrl(), mActivityImage);
            } else {
                mActivityImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            // The visible read count is updated on the spot before the click is reported, so the
            // card reflects the view without reloading data; mData itself is not changed.
            itemView.setOnClickListener(v -> {
                if (mActivityReadedNum != null) {
                    String s = mActivityReadedNum.getText().toString();
                    // The shown text is replaced by whatever Utilities.stringNumberPlus1 returns
                    // for the current text.
                    String s1 = Utilities.stringNumberPlus1(s);
                    mActivityReadedNum.setText(s1);
                }
                // Reports the record's id with ACTIVITY as the type.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean.getId(), ACTIVITY);
                }
            });
        }

    }

    /**
     * 赛事比赛 item之间的间隔
     */
    public static class MatchSpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Assumes the RecyclerView uses a StaggeredGridLayoutManager, because the cast of the
         * layout params below would fail with any other manager.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Views that no longer have an adapter position, such as views being removed, get no
            // offsets.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (RecyclerView.NO_POSITION == childAdapterPosition) {
                return;
            }
            int leftRight17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int leftRight5 = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
            int topBottom10 = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int top20 = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            Log.d(TAG, "MatchSpacesItemDecoration#getItemOffsets: " + spanIndex);
            // Span 0 is the left column: it gets dp_17 on its outer left edge and dp_5 on the
            // inner side, while the other column mirrors this. Adjacent columns are therefore
            // separated by dp_5 plus dp_5.
            if (spanIndex == 0) {
                outRect.left = leftRight17;
                outRect.right = leftRight5;
            } else {
                outRect.left = leftRight5;
                outRect.right = leftRight17;
            }
            outRect.top = topBottom10;
            outRect.bottom = topBottom10;
            // Adapter positions 0 and 1 form the first row of two columns, so both get the larger
            // dp_20 top margin instead of dp_10.
            if ((parent.getChildAdapterPosition(view) == 0) || (parent.getChildAdapterPosition(view) == 1)) {
                outRect.top = top20;
            }
        }
    }

    /**
     * 活动item之间的间隔
     */
    public static class ActivitySpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Meant for a single-column list: every item gets dp_17 on both sides and dp_15 below it,
         * so the gap between items comes from the bottom offset.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int leftRight17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int bottom15 = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            int top20 = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            outRect.left = leftRight17;
            outRect.right = leftRight17;
            outRect.bottom = bottom15;
            // Only the first item gets a top offset, dp_20. For the others the top stays as
            // RecyclerView passed it in.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = top20;
            }
        }
    }
}
