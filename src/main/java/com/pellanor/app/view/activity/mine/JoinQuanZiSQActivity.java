/*
 * Lets the current user apply to join a circle. registePresenter builds three presenters.
 * initViewsAndEvents asks MainPresenter for the user's own profile, which getMyInfoSuccess shows
 * as avatar, nickname and member ID. A tap on tv_ty sends groupId and the typed message through
 * MyQuanZiListPresenter.joinGroup. On success the page returns RESULT_OK with the caller's
 * position and closes; on failure it only shows the message it received. getBundleExtras sets
 * groupId and position, and the click and success paths read them later, so getBundleExtras must
 * run first.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestJTQuanZi;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * <pre>
 *     desc   :加入圈子
 * </pre>
 */
public class JoinQuanZiSQActivity extends BaseMvpActivity implements AppMessageContract.View, View.OnClickListener, MainContract.View, MyQuanZiListContract.View {
    private AppMessagePresenter messagePresenter;

    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_id;
    /**
     * Free-text message from the applicant. It is read and trimmed only when tv_ty is tapped.
     */
    private EditText tv_cont;
    private TextView tv_jj;
    /**
     * Sends the join request; the result comes back through joinTuiGroupSuccess or
     * joinTuiGroupFail.
     */
    private MyQuanZiListPresenter myQuanZiListPresenter;
    /**
     * The target circle, taken from the launch extras.
     */
    private int groupId;
    /**
     * The caller's list position. On success it is handed back unchanged in the result intent.
     */
    private int position;
    /**
     * Loads the current user's profile shown at the top of the page.
     */
    private MainPresenter mainPresenter;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_join_quan_zi_sq;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.rqSQ);
        civ_head = (CircleImageView)findViewById(R.id.civ_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_id = (TextView)findViewById(R.id.tv_id);
        tv_cont = (EditText) findViewById(R.id.tv_cont);
        // tv_ty is the only view this class wires to onClick.
        findViewById(R.id.tv_ty).setOnClickListener(this);

        // The request body is empty. The profile arrives in getMyInfoSuccess; getMyInfoFail has an
        // empty body, so on failure the header views stay as laid out.
        mainPresenter.requestMyInfo(new RequestEmptyBean());
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        messagePresenter = new AppMessagePresenter(mContext, this);
        mainPresenter = new MainPresenter(mContext, this);
        // This activity implements all three contracts, so each presenter takes it as its view.
        // The method returns null, so these fields are the only references kept.
        myQuanZiListPresenter = new MyQuanZiListPresenter(mContext, this);
        return null;
    }

    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean message) {

    }

    @Override
    public void getAppMessageCountAndTimeFail(String msg) {

    }

    @Override
    public void getAppMessageListSuccess(AppMessageListBean appMessageListBean) {

    }

    @Override
    public void getAppMessageListFail(String msg) {

    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public void readAllMessageFail() {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean message) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt without a default yields 0 for a missing key. A launch without these extras
        // therefore ends up with groupId 0 and position 0.
        groupId = extras.getInt("groupId");
        position = extras.getInt("position");
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_ty:
                // The text is trimmed first, so a message of only spaces is sent as an empty
                // string.
                RequestJTQuanZi requestJTQuanZi = new RequestJTQuanZi(groupId, tv_cont.getText().toString().trim());
                myQuanZiListPresenter.joinGroup(requestJTQuanZi);
                break;
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean message) {
        // A null profile leaves the views unchanged. The ID label reads "ID:" plus the member
        // number.
        if (message != null) {
            GlideUtils.load(mContext, message.getHeadImg(), civ_head);
            tv_name.setText(message.getNickname());
            tv_id.setText("ID:" + message.getMemberNo());
        }
    }

    @Override
    public void getFocusUserSuccess(boolean message) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean message) {
        ToastUtils.toast(mContext, "申请成功，等待圈子创建人审核");
        // Reusing the launching intent as the result means the caller gets its original extras
        // back, with position written again.
        Intent intent = getIntent();
        intent.putExtra("position", position);
        // RESULT_OK is set only on this path. joinTuiGroupFail never sets a result, so leaving the
        // page after a failure gives the caller the default canceled result.
        setResult(Activity.RESULT_OK, intent);
        JoinQuanZiSQActivity.this.finish();
    }

    @Override
    public void joinTuiGroupFail(String msg) {
        // The page stays open after a failure, so the typed message is kept for another attempt.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean message) {

    }

    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean message) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean message) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean message) {

    }

    @Override
    public void getContributeListFail(String msg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean message) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 message) {

    }

    @Override
    public void getMyInfo2Fail(String msg) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean message) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean message) {

    }

    @Override
    public void getNewAppVersionFail(String msg) {

    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> message) {

    }

    @Override
    public void helpInfoListFail(String msg) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String msg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String msg) {

    }
}
