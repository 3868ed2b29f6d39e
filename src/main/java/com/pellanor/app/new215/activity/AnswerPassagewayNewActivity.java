/*
 * Shows a list of question pools and opens the chosen pool's questions in a web page. On creation
 * the screen sets up the title bar and list, creates a QuestionListPresenter and requests the pool
 * list, whose success callback fills the adapter. Tapping a pool fetches its question groups, lets
 * the user pick one through HomePagerAction, then checks login and launches WebActivity with a URL
 * built from the token, group id and pool id. The registered AnswerPassagewayPresenter's result
 * callback is left empty, so all shown data comes through the second presenter.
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

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.new215.adapter.AnswerNewAdapter;
import com.pellanor.app.new215.entity.AnswerPassItemEntity;
import com.pellanor.app.new215.presenter.AnswerPassagewayPresenter;
import com.pellanor.app.new215.presenter.callback.AnswerPassPresenterNewCallback;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.view.activity.mine.WebActivity;

import java.util.List;

public class AnswerPassagewayNewActivity extends BaseMvpActivity<AnswerPassagewayPresenter> implements QuestionListContract.View, AnswerPassPresenterNewCallback {
    /**
     * Page number that decides whether refreshListViewUI replaces or appends; at 1 incoming data
     * replaces the list.
     */
    private int index = 1;

    private RecyclerView rvListView;

    TextView tvTitle;
    ImageView ivLeft;

    private AnswerNewAdapter adapter;
    /**
     * Created in initViewsAndEvents and set to null in onDestroy; used only when a pool item is
     * clicked.
     */
    private HomePagerAction pagerAction;

    public static void start(Context context) {
        Intent starter = new Intent(context, AnswerPassagewayNewActivity.class);
        context.startActivity(starter);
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_answer_passageway_new;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        pagerAction = new HomePagerAction(this);
        initTitle();
        initView();
        // The order matters: initView must create the adapter before results arrive, and
        // initPresenter must set mQuestionListPresenter before requestItem calls it, or that call
        // would hit a null field.
        initPresenter();
        requestItem();
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("答题");
        ivLeft = findViewById(R.id.left_iv);
        // The left arrow only closes the screen; no result is passed back.
        ivLeft.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    private void initView() {
        rvListView = findViewById(R.id.rv_answer_passageway);
        initListView();
    }

    private void initListView() {
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnswerNewAdapter();
        adapter.setItemClick((position, view, item) -> {

            // The cast holds because the adapter is filled only with RecordsBean lists from
            // getQuestionPoolListSuccess.
            getToQuestion((QuestionPoolBean.QuestionPoolListBean.RecordsBean) item);
        });
        rvListView.setAdapter(adapter);
    }

    private void getToQuestion(QuestionPoolBean.QuestionPoolListBean.RecordsBean bean){
        // Group lookup is keyed by the pool id; a code of 0 counts as success, and any other code
        // shows the returned message instead.
        mQuestionListPresenter.getQuestionGroupListNew(bean.getId(), (code, list, message) -> {
            if (code == 0) {
                // The picker hands back the chosen groupId; the pool's title and id are carried
                // over from the clicked bean.
                pagerAction.selectQuestionGroup(this, list, (groupId, groupName, extra) -> {
                    goToQuestion(bean.getTitle(), groupId ,bean.getId());
                });
            } else {
                showToast(message);
            }
        });
    }
    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
    protected AnswerPassagewayPresenter registePresenter() {
        // The activity passes itself as both context and callback, so results land in
        // requestAnswerItemResult below.
        return new AnswerPassagewayPresenter(this, this);
    }

    /**
     * Second presenter, built in initPresenter rather than registePresenter, so it serves the
     * QuestionListContract.View callbacks.
     */
    private QuestionListPresenter mQuestionListPresenter;


    @Override
    public void requestAnswerItemResult(int code, List<AnswerPassItemEntity> list, String msg) {


    }

    private void initPresenter() {
        mQuestionListPresenter = new QuestionListPresenter(this, this);
    }

    private void requestItem() {
        mQuestionListPresenter.getQuestionPoolList();
    }


    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> list) {
        // With index still 1, each successful load replaces the adapter contents.
        refreshListViewUI(list);

    }

    @Override
    public void getQuestionPoolListFailure(String localizedMessage) {
        showToast(localizedMessage);
    }


    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> list) {
    }

    @Override
    public void getQuestionGroupListFailure(String localizedMessage) {
        showToast(localizedMessage);
    }

    private void goToQuestion(String title, int groupId ,int id) {
        // Login is checked first because the URL needs the current user's token; a guest gets the
        // login prompt and nothing opens.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Placeholders in the question URL are filled in order: token, then groupId, then pool id;
        // for example group 3 of pool 12 passes 3 before 12.
        String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), groupId ,id);
        Bundle bundle = new Bundle();
        // The URL and title go to WebActivity inside a Bundle under these two string keys.
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAction != null) {
            pagerAction = null;
        }
    }

    private void refreshListViewUI(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> data) {
        if (adapter != null) {
            // If the adapter is still null, the incoming data is dropped without error; otherwise
            // index 1 resets the list and any other value adds to the end.
            if (index == 1) {
                adapter.setBeans(data);
            } else {
                adapter.addBeans(data);
            }
        }
    }
}
