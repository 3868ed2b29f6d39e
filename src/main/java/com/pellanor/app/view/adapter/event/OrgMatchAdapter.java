/*
 * Renders LianMengDetailHuoDongBean records as two kinds of card, chosen per row by the record's
 * activity type, and reports taps with the record id and the card kind. getItemViewType maps the
 * type to MATCH, ACTIVITY or UNKNOW. onCreateViewHolder inflates the matching holder and stores
 * the parent's Context in mContext, and each holder's onBind fills its views from the record,
 * using mContext for images. setData replaces the list and addData appends to it with a range
 * insert. Two item decorations supply the spacing; the match one only works with a staggered grid.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.DateUtil;

import java.util.List;

public class OrgMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = OrgMatchAdapter.class.getSimpleName();
    /**
     * This is the caller's own list, kept by reference, so addData appends into that same list;
     * binding, paging and id lookups all read it.
     */
    private List<LianMengDetailHuoDongBean.RecordsBean> mData; //适配器数据集
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Set in onCreateViewHolder and read by both holders while binding; this works because a
     * holder is created before it is bound.
     */
    private Context mContext;

    /**
     * 未知样式
     */
    public static final int UNKNOW = -1;
    /**
     * 判断为活动的item view样式
     */
    public static final int ACTIVITY = 1;
    /**
     * 判断为比赛的item view样式
     */
    public static final int MATCH = 2;

    /**
     *
     * @param position 位置
     * @return 返回 判断的item view样式
     */
    @Override
    public int getItemViewType(int position) {
        // Any activity type other than 1 or 2 maps to UNKNOW, for which onCreateViewHolder returns
        // an empty placeholder holder.
        if (MATCH == mData.get(position).getActivityType()) {
            return MATCH;
        } else if (ACTIVITY == mData.get(position).getActivityType()) {
            return ACTIVITY;
        }
        return UNKNOW;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == MATCH) {
            // With a null root the layout's own root params are not applied, so RecyclerView gives
            // the view params from its layout manager; MatchSpacesItemDecoration casts those
            // params to the staggered-grid type.
            return new MatchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_for_matchlist, null));
        }
        if (viewType == ACTIVITY) {
            return new ActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_for_activitylist, null));
        }
        // UNKNOW rows get an anonymous holder around an empty View with no content, and
        // onBindViewHolder binds nothing into it.
        return new RecyclerView.ViewHolder(new View(mContext)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binder is picked by the holder's class, not by the view type number, so the
        // placeholder holder fails both checks and is left unbound.
        if (holder instanceof MatchViewHolder) {
            LianMengDetailHuoDongBean.RecordsBean recordsBean = mData.get(position);
            ((MatchViewHolder) holder).onBind(position, recordsBean);
            return;
        }
        if (holder instanceof ActivityViewHolder) {
            LianMengDetailHuoDongBean.RecordsBean recordsBean = mData.get(position);
            ((ActivityViewHolder) holder).onBind(position, recordsBean);
            return;
        }
    }

    /**
     *
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }



    /**
     * Card for MATCH rows: image, recommended badge, status chip, title, online or offline type,
     * start date and price. Its onBind also tags the item view with the record's index in mData.
     */
    class MatchViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgImageView;
        private ImageView isGoodView;
        private TextView matchStatusView;
        private TextView titleView;
        private TextView typeView;
        private TextView dateView;
        private TextView priceView;
        public MatchViewHolder(View view) {
            super(view);
            bgImageView = view.findViewById(R.id.match_image);
            isGoodView = view.findViewById(R.id.match_isGood_iv);
            matchStatusView = view.findViewById(R.id.match_status_tv);
            titleView = view.findViewById(R.id.match_title_tv);
            typeView = view.findViewById(R.id.match_type_tv);
            dateView = view.findViewById(R.id.match_date_tv);
            priceView = view.findViewById(R.id.match_price_tv);
        }


        //设置数据
        public void onBind(int position, final LianMengDetailHuoDongBean.RecordsBean bean) {
            //设置tag 用来确认哪一条数据被点击了
            itemView.setTag(getItemPosition(bean));
            //----------------------广告图--------------------------------------//
            String headUrl = bean.getHeadUrl();
            //----------------------比赛名称--------------------------------------//
            String matchName = bean.getTitle();
            //----------------------是否推荐--------------------------------------//
            boolean isNeedIntegerValue = EventConfigConstant.isNeedIntegerValue(bean.getIsGood());
            // The badge shows only when EventConfigConstant accepts the isGood value; otherwise it
            // is GONE and takes no space.
            isGoodView.setVisibility(isNeedIntegerValue ? View.VISIBLE : View.GONE);
            //----------------------标题--------------------------------------//
            titleView.setText(matchName);
            //----------------------日期--------------------------------------//
            String month = bean.getActivityStartTime().substring(6, 10);
            //----------------------活动开始时间--------------------------------------//
            String startTime = bean.getActivityStartTime();
            // This card shows only the start time, as the text TimeUtils.getFormatTime builds from
            // the raw value.
            String startTimeFormat = TimeUtils.getFormatTime(startTime, true);
            dateView.setText(startTimeFormat);
            //----------------------费用--------------------------------------//
            boolean isCharge = EventConfigConstant.isNeedIntegerValue(bean.getIsCharge());
            // A charged record with price "0" still reads 免费, any other charged price gets a ￥
            // prefix, and an uncharged record reads 免费 whatever its price; for example, charged
            // with price "25" shows ￥25. The price must be non-null when charged.
            if (isCharge) {
                if (bean.getPrice().equals("0")) {
                    priceView.setText("免费");
                } else {
                    priceView.setText("￥" + bean.getPrice());
                }
            } else {
                priceView.setText("免费");
            }
            //----------------------活动类型--------------------------------------//
            boolean isOnline = EventConfigConstant.isNeedIntegerValue(bean.getLineType());
            // A lineType that EventConfigConstant accepts labels the card 线上活动; any other value
            // gives 线下活动.
            if (isOnline) {
                typeView.setText("线上活动");
            } else {
                typeView.setText("线下活动");
            }
            //----------------------是否报名--------------------------------------//
            String isSign = bean.getIsSign();
            boolean isNeedStringValue = EventConfigConstant.isNeedStringValue(isSign);
            //----------------------报名时间--------------------------------------//
            String signStartTime = bean.getSignStartTime();
            String signEndTime = bean.getSignEndTime();
            boolean isBetween2Time = TimeUtils.isBetween2Time(signStartTime, signEndTime);
            //----------------------活动开始/结束时间--------------------------------------//
            String endTime = bean.getActivityEndTime();
            boolean isAfterCurrentTime = TimeUtils.isAfterCurrentTime(bean.getActivityStartTime());
            boolean isBeforeCurrentTime = TimeUtils.isBeforeCurrentTime(endTime);
            //----------------------活动状态--------------------------------------//
            int activityState = bean.getActivityState();
            Resources resources = itemView.getResources();
            // activityState picks the status chip: 1 is 未开始, 2 is 报名将截止, 3 is 报名中, 4 is 进行中 and 5
            // is 已结束. States 3 and 4 use #FFA940 text on shape_activity_state1, and the rest use
            // #555555 on shape_activity_state. Any other value leaves the chip as the recycled
            // view last set it.
            if (activityState == 4) {
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("进行中");
            } else if (activityState == 2) {
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("报名将截止");
            } else if (activityState == 3) {
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("报名中");
            } else if (activityState == 1) {
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("未开始");
            } else if (activityState == 5) {
                matchStatusView.setText("已结束");
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }
            //-------------------------------设置图片--------------------------------------//
            if (!TextUtils.isEmpty(headUrl)) {
                // An empty or null head URL falls back to icon_default instead of a Glide load, so
                // a recycled card never keeps the previous record's picture.
                GlideUtils.load(mContext, bean.getHeadUrl(), bgImageView);
            } else {
                bgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            //----------------------------设置点击事件--------------------------------------//
            itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    // Reports the record id, not the adapter position, with MATCH as the type.
                    mOnItemClickListener.onItemClick(bean.getId(),MATCH);
                }
            });
        }
    }

    /**
     * Card for ACTIVITY rows; it adds read, sign-up, star and comment counts, a full address and a
     * date range to the fields the match card shows.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView mActivityImage;
        private ImageView mActivityIsgood;
        private TextView mActivityTitle;
        private TextView mActivityDate;
        private TextView mActivityType;
        private TextView mActivitySignNum;
        private TextView mActivityPrice;
        private TextView mTvAddress;
        private TextView mActivityStarNum;
        private TextView mActivityCommentNum;
        private TextView mActivityReadedNum;
        private TextView mSignUpTextHot;

        public ActivityViewHolder(View view) {
            super(view);

            mActivityImage = view.findViewById(R.id.activity_image);
            mActivityIsgood = view.findViewById(R.id.activity_isgood);
            mActivityTitle = view.findViewById(R.id.activity_title);
            mActivityType = view.findViewById(R.id.activity_type);
            mActivitySignNum = view.findViewById(R.id.activity_sign_num);
            mActivityDate = view.findViewById(R.id.activity_date);
            mActivityPrice = view.findViewById(R.id.activity_price);
            mTvAddress = view.findViewById(R.id.tv_address);
            mActivityStarNum = view.findViewById(R.id.activity_star_num);
            mActivityCommentNum = view.findViewById(R.id.activity_comment_num);
            mActivityReadedNum = view.findViewById(R.id.activity_readed_num);
            mSignUpTextHot = view.findViewById(R.id.sign_up_text_hot);
        }

        //设置数据
        public void onBind(int position, LianMengDetailHuoDongBean.RecordsBean bean) {

            //----------------------头像--------------------------------------//
            String headUrl = bean.getHeadUrl();
            //----------------------活动名称--------------------------------------//
            String activityName = bean.getTitle();
            //----------------------是否推荐--------------------------------------//
            boolean isNeedIntegerValue = EventConfigConstant.isNeedIntegerValue(bean.getIsGood());
            //----------------------名称--------------------------------------//
            mActivityTitle.setText(activityName);
            //----------------------是否推荐？--------------------------------------//
            if (isNeedIntegerValue) {
                mActivityIsgood.setVisibility(View.VISIBLE);
            } else {
                mActivityIsgood.setVisibility(View.GONE);
            }
            //----------------------阅读数--------------------------------------//
            mActivityReadedNum.setText("" + bean.getReadNum());
            //----------------------人数--------------------------------------//
            mActivitySignNum.setText(String.valueOf(bean.getSignNum()));
            //----------------------星标数--------------------------------------//
            mActivityStarNum.setText(String.valueOf(bean.getCollectNum()));
            //----------------------评论数--------------------------------------//
            mActivityCommentNum.setText(String.valueOf(bean.getActivityCommentNum()));
            //----------------------地址--------------------------------------//

            mTvAddress.setText(bean.getPname().concat(bean.getCname()).concat(bean.getDname()).concat(bean.getActivityAddress()));
            //----------------------时间--------------------------------------//
            //-----------|年月日|-----------|
            String Y_M_D_start = bean.getActivityStartTime().substring(0, 10);
            // The date part is the first ten characters of each timestamp, cut without a length
            // check, so both times need at least ten characters; for values in yyyy-MM-dd HH:mm:ss
            // form this is the yyyy-MM-dd part.
            String Y_M_D_end = bean.getActivityEndTime().substring(0, 10);
            // When DateUtil reports both timestamps on the same day, the card shows one date,
            // three spaces, then an HH:mm start and end; otherwise it shows only the two dates
            // joined by " - ".
            if (DateUtil.isSameDate(bean.getActivityStartTime(), bean.getActivityEndTime())) {
                //                    yyyy-MM-dd HH:mm:ss
                //-----------|时分|-----------|
                String H_M_S_start = bean.getActivityStartTime();
                // Characters 11 to 16 are HH:mm in the yyyy-MM-dd HH:mm:ss form; a null or shorter
                // value is shown whole instead of being cut.
                if (H_M_S_start != null && H_M_S_start.length() >= 16) {
                    H_M_S_start = bean.getActivityStartTime().substring(11, 16);
                }
                String H_M_S_end = bean.getActivityEndTime();
                if (H_M_S_end != null && H_M_S_end.length() >= 16) {
                    H_M_S_end = bean.getActivityEndTime().substring(11, 16);
                }
                mActivityDate.setText(Y_M_D_start + "   " + H_M_S_start + " - " + H_M_S_end);
            } else {
                //-----------|不相等则显示时间段|-----------|
                mActivityDate.setText(Y_M_D_start + " - " + Y_M_D_end);
            }
            //----------------------费用--------------------------------------//
            boolean isCharge = EventConfigConstant.isNeedIntegerValue(bean.getIsCharge());
            // Same price rule as the match card: a price of "0" or an uncharged record shows 免费.
            if (isCharge) {
                if (bean.getPrice().equals("0")) {
                    mActivityPrice.setText("免费");
                } else {
                    mActivityPrice.setText("￥" + bean.getPrice());
                }
            } else {
                mActivityPrice.setText("免费");
            }
            //----------------------活动类型--------------------------------------//
            boolean isOnline = EventConfigConstant.isNeedIntegerValue(bean.getLineType());
            if (isOnline) {
                mActivityType.setText("线上活动");
            } else {
                mActivityType.setText("线下活动");
            }
            //----------------------是否报名--------------------------------------//
            String isSign = bean.getIsSign();
            boolean isNeedStringValue = EventConfigConstant.isNeedStringValue(isSign);
            //----------------------报名时间--------------------------------------//
            String signStartTime = bean.getSignStartTime();
            String signEndTime = bean.getSignEndTime();
            boolean isBetween2Time = TimeUtils.isBetween2Time(signStartTime, signEndTime);
            //----------------------活动开始/结束时间--------------------------------------//
            String startTime = bean.getActivityStartTime();
            String endTime = bean.getActivityEndTime();
            boolean isAfterCurrentTime = TimeUtils.isAfterCurrentTime(startTime);
            boolean isBeforeCurrentTime = TimeUtils.isBeforeCurrentTime(endTime);
            //----------------------活动状态--------------------------------------//
            int activityState = bean.getActivityState();
            Resources resources = itemView.getResources();
            // Same activityState-to-chip mapping as the match card, applied to mSignUpTextHot;
            // unlisted states again leave the recycled look in place.
            if (activityState == 4) {
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("进行中");
            } else if (activityState == 2) {
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("报名将截止");
            } else if (activityState == 3) {
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("报名中");
            } else if (activityState == 1) {
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("未开始");
            } else if (activityState == 5) {
                mSignUpTextHot.setText("已结束");
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }
            //-------------------------------设置图片--------------------------------------//
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.load(mContext, bean.getHeadUrl(), mActivityImage);
            } else {
                mActivityImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            //----------------------------设置点击事件--------------------------------------//
            itemView.setOnClickListener(view -> {
                //点击item,阅读数+1
                if (mActivityReadedNum != null) {
                    // Only the shown read count goes up, through Utilities.stringNumberPlus1; the
                    // bean's readNum is not changed, so a later rebind shows the original count
                    // again.
                    String s = mActivityReadedNum.getText().toString();
                    s = Utilities.stringNumberPlus1(s);
                    mActivityReadedNum.setText(s);
                }
                // The listener gets the record id and ACTIVITY after the local count has been
                // updated.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean.getId(), ACTIVITY);
                }
            });
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<LianMengDetailHuoDongBean.RecordsBean> data) {
        // A null list is ignored and the old rows stay; otherwise the list is kept by reference
        // and every row is redrawn.
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    /**
     *
     * @return  返回 adapter的数据
     */
    public List<LianMengDetailHuoDongBean.RecordsBean> getData() {
        return mData;
    }

    /**
     *
     * 添加数据
     */
    public void addData(List<LianMengDetailHuoDongBean.RecordsBean> data) {
        // Null or empty pages do nothing. With no list yet, the page itself becomes the data;
        // otherwise it is appended to the existing list, which must therefore accept addAll.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = data;
            notifyDataSetChanged();
        } else {
            // 增量
            int lastIndex = getItemCount() - 1;
            mData.addAll(data);
            int itemCount = data.size();
            // lastIndex + 1 equals the old size, so with 10 existing rows a page of 5 is announced
            // as 5 items inserted from position 10.
            notifyItemRangeInserted(lastIndex + 1, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 until setData or addData supplies a list.
        return mData == null ? 0 : mData.size();
    }


    /**
     * 获取到每一个item的唯一id
     */
    @Override
    public long getItemId(int position) {
        // Uses the record id as the item id; mData must be non-null and the position must be in
        // range.
        return mData.get(position).getId();
    }

    /**
     * Finds the record with equals and returns -1 when it is not in mData; the match holder stores
     * this index as its item view's tag.
     */
    public int getItemPosition(LianMengDetailHuoDongBean.RecordsBean item) {
        // 通过对象获得当前item位置
        return mData.indexOf(item);
    }

    /**
     * Both holders pass the record's id as the first argument and MATCH or ACTIVITY as the second.
     */
    public interface OnItemClickListener {
        /**
         * item点击回调
         */
        void onItemClick(int position, int type);
    }

    public static class MatchSpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int dp_17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int dp_5 = parent.getResources().getDimensionPixelSize(R.dimen.dp_5);
            int dp_10 = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int dp_10_2 = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            // The cast requires a StaggeredGridLayoutManager; under another layout manager the
            // params are of a different type and the cast throws.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = layoutParams.getSpanIndex();
            Log.d(TAG, "MatchSpacesItemDecoration#getItemOffsets: " + spanIndex);
            // Span 0 gets dp_17 on its outer left edge and dp_5 on its inner edge, and the other
            // span mirrors this, so neighbouring cards sit two dp_5 apart.
            if (spanIndex == 0) {
                // 左列
                outRect.left = dp_17;
                outRect.right = dp_5;
            } else {
                // 右列
                outRect.left = dp_5;
                outRect.right = dp_17;
            }
            // Add top and bottom
            outRect.top = dp_10;
            outRect.bottom = dp_10;
            // Add larger top for only the first two items
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = dp_10_2;
            }
        }
    }

    public static class ActivitySpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int dp_17 = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            int dp_15 = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            int dp_18 = parent.getResources().getDimensionPixelSize(R.dimen.dp_20);
            outRect.left = dp_17;
            outRect.right = dp_17;
            outRect.bottom = dp_15;
            // Only position 0 gets the dp_20 top. Other items keep the top value RecyclerView
            // passed in, while all items get dp_17 on both sides and dp_15 below.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = dp_18;
            }
        }
    }
}
