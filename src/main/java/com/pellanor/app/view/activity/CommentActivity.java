/*
 * Shows a paged list of comments for the item whose id and type arrive in the launch extras, and
 * lets a logged-in user post a comment, reply to one, or toggle a like on one. Loading runs from
 * requestCourseComments through CourseDetailPresenter into getCourseCommentsSuccess or
 * getCourseCommentsFail, which merge pages into mList and hand it to the adapter. pageNum is
 * shared by the refresh listener, both result callbacks and the send path. Posting goes through
 * DealCourseDetailPresenter, and mCommentTargetType together with mUserCommentID decide whether a
 * post targets the item itself or another comment. Keyboard listeners resize the input bar and
 * reset the reply target when the keyboard closes.
 */
package com.pellanor.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.contract.school.DealCourseDetailContract;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.presenter.request.presenter.school.DealCourseDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.school.ClassCommentAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页面
 */
public class CommentActivity extends BaseMvpActivity implements DealCourseDetailContract.View, CourseDetailContract.View {
    /**
     * Extra keys read in getBundleExtras; only TYPE_COURSE is acted on when a comment is sent.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "key";
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_NEWS = 1;//新闻
    public static final int TYPE_ACTIVITY = 2;//活动
    private static final String TAG = CommentActivity.class.getSimpleName();
    private HeaderView mHeaderView;
    private LoadingStateView mLoadingView;
    /**
     * Holds every page loaded so far; the adapter is given this same list, and click positions
     * index straight into it.
     */
    private ArrayList<CourseCommentBean> mList = new ArrayList<>();
    private int mId;
    private int mType;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView mCommentRv;
    private ClassCommentAdapter mCourseCommentAdapter;
    /**
     * One-based page counter: it is incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private EditText mContentEt;
    private Button mSendBtn;
    private CourseDetailPresenter mCourseDetailPresenter;
    private DealCourseDetailPresenter mDealCourseDetailPresenter;
    private View mBottomContainer;
    private View mHideKeyboardView;
    /**
     * -1 means no reply is in progress; otherwise it holds the id of the comment being replied to.
     */
    private int mUserCommentID = -1;
    /**
     * 1 posts a comment on the item, 2 posts a reply; it is always set and reset together with
     * mUserCommentID.
     */
    private int mCommentTargetType = 1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViewsAndEvents() {
        // White status and navigation bars need dark icons to stay readable, and fitsSystemWindows
        // keeps the content below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        // Presenters must exist before the first requestCourseComments call at the end of this
        // method and before any click handler can fire.
        initPresenter();
        mHeaderView = findViewById(R.id.header_view);
        mLoadingView = findViewById(R.id.loading_view);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mCommentRv = findViewById(R.id.comment_rv);
        mContentEt = findViewById(R.id.input_content_et);
        mSendBtn = findViewById(R.id.send_btn);
        mHideKeyboardView = findViewById(R.id.hide_keyboard_view);
        mBottomContainer = findViewById(R.id.input_comment_container);
        // The loading view swaps between the comment list and an empty-state image.
        mLoadingView.setTargetView(mCommentRv);
        mLoadingView.setEmptyImg(R.drawable.empty_comment);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                // The input bar grows by the keyboard height so it stays above the keyboard; for
                // example a 700 px keyboard gives 700 px plus the dp_62 dimension.
                layoutParams.height = height + mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_62);
                mBottomContainer.setLayoutParams(layoutParams);
                mHideKeyboardView.setVisibility(View.VISIBLE);
                // The overlay catches taps outside the input and closes the keyboard; its listener
                // is removed again when the keyboard hides.
                mHideKeyboardView.setOnClickListener(v -> hideKeyboard());
            }

            @Override
            public void keyBoardHide(int height) {

                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();

                // Back to the base height once the keyboard is gone.
                layoutParams.height = mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_62);
                mBottomContainer.setLayoutParams(layoutParams);


                mHideKeyboardView.setVisibility(View.GONE);
                mHideKeyboardView.setOnClickListener(null);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mCourseCommentAdapter = new ClassCommentAdapter(mContext);
        mCommentRv.setLayoutManager(manager);
        mCommentRv.setAdapter(mCourseCommentAdapter);


        // Taps on send within 300 ms of each other are ignored, so a quick double tap posts once.
        ClickUtils.applyGlobalDebouncing(mSendBtn, 300, view -> {
            sendComment(mSendBtn);
        });
        mHeaderView.setListener(v -> finish());
        // Refresh goes back to page 1, whose success clears the list; load more asks for the next
        // page and appends to it.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                requestCourseComments();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestCourseComments();
            }
        });
        mCourseCommentAdapter.setOnItemClickListener((view, position) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                    // Both branches open the profile of the comment's author; isDQUser only tells
                    // that screen whether the author is the logged-in user.
                    if (UserController.getCurrentUserInfo() != null && UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserinfo().getId()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isDQUser", true);
                        bundle.putInt("UserId", mList.get(position).getUserinfo().getId());
                        readyGo(MyDetailActivity2.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isDQUser", false);
                        bundle.putInt("UserId", mList.get(position).getUserinfo().getId());
                        readyGo(MyDetailActivity2.class, bundle);
                    }
                    break;
                case R.id.ll_event_detail_list_like_parent:
                    if (!UserController.isLogin()) {
                        showGoLogin();
                        return;
                    }
                    // The like is toggled locally before the request is sent: a liked comment with
                    // likeNum 5 becomes 4 and unliked, and cancelCommentLike is called with its
                    // id.
                    if (mList.get(position).getCoursecomments().isIsLike()) {
                        mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() - 1);
                        mList.get(position).getCoursecomments().setIsLike(false);
                        mCourseDetailPresenter.cancelCommentLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));
                    } else {
                        mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() + 1);
                        mList.get(position).getCoursecomments().setIsLike(true);
                        mCourseDetailPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));
                    }
                    mCourseCommentAdapter.setList(mList);
                    // Only the touched row is redrawn.
                    mCourseCommentAdapter.notifyItemChanged(position);
                    break;
                case R.id.ll_event_detail_list_pl_parent:
                    if (!UserController.isLogin()) {
                        showGoLogin();
                        return;
                    }
                    // Switches to reply mode: the hint shows the author's nickname, the input
                    // takes focus and the keyboard opens. Reply mode lasts until the keyboard
                    // hides or a send finishes.
                    mCommentTargetType = 2;
                    mUserCommentID = mList.get(position).getCoursecomments().getId();
                    final String nickname = mList.get(position).getUserinfo().getNickname();
                    mContentEt.setHint("回复" + " " + nickname);
                    mContentEt.setFocusable(true);
                    mContentEt.setFocusableInTouchMode(true);
                    mContentEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContentEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mContentEt, 0);
                    break;
            }
        });
        // On every keyboard hide the input returns to a plain comment on the item, clearing any
        // reply target set by a click.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                mContentEt.setHint("说两句吧");
                mCommentTargetType = 1;
                mUserCommentID = -1;

            }
        });
        // Loads page 1 when the screen opens.
        requestCourseComments();

    }

    private void initPresenter() {
        mCourseDetailPresenter = new CourseDetailPresenter(this, this);
        mDealCourseDetailPresenter = new DealCourseDetailPresenter(this, this);
    }

    private void sendComment(View view) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Blank input is rejected after trimming, but the untrimmed text is what gets sent.
        if (mContentEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, "不能发送空内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only course comments build a request; for other types the send does nothing.
        if (mType == TYPE_COURSE) {
            SendCourseComments send = new SendCourseComments();
            send.setContent(mContentEt.getText().toString());
            send.setCourseid(mId);
            send.setTargetType(mCommentTargetType);
            send.setImgUrl(null);
            // A reply to comment 57 is sent with targetType 2 and targetId 57; a plain comment
            // uses targetType 1 and the item id as target.
            if (mUserCommentID == -1) {
                send.setTargetId(mId);
            } else {
                send.setTargetId(mUserCommentID);
            }
            mDealCourseDetailPresenter.sendCourseComments(send);
        }

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 for a missing key, so absent extras give id 0 and TYPE_COURSE.
        mId = extras.getInt(KEY_ID);
        mType = extras.getInt(KEY_TYPE);
    }

    /**
     * The hooks below are required by the base class; the event bus is not used here.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * No presenter is handed to the base class; both presenters are built in initPresenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Refresh and load more send the same request; pageNum alone decides which page is fetched.
     */
    private void requestCourseComments() {
        CourseDirReq courseDirReq = new CourseDirReq();
        courseDirReq.setCourseid(mId);
        courseDirReq.setPagenum(pageNum);
        courseDirReq.setPagesize(pageSize);
        mCourseDetailPresenter.requestCourseComments(courseDirReq);
    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> courseCommentBeans) {
        // Both are finished because either a refresh or a load more may have started this request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();

        // A null result still empties the list on page 1 but leaves loaded pages alone on later
        // pages.
        if (courseCommentBeans != null) {
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(courseCommentBeans);
            // A short page is taken as the last one: page 1 with 10 rows keeps load more on; page
            // 2 with 4 rows gives 14 rows and turns load more off.
            if (courseCommentBeans.size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            if (pageNum == 1) {
                mList.clear();
            }
        }
        mCourseCommentAdapter.setList(mList);
        mCourseCommentAdapter.notifyDataSetChanged();
        // STATE_EMPTY_RESULT shows the empty view and STATE_SUCCESS shows the list, as also used in
        // getCourseCommentsFail.
        if (mCourseCommentAdapter.getItemCount() == 0) {

            mLoadingView.setEmptyText("沙发是你的了哦");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCourseCommentsFail(String errMsg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // Rolls back the increment from load more, so page 3 failing returns pageNum to 2 and the
        // next load more asks for page 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
        // Rows already shown stay visible; the error only replaces an empty list.
        if (mCourseCommentAdapter.getItemCount() > 0) {
            return;
        }
        if (errMsg == null || errMsg.isEmpty()) {
            mLoadingView.setEmptyText("暂无评论，快来抢沙发吧");
        } else {
            mLoadingView.setEmptyText(errMsg);
        }
        mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
    }

    /**
     * The directory, detail and related-course callbacks come with CourseDetailContract.View and
     * do nothing on this screen.
     */
    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> courseDirBeans) {

    }

    @Override
    public void getCourseDirectoryFail(String errMsg) {

    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean couresDetailBean) {

    }

    @Override
    public void getCourseDetailFail(String errMsg) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean courseRelatedBeans) {

    }

    @Override
    public void getRelatedCourseFail(String errMsg) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean aBoolean) {
        // On success the screen returns to page 1 and plain-comment mode, clears the input and
        // reloads so the new comment shows; a false result changes nothing.
        if (aBoolean) {
            ToastUtils.toast(mContext, "发送成功");
            pageNum = 1;
            mCommentTargetType = 1;
            mUserCommentID = -1;
            mContentEt.setText(null);
            requestCourseComments();
            hideKeyboard();
        }
    }

    /**
     * Closes the keyboard using the window token of the view that currently has focus.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

    }

    @Override
    public void sendCourseCommentsFail(String errMsg) {
        // The reply target is reset but the typed text is kept, so the user can send it again.
        mCommentTargetType = 1;
        mUserCommentID = -1;
        ToastUtils.toast(mContext, errMsg);
    }


    /**
     * The course choice, collect and follow callbacks come with DealCourseDetailContract.View and
     * do nothing here.
     */
    @Override
    public void ChooseCourseSuccess(Boolean aBoolean) {

    }

    @Override
    public void ChooseCourseFail(String errMsg) {

    }

    @Override
    public void collectCourseSuccess(Boolean aBoolean) {

    }

    @Override
    public void collectCourseFail(String errMsg) {

    }

    @Override
    public void cancelCollectCourseSuccess(Boolean aBoolean) {

    }

    @Override
    public void cancelCollectCourseFail(String errMsg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean aBoolean) {

    }

    @Override
    public void focusOrganizationFail(String errMsg) {

    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean courseStateResultBean) {

    }

    @Override
    public void updateuserclassFail(String errMsg) {
        // Uses the utilcode ToastUtils, named in full because the imported ToastUtils is a
        // different class.
        com.blankj.utilcode.util.ToastUtils.showShort("点赞失败");
    }
}
