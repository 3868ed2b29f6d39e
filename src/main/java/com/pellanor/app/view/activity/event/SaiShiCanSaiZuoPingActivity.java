/*
 * Shows an event's entries in a two-column grid, with popup filters, keyword search, paging,
 * voting and a voting-round countdown banner. The filter fields (group, round, entry filter, sort,
 * contribution type) and pageNum are shared state: each request rebuilds a
 * RequestEventListEntriesBean from them and passes it to mPresenter.screenGameWorks.
 * screenGameWorksSuccess either replaces or extends mList, updates the adapter and decides whether
 * the banner and countdown appear. A vote stores the entry's index and id in tpIndex and
 * tpContributeId, so getToVoteSuccess and a captcha retry can find that entry again. infoBean,
 * read from the extras, supplies the event id, rounds and vote limits.
 */
package com.pellanor.app.view.activity.event;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.ViewHolder;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.event.RoundsBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.view.adapter.ShaiXuanAdapter;
import com.pellanor.app.view.adapter.event.EventContributionAdapter;
import com.pellanor.app.view.adapter.event.EventListEntriesAdapter2;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 赛事参赛作品
 */
public class SaiShiCanSaiZuoPingActivity extends BaseMvpActivity implements EventListEntriesContract.View,
        EventListEntriesAdapter2.OnItemClickListeners, View.OnClickListener, ShaiXuanAdapter.OnItemClickListener, EventContributionAdapter.OnItemClickListeners {
    /**
     * Duration in milliseconds of the arrow rotation used when a filter header opens in onClick
     * and closes in openLight.
     */
    public static final int RECOVER_TIME = 200;
    private SmartRefreshLayout mRefreshTool;
    private EventContributionAdapter mContributionAdapter;
    /**
     * One-based page index. Refresh, search and every filter change reset it to 1, and load-more
     * raises it. screenGameWorksSuccess clears mList only when it is 1.
     */
    private int pageNum = 1;

    /**
     * Event details read from the "bean" extra. They supply the activity id, rounds, current
     * round, vote limit and voting rules, and are passed on to the detail screen.
     */
    private EventListDetailInfoBean2 infoBean;
    private UserBean2 selectUser;

    private EventListEntriesPresenter mPresenter;

    //参赛作品
    private RecyclerView recyclerViewList;
    /**
     * Dimming overlay over the list. closeLight shows it while a popup or the vote dialog is up,
     * and openLight hides it.
     */
    private View mRvMask;

    private ImageView ivEmptyView;

    private EditText et_event_search;
    // 筛选的参数
    private int groupId = 0;//组别id
    private int roundsId = 0;//轮次id
    /**
     * isPromotion and isVote are always set together by the entry-filter popup (type 2) and sent
     * unchanged in every request.
     */
    private int isPromotion = 0;
    private int isVote = 0;
    private int sort = 1;//排序：1时间最新 2得票最多

    private TextView tv_comprehensive_sort;//组别
    private TextView tv_price_sort;//轮次排序
    private TextView tv_time_sort;//作品筛选
    private TextView tv_sort_sort;//排序方式
    private TextView tv_contribution_type_sort, tv_day, tv_shi, tv_fen, tv_miao, tv_top_tishi_title;
    private CountDownTimer mCountDownTimer;
    /**
     * Built lazily by getExclenLabel. Its order matches the popup rows, so a type 4 click can map
     * a row position back to an entry here.
     */
    private List<EventListDetailInfoBean2.ContributionType> contributionTypeList;
    /**
     * Stays null until a contribution type is picked, and getContributionType then sends 0.
     */
    private EventListDetailInfoBean2.ContributionType mSelectedContributionType;


    /**
     * Groups returned by the server. zbList has an extra "全部组别" row in front, so zbList index i
     * (for i > 0) maps to zbQuanList index i - 1.
     */
    private ArrayList<EventActivityGroupBean> zbQuanList;//组别
    /**
     * Holds one label per round, in the same order as infoBean.getActivityrounds(), so a popup
     * position is also a round index.
     */
    private ArrayList<String> lcList;//轮次排序
    private ArrayList<String> dpList;//作品筛选
    private ArrayList<String> jjList;//排序方式
    private ArrayList<String> zbList;//组别排序
    private ShaiXuanAdapter shaiXuanAdapter;
    /**
     * Remembers which header's arrow and label were styled as open, so openLight can restore them
     * when the popup or dialog closes.
     */
    private ImageView mNeed2RecoverImg;
    private TextView mNeed2RecoverText;

    /**
     * A single popup shared by all the filter headers. onClick swaps its adapter type, list and
     * selected row before each show.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_top_tishi;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Dark status and navigation icons on white bars. fitsSystemWindows keeps the content out
        // from under the bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true).init();

        mRefreshTool = findViewById(R.id.refreshTool);
        // Both callbacks build the same request from the current filters with a page size of 10.
        // onLoadMore raises pageNum first, so the next page is fetched and appended. onRefresh
        // resets it to 1, so the response replaces the list.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
                listEntriesBean.setContributionType(getContributionType());
                mPresenter.screenGameWorks(listEntriesBean);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
                listEntriesBean.setContributionType(getContributionType());
                mPresenter.screenGameWorks(listEntriesBean);
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        //参赛作品
        mRvMask = findViewById(R.id.mask);
        recyclerViewList = findViewById(R.id.recycler__event_entries_list);
        ivEmptyView = findViewById(R.id.iv_empty_view);
        // Two vertical columns, which gives the staggered grid of entry cards.
        StaggeredGridLayoutManager noScrollStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2
                , StaggeredGridLayoutManager.VERTICAL);
        recyclerViewList.setLayoutManager(noScrollStaggeredGridLayoutManager);
        // Change animations are turned off and the change duration set to 0, so notifyItemChanged
        // after a vote redraws the cell in place instead of cross-fading it.
        DefaultItemAnimator animator2 = (DefaultItemAnimator) recyclerViewList.getItemAnimator();
        animator2.setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerViewList.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewList.getItemAnimator().setChangeDuration(0);

        mContributionAdapter = new EventContributionAdapter();
        mContributionAdapter.showNice = false;
        mContributionAdapter.showInAll = true;
        List<EventListDetailInfoBean2.ActivityroundsBean> activityrounds = infoBean.getActivityrounds();
        {
            // Round permissions are recorded only when the event has rounds. The adapter and
            // click listeners are always set up.
            if (activityrounds != null && activityrounds.size() > 0) {
                // Example: a round with id 5 and getMayVote() == 1 is recorded in the adapter as 5
                // → true. Any other value records false.
                for (int i = 0, size = activityrounds.size(); i < size; ++i) {
                    EventListDetailInfoBean2.ActivityroundsBean round = activityrounds.get(i);
                    mContributionAdapter.putRoundCanVote(round.getId(), round.getMayVote() == 1);
                }
            }
            recyclerViewList.setAdapter(mContributionAdapter);
            recyclerViewList.addItemDecoration(new EventContributionAdapter.ItemDecorationForInAllActivity());

            mContributionAdapter.setOnItemClickListeners(this);
        }
        // Assigned after the refresh listener is attached, which works because that listener reads
        // et_event_search only when it fires.
        et_event_search = findViewById(R.id.et_event_search);
        et_event_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击软键盘搜索按钮
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    pageNum = 1;
                    // Like refresh and load-more, a keyword search passes the chosen sort order.
                    RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
                    listEntriesBean.setContributionType(getContributionType());
                    mPresenter.screenGameWorks(listEntriesBean);

                }
                return false;
            }
        });

        //活动id
        RequestActivityGroupBean requestActivityGroupBean = new RequestActivityGroupBean(infoBean.getActivityinfo().getId());
        //获取组别
        mPresenter.requestActivityGroups(requestActivityGroupBean);

        // The dialog's button dismisses it, and the dismiss listener calls openLight to undo the
        // dimming that getToVoteSuccess applied.
        votePromptDialog = new VotePromptDialog(mContext, v -> votePromptDialog.dismiss());
        votePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLight();
            }
        });
        LinearLayout tv_guize = findViewById(R.id.tv_guize);
        ll_top_tishi = findViewById(R.id.ll_top_tishi);

        tv_guize.setOnClickListener(this);
        tv_top_tishi_title = findViewById(R.id.tv_top_tishi_title);
        tv_day = findViewById(R.id.tv_day);
        tv_shi = findViewById(R.id.tv_shi);
        tv_fen = findViewById(R.id.tv_fen);
        tv_miao = findViewById(R.id.tv_miao);


        tv_comprehensive_sort = findViewById(R.id.tv_comprehensive_sort);
        tv_price_sort = findViewById(R.id.tv_price_sort);
        tv_time_sort = findViewById(R.id.tv_time_sort);
        tv_sort_sort = findViewById(R.id.tv_sort_sort);
        tv_contribution_type_sort = findViewById(R.id.tv_contribution_type_sort);

        tv_comprehensive_sort.setOnClickListener(this);
        tv_price_sort.setOnClickListener(this);
        tv_time_sort.setOnClickListener(this);
        tv_sort_sort.setOnClickListener(this);
        tv_contribution_type_sort.setOnClickListener(this);
        // The popup is inflated once, at full-screen size. Being focusable and outside-touchable,
        // it closes on a tap outside its content, and its dismiss listener calls openLight.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView rvList = popupView.findViewById(R.id.lv_popu_list);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        //注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置一个透明的背景
        ColorDrawable dw = new ColorDrawable(0x0DFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOnDismissListener(this::openLight);
        shaiXuanAdapter = new ShaiXuanAdapter(mContext);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(shaiXuanAdapter);
        shaiXuanAdapter.setOnItemClickListener(this);
        // This second animation style replaces the one set just after the popup was created.
        popupWindow.setAnimationStyle(R.style.sort_popwindow_anim_style);
        // zbList starts empty and is filled only when the group request returns.
        zbList = new ArrayList<>();
        lcList = new ArrayList<>();
        EventListDetailInfoBean2.CurrentRoundBean currentRound = infoBean.getCurrentRound();
        // With no rounds or no current round, the label reads "全部轮次" and roundsId stays 0.
        // Otherwise each round gets a label and the round whose id matches the current round is
        // preselected. Example: round ids [5, 8, 9] with current id 8 give the labels 第1轮, 第2轮,
        // 第3轮, roundsId 8 and the label 第2轮.
        if (activityrounds == null || activityrounds.isEmpty() || currentRound == null) {
            tv_price_sort.setText("全部轮次");
        } else {
            for (int i = 0; i < infoBean.getActivityrounds().size(); i++) {
                lcList.add("第" + (i + 1) + "轮");
                if (currentRound.getId() == infoBean.getActivityrounds().get(i).getId()) {
                    roundsId = infoBean.getActivityrounds().get(i).getId();
                    tv_price_sort.setText("第" + (i + 1) + "轮");
                }
            }
        }
        // Runs with pageNum 1, the default filters, an empty keyword and the round chosen above.
        RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim());
        listEntriesBean.setContributionType(getContributionType());
        mPresenter.screenGameWorks(listEntriesBean);

        // The row order matters: onItemClick type 2 maps indices 0, 1 and 2 to filter values, and
        // type 3 turns a jjList index into sort by adding 1.
        dpList = new ArrayList<>();
        dpList.add("全部作品");
        dpList.add("我的投票");
        dpList.add("晋级作品");
        jjList = new ArrayList<>();
        jjList.add("最新投稿");
        jjList.add("得票最多");
    }

    /**
     * Called after every list response, so the empty image follows the current adapter count.
     */
    private void showOrHideEmptyView() {
        Log.d("dbgtag", "mContributionAdapter: " + mContributionAdapter);
        if (mContributionAdapter == null) {
            return;
        }
        int itemCount = mContributionAdapter.getItemCount();
        Log.d("dbgtag", "showOrHideEmptyView: itemCount = " + itemCount + " infoBean.getIsShowList() = " + infoBean.getActivityinfo().getIsShowList());
        // The empty image is shown only when there are no items and getIsShowList() is 0, and is
        // hidden otherwise.
        if (itemCount == 0 && infoBean.getActivityinfo().getIsShowList() == 0) {
            ivEmptyView.setImageResource(R.drawable.empty_saishizuopin);
            ivEmptyView.setVisibility(View.VISIBLE);
        } else {
            ivEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置倒计时
     *
     * @param eventEndTime 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private void setSignCountDown(String eventEndTime) {
        // The pattern must match the server's time strings. Parsing uses the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long time = 0;
        try {
            date = format.parse(eventEndTime);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves time at 0, so millisLeft goes negative and the display falls through to
        // all zeros instead of starting a timer.
        long millisLeft = time - System.currentTimeMillis();
        //如果倒计时没有结束
        if (millisLeft > 0) {
            // Ticks once a second until the end time. Each call cancels the earlier timer before
            // replacing mCountDownTimer.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            mCountDownTimer = new CountDownTimer(millisLeft, 1000) {
                @Override
                public void onTick(long l) {

                    // Breaks the remaining milliseconds into whole days, hours, minutes and
                    // seconds. Example: l = 90,061,000 gives 1 day, 1 hour, 1 minute and 1 second,
                    // shown as 01, 01, 01, 01.
                    long day = l / (60 * 60 * 1000 * 24);
                    long hour = (l - day * 60 * 60 * 1000 * 24) / (60 * 60 * 1000);
                    long min = ((l - day * 60 * 60 * 1000 * 24) - hour * 60 * 60 * 1000) / (60 * 1000);
                    long s = (((l - day * 60 * 60 * 1000 * 24) - hour * 60 * 60 * 1000) - min * 60 * 1000) / 1000;
                    // Pads values below 10 with a leading zero. Larger values, such as 100 or more
                    // days, are shown at full length.
                    tv_day.setText(day < 10 ? "0" + day : day + "");
                    tv_shi.setText(hour < 10 ? "0" + hour : hour + "");
                    tv_fen.setText(min < 10 ? "0" + min : min + "");
                    tv_miao.setText(s < 10 ? "0" + s : s + "");

                }

                @Override
                public void onFinish() {
                    tv_day.setText("00");
                    tv_shi.setText("00");
                    tv_fen.setText("00");
                    tv_miao.setText("00");
                }
            }.start();
        } else {
            tv_day.setText("00");
            tv_shi.setText("00");
            tv_fen.setText("00");
            tv_miao.setText("00");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from ticking and writing to views after the screen is
        // gone.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected boolean isBindEventBusHere() {
        // Returning true subscribes the screen to EventCenter events, which arrive in
        // onEventComming.
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is created and kept here for direct calls, and null is handed to the base
        // class.
        mPresenter = new EventListEntriesPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both extras are Serializable. selectUser is only passed on to the contribution detail
        // screen.
        infoBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        selectUser = (UserBean2) extras.getSerializable("selectUser");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sai_shi_can_sai_zuo_ping;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Code 1003 starts the refresh animation, which fires onRefresh and reloads page 1 with
        // the current filters.
        if (eventCenter.getEventCode() == 1003) {
            LogUtils.i("eventCode :1003");
            mRefreshTool.autoRefresh();
        }

        // Code 1007 only stores the round id and sends no request. The next refresh, search or
        // filter change uses it.
        if (eventCenter.getEventCode() == 1007) {
            if (eventCenter.getData() instanceof RoundsBean) {
                roundsId = ((RoundsBean) eventCenter.getData()).getId();
            }
        }


        // Code 998 carries a list index. The entry is marked as voted and its count raised by one
        // only if it was not already voted, so a repeated event does not count twice. The adapter
        // is told about position data + 1.
        if (eventCenter.getEventCode() == 998) {
            int data = (int) eventCenter.getData();
            EventListEntriesBean2.IPageBean.RecordsBean recordsBean = mList.get(data);
            if (!recordsBean.isIsVote()) {
                recordsBean.setIsVote(true);
                recordsBean.setVotes(recordsBean.getVotes() + 1);
                mList.set(data, recordsBean);
                mContributionAdapter.setList(mList);
                mContributionAdapter.notifyItemChanged(data + 1);
            }
        }
    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> activityGroupBeanList) {

    }

    @Override
    public void onItemClick(ViewHolder viewHolder, Object data, int position, int pCode) {
        if (data instanceof EventListEntriesBean2.IPageBean.RecordsBean) {
            EventListEntriesBean2.IPageBean.RecordsBean bean = (EventListEntriesBean2.IPageBean.RecordsBean) data;
            if (bean != null) {
                if (pCode == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("contribution_id", bean.getId());
                    if (bean.getIsVoteTimeEnd() == 1) {
                        bundle.putBoolean("need_vote", true);
                    } else {
                        bundle.putBoolean("need_vote", false);
                    }
                    bundle.putInt("max_votes", infoBean.getActivityinfo().getMaxVoteNum());

                    bundle.putSerializable("selectUser", selectUser);
                    bundle.putSerializable("bean", infoBean);
                    readyGo(ContributionDetailActivity.class, bundle);
                    return;
                }
                if (UserController.isLogin()) {
                    submitToVote(bean.getId(), position);
                } else {
                    showGoLogin();
                }
            }
        } else if (data instanceof String) {
        }
    }

    private int tpIndex = -1;
    private int tpContributeId = -1;
    private VotePromptDialog votePromptDialog;

    /**
     * The index and id are kept so that getToVoteSuccess can update the right entry and
     * showCaptcha can resend the same vote.
     */
    private void submitToVote(int id, int index) {
        if (mPresenter != null) {
            mPresenter.requestEventToVote(new RequestEventToVoteBean(id));
        }
        tpIndex = index;
        tpContributeId = id;
    }

    /**
     * Entries from all pages loaded so far. It is handed to the adapter on every change and
     * addressed by index when a vote updates a cell.
     */
    List<EventListEntriesBean2.IPageBean.RecordsBean> mList = new ArrayList<>();

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean) {
        // Both are finished because the response may answer either a refresh or a load-more.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        Log.d("dbgtag", "screenGameWorksSuccess: " + bean);
        Log.d("dbgtag", "screenGameWorksSuccess: " + (bean == null ? null : bean.getIPage()));
        // This null check covers both a null bean and a missing page.
        if (bean == null || bean.getIPage() == null) {
            ll_top_tishi.setVisibility(View.GONE);
            showOrHideEmptyView();
            return;
        }
        // Page 1 replaces the list and later pages append to it. Example: with pageNum 2 and 10
        // new records, mList grows from 10 to 20.
        List<EventListEntriesBean2.IPageBean.RecordsBean> list = bean.getIPage().getRecords();
        if (pageNum == 1) {
            mList.clear();
        }
        mList.addAll(list);

        mContributionAdapter.setList(mList);
        mContributionAdapter.notifyDataSetChanged();

        showOrHideEmptyView();

        // The banner is shown only when the current round allows voting and the time now lies
        // strictly between the vote start and end. It then shows the round number and counts down
        // to the end time.
        String voteStartTime = bean.getCurrRound().getVoteStartTime();
        String voteEndTime = bean.getCurrRound().getVoteEndTime();
        // Records the current round's vote permission from this response, overwriting any entry
        // made at start-up for the same round id.
        mContributionAdapter.putRoundCanVote(bean.getCurrRound().getId(), bean.getCurrRound().getMayVote() == 1);
        if (bean.getCurrRound().getMayVote() == 1 && voteStartTime != null && voteEndTime != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                Date voteStartTimeDate = sdf.parse(voteStartTime);
                Date voteEndTimeDate = sdf.parse(voteEndTime);
                // Example: with a start of 10:00 and an end of 18:00, a time of 20:00 hides the
                // banner and returns. At 12:00 the banner is shown with a countdown to 18:00.
                if (curDate.before(voteStartTimeDate) || curDate.after(voteEndTimeDate)) {
                    ll_top_tishi.setVisibility(View.GONE);
                    return;
                }
                if (curDate.after(voteStartTimeDate) && curDate.before(voteEndTimeDate)) {
                    ll_top_tishi.setVisibility(View.VISIBLE);
                }
                long curtime = curDate.getTime();
                long voteStartimetime = voteStartTimeDate.getTime();
                if (voteStartimetime <= curtime) {
                    tv_top_tishi_title.setText(
                            ("第" + bean.getCurrRound().getRoundNum() + "轮比赛投票中，快给喜欢的作品投票吧~")
                    );
                    setSignCountDown(voteEndTime);
                }
            } catch (ParseException ex) {
                // If either time string fails to parse, the banner is hidden.
                ll_top_tishi.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        } else {
            ll_top_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void getToVoteSuccess(VoteResultBean voteResultBean) {
        // On success the entry at tpIndex is marked as voted and its count raised by one, the same
        // way as event 998. tpIndex is then reset to -1, the dialog shows the remaining votes and
        // the list is dimmed. Result code "200001" instead turns on the captcha flag and shows the
        // captcha.
        if (voteResultBean.isSuccess()) {
            EventListEntriesBean2.IPageBean.RecordsBean recordsBean = mList.get(tpIndex);
            recordsBean.setIsVote(true);
            recordsBean.setVotes(recordsBean.getVotes() + 1);
            mList.set(tpIndex, recordsBean);
            mContributionAdapter.setList(mList);
            mContributionAdapter.notifyItemChanged(tpIndex + 1);
            tpIndex = -1;

            // Example: with a daily maximum of 5 and 3 votes left, the title reads "您当日最多可投5票\n
            // 您还剩3票".
            votePromptDialog.setTitle("您当日最多可投" + infoBean.getActivityinfo().getMaxVoteNum() + "票\n 您还剩" + voteResultBean.getLeftVotes() + "票");
            votePromptDialog.show();
            closeLight();
        } else if (voteResultBean.getResCode().equals("200001")) {
            TCaptchaHelper.needCaptcha = true;
            showCaptcha();
        }
    }

    private void showCaptcha() {
        TCaptchaHelper.showTCaptcha(this, new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String token, String verityToken) {
                // The token is only logged. The retry sends the stored tpContributeId and tpIndex
                // again through submitToVote.
                Log.i("captcha:", token);
                submitToVote(tpContributeId, tpIndex);

            }

            @Override
            public void closeCallBack() {

            }
        });
    }

    @Override
    public void getToVoteFail(String msg) {
        // Shows the failure message from the presenter as a toast.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getActivityGroupFail(String msg) {

    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> activityGroupBeanList) {
        if (activityGroupBeanList != null) {
            zbQuanList = activityGroupBeanList;
            zbList.add("全部组别");
            for (int i = 0; i < activityGroupBeanList.size(); i++) {

                zbList.add(activityGroupBeanList.get(i).getTitle());
            }
        }
    }

    @Override
    public void getActivityGroupsFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comprehensive_sort:
                shaiXuanAdapter.setType(0);
                shaiXuanAdapter.setSelected(tv_comprehensive_sort.getText().toString());
                shaiXuanAdapter.setmList(zbList);
                shaiXuanAdapter.notifyDataSetChanged();
                mNeed2RecoverImg = findViewById(R.id.comprehensive_sort_icon);
                mNeed2RecoverText = tv_comprehensive_sort;
                mNeed2RecoverText.setTextColor(Color.parseColor("#130000"));
                mNeed2RecoverImg.animate().rotation(180).setDuration(RECOVER_TIME).start();

                showAsDropDown(popupWindow, R.layout.popupwindow_list_time2, tv_comprehensive_sort, 0, 0);
                closeLight();
                break;
            case R.id.tv_contribution_type_sort:
                shaiXuanAdapter.setType(4);
                shaiXuanAdapter.setSelected(tv_contribution_type_sort.getText().toString());
                shaiXuanAdapter.setmList(getExclenLabel());
                shaiXuanAdapter.notifyDataSetChanged();
                mNeed2RecoverImg = findViewById(R.id.contribution_type_sort_icon);
                mNeed2RecoverText = tv_contribution_type_sort;
                mNeed2RecoverText.setTextColor(Color.parseColor("#130000"));
                mNeed2RecoverImg.animate().rotation(180).setDuration(RECOVER_TIME).start();

                showAsDropDown(popupWindow, R.layout.popupwindow_list_time2, tv_contribution_type_sort, 0, 0);
                closeLight();
                break;
            case R.id.tv_guize:  //投票规则
                // Opens the web screen with the event's voting rules as its content and "投票规则" as
                // its title.
                Bundle bundle = new Bundle();
                bundle.putString("content", infoBean.getActivityinfo().getVotingRules());
                bundle.putString("title", "投票规则");
                readyGo(SaiShiWebActivity.class, bundle);
                break;
            case R.id.tv_price_sort:
                shaiXuanAdapter.setType(1);
                shaiXuanAdapter.setSelected(tv_price_sort.getText().toString());
                shaiXuanAdapter.setmList(lcList);
                shaiXuanAdapter.notifyDataSetChanged();
                mNeed2RecoverImg = findViewById(R.id.price_sort_icon);
                mNeed2RecoverText = tv_price_sort;
                mNeed2RecoverText.setTextColor(Color.parseColor("#130000"));
                mNeed2RecoverImg.animate().rotation(180).setDuration(RECOVER_TIME).start();

                showAsDropDown(popupWindow, R.layout.popupwindow_list_time2, tv_price_sort, 0, 0);
                closeLight();
                break;
            case R.id.tv_sort_sort:
                shaiXuanAdapter.setType(3);
                shaiXuanAdapter.setSelected(tv_sort_sort.getText().toString());
                shaiXuanAdapter.setmList(jjList);
                shaiXuanAdapter.notifyDataSetChanged();
                showAsDropDown(popupWindow, R.layout.popupwindow_list_time2, tv_sort_sort, 0, 0);
                closeLight();

                break;
            case R.id.tv_time_sort:
                shaiXuanAdapter.setType(2);
                shaiXuanAdapter.setSelected(tv_time_sort.getText().toString());
                shaiXuanAdapter.setmList(dpList);
                shaiXuanAdapter.notifyDataSetChanged();
                mNeed2RecoverImg = findViewById(R.id.time_sort_icon);
                mNeed2RecoverText = tv_time_sort;
                mNeed2RecoverText.setTextColor(Color.parseColor("#130000"));
                mNeed2RecoverImg.animate().rotation(180).setDuration(RECOVER_TIME).start();

                showAsDropDown(popupWindow, R.layout.popupwindow_list_time2, tv_time_sort, 0, 0);
                closeLight();
                break;
        }
    }

    /**
     * Removes only the first entry named "全部类型" and stops. It does nothing when the list is null
     * or empty.
     */
    private void removeAllContributionType() {
        if (contributionTypeList == null || contributionTypeList.isEmpty()) {
            return;
        }
        for (int i = 0; i < contributionTypeList.size(); i++) {
            EventListDetailInfoBean2.ContributionType contributionType = contributionTypeList.get(i);
            if ("全部类型".equals(contributionType.getName())) {
                contributionTypeList.remove(i);
                break;
            }
        }
    }

    /**
     * On the first call builds five types with codes 0 to 4, then returns their names in the same
     * order. Later calls reuse that list, so row positions keep matching contributionTypeList.
     */
    private ArrayList<String> getExclenLabel() {
        if (contributionTypeList == null) {
            EventListDetailInfoBean2.ContributionType all = new EventListDetailInfoBean2.ContributionType("全部类型", 0);
            EventListDetailInfoBean2.ContributionType text = new EventListDetailInfoBean2.ContributionType("文字类", 1);
            EventListDetailInfoBean2.ContributionType video = new EventListDetailInfoBean2.ContributionType("视频类", 2);
            EventListDetailInfoBean2.ContributionType pic = new EventListDetailInfoBean2.ContributionType("图文类", 3);
            EventListDetailInfoBean2.ContributionType audio = new EventListDetailInfoBean2.ContributionType("音频类", 4);

            contributionTypeList = new ArrayList<>();
            contributionTypeList.add(all);
            contributionTypeList.add(text);
            contributionTypeList.add(video);
            contributionTypeList.add(pic);
            contributionTypeList.add(audio);
        }
        ArrayList<String> list = new ArrayList<>();
        for (EventListDetailInfoBean2.ContributionType ct : contributionTypeList) {
            list.add(ct.getName());
        }
        return list;
    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> beans) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {

    }

    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> list) {

    }

    @Override
    public void getEventListEntriesFail(String msg) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void screenExcellentGameWorksFail(String msg) {

    }

    @Override
    public void getrankingListSuccess(RankListBean rankListBean) {
    }

    @Override
    public void getrankingListFail(String msg) {
    }

    @Override
    public void closeLight() {
        // Shows the mask. openLight is its counterpart.
        mRvMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLight() {
        // Hides the mask, turns the last opened header's arrow back to 0 degrees and greys its
        // label with #888888. It runs whether the popup or the vote dialog closed.
        mRvMask.setVisibility(View.GONE);
        if (mNeed2RecoverImg != null) {
            mNeed2RecoverImg.animate().rotation(0).setDuration(RECOVER_TIME).start();
        }
        if (mNeed2RecoverText != null) {
            mNeed2RecoverText.setTextColor(Color.parseColor("#888888"));
        }
    }

    @Override
    public void onItemClick(View view, int position, int type) {

        //组别
        if (type == 0) {
            tv_comprehensive_sort.setText(zbList.get(position));
            // Row 0 is "全部组别", so groupId becomes 0. Example: row 2 takes
            // zbQuanList.get(1).getId().
            if (position == 0) {
                groupId = position;
            } else {
                groupId = zbQuanList.get(position - 1).getId();
            }
            pageNum = 1;
            RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId,
                    roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(),
                    sort);
            listEntriesBean.setContributionType(getContributionType());
            mPresenter.screenGameWorks(listEntriesBean);
            popupWindow.dismiss();
            openLight();

        }

        if (type == 1) {//轮次排序
            tv_price_sort.setText(lcList.get(position));

            // A lcList position is the same as the round index, so the round id is read straight
            // from infoBean.
            roundsId = infoBean.getActivityrounds().get(position).getId();
            pageNum = 1;
            RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);

            listEntriesBean.setContributionType(getContributionType());
            mPresenter.screenGameWorks(listEntriesBean);
            popupWindow.dismiss();
            openLight();


        }
        if (type == 2) {//作品筛选
            tv_time_sort.setText(dpList.get(position));
            // Row 0 gives isPromotion 0 and isVote 0. Row 1 ("我的投票") gives isPromotion 2 and
            // isVote 0. Row 2 ("晋级作品") gives isPromotion 0 and isVote 1.
            if (position == 2) {
                isPromotion = 0;
                isVote = 1;
            } else if (position == 1) {
                isPromotion = 2;
                isVote = 0;
            } else {
                isPromotion = 0;
                isVote = 0;
            }
            pageNum = 1;
            RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
            listEntriesBean.setContributionType(getContributionType());
            mPresenter.screenGameWorks(listEntriesBean);
            popupWindow.dismiss();
            openLight();


        }
        if (type == 3) {//排序方式
            tv_sort_sort.setText(jjList.get(position));
            // Row 0 ("最新投稿") gives sort 1 and row 1 ("得票最多") gives sort 2, matching the values
            // noted on the field.
            sort = position + 1;
            pageNum = 1;
            RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
            listEntriesBean.setContributionType(getContributionType());
            mPresenter.screenGameWorks(listEntriesBean);
            popupWindow.dismiss();
            openLight();
        }
        if (type == 4) {
            tv_contribution_type_sort.setText(contributionTypeList.get(position).getName());
            pageNum = 1;
            RequestEventListEntriesBean listEntriesBean = new RequestEventListEntriesBean(pageNum, 10, groupId, roundsId, infoBean.getActivityinfo().getId(), isPromotion, isVote, et_event_search.getText().toString().trim(), sort);
            // The selection must be stored before getContributionType is called on the next line,
            // or the request would carry the previous type.
            mSelectedContributionType = contributionTypeList.get(position);
            listEntriesBean.setContributionType(getContributionType());
            mPresenter.screenGameWorks(listEntriesBean);
            popupWindow.dismiss();
            openLight();
        }

    }

    private int getContributionType() {
        // Returns 0 when no type has been chosen, and otherwise the chosen code. Choosing "全部类型"
        // also gives 0.
        int contributionType = 0;
        if (mSelectedContributionType == null) {
            contributionType = 0;
        } else {
            contributionType = mSelectedContributionType.getType();
        }
        return contributionType;
    }

    @Override
    public void onItemClick(EventListEntriesBean2.IPageBean.RecordsBean bean, int position, boolean needVote, int pCode) {
        if (bean != null) {
            if (pCode == 1) {//查看详情
                Bundle bundle = new Bundle();
                bundle.putInt("contribution_id", bean.getId());
                bundle.putBoolean("need_vote", needVote);
                bundle.putInt("max_votes", infoBean.getActivityinfo().getMaxVoteNum());
                bundle.putSerializable("selectUser", selectUser);
                bundle.putSerializable("bean", infoBean);
                readyGo(ContributionDetailActivity.class, bundle);
            } else {//投票
                if (UserController.isLogin()) {
                    submitToVote(bean.getId(), position);
                } else {
                    showGoLogin();
                }
            }
        }
    }


}
