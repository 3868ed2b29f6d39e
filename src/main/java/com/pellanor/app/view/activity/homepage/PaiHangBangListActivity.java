/*
 * Shows a ranking list in one of two modes, chosen by the flag extra. In mode 0 it shows three
 * tabs and loads a paged experience list, switching the requested list id as the user changes
 * tabs. In any other mode it shows one tab and loads a ranking list. Both presenter callbacks
 * replace the contents of a local list and pass it to one shared adapter, which was also given the
 * flag. Every request asks for page pageNum with 10 items.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;
import com.pellanor.app.presenter.request.contract.ShaoNianBangContract;
import com.pellanor.app.presenter.request.presenter.ShaoNianBangPresenter;
import com.pellanor.app.view.adapter.homepage.PaiHangBangListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PaiHangBangListActivity extends BaseMvpActivity implements View.OnClickListener,ShaoNianBangContract.View{

    /**
     * One adapter serves both modes; it receives either setSnbList or setXybList, depending on
     * which request answered.
     */
    private PaiHangBangListAdapter snbAdapter;
    private ShaoNianBangPresenter presenter;
    private int flag = -1;//0：少年体验排行榜 1：校园榜
    /**
     * Never advanced in this class, so every request fetches only the first page.
     */
    private int pageNum = 1;

    /**
     * Reused across responses: it is cleared and refilled in place, then passed to the adapter
     * again.
     */
    List<ShaoNiaoBangBean.RecordsBean> snbList = new ArrayList<>();
    List<RankingListBean.RanksBean> xybList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pai_hang_bang_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        TabLayout tabLayout = findViewById(R.id.tab_phb);
        RecyclerView rv_list = findViewById(R.id.rv_phb);
        // The adapter receives the current flag, the same value that picks the header image and
        // tabs below.
        snbAdapter = new PaiHangBangListAdapter(mContext,flag);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(snbAdapter);

        ImageView ivBack = findViewById(R.id.left_iv);
        ivBack.setOnClickListener(this);

        ImageView ivTopImg = findViewById(R.id.iv_top_img);
        if(flag == 0){
            ivTopImg.setImageResource(R.drawable.phb_list1);
            tabLayout.addTab(tabLayout.newTab().setText("cosplay大赛"));
            tabLayout.addTab(tabLayout.newTab().setText("花式运动会"));
            tabLayout.addTab(tabLayout.newTab().setText("母亲节"));
            // TabLayout selects the first tab automatically when it is added, but the listener is
            // attached only afterwards, so the first tab's list (id 176) has to be requested
            // explicitly here.
            PageNumAndSizeBean requestBody = new PageNumAndSizeBean();
            requestBody.setPagenum(pageNum);
            requestBody.setPagesize(10);
            requestBody.setId(176);
            presenter.getExperienceList(requestBody);
        }else {
            // Any flag other than 0, not only 1, lands in this branch.
            ivTopImg.setImageResource(R.drawable.phb_list2);
            tabLayout.addTab(tabLayout.newTab().setText("活跃度"));
            presenter.getRankingList(new PageNumAndSize2Bean(pageNum,10,1));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position picks the list id: 0 gives 176, 1 gives 177, and any later
                // position gives 178. For example, tapping the third tab requests page 1, size 10,
                // id 178.
                int position = tab.getPosition();
                if(position ==0){
                    PageNumAndSizeBean requestBody = new PageNumAndSizeBean();
                    requestBody.setPagenum(pageNum);
                    requestBody.setPagesize(10);
                    requestBody.setId(176);
                    presenter.getExperienceList(requestBody);
                }else if(position ==1){
                    PageNumAndSizeBean requestBody = new PageNumAndSizeBean();
                    requestBody.setPagenum(pageNum);
                    requestBody.setPagesize(10);
                    requestBody.setId(177);
                    presenter.getExperienceList(requestBody);
                }else {
                    PageNumAndSizeBean requestBody = new PageNumAndSizeBean();
                    requestBody.setPagenum(pageNum);
                    requestBody.setPagesize(10);
                    requestBody.setId(178);
                    presenter.getExperienceList(requestBody);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping it again does not reload the
            // list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected BasePresenter registePresenter() {
        presenter = new ShaoNianBangPresenter(mContext,this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, so a launch without flag opens the
        // three-tab mode.
        flag = extras.getInt("flag");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    public void getExperienceListSuccess(ShaoNiaoBangBean bean) {
        if(bean != null){
            List<ShaoNiaoBangBean.RecordsBean> records = bean.getRecords();
            // Clearing before adding makes each response replace, rather than append to, the rows
            // already shown.
            snbList.clear();
            snbList.addAll(records);
            snbAdapter.setSnbList(snbList);
            snbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures are ignored, leaving the previous rows on screen.
     */
    @Override
    public void getExperienceListFail(String errorText) {

    }

    @Override
    public void getRankingListSuccess(RankingListBean bean) {
        if(bean != null){
            List<RankingListBean.RanksBean> ranks = bean.getRanks();
            xybList.clear();
            xybList.addAll(ranks);
            snbAdapter.setXybList(xybList);
            snbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ranking failures are ignored in the same way, so the last loaded ranks remain visible.
     */
    @Override
    public void getRankingListFail(String errorText) {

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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
