/*
 * Drives one RecyclerView whose fixed rows (header, topic, recommendations, comments) are filled
 * by separate presenter callbacks, each refreshing only its own row. initViewsAndEvents starts
 * three loads: the detail, the related topic and the first comment page. The detail callback then
 * starts the recommendation load using the article's type id. Top-level comments and replies share
 * one input box through commentTargetType and userCommentID. Reply taps set these fields, and
 * hiding the keyboard or a successful send resets them. Follow and share use data from the loaded
 * detail bean, and the share dialog does nothing until that bean arrives.
 */
package com.pellanor.app.view.activity.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.BuildConfig;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestNewsCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationDetailBean;
import com.pellanor.app.model.bean.api.request.RequestNewsSendCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.NewsInformationDetailContract;
import com.pellanor.app.presenter.request.presenter.NewsInformationDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.adapter.news.NewsInformationDetailAdapter;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情：正文（图片/多图/视频/链接）、所属专题、相关推荐和前 10 条评论；底部可评论、
 * 回复评论、点赞资讯，右上角分享。extra "news_id" 为资讯 id。
 */
public class NewsInformationDetailActivity extends BaseMvpActivity<NewsInformationDetailPresenter> implements
        NewsInformationDetailContract.View {

    /**
     * The news id fills %d, e.g. id 42 gives newsid=42, appended to the build-time base.
     */
    private static final String SHARE_URL = BuildConfig.SHARE_BASE_URL + "newsDetail_share?newsid=%d";
    /**
     * Request code for the full comment list. A matching result from that screen reloads the first
     * comment page.
     */
    private static final int REQUEST_ALL_COMMENTS = 1;
    private static final int COMMENT_PAGE_SIZE = 10;
    private static final int RECOMMEND_PAGE_SIZE = 5;
    /**
     * Row positions passed to notifyItemChanged. They must match the order in which the adapter
     * lays out its rows, or a refresh redraws the wrong row.
     */
    private static final int ROW_HEAD = 0;
    private static final int ROW_TOPIC = 1;
    private static final int ROW_RECOMMEND = 2;
    private static final int ROW_COMMENT = 3;

    private int newsId;
    private NewsInformationDetailAdapter mAdapter;
    private NewsInformationDetailBean2 mDetailBean;
    private final ArrayList<NewsInformationBean> mRecommendList = new ArrayList<>();
    private final ArrayList<NewsCommentBean.CommentslistBean> mCommentList = new ArrayList<>();
    private EditText mCommentEt;
    private ImageView mLikeIv;
    private Dialog mShareDialog;
    /**
     * 评论对象：1 评论资讯，2 回复 userCommentID 这条评论；收起键盘后回到 1
     */
    private int commentTargetType = 1;
    /**
     * Read only while commentTargetType is 2. It stays set after a reply but is ignored once the
     * type goes back to 1.
     */
    private int userCommentID;
    /**
     * Local copy of the follow state. It is seeded from the detail and flipped on each tap without
     * waiting for the server.
     */
    private boolean mIsFollow;
    /**
     * The comment whose like is in flight, and its count before the tap. Only one is remembered,
     * so a second tap before the first answer replaces it.
     */
    private NewsCommentBean.CommentslistBean mUserGiveLikeBean;
    private int mUserGiveLikeCount;

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsId = extras.getInt("news_id");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightIV(R.string.p3_news_detail, R.drawable.share_icon);
        right_iv.setOnClickListener(v -> showShareDialog());
        mCommentEt = findViewById(R.id.et_news_comment);
        mLikeIv = findViewById(R.id.iv_news_like);
        mLikeIv.setOnClickListener(v -> {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            // Sent as a toggle. The icon changes only from the state the server returns.
            mPresenter.sendNewsGiveLike(new RequestNewsGiveLikeBean(newsId));
        });
        findViewById(R.id.tv_news_send).setOnClickListener(v -> sendComment());
        findViewById(R.id.tv_news_all_comment).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("NewsId", newsId);
            readyGoForResult(NewsCommentListActivity.class, REQUEST_ALL_COMMENTS, bundle);
        });
        // Hiding the keyboard abandons a pending reply, so the next send goes to the article
        // again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                commentTargetType = 1;
                mCommentEt.setHint(R.string.p3_news_comment_hint);
            }
        });

        // A recommended item opens a new instance of this same activity with its own id.
        mAdapter = new NewsInformationDetailAdapter(this, recommendNewsId -> {
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", recommendNewsId);
            readyGo(NewsInformationDetailActivity.class, bundle);
        });
        mAdapter.setRecommendList(mRecommendList);
        mAdapter.setCommentslist(mCommentList);
        mAdapter.setOnTopicItemClickListener(topic -> {
            Bundle bundle = new Bundle();
            bundle.putString("key_topic_id", String.valueOf(topic.getId()));
            readyGo(TopicActivity.class, bundle);
        });
        mAdapter.setGiveLikeListener(this::userCommentGiveLike);
        mAdapter.setGivePLListener(this::userCommentGivePL);
        mAdapter.setUserHeadListener(comment -> {
            Bundle bundle = new Bundle();
            // True only when logged in and the comment's author is the current user. The && skips
            // the user-info lookup for a guest.
            bundle.putBoolean("isDQUser", UserController.isLogin()
                    && UserController.getCurrentUserInfo().getUserId() == comment.getUserid());
            bundle.putInt("UserId", comment.getUserid());
            readyGo(MyDetailActivity2.class, bundle);
        });
        mAdapter.setGuanZhuListener(this::focusOrganization);
        RecyclerView detailRv = findViewById(R.id.rv_news_detail);
        detailRv.setLayoutManager(new LinearLayoutManager(this));
        detailRv.setAdapter(mAdapter);

        // The loads are independent and may finish in any order, since each callback fills only
        // its own row.
        mPresenter.getNewsInformationDetail2(new RequestNewsInformationDetailBean(newsId));
        mPresenter.requestRelatedTopic(String.valueOf(newsId));
        requestComments();
    }

    private void requestComments() {
        // Always page 1 with 10 items, so a refresh replaces the visible comments rather than
        // adding to them.
        mPresenter.getNewsInformationComment(new RequestNewsCommentBean(1, COMMENT_PAGE_SIZE, newsId));
    }

    private void sendComment() {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        String content = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.toast(mContext, "请输入评论内容");
            return;
        }
        RequestNewsSendCommentBean bean = new RequestNewsSendCommentBean();
        bean.setContent(content);
        bean.setTargetType(commentTargetType);
        // Type 1 targets the article by newsId. Type 2 targets the chosen comment by
        // userCommentID.
        bean.setTargetId(commentTargetType == 1 ? newsId : userCommentID);
        mPresenter.sendNewsComment(bean);
    }

    private void userCommentGiveLike(NewsCommentBean newsCommentBean, int likeCount, int commentId, int position) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Taken by adapter position from mCommentList, which must be the list the adapter shows.
        mUserGiveLikeBean = mCommentList.get(position);
        // The success callback adds or subtracts one from this count: 7 becomes 8 when liked and 6
        // when unliked.
        mUserGiveLikeCount = likeCount;
        mPresenter.sendNewsUserGiveLike(new RequestNewsUserGiveLikeBean(commentId));
    }

    private void userCommentGivePL(String nickName, NewsCommentBean newsCommentBean, int commentId, int position) {
        // Reply mode lasts until the keyboard hides or a comment is sent successfully.
        commentTargetType = 2;
        userCommentID = commentId;
        mCommentEt.setHint("回复 " + nickName);
        mCommentEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mCommentEt, 0);
    }

    /**
     * 关注接口是开关式的，这里直接切换按钮样式
     */
    private void focusOrganization(View orgCard, int position) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Flipped before the request is sent, and the card is redrawn with the new state straight
        // away.
        mIsFollow = !mIsFollow;
        ((OrgCardView) orgCard).follow(mIsFollow, false);
        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mDetailBean.getNews().getOrganizationId()));
    }

    private void showShareDialog() {
        if (mDetailBean == null) {
            return;
        }
        // Built once and reused. url, title and image are captured the first time the dialog is
        // shown.
        if (mShareDialog == null) {
            mShareDialog = new Dialog(this);
            mShareDialog.setContentView(View.inflate(this, R.layout.dialog_share, null));
            String url = String.format(SHARE_URL, newsId);
            String title = mDetailBean.getNews().getTitle();
            String image = mDetailBean.getNews().getHeadImg();
            mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> mShareDialog.dismiss());
            mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> shared(() -> ShareUtils.shareToWechat(url, title, "")));
            mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> shared(() -> ShareUtils.shareToWechatZone(url, title, "")));
            mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> shared(() -> ShareUtils.shareToQQ(url, title, "", image, this)));
            mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> shared(() -> {
                ArrayList<String> images = new ArrayList<>();
                // Only a non-empty image is added, so an article without a head image shares an
                // empty list.
                if (!TextUtils.isEmpty(image)) {
                    images.add(image);
                }
                ShareUtils.shareToQZone(url, title, "", images, this);
            }));
            mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
                // Copying the link closes the dialog but skips shared, so it reports no share and
                // awards no experience.
                ShareUtils.copyToClipboard(this, url);
                mShareDialog.dismiss();
            });
        }
        mShareDialog.show();
    }

    /**
     * 分享后上报分享并加经验
     */
    private void shared(Runnable share) {
        // The share action runs first. Then the dialog closes and both reports are sent, whatever
        // the share itself did.
        share.run();
        mShareDialog.dismiss();
        mPresenter.awareShareInfo(newsId);
        mPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
    }

    @Override
    public void getNewsInformationDetailSuccess2(NewsInformationDetailBean2 newsBean2) {
        // A null body or null news leaves the screen unchanged and skips the recommendation load.
        if (newsBean2 == null || newsBean2.getNews() == null) {
            return;
        }
        mDetailBean = newsBean2;
        // The follow and like state come from the server before any tap.
        mIsFollow = newsBean2.getNews().isIsFollow();
        mLikeIv.setImageResource(newsBean2.getNews().isIsLike() ? R.drawable.icon_like_red : R.drawable.icon_like_gray);
        mAdapter.setNewsInformationDetailBean(newsBean2);
        mAdapter.notifyItemChanged(ROW_HEAD);
        // Needs the detail's type id, so it can only start here. 5 items are requested and the
        // current article is filtered out below, so at most 5 are shown.
        mPresenter.getNewsInformation(new RequestNewsInformationBean(1, RECOMMEND_PAGE_SIZE, null, null, newsBean2.getNews().getTypeId()));
    }

    @Override
    public void getNewsInformationDetailFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getNewsInformationRecommendSuccess(List<NewsInformationBean> newsBeans) {
        mRecommendList.clear();
        if (newsBeans != null) {
            for (NewsInformationBean bean : newsBeans) {
                // Drops the article being viewed: results 3, 42, 7 on article 42 keep 3 and 7.
                if (bean.getNewsid() != newsId) {
                    mRecommendList.add(bean);
                }
            }
        }
        mAdapter.notifyItemChanged(ROW_RECOMMEND);
    }

    @Override
    public void getNewsInformationRecommendFail(String msg) {
    }

    @Override
    public void requestRelatedTopicSuccess(TopicBeanForNews topicBeanForNews) {
        mAdapter.setTopicBeanForNews(topicBeanForNews);
        mAdapter.notifyItemChanged(ROW_TOPIC);
    }

    @Override
    public void requestRelatedTopicFailed(String msg) {
    }

    @Override
    public void getNewsInformationCommentSuccess(NewsCommentBean newsCommentBean) {
        // Cleared in place because the adapter holds this list. A null response or null list
        // leaves no comments.
        mCommentList.clear();
        if (newsCommentBean != null && newsCommentBean.getCommentslist() != null) {
            mCommentList.addAll(newsCommentBean.getCommentslist());
        }
        mAdapter.setNewsCommentBean(newsCommentBean);
        mAdapter.notifyItemChanged(ROW_COMMENT);
    }

    @Override
    public void getNewsInformationCommentFail(String msg) {
    }

    @Override
    public void sendCommentNewsSuccess(boolean result) {
        if (!result) {
            return;
        }
        ToastUtils.toast(mContext, "评论成功");
        mCommentEt.setText(null);
        // Resets reply mode as hiding the keyboard does, then hides the keyboard and reloads page
        // 1 so the new comment appears.
        commentTargetType = 1;
        mCommentEt.setHint(R.string.p3_news_comment_hint);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
        requestComments();
    }

    @Override
    public void sendCommentNewsFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    /**
     * result 为点赞后的状态：true 已赞
     */
    @Override
    public void sendNewsGiveLikeSuccess(boolean result) {
        mLikeIv.setImageResource(result ? R.drawable.icon_like_red : R.drawable.icon_like_gray);
    }

    @Override
    public void sendNewsGiveLikeFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    /**
     * result 为评论点赞后的状态：true 已赞，赞数加一，否则减一
     */
    @Override
    public void sendNewsUserGiveLikeSuccess(boolean result) {
        // Nothing to update if no comment like has been started.
        if (mUserGiveLikeBean == null) {
            return;
        }
        mUserGiveLikeBean.setIslike(result);
        // Computed from the count captured at tap time, not from the bean's current value.
        mUserGiveLikeBean.setLikecount(mUserGiveLikeCount + (result ? 1 : -1));
        mAdapter.notifyItemChanged(ROW_COMMENT);
    }

    @Override
    public void sendNewsUserGiveLikeFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getNewsInformationDetailSuccess(NewsInformationDetailBean newsBean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the list screen's result constant must match before comments
        // are reloaded.
        if (requestCode == REQUEST_ALL_COMMENTS && resultCode == NewsCommentListActivity.NEWS_COMMENT_ACTIVITY_RESULT_CODE) {
            requestComments();
        }
    }

    @Override
    protected NewsInformationDetailPresenter registePresenter() {
        // Created once and kept in mPresenter, which every handler above calls.
        if (mPresenter == null) {
            mPresenter = new NewsInformationDetailPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_information_detail;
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

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
