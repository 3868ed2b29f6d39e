/*
 * Shows a profile page, either for the signed-in user (isDQUser true) or for another user whose id
 * comes from the launch extras. Each onResume asks the presenter for the profile header, and the
 * info callbacks fill in the avatar, name, signature, counts and either the edit link or the
 * follow button. Below the header, two tabs switch one RecyclerView between a course list and a
 * contribution list. Both lists load in pages of 10 through the refresh layout. The shared
 * selectedIndex, pageNum and isDQUser fields decide which request initdata sends, and the list
 * callbacks then append or replace the backing lists or roll the page number back.
 */
package com.pellanor.app.view.activity.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.pellanor.app.R;
import com.pellanor.app.common.NumberParseUtil;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.UserIdBean;
import com.pellanor.app.model.bean.api.request.getContributeListBean;
import com.pellanor.app.model.bean.school.request.MyClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.MineContract2;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.MinePresenter2;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.event.MineTGListAdapter;
import com.pellanor.app.view.adapter.event.MineXXDTListAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyDetailActivity2 extends BaseMvpActivity implements View.OnClickListener, MineContract2.View {

    /**
     * Sits over rv_list and switches between loading, empty and success states as the list
     * callbacks report results.
     */
    private LoadingStateView mLoadingStateView;
    private RecyclerView rvMineTab;
    private SmartRefreshLayout mRefreshTool;
    /**
     * One manager is shared by both adapters, so onTypeSelected has to scroll back to the top
     * after swapping adapters.
     */
    private LinearLayoutManager layoutManager;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;

    private CircleImageView civ_head;
    private TextView tv_name, tv_qm, tv_fans, tv_gz, tv_xxdt, tv_tg, tv_edit_info;
    private ImageView iv_level, iv_gz;
    private RecyclerView rv_list;
    private View v_xxdt, v_tg;

    private MineXXDTListAdapter mineXXDTListAdapter;
    private MineTGListAdapter mineTGListAdapter;

    /**
     * Set in registePresenter, and every request goes through it, so it must be set before
     * initView or onResume sends anything.
     */
    private MinePresenter2 minePresenter2;

    /**
     * 0 means the courses tab and 1 the contributions tab; initdata reads it to choose the
     * request.
     */
    private int selectedIndex = 0;
    /**
     * One-based page of the current tab: load-more raises it, refresh and tab change reset it to
     * 1, and a failed load lowers it again.
     */
    private int pageNum = 1;
    /**
     * Read from the extras; true selects the own-profile requests and enables the follow-list and
     * fans-list links.
     */
    private boolean isDQUser = false;
    /**
     * Set only when the profile is another user's; on the own profile it stays 0.
     */
    private int userId;
    /**
     * Item clicks index these lists by adapter position, so each list must hold exactly what its
     * adapter shows.
     */
    private ArrayList<MyClassesBean.CourseListBean> xxdtList = new ArrayList<>();
    private ArrayList<UserHomeContributeListBean.RecordsBean> tgList = new ArrayList<>();

    /**
     * Set only by getMyInfoSuccess; the edit and level clicks do nothing while it is null, for
     * example on another user's profile.
     */
    private UserBean userBean;
    /**
     * Set by getMyInfo2Success; its focus state decides whether the follow click follows or
     * unfollows.
     */
    private UserBean2 userBean2;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
    }

    /**
     * Binds the views and wires their listeners, then shows the loading state and sends the first
     * page request for the default courses tab.
     */
    private void initView() {
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        civ_head.setBorderColor(Color.WHITE);
        civ_head.setBorderWidth(10);
        civ_head.setOnClickListener(this);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mToolbar = findViewById(R.id.tb_titlebar);

        LinearLayout ll_xxdt = (LinearLayout) findViewById(R.id.ll_xxdt);
        LinearLayout ll_tg = (LinearLayout) findViewById(R.id.ll_tg);
        v_xxdt = findViewById(R.id.v_xxdt);
        v_tg = findViewById(R.id.v_tg);

        tv_xxdt = (TextView) findViewById(R.id.tv_xxdt);
        tv_tg = (TextView) findViewById(R.id.tv_tg);

        LinearLayout ll_gz = (LinearLayout) findViewById(R.id.ll_gz);
        LinearLayout ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        ll_gz.setOnClickListener(this);
        ll_fans.setOnClickListener(this);

        ll_xxdt.setOnClickListener(this);
        ll_tg.setOnClickListener(this);

        rv_list = findViewById(R.id.rv_list);
        mRefreshTool = findViewById(R.id.refresh_tool);

        mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_view);
        // Ties the loading, empty and success states to the list, so they replace or reveal
        // rv_list.
        mLoadingStateView.setTargetView(rv_list);
        mLoadingStateView.setEmptyImg(R.drawable.empty_message);
        mineXXDTListAdapter = new MineXXDTListAdapter(mContext);
        mineTGListAdapter = new MineTGListAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        rv_list.setLayoutManager(layoutManager);
        // The courses adapter is attached first because selectedIndex starts at 0.
        rv_list.setAdapter(mineXXDTListAdapter);


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset is 0 when the bar is fully open and falls to minus the scroll range when
                // it is collapsed. For example, an offset of -150 with a range of 300 gives a
                // fraction of 0.5, so an opaque toolbar color comes out at alpha 127.
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.colorF6F4F5), Math.abs(offset * 1.0f) / appBarLayout.getTotalScrollRange()));//顶部标题栏的渐变效果
            }
        });

        mineXXDTListAdapter.setListener(new MineXXDTListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Bundle bundle = new Bundle();
                // The position is looked up in xxdtList, the same list last handed to this
                // adapter.
                bundle.putInt("key_school_course_id", xxdtList.get(position).getCourseid());
                readyGo(ClassDetailActivity2.class, bundle);
            }
        });
        mineTGListAdapter.setListener(new MineTGListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                UserHomeContributeListBean.RecordsBean recordsBean = tgList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("contribution_id", recordsBean.getId());
                bundle.putBoolean("need_vote", false);
                bundle.putInt("max_votes", 10);
                // The detail screen opens without voting or editing; only the flag for whether
                // this is the user's own contribution follows the profile being shown.
                bundle.putBoolean("is_my_contribution", isDQUser);
                bundle.putBoolean("is_edit", false);
                readyGo(ContributionDetailActivity.class, bundle);
            }
        });


        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent; the fail callbacks lower it
                // again, so a failed page is fetched again on the next load-more.
                pageNum++;
                initdata();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Clears the no-more flag that a short page may have set, so load-more works again
                // after a refresh.
                mRefreshTool.setNoMoreData(false);
                initdata();
            }
        });

        // Stays on loading until the first list callback sets empty or success.
        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_edit_info = (TextView) findViewById(R.id.tv_edit_info);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_qm = (TextView) findViewById(R.id.tv_qm);
        tv_gz = (TextView) findViewById(R.id.tv_gz);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        iv_gz = (ImageView) findViewById(R.id.iv_gz);

        iv_back.setOnClickListener(this);
        tv_edit_info.setOnClickListener(this);
        iv_level.setOnClickListener(this);
        iv_gz.setOnClickListener(this);

        initdata();
    }

    //修改标题栏alpha
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Picks one of four requests from isDQUser and selectedIndex. Every request asks for 10 items,
     * the same size the success callbacks use to detect the last page. The own contribution list
     * passes 0 in place of a user id.
     */
    private void initdata() {
        if (isDQUser) {
            if (selectedIndex == 0) {
                minePresenter2.requestMyClasses(new MyClassesReq(pageNum, 10));
            } else {
                minePresenter2.getContributeList(new getContributeListBean(pageNum, 10, 0));
            }
        } else {
            if (selectedIndex == 0) {
                // Another user's courses need the user id set on the request, so the fields are
                // filled one by one.
                MyClassesReq myClassesReq = new MyClassesReq();
                myClassesReq.setPagenum(pageNum);
                myClassesReq.setPagesize(10);
                myClassesReq.setUserId(userId);
                minePresenter2.getUserCourselist(myClassesReq);
            } else {
                minePresenter2.getContributeList(new getContributeListBean(pageNum, 10, userId));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is fetched again on every resume, so changes made on the info screen show on
        // return; the own profile sends an empty request and any other profile sends its id.
        if (isDQUser) {
            minePresenter2.requestMyInfo(new RequestEmptyBean());
        } else {
            minePresenter2.requestUserInfoById(new UserIdBean(userId));
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_detail2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Keeps the presenter in this activity's field and returns null to the base class.
        minePresenter2 = new MinePresenter2(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key reads as false, so the page then treats itself as another user's profile
        // and userId stays 0 unless it is given too.
        isDQUser = extras.getBoolean("isDQUser");
        if (!isDQUser) {
            userId = extras.getInt("UserId");
        }
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void onClick(View view) {
        // The edit, avatar, level and follow actions first require a signed-in user; the
        // follow-list and fans-list links act only on the own profile.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit_info:
            case R.id.civ_head:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // userBean is set only for the own profile, so tapping the avatar on another
                // user's page does nothing.
                if (userBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserInfo", userBean);
                    readyGo(MyInfoActivity.class, bundle);
                }
                break;
            case R.id.iv_level:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                if (userBean != null) {
                    readyGo(MyGradeActivity.class);
                }
                break;
            case R.id.ll_gz:
                if (isDQUser) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("hyType", 0);
                    readyGo(MyGuanZhuActivity.class, bundle);
                }
                break;
            case R.id.ll_fans:
                if (isDQUser) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("hyType", 1);
                    readyGo(MyFanSiActivity.class, bundle);
                }
                break;
            case R.id.ll_xxdt:
                changeTab(0);
                break;
            case R.id.ll_tg:
                changeTab(1);
                break;
            //关注
            case R.id.iv_gz:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Focus state 0 means not followed, so the tap sends a follow; any other value
                // sends an unfollow. The icon and cached state change only in getFocusUserSuccess.
                if (userBean2.getFocusState() == 0) {
                    //关注
                    minePresenter2.requestFocusUser(new RequestFocusUserBean(userId));
                } else {
                    minePresenter2.removeFocusUser(new RequestFocusUserBean(userId));
                }
                break;
        }
    }


    /**
     * Styles the chosen tab with a visible underline, bold face and dark text, and greys out the
     * other tab. It then hands over to onTypeSelected, which skips reloading if that tab is
     * already selected.
     */
    public void changeTab(int type) {
        if (type == 0) {
            v_xxdt.setVisibility(View.VISIBLE);
            v_tg.setVisibility(View.INVISIBLE);
            tv_xxdt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_xxdt.setTextColor(Color.parseColor("#130000"));
            tv_tg.setTextColor(Color.parseColor("#999999"));
        } else {
            v_xxdt.setVisibility(View.INVISIBLE);
            v_tg.setVisibility(View.VISIBLE);
            tv_xxdt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_tg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_xxdt.setTextColor(Color.parseColor("#999999"));
            tv_tg.setTextColor(Color.parseColor("#130000"));
        }
        onTypeSelected(type);
    }

    /**
     * Returns early on the current tab, so tapping it again does not reload. Otherwise it resets
     * paging, swaps the adapter, shows loading and requests page 1. The other tab's list is kept
     * until a page-1 result clears it.
     */
    public void onTypeSelected(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        pageNum = 1;
        mRefreshTool.setNoMoreData(false);

        if (selectedIndex == 0) {
            rv_list.setLayoutManager(layoutManager);
            rv_list.setAdapter(mineXXDTListAdapter);
        } else {
            rv_list.setLayoutManager(layoutManager);
            rv_list.setAdapter(mineTGListAdapter);
        }
        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);
        initdata();
        // The shared layout manager keeps the old scroll position, so this moves the view back to
        // the top.
        rv_list.scrollToPosition(0);
    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {
        if (userBean != null) {
            this.userBean = userBean;
            GlideUtils.loadHead(mContext, this.userBean.getHeadImg(), civ_head);

            tv_name.setText(this.userBean.getNickname());

            // Maps "lv1" through "lv5" to 0 through 4, then to a badge; for example, "lv3" gives 2
            // and mine_level3. Any other name leaves -1, so neither switch matches and the badge
            // keeps its previous image.
            String levelName = userBean.getUserLevel().getLevelName();
            int level = -1;
            switch (levelName) {
                case "lv1":
                    level = 0;
                    break;
                case "lv2":
                    level = 1;
                    break;
                case "lv3":
                    level = 2;
                    break;
                case "lv4":
                    level = 3;
                    break;
                case "lv5":
                    level = 4;
                    break;
            }

            switch (level) {
                case 0:
                    iv_level.setImageResource(R.drawable.mine_level1);
                    break;
                case 1:
                    iv_level.setImageResource(R.drawable.mine_level2);
                    break;
                case 2:
                    iv_level.setImageResource(R.drawable.mine_level3);
                    break;
                case 3:
                    iv_level.setImageResource(R.drawable.mine_level4);
                    break;
                case 4:
                    iv_level.setImageResource(R.drawable.mine_level5);
                    break;
            }

            // An empty signature shows the placeholder text instead.
            if (this.userBean.getPersonalitySign().equals("")) {
                tv_qm.setText("这个人很神秘，什么都没有写~~~~");
            } else {
                tv_qm.setText(this.userBean.getPersonalitySign());
            }
            tv_fans.setText(NumberParseUtil.parse(this.userBean.getFans()));
            tv_gz.setText(NumberParseUtil.parse(this.userBean.getMyFocus()));

            // The own profile shows the edit link and hides the follow button.
            tv_edit_info.setVisibility(View.VISIBLE);
            iv_gz.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyInfoFail(String error) {

    }

    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {

    }

    @Override
    public void getAppMessageCountAndTimeFail(String error) {

    }

    @Override
    public void getMyClassesSuccess(MyClassesBean bean) {
        // Both indicators are finished because the same callback serves both refresh and
        // load-more.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (bean != null) {
            // Page 1 replaces the list and later pages append; for example, a page 2 of 4 items
            // grows the list from 10 to 14 and also marks the end.
            if (pageNum == 1) {
                xxdtList.clear();
            }
            xxdtList.addAll(bean.getCourseList());

            // A page shorter than 10 items is taken as the last page. The no-more flag is
            // cleared again on a refresh or tab change.
            if (bean.getCourseList().size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            // A null result on page 1 still clears the list, so the empty state shows; on later
            // pages the list is left as it was.
            if (pageNum == 1) {
                xxdtList.clear();
            }
        }
        // The same list object is handed over each time, followed by a full refresh of the views.
        mineXXDTListAdapter.updateDataList(xxdtList);
        mineXXDTListAdapter.notifyDataSetChanged();
        // The state follows the adapter's count, so an empty first page shows the empty image.
        if (mineXXDTListAdapter.getItemCount() == 0) {
            mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getMyClassesFail(String error) {
        // A failed load-more gives back its page number; for example, 3 falls to 2, and the next
        // load-more asks for 3 again. Page 1 never goes below 1.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
        // Items already shown stay on screen after a failure; the empty state appears only when
        // nothing is loaded.
        mLoadingStateView.setState(mineXXDTListAdapter.getItemCount() == 0 ? LoadingStateView.STATE_EMPTY_RESULT : LoadingStateView.STATE_SUCCESS);
    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean bean) {
        // Does the same as getMyClassesSuccess for the contributions tab, using tgList and its
        // adapter.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (bean != null) {
            if (pageNum == 1) {
                tgList.clear();
            }
            tgList.addAll(bean.getRecords());

            // A page shorter than 10 records is taken as the last page here as well.
            if (bean.getRecords().size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            if (pageNum == 1) {
                tgList.clear();
            }
        }
        mineTGListAdapter.updateDataList(tgList);
        mineTGListAdapter.notifyDataSetChanged();
        if (mineTGListAdapter.getItemCount() == 0) {
            mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getContributeListFail(String error) {
        // Does the same rollback as getMyClassesFail, with the state based on the contributions
        // adapter.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
        mLoadingStateView.setState(mineTGListAdapter.getItemCount() == 0 ? LoadingStateView.STATE_EMPTY_RESULT : LoadingStateView.STATE_SUCCESS);
    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean2) {
        if (userBean2 != null) {
            this.userBean2 = userBean2;
            GlideUtils.loadHead(mContext, this.userBean2.getHeadImg(), civ_head);
            tv_fans.setText(this.userBean2.getFans() + "");
            tv_gz.setText(this.userBean2.getMyFocus() + "");
            tv_name.setText(this.userBean2.getNickname());
            if (this.userBean2.getPersonalitySign().equals("")) {
                tv_qm.setText("这个人很神秘，什么都没有写~~~~");
            } else {
                tv_qm.setText(this.userBean2.getPersonalitySign());
            }
            // Another user's profile hides the edit link and shows the follow button, whose icon
            // reflects the current focus state.
            tv_edit_info.setVisibility(View.GONE);
            iv_gz.setVisibility(View.VISIBLE);

            if (this.userBean2.getFocusState() == 0) {
                //未关注
                iv_gz.setImageResource(R.drawable.class_detail_gz);
            } else {
                iv_gz.setImageResource(R.drawable.class_detail_ygz);
            }
        }
    }

    @Override
    public void getMyInfo2Fail(String error) {

    }

    @Override
    public void getFocusUserSuccess(boolean isGz) {
        if (isGz) {
            if (userBean2.getFocusState() == 0) {
                //关注
                userBean2.setFocusState(1);
                iv_gz.setImageResource(R.drawable.class_detail_ygz);
            } else {
                userBean2.setFocusState(0);
                iv_gz.setImageResource(R.drawable.class_detail_gz);
            }
        }
    }

    @Override
    public void getFocusUserFail(String error) {

    }

    /**
     * Returns the viewed user's id, which is 0 on the own profile.
     */
    @Override
    public int getUserId() {
        return userId;
    }

    /**
     * Returns the own-profile flag as a boxed Boolean.
     */
    public Boolean getDQUser() {
        return isDQUser;
    }
}
