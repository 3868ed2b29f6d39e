/*
 * Shows one join request for review and sends the decision. getBundleExtras reads joinId.
 * initViewsAndEvents wires the tv_jj and tv_ty views and asks the AppMessagePresenter for that
 * request's details. getJoinInfoByIdSuccess then fills the avatar, name, member ID, request time
 * and message. Either view sends examineJoinInfoById with the same joinId and a different
 * isExamine value, then shows a toast and closes the page. joinId is shared by the load and the
 * decision, so getBundleExtras must run before initViewsAndEvents.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.request.AppMessageBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * <pre>
 *     desc   :加入圈子审核
 * </pre>
 */
public class JoinQuanZiSHActivity extends BaseMvpActivity implements AppMessageContract.View, View.OnClickListener {
    /**
     * Created in registePresenter. Both the detail request and the decision request go through it.
     */
    private AppMessagePresenter messagePresenter;

    /**
     * Id of the join request under review. It is 0 when the launch extras lack the joinId key, and
     * that 0 is then sent in every request.
     */
    private int joinId;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_time;
    private TextView tv_cont;
    private TextView tv_jj;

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
        return R.layout.activity_join_quan_zi_sh;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.rqSH);
        civ_head = (CircleImageView)findViewById(R.id.civ_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_id = (TextView)findViewById(R.id.tv_id);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_cont = (TextView)findViewById(R.id.tv_cont);
        tv_jj = (TextView)findViewById(R.id.tv_jj);
        // tv_jj and tv_ty both route to onClick, which tells them apart by view id.
        tv_jj.setOnClickListener(this);
        (findViewById(R.id.tv_ty)).setOnClickListener(this);

        AppMessageBean appMessageBean = new AppMessageBean();
        appMessageBean.setJoinId(joinId);
        // The request carries only joinId; the reply arrives in getJoinInfoByIdSuccess.
        messagePresenter.getJoinInfoById(appMessageBean);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        messagePresenter = new AppMessagePresenter(mContext, this);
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
    public void helpInfoListSuccess(List<HelpBean> message) {

    }

    @Override
    public void helpInfoListFail(String msg) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Passing a default of 0 keeps joinId defined when the key is absent.
        joinId = extras.getInt("joinId", 0);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean message) {
        // A null reply leaves the views as laid out. Otherwise the head image, nickname and member
        // number come from the nested user info, and the time and text come from the request bean
        // itself.
        if (message != null) {
            GlideUtils.loadHead(mContext, message.getUserInfo().getHeadUrl(), civ_head);
            tv_name.setText(message.getUserInfo().getNickname());
            // The label is "ID:" followed by the member number; for example, member number 1024
            // shows as "ID:1024".
            tv_id.setText("ID:" + message.getUserInfo().getMemberNo());
            tv_time.setText("申请时间:" + message.getCreateTime());
            tv_cont.setText(message.getDescription());
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches build a fresh AppMessageBean with the same joinId. They differ only in the
        // isExamine value and the toast text.
        switch (view.getId()) {
            case R.id.tv_jj :
                AppMessageBean appMessageBean1 = new AppMessageBean();
                appMessageBean1.setJoinId(joinId);
                // tv_jj sends isExamine 3 together with the refusal toast.
                appMessageBean1.setIsExamine(3);
                messagePresenter.examineJoinInfoById(appMessageBean1);
                ToastUtils.toast(mContext, "已拒绝对方加入圈子");
                // The page closes right after the request is sent; nothing in this class waits for
                // the presenter's reply to the decision.
                JoinQuanZiSHActivity.this.finish();
                break;
            case R.id.tv_ty:
                AppMessageBean appMessageBean2 = new AppMessageBean();
                appMessageBean2.setJoinId(joinId);
                // tv_ty sends isExamine 2 together with the approval toast.
                appMessageBean2.setIsExamine(2);
                messagePresenter.examineJoinInfoById(appMessageBean2);
                ToastUtils.toast(mContext, "已通过对方的加入申请");
                JoinQuanZiSHActivity.this.finish();
                break;
        }
    }
}
