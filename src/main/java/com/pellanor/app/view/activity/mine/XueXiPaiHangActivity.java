/*
 * Shows a paged leaderboard of three kinds (activity count, course count, certificate count) over
 * four time ranges, with a header holding the current user's rank, count, name and avatar. Tab
 * clicks set paihangType and time chips set timeType. Those clicks, pull-to-refresh and load-more
 * each send a XueXiPaiHangBean(page, 10, timeType) to the presenter method that matches
 * paihangType. The contract's view callbacks then append the returned rows to mList, or replace
 * them when mPageNum is 1, and hand the list to the adapter. mPageNum, paihangType and timeType
 * are shared by the listeners and the callbacks, so each request reads them at the moment it is
 * sent. The first request, at the end of initViewsAndEvents, relies on presenter already having
 * been set by registePresenter.
 */
package com.pellanor.app.view.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.XueXiPaiHangListBean;
import com.pellanor.app.model.bean.api.request.XueXiPaiHangBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.XueXiPaiHangContract;
import com.pellanor.app.presenter.request.presenter.mine.XueXiPaiHangPresenter;
import com.pellanor.app.view.adapter.mine.XueXiPaiHangAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button, the time chips and the ranking tabs, and as
 * the contract view that receives ranking results.
 */
public class XueXiPaiHangActivity extends BaseMvpActivity implements View.OnClickListener, XueXiPaiHangContract.View {
    private SmartRefreshLayout mRefreshTool;
    private ImageView iv_data;
    private RecyclerView xrv_phb;
    private XueXiPaiHangAdapter xueXiPaiHangAdapter;
    private XueXiPaiHangPresenter presenter;
    private CircleImageView civ_head;

    private TextView tv_name,
            tv_mingci,
            tv_num,
            tv_num_name;

    /**
     * Rows per page, sent with every request; load-more asks for the next block of this size.
     */
    private  final int pageSize = 10;
    /**
     * 1-based page index; the value 1 tells the success callback to replace mList rather than
     * append to it.
     */
    private  int mPageNum = 1;
    /**
     * Rows gathered across pages; the adapter is given this same list each time results arrive.
     */
    List<XueXiPaiHangListBean.RanksBean> mList = new ArrayList<>();

    /**
     * Time range index 0..3, set by changeData from tv_1..tv_4 and sent as the bean's third
     * argument.
     */
    private int timeType = 0;
    private int paihangType = 0; //排行榜类型0==考生活动参与数1==考生选课数量2==证书任务数量
    private  RelativeLayout course_type_tab_parent1,course_type_tab_parent2,course_type_tab_parent3;
    private  TextView course_type_tab1,course_type_tab2,course_type_tab3;
    private TextView tv_1,tv_2,tv_3,tv_4;
    /**
     * Label ids 0, 1 and 2 match the paihangType values of the three tabs.
     */
    private ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_xue_xi_pai_hang;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        View view = findViewById(R.id.place_holder);
        // Sizes the placeholder view to the status bar height so the layout content starts below
        // the status bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        view.setLayoutParams(rlp);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);

        xrv_phb = findViewById(R.id.xrv_phb);
        xueXiPaiHangAdapter = new XueXiPaiHangAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_phb.setLayoutManager(manager);
        xrv_phb.setAdapter(xueXiPaiHangAdapter);

        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        // Gives the avatar a 6-pixel white ring.
        civ_head.setBorderWidth(6);
        civ_head.setBorderColor(Color.WHITE);

        tv_mingci = findViewById(R.id.tv_mingci);
        tv_num = findViewById(R.id.tv_num);
        tv_num_name = findViewById(R.id.tv_num_name);

        tv_name = findViewById(R.id.tv_name);
        // Name and avatar come from the locally stored user until a ranking response overwrites
        // them with the server's myrank values.
        tv_name.setText(UserController.getCurrentUserInfo().getNickname());

