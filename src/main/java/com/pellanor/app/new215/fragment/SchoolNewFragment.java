/*
 * Shows a school-organization home screen: a header image, a horizontal list of followed items, a
 * horizontal row of organization cards, and a paged content list that switches between a recommend
 * tab and a follow tab. Each screen part asks SchoolOrganizationPresenter for data, and the
 * presenter answers through the request…Result callbacks, which fill the adapters and stop the
 * refresh spinner. The fields index, selectContextType, labelId and areaId are shared state.
 * Refresh, load-more, tab clicks and the city picker change them before they call the request
 * methods, so the order of those two steps matters. lazyLoad must run before any data request,
 * because it creates action and then calls initData.
 */
package com.pellanor.app.new215.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.SchoolOrganizationAction;
import com.pellanor.app.new215.activity.OrganizationAllListNewActivity;
import com.pellanor.app.new215.adapter.FollowItemNewAdapter;
import com.pellanor.app.new215.adapter.SchoolNewListAdapter;
import com.pellanor.app.new215.adapter.SchoolOrgAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.SchoolFollowItemEntity;
import com.pellanor.app.new215.entity.SchoolItemEntity;
import com.pellanor.app.new215.entity.SchoolNewItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;
import com.pellanor.app.new215.entity.SchoolOrgItemNewEntity;
import com.pellanor.app.new215.entity.req.LiveUserFollowReqEntity;
import com.pellanor.app.new215.entity.req.OrgContentsNewEntity;
import com.pellanor.app.new215.entity.req.SchoolOrgCardReqEntity;
import com.pellanor.app.new215.presenter.SchoolOrganizationPresenter;
import com.pellanor.app.new215.presenter.callback.SchoolOrganizationNewCallback;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every view field is looked up in initView, so no click handler or result callback may run before
 * initViewsAndEvents has finished.
 */
public class SchoolNewFragment extends BaseNewFragment<SchoolOrganizationPresenter> implements SchoolOrganizationNewCallback, View.OnClickListener {

  /**
   * The image is loaded with the disk cache turned off, so it is downloaded again each time
   * initView runs.
   */
  public static final String SCHOOL_HEAD =
      "https://cdn.example/images/school_head.jpg";
  TextView tvRecommend;
  TextView tvFollow;
  RecyclerView rvFollow;
  //关注适配器
  private FollowItemNewAdapter followNewAdapter;
  private List<FollowNewEntity> followItemBeans;

  RecyclerView rvSchoolOrg;
  private SmartRefreshLayout mRefreshTool;
  //校园组织
  private SchoolOrgAdapter schoolOrgAdapter;

  //item推荐列表
  RecyclerView rvItemRecommend;
  /**
   * The same list object is given to recommendItemAdapter. Result callbacks clear it on page 1 and
   * append to it on later pages.
   */
  private List<SchoolNewItemEntity> recommendItemBeans;
  private SchoolNewListAdapter recommendItemAdapter;

  //item关注列表
  RecyclerView rvItemFollow;
  /**
   * Follow-tab counterpart of recommendItemBeans, shared with schoolItemAdapter in the same way.
   */
  private List<SchoolNewItemEntity> schoolItemItemBeans;
  private SchoolNewListAdapter schoolItemAdapter;

  private SchoolOrganizationAction action;
  private ImageView ivBgHead;

  /**
   * 0 means the recommend tab and 1 the follow tab. The value chooses the endpoint in
   * getItemListData, the visible list in switchShowItem and the tab styling in switchContentType.
   */
  private int selectContextType = 0;
  /**
   * The page number starts at 1. Load-more increments it, refresh and tab clicks reset it to 1,
   * and failed page loads roll it back.
   */
  private int index = 1;
  private int indexSize = 10;

  /**
   * -1 means no label filter, and requestSchoolOrgData adds "lableId" only when the value is above
   * -1. selectCity resets it to -1.
   */
  private int labelId = -1;//一级标签、区分

  //地址
  TextView tvAddressSelect;
  /**
   * -1 means all areas. requestSchoolOrgData sends "areaId" only when the value is above 0. The
   * picker's all-areas entry (city id 0) maps back to -1.
   */
  private int areaId = -1;//下载对应位置的数据

