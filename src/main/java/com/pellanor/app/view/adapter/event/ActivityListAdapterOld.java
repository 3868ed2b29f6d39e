/*
 * Shows event records in a RecyclerView using two card layouts. getItemViewType picks the layout
 * per position by comparing each record's activity type with MATCH or ACTIVITY, onCreateViewHolder
 * inflates that layout, and onBindViewHolder hands the record to the holder's onBind. The adapter
 * and both inner holders share the record list mData: setData replaces it, and addData appends to
 * it with a ranged insert notice. Both holders use mContext, which onCreateViewHolder sets from
 * the parent, so binding depends on a holder having been created first. Clicks send the record id
 * and the row kind to one OnItemClickListener, and two item decorations supply spacing for a
 * two-span staggered grid and for a single-column list.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ActivityListAdapterOld extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are compared directly with each record's getActivityType(), so they
     * also serve as the activity type values that records carry.
     */
    public static final int ACTIVITY = 1;
    public static final int MATCH = 2;
    /**
     * getItemViewType returns this for any other activity type, and such rows get an empty View
     * that onBindViewHolder never fills.
     */
    public static final int UNKNOW = -1;

    /**
     * onCreateViewHolder sets this from the parent on every call, not the constructor, so it stays
     * null until the first holder exists; both holders use it to load images and to fetch the
     * default drawable.
     */
    private Context mContext;
    /**
     * This holds the caller's list by reference: setData and the first addData keep the list they
     * were given, and later addData calls append into that same list object.
     */
    private List<EventInfoBean.RecordsBean> mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 根据活动类型返回视图类型：比赛、活动或未知
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Records whose type is neither MATCH nor ACTIVITY map to UNKNOW, for which
        // onCreateViewHolder returns an empty placeholder holder.
        if (MATCH == mData.get(position).getActivityType()) {
            return MATCH;
        } else if (ACTIVITY == mData.get(position).getActivityType()) {
            return ACTIVITY;
        } else {
            return UNKNOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders created later read this field when they bind, so it must be assigned before any
        // inflation or binding happens.
        mContext = parent.getContext();
        if (viewType == MATCH) {
            // The layout is inflated without a parent, so its root's layout_width and
            // layout_height attributes are not turned into layout params at this point.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_match_for_matchlist_old, null);
            return new MatchViewHolder(itemView);
        } else if (viewType == ACTIVITY) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_for_activitylist_old, null);
            return new ActivityViewHolder(itemView);
        }
        // This is the placeholder for UNKNOW rows: a bare View with no content. onBindViewHolder
        // skips it because it is neither of the two holder classes.
        return new RecyclerView.ViewHolder(new View(mContext)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type code, and each branch reads the
        // record from mData at this position.
        if (holder instanceof MatchViewHolder) {
            EventInfoBean.RecordsBean recordsBean = mData.get(position);
            ((MatchViewHolder) holder).onBind(position, recordsBean);
        } else if (holder instanceof ActivityViewHolder) {
            EventInfoBean.RecordsBean recordsBean = mData.get(position);
            ((ActivityViewHolder) holder).onBind(position, recordsBean);
        }
    }

    /**
     * Spaces a two-span staggered grid: each span's outer edge gets the wider dp_17 margin and its
     * inner edge gets dp_5, so two side-by-side cards end up dp_5 + dp_5 apart.
     */
    public static class MatchSpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int commonSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int rlSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
            int tbSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int bigTbSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            // The span index comes from StaggeredGridLayoutManager layout params, so this
            // decoration needs that layout manager; with any other one the cast fails.
            int postion = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            if (postion == 0) {
                outRect.left = commonSpace;
                outRect.right = rlSpace;
            } else {
                outRect.left = rlSpace;
                outRect.right = commonSpace;
            }
            outRect.top = tbSpace;
            outRect.bottom = tbSpace;
            // The first two adapter items get the larger dp_20 top gap, and every other item keeps
            // dp_10 above and below.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = bigTbSpace;
            }
        }

    }

    /**
     * Spaces a single-column list: dp_17 on both sides and dp_15 below each item. Only the first
     * item sets a top gap (dp_20), so the gap between rows comes from the bottom offset alone.
     */
    public static class ActivitySpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int commonSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int tbSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            int bigTbSpace = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);

            outRect.left = commonSpace;
            outRect.right = commonSpace;
            outRect.bottom = tbSpace;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = bigTbSpace;
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置数据，会重新加载dataview
     *
     * @param list 数据
     */
    public void setData(List<EventInfoBean.RecordsBean> list) {
        // A null list is ignored and the current rows stay; an empty list is accepted and clears
        // all rows.
        if (list == null) {
            return;
        }
        mData = list;
        notifyDataSetChanged();
    }

    public List<EventInfoBean.RecordsBean> getData() {
        return mData;
    }

    /**
     * 添加数据，局部刷新
     *
     * @param list 数据
     */
    public void addData(List<EventInfoBean.RecordsBean> list) {
        // Null or empty input changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }

        // When there is no list yet, the given list is adopted as is and a full refresh follows,
        // since there is no earlier range to extend.
        if (mData == null) {
            mData = list;
            notifyDataSetChanged();
        } else {
            // This is the index of the first new row, taken before the append. For example, with
            // 10 items and 5 added, rows 10 to 14 are announced as inserted.
            int position = getItemCount();
            mData.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the record's getId(), so mData must be set and the position must be in
        // range.
        return mData.get(position).getId();
    }

    /**
     * 传入mData中的任意一个对象，得到它在mData中的position
     *
     * @param recordsBean 任意对象
     * @return position
     */
    public int getItemPosition(EventInfoBean.RecordsBean recordsBean) {
        // List.indexOf matches by RecordsBean.equals, returns -1 for a record not in the list, and
        // gives the first index when equal records repeat.
        return mData.indexOf(recordsBean);
    }

    /**
     * Binds the match card; the constructor looks each view up once, so every bind only sets
     * values.
     */
    class MatchViewHolder extends RecyclerView.ViewHolder {

        private ImageView bgImageView;
        private ImageView isGoodView;
        private TextView matchStatusView;
        private TextView titleView;
        private TextView typeView;
        private TextView dateView;
        private TextView priceView;

        public MatchViewHolder(View itemView) {
            super(itemView);
            bgImageView = itemView.findViewById(R.id.match_image);
            isGoodView = itemView.findViewById(R.id.match_isGood_iv);
            matchStatusView = itemView.findViewById(R.id.match_status_tv);
            titleView = itemView.findViewById(R.id.match_title_tv);
            typeView = itemView.findViewById(R.id.match_type_tv);
            dateView = itemView.findViewById(R.id.match_date_tv);
            priceView = itemView.findViewById(R.id.match_price_tv);
        }

        public void onBind(int position, EventInfoBean.RecordsBean data) {
            // The tag stores the index that getItemPosition finds for this record, not the
            // position argument.
            itemView.setTag(getItemPosition(data));
            String img = data.getHeadUrl();
            String title = data.getTitle();
            // GONE takes the badge out of the layout entirely, and because both outcomes are set
            // on every bind, a reused holder never keeps an earlier row's badge.
            isGoodView.setVisibility(EventConfigConstant.isNeedIntegerValue(data.getIsGood()) ? View.VISIBLE : View.GONE);

            titleView.setText(title);

            data.getActivityStartTime().substring(6, 10);
            dateView.setText(TimeUtils.getFormatTime(data.getActivityStartTime(), true));

            // A record that does not charge always reads 免费. A charging record reads 免费 when its
            // price is 0, and otherwise shows ￥ followed by the price, joined by string
            // concatenation.
            if (EventConfigConstant.isNeedIntegerValue(data.getIsCharge())) {
                if (data.getPrice() == 0) {
                    priceView.setText("免费");
                } else {
                    priceView.setText("￥" + data.getPrice());
                }
            } else {
                priceView.setText("免费");
            }

            // A price of -1 hides the price view whatever text was set above, and any other value
            // makes it visible again; this matters because holders are reused.
            if (data.getPrice() == -1) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
            }

            // lineType chooses between the online label 线上活动 and the offline label 线下活动.
            if (EventConfigConstant.isNeedIntegerValue(data.getLineType())) {
                typeView.setText("线上活动");
            } else {
                typeView.setText("线下活动");
            }

            EventConfigConstant.isNeedStringValue(data.getIsSign());

            TimeUtils.isBetween2Time(data.getSignStartTime(), data.getSignEndTime());
            TimeUtils.isAfterCurrentTime(data.getActivityStartTime());
            TimeUtils.isBeforeCurrentTime(data.getActivityEndTime());

            // activityState codes 1 to 5 map to a label and one of two styles: 1 未开始, 2 报名将截止 and
            // 5 已结束 get grey text on shape_activity_state, while 3 报名中 and 4 进行中 get orange text
            // on shape_activity_state1. Any other value sets nothing on the status view.
            int activityState = data.getActivityState();
            Resources resources = itemView.getResources();
            if (activityState == 2) {
                //报名将截止
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("报名将截止");
            } else if (activityState == 4) {
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("进行中");
            } else if (activityState == 3) {
                //报名中
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("报名中");
            } else if (activityState == 1) {
                //未开始
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("未开始");
            } else if (activityState == 5) {
                matchStatusView.setText("已结束");
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }

            // A non-empty URL is loaded with GlideUtils.loadNotBack. A null or empty URL shows
            // icon_default instead, so a reused view never keeps an earlier image.
            if (!TextUtils.isEmpty(img)) {
                GlideUtils.loadNotBack(mContext, data.getHeadUrl(), bgImageView);
            } else {
                bgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            // The listener is looked up at click time rather than bind time, so a listener set
            // after binding is still called; it receives the record id and MATCH.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.getId(), MATCH);
                }
            });

        }
    }

    /**
     * Binds the activity card, which adds counts, an address and a date or time range to the
     * fields the match card shows.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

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

        public void onBind(int position, EventInfoBean.RecordsBean data) {
            String img = data.getHeadUrl();
            String title = data.getTitle();
            boolean isGood = EventConfigConstant.isNeedIntegerValue(data.getIsGood());

            mActivityTitle.setText(title);

            mActivityIsgood.setVisibility(isGood ? View.VISIBLE : View.GONE);

            // The read count uses the record's ready-made tag text, while the sign-up, collect and
            // comment counts are numbers converted to strings.
            mActivityReadedNum.setText(data.getReadNumTag());
            mActivitySignNum.setText(String.valueOf(data.getSignNum()));
            mActivityStarNum.setText(String.valueOf(data.getCollectNum()));
            mActivityCommentNum.setText(String.valueOf(data.getCommentNum()));
            // The address joins the record's Pname, Cname, Dname and activity address, in that
            // order, with no separator.
            mTvAddress.setText(data.getPname().concat(data.getCname()).concat(data.getDname()).concat(data.getActivityAddress()));
            // Characters 0 to 9 of each timestamp form the shown date and characters 11 to 15 the
            // clock time, which implies a yyyy-MM-dd HH:mm layout at the start of the string.
            String startDate = data.getActivityStartTime().substring(0, 10);
            String endDate = data.getActivityEndTime().substring(0, 10);
            // An event on a single day shows one date followed by the start and end times. An
            // event spanning days shows only the two dates joined by a dash. A time string shorter
            // than 16 characters is shown whole.
            if (DateUtil.isSameDate(data.getActivityStartTime(), data.getActivityEndTime())) {
                String startTime = data.getActivityStartTime();
                if (startTime != null && startTime.length() >= 16) {
                    startTime = data.getActivityStartTime().substring(11, 16);
                }
                String endTime = data.getActivityEndTime();
                if (endTime != null && endTime.length() >= 16) {
                    endTime = data.getActivityEndTime().substring(11, 16);
                }
                mActivityDate.setText(startDate + "   " + startTime + " - " + endTime);
            } else {
                mActivityDate.setText(startDate + " - " + endDate);
            }

            if (EventConfigConstant.isNeedIntegerValue(data.getIsCharge())) {
                // Same price rules as the match card, with the zero check written as 0d.
                if (data.getPrice() == 0d) {
                    mActivityPrice.setText("免费");
                } else {
                    mActivityPrice.setText("￥" + data.getPrice());
                }
            } else {
                mActivityPrice.setText("免费");
            }

            if (data.getPrice() == -1) {
                mActivityPrice.setVisibility(View.GONE);
            } else {
                mActivityPrice.setVisibility(View.VISIBLE);
            }

            if (EventConfigConstant.isNeedIntegerValue(data.getLineType())) {
                mActivityType.setText("线上活动");
            } else {
                mActivityType.setText("线下活动");
            }

            EventConfigConstant.isNeedStringValue(data.getIsSign());

            TimeUtils.isBetween2Time(data.getSignStartTime(), data.getSignEndTime());
            TimeUtils.isAfterCurrentTime(data.getActivityStartTime());
            TimeUtils.isBeforeCurrentTime(data.getActivityEndTime());

            int activityState = data.getActivityState();
            Resources resources = itemView.getResources();
            if (activityState == 2) {
                //报名将截止
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("报名将截止");
            } else if (activityState == 4) {
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("进行中");
            } else if (activityState == 3) {
                //报名中
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("报名中");
            } else if (activityState == 1) {
                //未开始
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("未开始");
            } else if (activityState == 5) {
                mSignUpTextHot.setText("已结束");
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }

            // This card loads its image through GlideUtils.load, while the match card uses
            // loadNotBack.
            if (!TextUtils.isEmpty(img)) {
                GlideUtils.load(mContext, data.getHeadUrl(), mActivityImage);
            } else {
                mActivityImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            // A click first raises the displayed read count by one through
            // Utilities.stringNumberPlus1. Only the text changes and the record is not updated, so
            // the next bind shows the record's read tag again. The listener then gets the id and
            // ACTIVITY.
            itemView.setOnClickListener(v -> {
                if (mActivityReadedNum != null) {
                    mActivityReadedNum.setText(Utilities.stringNumberPlus1(mActivityReadedNum.getText().toString()));
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.getId(), ACTIVITY);
                }
            });

        }
    }


    /**
     * target is MATCH or ACTIVITY, depending on which card type was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(int id, int target);
    }

}
