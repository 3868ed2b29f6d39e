/*
 * Shows one group's header (avatar, title, member count, description) above five tabbed fragments
 * that all receive the same groupId, and lets the user join, leave, search within or publish to
 * the group. initViewsAndEvents builds the tabs, requests the group details and prepares a
 * leave-confirmation dialog; groupInfoDetialSuccess stores the reply in infoBean and sets the join
 * label from getIsExamine and isIsJoin. The join button, the dialog and the returned apply screen
 * then change infoBean's join value locally and relabel the button, sending the matching request
 * through presenter. groupId must come from getBundleExtras before initViewsAndEvents, since both
 * the fragment arguments and the detail request use it.
 */
package com.pellanor.app.view.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.RequestJTQuanZi;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.homepage.SearchQuanZiActivity;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.fragment.mine.QuanZiDetailDKFragment;
import com.pellanor.app.view.fragment.mine.QuanZiDetailRMFragment;
import com.pellanor.app.view.fragment.mine.QuanZiDetailSSFragment;
import com.pellanor.app.view.fragment.mine.QuanZiDetailTPFragment;
import com.pellanor.app.view.fragment.mine.QuanZiDetailZHFragment;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuanZiDetailActivity extends BaseMvpActivity implements
        View.OnClickListener, MyQuanZiListContract.View {
    private TabLayout mTabLayout;
    /**
     * Parallel to fragmentList by index: title i labels fragment i in FragmentViewPagerAdapter.
     */
    private String[] titleList;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView tv_join;
    private MyQuanZiListPresenter presenter;
    private ImageView iv_bg;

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
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quan_zi_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mTabLayout = (TabLayout) findViewById(R.id.tab_page);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        titleList = new String[]{"综合", "实时", "热门", "投票", "打卡"};
        fragmentList.add(new QuanZiDetailZHFragment());
        fragmentList.add(new QuanZiDetailSSFragment());
        fragmentList.add(new QuanZiDetailRMFragment());
        fragmentList.add(new QuanZiDetailTPFragment());
        fragmentList.add(new QuanZiDetailDKFragment());
        // One Bundle instance is given to all five fragments, each reading the same groupId from
        // it.
        Bundle bundle = new Bundle();
        bundle.putInt("groupId",groupId);
        for (int i = 0;i < fragmentList.size();i++){
            fragmentList.get(i).setArguments(bundle);
        }
        // A limit equal to the page count keeps all five fragments alive instead of recreating
        // them when swiping.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).select();
        findViewById(R.id.iv_fabu).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_back2).setOnClickListener(this);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // infoBean stays null until this request succeeds; the publish and join handlers ignore
        // taps until then.
        presenter.groupInfoDetial(new RequestJTQuanZi(groupId,""));
        civ_mine_head = (CircleImageView) findViewById(R.id.civ_mine_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_js = (TextView) findViewById(R.id.tv_js);
        tv_join = (TextView) findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);
        RelativeLayout title_lt = (RelativeLayout) findViewById(R.id.title_lt);
        RelativeLayout title_lt2 = (RelativeLayout) findViewById(R.id.title_lt2);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        Toolbar toolbaretail = (Toolbar) findViewById(R.id.toolbaretail);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and grows more negative as it
                // collapses; at -200 title_lt shows over a transparent toolbar, while at -400
                // title_lt2 shows on a white toolbar.
                if (i >= -350){
                    title_lt2.setVisibility(View.GONE);
                    title_lt.setVisibility(View.VISIBLE);
                    toolbaretail.setBackground(null);
                }else {
                    title_lt2.setVisibility(View.VISIBLE);
                    title_lt.setVisibility(View.GONE);
                    toolbaretail.setBackgroundResource(R.color.white);
                }
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(this);
        // Built once here and only shown from the tv_join handler after infoBean has passed its
        // null check, which the positive button relies on.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.dialogNoBg);
        builder.setTitle("是否确认退出圈子？");
        builder.setCancelable(true);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The creator, whose user id equals infoBean's userId, is stopped with a toast and
                // the dialog stays open.
                if (UserController.getCurrentUserInfo().getUserId() == infoBean.getUserId()){
                    ToastUtils.toast(mContext,"你是当前圈子的创建者，无法退出");
                    return;
                }
                // The leave request is sent and the label and isIsJoin are reset to the not-joined
                // state at once, without waiting for the reply.
                presenter.signOutGroup(new RequestJTQuanZi(groupId,""));
                tv_join.setText("+ 加入");
                infoBean.setIsJoin(0);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog = builder.create();
    }
    private AlertDialog dialog;
    @Override
    protected BasePresenter registePresenter() {
        presenter = new MyQuanZiListPresenter(mContext,this);
        return null;
    }

    private int groupId;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when "groupId" is missing, and that 0 then flows to the fragments,
        // the detail request and every join or leave request.
        groupId = extras.getInt("groupId");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
            case R.id.iv_back2:
                finish();
                break;
            case R.id.iv_fabu:
                if(!UserController.isLogin()){
                    showGoLogin();
                    return;
                }
                if (infoBean == null){
                    return;
                }
                // A group under review blocks publishing; otherwise only a join value of 2 opens
                // FaBuQuanZiActivity, with a null GroupBean, the group's id and its title.
                if (infoBean.getIsExamine() == 1){
                    ToastUtils.toast(mContext,"圈子正在审核中");
                    return;
                }
                if (infoBean.isIsJoin() == 2){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GroupBean",null);
                    bundle.putInt("GroupUpId",infoBean.getId());
                    bundle.putString("Title",infoBean.getTitle());
                    readyGo(FaBuQuanZiActivity.class,bundle);
                }else {
                    ToastUtils.toast(mContext,"请先加入圈子");
                }
                break;
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                // Search is opened with qzSearchType 2 and this groupId.
                bundle.putInt("qzSearchType",2);
                bundle.putInt("groupId",groupId);
                readyGo(SearchQuanZiActivity.class,bundle);
                break;
            case R.id.tv_join:
                if(!UserController.isLogin()){
                    showGoLogin();
                    return;
                }
                if (infoBean == null){
                    return;
                }
                if (infoBean.getIsExamine() == 1){
                    ToastUtils.toast(mContext,"圈子正在审核中");
                    return;
                }else if (infoBean.isIsJoin() == 2){
                    dialog.show();
                }else {
                    // When getIsOpen is 1 the join is applied locally to 2 and the request sent
                    // immediately; otherwise the apply screen opens with request code 777,
                    // answered in onActivityResult.
                    if (infoBean.getIsOpen() == 1) {
                        infoBean.setIsJoin(2);
                        tv_join.setText("已加入");
                        presenter.joinGroup(new RequestJTQuanZi(groupId, ""));
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("groupId",groupId);
                        readyGoForResult(JoinQuanZiSQActivity.class,777,bundle1);
                    }
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Header views filled only by groupInfoDetialSuccess; they keep their layout defaults until
     * then.
     */
    private TextView tv_title,tv_name,tv_js,tv_sign;
    CircleImageView civ_mine_head;
    @Override
    public void getMyInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getMyInfoFail(String eMsg) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean detailBean) {
        // A null reply leaves infoBean untouched, so the publish and join handlers keep ignoring
        // taps.
        if (detailBean != null){
            infoBean = detailBean;
            GlideUtils.load(mContext,detailBean.getHeadImg(),civ_mine_head);
            tv_name.setText(detailBean.getTitle());
            tv_title.setText(detailBean.getTitle());
            // For example, getPeopleNum of 12 shows "12人加入".
            tv_sign.setText(detailBean.getPeopleNum() + "人加入");
            tv_js.setText(detailBean.getDescription());
            // The review state wins over the join state; join values other than 0, 1 and 2 leave
            // the label as it was.
            if (detailBean.getIsExamine() == 1){
                tv_join.setText("圈子正在审核中");
            }else if (detailBean.isIsJoin() == 0){
                tv_join.setText("+ 加入");
            }else if (detailBean.isIsJoin() == 1){
                tv_join.setText("审核中");
            }else if (detailBean.isIsJoin() == 2){
                tv_join.setText("已加入");
            }else if (detailBean.isIsJoin() == 0){
                tv_join.setText("+ 加入");
            }
        }
    }

    @Override
    public void groupInfoDetialFail(String eMsg) {

    }

    /**
     * Set only by groupInfoDetialSuccess and afterwards mutated locally by the join, leave and
     * apply-result paths, so its join value reflects the last local action rather than a fresh
     * server read.
     */
    private QuanZiDetailBean infoBean;

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {

    }

    /**
     * Join and leave failures only show the server message; the label and join value already
     * changed by the tap are left as they are.
     */
    @Override
    public void joinTuiGroupFail(String eMsg) {
        ToastUtils.toast(mContext,eMsg);
    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean homeListBean) {

    }

    @Override
    public void getGroupListFail(String eMsg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean listBean) {

    }

    @Override
    public void getCircleListFail(String eMsg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean detailBean) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean detailBean) {

    }

    @Override
    public void myJoinGroupFail(String eMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 matches the code passed to readyGoForResult for closed groups; RESULT_OK marks the
        // request pending with join value 1 and the matching label.
        if (requestCode == 777 && resultCode == RESULT_OK){
            tv_join.setText("审核中");
            infoBean.setIsJoin(1);
        }
    }
}
