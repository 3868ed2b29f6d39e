/*
 * Shows a paged two-column grid of entries for one activity, with a horizontal strip of group tabs
 * above it, a search box and voting on entries. initViewsAndEvents finds the views, reads the
 * arguments, wires the adapters and asks the presenter for the groups. When the groups arrive, the
 * first one is selected and the list is refreshed, which leads through onRefresh and requestData
 * to getEventListEntriesSuccess, where pages are collected in mList. A vote click stores the
 * pending index and id in tpIndex and tpContributeId, and getToVoteSuccess or the captcha retry
 * reads them back. pageNum, canLoadMore, currentGroupId and roundsId (set from the event bus) are
 * shared by every request path.
 */
package com.pellanor.app.view.fragment.event;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.event.RoundsBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.view.adapter.event.EventListEntriesAdapter;
import com.pellanor.app.view.adapter.event.EventListEntriesClassifyAdapter;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The four-argument onItemClick handles entry clicks from mAdapter, and the three-argument one
 * handles tab clicks from classifyAdapter.
 */
public class SaiShiDetailZuoPingFragment extends BaseMvpFragment implements EventListEntriesContract.View, XRecyclerView.LoadingListener,
        TextView.OnEditorActionListener, EventListEntriesAdapter.OnItemClickListeners,
        OnItemClickListeners {

    /**
     * Page numbers are 1-based: refresh and search reset this to 1, load more adds 1, and a failed
     * load takes the added page back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true on each refresh and false once a page comes back empty, which stops further
     * load-more requests.
     */
    private boolean canLoadMore;
    private XRecyclerView recyclerViewList;
    private RecyclerView recyclerViewClassify;
    private EventListEntriesPresenter mPresenter;
    private EventListEntriesAdapter mAdapter;
    private EventListEntriesClassifyAdapter classifyAdapter;
    /**
     * Stays 0 until groups arrive, and keeps its previous value if the group list is empty.
     */
    private int currentGroupId;
    private int mCurrentActivityId;
    private EventListDetailInfoBean2 eInfobean;
    private EditText et_event_search;
    private int total;
    private VotePromptDialog votePromptDialog;

    private ArrayList<EventActivityGroupBean> classifyList = new ArrayList<>();
    /**
     * Accumulates every loaded page in order, so its indices match the entry positions used for
     * vote updates.
     */
    ArrayList<EventListEntriesBean> mList = new ArrayList<>();

    /**
     * tpIndex and tpContributeId hold the vote in flight, and -1 means none has been submitted.
     */
    private int tpIndex = -1;
    private int tpContributeId = -1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_event_list_entries;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {
        // Clearing the round makes later requests go out without a round filter until another
        // round event arrives.
        roundsId = 0;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 1003) {
            LogUtils.i("eventCode :1003");
            // Restarts the list from page 1 through onRefresh.
            recyclerViewList.refresh();
        }

        if (eventCenter.getEventCode() == 1007) {
            if (eventCenter.getData() instanceof RoundsBean) {
                // Any other payload type leaves the stored round unchanged.
                roundsId = ((RoundsBean) eventCenter.getData()).getId();
            }
        }
        if (eventCenter.getEventCode() == 998) {
            // The payload is an index into mList, and the entry's count rises only if it is not
            // already voted. For example, votes 5 become 6 and isVote becomes true, and a second
            // event for the same index changes nothing. The adapter row is notified at index + 1.
            int index = (int) eventCenter.getData();
            EventListEntriesBean bean = mList.get(index);
            if (!bean.isIsVote()) {
                bean.setIsVote(true);
                bean.setVotes(bean.getVotes() + 1);
                mList.set(index, bean);
                mAdapter.setList(mList, true);
                mAdapter.notifyItemChanged(index + 1);
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initEvent();
        // Runs after initData, so the activity id comes from the arguments, or is 0 if there were
        // none.
        if (mPresenter != null) {
            mPresenter.requestActivityGroups(new RequestActivityGroupBean(mCurrentActivityId));
        }
        // The dialog's button only dismisses it, and every dismissal restores brightness with
        // openLight, undoing the closeLight done when it is shown.
        votePromptDialog=new VotePromptDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                votePromptDialog.dismiss();

            }
        });
        votePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLight();
            }
        });

    }


    private void initEvent() {
        mAdapter.setOnItemClickListeners(this);
        classifyAdapter.setOnItemClickListener(this);
    }


    /**
     * Must run after initView, because it configures the views that initView looked up.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mCurrentActivityId = args.getInt("key_event_activity_id");
            eInfobean = (EventListDetailInfoBean2) args.getSerializable("bean");

        }

        mAdapter = new EventListEntriesAdapter(mContext);

        classifyAdapter = new EventListEntriesClassifyAdapter(mContext);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewClassify.setLayoutManager(manager);
        recyclerViewClassify.setAdapter(classifyAdapter);


        StaggeredGridLayoutManager gridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewList.setLayoutManager(gridManager);
        recyclerViewList.setLoadingListener(this);
        recyclerViewList.setAdapter(mAdapter);
    }

    private void initView() {
        // The views are looked up in the host activity, so its layout must contain these ids.
        recyclerViewList = getActivity().findViewById(R.id.recycler__event_entries_list);
        recyclerViewClassify = getActivity().findViewById(R.id.recycler_event_entries_classify);
        et_event_search = getActivity().findViewById(R.id.et_event_search);
        // Routes the keyboard's search action to onEditorAction.
        et_event_search.setOnEditorActionListener(this);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is kept so the request methods can use it. Each of them checks it for null
        // first.
        mPresenter = new EventListEntriesPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> groups) {
        // Both branches refresh the list and post event 1009 with the current group. With no
        // groups, that is the previous group id, which is 0 on first load.
        if (groups == null) {
            return;
        }
        classifyList.clear();
        classifyList.addAll(groups);
        classifyAdapter.setList(classifyList, true);
        if (classifyList.size() > 0) {
            currentGroupId = classifyList.get(0).getId();
            recyclerViewList.refresh();
            EventCenter eventCenter = new EventCenter(1009, currentGroupId);
            EventBus.getDefault().post(eventCenter);
        } else {
            recyclerViewList.refresh();
            EventCenter eventCenter = new EventCenter(1009, currentGroupId);
            EventBus.getDefault().post(eventCenter);
        }
    }

    @Override
    public void getActivityGroupsFail(String error) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> groups) {

    }

    @Override
    public void getActivityGroupFail(String error) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 detailInfoBean) {
    }

    @Override
    public void getEventListDetailInfoFail(String error) {
    }

    @Override
    public void getrankingListSuccess(RankListBean rankList) {
    }

    @Override
    public void getrankingListFail(String error) {
    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> entries) {
        recyclerViewList.refreshComplete();
        recyclerViewList.loadMoreComplete();

        // Page 1 replaces the collected entries and later pages append. For example, page 1 with
        // 10 entries clears mList and leaves 10, page 2 with 10 makes 20, and an empty page 2 only
        // sets canLoadMore false.
        boolean isRefresh = false;

        int count = entries.size();
        if (count <= 0) {
            canLoadMore = false;
            if (pageNum == 1)
                isRefresh = true;
        } else {
            isRefresh = pageNum == 1;
        }
        // mList holds every loaded page, and vote indices are looked up in it.
        if (isRefresh) {
            this.mList.clear();
        }
        this.mList.addAll(entries);

        // The adapter gets only this page's entries, together with whether to replace what it
        // already shows.
        mAdapter.setList(entries, isRefresh);

    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean2) {
    }

    @Override
    public void screenExcellentGameWorksFail(String error) {
    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean2) {
    }

    @Override
    public void getEventListEntriesFail(String error) {
        recyclerViewList.refreshComplete();
        recyclerViewList.loadMoreComplete();
        // Undoing the increment from onLoadMore makes the next load more ask for the same page
        // again.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        LogUtils.e(getClass(), error);
    }


    @Override
    public void getToVoteSuccess(VoteResultBean bean) {
        if (bean.isSuccess()) {
            // The title combines the daily maximum from the activity info passed in the arguments
            // with the remaining votes from the response. The screen is dimmed while the dialog is
            // up.
            votePromptDialog.setTitle("您当日最多可投"+eInfobean.getActivityinfo().getMaxVoteNum()+"票\n您还剩"+bean.getLeftVotes()+"票");
            votePromptDialog.show();
            closeLight();
            // tpIndex was recorded by submitToVote, and it is reset to -1 only when the entry was
            // not yet marked as voted.
            EventListEntriesBean entry = mList.get(tpIndex);
            if (!entry.isIsVote()) {
                entry.setIsVote(true);
                entry.setVotes(entry.getVotes() + 1);
                mList.set(tpIndex, entry);
                mAdapter.setList(mList, true);
                mAdapter.notifyItemChanged(tpIndex + 1);
                tpIndex = -1;
            }
        } else {
            // For that result code, the static captcha flag is raised and the captcha is shown
            // instead of a message.
            if (bean.getResCode().equals("200001")) {
                TCaptchaHelper.needCaptcha = true;
                showCaptcha();
            }
        }
    }

    private void showCaptcha() {
        TCaptchaHelper.showTCaptcha(getContext(), new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String ticket, String random) {
                // After a captcha token arrives, the stored pending vote is submitted again with
                // the same id and index.
                Log.i("captcha:", ticket);
                // retry the pending vote once the captcha is passed
                submitToVote(tpContributeId, tpIndex);
            }

            @Override
            public void closeCallBack() {
            }
        });
    }

    @Override
    public void getToVoteFail(String error) {
        ToastUtils.toast(mContext, error);
    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> datas) {
    }

    @Override
    public void getContributionChannelAndStatusFail(String error) {
    }

    @Override
    public void onRefresh() {
        // Re-enables paging and starts over at page 1 for the current group.
        canLoadMore = true;
        pageNum = 1;
        requestData(currentGroupId);

    }

    @Override
    public void onLoadMore() {
        // Stops both indicators first, so the list is not left spinning when no request follows.
        recyclerViewList.refreshComplete();
        recyclerViewList.loadMoreComplete();

        if (canLoadMore) {
            pageNum += 1;
            requestData(currentGroupId);
        } else {
            recyclerViewList.loadMoreComplete();
            ToastUtils.toast(mContext, "哎呀，被你看光了~~~");
        }


    }


    private void requestData(int groupId) {
        if (mPresenter != null) {
            // A round id of 0 means no round, and the request then carries null in its place.
            if (roundsId == 0) {
                mPresenter.requestEventListEntries(new RequestEventListEntriesBean(pageNum, pageSize, groupId, null, mCurrentActivityId));
            } else {
                mPresenter.requestEventListEntries(new RequestEventListEntriesBean(pageNum, pageSize, groupId, roundsId, mCurrentActivityId));
            }
        }
    }

    private void submitToVote(int id, int index) {
        if (mPresenter != null) {
            mPresenter.requestEventToVote(new RequestEventToVoteBean(id));
        }
        // The pending index and id are stored right after the request is issued, and the vote
        // result and captcha retry read them.
        tpIndex = index;
        tpContributeId = id;

    }

    /**
     * A search sends page 1 and the current group together with the trimmed text. It always
     * returns true, so the editor action counts as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mPresenter != null) {
                pageNum = 1;
                // This constructor takes the activity id before the search text and carries no
                // round id.
                mPresenter.requestEventListEntries(new RequestEventListEntriesBean(pageNum, pageSize, currentGroupId, mCurrentActivityId, et_event_search.getText().toString().trim()));

            }
            // Hides the soft keyboard using the window token of the activity's focused view.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        return true;
    }


    /**
     * Holds the round from the last round event, and 0 means no round filter.
     */
    private int roundsId;

    @Override
    public void onItemClick(ViewHolder holder, Object data, int position, int type) {
        if (data instanceof EventListEntriesBean) {
            EventListEntriesBean bean = (EventListEntriesBean) data;
            if (bean != null) {
                // Clicks of type 1 never vote. For other types, a logged-in user votes with the
                // entry's id and the adapter position as the index, and anyone else is prompted to
                // log in.
                if (type != 1) {
                    if (UserController.isLogin()) {
                        submitToVote(bean.getId(), position);
                    } else {
                        showGoLogin();
                    }
                }

            }
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, Object data, int position) {
        // The data is a tab title. It is matched against each group's title, and a match selects
        // the clicked tab, switches to that group, refreshes the list and posts event 1009 with
        // the new group id.
        String str = (String) data;
        for (int i = 0; i < classifyList.size(); i++) {
            if (str.equals(classifyList.get(i).getTitle())) {
                if (classifyAdapter != null) {
                    classifyAdapter.setSeletedPosition(position);
                    classifyAdapter.notifyDataSetChanged();
                    currentGroupId = classifyList.get(i).getId();
                    recyclerViewList.refresh();
                    EventCenter eventCenter = new EventCenter(1009, currentGroupId);
                    EventBus.getDefault().post(eventCenter);
                }
            }
        }
    }

}
