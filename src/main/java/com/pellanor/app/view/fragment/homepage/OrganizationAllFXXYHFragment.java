/*
 * Lists organizations in pages, filtered by a server-supplied category label, an optional keyword,
 * a city and a sort order. At start-up the presenter is asked for the labels; when they arrive,
 * the first label's code is used to request page 1 and that category's city list. Label clicks,
 * city picks, keyword changes and pull-to-refresh all reset PageNum to 1, while load-more advances
 * it, and these requests are assembled from the shared fields by getRequestOrgListBean. Replies
 * land in the OrganizationPageContract.View callbacks, which fill mList for the adapter; most of
 * those callbacks do nothing here. Follow taps update the row at once without waiting for the
 * server.
 */
package com.pellanor.app.view.fragment.homepage;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.adapter.TypeChangeAdapter;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAllFXXYHFragment extends BaseMvpFragment implements
        OrganizationPageContract.View,
        TabLayout.BaseOnTabSelectedListener, OnItemClickListener,
        TypeChangeAdapter.OnTypeItemClickListener {

    private OrganizationPagePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private OrganizationAllListAdapter organizationAllListAdapter;
    private List<ZuZhiTypeBean> typeBean = new ArrayList<>();
    private SmartRefreshLayout mRefreshTool;
    /**
     * Page last requested; 1 means the reply replaces mList, and higher values append to it.
     */
    private int PageNum = 1;
    /**
     * Code of the selected label; it is sent as the request type and also used to fetch the city
     * list.
     */
    private int mTabCode;
    List<OrganizationInfoBean2> mList = new ArrayList<>();
    /**
     * Position of the last selected label, tab or type item; it is only recorded.
     */
    private int chooseIndex = 0;
    private TextView mSortTv;
    /**
     * Sort order sent with each request; sort switches it between 1 (recommended) and 2 (latest).
     */
    private int mOrder = 1;
    private GeneralLabelAdapter generalLabelAdapter;
    /**
     * Label entries built from the label reply, each pairing a title with its code.
     */
    ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();
    private LinearLayout ll_type;
    private String mKeyword;
    private OptionsPickerView<CityBean> mCitySelectedPv; //城市选项选择器
    /**
     * City groups for the picker's second column, one group per entry of mProvinceList. The first
     * entry of a group is the all-regions item with id 0.
     */
    private List<List<CityBean>> mCityList = new ArrayList<>();
    private List<CityBean> mProvinceList = new ArrayList<>();
    /**
     * City filter sent with list requests; 0 goes with the all-regions text.
     */
    private int mCityId;

    /**
     * Second-column index chosen last, so the picker reopens on that city.
     */
    private int mCityListSelectedIndex;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_all_org_fxxyh;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Labels are requested first; no list or city data is requested until they arrive in
        // getOrganizationLableListSuccess.
        mPresenter.getOrganizationLableList(new OrgLabelBean(0));

        RecyclerView rv = getView().findViewById(R.id.rv_label1); //得到RecyclerView
        generalLabelAdapter = new GeneralLabelAdapter(rv);
        rv.setAdapter(generalLabelAdapter);
        // The label list uses the adapter's own default layout manager. Picking a label resets the
        // page, the city and the region text, then reloads page 1 and the city list for the new
        // code, since the city choices depend on the category.
        rv.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(mContext));        generalLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int index, int value) {
                chooseIndex = index ;
                mTabCode = value;
                PageNum = 1;
                mCityId = 0 ;
                mCityListSelectedIndex = 0 ;
                mSortTv.setText("全部地区");

                mPresenter.requestOrganizationList(getRequestOrgListBean());
                mPresenter.requestCityList(new PageNumAndSizeBean(mTabCode));
            }
        });

        mRecyclerView = getView().findViewById(R.id.rv_event_list1);
        organizationAllListAdapter = new OrganizationAllListAdapter(requireContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(organizationAllListAdapter);
        mRecyclerView.addItemDecoration(new OrganizationAllListAdapter.Decoration());
        // Item clicks come back to onItemClick with the clicked view, so the card and the follow
        // button are told apart by view id.
        organizationAllListAdapter.setOnItemClickListener(this);
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back when it fails.
                PageNum++;
                mPresenter.requestOrganizationList(getRequestOrgListBean());

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1 with the current filters.
                PageNum = 1;
                mPresenter.requestOrganizationList(getRequestOrgListBean());

            }
        });

        //sort
        mSortTv = getView().findViewById(R.id.sort_tv);
        // Tapping the sort text view opens the city picker, and the same view then shows the
        // chosen region.
        mSortTv.setOnClickListener(view -> {
            selectCity();
        });
    }

    //页面请求网络请求参数
    private PageNumAndSizeBean getRequestOrgListBean() {
        // Every filter held in the fields goes into the request, with a fixed page size of 10;
        // mKeyword is null until setInputKeyWord is called.
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setPagenum(PageNum);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setType(mTabCode);
        pageNumAndSizeBean.setTitle(mKeyword);
        pageNumAndSizeBean.setOrder(mOrder);
        pageNumAndSizeBean.setCityId(mCityId);
        return pageNumAndSizeBean;
    }

    /**
     * 城市选择
     */
    private void selectCity() {
        // A new picker is built on each call. The confirm callback reads the chosen city from
        // mCityList by province and city index, stores its id and name, and reloads page 1.
        // Picking the all-regions entry sets the city id back to 0.
        mCitySelectedPv = new OptionsPickerBuilder(requireContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            LogUtils.d("选择了" + options1 + " - " + option2);
            mCityListSelectedIndex = option2;
            mCityId = mCityList.get(options1).get(option2).getCityId();
            mSortTv.setText(mCityList.get(options1).get(option2).getCityName());
            PageNum = 1;
            mPresenter.requestOrganizationList(getRequestOrgListBean());
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#108EE9"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#108EE9"))//取消按钮文字颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("省", "", "区")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, mCityListSelectedIndex, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        // The province column holds one fixed entry, so the chosen province index is 0 and the
        // cities come from the single group in mCityList.
        mProvinceList.clear();
        mProvinceList.add(new CityBean("江苏"));
        ArrayList<CityBean> cityList = new ArrayList<>();
        cityList.add(new CityBean("全部地区", 0));
        // The "all regions" group is only used while no city list has been loaded yet.
        if (mCityList.isEmpty()) mCityList.add(cityList);
        // 将数据全部添加到选择器中
        mCitySelectedPv.setPicker(mProvinceList, mCityList);
        mCitySelectedPv.show();

    }

    private void sort() {
        // Switches between the two orders and relabels the text; any other value is left as it is.
        // The refresh that follows reloads page 1.
        switch (mOrder) {
            case 1:
                //推荐
                mOrder = 2;
                mSortTv.setText("最新");
                break;
            case 2:
                //时间
                mOrder = 1;
                mSortTv.setText("推荐");
                break;
        }
        refresh();
    }

    public void refresh() {
        // autoRefresh shows the refresh header and fires the onRefresh listener, which requests
        // page 1.
        mRefreshTool.autoRefresh();
    }


    public void setInputKeyWord(String keyword) {
        // A new keyword applies at once: page 1 is requested and the other filters are kept.
        mKeyword = keyword;
        PageNum = 1;
        mPresenter.requestOrganizationList(getRequestOrgListBean());
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> ls) {
        // Both indicators are closed, since the reply may answer either a refresh or a load-more.
        // A null list leaves the shown rows in place; page 1 replaces them and later pages append,
        // so pages 1 and 2 of 10 give 20 rows.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (ls != null) {
            if (PageNum == 1) {
                mList.clear();
                mList.addAll(ls);
            } else {
                mList.addAll(ls);
            }
            organizationAllListAdapter.setList(mList);
            organizationAllListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getOrganizationListFail(String msg) {
        // Example: a failed load of page 3 puts PageNum back to 2, so the next load-more asks for
        // page 3 again, while a failed page 1 stays at 1. The error message is shown as a toast.
        if (PageNum > 1) {
            PageNum--;
        }
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> mlist) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean mlist) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> list) {
        // A null or empty reply keeps the previous city group. Otherwise, for example, three
        // cities from the server become four entries, index 0 being all regions with id 0.
        if (list == null || list.isEmpty()) return;
        mCityList.clear();
        // The server's city list, led by an "all regions" entry, replaces everything, leaving it
        // as the only group under the single province.
        ArrayList<CityBean> cityList = new ArrayList<>();
        cityList.add(new CityBean("全部地区", 0));
        cityList.addAll(list);
        mCityList.add(cityList);
    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean mBoolean) {
    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> mList) {
//        初始化
        if (mList != null && !mList.isEmpty()) {
            // The label titles and codes are appended to labels, and the first label's code
            // becomes the category. Page 1 and its city list are then requested. A null or empty
            // reply leaves the screen without labels or data.
            typeBean.clear();
            typeBean.addAll(mList);
            for (int i = 0; i < typeBean.size(); i++) {
                labels.add(new GeneralLabelAdapter.Label(typeBean.get(i).getTitle(), typeBean.get(i).getCode()));
            }
            generalLabelAdapter.setLabels(labels);
            mTabCode = typeBean.get(0).getCode();
            PageNum = 1;
            // Built by hand with the same fields as getRequestOrgListBean, except that no city id
            // is set.
            PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
            pageNumAndSizeBean.setPagenum(PageNum);
            pageNumAndSizeBean.setPagesize(10);
            pageNumAndSizeBean.setType(mTabCode);
            pageNumAndSizeBean.setTitle(mKeyword);
            pageNumAndSizeBean.setOrder(mOrder);
            mPresenter.requestOrganizationList(pageNumAndSizeBean);
            mPresenter.requestCityList(new PageNumAndSizeBean(mTabCode));
        }
    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean organizationInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> ls) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> ls) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> ls) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> ls) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reads the category code from the tab's tag, so each tab must carry an Integer tag. The
        // request resets to page 1 and, like the one built at label load, sets no city id.
        chooseIndex = tab.getPosition();
        mTabCode = (int) tab.getTag();
        PageNum = 1;
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setPagenum(PageNum);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setType(mTabCode);
        pageNumAndSizeBean.setTitle(mKeyword);
        pageNumAndSizeBean.setOrder(mOrder);
        mPresenter.requestOrganizationList(pageNumAndSizeBean);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // The card opens the organization's detail screen with its id and type.
        if (id == R.id.org_profile_card) {
            ActivityRouting.goOrgDetailActivity(requireContext(), mList.get(position).getOrganization().getId(), mList.get(position).getOrganization().getType());

        } else if (id == R.id.btn_follow) {
            // Following needs a signed-in user; otherwise the login prompt is shown and no request
            // is sent.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mList.get(position).getOrganization().getId()));
            // The follow flag and fan count are flipped locally right after the request is sent,
            // without waiting for its reply, and the whole list is redrawn.
            mList.get(position).setIsfocus(!mList.get(position).isIsfocus());
            mList.get(position).setFansnumTag(execFollowFansCount(mList.get(position).isIsfocus(), mList.get(position).getFansnum()));
            organizationAllListAdapter.setList(mList);
            organizationAllListAdapter.notifyDataSetChanged();
        }
    }

    private String execFollowFansCount(boolean isFollow, String s) {
        LogUtils.d("execFansCount: s " + s);
        int i;
        try {
            // Fan counts that are not plain integers, including null, are returned unchanged.
            // Following adds one, and unfollowing subtracts one but never goes below zero, so "5"
            // becomes "6" or "4" and "0" stays "0".
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return s;
        }
        if (isFollow) {
            i++;
            LogUtils.d("follow: i " + i);
            return String.valueOf(i);
        } else {
            if (i > 0) {
                i--;
                LogUtils.d("cancelFollow: i " + i);
            }
            return String.valueOf(i);
        }
    }

    @Override
    public void onTypeItemClick(View view, int position) {
        // Only records the position; no request is made.
        chooseIndex = position;
    }
}
