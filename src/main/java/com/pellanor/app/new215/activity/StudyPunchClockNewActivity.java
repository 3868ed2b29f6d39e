/*
 * Shows the list of question pools and leads the user from a chosen pool to a quiz page. The pool
 * list is reloaded on every resume and handed straight to the adapter. A tap checks the pool's
 * questionType: open pools go straight on, while invitation-only pools first ask for a code. After
 * that, the pool's question groups are fetched under a loading dialog and the user picks one. The
 * chosen group and pool ids, together with the user's token, are filled into a quiz URL that opens
 * in WebActivity. All requests go through mQuestionListPresenter, not through the registered
 * presenter.
 */
package com.pellanor.app.new215.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.new215.adapter.AnswerNewAdapter;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.presenter.AnswerPassagewayPresenter;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.List;

public class StudyPunchClockNewActivity extends BaseMvpActivity<AnswerPassagewayPresenter> implements QuestionListContract.View {

    private RecyclerView rvListView;
    /**
     * Set while a question-group request is pending; it drives the loading dialog and makes repeat
     * taps on open pools return early.
     */
    private boolean isRequest = false;//请求中...
    private QuestionListPresenter mQuestionListPresenter;
    private AnswerNewAdapter adapter;
    private HomePagerAction pagerAction;
    TextView tvTitle;
    ImageView ivLeft;

    public static void start(Context context) {
        Intent intent = new Intent(context, StudyPunchClockNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_answer_passageway_new;
    }

    @Override
    protected AnswerPassagewayPresenter registePresenter() {
        // No presenter is registered; the screen's requests go through mQuestionListPresenter,
        // which initPresenter creates.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the pool list is fetched again each time the
        // screen is shown.
        showQuestionPoolSelect(new ActionCallback<Integer>() {
            @Override
            public void call(int code, Integer dataP, String msg) {

            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // 状态栏透明和间距处理
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // pagerAction must exist before any pool is tapped, because getToQuestion uses it to show
        // the group chooser; the presenter is created before requestItem uses it.
        pagerAction = new HomePagerAction(this);
        initTitle();
        initView();
        initPresenter();
        requestItem();
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("答题");

        ivLeft = findViewById(R.id.left_iv);
        ivLeft.setOnClickListener(v -> finish());
    }

    /**
     * Call after every change to isRequest so the loading dialog matches the flag.
     */
    private void setRequestDialog() {
        if (isRequest) {
            showLoad("加载中");
        } else {
            hideL();
        }
    }

    private void initView() {
        rvListView = (RecyclerView) findViewById(R.id.rv_answer_passageway);
        initListView();
    }

    private void initListView() {
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerNewAdapter();
        adapter.setItemClick((position,view, itemData) -> {
            // The adapter returns its item as a plain object, so it is cast to the pool record
            // type.
            QuestionPoolBean.QuestionPoolListBean.RecordsBean bean = (QuestionPoolBean.QuestionPoolListBean.RecordsBean) itemData;
            questAction(bean);
        });
        rvListView.setAdapter(adapter);
    }

    private void questAction(QuestionPoolBean.QuestionPoolListBean.RecordsBean bean) {
        if (bean == null) {
            ToastUtils.showShort("数据不能为空" );
            return;
        }
        // questionType picks the access path: 0 and 2 open directly, 1 needs an invitation code,
        // and any other value does nothing.
        switch (bean.questionType) {
            case 0:
            case 2:
                if (isRequest) { return; }
                getToQuestion(bean.getTitle(), bean.getId());
                break;
            case 1://邀请码
                new InvitationDialog(
                        mContext,
                        (InvitationDialog.OnDialogClickListener) code -> {
                            // The entered code must equal bean.inviteCode exactly (String.equals,
                            // so case-sensitive); on a match, the flow is the same as for an open
                            // pool.
                            if (code.equals(bean.inviteCode)) {
                                getToQuestion(bean.getTitle(), bean.getId());
                            } else {
                                ToastUtils.showShort("请输入正确的验证码！" );
                            }
                        }).show();
                break;
        }
    }

    private void getToQuestion(String title, int questionPoolId) {
        //题目组
        isRequest = true;
        setRequestDialog();
        mQuestionListPresenter.getQuestionGroupListNew(questionPoolId, (code, listBeans, msg) -> {
            isRequest = false;
            setRequestDialog();
            if (code == 0) {
                // On success the user picks a group from listBeans; the chosen group id, the pool
                // id and the pool title go to goToQuestion.
                pagerAction.selectQuestionGroup(StudyPunchClockNewActivity.this, listBeans, (groupId, groupName, msg1) -> goToQuestion(title, groupId, questionPoolId));
            } else {
                showToast(msg);
            }
        });
    }

    private void initPresenter() {
        mQuestionListPresenter = new QuestionListPresenter(this, this);
    }

    private void requestItem() {
        mQuestionListPresenter.getQuestionPoolList();
    }


    private void goToQuestion(String title, int questionId, int
            questionActivityId) {
        // The login check comes before the current user's token is read.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        String questUrl = SnapUrlConstant.getQuestionUrl();
        // The template's placeholders are filled in order with the token, questionId and
        // questionActivityId; getToQuestion passes the group id as questionId and the pool id as
        // questionActivityId.
        String url = String.format(questUrl, UserController.getCurrentUserInfo().getToken(), questionId, questionActivityId);
        // 日志中不输出带 token 的地址
        LogUtils.i("拼接的url：", questUrl);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    @Override
    public void getQuestionGroupListFailure(String errorMsg) {

    }

    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> listRecord) {

    }

    @Override
    public void getQuestionPoolListFailure(String errorMsg) {

    }

    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> listRecord) {

    }

    //获取题库列表
    private void showQuestionPoolSelect(final ActionCallback<Integer> result) {
        // Returns without a request while the presenter has not been created.
        if (mQuestionListPresenter == null) { return; }
        mQuestionListPresenter.getQuestionPoolListNew((resultType, beans, msg) -> {
            if (resultType == 0) {
                // The list is serialised to JSON only for the debug log.
                String json = new Gson().toJson(beans);
                LogNewUtils.d("答题item：\n" + json);
                // A successful result replaces the adapter's data as a whole.
                adapter.setBeans(beans);
            } else {
                //请求失败
                showToast(msg);
            }

        });

    }

    private void dispatchPoolSelect(ActionCallback<Integer> result,
                                    int resultType,
                                    Integer data,
                                    String msg) {
        // Passes a successful result on to the callback; on failure only the toast is shown and
        // the callback is not called.
        if (resultType == 0) {
            //请求成功
            result.call(resultType, data, msg);
        } else {
            //请求失败
            showToast(msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAction != null) {
            // Drops the reference once the base class has finished its own teardown.
            pagerAction = null;
        }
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
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
