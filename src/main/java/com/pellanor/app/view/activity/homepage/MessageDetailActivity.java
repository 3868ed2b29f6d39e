/*
 * Lists app messages of one category, chosen by the "chooseType" extra, with pull-to-refresh and
 * load-more paging in pages of 10. initViewsAndEvents asks the presenter for page 1 and asks it to
 * mark the whole category read. The presenter answers through getAppMessageListSuccess or
 * getAppMessageListFail, which merge records into mList and keep pageNum in step with what was
 * loaded. onRefresh and onLoadMore go back through the same request, and a tapped record opens a
 * detail screen chosen from its type fields.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.request.AppMessageBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.mine.JoinQuanZiSHActivity;
import com.pellanor.app.view.adapter.homepage.MessageRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseMvpActivity implements AppMessageContract.View, XRecyclerView.LoadingListener,OnItemClickListener, MessageRecyclerAdapter.LoadedCallBack {
    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    /**
     * Creates the presenter and stores it in appMessagePresenter, which every request on this
     * screen goes through; the base class gets null back.
     */
    @Override
    protected BasePresenter registePresenter() {
        appMessagePresenter=new AppMessagePresenter(mContext,this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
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
    protected void getBundleExtras(Bundle extras) {
        // A missing key gives 0, so no title branch matches and the list request asks for category
        // 0.
        chooseType=extras.getInt("chooseType");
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    private AppMessagePresenter appMessagePresenter;
    private XRecyclerView mMessageRecyclerView;
    private MessageRecyclerAdapter mMessageAdapter;
    /**
     * Last page requested: onLoadMore raises it before asking, getAppMessageListFail lowers it
     * back, and onRefresh resets it to 1.
     */
    private int pageNum = 1;
    private int chooseType;
    /**
     * All records shown so far, handed to the adapter as its data; the click handler indexes into
     * it by the clicked position.
     */
    List<AppMessageListBean.MessageIPageBean.RecordsBean> mList=new ArrayList<>();
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mMessageRecyclerView = findViewById(R.id.recycler_message);
        mMessageAdapter = new MessageRecyclerAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMessageRecyclerView.setLayoutManager(linearLayoutManager);
        mMessageRecyclerView.setAdapter(mMessageAdapter);
        mMessageRecyclerView.setLoadingListener(this);
        appMessagePresenter.getAppMessageList(new AppMessageBean(1,10,chooseType));//1是活动通知，5是组织加入通知
        appMessagePresenter.readAllMessage(new AppMessageBean(chooseType));
        // Only types 1 and 5 set a title here; any other value leaves the title unset by this
        // method.
        if (chooseType==1){
            initTitleLeftIVAndMidTv(R.string.my_hdmessage);
        }else if (chooseType==5){
            initTitleLeftIVAndMidTv(R.string.my_xtmessage);
        }
        mMessageAdapter.setOnItemClickListener(this);
        mMessageAdapter.setOnLoadedCallBack(this);
    }


    @Override
    public void getAppMessageListSuccess(AppMessageListBean bean) {
        // Both indicators are stopped on every reply, because one callback serves both refresh and
        // load-more.
        mMessageRecyclerView.refreshComplete();
        mMessageRecyclerView.loadMoreComplete();
        if (bean!=null){
            AppMessageListBean.MessageIPageBean messageIPage = bean.getMessageIPage();
            messageIPage.getTotal();
            List<AppMessageListBean.MessageIPageBean.RecordsBean> records = messageIPage.getRecords();
            if (records.size()>0) {
                // A first page replaces the list and later pages append, e.g. pageNum 3 with 10
                // records grows a 20-item list to 30; a page with no records leaves mList and
                // pageNum unchanged.
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(records);
                mMessageAdapter.setmList(mList);
                mMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getAppMessageListFail(String msg) {
        mMessageRecyclerView.refreshComplete();
        mMessageRecyclerView.loadMoreComplete();
        // Undoes onLoadMore's increment so the next load-more asks for the same page again: 2
        // becomes 3 on load-more and goes back to 2 on failure; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public void readAllMessageFail() {

    }

    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {

    }

    @Override
    public void getAppMessageCountAndTimeFail(String msg) {

    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> list) {

    }

    @Override
    public void helpInfoListFail(String msg) {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean bean) {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear mList before adding the fresh first page.
        pageNum = 1;
        appMessagePresenter.getAppMessageList(new AppMessageBean(1,10,chooseType));//1是活动通知，5是组织加入通知
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the success handler sees a value above 1 and appends.
        pageNum++;
        appMessagePresenter.getAppMessageList(new AppMessageBean(pageNum,10,chooseType));//1是活动通知，5是组织加入通知
    }

    @Override
    public void onItemClick(View view, int position) {
        if (chooseType==1){
            //活动消息
            if (mList.get(position).getReadState()!=1) {
                appMessagePresenter.getAppMessageInfo(new AppMessageBean(mList.get(position).getId()));
                mList.get(position).setReadState(1);
                mMessageAdapter.notifyDataSetChanged();
            }
            Bundle bundle = new Bundle();
            int targetId = mList.get(position).getTargetId();
            //活动列表跳转到详情页
            if (mList.get(position).getTargetType()==1 && mList.get(position).getActivityType() ==1){
                bundle.putInt("key_event_activity_id", targetId);
                readyGo(ActivityDetailActivity.class,bundle);
            }else if (mList.get(position).getTargetType()==1 && mList.get(position).getActivityType() ==2){
                bundle.putInt("key_event_activity_id", targetId);
                readyGo(EventDetailActivity.class,bundle);
            }//跳转到其他的待写
        }else if (chooseType==5){
            // Type 5 opens the join screen only for targetType 6 records whose userId differs from
            // the userId in the attached join info, passing targetId as "joinId".
            if (mList.get(position).getTargetType()==6 &&
                    mList.get(position).getUserId()!=
                            mList.get(position).getUserGroupJoinInfo().getUserId() ){
                Bundle bundle = new Bundle();
                bundle.putInt("joinId", mList.get(position).getTargetId());
                readyGo(JoinQuanZiSHActivity.class,bundle);
            }
        }

    }

    @Override
    public void loaded(int id) {
        // Adapter callback carrying a record id; sends the same presenter call as the unread-click
        // path.
        appMessagePresenter.getAppMessageInfo(new AppMessageBean(id));
    }
}
