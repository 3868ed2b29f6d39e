/*
 * Shows a list of event entries as cards, using either a match layout or an activity layout for
 * the whole list. The layout is picked from the single adapter-wide choseType, not per row. Rows
 * come in through setData or addData into mData. onBindViewHolder passes each row to its holder's
 * onBind, which reads the nested activity info, fills the views and wires a click that reports the
 * entry id and type to the listener. Holders load images through mContext, which
 * onCreateViewHolder captures before any bind. The two ItemDecorations space a two-column
 * staggered grid and a single-column list.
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
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.TimeUtils;
import com.pellanor.app.view.widgets.DateUtil;

import java.util.List;

public class OrgMatchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = OrgMatchAdapter2.class.getSimpleName();

    /**
     * Kept by reference, not copied, so addData appends into the same list object the caller gave
     * to setData. It stays null until the first non-null set or non-empty add, and getItemCount
     * reports 0 while it is null.
     */
    private List<EventInfo2Bean.ActivitylistBean> mData;
    /**
     * Starts as MATCH from the constructor and decides the view type of every row; setChoseType
     * changes it without notifying the adapter.
     */
    public int choseType;

    /**
     * These values serve both as view types and as the type argument passed to
     * OnItemClickListener.onItemClick.
     */
    public static final int UNKNOW = -1;
    public static final int ACTIVITY = 1;
    public static final int MATCH = 2;
    /**
     * Captured from the parent in onCreateViewHolder; both holders use it in onBind to load the
     * header image or the default icon.
     */
    private Context mContext;

    public OrgMatchAdapter2() {
        choseType = MATCH;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so all rows in one list share the same type and layout.
        if (MATCH == choseType) {
            return MATCH;
        } else if (ACTIVITY == choseType) {
            return ACTIVITY;
        } else {
            return UNKNOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == MATCH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_for_matchlist, null);
            return new MatchViewHolder(view);
        } else if (viewType == ACTIVITY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_for_activitylist, null);
            return new ActivityViewHolder(view);
        }
        // Reached only for UNKNOW, which getItemViewType returns when choseType is neither MATCH
        // nor ACTIVITY.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class rather than viewType; both branches read the same
        // row from mData.
        if (holder instanceof MatchViewHolder) {
            EventInfo2Bean.ActivitylistBean data = mData.get(position);
            ((MatchViewHolder) holder).onBind(position, data);
        } else if (holder instanceof ActivityViewHolder) {
            EventInfo2Bean.ActivitylistBean data = mData.get(position);
            ((ActivityViewHolder) holder).onBind(position, data);
        }
    }

    //标记：统一添加点击事件
    private OnItemClickListener mOnItemClickListener;
    /**
     * 设置监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only the latest listener is kept; passing null silences clicks, because both holders
        // check for null at click time, not at bind time.
        this.mOnItemClickListener = listener;
    }

    //1.定义接口
    public interface OnItemClickListener {
        /**
         * id is the entry's activity info id; type is MATCH or ACTIVITY, depending on which holder
         * was clicked.
         */
        void onItemClick(int id, int type);
    }

    public void setData(List<EventInfo2Bean.ActivitylistBean> data) {
        // A null list is ignored and the previous rows stay; an empty list is accepted and empties
        // the view.
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }
    public List<EventInfo2Bean.ActivitylistBean> getData(){
        return mData;
    }
    public void addData(List<EventInfo2Bean.ActivitylistBean> data){
        // Null or empty input returns early, so no empty range insert is notified.
        if (data == null || data.isEmpty()){
            return;
        }
        // On the first load the given list becomes mData and a full refresh is sent; later loads
        // append and notify only the new range.
        if (mData == null){
            mData = data;
            notifyDataSetChanged();
        }else {
            // Index of the first new row, taken before the append; for 8 existing rows this is 8.
            final int pos = getItemCount();
            mData.addAll(data);
            notifyItemRangeInserted(pos,data.size());
        }
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the first element equal to data by equals, or -1 if absent; it needs mData to have
     * been set first.
     */
    public int getItemPosition(EventInfo2Bean.ActivitylistBean data) {
        return mData.indexOf(data);
    }

    /**
     * Existing holders keep their layout until the adapter is refreshed, since nothing is notified
     * here.
     */
    public void setChoseType(int choseType) {
        this.choseType = choseType;
    }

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

        /**
         * The tag holds the index found by getItemPosition, which for equal duplicates is the
         * first match rather than the position argument.
         */
        public void onBind(int position, EventInfo2Bean.ActivitylistBean data) {
            itemView.setTag(getItemPosition(data));
            String headUrl = data.getActivityinfosign().getActivityInfo().getHeadUrl();
            String title = data.getActivityinfosign().getActivityInfo().getTitle();
            boolean isGood = EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsGood());
            isGoodView.setVisibility(isGood ? View.VISIBLE : View.GONE);
            titleView.setText(title);
            String year = data.getActivityinfosign().getActivityInfo().getActivityStartTime().substring(6, 10);
            // The list shows the start time formatted by TimeUtils; the end time is not shown on
            // this card.
            dateView.setText(TimeUtils.getFormatTime(data.getActivityinfosign().getActivityInfo().getActivityStartTime(),true));
            // Free is shown when the charge flag fails or the price is exactly 0.0; otherwise a
            // currency sign precedes the double as Java prints it, so 25 shows as 25.0.
            if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsCharge())) {
                if (data.getActivityinfosign().getActivityInfo().getPrice() == 0.0) {
                    priceView.setText("免费");
                } else {
                    priceView.setText("\uffe5" + data.getActivityinfosign().getActivityInfo().getPrice());

                }
            } else {
                priceView.setText("免费");

            }
            // The line-type flag picks the online label, otherwise the offline label.
            if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getLineType())) {
                typeView.setText("线上活动");
            } else {
                typeView.setText("线下活动");
            }
            boolean isSignStatus = EventConfigConstant.isNeedStringValue(String.valueOf(data.getActivityinfosign().getActivityInfo().getIsSign()));
            boolean betweenModal2Time = TimeUtils.isBetween2Time(data.getActivityinfosign().getActivityInfo().getSignStartTime(), data.getActivityinfosign().getActivityInfo().getSignEndTime());
            boolean afterCurrentTime = TimeUtils.isAfterCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityStartTime());
            boolean beforeCurrentTime = TimeUtils.isBeforeCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityEndTime());
            // Per the listed states, 1, 2 and 5 get gray text with shape_activity_state, and 3 and
            // 4 get orange text with shape_activity_state1; values outside 1 to 5 match no branch.
            int activityState = data.getActivityinfosign().getActivityInfo().getActivityState();
            //activityState 1-未开始  2-报名将截止  3-报名中  4-进行中  5-已结束
            Resources resources = itemView.getResources();
            if (activityState == 2){
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("报名将截止");
            }
            else if (activityState == 4){
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("进行中");
            }
            else if (activityState == 3){
                matchStatusView.setTextColor(Color.parseColor("#FFA940"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                matchStatusView.setText("报名中");
            }else if (activityState == 1){
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                matchStatusView.setText("未开始");
            }else if (activityState == 5){
                matchStatusView.setText("已结束");
                matchStatusView.setTextColor(Color.parseColor("#555555"));
                matchStatusView.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }


            // An empty or null headUrl shows the default icon instead of starting a Glide load.
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.load(mContext,data.getActivityinfosign().getActivityInfo().getHeadUrl(),bgImageView);
            } else {
                bgImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }
            // The listener is set again on every bind and captures this row's data, so a recycled
            // view reports the id of the row it now shows.
            itemView.setOnClickListener(v -> {

                //标记：统一添加点击事件
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.getActivityinfosign().getActivityInfo().getId(), MATCH);
                }
            });
        }
    }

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

        /**
         * Fills the activity card: counts, address, a date range, price, line type and state
         * label, then wires a click that bumps the shown read count before notifying the listener.
         */
        public void onBind(int position, EventInfo2Bean.ActivitylistBean data) {

            String headUrl = data.getActivityinfosign().getActivityInfo().getHeadUrl();
            String title = data.getActivityinfosign().getActivityInfo().getTitle();
            boolean isGood = EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsGood());
            mActivityTitle.setText(title);
            mActivityIsgood.setVisibility(isGood ? View.VISIBLE : View.GONE);
            // Read, sign, collect and comment counts are written as plain decimal text; the
            // comment count comes from the list bean itself, not the nested activity info.
            mActivityReadedNum.setText(""+data.getActivityinfosign().getActivityInfo().getReadNum());
            mActivitySignNum.setText(String.valueOf(data.getActivityinfosign().getActivityInfo().getSignNum()));
            mActivityStarNum.setText(String.valueOf(data.getActivityinfosign().getActivityInfo().getCollectNum()));
            mActivityCommentNum.setText(String.valueOf(data.getActivityCommentNum()));
            // The four parts are joined with no separator; a null in any of them makes this call
            // throw, since concat rejects null and the first part is dereferenced.
            mTvAddress.setText(data.getActivityinfosign().getActivityInfo().getPname()
                    .concat(data.getActivityinfosign().getActivityInfo().getCname())
                    .concat(data.getActivityinfosign().getActivityInfo().getDname())
                    .concat(data.getActivityinfosign().getActivityInfo().getActivityAddress()));
            // The first ten characters of each time are used as the date part, so both times must
            // be at least ten characters long or substring throws.
            String startDate = data.getActivityinfosign().getActivityInfo().getActivityStartTime().substring(0, 10);
            String endDate = data.getActivityinfosign().getActivityInfo().getActivityEndTime().substring(0, 10);
            // For a same-day event the card shows the date once and then the start and end clock
            // parts; otherwise it shows start date to end date.
            if (DateUtil.isSameDate(data.getActivityinfosign().getActivityInfo().getActivityStartTime(),data.getActivityinfosign().getActivityInfo().getActivityEndTime())) {
                String startTime = data.getActivityinfosign().getActivityInfo().getActivityStartTime();
                // Characters 11 to 15 are taken as the clock part only when the string is long
                // enough; a shorter time is shown whole.
                if (startTime != null && startTime.length() >= 16){
                    startTime = data.getActivityinfosign().getActivityInfo().getActivityStartTime().substring(11, 16);
                }
                String endTime = data.getActivityinfosign().getActivityInfo().getActivityEndTime();
                if (endTime != null && endTime.length() >= 16){
                    endTime = data.getActivityinfosign().getActivityInfo().getActivityEndTime().substring(11, 16);
                }
                mActivityDate.setText(startDate+"   "+startTime+" - "+endTime);
            }else {
                mActivityDate.setText(startDate+" - "+endDate);

            }
            // Same price rule as the match card: free unless the charge flag holds and the price
            // is non-zero.
            if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getIsCharge())) {
                if (data.getActivityinfosign().getActivityInfo().getPrice() == 0.0) {
                    mActivityPrice.setText("免费");
                } else {
                    mActivityPrice.setText("\uffe5" + data.getActivityinfosign().getActivityInfo().getPrice());

                }
            } else {
                mActivityPrice.setText("免费");

            }
            if (EventConfigConstant.isNeedIntegerValue(data.getActivityinfosign().getActivityInfo().getLineType())) {
                mActivityType.setText("线上活动");
            } else {
                mActivityType.setText("线下活动");
            }
            boolean isSignStatus = EventConfigConstant.isNeedStringValue(String.valueOf(data.getActivityinfosign().getActivityInfo().getIsSign()));
            boolean betweenModal2Time = TimeUtils.isBetween2Time(data.getActivityinfosign().getActivityInfo().getSignStartTime(), data.getActivityinfosign().getActivityInfo().getSignEndTime());
            boolean afterCurrentTime = TimeUtils.isAfterCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityStartTime());
            boolean beforeCurrentTime = TimeUtils.isBeforeCurrentTime(data.getActivityinfosign().getActivityInfo().getActivityEndTime());
            // Uses the same state mapping as the match card, applied to mSignUpTextHot.
            int activityState = data.getActivityinfosign().getActivityInfo().getActivityState();
            //activityState 1-未开始  2-报名将截止  3-报名中  4-进行中  5-已结束
            Resources resources = itemView.getResources();
            if (activityState == 2){
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("报名将截止");
            }
            else if (activityState == 4){
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("进行中");
            }
            else if (activityState == 3){
                mSignUpTextHot.setTextColor(Color.parseColor("#FFA940"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state1));
                mSignUpTextHot.setText("报名中");
            }else if (activityState == 1){
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
                mSignUpTextHot.setText("未开始");
            }else if (activityState == 5){
                mSignUpTextHot.setText("已结束");
                mSignUpTextHot.setTextColor(Color.parseColor("#555555"));
                mSignUpTextHot.setBackground(resources.getDrawable(R.drawable.shape_activity_state));
            }
            // Loaded through the adapter's mContext, which onCreateViewHolder set before this
            // holder existed.
            if (!TextUtils.isEmpty(headUrl)) {
                GlideUtils.load(mContext,data.getActivityinfosign().getActivityInfo().getHeadUrl(),mActivityImage);
            } else {
                mActivityImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_default));
            }

            // The increment only changes the displayed text; the bean's read count is untouched,
            // so a later rebind shows the bean's value again.
            itemView.setOnClickListener(v -> {
                //标记：统一添加点击事件
                // 点开后阅读数 +1
                if (mActivityReadedNum!=null){
                    // The current text goes through Utilities.stringNumberPlus1 and the result is
                    // written back before the listener runs.
                    String s = Utilities.stringNumberPlus1(mActivityReadedNum.getText().toString());
                    mActivityReadedNum.setText(s);

                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(data.getActivityinfosign().getActivityInfo().getId(), ACTIVITY);
                }
            });
        }

    }


    /**
     * Meant for a StaggeredGridLayoutManager; the layout params cast fails under any other layout
     * manager.
     */
    public static class MatchSpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final Resources resources = parent.getResources();
            final int outH = resources.getDimensionPixelSize(R.dimen.dp_17);
            final int inH = resources.getDimensionPixelSize(R.dimen.dp_5);
            final int v = resources.getDimensionPixelSize(R.dimen.dp_10);
            final int topV = resources.getDimensionPixelSize(R.dimen.dp_20);
            // Span 0 gets the wide outer margin on its left and the narrow inner one on its right,
            // and other spans mirror that, so two columns sit two inner margins apart.
            final int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            Log.d(TAG, "MatchSpacesItemDecoration#getItemOffsets: " + spanIndex);
            if (spanIndex == 0) {
                outRect.left = outH;
                outRect.right = inH;
            } else {
                outRect.left = inH;
                outRect.right = outH;
            }
            // Each item gets v above and below, so adjacent rows sit 2 × v apart.
            outRect.top = v;
            outRect.bottom = v;
            // Adapter positions 0 and 1 form the first row of two columns, so both get the larger
            // top gap.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = topV;
            }
        }
    }

    /**
     * Spaces a single-column list: equal side margins, a bottom gap after each item, and an extra
     * top gap only on adapter position 0.
     */
    public static class ActivitySpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final Resources resources = parent.getResources();
            final int h = resources.getDimensionPixelSize(R.dimen.dp_17);
            final int bottomV = resources.getDimensionPixelSize(R.dimen.dp_15);
            final int topV = resources.getDimensionPixelSize(R.dimen.dp_20);
            outRect.left = h;
            outRect.right = h;
            outRect.bottom = bottomV;
            // Other items get no top offset, because RecyclerView clears outRect before each call,
            // so consecutive items are separated only by bottomV.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = topV;
            }
        }
    }
}
