/*
 * Lists the comments on one news item in pages of 10, and lets a signed-in user comment on the
 * news, reply to a comment or like a comment. The presenter loads pages and sends posts and likes,
 * and its view callbacks rebuild mList and push it to the adapter. Two groups of fields link steps
 * that happen at different times: commentTargetType and userCommentID choose what the next post
 * targets, and the mUserGiveLike fields remember which comment a pending like belongs to. After a
 * successful post, leaving through the title bar hands a refresh flag back to the caller.
 */
package com.pellanor.app.view.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.api.request.RequestNewsCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsSendCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.NewsInformationDetailContract;
import com.pellanor.app.presenter.request.presenter.NewsInformationDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.news.NewsListAdapter;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentListActivity extends BaseMvpActivity implements NewsInformationDetailContract.View, XRecyclerView.LoadingListener,
        View.OnClickListener, NewsListAdapter.OnUserHeadListener, NewsListAdapter.OnUserCommentGiveLikeListener,
        NewsListAdapter.OnUserCommentGivePLListener {
    private XRecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    /**
     * Holds the comments shown so far, in page order. It is handed to the adapter, and the
     * positions the adapter reports back are looked up in it.
     */
    private ArrayList<NewsCommentBean.CommentslistBean> mList = new ArrayList<>();
    private int pageNum = 1;
    private int newsId;
    private EditText et_cont;
    private TextView tv_fabu;
    /**
     * Sets what the next post targets: 1 comments on the news itself using newsId, and 2 replies
     * to a comment using userCommentID. It becomes 2 when a reply is started and falls back to 1
     * whenever the keyboard hides.
     */
    private int commentTargetType = 1;
    /**
     * Set once a post succeeds and never cleared; it decides whether finish(View) hands a result
     * back.
     */
    private boolean mCommentIsCommit = false;
    private int userCommentID;
    /**
     * The comment, position and like count are captured when a like starts and read again when the
     * like result arrives.
     */
    private NewsCommentBean.CommentslistBean mUserGiveLikeBean;
    private int mUserGiveLikePosition;
    private int mUserGiveLikeCount;
    private ImageView iv_kong;
    public static final String NEWS_COMMENT_ACTIVITY_RESULT_REFRESH_KEY = "refresh";
    public static final int NEWS_COMMENT_ACTIVITY_RESULT_CODE = 1001;

    /**
     * This is the same presenter that registePresenter returns, kept with its own type so the
     * news-detail methods can be called without casting.
     */
    private NewsInformationDetailPresenter mPresenter;

    @Override
    protected BasePresenter registePresenter() {
        return mPresenter = new NewsInformationDetailPresenter(mContext, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the NewsId key is absent.
        newsId = extras.getInt("NewsId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_comment_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitle(getString(R.string.all_pinglun));
        left_iv.setOnClickListener((v) -> finish(v));
        mPresenter.getNewsInformationComment(new RequestNewsCommentBean(pageNum, 10, newsId));
        mRecyclerView = findViewById(R.id.xrv_comment);
        mAdapter = new NewsListAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);
        mAdapter.setUserListener(this);
        mAdapter.setmListener(this);
        mAdapter.setMplListener(this);
        et_cont = findViewById(R.id.et_cont);
        tv_fabu = findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);

        // The keyboard's visibility is watched so that hiding the keyboard drops back to
        // commenting on the news.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        iv_kong = findViewById(R.id.iv_kong);
    }

    private void finish(View v) {
        // The caller gets result code 1001 with refresh set to true only after a successful post;
        // otherwise the screen closes without setting a result here.
        if (mCommentIsCommit) {
            Intent intent = new Intent();
            intent.putExtra(NEWS_COMMENT_ACTIVITY_RESULT_REFRESH_KEY, mCommentIsCommit);
            setResult(NEWS_COMMENT_ACTIVITY_RESULT_CODE, intent);
        }
        finish();
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Dismissing the keyboard abandons a pending reply, so the next post goes to the news
            // unless a reply is started again.
            commentTargetType = 1;
        }
    };

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is reverted on failure.
        pageNum++;
        mPresenter.getNewsInformationComment(new RequestNewsCommentBean(pageNum, 10, newsId));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear mList before adding the new page.
        pageNum = 1;
        mPresenter.getNewsInformationComment(new RequestNewsCommentBean(pageNum, 10, newsId));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_fabu) {
            RequestNewsSendCommentBean commentBean = new RequestNewsSendCommentBean();
            // The text is trimmed. The target id follows commentTargetType: the news id for 1, and
            // the replied-to id for any other value.
            commentBean.setContent(et_cont.getText().toString().trim());
            commentBean.setTargetType(commentTargetType);
            if (commentTargetType == 1)
                commentBean.setTargetId(newsId);
            else
                commentBean.setTargetId(userCommentID);

            // A user who is not signed in is sent to the login prompt and nothing is posted.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            if (mPresenter != null) mPresenter.sendNewsComment(commentBean);
        }
    }

    @Override
    public void getNewsInformationCommentSuccess(NewsCommentBean mBean) {
        // Both loading indicators are closed first, so they stop even when the response is null.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (mBean == null) return;
        List<NewsCommentBean.CommentslistBean> commentslist = mBean.getCommentslist();
        // Page 1 replaces the list and later pages append to it, so after pages 1 and 2 of 10
        // each, mList holds 20 entries.
        if (pageNum == 1) mList.clear();
        mList.addAll(commentslist);
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
        // The empty-state image shows only when no comments are held after this update.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNewsInformationCommentFail(String failMsg) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // The page stays at 1 or above; a failed load of page 2 returns the counter to 1, so the
        // next load-more retries page 2.
        if (pageNum > 1) pageNum--;
    }

    @Override
    public void userHeadListener(int position) {
        // The position is looked up in mList, so it has to match the order of the list given to
        // the adapter.
        NewsCommentBean.CommentslistBean commentslistBean = mList.get(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDQUser", false);
        bundle.putInt("UserId", commentslistBean.getUserid());
        readyGo(MyDetailActivity2.class, bundle);
    }

    @Override
    public void sendCommentNewsSuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.toast(mContext, "评论成功");
            // Marks that a post happened, so leaving through the title bar reports a refresh to
            // the caller.
            mCommentIsCommit = true;
            if (et_cont != null) {
                et_cont.setText(null);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            pageNum = 1;
            // Reloading from page 1 rebuilds the whole list so the new comment is shown.
            mPresenter.getNewsInformationComment(new RequestNewsCommentBean(pageNum, 10, newsId));
        }
    }

    @Override
    public void sendCommentNewsFail(String failMsg) {

    }

    @Override
    public void userCommentGiveLike(int count, int userId, int position) {
        // These fields are recorded before the login check, so they hold the last tapped comment
        // even when no request is sent.
        mUserGiveLikeCount = count;
        mUserGiveLikePosition = position;
        mUserGiveLikeBean = mList.get(position);
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // The request carries only the id the adapter passed in; the result is applied to the
        // comment remembered above.
        if (mPresenter != null)
            mPresenter.sendNewsUserGiveLike(
                    new RequestNewsUserGiveLikeBean(userId));
    }

    @Override
    public void sendNewsUserGiveLikeSuccess(boolean isSuccess) {
        if (mUserGiveLikeBean == null) return;
        // A true result counts as a like and false as an unlike. With a stored count of 5, true
        // gives 6 and marks the comment liked, and false gives 4 and marks it not liked.
        if (isSuccess) {
            mUserGiveLikeCount++;
            mUserGiveLikeBean.setIslike(true);
        } else {
            mUserGiveLikeCount--;
            mUserGiveLikeBean.setIslike(false);
        }
        mUserGiveLikeBean.setLikecount(mUserGiveLikeCount);
        // The bean is put back at the same index and the whole adapter is redrawn, so the row
        // shows the new count and like state.
        mList.remove(mUserGiveLikePosition);
        mList.add(mUserGiveLikePosition, mUserGiveLikeBean);
        mAdapter.setmList(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendNewsUserGiveLikeFail(String failMsg) {

    }

    @Override
    public void userCommentGivePL(int userId, int plUserId) {
        // Switches the next post to a reply aimed at userId, then focuses the input field and
        // opens the keyboard on it.
        commentTargetType = 2;
        userCommentID = userId;
        et_cont.setFocusable(true);
        et_cont.setFocusableInTouchMode(true);
        et_cont.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_cont, 0);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * The detail, recommendation, news-like and topic callbacks come from the shared detail
     * contract; this screen only lists comments, so they do nothing.
     */
    @Override
    public void getNewsInformationDetailSuccess(NewsInformationDetailBean mBean) {

    }

    @Override
    public void getNewsInformationDetailFail(String failMsg) {

    }

    @Override
    public void getNewsInformationRecommendSuccess(List<NewsInformationBean> mRecommend) {

    }

    @Override
    public void getNewsInformationRecommendFail(String failMsg) {

    }

    @Override
    public void sendNewsGiveLikeSuccess(boolean isSuccess) {

    }

    @Override
    public void sendNewsGiveLikeFail(String failMsg) {

    }

    @Override
    public void requestRelatedTopicSuccess(TopicBeanForNews mBean) {

    }

    @Override
    public void requestRelatedTopicFailed(String failMsg) {

    }

    @Override
    public void getNewsInformationDetailSuccess2(NewsInformationDetailBean2 mBeans) {

    }
}
