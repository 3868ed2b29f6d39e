/*
 * Shows the help list. initViewsAndEvents sets up the header and asks the AppMessagePresenter for
 * the help entries, sending an empty KongBean. It then binds a vertical RecyclerView to a
 * HelpAdapter. The presenter answers through helpInfoListSuccess, which hands the list to the
 * adapter and redraws it; the other AppMessageContract callbacks and the item click have empty
 * bodies. initViewsAndEvents uses the presenter field, so registePresenter must run first.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.view.adapter.mine.HelpAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.List;

/**
 * <pre>
 *     desc   :帮助页面
 * </pre>
 */
public class HelpActivity extends BaseMvpActivity implements AppMessageContract.View, OnItemClickListener {
    /**
     * Set in registePresenter. That method returns null, so this field is the activity's only
     * handle on the presenter.
     */
    private AppMessagePresenter presenter;
    /**
     * Created in initViewsAndEvents; helpInfoListSuccess pushes the loaded entries into it.
     */
    private HelpAdapter helpAdapter;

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
        return R.layout.activity_help;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        HeaderView headView = (HeaderView)findViewById(R.id.header_view);
        // The header's back action closes the page.
        headView.setListener(R.string.help, v -> HelpActivity.this.finish());

        // The request needs no parameters, so an empty KongBean is sent. The result comes back
        // through helpInfoListSuccess or helpInfoListFail.
        presenter.helpInfoList(new KongBean());

        //绑定数据和适配器
        RecyclerView lv_list = findViewById(R.id.lv_list);
        helpAdapter = new HelpAdapter(mContext);
        // The default LinearLayoutManager lays the entries out in one vertical scrolling column.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        lv_list.setAdapter(helpAdapter);
        lv_list.setLayoutManager(manager);
        // Row clicks are delivered to this activity's onItemClick.
        helpAdapter.setOnItemClickListener(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        presenter = new AppMessagePresenter(mContext, this);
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
    public void onItemClick(View view, int position) {

    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> message) {
        // A null list leaves the adapter's current rows as they are. A non-null list, even an
        // empty one, replaces them, and notifyDataSetChanged then redraws every row.
        if (message != null) {
            helpAdapter.setmList(message);
            helpAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void helpInfoListFail(String msg) {

    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
