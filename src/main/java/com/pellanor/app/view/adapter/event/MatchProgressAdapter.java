/*
 * Builds a vertical timeline of an event's progress for a RecyclerView from one EventProgressBean.
 * Row 0 is a start header, the last row is an end header, and each row in between shows one round
 * from mData, so adapter position p reads mData.get(p - 1). generateDataList must run before the
 * list can show anything: it fills both headers, copies the event fields and calls
 * notifyDataSetChanged. Each round row picks which of the shared layout's hidden blocks to reveal
 * from the round's contribution id, round status, process status and history, and from the
 * per-round type counts set with setContributeTypeSize(roundId, size). Clicks go out through
 * listener interfaces, and EventProgressItemDecoration draws the connecting line and dots in the
 * left inset.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.card.MaterialCardView;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.event.EventProgressBean;
import com.pellanor.app.model.bean.event.EventProgressRoundBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.new215.action.WechatAction;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row count is mData.size() plus one for each header that is set, so after generateDataList there
 * are always at least three rows: start, one round and end.
 */
public class MatchProgressAdapter extends RecyclerView.Adapter<MatchProgressAdapter.ProgressItemViewHolder> {

    /**
     * getItemViewType chooses these from the position alone, so the values only need to be
     * distinct.
     */
    private static final int TYPE_EVENT_START = 2;
    private static final int TYPE_EVENT_END = 4;
    private static final int TYPE_EVENT_ROUND = 8;

    /**
     * Stays null until generateDataList runs, and is never empty after that. A later bean with no
     * rounds leaves the previous list in place, and a missing list becomes a single null entry
     * that stands for an empty round.
     */
    private List<EventProgressRoundBean> mData;

    /**
     * getItemCount counts a header only when it is non-null, but the bind code reads message and
     * time from both without checking.
     */
    private Title mStartTitle;
    private Title mEndTitle;

    //实验次数
    @Deprecated
    private int mContributeTypeSize = -1;
    //实验次数 -> 优化后
    private SparseArray<Integer> mRoundContributeTypeSize = new SparseArray<>();
    //投稿分组类型 1 全部
    private int mContributionTypeRange;

    /**
     * These values are copied out of the bean in generateDataList so binding can read them later
     * without the bean.
     */
    private String mSignDate;
    private int mEventStatus;
    private int mSignType;
    private int mFounder;

    /**
     * A value of 1 makes showSignMulti always use the all-contributions card, whatever the history
     * size. It does not refresh rows, so set it before generateDataList or call notify afterwards.
     */
    public void setContributionTypeRange(int contributionTypeRange) {
        this.mContributionTypeRange = contributionTypeRange;
    }

    /**
     * Returns a new default vertical LinearLayoutManager on each call; the caller attaches it to
     * the RecyclerView.
     */
    public LinearLayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * Subtracts 1 because row 0 is the start header. For example, position 3 reads mData.get(2).
     * Valid positions are 1 to mData.size(), and mData must already be set.
     */
    private EventProgressRoundBean getRoundItem(int position) {
        return mData.get(position - 1);
    }

    /**
     * Only stores the headers and does not notify; generateDataList calls this and then refreshes
     * everything.
     */
    public void setTitle(Title startTitle, Title endTitle) {
        mStartTitle = startTitle;
        mEndTitle = endTitle;
    }

    public void setContributeTypeSize(int contributeTypeSize) {
        this.mContributeTypeSize = contributeTypeSize;
    }

    /**
     * Keyed by round id. RoundViewHolder.onBind treats a missing entry or -1 as
     * single-contribution mode, and any other value selects showSignMulti. For example, put(5, 2)
     * with two history entries on round 5 shows the all-contributions card.
     */
    public void setContributeTypeSize(int roundId, int contributeTypeSize) {
        //有几种 就上传几
        mRoundContributeTypeSize.put(roundId, contributeTypeSize);
    }

    /**
     * A null bean is ignored and nothing changes. Otherwise this rebuilds both headers from the
     * bean's start and end times and copies the status fields. It swaps in the round list only
     * when that list is non-empty, then redraws every row.
     */
    public void generateDataList(EventProgressBean eventProgressBean) {
        if (eventProgressBean == null) {
            return;
        }
        Title start = new Title();
        start.message = "开始";
        start.time = eventProgressBean.getActivityStartTime();
        Title end = new Title();
        end.message = "结束";
        end.time = eventProgressBean.getActivityEndTime();
        setTitle(start, end);
        mSignDate = eventProgressBean.getSignDate();
        mEventStatus = eventProgressBean.getActivityStatus();
        mSignType = eventProgressBean.getSignUpType();
        if (eventProgressBean.getActivityRoundsInfoVoList() != null &&
                !eventProgressBean.getActivityRoundsInfoVoList().isEmpty()) {
            mData = eventProgressBean.getActivityRoundsInfoVoList();
        }
        mFounder = eventProgressBean.getFounder();
        // The null placeholder gives the list a middle row even with no rounds. RoundViewHolder
        // shows its empty view for it, and the start row's history check reads it as "not
        // contributed".
        if (mData == null || mData.isEmpty()) {
            mData = new ArrayList<>();
            mData.add(null);
        }
        // Headers and round contents can all change together, so a full rebind is used rather than
        // per-item notifications.
        notifyDataSetChanged();
    }

