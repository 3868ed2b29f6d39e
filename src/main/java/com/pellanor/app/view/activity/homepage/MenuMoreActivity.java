/*
 * Shows the full home menu in a four-column grid. When an item is tapped, it returns that item's
 * index to the caller and closes. A fragment launches it through start() with a serialized
 * "homeMenuBeans" list; getBundleExtras reads the list and initViewsAndEvents hands it to
 * HomeMenuAdapter. menuClick maps a menu item's type code to a target screen. A two-step popup
 * flow, question pool then question group, is driven by QuestionListPresenter: each popup sends
 * its request, and the presenter's success callback fills the adapter that popup created. Picking
 * a group opens a web page built with the user's token.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveListNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.adapter.event.QuestionGroupAdapter;
import com.pellanor.app.view.adapter.event.QuestionPoolAdapter;
import com.pellanor.app.view.adapter.homepage.HomeMenuAdapter;

import java.io.Serializable;
import java.util.List;

public class MenuMoreActivity extends BaseMvpActivity implements QuestionListContract.View {
    /**
     * Used as the result code in place of RESULT_OK, so the caller must test for 13 before reading
     * the "position" extra.
     */
    public static final int RESULT_CODE = 13;

    private HomeMenuAdapter menuAdapter;
    private RecyclerView xrvMenu;
    private List<GetHomeMenuBean> homeMenuBeans;

    private QuestionListPresenter mQuestionListPresenter;
    private PopupWindow mQuestionPopupWindow;//问题池
    private PopupWindow mQuestionGroupPopupWindow;//问题组

    //问题池
    private View questionView;
    /**
     * Replaced each time the pool popup opens; getQuestionPoolListSuccess writes into whichever
     * instance is current.
     */
    private QuestionPoolAdapter mQuestionPoolAdapter;

    //问题组
    private View questionGroupView;
    /**
     * Replaced each time the group popup opens; getQuestionGroupListSuccess fills the current
     * instance.
     */
    private QuestionGroupAdapter mQuestionGroupAdapter;

    /**
     * The request code is 0, and the result goes to the fragment's onActivityResult rather than to
     * its host activity.
     */
    public static void start(Fragment fragment, Bundle bundle) {
        Intent intent = new Intent(fragment.getContext(), MenuMoreActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_menu_more;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in mQuestionListPresenter for the popups, while null is returned
        // to the base class.
        mQuestionListPresenter = new QuestionListPresenter(this, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Unchecked cast of the serialized list. If the key is missing, null is passed to the
        // adapter unchanged.
        homeMenuBeans = (List<GetHomeMenuBean>) extras.getSerializable("homeMenuBeans");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean isApplyKitKatTranslucency() {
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().navigationBarDarkIcon(true).navigationBarColor(R.color.white).init();
        initTitleLeftIVAndMidTv("");
        xrvMenu = findViewById(R.id.xrv_menu);
        LinearLayout llTitleBar = findViewById(R.id.ll_titlebar);
        llTitleBar.setBackgroundColor(0xf4f2f3);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("更多");
        xrvMenu.setLayoutManager(new GridLayoutManager(mContext, 4));
        menuAdapter = new HomeMenuAdapter(mContext);
        xrvMenu.setAdapter(menuAdapter);
        // A tap here does not navigate. It only sends the tapped index back through
        // resultPosition, and the caller acts on it.
        menuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemIMGClickListener() {
            @Override
            public void onItemIMGClick(View v, int position) {
                resultPosition(position);
            }
        });

        menuAdapter.setmList(homeMenuBeans);
    }

    /**
     * Finds the item at postiton and branches on its type code. A non-empty params string is
     * parsed as the numeric id passed to detail screens; an empty one leaves id at 0, and a
     * non-numeric one throws NumberFormatException.
     */
    private void menuClick(int postiton) {
        int type = menuAdapter.getmList().get(postiton).getType();

        int id = 0;
        if (!TextUtils.isEmpty(menuAdapter.getmList().get(postiton).getParams())) {
            id = Integer.parseInt(menuAdapter.getmList().get(postiton).getParams());
        }
        Bundle bundle = new Bundle();
        switch (type) {
            case 0://更多
                // Type 0 opens another copy of this screen with the same full list.
                bundle.putSerializable("homeMenuBeans", (Serializable) homeMenuBeans);
                readyGo(MenuMoreActivity.class, bundle);
                break;
            case 1://最新要闻
                bundle.putInt("news_id", id);
                readyGo(NewsInformationDetailActivity.class, bundle);
                break;
            case 2://活动资讯
                bundle.putInt("key_event_activity_id", id);
                readyGo(ActivityDetailActivity.class, bundle);
                break;
            case 3:
                // Same extra key as type 2, but the target is EventDetailActivity.
                bundle.putInt("key_event_activity_id", id);
                readyGo(EventDetailActivity.class, bundle);
                break;
            case 4://精品课程
                bundle.putInt("key_school_course_id", id);
                readyGo(ClassDetailActivity2.class, bundle);
                break;
            case 5://网页地址
                bundle.putString("BUNDLE_KEY_URL", menuAdapter.getmList().get(postiton).getLink());
                bundle.putString("BUNDLE_KEY_TITLE", menuAdapter.getmList().get(postiton).getTitle());
                readyGo(WebActivity.class, bundle);
                break;
            case 6://话题活动
                // The topic screen takes its id as a string, so the parsed int is turned back into
                // text.
                bundle.putString("key_topic_id", String.valueOf(id));
                readyGo(TopicActivity.class, bundle);
                break;
            case 7://最新要闻列表
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(postiton).getTitle());
                readyGo(NewsInformationActivity.class, bundle);
                break;
            case 8://最新话题列表
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(postiton).getTitle());
                readyGo(TopicListActivity.class, bundle);
                break;
            case 9://更多精品课程
                readyGo(FeaturedCourseActivity.class);
                break;
            case 10:
                // The target is chosen by matching a substring of the link. A link that matches
                // none of the three opens nothing.
                if (menuAdapter.getmList().get(postiton).getLink().contains("redianzixun")) {
                    readyGo(NewsInformationActivity.class);
                } else if (menuAdapter.getmList().get(postiton).getLink().contains("jingcaizhuanti")) {
                    readyGo(TopicListActivity.class);
                } else if (menuAdapter.getmList().get(postiton).getLink().contains("aihaoshangke")) {
                    //精品课程
                    readyGo(FeaturedCourseActivity.class);
                }
                break;
            // Type 11 stays on this screen and opens the question pool popup instead.
            case 11://问题池
                showQuestionPoolSelect();
                break;
            case 12://加入组织
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(postiton).getTitle());
                readyGo(InOrganizationActivity.class, bundle);
                break;
            case 13://直播
                readyGo(LiveListNewActivity.class);
                break;
            // Unknown type codes are ignored.
            default:
                break;
        }
    }

    private void resultPosition(int position) {
        // Only the index is returned, not the bean, so the caller must look it up in its own copy
        // of the menu list.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_CODE, intent);
        finish();
    }

    /**
     * 打开带用户 token 的 Dsdt 网页
     */
    private void goToDsjdGame(String title) {
        // Login is checked first because the URL needs the current user's token; without it the
        // login prompt is shown and nothing opens.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        // The URL template depends on whether the application is in test mode, and the user's
        // token is placed into it with String.format.
        String url = String.format(SnapUrlConstant.getUrlDsdt(SnzApplication.getInstance().isTestMode()), UserController.getCurrentUserInfo().getToken());
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    /**
     * 选择问题池
     */
    private void showQuestionPoolSelect() {
        // The request is sent before the popup is built. The list stays empty until
        // getQuestionPoolListSuccess fills mQuestionPoolAdapter, or a toast shows on failure.
        mQuestionListPresenter.getQuestionPoolList();
        questionView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_question_pool, null);
        mQuestionPoolAdapter = new QuestionPoolAdapter();
        RecyclerView xrvQuestionPool = questionView.findViewById(R.id.xrv_question_pool);
        xrvQuestionPool.setLayoutManager(new LinearLayoutManager(this));
        xrvQuestionPool.setAdapter(mQuestionPoolAdapter);
        // Choosing a pool closes this popup and opens the group popup, passing the pool's title
        // and id forward.
        mQuestionPoolAdapter.setOnItemClickListener(bean -> {
            mQuestionPopupWindow.dismiss();
            showQuestionGroupSelect(bean.getTitle(), bean.getId());
        });
        // Full-screen, focusable and touchable outside, so the back key or a touch outside
        // dismisses it; a background drawable is set because PopupWindow needs one for outside
        // touches to dismiss it.
        mQuestionPopupWindow = new PopupWindow(questionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mQuestionPopupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mQuestionPopupWindow.setFocusable(true);
        mQuestionPopupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x0DFFFFFF);
        mQuestionPopupWindow.setBackgroundDrawable(colorDrawable);
        mQuestionPopupWindow.showAtLocation(questionView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择问题池分组
     */
    private void showQuestionGroupSelect(String title, int questionPoolId) {
        // Group list for the chosen pool is requested first; getQuestionGroupListSuccess later
        // fills the adapter created just below.
        mQuestionListPresenter.getQuestionGroupList(questionPoolId);
        questionGroupView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_question_group, null);
        mQuestionGroupAdapter = new QuestionGroupAdapter();
        RecyclerView xrvQuestionGroup = questionGroupView.findViewById(R.id.xrv_question_group);
        xrvQuestionGroup.setLayoutManager(new LinearLayoutManager(this));
        xrvQuestionGroup.setAdapter(mQuestionGroupAdapter);
        mQuestionGroupAdapter.setOnItemClickListener((bean) -> {
            mQuestionGroupPopupWindow.dismiss();
            // The pool's title, not the group's, becomes the web page title, and the pool id
            // travels along for the URL.
            goToQuestion(title, bean.getId(), questionPoolId);
        });
        mQuestionGroupPopupWindow = new PopupWindow(questionGroupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mQuestionGroupPopupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mQuestionGroupPopupWindow.setFocusable(true);
        mQuestionGroupPopupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x0DFFFFFF);
        mQuestionGroupPopupWindow.setBackgroundDrawable(colorDrawable);
        mQuestionGroupPopupWindow.showAtLocation(questionGroupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 跳转到问答
     */
    private void goToQuestion(String title, int questionGroupId, int reviewPoolId) {
        // Same login gate as the Dsdt page, since the question URL also carries the user's token.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        // Format arguments go in this order: token, then group id, then pool id. The parameter
        // named reviewPoolId receives the pool id from showQuestionGroupSelect.
        String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), questionGroupId, reviewPoolId);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> questionPoolListBean) {
        // Fills the pool adapter created by the latest showQuestionPoolSelect call.
        mQuestionPoolAdapter.setList(questionPoolListBean);
    }

    @Override
    public void getQuestionPoolListFailure(String errorMessage) {
        // On failure the popup stays open with an empty list and only the toast explains it.
        showToast(errorMessage);
    }

    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> questionGroupListBean) {
        // Fills the group adapter created by the latest showQuestionGroupSelect call.
        mQuestionGroupAdapter.setList(questionGroupListBean);
    }

    @Override
    public void getQuestionGroupListFailure(String errorMessage) {
        showToast(errorMessage);
    }

}
