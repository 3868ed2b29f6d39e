/*
 * A full-screen translucent dialog showing a horizontal RecyclerView with one contribution card
 * per page. It starts from a copy of the caller's list at the given position. Whenever scrolling
 * settles on the last card, it requests the next page with the same filters and appends the
 * results. mPageNum, mLoading and mNoMore are shared between the scroll listener and the request
 * callbacks, so only one request runs at a time and paging stops after an empty page. Tapping a
 * card opens the detail screen and closes the dialog, and stopping the dialog cancels the pending
 * request.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.adapter.event.EventContributionPreviewCardAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 精彩投稿预览：一页一张作品卡片左右翻看，从点开的那一张开始；翻到最后一张时加载下一页；
 * 点卡片打开作品详情
 */
public class ContributionPreviewDialog extends Dialog {
    /**
     * The number of records asked for in each request.
     */
    private static final int PAGE_SIZE = 10;

    private final Activity mActivity;
    private final int mActivityId;
    private final int mContributionType;
    private final EventListDetailInfoBean2 mActivityBean;
    private final EventContributionPreviewCardAdapter mAdapter = new EventContributionPreviewCardAdapter();
    /**
     * The last page loaded. It starts at the caller's pageNum and grows only when a non-empty page
     * arrives.
     */
    private int mPageNum;
    /**
     * True while a request is out, which blocks further requests from repeated scroll-idle events.
     */
    private boolean mLoading;
    /**
     * Set once a page comes back empty; after that this dialog makes no more requests.
     */
    private boolean mNoMore;
    /**
     * The latest request's subscription, kept so onStop can cancel it.
     */
    private Subscription mSubscription;

    /**
     * @param contributionType 作品类型筛选，0 为全部
     * @param list             已加载的作品，预览时复制一份
     * @param pageNum          list 已加载到的页码
     */
    public ContributionPreviewDialog(Activity activity, int activityId, int contributionType,
                                     List<EventListEntriesBean2.IPageBean.RecordsBean> list, int position,
                                     int pageNum, EventListDetailInfoBean2 activityBean) {
        // The translucent theme lets the screen behind show through around the cards.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mActivity = activity;
        mActivityId = activityId;
        mContributionType = contributionType;
        mPageNum = pageNum;
        mActivityBean = activityBean;
        setContentView(R.layout.dialog_contribution_preview);

        RecyclerView contributionList = findViewById(R.id.dlg_contribution_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        contributionList.setLayoutManager(layoutManager);
        // The snap helper makes every fling come to rest on a single card.
        new PagerSnapHelper().attachToRecyclerView(contributionList);
        // A copy, so pages appended here never change the caller's list.
        mAdapter.setList(new ArrayList<>(list));
        mAdapter.setOnItemClickListeners((data, pos) -> openDetail(data));
        contributionList.setAdapter(mAdapter);
        // This is applied on the next layout, so the first card shown is the one that was tapped,
        // with no scroll animation.
        layoutManager.scrollToPosition(position);
        contributionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The check runs only when scrolling stops and only when the last adapter item is
                // visible; with 20 cards, that means position 19 is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        findViewById(R.id.dlg_close).setOnClickListener(v -> dismiss());
    }

    private void openDetail(EventListEntriesBean2.IPageBean.RecordsBean data) {
        Intent intent = new Intent(mActivity, ContributionDetailActivity.class);
        intent.putExtra(ContributionDetailActivity.CONTRIBUTION_ID, data.getId());
        intent.putExtra(ContributionDetailActivity.NEED_VOTE, true);
        // The vote limit comes from the activity bean's info, so getActivityinfo must return a
        // value here.
        intent.putExtra(ContributionDetailActivity.MAX_VOTES, mActivityBean.getActivityinfo().getMaxVoteNum());
        intent.putExtra("bean", mActivityBean);
        mActivity.startActivity(intent);
        // The preview closes once the detail screen has been launched.
        dismiss();
    }

    /**
     * 与赛事详情页的精彩投稿相同的请求：已晋级的作品，按作品类型筛选
     */
    private void loadNextPage() {
        // Guards against overlapping requests and against asking again after the end was reached.
        if (mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        // This asks for mPageNum + 1 without changing mPageNum, which moves only after records
        // arrive, so a failed page is asked for again on the next trigger. Example: a dialog
        // opened with pageNum 2 requests page 3 first, and on success mPageNum becomes 3.
        RequestEventListEntriesBean bean = new RequestEventListEntriesBean(mPageNum + 1, PAGE_SIZE, 0, 0,
                mActivityId, 1, 0, "");
        bean.setContributionType(mContributionType);
        mSubscription = RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().screenExcellentGameWorks(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventListEntriesBean2>(mActivity) {
                    @Override
                    protected void _onNext(EventListEntriesBean2 result) {
                        // The loading flag is cleared before anything else, so the next idle
                        // scroll can trigger again.
                        mLoading = false;
                        List<EventListEntriesBean2.IPageBean.RecordsBean> records = result.getIPage().getRecords();
                        // A null or empty record list marks the end of the data.
                        if (records == null || records.isEmpty()) {
                            mNoMore = true;
                        } else {
                            mPageNum++;
                            mAdapter.addList(records);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the flag is cleared; mNoMore stays false, so a later scroll to the
                        // end retries the same page.
                        mLoading = false;
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
