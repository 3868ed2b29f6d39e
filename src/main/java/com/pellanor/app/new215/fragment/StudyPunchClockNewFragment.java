/*
 * Lists question pools and leads the user through choosing a pool and a group before opening the
 * answering page in a web view. On resume and on pull-to-refresh the presenter fetches the pool
 * list and the adapter shows it. Tapping a pool, or the request button followed by the pool-select
 * dialog, starts a group fetch for that pool id, guarded by the shared isRequest flag and its
 * loading dialog. The chosen group then becomes a tokenised URL, and WebActivity opens it if the
 * user is logged in.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.google.gson.Gson;
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.new215.adapter.AnswerNewAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.List;

/**
 * 首页打卡主页面
 */
public class StudyPunchClockNewFragment extends BaseNewFragment implements QuestionListContract.View {

    private RecyclerView rvListView;
    private QuestionListPresenter mQuestionListPresenter;
    private AnswerNewAdapter adapter;
    /**
     * Set true just before a group-list request and back to false in its callback; types 0 and 2
     * skip taps while it is true.
     */
    private boolean isRequest = false;                  //是否请求网络数据
    private HomePagerAction pagerAction;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_punch_clock_new;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Created first because the pool-list and group-list callbacks both open dialogs through
        // it.
        pagerAction = new HomePagerAction(getActivity());
        //初始化列表
        rvListView = (RecyclerView) getView().findViewById(R.id.rv_study_punch_clock);
        initListView();
        //初始化加载器
        initPresenter();
        // Passing a callback makes the fetch also open the pool-select dialog; the middle value is
        // the chosen pool id, and the title is left empty.
        getView().findViewById(R.id.bt_request).setOnClickListener(v -> showQuestionPoolSelect((i, integer, s) -> {
            getToQuestion("", integer);
        }));
    }

    /**
     * 是否加载动画
     */
    private void setRequestDialog() {
        // Read right after isRequest changes, so the loading dialog follows the request state.
        if (isRequest) {
            showLoad("加载中");
        } else {
            hideL();
        }
    }

    private void initListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListView.setLayoutManager(linearLayoutManager);
        adapter = new AnswerNewAdapter();
        adapter.setItemClick((position, view, o) -> {
            // Relies on the adapter passing the tapped RecordsBean as the item object.
            QuestionPoolBean.QuestionPoolListBean.RecordsBean poolItem = (QuestionPoolBean.QuestionPoolListBean.RecordsBean) o;
            questAction(poolItem);
        });
        rvListView.setAdapter(adapter);
    }

    private void questAction(QuestionPoolBean.QuestionPoolListBean.RecordsBean poolItem) {
        if (poolItem == null) {
            ToastUtils.showShort("数据不能为空");
            return;
        }
        // Types 0 and 2 fetch groups directly, type 1 needs an invitation code first, and any
        // other value does nothing.
        switch (poolItem.questionType) {
            case 0:
                if (isRequest) {
                    return;
                }
                getToQuestion(poolItem.getTitle(), poolItem.getId());
                break;
            case 1: //输入 inviteCode邀请码
                InvitationDialog invitationDialog = new InvitationDialog(mContext, inviteCode -> {
                    // The entered code must equal the pool's own inviteCode exactly, case
                    // included, before groups are fetched.
                    if (inviteCode.equals(poolItem.inviteCode)) {
                        getToQuestion(poolItem.getTitle(), poolItem.getId());
                    } else {
                        ToastUtils.showShort("请输入正确的验证码！");
                    }
                });
                invitationDialog.show();
                break;
            case 2:
                if (isRequest) {
                    return;
                }
                getToQuestion(poolItem.getTitle(), poolItem.getId());
                break;
        }

    }

    private void initPresenter() {
        mQuestionListPresenter = new QuestionListPresenter(getActivity(), this);
    }

    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        // A refresh reloads the pool list without opening the selection dialog.
        showDialog();
    }

    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
    }

    public void showDialog() {
        //获取题库列表
        showQuestionPoolSelect(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again after returning from the web page.
        showDialog();
    }

    private void showQuestionPoolSelect(ActionCallback<Integer> actionCallback) {
        if (mQuestionListPresenter == null) {
            return;
        }
        mQuestionListPresenter.getQuestionPoolListNew((code, list, msg) -> {
            // Runs before the code check, so the refresh indicator stops on failures too.
            stopRefresh();
            if (code != 0) {
                showToast(msg);
                return;
            }
            LogNewUtils.d("答题item：\n" + new Gson().toJson(list));
            // On success the adapter's items are replaced by the new list.
            adapter.setBeans(list);
            // 有回调时（请求按钮）弹出题库选择，选中的题库id交给回调
            if (actionCallback != null) {
                pagerAction.showQuestionPoolSelect(getActivity(), list, (code1, poolId, msg1) -> forwardSelection(actionCallback, code1, poolId, msg1));
            }
        });
    }

    //结果码为0时回调，否则提示错误信息
    private void forwardSelection(ActionCallback callback, int code, Integer integer, String msg) {
        // Only a zero code passes the selected pool id on; any other code just shows its message.
        if (code == 0) {
            callback.call(code, integer, msg);
        } else {
            showToast(msg);
        }
    }

    /**
     * 跳转答题页面H5
     *
     * @param title  标题
     * @param poolId 题库id
     */
    private void getToQuestion(String title, int poolId) {
        isRequest = true;
        setRequestDialog();
        mQuestionListPresenter.getQuestionGroupListNew(poolId, (groupCode, groupList, msg) -> {
            // Cleared before the result code is checked, so a failed request also hides the loader
            // and allows new taps.
            isRequest = false;
            setRequestDialog();
            if (groupCode != 0) {
                showToast(msg);
                return;
            }
            // The group id chosen here, plus the pool id and title from the caller, build the web
            // URL.
            pagerAction.selectQuestionGroup(getActivity(), groupList, (groupId, groupName, object) -> {
                goToQuestion(title, groupId, poolId);
            });
        });
    }

    private void goToQuestion(String title, int groupId, int poolId) {
        // Login is checked only at this last step, after both the pool and the group have been
        // chosen.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        //拼接链接
        String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), groupId, poolId);
        // Formats the same URL with "***" in the token slot, so the log never holds the real
        // token.
        LogUtils.i("拼接的url：", String.format(SnapUrlConstant.getQuestionUrl(), "***", groupId, poolId));
        Bundle bundle = new Bundle();
        // WebActivity receives the URL and title under these bundle keys.
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    /**
     * 获取题库列表
     */
    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> dataList) {

    }

    /**
     * 获取题库列表失败
     */
    @Override
    public void getQuestionPoolListFailure(String msg) {

    }

    /**
     * 获取题库分组列表
     */
    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> dataList) {
    }

    /**
     * 获取题库分组失败
     */
    @Override
    public void getQuestionGroupListFailure(String msg) {


    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