  /**
   * Holds the second-column position last picked, so that setSelectOptions reopens the picker on
   * the same city.
   */
  private int mCityListSelectedIndex;
  private int mCityId;
  private OptionsPickerView<CityBean> mCitySelectedPv;
  /**
   * Holds exactly one province, rebuilt on each selectCity, so only group 0 of mCityList can be
   * chosen.
   */
  private List<CityBean> mProvinceList = new ArrayList<>(); // 省列表
  /**
   * Each successful requestAddressResult appends another group. The picker's first column indexes
   * this list.
   */
  private List<List<CityBean>> mCityList = new ArrayList<>(); // 市列表

  @Override
  protected void initViewsAndEvents() {
    super.initViewsAndEvents();
    initView();
  }

  @Override
  public void setRefreshUI() {
    // Going back to page 1 makes the result callbacks clear the content list before they add
    // items.
    index = 1;
    initData();
  }

  @Override
  public void setLoadMoreUI() {
    // Asks for the next page. If the result callback reports a failure, it decrements index again.
    index++;
    initData();
  }

  private void initView() {
    // These ids must exist in the layout named by getContentViewLayoutID, otherwise findViewById
    // returns null and the calls fail.
    getView().findViewById(R.id.tv_school_follow_more).setOnClickListener(this);
    tvFollow = getView().findViewById(R.id.tv_school_follow);
    tvFollow.setOnClickListener(this);
    tvRecommend = getView().findViewById(R.id.tv_school_recommend);
    tvRecommend.setOnClickListener(this);

    tvAddressSelect = getView().findViewById(R.id.tv_address_select);
    tvAddressSelect.setOnClickListener(this);

    rvFollow = getView().findViewById(R.id.rv_fragment_school_follow);

    mRefreshTool = getView().findViewById(R.id.fml_refresh_tool);
    // Pull-down triggers setRefreshUI and pull-up triggers setLoadMoreUI. Both end in initData,
    // which re-requests every section, not only the content list.
    mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        setLoadMoreUI();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        setRefreshUI();
      }
    });

    rvItemRecommend = getView().findViewById(R.id.rv_school_recommend_listView);
    rvItemFollow = getView().findViewById(R.id.rv_school_follow_listView);
    // Must run after rvFollow and both content RecyclerViews are found, because initFollowList and
    // initSchoolContentList use them directly.
    initListView();

    ivBgHead = getView().findViewById(R.id.iv_bg_head);
    // A SimpleTarget places the loaded drawable straight into ivBgHead instead of letting Glide
    // bind the view itself.
    Glide.with(this)
        .load(SCHOOL_HEAD)
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onResourceReady(@NonNull Drawable resource,
              @Nullable Transition<? super Drawable> transition) {
            ivBgHead.setImageDrawable(resource);
          }
        });
  }

  /**
   * Builds the followed-items row, then the organization cards, then the two content lists.
   */
  private void initListView() {
    initFollowList();
    initSchoolList();
    initSchoolContentList();
  }

  /**
   * Every result callback calls this, so the first response to arrive ends both the refresh and
   * the load-more animation.
   */
  @Override
  protected void stopRefresh() {
    mRefreshTool.finishRefresh();
    mRefreshTool.finishLoadMore();
  }

  @Override
  protected void resume() {
  }

  @Override
  protected void pause() {

  }

  @Override
  protected void visibleReLoad() {

  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {

  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserInvisible() {

  }

  @Override
  protected void inVisibleRelease() {

  }

  @Override
  protected void onFirstUserVisible() {

  }

  @Override
  protected void lazyLoad() {
    // The host activity must be a BaseMvpActivity or the cast throws. Until this line runs, action
    // stays null, and onDestroyView sets it back to null.
    action = new SchoolOrganizationAction((BaseMvpActivity) getActivity());
    initData();
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_school_new;
  }


  /**
   * Disables load-more and replaces the listener set in initView with one that also logs, so
   * paging stops if this method is called.
   */
  public void initEvents() {
    mRefreshTool.setEnableLoadMore(false);
    mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        LogNewUtils.e("home onLoadMore !!!!");
        setLoadMoreUI();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        LogNewUtils.e("home onRefresh !!!!");
        setRefreshUI();
      }
    });
  }

  private void initSchoolContentList() {
    rvItemRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
    rvItemFollow.setLayoutManager(new LinearLayoutManager(getContext()));
    //推荐列表
    recommendItemAdapter = new SchoolNewListAdapter();
    // A click opens the detail page for the item's id. The follow-tab adapter below does the same.
    recommendItemAdapter.setItemClick((pos, view, item) -> {
      SchoolNewItemEntity entity = (SchoolNewItemEntity) item;
      ActivityRouting.goNewsDetailActivity(requireContext(),entity.id());
    });
    recommendItemBeans = new ArrayList<>();
    recommendItemAdapter.setBeans(recommendItemBeans);
    rvItemRecommend.setAdapter(recommendItemAdapter);
    //关注列表
    schoolItemAdapter = new SchoolNewListAdapter();
    schoolItemAdapter.setItemClick((pos, view, item) -> {
      SchoolNewItemEntity entity = (SchoolNewItemEntity) item;
      ActivityRouting.goNewsDetailActivity(requireContext(),entity.id());
    });
    schoolItemItemBeans = new ArrayList<>();
    schoolItemAdapter.setBeans(schoolItemItemBeans);
    rvItemFollow.setAdapter(schoolItemAdapter);
  }

  private void switchShowItem() {
    // Exactly one content list is visible at a time, and which one follows selectContextType.
    rvItemRecommend.setVisibility(selectContextType == 0 ? View.VISIBLE : View.GONE);
    rvItemFollow.setVisibility(selectContextType == 0 ? View.GONE : View.VISIBLE);
    if (selectContextType == 0) {
      LogNewUtils.e("刷新了推荐item");
    } else {
      LogNewUtils.e("刷新了关注item");
    }
  }

  //组织follow接口请求
  private void setFollowAction(int orgId, ActionCallback<Boolean> callback) {
    // On failure the callback receives code -1 with the raw result, and the user sees the failure
    // toast.
    mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(orgId),
        (code, result, message) -> {
          // On success result can be null, so the toast is skipped then and the callback message
          // treats null as not followed.
          if (code == 0) {
            if (result != null) {
              ToastUtils.toast(getContext(), result ? "关注成功" : "取消关注成功");
            }
            if (callback != null) {
              callback.call(0, result,
                  Boolean.TRUE.equals(result) ? "关注成功" : "取消关注成功");
            }
          } else {
            ToastUtils.toast(getContext(), "操作失败");
            if (callback != null) {
              callback.call(-1, result, "操作失败");
            }
          }
        });
  }

  private void initSchoolList() {
    rvSchoolOrg = getView().findViewById(R.id.rv_school_school);
    LinearLayoutManager schoolOrgLayoutManager = new LinearLayoutManager(getContext());
    schoolOrgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvSchoolOrg.setLayoutManager(schoolOrgLayoutManager);
    schoolOrgAdapter = new SchoolOrgAdapter();
    schoolOrgAdapter.setItemClick((pos, view, item) -> {
      // The "all" button belongs to a SchoolOrgEntity row, so it is checked before the item is
      // cast to SchoolItemEntity for the other clicks.
      if (view.getId() == R.id.tv_item_school_org_all) {
        SchoolOrgEntity entity = (SchoolOrgEntity) item;
        jumpAll(entity.title, entity.lableId);
        return;
      }

      SchoolItemEntity entity = (SchoolItemEntity) item;
      // Toggling a follow requires a login. Once the follow request returns, the followed row and
      // the cards are re-requested whether the request succeeded or not.
      if (view.getId() == R.id.tv_item_school_status) {//关注或取消
        if (!UserController.isLogin()) {
          showGoLogin();
          return;
        }
        setFollowAction(entity.id, (code, result, message) -> {
          if (code == 0 && result != null) {
            entity.setFollowStatus(result);
            schoolOrgAdapter.notifyDataSetChanged();
          }
          //调用关注接口，刷新followList
          refreshFollow();
          //调用校园组织接口，刷新
          requestSchoolOrgData();
        });
      } else {
        // Any other click inside a card opens that organization's detail page.
        action.jumpOrgDetailActivity2(entity.id);
      }
    });
    rvSchoolOrg.setAdapter(schoolOrgAdapter);
    rvSchoolOrg.addItemDecoration(new SchoolOrgAdapter.PaddingDecoration());
  }

  private void initFollowList() {
    followNewAdapter = new FollowItemNewAdapter();
    LinearLayoutManager followLayoutManager = new LinearLayoutManager(getContext());
    followLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    rvFollow.setLayoutManager(followLayoutManager);
    rvFollow.setAdapter(followNewAdapter);
    followNewAdapter.setItemClick((pos, view, item) -> {
      FollowNewEntity entity = (FollowNewEntity) item;
      // Reports the click only once lazyLoad has created action. The switch that follows then
      // picks the destination by capType.
      if (action != null) {
        action.submitUserAction(entity.id,
            (code, result, message) -> LogNewUtils.d("follow_tag", "关注action请求返回：" + result));
      }
      // capType 1 shows an invitation dialog, 2 opens news detail, 3 and 4 open activity detail,
      // and any other value opens organization detail by entity.id.
      switch (entity.capType) {
        case 1:
          action.showInvitationDialog(entity.inviteCode, entity.capId);
          break;
        case 2:
          ActivityRouting.goNewsDetailActivity(getContext(), entity.capId);
          break;
        case 3:
        case 4:
          ActivityRouting.goActivityDetailActivity(requireContext(),entity.capId);
          break;
        default:
          action.jumpOrgDetailActivity2(entity.id);
          break;
      }
    });
    followItemBeans = new ArrayList<>();
    followNewAdapter.setBeans(followItemBeans);
  }

  /**
   * Sends four independent requests. Nothing is sent while mPresenter is null.
   */
  protected void initData() {
    if (mPresenter != null) {
      // Always asks for page 1 of addresses, and each success appends one more group to mCityList.
      mPresenter.requestAddress(new PageNumAndSizeBean(1));
      requestSchoolOrgData();//校园组织
      getItemListData();
      refreshFollow();
    }
  }

  private void refreshFollow() {
    //直播关注列表
    LiveUserFollowReqEntity liveUserFollowReqEntity = new LiveUserFollowReqEntity(1, 1000);
    if (UserController.isLogin()) {
      liveUserFollowReqEntity.setStatus(1);
    } else {
      liveUserFollowReqEntity.setStatus(0);
    }
    mPresenter.requestUserFollowItem(liveUserFollowReqEntity);
  }

  private void requestSchoolOrgData() {
    // The parameter map is built by hand from the entity. For example, labelId -1 and areaId 5
    // give {pageSize=100, pageNum=1, areaId=5}.
    SchoolOrgCardReqEntity schoolOrgCardReqEntity = new SchoolOrgCardReqEntity(1, 100);
    HashMap<String, Object> params = new HashMap<>();
    params.put("pageSize", schoolOrgCardReqEntity.pageSize);
    params.put("pageNum", schoolOrgCardReqEntity.pageNum);
    if (labelId > -1) {
      schoolOrgCardReqEntity.setLabelId(labelId);
      params.put("lableId", schoolOrgCardReqEntity.lableId);
    }
    if (areaId > 0) {
      schoolOrgCardReqEntity.setAreaId(areaId);
      params.put("areaId", schoolOrgCardReqEntity.areaId);
    }
    mPresenter.requestGetOrgCardInfoItem(params);
  }

  /**
   * Both endpoints use the current index, so index must be set before this method is called.
   */
  private void getItemListData() {
    if (selectContextType == 0) {
      requestItemRecommendData();
    } else {
      requestItemFollowData();
    }
  }

  private void requestItemFollowData() {
    OrgContentsBean liveModelNewApiBean = new OrgContentsBean();
    // Label, page number and page size are all sent as strings.
    liveModelNewApiBean.setLable("1");
    liveModelNewApiBean.setPagenum(String.valueOf(index));
    liveModelNewApiBean.setPagesize(String.valueOf(indexSize));
    mPresenter.getSchoolOrganizationFollowItem215(liveModelNewApiBean);
  }

  private void requestItemRecommendData() {
    OrgContentsNewEntity orgContentsNewEntity = new OrgContentsNewEntity(index, indexSize);
    // The recommend request uses order 1 and type 1 with the current index and a page size of 10.
    orgContentsNewEntity.setOrder(1).setType(1);
    mPresenter.getSchoolOrganizationRecommendItem215(orgContentsNewEntity);
  }


  private void jumpAll(String title, int labelId) {
    // Passes the current areaId, so the full list keeps the city filter chosen in selectCity.
    OrganizationAllListNewActivity.start(getContext(), title, labelId, areaId);
  }

  @Override
  protected SchoolOrganizationPresenter registrPresenter() {
    // Registers this fragment as the result callback, so the presenter's responses arrive in the
    // request…Result methods below.
    mPresenter = new SchoolOrganizationPresenter(getContext());
    mPresenter.setResultCallback(this);
    return mPresenter;
  }

  @Override
  public void onResume() {
    super.onResume();
    LogNewUtils.d("school resume tag");
    // Re-requests the followed list each time the fragment resumes, so follows changed on other
    // screens appear. mPresenter must already be registered.
    refreshFollow();
  }

  @Override
  public void requestMyFollowResult(int code, List<FollowNewEntity> followNewEntities, String msg) {
    LogNewUtils.d("用户关注列表成功：fragment callback");
    stopRefresh();
    if (code == 0) {
      // Replaces the adapter's list with the response list instead of appending, because the whole
      // followed list arrives in one page.
      followNewAdapter.setBeans(followNewEntities);
    } else {
      showToast(msg);
    }
  }

  @Override//校园组织
  public void requestOrgCardInfoResult(int code, List<SchoolOrgEntity> infoRespondBeans,
      String msg) {
    stopRefresh();
    if (code == 0) {
      schoolOrgAdapter.setBeans(infoRespondBeans);
    } else {
      showToast(msg);
    }
  }

  @Override//推荐列表
  public void requestSchoolOrgRecommendItemResult(int code,
      List<SchoolOrgItemNewEntity> schoolItemEntities, String msg) {
    stopRefresh();
    if (code == 0) {
      // Page 1 replaces the list. For example, a load-more for page 2 appends its 10 items after
      // the first 10.
      if (index == 1) {
        recommendItemBeans.clear();
      }
      switchShowItem();
      recommendItemBeans.addAll(schoolItemEntities);
      recommendItemAdapter.setBeans(recommendItemBeans);
    } else {
      // Rolls the page number back so that the next load-more asks for the same page again. For
      // example, a failure at index 3 leaves 2, and the next pull asks for 3 again.
      if (index > 1) {
        index--;
      }
      // Messages containing "data" end the callback silently without a toast. msg must not be null
      // here.
      if (msg.contains("data")) {
        return;
      }
      showToast(msg);
    }
  }

  @Override//关注列表
  public void requestSchoolOrgFollowItemResult(int code, List<SchoolFollowItemEntity> followItemEntities, String msg) {
    stopRefresh();
    if (code == 0) {
      if (index == 1) {
        schoolItemItemBeans.clear();
      }
      switchShowItem();
      schoolItemItemBeans.addAll(followItemEntities);
      schoolItemAdapter.setBeans(schoolItemItemBeans);
    } else {
      if (index > 1) {
        index--;
      }
      if (msg.contains("data")) {
        return;
      }
      showToast(msg);
    }
  }

  @Override
  public void requestAddressResult(int code, List<CityBean> cityBeans, String msg) {
    if (code == 0) {
      // Failures are ignored, and the picker then has only the all-areas entry.
      mCityList.add(cityBeans);
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_school_follow_more: {
        Intent it = new Intent();
        it.setClass(requireContext(),OrganizationAllListActivity.class);
        // Opens the full organization list with "page_babel" set to 0.
        it.putExtra("page_babel",0);//关注列表的0
        requireContext().startActivity(it);//关注列表的全部
        break;
      }
      case R.id.tv_school_recommend:
        // Resets the page number and sets the tab before switchContentType, because
        // switchContentType sends the request.
        index = 1;
        selectContextType = 0;
        switchContentType();
        break;
      case R.id.tv_school_follow:
        index = 1;
        selectContextType = 1;
        switchContentType();
        break;
      case R.id.tv_address_select:
        selectCity();
        break;
      default:
        break;
    }
  }

  private void switchContentType() {
    // The selected tab gets a bold 20sp dark label and the other a regular 16sp grey one. The
    // request for the new tab is sent afterwards.
    Paint paintFollow = tvFollow.getPaint();
    Paint paintRecommend = tvRecommend.getPaint();
    if (selectContextType == 0) {
      paintRecommend.setTypeface(Typeface.DEFAULT_BOLD);
      paintFollow.setTypeface(Typeface.DEFAULT);
      tvFollow.setTextSize(16);
      tvRecommend.setTextSize(20);
    } else {
      paintFollow.setTypeface(Typeface.DEFAULT_BOLD);
      paintRecommend.setTypeface(Typeface.DEFAULT);
      tvFollow.setTextSize(20);
      tvRecommend.setTextSize(16);
    }
    tvFollow.setTextColor(getContext().getResources().getColor(
        selectContextType == 1 ? R.color.color_333333 : R.color.color_999999));
    tvRecommend.setTextColor(
        getContext().getResources().getColor(
            selectContextType == 0 ? R.color.color_333333 : R.color.color_999999));

    getItemListData();
  }

  private void selectCity() {
    mCitySelectedPv = new OptionsPickerBuilder(requireContext(), (options1, options2, options3, v) -> {
      LogUtils.d("选择了" + options1 + " - " + options2);
      // Stored before the lookup so that the next opening of the picker starts on this city.
      mCityListSelectedIndex = options2;
      // options1 indexes mCityList, options2 the city in that group; picking a city drops any label
      // filter.
      mCityId = mCityList.get(options1).get(options2).getCityId();
      tvAddressSelect.setText(mCityList.get(options1).get(options2).getCityName());
      labelId = -1;
      // The all-areas entry has id 0, so choosing it gives areaId -1 and removes the area
      // parameter from the card request.
      areaId = mCityId == 0 ? -1 : mCityId;
      requestSchoolOrgData();//按地区筛选，重新请求校园组织
    })
        .setSubmitText("确定")//确定按钮文字
        .setCancelText("取消")//取消按钮文字
        .setSubCalSize(17)//确定和取消文字大小
        .setSubmitColor(Color.parseColor("#108EE9"))//确定按钮文字颜色
        .setCancelColor(Color.parseColor("#108EE9"))//取消按钮文字颜色
        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
        .setContentTextSize(18)//滚轮文字大小
        .setLabels("省", "", "区")//设置选择的三级单位
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setCyclic(false, false, false)//循环与否
        .setSelectOptions(0, mCityListSelectedIndex, 0)  //设置默认选中项
        .setOutSideCancelable(false)//点击外部dismiss default true
        .isDialog(false)//是否显示为对话框样式
        .isRestoreItem(true)
        .build();
    // Only one province is given, so the picker's first column always shows one entry, and the
    // "全部地区" entry is placed at the head of the first group in mCityList.
    mProvinceList.clear();
    mProvinceList.add(new CityBean("江苏"));
    List<CityBean> firstGroup = new ArrayList<>();
    firstGroup.add(new CityBean("全部地区", 0));
    // Adds the all-areas entry to the front unless group 0 already starts with an id-0 entry. For
    // example, [A(5), B(7)] becomes [all(0), A, B], and reopening the picker leaves it unchanged.
    if (mCityList.isEmpty()) {
      mCityList.add(firstGroup);
    } else if (mCityList.get(0).isEmpty() || mCityList.get(0).get(0).getCityId() != 0) {
      firstGroup.addAll(mCityList.get(0));
      mCityList.set(0, firstGroup);
    }

    //联动视图数据绑定
    mCitySelectedPv.setPicker(mProvinceList, mCityList);
    //开启弹窗
    mCitySelectedPv.show();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the reference so that action, and the activity it was built from, are not held after
    // the view is gone.
    if (action != null) {
      action = null;
    }
  }

}
