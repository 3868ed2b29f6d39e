/*
 * Shows the vote ranking for one activity, filtered by round and by group; the activity's details
 * arrive as a serialized bean. Setup builds a step bar with one step per round plus a final award
 * step and picks the starting round, then asks for the activity's groups. The groups callback
 * picks the first group and asks for page 1 of the ranking. Round taps, group taps, refresh and
 * load-more all reuse the shared RoundId, currentGroupId and pageNum to send a ranking request of
 * 10 records. The ranking callback fills the list, appending after page 1, and shows the user's
 * own rank row when the first record carries one.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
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
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.view.adapter.event.EventListDetailLeaderAdapter;
import com.pellanor.app.view.adapter.event.EventListEntriesClassifyAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.StepProgressBar;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SaiShiPaiHangBangActivity extends BaseMvpActivity implements OnItemClickListeners, EventListEntriesContract.View, XRecyclerView.LoadingListener {

    private RecyclerView recyclerViewClassify;
    private EventListDetailInfoBean2 infoBean;
    /**
     * Groups from the last groups callback, in adapter order; group taps are matched against their
     * titles.
     */
    private ArrayList<EventActivityGroupBean> classifyList = new ArrayList<>();
    private EventListEntriesClassifyAdapter classifyAdapter;
    /**
     * Round id sent with every ranking request; it stays 0 when the activity has no rounds.
     */
    private int RoundId;
    /**
     * Group id sent with ranking requests; it is 0 until the groups callback sets it.
     */
    private int currentGroupId;
    private XRecyclerView recyclerView;
    private int pageNum = 1;
    private EventListDetailLeaderAdapter mAdapter;
    private EventListEntriesPresenter mPresenter;
    /**
     * Records of all pages loaded so far, cleared when page 1 arrives.
     */
    private ArrayList<RankListBean.RecordsBean> mList = new ArrayList<>();
    private StepProgressBar stepProgressBar;
    private TextView tv_wopainum,tv_name,tv_qianming,tv_piao;
    private CircleImageView civ_head;
    private RelativeLayout ll_pm;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.paihangbang);
        recyclerViewClassify = findViewById(R.id.recycler_top_classify);
        recyclerView = findViewById(R.id.recycler_event_leader);
        stepProgressBar = findViewById(R.id.step_event_list_leader);
        tv_wopainum = findViewById(R.id.tv_wopainum);
        tv_name = findViewById(R.id.tv_name);
        tv_qianming = findViewById(R.id.tv_qianming);
        tv_piao = findViewById(R.id.tv_piao);
        civ_head = findViewById(R.id.civ_head55);
        ll_pm = findViewById(R.id.ll_pm);
        // infoBean comes from the extras in getBundleExtras; if the bean is missing, this line
        // throws a NullPointerException.
        List<EventListDetailInfoBean2.ActivityroundsBean> activityrounds = infoBean.getActivityrounds();

        if (activityrounds.size() > 0) {
            // There is one label per round plus a last award step, so 3 rounds give 4 steps at
            // indices 0 to 3.
            ArrayList<StepProgressBarBean> datas = new ArrayList<>();
            for (int i = 0; i < activityrounds.size(); i++) {
                datas.add(new StepProgressBarBean("第" + (i + 1) + "轮"));
            }
            datas.add(new StepProgressBarBean("颁奖"));
            stepProgressBar.setDatas(datas);

            if (infoBean.getCurrentRound() != null) {
                // Round numbers start at 1: for current round 2, the bar gets index 2 and RoundId
                // takes the id at list index 1.
                stepProgressBar.setSelIndex(infoBean.getCurrentRound().getRoundNum());
                RoundId = activityrounds.get(infoBean.getCurrentRound().getRoundNum() - 1).getId();
                // State 5 replaces both with infoBean's own round number; for round number 3,
                // RoundId takes the id at index 2 and the bar gets index 4.
                if (infoBean.getActivityinfo().getActivityState() == 5) {//活动结束横向滚动条向右全部滚动，显示最新的一轮
                    RoundId = activityrounds.get(infoBean.getRoundNum() - 1).getId();
                    stepProgressBar.setSelIndex(infoBean.getRoundNum() + 1);
                }
            } else {
                if (infoBean.getActivityinfo().getActivityState() == 5) {//活动结束横向滚动条向右全部滚动，显示最新的一轮
                    RoundId = activityrounds.get(infoBean.getRoundNum() - 1).getId();
                    stepProgressBar.setSelIndex(infoBean.getRoundNum() + 1);
                } else {
                    // With no current round and any state other than 5, the first round is used
                    // and the bar starts at index 0.
                    RoundId = activityrounds.get(0).getId();
                    stepProgressBar.setSelIndex(0);
                }
            }

            stepProgressBar.setOnItemSelectListener(new StepProgressBar.OnItemSelectListener() {
                @Override
                public void onItemSelect(int pos) {
                    // Taps are ignored when there is no current round, unless the state is 5.
                    if (infoBean.getCurrentRound() == null) {
                        if (infoBean.getActivityinfo().getActivityState() != 5) {//活动结束
                            return;
                        }
                    }
                    // With a current round, only steps before its number are accepted; for current
                    // round 2, taps at 0 and 1 go through and later ones return.
                    if (infoBean.getCurrentRound() != null && infoBean.getCurrentRound().getRoundNum() <= pos) {
                        return;
                    }
                    // The last step, the award step, has no round of its own and maps to the last
                    // round's id.
                    if (pos == datas.size() - 1) {
                        RoundId = activityrounds.get(activityrounds.size() - 1).getId();
                    } else {
                        RoundId = activityrounds.get(pos).getId();
                    }
                    // The bar index becomes pos + 1 and paging restarts at 1; the request uses
                    // whatever currentGroupId holds, which is 0 if the groups have not arrived.
                    stepProgressBar.setSelIndex(pos + 1);
                    pageNum = 1;
                    mPresenter.requestgetrankingList(
                            new RequestRankingListBean(
                                    infoBean.getActivityinfo().getId(),
                                    RoundId,
                                    currentGroupId,
                                    10, pageNum));
                }
            });


        } else {
            // With no rounds the bar is hidden and RoundId stays 0.
            stepProgressBar.setVisibility(View.GONE);
        }
        classifyAdapter = new EventListEntriesClassifyAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewClassify.setLayoutManager(manager);
        recyclerViewClassify.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(this);

        mAdapter = new EventListDetailLeaderAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingListener(this);
        // Starts the chain: the groups callback sends the first ranking request, so no ranking is
        // asked for here.
        mPresenter.requestActivityGroups(new RequestActivityGroupBean(infoBean.getActivityinfo().getId()));
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventListEntriesPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the activity details under the key "bean"; every later request takes the activity
        // id from it.
        infoBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sai_shi_pai_hang_bang;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onItemClick(ViewHolder holder, Object item, int position) {
        // Group tabs report their title strings; any other item type is ignored.
        if (item instanceof String) {
            String name = (String) item;
            for (int i = 0; i < classifyList.size(); i++) {
                // Every entry whose title equals the tapped one sends a request, so with duplicate
                // titles the last match's id stays in currentGroupId.
                if (name.equals(classifyList.get(i).getTitle())) {
                    if (classifyAdapter != null) {
                        // The tapped position is highlighted and the whole tab list redrawn before
                        // the request, and paging restarts at 1.
                        classifyAdapter.setSeletedPosition(position);
                        classifyAdapter.notifyDataSetChanged();
                        currentGroupId = classifyList.get(i).getId();
                        pageNum = 1;
                        mPresenter.requestgetrankingList(
                                new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, currentGroupId, 10, pageNum));
                    }
                }
            }
        }
    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {

    }

    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> resultValue) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String errorMsg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> mList) {

    }

    @Override
    public void getEventListEntriesFail(String errorMsg) {

    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void screenExcellentGameWorksFail(String errorMsg) {

    }

    @Override
    public void getToVoteSuccess(VoteResultBean bean) {

    }

    @Override
    public void getToVoteFail(String errorMsg) {

    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> resultValue) {
        // A null result leaves the groups unchanged, and no ranking is requested.
        if (resultValue != null) {
            classifyList.clear();
            classifyList.addAll(resultValue);
            classifyAdapter.setList(classifyList, false);
            if (classifyList.size() > 0) {
                // The first group becomes current; with no groups the request carries a null group
                // instead. pageNum is sent as it stands, which is 1 on first load.
                currentGroupId = classifyList.get(0).getId();
                mPresenter.requestgetrankingList(
                        new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, currentGroupId, 10, pageNum));
            } else {
                mPresenter.requestgetrankingList(
                        new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, null, 10, pageNum));
            }
        }
    }

    @Override
    public void getActivityGroupsFail(String errorMsg) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> resultValue) {

    }

    @Override
    public void getActivityGroupFail(String errorMsg) {

    }

    @Override
    public void getrankingListSuccess(RankListBean result) {
        // Both indicators stop first, so they close even when result is null.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (result != null) {
            // The own-rank row is shown only when the first record carries a user rank, and its
            // data comes from that record alone.
            if (result.getRecords().size() > 0 && result.getRecords().get(0).getUserRank()!=null){
                ll_pm.setVisibility(View.VISIBLE);
                RankListBean.RecordsBean.UserRankBean userRank = result.getRecords().get(0).getUserRank();
                GlideUtils.load(mContext,userRank.getUserHeadPic(),civ_head);
                tv_wopainum.setText(String.valueOf(userRank.getRownum()));
                tv_name.setText(userRank.getUserName());
                tv_piao.setText(userRank.getVotes() + "");
                tv_qianming.setText(userRank.getContributeName());
            }else {
                ll_pm.setVisibility(View.GONE);
            }
            // Page 1 replaces the list and later pages append; an empty later page adds nothing
            // and leaves the list as it was.
            if (pageNum == 1) {
                mList.clear();
                mList.addAll(result.getRecords());
                mAdapter.setList(mList);
            } else {
                mList.addAll(result.getRecords());
                mAdapter.setList(mList);
            }
            // The adapter gets the same mList each time and is then told to redraw all rows.
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getrankingListFail(String errorMsg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Steps a failed later page back so the next load-more asks for it again, then shows the
        // error message.
        if (pageNum > 1) {
            pageNum--;
        }
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Without groups the request carries a null group, as in the groups callback; otherwise it
        // uses the current group.
        if (classifyList.size() == 0) {
            mPresenter.requestgetrankingList(
                    new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, null, 10, pageNum));
        } else {
            mPresenter.requestgetrankingList(
                    new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, currentGroupId, 10, pageNum));
        }
    }

    @Override
    public void onLoadMore() {
        // The indicators are closed before the request, so no footer is shown while the next page
        // loads. A failed page steps pageNum back in getrankingListFail.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // For example, after page 2 this asks for page 3, with the same group choice as onRefresh.
        pageNum++;
        if (classifyList.size() == 0) {
            mPresenter.requestgetrankingList(
                    new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, null, 10, pageNum));
        } else {
            mPresenter.requestgetrankingList(
                    new RequestRankingListBean(infoBean.getActivityinfo().getId(), RoundId, currentGroupId, 10, pageNum));
        }
    }
}
