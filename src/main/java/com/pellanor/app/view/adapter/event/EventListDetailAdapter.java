/*
 * Adapter for an event detail screen: adapter position 0 is a head item describing the event, and
 * every later position is one comment. getItemCount shows nothing until setInfoBean has supplied
 * the event info, and comments appear only together with that head. The round state from setRounds
 * chooses which start and end times the head shows, whether the step bar is filled, and which of
 * the rounds and no-rounds layouts is visible. Head taps reach onItemClickListeners with a second
 * argument of null for the focus button, or "red1" or "red2" for the two round buttons.
 * setInfoBean and setRoundsBean do not notify, so the head is redrawn only after setRounds or
 * setCommentsList calls notifyDataSetChanged.
 */
package com.pellanor.app.view.adapter.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnEventItemClick;
import com.events.OnItemClickListeners;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.event.StepProgressBarBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.StepProgressBar;

import java.util.ArrayList;

public class EventListDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 头部布局ViewType
     */
    private final static int TYPE_HEAD = 0;
    /**
     * 评论布局ViewType
     */
    private final static int TYPE_COMMENTS = 1;
    /**
     * Number of head items placed before the comments. It is the offset between adapter positions
     * and commentsList indices.
     */
    private final static int HEAD_COUNT = 1;
    private Context mContext;
    private ArrayList<EventListDetailCommentsBean2> commentsList = new ArrayList<>();
    private EventListDetailInfoBean mInfoBean;

    /**
     * 加入或者取消喜欢点击
     */
    private OnItemClickListeners onItemClickListeners;
    private OnEventItemClick onEventItemClick;
    /**
     * Only checked for null in the head bind, to decide whether the two round content texts are
     * filled.
     */
    private EventListDetailInfoBean.ActivityroundsBean activityroundsBean;
    /**
     * True shows the rounds layout and hides the no-rounds layout and the bottom bar; false does
     * the reverse.
     */
    private boolean isRounds;
    /**
     * Values 1 to 3 pick that round's contribute and vote times for the head. Any other value uses
     * the sign-up and activity times. Values above 0 also fill the step bar.
     */
    private int roundsNum;

    /**
     * Labels for the step bar: three rounds followed by an award step. The constructor builds them
     * once, and every head bind reuses them.
     */
    private ArrayList<StepProgressBarBean> datas = new ArrayList<>();

    public EventListDetailAdapter(Context context) {
        this.mContext = context;
        datas.add(new StepProgressBarBean("第一轮"));
        datas.add(new StepProgressBarBean("第二轮"));
        datas.add(new StepProgressBarBean("第三轮"));
        datas.add(new StepProgressBarBean("颁奖"));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only TYPE_HEAD or TYPE_COMMENTS.
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_list_detail_head, parent, false));
        } else if (viewType == TYPE_COMMENTS) {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_event_list_detail_comments, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int p) {
        // Converts the adapter position to a comment index: p = 3 gives commentsList index 2. For
        // the head, p = 0 gives -1, which is never used.
        final int position = p - HEAD_COUNT;
        if (holder instanceof HeadViewHolder) {
            setEventListDetailInfo((HeadViewHolder) holder);
        } else if (holder instanceof CommentViewHolder) {
            setEventListDetailComments((CommentViewHolder) holder, position);
        }
    }

    private void setEventListDetailComments(CommentViewHolder holder, int position) {
        // position is already an index into commentsList, because onBindViewHolder subtracted
        // HEAD_COUNT.
        final EventListDetailCommentsBean2 bean = commentsList.get(position);
        CircleImageView ivPicture = holder.itemView.findViewById(R.id.iv_head);
        ImageView ivVipTag = holder.itemView.findViewById(R.id.iv_vip_tag);
        final ImageView ivLike = holder.itemView.findViewById(R.id.iv_event_detail_list_like);
        TextView tvName = holder.itemView.findViewById(R.id.tv_event_detail_list_comment_name);
        TextView tvContent = holder.itemView.findViewById(R.id.tv_event_detail_list_comment_content);
        TextView tvLikeNum = holder.itemView.findViewById(R.id.tv_event_detail_list_like_num);
        // The like icon's selected state comes from the bean on every bind. The like count is
        // shown as a plain number.
        ivLike.setSelected(bean.isIslike());
        GlideUtils.load(mContext, bean.getUserhead(), ivPicture);
        tvName.setText(bean.getNickname());
        tvContent.setText(bean.getContent());
        tvLikeNum.setText(String.valueOf(bean.getLikenum()));

        ivLike.setOnClickListener(new View.OnClickListener() {//点赞事件
            @Override
            public void onClick(View v) {
                // A tap flips only the icon's selected state. Neither the bean nor the count text
                // is touched, so the next bind sets the icon again from bean.isIslike().
                ivLike.setSelected(!ivLike.isSelected());
            }
        });
    }

    private void setEventListDetailInfo(final HeadViewHolder holder) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_event_detail_list_title);
        TextView tvDes = holder.itemView.findViewById(R.id.tv_event_detail_list_voting_rules);
        TextView tvFocus = holder.itemView.findViewById(R.id.tv_event_detail_list_focus);
        TextView tvSubmitLimit = holder.itemView.findViewById(R.id.tv_event_detail_list_submit_limit);
        TextView tvSubmitTime = holder.itemView.findViewById(R.id.tv_event_detail_list_submit_time);
        TextView tvTicketTime = holder.itemView.findViewById(R.id.tv_event_detail_list_ticket_time);
        TextView tvAccount = holder.itemView.findViewById(R.id.tv_event_detail_list_account);
        TextView tvClickNum = holder.itemView.findViewById(R.id.tv_event_detail_list_click_num);
        TextView tvFans = holder.itemView.findViewById(R.id.tv_event_detail_list_fans);
        TextView tvLessonTitle = holder.itemView.findViewById(R.id.tv_event_detail_list_lesson_title);
        TextView tvLessonContent = holder.itemView.findViewById(R.id.tv_event_detail_list_lesson_content);
        LinearLayout llBottom = holder.itemView.findViewById(R.id.line_event_detail_list_bottom);
        ImageView ivLesson = holder.itemView.findViewById(R.id.iv_event_list_detail_lesson);
        CircleImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
        ImageView ivVipTag = holder.itemView.findViewById(R.id.iv_vip_tag);

        String submitTime = "";
        String submitTimeEnd = "";
        String ticketTimeStart = "";
        String ticketTimeEnd = "";

        // mInfoBean is read here before the null check further down. This holds only because
        // getItemCount creates the head only when mInfoBean is set. Example: roundsNum = 2 takes
        // ContributeStartTime2/EndTime2 as the submit window and VoteStartTime2/EndTime2 as the
        // ticket window. 0, negative values and values above 3 fall to default.
        switch (roundsNum) {
            // default is written first, but switch still matches cases 1 to 3 by value, so default
            // runs only for other numbers.
            default:
                submitTime = mInfoBean.getActivityinfo().getSignStartTime();
                submitTimeEnd = mInfoBean.getActivityinfo().getSignEndTime();
                ticketTimeStart = mInfoBean.getActivityinfo().getActivityStartTime();
                ticketTimeEnd = mInfoBean.getActivityinfo().getActivityEndTime();
                break;
            case 1:
                submitTime = mInfoBean.getActivityinfo().getContributeStartTime1();
                submitTimeEnd = mInfoBean.getActivityinfo().getContributeEndTime1();
                ticketTimeStart = mInfoBean.getActivityinfo().getVoteStartTime1();
                ticketTimeEnd = mInfoBean.getActivityinfo().getVoteEndTime1();
                break;
            case 2:
                submitTime = mInfoBean.getActivityinfo().getContributeStartTime2();
                submitTimeEnd = mInfoBean.getActivityinfo().getContributeEndTime2();
                ticketTimeStart = mInfoBean.getActivityinfo().getVoteStartTime2();
                ticketTimeEnd = mInfoBean.getActivityinfo().getVoteEndTime2();
                break;
            case 3:
                submitTime = mInfoBean.getActivityinfo().getContributeStartTime3();
                submitTimeEnd = mInfoBean.getActivityinfo().getContributeEndTime3();
                ticketTimeStart = mInfoBean.getActivityinfo().getVoteStartTime3();
                ticketTimeEnd = mInfoBean.getActivityinfo().getVoteEndTime3();
                break;
        }

        // When mInfoBean is present and no round 1 to 3 is selected, these texts are overwritten
        // further down with sign-up times and round-1 vote times.
        tvSubmitTime.setText(submitTime + " - " + submitTimeEnd);
        tvTicketTime.setText(ticketTimeStart  + " - "  + ticketTimeEnd);

        // The listener is called with null, null and -1; the null second argument is what tells
        // the focus tap apart from the "red1" and "red2" taps.
        tvFocus.setOnClickListener(new View.OnClickListener() {//加入或者取消事件
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(null, null, -1);
                }
            }
        });
        if (mInfoBean != null) {
            EventListDetailInfoBean.ActivityinfoBean activityinfo = mInfoBean.getActivityinfo();
            EventListDetailInfoBean.OrganizationBean organization = mInfoBean.getOrganization();

            tvTitle.setText(activityinfo.getTitle());
            tvDes.setText(activityinfo.getVotingRules());
            tvClickNum.setText(String.valueOf(organization.getClicknum()));
            GlideUtils.loadHead(mContext, activityinfo.getHeadUrl(), ivHead);
            tvFans.setText(organization.getFansNum());

            tvLessonTitle.setText(activityinfo.getDescription());
            tvLessonContent.setText(activityinfo.getContent());

            tvTitle.setText(mInfoBean.getActivityinfo().getTitle());
            tvDes.setText(mInfoBean.getActivityinfo().getVotingRules());
            tvClickNum.setText(String.valueOf(mInfoBean.getOrganization().getClicknum()));
            GlideUtils.loadHead(mContext, mInfoBean.getActivityinfo().getHeadUrl(), ivHead);
            tvFans.setText(mInfoBean.getOrganization().getFansNum());
            tvLessonContent.setText(mInfoBean.getActivityinfo().getContent());

            // The focus button's text and selected state both follow isIsFocus, so its look
            // depends on the info bean last set.
            if (mInfoBean.isIsFocus()) {
                tvFocus.setText("已关注");
            } else {
                tvFocus.setText("关注");
            }
            tvFocus.setSelected(mInfoBean.isIsFocus());


            // 显示用哪个时间
            if (roundsNum < 1 || roundsNum > 3) {
                tvSubmitTime.setText(activityinfo.getSignStartTime() + "-" + activityinfo.getSignEndTime());
                tvTicketTime.setText(activityinfo.getVoteStartTime1() + "-" + activityinfo.getVoteEndTime1());
            }
        }
        // The views below belong to the round section. They are set up whether or not mInfoBean
        // was present in the block above.
        StepProgressBar step_event_detail_list = holder.itemView.findViewById(R.id.step_event_detail_list);
        LinearLayout ll_event_detail_list_rounds = holder.itemView.findViewById(R.id.ll_event_detail_list_rounds);
        LinearLayout ll_event_none_rounds = holder.itemView.findViewById(R.id.ll_event_none_rounds);
        TextView tv_event_rounds_red_1 = holder.itemView.findViewById(R.id.tv_event_rounds_red_1);
        TextView tv_event_rounds_red_2 = holder.itemView.findViewById(R.id.tv_event_rounds_red_2);
        TextView tv_event_rounds_content_1 = holder.itemView.findViewById(R.id.tv_event_rounds_content_1);
        TextView tv_event_rounds_content_2 = holder.itemView.findViewById(R.id.tv_event_rounds_content_2);
        tv_event_rounds_red_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(null, "red1", -1);
                }
            }
        });
        tv_event_rounds_red_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    onItemClickListeners.onItemClick(null, "red2", -1);
                }
            }
        });
        // The step bar gets its labels and selection only when a round number above 0 is set. The
        // index passed is roundsNum itself: for example, 2 is passed as 2.
        if (roundsNum > 0) {
            step_event_detail_list.setDatas(datas);
            step_event_detail_list.setSelIndex(roundsNum);
        }
        if (activityroundsBean != null) {
            // Both round content texts show the same activity content and read mInfoBean without a
            // null check.
            tv_event_rounds_content_1.setText(mInfoBean.getActivityinfo().getContent());
            tv_event_rounds_content_2.setText(mInfoBean.getActivityinfo().getContent());
        }

        ll_event_none_rounds.setVisibility(isRounds ? View.GONE : View.VISIBLE);
        ll_event_detail_list_rounds.setVisibility(isRounds ? View.VISIBLE : View.GONE);
        llBottom.setVisibility(isRounds ? View.GONE : View.VISIBLE);
    }

    /**
     * Worked cases: no info bean gives 0, even when comments are loaded; an info bean and no
     * comments gives 1; an info bean and 5 comments gives 6.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (commentsList == null || commentsList.isEmpty()) {
            count = mInfoBean == null ? 0 : HEAD_COUNT;
        } else {
            int headCount = mInfoBean == null ? 0 : HEAD_COUNT;
            count = headCount == 0 ? 0 : headCount + commentsList.size();
        }
        return count;
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it show up without any notify
     * call.
     */
    public ArrayList<EventListDetailCommentsBean2> getCommentsList() {
        return commentsList;
    }

    /**
     * isRefresh true replaces the comments and false appends them, as when loading more pages.
     * list must be non-null. notifyDataSetChanged redraws every item, including the head.
     */
    public void setCommentsList(ArrayList<EventListDetailCommentsBean2> list, boolean isRefresh) {
        if (isRefresh) {
            commentsList.clear();
        }
        commentsList.addAll(list);
        notifyDataSetChanged();
    }

    public EventListDetailInfoBean getmInfoBean() {
        return mInfoBean;
    }

    public void setInfoBean(EventListDetailInfoBean bean) {
        mInfoBean = bean;
    }

    public void setRoundsBean(EventListDetailInfoBean.ActivityroundsBean activityroundsBean) {
        this.activityroundsBean = activityroundsBean;
    }

    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.onItemClickListeners = onItemClickListeners;
    }

    /**
     * The only setter besides setCommentsList that notifies, so calling it after setInfoBean or
     * setRoundsBean also brings those into the head.
     */
    public void setRounds(boolean isRounds, int roundsNum) {
        this.isRounds = isRounds;
        this.roundsNum = roundsNum;
        notifyDataSetChanged();
    }

    public void setOnEventItemClick(OnEventItemClick onEventItemClick) {
        this.onEventItemClick = onEventItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the head while HEAD_COUNT is 1. Every later position is a comment.
        if (position < HEAD_COUNT) {
            return TYPE_HEAD;
        } else {
            return TYPE_COMMENTS;
        }
    }

    /**
     * Holds no view references, so every bind looks up its views again with findViewById.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