    /**
     * Chosen by position alone. With four rounds there are six rows: position 0 is the start
     * header, position 5 is the end header, and positions 1 to 4 are rounds.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_EVENT_START;
        } else if (position == getItemCount() - 1) {
            return TYPE_EVENT_END;
        } else {
            return TYPE_EVENT_ROUND;
        }
    }

    /**
     * All three row types inflate the same layout; each holder subclass decides which of its
     * blocks to show.
     */
    @NonNull
    @Override
    public ProgressItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EVENT_START) {
            return new StartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_progress, parent, false));
        } else if (viewType == TYPE_EVENT_END) {
            return new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_progress, parent, false));
        } else if (viewType == TYPE_EVENT_ROUND) {
            return new RoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_progress, parent, false));
        } else {
            // getItemViewType only returns the three types above, so this branch is never reached
            // with the shown code.
            return null;
        }
    }

    /**
     * Dispatches on the holder's class. Round rows receive their position twice: once to look up
     * the item and once as the round number shown in the title.
     */
    @Override
    public void onBindViewHolder(@NonNull ProgressItemViewHolder holder, int position) {
        if (holder instanceof StartViewHolder) {
            boolean ifContribute = false;
            // getRoundItem(1) is the first round, mData.get(0). It counts as contributed only when
            // its history list is non-null and non-empty, so the null placeholder gives false.
            if (getRoundItem(1) != null && getRoundItem(1).getContributeHistoryText() != null
                    && !getRoundItem(1).getContributeHistoryText().isEmpty()) {
                ifContribute = true;
            }
            ((StartViewHolder) holder).onBind(mStartTitle, mSignDate, ifContribute);
        } else if (holder instanceof EndViewHolder) {
            ((EndViewHolder) holder).onBind(mEndTitle, mEventStatus);
        } else if (holder instanceof RoundViewHolder) {
            ((RoundViewHolder) holder).onBind(getRoundItem(position), position, mEventStatus);
        }
    }

    /**
     * Returns 0 before generateDataList. With three rounds and both headers set, it returns 5.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mData != null) {
            itemCount += mData.size();
        }
        if (mStartTitle != null) {
            itemCount++;
        }
        if (mEndTitle != null) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Base holder that looks up every optional block of the shared layout once and starts them all
     * hidden; subclasses then reveal only what their row needs.
     */
    public static class ProgressItemViewHolder extends RecyclerView.ViewHolder {

        protected final View mTitleView;
        protected final View mSignStatusView;
        protected final View mSignView;
        protected final View mContributionNotPassView;
        protected final View mContributionSuccessView;
        protected final View mPromotionView;
        protected final View mCertificateView;
        protected final View mCertificateView1;
        protected final View mCertificateView2;
        protected final View mCertificateView3;
        protected final View mSignMultiView;
        protected final List<View> mCertificateViews = new ArrayList<>(3);

        /**
         * Every id looked up here must exist in item_event_progress, because the constructor calls
         * setVisibility on each result.
         */
        public ProgressItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.title_view);
            mSignStatusView = itemView.findViewById(R.id.sign_status_view);
            mSignView = itemView.findViewById(R.id.sign_view);
            mContributionNotPassView = itemView.findViewById(R.id.contribution_not_pass_view);
            mContributionSuccessView = itemView.findViewById(R.id.contribution_success_view);
            mPromotionView = itemView.findViewById(R.id.promotion_view);
            mCertificateView = itemView.findViewById(R.id.certificate_view);
            mCertificateView1 = itemView.findViewById(R.id.certificate_view1);
            mCertificateView2 = itemView.findViewById(R.id.certificate_view2);
            mCertificateView3 = itemView.findViewById(R.id.certificate_view3);
            mSignMultiView = itemView.findViewById(R.id.sign_multi_view);

            mCertificateViews.add(mCertificateView);
            mCertificateViews.add(mCertificateView1);
            mCertificateViews.add(mCertificateView2);
            mCertificateViews.add(mCertificateView3);

            // Hiding everything at creation means a new holder shows nothing until a subclass or a
            // bind makes a block visible.
            mSignStatusView.setVisibility(View.GONE);
            mSignView.setVisibility(View.GONE);
            mContributionNotPassView.setVisibility(View.GONE);
            mContributionSuccessView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
            mCertificateView.setVisibility(View.GONE);
            mCertificateView1.setVisibility(View.GONE);
            mCertificateView2.setVisibility(View.GONE);
            mCertificateView3.setVisibility(View.GONE);
            mSignMultiView.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static so its click handlers can read the adapter's listener fields when a click
     * happens.
     */
    public class StartViewHolder extends ProgressItemViewHolder {

        private final TextView mTitleTv;
        private final TextView mSignTimeTv;
        private final TextView mSignUpInformationTv;
        private final TextView mExitMatchTv;

        /**
         * This holder type is only ever bound to the start row, so the sign-status block can be
         * made visible once here and left visible.
         */
        public StartViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = mTitleView.findViewById(R.id.content_tv);
            mSignStatusView.setVisibility(View.VISIBLE);
            mSignTimeTv = mSignStatusView.findViewById(R.id.content_time);
            mSignUpInformationTv = mSignStatusView.findViewById(R.id.sign_information_tv);
            mExitMatchTv = mSignStatusView.findViewById(R.id.exit_match_tv);
        }

        /**
         * Both title fields must be non-null, because String.concat throws on a null argument.
         * isContribute picks the label: a first round with history gets the "view" text, otherwise
         * the "modify" text.
         */
        public void onBind(Title title, String signDate, boolean isContribute) {
            mTitleTv.setText(title.message.concat("： ").concat(title.time));
            mTitleTv.setTextColor(Color.parseColor("#999999"));
            mSignTimeTv.setText(signDate);
            if (isContribute) {
                mSignUpInformationTv.setText("查看报名信息");
            } else {
                mSignUpInformationTv.setText("修改报名信息");
            }
            // The handler is set again on every bind and captures this bind's isContribute, so the
            // callback receives the same flag that chose the label. The listener field is read at
            // click time, so a listener set later still takes effect.
            mSignUpInformationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickReviewGroupInfoListener != null) {
                        mOnClickReviewGroupInfoListener.onClickReviewPeopleInfo(isContribute);
                    }
                }
            });
            mExitMatchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickExitMatchListener != null) {
                        mOnClickExitMatchListener.onClickExitMatch();
                    }
                }
            });
        }
    }

    /**
     * Non-static so binding can reach the per-round type map, the contribution range,
     * getRoundItem, wechatAction and the listeners.
     */
    public class RoundViewHolder extends ProgressItemViewHolder {

        private final TextView mTitleTv;

        public RoundViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = mTitleView.findViewById(R.id.content_tv);
        }

        /**
         * Holders are recycled, so every optional block is hidden again first; otherwise views
         * shown for another round would stay visible. The sign-multi block is reset as well.
         */
        public void onBind(EventProgressRoundBean item, int position, int eventStatus) {
            mSignStatusView.setVisibility(View.GONE);
            mSignView.setVisibility(View.GONE);
            mContributionNotPassView.setVisibility(View.GONE);
            mContributionSuccessView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
            mCertificateView.setVisibility(View.GONE);
            mCertificateView1.setVisibility(View.GONE);
            mCertificateView2.setVisibility(View.GONE);
            mCertificateView3.setVisibility(View.GONE);
            mSignMultiView.setVisibility(View.GONE);
            //赋值为空的情况
            if (item == null) {
                showEmptyView();
                return;
            }

            // The title is set before any block is chosen, so every non-null round shows its
            // number and contribution window.
            bindTitle(position, item.getContributeStartTime(), item.getContributeEndTime(), item.getRoundStatus());

            // A contribution id of 0 means nothing was submitted for this round. A round status of
            // 2 then shows the closed state, 0 shows the not-started state, and any other value
            // may offer the sign button.
            if (item.getContributeId() == 0) {
                //从未投稿
                if (item.getRoundStatus() == 2) {
                    //结束了
                    showContributionTimeOut();
                } else if (item.getRoundStatus() == 0) {
                    //还没开始
                    showContributionNotStarted();
                } else {
                    //第一轮 或者 上一轮晋级了
                    if (position <= 1) {
                        // Position 1 is the first round, so signing up needs no earlier promotion.
                        showContribution(item.getRoundId(), position);
                    } else {
                        boolean ifPromotion = false;
                        // Reads the previous round's history, which must be non-null for the
                        // for-each. The loop overwrites the flag on each entry, so only the last
                        // entry counts. For example, statuses [1, 2] give false, and an empty
                        // history gives false, which leaves the sign block hidden.
                        for (EventProgressRoundBean.ContributeHistory bean : MatchProgressAdapter.this.getRoundItem(position - 1).getContributeHistoryText()) {
                            //以最后一条记录为准
                            ifPromotion = bean.getPromotionStatus() == 1;
                        }
                        if (ifPromotion) {
                            showContribution(item.getRoundId(), position);
                        }
                    }
                }
            } else {
                // Unboxed from the SparseArray; null means no count was ever set for this round
                // id.
                Integer typeSize = mRoundContributeTypeSize.get(item.getRoundId());
                //投稿通过
                if (typeSize == null || typeSize == -1) {
                    showContributionSuccess(item.getContributeId(), item.getContributeTime(), eventStatus);
                } else {
                    showSignMulti(item.getContributeHistoryText(), item.getRoundStatus(), eventStatus, item.getRoundId(), position);
                }
                //判断是否晋级
                if (item.getProcessStatus() == 3) {
                    //投稿不通过
                    if (typeSize == null || typeSize == -1) {
                        showContributionFailure(item.getRoundId(), item.getContributeId(), item.getContributeTime(), item.getReason(), eventStatus);
                    } else {
                        showSignMulti(item.getContributeHistoryText(), item.getRoundStatus(), eventStatus, item.getRoundId(), position);
                    }
                } else {
                    // Scans the history in order: the first entry with status 1 sets 1 and stops,
                    // while status 2 is recorded but scanning goes on so a later 1 still wins. For
                    // example, [2, 1] gives 1, [2] gives 2, and [] gives 0, which shows no
                    // promotion block.
                    int promotionStatus = 0;
                    for (EventProgressRoundBean.ContributeHistory bean : item.getContributeHistoryText()) {
                        if (bean.getPromotionStatus() == 1) {
                            promotionStatus = 1;
                            break;
                        } else if (bean.getPromotionStatus() == 2) {
                            promotionStatus = 2;
                        }
                    }
                    if (promotionStatus == 1) {
                        showPromotion(item.getUpgradedTime(), position, item.getContributePromotionText(), item);
                    } else if (promotionStatus == 2) {
                        showNotPromotion(item.getContributeEndTime(), position, item.getContributePromotionText(), item);
                    }

                    // Certificates are shown only in this non-failed branch and only when the list
                    // has entries, which is what showCertificate's last-element read needs.
                    if (item.getCertInfoList() != null && !item.getCertInfoList().isEmpty()) {
                        //发放了证书
                        showCertificate(item.getCertInfoList());
                    }
                }
            }
        }

        /**
         * The position is used directly as the round number because round rows start at position
         * 1, and Utilities.getCHNumFromArabicNum turns it into the text shown in the title. Status
         * 0 uses a different title colour from every other status.
         */
        public void bindTitle(int position, String startTime, String endTime, int roundStatus) {
            mTitleTv.setText(String.format("第%s轮： %s-%s", Utilities.getCHNumFromArabicNum(position), startTime, endTime));
            if (roundStatus == 0) {
                mTitleTv.setTextColor(Color.parseColor("#130000"));
            } else {
                mTitleTv.setTextColor(Color.parseColor("#999999"));
            }
        }

        /**
         * Used for the null placeholder round, which has no times, so a fixed first-round label
         * replaces bindTitle's output.
         */
        private void showEmptyView() {
            mTitleTv.setText("第一轮：");
            showContributionNotStarted();
        }

        /**
         * The sign block is shared with the timeout and not-started views, which change the
         * button's visibility, tint and enabled state, so all three are set again here. The tip
         * colour depends on whether this is the first round, but the tip is then made INVISIBLE,
         * so it keeps its space without being seen. A tap reports this round id.
         */
        public void showContribution(int roundId, int position) {
            mSignView.setVisibility(View.VISIBLE);
            TextView mTitleTv = mSignView.findViewById(R.id.title_tv);
            TextView mSignBtn = mSignView.findViewById(R.id.sign_btn);
            TextView mViewContributionBtn = mSignView.findViewById(R.id.view_contribution_btn);
            mViewContributionBtn.setVisibility(View.GONE);
            mSignBtn.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(StringUtils.getString(R.string.event_sign_begin_tutorial));
            if (position == 1) {
                mTitleTv.setTextColor(Color.parseColor("#FB4830"));
            } else {
                mTitleTv.setTextColor(Color.parseColor("#666666"));
            }
            mTitleTv.setVisibility(View.INVISIBLE);
            mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            mSignBtn.setTextColor(Color.WHITE);
            mSignBtn.setEnabled(true);
            mSignBtn.setOnClickListener(v -> {
                if (mOnClickSignListener != null) {
                    mOnClickSignListener.onClickSign(roundId);
                }
            });
        }

        /**
         * Shows the same sign block with a disabled grey button and a visible view-contribution
         * button. The tip text is set but then removed with GONE, so it takes no space.
         */
        public void showContributionTimeOut() {
            mSignView.setVisibility(View.VISIBLE);
            TextView mTitleTv = mSignView.findViewById(R.id.title_tv);
            TextView mSignBtn = mSignView.findViewById(R.id.sign_btn);
            TextView mViewContributionBtn = mSignView.findViewById(R.id.view_contribution_btn);
            mTitleTv.setVisibility(View.VISIBLE);
            mViewContributionBtn.setVisibility(View.VISIBLE);
            mSignBtn.setVisibility(View.VISIBLE);
            mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            mSignBtn.setTextColor(Color.parseColor("#BBBBBB"));
            mSignBtn.setEnabled(false);
            mTitleTv.setText(StringUtils.getString(R.string.event_sign_timeout_tutorial));
            mTitleTv.setVisibility(View.GONE);
            mTitleTv.setTextColor(Color.parseColor("#BBBBBB"));
            mViewContributionBtn.setOnClickListener(v -> {
                if (mOnClickViewContributionListener != null) {
                    mOnClickViewContributionListener.onClickViewContribution();
                }
            });
        }

        /**
         * Hides the sign button itself; the other views restore the button's visibility, tint
         * and enabled state.
         */
        public void showContributionNotStarted() {
            mSignView.setVisibility(View.VISIBLE);
            TextView mTitleTv = mSignView.findViewById(R.id.title_tv);
            TextView mSignBtn = mSignView.findViewById(R.id.sign_btn);
            TextView mViewContributionBtn = mSignView.findViewById(R.id.view_contribution_btn);
            mTitleTv.setVisibility(View.VISIBLE);
            mViewContributionBtn.setVisibility(View.GONE);
            mSignBtn.setVisibility(View.GONE);
            mTitleTv.setText(StringUtils.getString(R.string.event_sign_not_started_tutorial));
            mTitleTv.setTextColor(Color.parseColor("#666666"));
        }

        /**
         * The action button reports both the contribution id and the event-level status, so the
         * receiver can tell whether the event has ended. Only the block's time text comes from the
         * round.
         */
        public void showContributionSuccess(int contributeId, String time, int eventStatus) {
            mContributionSuccessView.setVisibility(View.VISIBLE);
            TextView mActionBtn = mContributionSuccessView.findViewById(R.id.action_btn);
            TextView mContentTimeTv = mContributionSuccessView.findViewById(R.id.content_time_tv);

            mActionBtn.setOnClickListener(v -> {
                if (mOnClickMyContributionListener != null) {
                    mOnClickMyContributionListener.onClickMyContribution(contributeId, eventStatus);
                }
            });
            mContentTimeTv.setText(time);
        }

        /**
         * Only called when a type count exists for roundId and is not -1, so the unboxing in the
         * comparison has a value. The full card is used when the history size equals that count or
         * when the range is 1. For example, a count of 3 with two entries shows the partial view
         * with its sign button.
         */
        public void showSignMulti(List<EventProgressRoundBean.ContributeHistory> list, int roundStatus, int eventStatus, int roundId, int position) {
            mSignMultiView.setVisibility(View.VISIBLE);
            boolean isMulti = list.size() == mRoundContributeTypeSize.get(roundId) || mContributionTypeRange == 1;
            MaterialCardView mAllView = mSignMultiView.findViewById(R.id.mcv_allcontribute_view);
            LinearLayout mPartView = mSignMultiView.findViewById(R.id.ll_contribute_view);
            // Both variants are hidden first because a recycled holder may still show the other
            // one.
            mAllView.setVisibility(View.GONE);
            mPartView.setVisibility(View.GONE);
            if (isMulti) {
                mAllView.setVisibility(View.VISIBLE);
                TextView mTextView = mAllView.findViewById(R.id.content_time_tv2);
                TextView mActionBtn = mAllView.findViewById(R.id.action_btn2);
                mActionBtn.setOnClickListener(v -> {
                    if (mOnClickMyContributionMultiListener != null) {
                        mOnClickMyContributionMultiListener.onClickMyContributionMulti(list, eventStatus, roundId, roundStatus);
                    }
                });
                // SpanUtils styles the segment appended just before each setter call, so every
                // append is followed at once by its colour. Each history text is split on spaces
                // and each word is re-added with a trailing space; only the last word takes the
                // rank colour. For example, "A B C" with rank 3 gives "A " and "B " in black and
                // "C " in red.
                SpanUtils spanUtils = SpanUtils.with(mTextView);
                for (EventProgressRoundBean.ContributeHistory bean : list) {
                    String[] split = bean.getText().split(" ");
                    for (int i = 0; i < split.length; i++) {
                        spanUtils.append(split[i] + " ");
                        if (i == split.length - 1) {
                            if (bean.getRankStatus() == 3) {
                                spanUtils.setForegroundColor(Color.RED);
                            } else if (bean.getRankStatus() == 1) {
                                //绿色
                                spanUtils.setForegroundColor(Color.parseColor("#249E68"));
                            } else {
                                //黑色
                                spanUtils.setForegroundColor(Color.BLACK);
                            }
                        } else {
                            spanUtils.setForegroundColor(Color.BLACK);
                        }
                    }
                    // Two line breaks separate the entries. For rank 3 the reason follows on its
                    // own line in a smaller grey font, with one more break after it.
                    spanUtils.appendLine();
                    spanUtils.appendLine();
                    if (bean.getRankStatus() == 3) {
                        spanUtils.appendLine(bean.getReason());
                        spanUtils.setFontSize(10, true);
                        spanUtils.setForegroundColor(Color.GRAY);
                        spanUtils.appendLine();
                    }
                }
                mTextView.setText(spanUtils.create());
            } else {
                mPartView.setVisibility(View.VISIBLE);
                TextView mTitleTv = mPartView.findViewById(R.id.title_tv);
                TextView mActionBtn = mPartView.findViewById(R.id.action_btn);
                TextView mSignBtn = mPartView.findViewById(R.id.sign_btn);
                TextView mContentTimeTv = mPartView.findViewById(R.id.content_time_tv);
                // Round status 2 and status 0 both disable the sign button and grey it out,
                // differing only in the tip text. Any other status enables the button and hides
                // the tip while keeping its space.
                if (roundStatus == 2) {
                    //结束了
                    mTitleTv.setText(StringUtils.getString(R.string.event_sign_timeout_tutorial));
                    mSignBtn.setEnabled(false);
                    mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                    mSignBtn.setTextColor(Color.parseColor("#BBBBBB"));
                } else if (roundStatus == 0) {
                    //还没开始
                    mTitleTv.setText(StringUtils.getString(R.string.event_sign_not_started_tutorial));
                    mSignBtn.setEnabled(false);
                    mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
                    mSignBtn.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    mTitleTv.setText(StringUtils.getString(R.string.event_sign_begin_tutorial));
                    mSignBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
                    mSignBtn.setTextColor(Color.WHITE);
                    mSignBtn.setEnabled(true);
                    mTitleTv.setVisibility(View.INVISIBLE);
                }
                // Built the same way as the full card, except that a last word with a rank other
                // than 1 or 3 gets no colour call, and the reason uses size 12.
                SpanUtils spanUtils = SpanUtils.with(mContentTimeTv);
                for (EventProgressRoundBean.ContributeHistory bean : list) {
                    String[] split = bean.getText().split(" ");
                    for (int i = 0; i < split.length; i++) {
                        spanUtils.append(split[i] + " ");
                        if (i == split.length - 1) {
                            if (bean.getRankStatus() == 3) {
                                spanUtils.setForegroundColor(Color.RED);
                            } else if (bean.getRankStatus() == 1) {
                                //绿色
                                spanUtils.setForegroundColor(Color.GREEN);
                            }
                        } else {
                            spanUtils.setForegroundColor(Color.BLACK);
                        }
                    }
                    spanUtils.appendLine();
                    spanUtils.appendLine();
                    if (bean.getRankStatus() == 3) {
                        spanUtils.appendLine(bean.getReason());
                        spanUtils.setFontSize(12, true);
                        spanUtils.setForegroundColor(Color.GRAY);
                        spanUtils.appendLine();
                    }
                }
                mContentTimeTv.setText(spanUtils.create());
                if (position == 1) {
                    mTitleTv.setTextColor(Color.parseColor("#FB4830"));
                } else {
                    mTitleTv.setTextColor(Color.parseColor("#666666"));
                }
                // Signing again reports the round id, just like showContribution. The action
                // button hands the whole history list to the multi listener.
                mSignBtn.setOnClickListener(v -> {
                    if (mOnClickSignListener != null) {
                        mOnClickSignListener.onClickSign(roundId);
                    }
                });
                mActionBtn.setOnClickListener(v -> {
                    if (mOnClickMyContributionMultiListener != null) {
                        mOnClickMyContributionMultiListener.onClickMyContributionMulti(list, roundStatus, roundId, roundStatus);
                    }
                });
            }

        }

        /**
         * Here status is the event status: 2 turns the action into viewing the work through the
         * my-contribution listener, and any other value turns it into resubmitting through the
         * sign listener with roundId. TextUtils.isEmpty treats null as empty, so a missing reason
         * hides its line.
         */
        public void showContributionFailure(int roundId, int contributeId, String time, String reason, int status) {
            mContributionNotPassView.setVisibility(View.VISIBLE);
            TextView mActionBtn = mContributionNotPassView.findViewById(R.id.action_btn);
            TextView mContentTitleTv = mContributionNotPassView.findViewById(R.id.content_title_tv);
            TextView mContentReturnReasonTv = mContributionNotPassView.findViewById(R.id.content_return_reason_tv);
            TextView mContentTimeTv = mContributionNotPassView.findViewById(R.id.content_time_tv);
            if (status == 2) {
                //被结束了
                mContentTitleTv.setText(StringUtils.getString(R.string.event_end_contribution_not_pass));
                mActionBtn.setText("查看作品");
            } else {
                mContentTitleTv.setText(StringUtils.getString(R.string.event_contribution_not_pass));
                mActionBtn.setText("重新投稿");
            }

            if (!TextUtils.isEmpty(reason)) {
                mContentReturnReasonTv.setText(reason);
                mContentReturnReasonTv.setVisibility(View.VISIBLE);
            } else {
                mContentReturnReasonTv.setVisibility(View.GONE);
            }

            mActionBtn.setOnClickListener(v -> {
                if (status == 2) {
                    //查看作品
                    if (mOnClickMyContributionListener != null) {
                        mOnClickMyContributionListener.onClickMyContribution(contributeId, status);
                    }
                } else {
                    //重新投稿
                    if (mOnClickSignListener != null) {
                        mOnClickSignListener.onClickSign(roundId);
                    }
                }
            });
            mActionBtn.setVisibility(View.VISIBLE);
            mContentTimeTv.setText(time);
        }

        /**
         * Lists each promotion text on its own line in black. The subtitle is filled in but kept
         * hidden. The image button appears only when upRedirect is 0: it loads the round's
         * background image through GlideUtils, and a tap hands the round's mini-program id and
         * path to wechatAction.jumpWechat.
         */
        public void showPromotion(String time, int position, List<EventProgressRoundBean.PromotionBean> promotionList, EventProgressRoundBean item) {
            mPromotionView.setVisibility(View.VISIBLE);
            ImageView mActionBtn = mPromotionView.findViewById(R.id.action_btn);
            TextView mContentTitleTv = mPromotionView.findViewById(R.id.content_title_tv);
            TextView mContentTimeTv = mPromotionView.findViewById(R.id.content_time_tv);
            TextView mContentSubTitleTv = mPromotionView.findViewById(R.id.content_sub_title_tv);
            mActionBtn.setVisibility(View.GONE);
            mContentTitleTv.setText(StringUtils.getString(R.string.event_contribution_promotion));
            mContentSubTitleTv.setText(String.format("第%s轮比赛结束", Utilities.getCHNumFromArabicNum(position)));
            mContentSubTitleTv.setVisibility(View.GONE);
            SpanUtils spanUtils = SpanUtils.with(mContentTimeTv);
            for (EventProgressRoundBean.PromotionBean bean : promotionList) {
                spanUtils.appendLine(bean.getText());
                spanUtils.setForegroundColor(Color.BLACK);
            }
            mContentTimeTv.setText(spanUtils.create());
            if (item.getUpRedirect() == 0) {
                //跳转小程序
                mActionBtn.setVisibility(View.VISIBLE);
                GlideUtils.loadNoPlace(mActionBtn.getContext(),
                        item.getBackgroundImage(), mActionBtn);
                mActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wechatAction.jumpWechat(item.getMiniappId(), item.getMiniappUrl(), 9, -100);
                    }
                });
            }

        }

        /**
         * Uses the same block and redirect handling as showPromotion, but with the not-promoted
         * title and an extra blank line after each text. The hidden subtitle is numbered position
         * + 1, not position.
         */
        public void showNotPromotion(String time, int position, List<EventProgressRoundBean.PromotionBean> promotionList, EventProgressRoundBean item) {
            mPromotionView.setVisibility(View.VISIBLE);
            ImageView mActionBtn = mPromotionView.findViewById(R.id.action_btn);
            TextView mContentTitleTv = mPromotionView.findViewById(R.id.content_title_tv);
            TextView mContentTimeTv = mPromotionView.findViewById(R.id.content_time_tv);
            TextView mContentSubTitleTv = mPromotionView.findViewById(R.id.content_sub_title_tv);
            mActionBtn.setVisibility(View.GONE);
            mContentTitleTv.setText(StringUtils.getString(R.string.event_contribution_not_promotion2));
            //显示第几轮比赛结束
            mContentSubTitleTv.setText("第" + Utilities.getCHNumFromArabicNum(position + 1) + "轮比赛结束");
            mContentSubTitleTv.setVisibility(View.GONE);
            SpanUtils spanUtils = SpanUtils.with(mContentTimeTv);
            for (EventProgressRoundBean.PromotionBean bean : promotionList) {
                spanUtils.appendLine(bean.getText());
                spanUtils.setForegroundColor(Color.BLACK);
                spanUtils.appendLine();
            }
            mContentTimeTv.setText(spanUtils.create());
            if (item.getUpRedirect() == 0) {
                //跳转小程序
                mActionBtn.setVisibility(View.VISIBLE);
                GlideUtils.loadNoPlace(mActionBtn.getContext(),
                        item.getBackgroundImage(), mActionBtn);
                mActionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转小程序
                        wechatAction.jumpWechat(item.getMiniappId(), item.getMiniappUrl(), 9, -100);
                    }
                });
            }
        }

        /**
         * 发证时间
         */
        @Deprecated
        public void showCertificate(String title, String time) {
            mCertificateView.setVisibility(View.VISIBLE);
            TextView mActionBtn = mCertificateView.findViewById(R.id.action_btn);
            TextView mContentTitleTv = mCertificateView.findViewById(R.id.content_title_tv);
            TextView mContentTimeTv = mCertificateView.findViewById(R.id.content_time_tv);
            TextView mContentSubTitleTv = mCertificateView.findViewById(R.id.content_sub_title_tv);
            mActionBtn.setText(StringUtils.getString(R.string.event_view_my_certificate));
            mContentSubTitleTv.setText(StringUtils.getString(R.string.goto_view_my_certificate));
            mContentTitleTv.setText(StringUtils.getString(R.string.event_get_a_certificate));
            mContentTimeTv.setText(time);
            mActionBtn.setOnClickListener(v -> {

            });
        }

        /**
         * The list must be non-empty, because it reads the last element; onBind checks this before
         * calling. The release time of the last certificate is set but then hidden, and a tap
         * passes the whole list to the certificate listener.
         */
        public void showCertificate(List<EventProgressRoundBean.CertBean> certList) {
            mCertificateView.setVisibility(View.VISIBLE);
            TextView mActionBtn = mCertificateView.findViewById(R.id.action_btn);
            TextView mContentTitleTv = mCertificateView.findViewById(R.id.content_title_tv);
            TextView mContentTimeTv = mCertificateView.findViewById(R.id.content_time_tv);
            TextView mContentSubTitleTv = mCertificateView.findViewById(R.id.content_sub_title_tv);
            mActionBtn.setText(StringUtils.getString(R.string.event_view_my_certificate));
            mContentSubTitleTv.setVisibility(View.GONE);
            mContentTitleTv.setText("您获得了证书！");
            mContentTimeTv.setText(certList.get(certList.size() - 1).getCertReleaseTime());
            mContentTimeTv.setVisibility(View.GONE);
            mActionBtn.setOnClickListener(v -> {
                if (mOnClickMyCertificateListener != null) {
                    mOnClickMyCertificateListener.onClickMyCertificate(certList);
                }
            });
        }
    }

    /**
     * Static because it needs only the header and the event status passed in by onBindViewHolder.
     */
    public static class EndViewHolder extends ProgressItemViewHolder {

        private final TextView mTitleTv;

        public EndViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = mTitleView.findViewById(R.id.content_tv);
        }

        /**
         * Both title fields must be non-null for concat. Event status 2 gives the muted title
         * colour also used for the start header; any other status gives the darker one.
         */
        public void onBind(Title title, int status) {
            mTitleTv.setText(title.message.concat("： ").concat(title.time));
            //已结束状态
            if (status == 2) {
                mTitleTv.setTextColor(Color.parseColor("#999999"));
            } else {
                mTitleTv.setTextColor(Color.parseColor("#130000"));
            }
        }
    }

    /**
     * Filled only by generateDataList, with a fixed label plus a time taken from the bean.
     */
    public static class Title {
        String message;
        String time;
    }

    /**
     * Each listener is read when a click happens, not when a row is bound, so it can be set before
     * or after generateDataList. While it is null, the matching taps do nothing.
     */
    public void setOnClickSignListener(OnClickSignListener onClickSignListener) {
        mOnClickSignListener = onClickSignListener;
    }

    public void setOnClickViewContributionListener(OnClickViewContributionListener onClickViewContributionListener) {
        mOnClickViewContributionListener = onClickViewContributionListener;
    }

    public void setOnClickMyContributionListener(OnClickMyContributionListener onClickMyContributionListener) {
        mOnClickMyContributionListener = onClickMyContributionListener;
    }

    public void setOnClickMyContributionMultiListener(OnClickMyContributionMultiListener onClickMyContributionMultiListener) {
        mOnClickMyContributionMultiListener = onClickMyContributionMultiListener;
    }

    private OnClickSignListener mOnClickSignListener;

    private OnClickViewContributionListener mOnClickViewContributionListener;

    private OnClickMyContributionListener mOnClickMyContributionListener;

    private OnClickMyContributionMultiListener mOnClickMyContributionMultiListener;

    public void setOnClickMyCertificateListener(OnClickMyCertificateListener onClickMyCertificateListener) {
        mOnClickMyCertificateListener = onClickMyCertificateListener;
    }

    private OnClickMyCertificateListener mOnClickMyCertificateListener;

    public void setOnClickReviewGroupInfoListener(OnClickReviewGroupInfoListener onClickReviewGroupInfoListener) {
        mOnClickReviewGroupInfoListener = onClickReviewGroupInfoListener;
    }

    private OnClickReviewGroupInfoListener mOnClickReviewGroupInfoListener;

    public void setOnClickExitMatchListener(OnClickExitMatchListener onClickExitMatchListener) {
        mOnClickExitMatchListener = onClickExitMatchListener;
    }

    private OnClickExitMatchListener mOnClickExitMatchListener;

    public interface OnClickSignListener {

        void onClickSign(int roundId);
    }

    public interface OnClickViewContributionListener {

        void onClickViewContribution();
    }

    public interface OnClickMyContributionListener {

        void onClickMyContribution(int contributeId, int status);
    }

    public interface OnClickMyContributionMultiListener {

        /**
         * Called by showSignMulti from both the full card and the partial view.
         */
        void onClickMyContributionMulti(List<EventProgressRoundBean.ContributeHistory> list, int eventStatus, int roundId, int position);
    }

    public interface OnClickMyCertificateListener {
        void onClickMyCertificate(List<EventProgressRoundBean.CertBean> certList);

    }

    public interface OnClickReviewGroupInfoListener {
        /**
         * Receives the start row's isContribute flag, which is true when the first round already
         * has history.
         */
        void onClickReviewPeopleInfo(boolean joinGroupStatus);

        void onClickReviewGroupInfo();
    }

    public interface OnClickExitMatchListener {
        void onClickExitMatch();
    }

    /**
     * Created together with the adapter, so whatever ReflectionUtils.getActivity() returns at that
     * moment must be a BaseMvpActivity, or the cast throws and the adapter cannot be built.
     */
    private WechatAction wechatAction = new WechatAction((BaseMvpActivity) ReflectionUtils.getActivity());

    /**
     * Reserves a left inset and a right inset on every row, and draws the timeline in the left
     * inset: a vertical line linking the rows and a dot with a smaller inner dot for each visible
     * child.
     */
    public static class EventProgressItemDecoration extends RecyclerView.ItemDecoration {
        //设置线性颜色、粗细
        private final Paint mPaint;
        private final Paint mPaint2;
        //圆形半径
        private final int mCircleSize = 18;
        private final int minnerCircleSize = 9;

        /**
         * Both paints share a stroke width of 4 pixels. mPaint draws the line and the outer dot,
         * and mPaint2 draws the inner dot on top. A Paint's default FILL style makes the dots
         * solid.
         */
        public EventProgressItemDecoration() {
            this.mPaintSize = 4;
            this.mPaintColor = "#E5E5E5";
            this.mInnterCirclePaintColor = "#B4B4B4";
            mPaint = new Paint();
            // 设置线宽
            mPaint.setStrokeWidth(mPaintSize);
            mPaint.setColor(Color.parseColor(mPaintColor));

            mPaint2 = new Paint();
            // 设置线宽
            mPaint2.setStrokeWidth(mPaintSize);
            mPaint2.setColor(Color.parseColor(mInnterCirclePaintColor));
        }

        private final int mPaintSize;
        private final String mPaintColor;
        private final String mInnterCirclePaintColor;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row gets the same insets: dp_38 on the left, which holds the timeline, and
            // dp_17 on the right. Nothing is added above or below.
            int size = parent.getResources().getDimensionPixelSize(R.dimen.dp_17);
            outRect.set(parent.getResources().getDimensionPixelSize(R.dimen.dp_38), 0, size, 0);
        }

        /**
         * First and last here mean the first and last visible children, not adapter positions, so
         * after scrolling the top visible row draws no segment above its dot.
         */
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            c.save();
            //画竖线
            //画圆
            int marginTopSize = parent.getResources().getDimensionPixelSize(R.dimen.dp_15);
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final int left = child.getLeft();
                final int top = child.getTop();
                final int bottom = child.getBottom();

                final int right = child.getRight();

                final RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                // Integer division puts the line at the middle of the space left of the child,
                // which is the dp_38 inset when the child has no margin.
                float x1 = left / 2;
                float y1 = top;
                // With m as dp_15 in pixels, the dot centre is at top + m + 18. The lower segment
                // runs from that centre to bottom + m + 18, which is the next child's dot centre,
                // so consecutive dots join up.
                if (i == 0) {
                    c.drawLine(x1, y1 + marginTopSize + 18, x1, bottom + marginTopSize + 18, mPaint);
                    //第一个 上半部分不画，第二个圆的半径
                } else if (i == childCount - 1) {
                    //最后一个
                    c.drawLine(x1, y1, x1, y1 + marginTopSize - 36, mPaint);
                    //中间部分不画
                } else {
                    //中间圆的直径
                    c.drawLine(x1, y1, x1, y1 + marginTopSize - 36, mPaint);
                    c.drawLine(x1, y1 + marginTopSize + 18, x1, bottom + marginTopSize + 18, mPaint);
                }
                //中间圆
                c.drawCircle(x1, top + marginTopSize + 18, mCircleSize, mPaint);
                c.drawCircle(x1, top + marginTopSize + 18, minnerCircleSize, mPaint2);
            }

            // Restores the canvas state saved at the start of onDraw, which keeps the save and
            // restore calls balanced.
            c.restore();
        }
    }
}
