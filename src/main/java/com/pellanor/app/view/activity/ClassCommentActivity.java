/*
 * Shows the comments on one course and lets a logged-in user post a comment or reply to one, like
 * or unlike comments, and see or delete their own newest comments. getBundleExtras reads the
 * course id and type from the launch bundle. initViewsAndEvents then builds the presenter, wires
 * the views and listeners, and sends the first two requests: the user's newest comments and page
 * one of the course comments. Results come back through the ClassDetail2Contract.View callbacks,
 * which merge pages into mList or mNewsList and refresh the adapters and the loading state. The
 * reply target (mCommentTargetType, mUserCommentID) is shared by the item click handler, the
 * keyboard listeners and sendComment, and it is reset after a send, after a failed send and when
 * the keyboard closes.
 */
package com.pellanor.app.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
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
import com.pellanor.app.model.bean.event.UserNewstCommentBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.CommentReq;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.ClassDetail2Contract;
import com.pellanor.app.presenter.request.presenter.school.ClassDetail2Presenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.school.ClassDetailCommentAdapter;
import com.pellanor.app.view.adapter.school.ClassDetailMYCommentAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评论页面
 */
public class ClassCommentActivity extends BaseMvpActivity implements ClassDetail2Contract.View, View.OnClickListener {
    private static final String TAG = ClassCommentActivity.class.getSimpleName();

    /**
     * Keys read in getBundleExtras; a caller must put the course id under KEY_ID and the type
     * under KEY_TYPE.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "key";

    /**
     * Values compared against mType in sendComment, which builds a request only for TYPE_COURSE.
     */
    public static final int TYPE_COURSE = 0;
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_ACTIVITY = 2;

    private HeaderView mHeaderView;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView mCommentRv;
    private EditText mContentEt;
    private View mHideKeyboardView;
    private View mBottomContainer;
    private ClassDetailCommentAdapter mCourseCommentAdapter;
    private ClassDetailMYCommentAdapter myCommentAdapter;
    /**
     * Every course comment loaded so far across pages, in the same order as mCourseCommentAdapter,
     * so item clicks can index it by adapter position.
     */
    private ArrayList<CourseCommentBean> mList = new ArrayList<>();
    /**
     * The current user's newest comments, shown by myCommentAdapter in the ll_myline section and
     * indexed by position when a row is deleted.
     */
    private ArrayList<UserNewstCommentBean> mNewsList = new ArrayList<>();

    /**
     * mId is the course id used in every request on this screen; mType picks the branch in
     * sendComment.
     */
    private int mId, mType;
    /**
     * The page number counts from 1. It is reset to 1 on pull-to-refresh and after a successful
     * send, and getCourseCommentsSuccess reads it to decide whether to replace or append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private TextView tvZiNum;
    private ClassDetail2Presenter mPresenter;
    private LinearLayout ll_pl;
    private LinearLayout ll_myline;
    /**
     * 评论类型，1:评论课程 2:评论他人
     */
    private int mCommentTargetType = 1;
    /**
     * A value of -1 means no reply target, and sendComment then uses mId as the target id.
     */
    private int mUserCommentID = -1;

