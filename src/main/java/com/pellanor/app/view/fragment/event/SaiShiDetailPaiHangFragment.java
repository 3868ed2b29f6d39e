/*
 * Shows a contest leaderboard. It reads an activity id and a serialized detail bean from the
 * fragment arguments, builds a round progress bar, picks the round to rank, then asks the
 * presenter for the activity's groups. When the groups arrive, the first one is selected and its
 * first ranking page is requested. The ranking callback fills the list and a header row showing
 * the current user's own rank. Refresh, load-more and group taps all send the same request, built
 * from mCurrentActivityId, RoundId, currentGroupId (or null without groups), pageSize and pageNum,
 * so those fields are the state every callback shares.
 */
package com.pellanor.app.view.fragment.event;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestRankingListBean;
import com.pellanor.app.model.bean.event.StepProgressBarBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.view.adapter.event.EventListDetailLeaderAdapter;
import com.pellanor.app.view.adapter.event.EventListEntriesClassifyAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the contract's view callbacks, but only the group and ranking ones do work. It also takes
 * XRecyclerView's pull-to-refresh and load-more events, and clicks on the horizontal group tabs.
 */
public class SaiShiDetailPaiHangFragment extends BaseMvpFragment implements EventListEntriesContract.View,
        XRecyclerView.LoadingListener, OnItemClickListeners {
    private int groupId;
    private CircleImageView civ_head;
    private TextView tv_wopainum;
    private TextView tv_name;
    private TextView tv_qianming;
    private TextView tv_piao;
    private RelativeLayout ll_pm;


    private XRecyclerView recyclerView;
    private EventListDetailLeaderAdapter mAdapter;
    /**
     * Read from the "key_event_activity_id" argument and sent with the groups request and every
     * ranking request.
     */
    private int mCurrentActivityId;
    private StepProgressBar stepProgressBar;
    private boolean isRounds = false;
    private int roundsNum = 0;
    private int roundsId;
    private RecyclerView recyclerViewClassify;
    private EventListEntriesClassifyAdapter classifyAdapter;
    /**
     * The activity's groups, in the order the presenter delivered them. When it is empty, ranking
     * requests pass null as the group.
     */
    private ArrayList<EventActivityGroupBean> classifyList = new ArrayList<>();
    /**
     * The group of the latest ranking request. It is read only while classifyList is non-empty.
     */
    private int currentGroupId;
    private boolean canLoadMore = true;
    private int total;
    private EventListEntriesPresenter mPresenter;
    private EventListDetailInfoBean2 eInfobean;
    /**
     * Id of the round whose ranking is requested, chosen once in initData. It stays 0 when there
     * are no arguments or no rounds.
     */
    private int RoundId;
    /**
     * A 1-based page index. A success with pageNum 1 replaces the list, and any higher value
     * appends to it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Records gathered across pages. The same list is handed to mAdapter after every successful
     * page.
     */
    private ArrayList<RankListBean.RecordsBean> mList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_event_list_leader_board;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is stored in a field because initData and every loading callback send
        // requests through it.
        mPresenter = new EventListEntriesPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView must run first, because initData configures recyclerView, stepProgressBar and
        // recyclerViewClassify, which initView looks up.
        initView();
        initData();
        // These header views for the user's own rank are used only in getrankingListSuccess. They
        // are looked up through the host activity, like the other views.
        tv_wopainum = (TextView) getActivity().findViewById(R.id.tv_wopainum);
        tv_name = (TextView) getActivity().findViewById(R.id.tv_name);
        tv_qianming = (TextView) getActivity().findViewById(R.id.tv_qianming);
        tv_piao = (TextView) getActivity().findViewById(R.id.tv_piao);
        civ_head = (CircleImageView) getActivity().findViewById(R.id.civ_head55);
        ll_pm = (RelativeLayout) getActivity().findViewById(R.id.ll_pm);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentActivityId = bundle.getInt("key_event_activity_id");
            // The groups request goes out before the bean is read, and its reply triggers the
            // first ranking request. initData expects both "key_event_activity_id" and "bean" in
            // the arguments.
            mPresenter.requestActivityGroups(new RequestActivityGroupBean(mCurrentActivityId));
            eInfobean = (EventListDetailInfoBean2) bundle.getSerializable("bean");
            List<EventListDetailInfoBean2.ActivityroundsBean> activityrounds = eInfobean.getActivityrounds();
            int size = activityrounds.size();
            if (size > 0) {
                ArrayList<StepProgressBarBean> stepDatas = new ArrayList<>();
                for (int i = 0; i < activityrounds.size(); i++) {
                    // Each round gets one step labelled with its 1-based number, and one closing
                    // step is added after the loop. So 3 rounds give 4 steps.
                    StepProgressBarBean bean = new StepProgressBarBean("第" + (i + 1) + "轮");
                    stepDatas.add(bean);
                }
                StepProgressBarBean bean = new StepProgressBarBean("颁奖");
                stepDatas.add(bean);
                stepProgressBar.setDatas(stepDatas);
                // With a current round, its 1-based number picks both the selected step and the
                // round: roundNum 2 selects step 2 and RoundId = rounds[1].id. When the activity
                // state is 5, the bean's own roundNum overrides both: roundNum 3 gives
                // rounds[2].id and step 4.
                if (eInfobean.getCurrentRound() != null) {
                    stepProgressBar.setSelIndex(eInfobean.getCurrentRound().getRoundNum());
                    RoundId = activityrounds.get(eInfobean.getCurrentRound().getRoundNum() - 1).getId();
                    if (eInfobean.getActivityinfo().getActivityState() == 5) {
                        RoundId = activityrounds.get(eInfobean.getRoundNum() - 1).getId();
                        stepProgressBar.setSelIndex(eInfobean.getRoundNum() + 1);
                    }
                } else {
                    // Without a current round, state 5 follows the same rule as above. Any other
                    // state ranks the first round.
                    if (eInfobean.getActivityinfo().getActivityState() == 5) {
                        RoundId = activityrounds.get(eInfobean.getRoundNum() - 1).getId();
                        stepProgressBar.setSelIndex(eInfobean.getRoundNum() + 1);
                    } else {
                        RoundId = activityrounds.get(0).getId();
                        stepProgressBar.setSelIndex(eInfobean.getRoundNum());
                    }

                }
            } else {
                // With no rounds the bar is hidden and RoundId keeps its earlier value, 0 on first
                // setup.
                stepProgressBar.setVisibility(View.GONE);
            }
        }
        mAdapter = new EventListDetailLeaderAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more on the leaderboard call onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);

        classifyAdapter = new EventListEntriesClassifyAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The group tabs scroll horizontally, and their clicks reach onItemClick.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewClassify.setLayoutManager(linearLayoutManager);
        recyclerViewClassify.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(this);

    }

    private void initView() {
        recyclerView = getActivity().findViewById(R.id.recycler_event_leader);
        stepProgressBar = getActivity().findViewById(R.id.step_event_list_leader);
        recyclerViewClassify = getActivity().findViewById(R.id.recycler_top_classify);


    }


    @Override
    public void getActivityGroupFail(String msg) {
        // After this, refresh and load-more send a null group. The tab adapter is not told about
        // the cleared list.
        classifyList.clear();
    }


    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> list) {


    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> list) {
        // A null list changes nothing and sends no ranking request.
        if (list != null) {
            classifyList.clear();
            classifyList.addAll(list);
            classifyAdapter.setList(classifyList, false);
            if (classifyList.size() > 0) {
                // The first group is selected by default, and its id is stored so paging and
                // refresh stay on it.
                int id = classifyList.get(0).getId();
                currentGroupId = id;
                mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, id, pageSize, pageNum));
            } else {
                mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, null, pageSize, pageNum));
            }

        }
    }

    @Override
    public void getActivityGroupsFail(String msg) {

    }

    @Override
    public void getrankingListSuccess(RankListBean rankListBean) {
        // Both indicators are stopped, whichever action started the request.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (rankListBean != null) {
            // The user's own rank is taken only from the first record. If the first record has
            // none, or there are no records, the header row is hidden.
            if (rankListBean.getRecords().size() > 0) {
                if (rankListBean.getRecords().get(0).getUserRank() != null) {
                    ll_pm.setVisibility(View.VISIBLE);
                    RankListBean.RecordsBean.UserRankBean userRank = rankListBean.getRecords().get(0).getUserRank();
                    LogUtils.e("hjj----" + userRank.getUserHeadPic());
                    GlideUtils.load(mContext, userRank.getUserHeadPic(), civ_head);
                    tv_wopainum.setText(String.valueOf(userRank.getRownum()));
                    tv_name.setText(userRank.getUserName());
                    // The vote count is shown as plain decimal text.
                    tv_piao.setText(userRank.getVotes() + "");
                    tv_qianming.setText(userRank.getContributeName());
                } else {
                    ll_pm.setVisibility(View.GONE);
                }
            } else {
                ll_pm.setVisibility(View.GONE);
            }
            // On page 1 the list is replaced, so an empty first page clears it. Later pages are
            // appended, even when they are empty.
            if (pageNum == 1) {
                mList.clear();
                mList.addAll(rankListBean.getRecords());
                mAdapter.setList(mList);
            } else {
                mList.addAll(rankListBean.getRecords());
                mAdapter.setList(mList);
            }

        }

    }

    @Override
    public void getrankingListFail(String msg) {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        // pageNum is never taken below 1, so after a failed page the next load-more asks for the
        // same page again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> list) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> list) {

    }

    @Override
    public void getEventListEntriesFail(String msg) {
        LogUtils.e(getClass(), msg);
    }

    /**
     * A refresh sets canLoadMore back to true. Nothing in this class sets it to false, and it
     * starts true, so load-more fetches the next page from the first load onward.
     */
    @Override
    public void onRefresh() {
        canLoadMore = true;
        pageNum = 1;
        if (classifyList.size() == 0) {
            // The request for page 1 keeps the current round and group. Its success replaces the
            // list.
            mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, null, pageSize, pageNum));
        } else {
            mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, currentGroupId, pageSize, pageNum));
        }

    }

    /**
     * The indicators are stopped before the request is sent. pageNum is raised before the call,
     * and getrankingListFail rolls it back, so a failed page is asked for again.
     */
    @Override
    public void onLoadMore() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (canLoadMore) {
            pageNum++;
            if (classifyList.size() == 0) {
                mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, null, pageSize, pageNum));
            } else {
                mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, currentGroupId, pageSize, pageNum));
            }
        } else {
            recyclerView.loadMoreComplete();
            ToastUtils.toast(mContext, "哎呀，被你看光了~~~");
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean2) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean2) {

    }

    @Override
    public void screenExcellentGameWorksFail(String msg) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 eventListDetailInfoBean) {

    }


    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getToVoteSuccess(VoteResultBean bean) {

    }


    @Override
    public void getToVoteFail(String msg) {

    }

    @Override
    public void onItemClick(ViewHolder viewHolder, Object o, int position) {
        // The adapter passes the tab's title as the item. The group is found by an exact title
        // match, and position is used only to highlight the tab.
        if (o instanceof String) {
            String s = (String) o;
            for (int i = 0; i < classifyList.size(); i++) {
                // If two groups share a title, each match sends a request, and currentGroupId ends
                // on the last of them.
                if (s.equals(classifyList.get(i).getTitle())) {
                    if (classifyAdapter != null) {
                        classifyAdapter.setSeletedPosition(position);
                        classifyAdapter.notifyDataSetChanged();
                        int id = classifyList.get(i).getId();
                        currentGroupId = id;
                        // Resetting pageNum to 1 makes the reply replace the old group's list
                        // instead of appending to it.
                        pageNum = 1;
                        mPresenter.requestgetrankingList(new RequestRankingListBean(mCurrentActivityId, RoundId, id, pageSize, pageNum));
                    }
                }
            }
        }
    }
}