        GlideUtils.load(mContext, UserController.getCurrentUserInfo().getHeadImg(), civ_head, R.drawable.default_header_img_2);
        // 刷新回调
        mRefreshTool = (SmartRefreshLayout)findViewById(R.id.refresh_tool);
        // Both branches choose the presenter call by paihangType; any value other than 0, 1 or 2
        // sends nothing.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request; getActivityRankingFail steps it back if
                // this load fails.
                mPageNum++;
                if(paihangType == 0){
                    presenter.getActivityRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }else if(paihangType == 1){
                    presenter.getCourseRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }else if(paihangType == 2){
                    presenter.getCertificaterRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear mList before adding the new
                // rows.
                mPageNum = 1;
                if(paihangType == 0){
                    presenter.getActivityRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }else if(paihangType == 1){
                    presenter.getCourseRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }else if(paihangType == 2){
                    presenter.getCertificaterRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
                }
            }
        });
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        iv_data = findViewById(R.id.iv_data);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);

        labels.add(new GeneralLabelAdapter.Label("活动达人榜", 0));
        labels.add(new GeneralLabelAdapter.Label("课堂学霸榜", 1));
        labels.add(new GeneralLabelAdapter.Label("证书收集榜", 2));

        course_type_tab_parent1 = findViewById(R.id.course_type_tab_parent1);
        course_type_tab_parent2 = findViewById(R.id.course_type_tab_parent2);
        course_type_tab_parent3 = findViewById(R.id.course_type_tab_parent3);

        course_type_tab1 = findViewById(R.id.course_type_tab1);
        course_type_tab2 = findViewById(R.id.course_type_tab2);
        course_type_tab3 = findViewById(R.id.course_type_tab3);

        course_type_tab_parent1.setOnClickListener(this);
        course_type_tab_parent2.setOnClickListener(this);
        course_type_tab_parent3.setOnClickListener(this);

        // The first tab starts bold to match the default paihangType of 0.
        course_type_tab1.getPaint().setFakeBoldText(true);

        // Initial load uses the activity ranking, page 1, time range 0.
        presenter.getActivityRanking(new XueXiPaiHangBean(mPageNum, pageSize,timeType));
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in this field, and every request in the class goes through it.
        presenter = new XueXiPaiHangPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Each time chip passes its index 0..3 to changeData, which becomes timeType.
            case R.id.tv_1:
                changeData(0);
                break;
            case R.id.tv_2:
                changeData(1);
                break;
            case R.id.tv_3:
                changeData(2);
                break;
            case R.id.tv_4:
                changeData(3);
                break;
            // paihangType is set before autoRefresh, so the onRefresh callback above resets the
            // page to 1 and requests the ranking for the new tab; the adapter is also switched to
            // the new type.
            case R.id.course_type_tab_parent1:
                mPageNum = 1;
                paihangType = 0;
                tv_num_name.setText("活动数");
                mRefreshTool.autoRefresh();
                xueXiPaiHangAdapter.setType(paihangType);
                // Selected tab gets dark bold text and the indicator background; the other two get
                // gray plain text and no background.
                course_type_tab1.setTextColor(Color.parseColor("#130000"));
                course_type_tab2.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab3.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab_parent1.setBackground(getDrawable(R.drawable.shape_left_indicator));
                course_type_tab_parent2.setBackground(null);
                course_type_tab_parent3.setBackground(null);
                course_type_tab1.getPaint().setFakeBoldText(true);
                course_type_tab2.getPaint().setFakeBoldText(false);
                course_type_tab3.getPaint().setFakeBoldText(false);
                break;
            case R.id.course_type_tab_parent2:
                // No page reset here; onRefresh, triggered by autoRefresh, sets mPageNum back to
                // 1.
                paihangType = 1;
                tv_num_name.setText("课程数");
                mRefreshTool.autoRefresh();
                xueXiPaiHangAdapter.setType(paihangType);
                course_type_tab1.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab2.setTextColor(Color.parseColor("#130000"));
                course_type_tab3.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab_parent1.setBackground(null);
                course_type_tab_parent2.setBackground(getDrawable(R.drawable.shape_left_indicator));
                course_type_tab_parent3.setBackground(null);
                course_type_tab1.getPaint().setFakeBoldText(false);
                course_type_tab2.getPaint().setFakeBoldText(true);
                course_type_tab3.getPaint().setFakeBoldText(false);
                break;
            case R.id.course_type_tab_parent3:
                paihangType = 2;
                tv_num_name.setText("证书数");
                mRefreshTool.autoRefresh();
                xueXiPaiHangAdapter.setType(paihangType);
                course_type_tab1.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab2.setTextColor(Color.parseColor("#BDBDBD"));
                course_type_tab3.setTextColor(Color.parseColor("#130000"));
                course_type_tab_parent1.setBackground(null);
                course_type_tab_parent2.setBackground(null);
                course_type_tab_parent3.setBackground(getDrawable(R.drawable.shape_left_indicator));
                course_type_tab1.getPaint().setFakeBoldText(false);
                course_type_tab2.getPaint().setFakeBoldText(false);
                course_type_tab3.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Swaps the header image to match the tag, stores the tag as timeType and fetches page 1 of
     * the current ranking straight away, without the refresh animation. For example, tag 2 while
     * the second tab is selected sends getCourseRanking(new XueXiPaiHangBean(1, 10, 2)). A tag
     * outside 0..3 leaves the image unchanged but still becomes timeType.
     */
    private void changeData(int tag) {
        if (tag == 0) {
            iv_data.setImageResource(R.drawable.xxpl_1);
        } else if (tag == 1) {
            iv_data.setImageResource(R.drawable.xxpl_2);
        } else if (tag == 2) {
            iv_data.setImageResource(R.drawable.xxpl_3);
        } else if (tag == 3) {
            iv_data.setImageResource(R.drawable.xxpl_4);
        }
        timeType = tag;
        // Page 1 is what makes the success callback replace the old rows instead of appending to
        // them.
        mPageNum = 1;
        if(paihangType == 0){
            presenter.getActivityRanking(new XueXiPaiHangBean(1, pageSize,timeType));
        }else if(paihangType == 1){
            presenter.getCourseRanking(new XueXiPaiHangBean(1, pageSize,timeType));
        }else if(paihangType == 2){
            presenter.getCertificaterRanking(new XueXiPaiHangBean(1, pageSize,timeType));
        }
    }


    /**
     * Stops both the refresh and load-more indicators whichever one started the request, refreshes
     * the header from myrank, then merges the rows. For example, page 1 with 10 rows followed by
     * page 2 with 10 rows gives 20 rows in mList. A null response only stops the indicators.
     */
    @Override
    public void getActivityRankingSuccess(XueXiPaiHangListBean xueXiPaiHangListBean) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if(xueXiPaiHangListBean != null){
            XueXiPaiHangListBean.MyrankBean myrankBean = xueXiPaiHangListBean.getMyrank();
            // Rank position and count are numbers on the bean and are turned into text for
            // display.
            tv_mingci.setText(String.valueOf(myrankBean.getRownum()));
            tv_num.setText(String.valueOf(myrankBean.getNum()));
            tv_name.setText(myrankBean.getNickname());
            GlideUtils.load(mContext, myrankBean.getHeadUrl(), civ_head, R.drawable.default_header_img_2);

            List<XueXiPaiHangListBean.RanksBean> ranksBeanList = xueXiPaiHangListBean.getRanks();
            // Page 1 comes from a refresh, a tab change or a time change, so earlier rows are
            // dropped to avoid mixing results from different queries.
            if(mPageNum == 1){
                mList.clear();
            }
            mList.addAll(ranksBeanList);
            // Hands over the same list each time and redraws every row.
            xueXiPaiHangAdapter.setmList(mList);
            xueXiPaiHangAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getActivityRankingFail(String msg) {
        // A failed load-more steps the page back and keeps the earlier pages; any other failed
        // request empties the whole list.
        if (mPageNum > 1) {
            mPageNum--;
        } else {
            mList.clear();
        }
        // Redraws after a possible clear, then stops both indicators so neither the header nor the
        // footer keeps spinning.
        xueXiPaiHangAdapter.notifyDataSetChanged();
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
    }
}