    /**
     * This must run before any use of mPresenter, so initViewsAndEvents calls it before wiring any
     * listener.
     */
    private void initPresenter() {
        mPresenter = new ClassDetail2Presenter(mContext, this);
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // The login check comes before the empty-text check, so a logged-out user gets the login
        // prompt even when the box is empty.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        // The trim applies only to this check; the untrimmed text is what gets sent, so "  hi "
        // passes and is sent with its spaces.
        if (mContentEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, "不能发送空内容", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (mType) {
            case TYPE_COURSE:
                SendCourseComments courseComments = new SendCourseComments();
                courseComments.setContent(mContentEt.getText().toString());
                courseComments.setCourseid(mId);
                courseComments.setTargetType(mCommentTargetType);
                courseComments.setImgUrl(null);
                // Example: a reply to comment 57 on course 12 sends courseid 12, targetType 2 and
                // targetId 57, while a plain comment sends targetType 1 and targetId 12.
                if (mUserCommentID == -1) {
                    courseComments.setTargetId(mId);
                } else {
                    courseComments.setTargetId(mUserCommentID);
                }

                // The result arrives in sendCourseCommentsSuccess or sendCourseCommentsFail.
                mPresenter.sendCourseComments(courseComments);
                break;

            case TYPE_NEWS:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window of the view that has focus. It is called from the
     * overlay click set in keyBoardShow and after a successful send.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    private TextView tv_send;

    @Override
    protected void initViewsAndEvents() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        initPresenter();

        ll_myline = findViewById(R.id.ll_myline);
        mHeaderView = findViewById(R.id.header_view);
        mLoadingView = findViewById(R.id.loading_view);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mCommentRv = findViewById(R.id.comment_rv);
        mContentEt = findViewById(R.id.input_content_et);
        mHideKeyboardView = findViewById(R.id.hide_keyboard_view);
        mBottomContainer = findViewById(R.id.input_comment_container);
        mLoadingView.setTargetView(mCommentRv);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this::onClick);
        ll_pl = findViewById(R.id.ll_pl);
        ll_pl.setOnClickListener(this::onClick);
        //字数限制
        tvZiNum = findViewById(R.id.tv_zi_num);
        mLoadingView.setEmptyImg(R.drawable.empty_comment2);  //没有课程评论时 显示图片

        // keyBoardShow makes the bottom input container as tall as the keyboard plus dp_250, so
        // the input sits above the keyboard. keyBoardHide shrinks it back to dp_250, hides it and
        // shows the ll_pl trigger again.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams params = mBottomContainer.getLayoutParams();
                params.height = height + mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_250);
                mBottomContainer.setLayoutParams(params);

                mHideKeyboardView.setVisibility(View.VISIBLE);
                // The overlay click listener exists only while the keyboard is up; keyBoardHide
                // removes it along with the overlay.
                mHideKeyboardView.setOnClickListener(v -> {
                    hideKeyboard();
                });
            }

            @Override
            public void keyBoardHide(int height) {
                mContentEt.setHint("留言被精选后，将对所有人可见");
                // Closing the keyboard cancels a pending reply, so a reply has to be sent while
                // the keyboard is still open.
                mCommentTargetType = 1;  //恢复为评论课程
                mUserCommentID = -1;

                ViewGroup.LayoutParams params = mBottomContainer.getLayoutParams();
                params.height = mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_250);
                mBottomContainer.setLayoutParams(params);
                mBottomContainer.setVisibility(View.GONE);

                ll_pl.setVisibility(View.VISIBLE);

