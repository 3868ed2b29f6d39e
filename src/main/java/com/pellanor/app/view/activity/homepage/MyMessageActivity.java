/*
 * Shows two message boxes, one filled from the system-message fields and one from the
 * activity-message fields of a MessageCountAndTimeBean. Each time the screen resumes, it asks
 * AppMessagePresenter for the counts, times and latest titles. getAppMessageCountAndTimeSuccess
 * then writes them into the boxes and hides the count badge of any box whose count is zero.
 * Tapping a box opens MessageDetailActivity with an integer under "chooseType" that tells it which
 * box was tapped; the back arrow and the header both close the screen. initViewsAndEvents must
 * have found the views before the first count reply arrives, since that callback writes straight
 * into them.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.pellanor.app.view.adapter.homepage.MessageRecyclerAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of AppMessageContract, so the presenter reports its results by calling the
 * Success and Fail methods below.
 */
public class MyMessageActivity extends BaseMvpActivity implements AppMessageContract.View, View.OnClickListener, XRecyclerView.LoadingListener{

    private HeaderView mHeaderView;
    private XRecyclerView mMessageRecyclerView;
    private MessageRecyclerAdapter mMessageAdapter;
    private TextView tv_hd_gaishu,tv_xt_gaishu;
    private TextView tv_xt_num,tv_hd_num;
    private TextView tv_hd_time,tv_xt_time;
    private LinearLayout ll_xt_box,ll_hd_box;
    /**
     * Created in registePresenter and used directly by onResume.
     */
    private AppMessagePresenter appMessagePresenter;
    private TextView tv_title;

    List<AppMessageListBean.MessageIPageBean.RecordsBean> hdList=new ArrayList<>();//1
    List<AppMessageListBean.MessageIPageBean.RecordsBean> xtList=new ArrayList<>();//5
    private  int pageNum=1;
    private int chooseType=-1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_message;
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
        return STATE_BAR_STYLE_WHITE;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views must be looked up first, because initAdapter sets the adapter and loading listener
        // on mMessageRecyclerView, which is found here.
        initViews();
        initAdapter();
    }

    private void initViews() {
        mHeaderView = findViewById(R.id.header_view);
        mMessageRecyclerView = findViewById(R.id.recycler_message);
        tv_hd_gaishu=findViewById(R.id.tv_hd_gaishu);
        tv_xt_gaishu=findViewById(R.id.tv_xt_gaishu);
        tv_xt_num=findViewById(R.id.tv_xt_num);
        tv_hd_num=findViewById(R.id.tv_hd_num);

        tv_hd_time=findViewById(R.id.tv_hd_time);
        tv_xt_time=findViewById(R.id.tv_xt_time);

        ll_xt_box=findViewById(R.id.ll_xt_box);
        ll_hd_box=findViewById(R.id.ll_hd_box);

        ll_hd_box.setOnClickListener(this);
        ll_xt_box.setOnClickListener(this);
        ((ImageView) findViewById(R.id.left_iv)).setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        // The header shows the my_xtmessage string, and its callback closes the screen, just like
        // the left_iv arrow in onClick.
        mHeaderView.setListener(R.string.my_xtmessage, view -> finish());
    }

    private void initAdapter() {
        mMessageAdapter = new MessageRecyclerAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMessageRecyclerView.setLayoutManager(linearLayoutManager);
        mMessageRecyclerView.setAdapter(mMessageAdapter);

        mMessageRecyclerView.setLoadingListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from MessageDetailActivity, so the counts are
        // fetched again each time. It needs appMessagePresenter to have been set by
        // registePresenter already; a fresh empty KongBean is sent as the request.
        appMessagePresenter.getAppMessageCountAndTime(new KongBean());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is stored in appMessagePresenter for onResume; the method itself returns
        // null.
        appMessagePresenter=new AppMessagePresenter(mContext,this);
        return null;
    }

    @Override
    public void getAppMessageListSuccess(AppMessageListBean bean) {

    }

    @Override
    public void getAppMessageListFail(String errorMsg) {

    }

    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {
        // A null reply changes nothing, so the boxes keep whatever text and visibility they had
        // before.
        if (bean!=null){
            tv_xt_time.setText(bean.getSystemMessageTime());
            // Appending "" turns the int into a String, so setText takes the CharSequence overload
            // rather than treating the count as a string resource id; a count of 3 shows as "3".
            tv_xt_num.setText(bean.getSystemMessageCount()+"");
            tv_xt_gaishu.setText(bean.getSystemMessageTitle());

            tv_hd_time.setText(bean.getActivityMessageTime());
            tv_hd_num.setText(bean.getActivityMessageCount()+"");
            tv_hd_gaishu.setText(bean.getActivityMessageTitle());

            // This check runs after the title was set above, so a zero count overwrites that title
            // with the fixed placeholder and hides the badge. Any other count makes the badge
            // visible again, which matters because the same views are refilled on every resume.
            if (bean.getSystemMessageCount()==0){
                tv_xt_num.setVisibility(View.GONE);
                tv_xt_gaishu.setText("暂无最新消息");
            }else {
                tv_xt_num.setVisibility(View.VISIBLE);
            }


            // The activity box follows the same rule, checked on its own count and independently
            // of the system box.
            if (bean.getActivityMessageCount()==0){
                tv_hd_num.setVisibility(View.GONE);
                tv_hd_gaishu.setText("暂无最新消息");
            }else {
                tv_hd_num.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getAppMessageCountAndTimeFail(String errorMsg) {

    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public void readAllMessageFail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_xt_box:
                Bundle bundle=new Bundle();
                // The xt box sends 5 under "chooseType" and the hd box below sends 1, so the
                // detail screen receives a different value for each box.
                bundle.putInt("chooseType",5);
                readyGo(MessageDetailActivity.class,bundle);

                break;

            case R.id.ll_hd_box:
                // This reuses the bundle variable declared in the case above, since all cases
                // share one switch scope; a new Bundle is still created, so the two cases never
                // share extras.
                bundle=new Bundle();
                bundle.putInt("chooseType",1);
                readyGo(MessageDetailActivity.class,bundle);

                break;

            case R.id.left_iv:
                finish();

                break;

        }
    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> bean) {

    }

    @Override
    public void helpInfoListFail(String errorMsg) {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean bean) {

    }


}
