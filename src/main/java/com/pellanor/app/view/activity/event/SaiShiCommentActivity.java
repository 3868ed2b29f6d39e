/*
 * Lists the comments of one event page by page and lets a logged-in user post a comment, reply to
 * a comment, and like or unlike comments. EventListDetailPresenter sends every request, and the
 * results come back through the EventListDetailContract.View callbacks, where pageNum decides
 * whether mList is replaced or extended. One input box serves both new comments and replies:
 * tapping a comment's reply control switches commentTargetType and userCommentID, and hiding the
 * keyboard switches them back. A like tap records the target comment and its count in fields that
 * the like and unlike success callbacks apply later. A soft-keyboard listener resizes the bottom
 * input bar and shows an overlay that dismisses the keyboard when tapped.
 */
package com.pellanor.app.view.activity.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.request.RequestActivityPingLunBean;
import com.pellanor.app.model.bean.api.request.RequestActivityZanBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailCommentsBean;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListDetailContract;
import com.pellanor.app.presenter.request.presenter.EventListDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.event.SaiShiCommentAdapter;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class SaiShiCommentActivity extends BaseMvpActivity implements EventListDetailContract.View, OnItemClickListener, View.OnClickListener {
    private RecyclerView xrv_com;

    /**
     * Event id read from the "key_event_activity_id" extra, or -1 when the extra is absent; it is
     * sent with every list, comment and like request.
     */
    private int mCurrentActivityId;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;

    private EditText et_cont;
    /**
     * 1-based index of the last requested page of 10 comments.
     */
    private int pageNum = 1;
    // 1 = comment on the event, 2 = reply to a comment
    private int commentTargetType = 1;
    /**
     * Id of the comment being replied to; it is 0 while the comment targets the event itself.
     */
    private int userCommentID;
    private SaiShiCommentAdapter saiShiCommentAdapter;
    private EventListDetailPresenter eventListDetailPresenter;


    /**
     * Loaded comments in display order; positions reported by the adapter index into this list,
     * and it is handed to the adapter through setList.
     */
    ArrayList<EventListDetailCommentsBean2> mList = new ArrayList<>();

    /**
     * The comment whose like control was tapped last, with its list position and its like count at
     * tap time; the like and unlike success callbacks update that entry from these three fields.
     */
    private EventListDetailCommentsBean2 mUserGiveLikeBean;
    private int mUserGiveLikePosition;
    private int mUserGiveLikeCount;

    private LinearLayout mBottomContainer;
    /**
     * Overlay shown only while the keyboard is open; tapping it hides the keyboard.
     */
    private View mHideKeyboardView;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sai_shi_comment;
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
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
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        xrv_com = (RecyclerView) findViewById(R.id.xrv_com);
        et_cont = (EditText) findViewById(R.id.et_cont);
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);

        mHideKeyboardView = findViewById(R.id.hide_keyboard_view);

        TextView tv_hd_fabu = (TextView) findViewById(R.id.tv_hd_fabu);

        tv_hd_fabu.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        saiShiCommentAdapter = new SaiShiCommentAdapter(this);

        xrv_com.setLayoutManager(linearLayoutManager);
        xrv_com.setAdapter(saiShiCommentAdapter);

        saiShiCommentAdapter.setOnItemClickListener(this);

        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is restored on failure, so a failed load-more asks for that
                // page again on the next attempt.
                pageNum++;
                eventListDetailPresenter.requestEventListDetailComments(
                        new RequestEventDetailCommentsBean(pageNum, 10, mCurrentActivityId));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success callback clear mList before adding the results.
                pageNum = 1;
                eventListDetailPresenter.requestEventListDetailComments(
                        new RequestEventDetailCommentsBean(pageNum, 10, mCurrentActivityId));
            }
        });

        mLoadingView.setEmptyImg(R.drawable.empty_comment);
        mLoadingView.setTargetView(xrv_com);
        // The loading state stays on until the first response arrives.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);

        // The first request needs eventListDetailPresenter, which is created in registePresenter.
        eventListDetailPresenter.requestEventListDetailComments(
                new RequestEventDetailCommentsBean(pageNum, 10, mCurrentActivityId));

        mBottomContainer = (LinearLayout) findViewById(R.id.input_comment_container);
        // The listener field defined below resizes the input bar as the keyboard opens and closes.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Only the field reference is used for the requests made in this class.
        eventListDetailPresenter = new EventListDetailPresenter(mContext, this);
        return null;
    }

    @Override
    public void getMyRankSuccess(MyMatchRankBean rankBean) {

    }

    @Override
    public void getMyRankFail(String error) {

    }

    @Override
    public void getFocusUserSuccess(boolean isSuccess) {

    }

    @Override
    public void getFocusUserFail(String error) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean bean) {

    }

    @Override
    public void getEventListDetailInfoFail(String error) {

    }

    @Override
    public void getEventListDetailCommentSuccess(ArrayList<EventListDetailCommentsBean2> results) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // An empty result leaves mList and the adapter's list untouched, even on page 1, so a
        // refresh that returns nothing keeps the comments already shown.
        if (results.size() > 0) {
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(results);
            saiShiCommentAdapter.setList(mList);
        }
        // The adapter is notified in every case, so it redraws after setList or after a response
        // that changed nothing.
        saiShiCommentAdapter.notifyDataSetChanged();

        // The empty state is shown only when nothing is displayed, for example when page 1 returns
        // no comments and none were loaded before.
        if (saiShiCommentAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText("\u6ca1\u6709\u53d1\u73b0\u8bc4\u8bba\u5662");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventListDetailCommentFail(String error) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (pageNum > 1) {
            pageNum--;
        }
        // The state switches to empty only when no comments are shown, so loaded items stay
        // visible; the error text always replaces the empty-state message.
        if (saiShiCommentAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
        mLoadingView.setEmptyText(error);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
    }

    @Override
    public void ActivityPiingLunSuccess(boolean isSuccess) {
        // A successful post is not added to the list locally. The input is cleared, the keyboard
        // is hidden (which also restores event-comment mode), and the list is reloaded.
        if (isSuccess) {
            ToastUtils.toast(mContext, "\u8bc4\u8bba\u5df2\u63d0\u4ea4\uff0c\u9700\u5ba1\u6838\u540e\u65b9\u53ef\u663e\u793a\u3002");
            if (et_cont != null) {
                et_cont.setText(null);
                hideKeyboard();
            }
            // pageNum is set back to 1 before the reload, so the success callback replaces mList
            // instead of appending to it.
            pageNum = 1;
            eventListDetailPresenter.requestEventListDetailComments(new RequestEventDetailCommentsBean(1, 10, mCurrentActivityId));
        }
    }

    @Override
    public void ActivityPiingLunFail(String failMsg) {

    }

    @Override
    public void ActivityZanSuccess(boolean isSuccess) {
        if (mUserGiveLikeBean == null) {
            return;
        } else if (!isSuccess) {
            return;
        }
        // The count saved at tap time is raised and written back: a comment with 5 likes becomes 6
        // and is marked liked.
        mUserGiveLikeCount++;
        mUserGiveLikeBean.setIslike(true);
        mUserGiveLikeBean.setLikenum(mUserGiveLikeCount);
        // mUserGiveLikeBean is the same object taken from mList, already changed in place;
        // removing it and inserting it at the same index keeps the order.
        mList.remove(mUserGiveLikePosition);
        mList.add(mUserGiveLikePosition, mUserGiveLikeBean);
        saiShiCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void ActivityZanFail(String failMsg) {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The switch is on the id of the tapped child view, so the adapter must report the subview
        // that was clicked rather than the row.
        switch (itemView.getId()) {
            case R.id.iv_event_detail_list_pl:
            case R.id.tv_event_detail_list_pl_num:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Reply mode lasts until the keyboard is hidden, which resets it together with
                // the hint.
                commentTargetType = 2;
                // The tapped comment becomes the reply target, and its nickname is put into the
                // input hint.
                userCommentID = mList.get(position).getId();
                String nickname = mList.get(position).getNickname();
                et_cont.setHint("\u56de\u590d ".concat(nickname));
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();

                // Opens the soft keyboard on the input so the reply can be typed straight away.
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);

                break;
            case R.id.ll_event_detail_list_like_parent:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Only the state at tap time is recorded here; the count changes when the success
                // callback arrives.
                mUserGiveLikeCount = mList.get(position).getLikenum();
                mUserGiveLikePosition = position;
                mUserGiveLikeBean = mList.get(position);
                if (eventListDetailPresenter != null) {
                    // The current islike flag chooses between cancelling and adding a like, so
                    // each tap toggles the like.
                    if (mUserGiveLikeBean.isIslike()) {
                        eventListDetailPresenter.cancelCommentLike(new RequestActivityZanBean(mCurrentActivityId, mList.get(position).getId()));
                    } else {
                        eventListDetailPresenter.hdCommentToLike(new RequestActivityZanBean(mCurrentActivityId, mList.get(position).getId()));
                    }
                }
                break;
            case R.id.iv_head:
                // The two branches differ only in the "isDQUser" flag, which tells the profile
                // screen whether the comment's author is the logged-in user.
                if (UserController.getCurrentUserInfo() != null && UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserid()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(position).getUserid());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(position).getUserid());
                    readyGo(MyDetailActivity2.class, bundle);
                }
                break;
        }
    }

    @Override
    public void cancelCommentLikeSuccess(boolean isSuccess) {

        if (mUserGiveLikeBean == null) {
            return;
        } else if (!isSuccess) {
            return;
        }
        // The like path in reverse: 6 likes drop to 5, and the comment is marked not liked.
        mUserGiveLikeCount--;
        mUserGiveLikeBean.setIslike(false);
        mUserGiveLikeBean.setLikenum(mUserGiveLikeCount);
        mList.remove(mUserGiveLikePosition);
        mList.add(mUserGiveLikePosition, mUserGiveLikeBean);
        saiShiCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelCommentLikeFail(String failMsg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hd_fabu) {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }

            // Input that is only whitespace is rejected; the trimmed text is what gets sent.
            if (et_cont.getText().toString().trim().isEmpty()) {
                Toast.makeText(mContext, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                return;
            }

            RequestActivityPingLunBean requestData = new RequestActivityPingLunBean();
            requestData.setContent(et_cont.getText().toString().trim());
            // Type and target come from the reply state: type 1 with target 0 for a comment on the
            // event, or type 2 with the tapped comment's id for a reply.
            requestData.setTargetType(commentTargetType);
            requestData.setActivityid(mCurrentActivityId);
            requestData.setTargetId(userCommentID);
            if (eventListDetailPresenter != null)
                eventListDetailPresenter.activitycommentspublishapi(requestData);
        }
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
            // The bar becomes the keyboard height plus its base dp_62 height, which lifts the
            // input above the keyboard; for example, a 700 px keyboard and a base of 186 px give
            // 886 px.
            layoutParams.height = height + mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_62);
            mBottomContainer.setLayoutParams(layoutParams);
            mHideKeyboardView.setVisibility(View.VISIBLE);
            mHideKeyboardView.setOnClickListener(v -> hideKeyboard());
        }

        @Override
        public void keyBoardHide(int height) {
            // Restores the base height and leaves reply mode, so the next post goes to the event.
            ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
            layoutParams.height = mBottomContainer.getResources().getDimensionPixelSize(R.dimen.dp_62);
            mBottomContainer.setLayoutParams(layoutParams);
            et_cont.setHint("\u8bf4\u4e24\u53e5\u5427");
            commentTargetType = 1;
            userCommentID = 0;
            mHideKeyboardView.setVisibility(View.GONE);
            // Clearing the listener undoes the one set in keyBoardShow.
            mHideKeyboardView.setOnClickListener(null);
        }
    };

    /**
     * Hides the keyboard through the window token of the focused view, so a view must have focus
     * when this is called. It also resets reply mode directly, without waiting for keyBoardHide.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        et_cont.setHint("\u8bf4\u4e24\u53e5\u5427");
        commentTargetType = 1;
        userCommentID = 0;
    }
}