                mHideKeyboardView.setVisibility(View.GONE);
                mHideKeyboardView.setOnClickListener(null);
            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Counts characters after each change and shows "len/500". Example: pasting 20
            // characters into 490 gives 510, which is cut to the first 500, and a cursor at 510 is
            // clamped to 500.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mContentEt.getText();
                int len = editable.length();
                tvZiNum.setText("" + len + "/500");
                if(len > 500){
                    ToastUtils.toast(getApplicationContext(),"超出字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0,500);
                    // setText runs this watcher again, but the length is then 500, which does not
                    // exceed the limit, so the truncation does not repeat.
                    mContentEt.setText(newStr);
                    // The Editable is read again because setText replaced the content the earlier
                    // reference pointed to.
                    editable = mContentEt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen){
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mCourseCommentAdapter = new ClassDetailCommentAdapter(mContext);

        mCommentRv.setLayoutManager(manager);
        mCommentRv.setAdapter(mCourseCommentAdapter);

        mHeaderView.setListener(v -> finish());

        // Both gestures end in requestCourseComments; getCourseCommentsSuccess uses pageNum to
        // tell a refresh (page 1, replace) from a load-more (append).
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request goes out. If the request fails it
                // is lowered again, so the next load-more asks for the same page.
                pageNum++;
                requestCourseComments();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                requestCourseComments();
            }
        });

        mCourseCommentAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                switch (id) {
                    // Every branch opens MyDetailActivity2 with the commenter's UserId; isDQUser
                    // is true only when a logged-in user taps their own avatar.
                    case R.id.civ_head:   //用户点击了某条评论的头像
                        if (UserController.getCurrentUserInfo() != null) {
                            if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserinfo().getId()) {   //点击的是本人头像
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isDQUser",true);
                                bundle.putInt("UserId",mList.get(position).getUserinfo().getId());
                                readyGo(MyDetailActivity2.class,bundle);

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isDQUser",false);
                                bundle.putInt("UserId",mList.get(position).getUserinfo().getId());
                                readyGo(MyDetailActivity2.class,bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isDQUser",false);
                            bundle.putInt("UserId",mList.get(position).getUserinfo().getId());
                            readyGo(MyDetailActivity2.class,bundle);
                        }

                        break;

                    case R.id.iv_li_hf:   //点击了某条评论的回复按钮，进行回复操作
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        mCommentTargetType = 2;  //评论他人
                        // The reply targets the tapped comment's own id, and the commenter's
                        // nickname goes into the hint.
                        mUserCommentID = mList.get(position).getCoursecomments().getId();
                        String name = mList.get(position).getUserinfo().getNickname();
                        //弹输入框
                        mBottomContainer.setVisibility(View.VISIBLE);
                        ll_pl.setVisibility(View.GONE);
                        mContentEt.setFocusable(true);
                        mContentEt.setFocusableInTouchMode(true);
                        mContentEt.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mContentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mContentEt, 0);
                        mContentEt.setHint("回复 "+name);

                        break;

                    case R.id.iv_islike:   //点击了某条评论的赞(点赞&取消点赞)
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }

                        // The like is optimistic: the local count and flag flip before the
                        // request, so a liked comment with 5 likes at once shows 4 and unliked,
                        // without waiting for the server.
                        if (mList.get(position).getCoursecomments().isIsLike()) {   //已点赞，则取消
                            mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() - 1);
                            mList.get(position).getCoursecomments().setIsLike(false);

                            mPresenter.cancelCommentLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));

                        } else {
                            mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() + 1);
                            mList.get(position).getCoursecomments().setIsLike(true);

                            mPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));
                        }

                        // The row is redrawn only at this position, which is enough because only
                        // that item's like fields changed.
                        mCourseCommentAdapter.setList(mList);
                        mCourseCommentAdapter.notifyItemChanged(position);
                        break;

                }
            }
        });

        // Replaces the keyboard listener set above when SoftKeyBoardListener keeps only one
        // listener per activity; in that case keyBoardShow no longer resizes the bottom container
        // and keyBoardHide no longer hides it or restores ll_pl. Only the hint and reply-target
        // reset below would remain.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                mContentEt.setHint("留言被精选后，将对所有人可见");
                mCommentTargetType = 1;  //恢复为评论课程
                mUserCommentID = -1;
            }
        });

        // A second list for the current user's newest comments, filled by
        // getUserNewestCommentSuccess and shown inside ll_myline.
        RecyclerView commentRv = findViewById(R.id.comment_rv_my);
        myCommentAdapter = new ClassDetailMYCommentAdapter(mContext);

        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        commentRv.setAdapter(myCommentAdapter);

        myCommentAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.tv_delete:
                        // The delete request reads the id before the row is removed at that
                        // position. The row disappears at once, and deleteCommentByIdSuccess later
                        // reloads the list from the server.
                        mPresenter.deleteCommentById(new CommentReq(mNewsList.get(position).getId()));

                        mNewsList.remove(position);
                        myCommentAdapter.setList(mNewsList);
                        break;
                }
            }
        });

        // Initial loads: the user's newest comments for this course, then page one of all
        // comments.
        CourseDetailReq courseDetailReq = new CourseDetailReq();
        courseDetailReq.setCourseId(mId);
        mPresenter.getUserNewestComment(courseDetailReq);

        requestCourseComments();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 for a missing key, so a missing type falls back to TYPE_COURSE
        // and a missing id to course 0.
        mId = extras.getInt(KEY_ID);
        mType = extras.getInt(KEY_TYPE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_comment;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Returns null; the presenter for this screen lives in mPresenter and is created in
     * initPresenter instead.
     */
    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    /**
     * Builds a page request from the current state. Example: after page one and two load-mores,
     * pageNum is 3 and the request asks for pagenum 3 with pagesize 10.
     */
    private void requestCourseComments() {
        CourseDirReq req = new CourseDirReq();
        req.setCourseid(mId);
        req.setPagenum(pageNum);
        req.setPagesize(pageSize);

        // The response arrives in getCourseCommentsSuccess or getCourseCommentsFail.
        mPresenter.requestCourseComments(req);
    }

    /**
     * The contract's course-choice, collect, focus, detail, directory and related-course callbacks
     * have no use on this screen and are left empty.
     */
    @Override
    public void ChooseCourseSuccess(Boolean result) {

    }

    @Override
    public void ChooseCourseFail(String msg) {

    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> result) {
        // Both finish calls are made because either a refresh or a load-more may be pending.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();

        // A null result counts as an empty page: page 1 clears the list, and a later page leaves
        // the list unchanged.
        if (result != null) {
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(result);

            // A page shorter than 10 items is taken as the last one. Example: page 3 returns 4
            // items, mList grows by 4 and load-more stops.
            if (result.size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            if (pageNum == 1) {
                mList.clear();
            }
        }

        mCourseCommentAdapter.setList(mList);
        mCourseCommentAdapter.notifyDataSetChanged();

        // Setting STATE_EMPTY_RESULT shows the empty view and setting STATE_SUCCESS shows the list.
        // This is decided from the adapter count after the merge, not from the size of this page.
        if (mCourseCommentAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText("还没有精选留言哦");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        }
    }

    @Override
    public void getCourseCommentsFail(String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // The guard keeps a failed first page from dropping the page number below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        // A failure with no message falls back to an invite-to-comment text. The empty state is
        // shown only when no comments are loaded yet.
        if (mCourseCommentAdapter.getItemCount() > 0) {
            return;
        }
        if (msg == null || msg.isEmpty()) {
            mLoadingView.setEmptyText("暂无评论，快来抢沙发吧");
        } else {
            mLoadingView.setEmptyText(msg);
        }
        mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
    }

    @Override
    public void sendCourseCommentsSuccess(Boolean result) {
        // A false result changes nothing, so the text and the reply target stay as they were.
        if (result) {
            com.github.cytetec.library.utils.ToastUtils.toast(mContext, "留言审核通过后将展示");
            mContentEt.setHint("留言被精选后，将对所有人可见");
            // The steps run in this order: reset to page 1, clear the target and the text, reload
            // the comments, hide the keyboard, then reload the user's newest comments so their new
            // entry appears.
            pageNum = 1;
            mCommentTargetType = 1;
            mUserCommentID = -1;
            mContentEt.setText(null);
            requestCourseComments();
            hideKeyboard();

            CourseDetailReq courseDetailReq = new CourseDetailReq();
            courseDetailReq.setCourseId(mId);
            mPresenter.getUserNewestComment(courseDetailReq);
        }
    }

    @Override
    public void sendCourseCommentsFail(String msg) {
        // The target is reset so the next send goes to the course. The typed text stays in the box
        // for another try.
        mCommentTargetType = 1;
        mUserCommentID = -1;
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean result) {

    }

    @Override
    public void updateuserclassFail(String msg) {
        // Shows a fixed toast and ignores msg.
        com.blankj.utilcode.util.ToastUtils.showShort("点赞失败");
    }

    @Override
    public void cancelCollectCourseFail(String msg) {

    }

    @Override
    public void cancelCollectCourseSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void collectCourseSuccess(Boolean result) {

    }

    @Override
    public void collectCourseFail(String msg) {

    }

    @Override
    public void getUserNewestCommentSuccess(List<UserNewstCommentBean> result) {
        // An empty result hides the section but leaves the old entries in mNewsList.
        if (result.size() > 0) {
            mNewsList.clear();
            mNewsList.addAll(result);
            myCommentAdapter.setList(mNewsList);
            ll_myline.setVisibility(View.VISIBLE);
        } else {
            ll_myline.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserNewestCommentFail(String msg) {

    }

    @Override
    public void deleteCommentByIdSuccess(Boolean result) {
        // Reloads the newest comments so the list matches the server after the local removal in
        // the click handler.
        ToastUtils.toast(mContext, "删除成功");

        CourseDetailReq courseDetailReq = new CourseDetailReq();
        courseDetailReq.setCourseId(mId);
        mPresenter.getUserNewestComment(courseDetailReq);
    }

    @Override
    public void deleteCommentByIdFail(String msg) {
        // Shows the server message; the row removed in the click handler stays removed.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_send:  //发送评论
                sendComment();
                break;
            // Opens the input bar for a plain course comment. It shows the container, hides the
            // trigger, focuses the edit text and asks for the keyboard, and the reply target keeps
            // its current value.
            case R.id.ll_pl:
                mBottomContainer.setVisibility(View.VISIBLE);
                ll_pl.setVisibility(View.GONE);
                mContentEt.setFocusable(true);
                mContentEt.setFocusableInTouchMode(true);
                mContentEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mContentEt, 0);

                break;
        }
    }

    /**
     * Left empty like the other contract callbacks this screen does not use.
     */
    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean result) {

    }

    @Override
    public void getRelatedCourseFail(String msg) {

    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean result) {

    }

    @Override
    public void getCourseDetailFail(String msg) {

    }

    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> result) {

    }

    @Override
    public void getCourseDirectoryFail(String msg) {

    }
}
