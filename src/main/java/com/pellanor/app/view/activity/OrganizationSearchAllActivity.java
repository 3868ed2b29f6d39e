/*
 * Shows the organizations matching a keyword in an XRecyclerView that loads more results page by
 * page. The keyword is read from the "searchCont" extra in getBundleExtras and placed in the edit
 * text during initViewsAndEvents, which then sends the page-1 request through
 * OrganizationPagePresenter. The presenter answers through getOrganizationListSuccess or
 * getOrganizationListFail. These either replace or extend mResultList depending on mPageNum, and
 * they end the loading footer. A new IME search resets mPageNum to 1, onLoadMore advances it and a
 * failure moves it back. Row taps either toggle following of an organization or open its detail
 * screen.
 */
package com.pellanor.app.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团搜索结果
 */
public class OrganizationSearchAllActivity extends BaseMvpActivity<OrganizationPagePresenter> implements OrganizationPageContract.View, OnItemClickListener, XRecyclerView.LoadingListener {
    public static final String TAG = OrganizationSearchAllActivity.class.getSimpleName();
    private String searchCont;
    private EditText mSearchEt;
    private TextView mOsaTipTv;
    private XRecyclerView mOsaSearchResultRv;
    /**
     * Rows accumulated across pages; the adapter receives this same list object on every update.
     */
    private List<OrganizationInfoBean2> mResultList = new ArrayList<>();
    /**
     * Page last requested, starting at 1; it alone decides whether a success replaces or appends
     * rows.
     */
    private int mPageNum = 1;
    private OrganizationAllListAdapter organizationAllListAdapter;

    @Override
    protected OrganizationPagePresenter registePresenter() {
        return new OrganizationPagePresenter(this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_organization_search_all_activity;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        mSearchEt = findViewById(R.id.osa_search_et);
        mSearchEt.setText(searchCont);
        mOsaTipTv = findViewById(R.id.osa_tip_tv);

        findViewById(R.id.osa_back).setOnClickListener(v -> onBackPressed());
        mOsaSearchResultRv = findViewById(R.id.osa_search_result_rv);
        // Pull-to-refresh is off, so onRefresh stays empty and only load-more calls back here.
        mOsaSearchResultRv.setPullRefreshEnabled(false);
        organizationAllListAdapter = new OrganizationAllListAdapter(this);
        organizationAllListAdapter.setList(mResultList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mOsaSearchResultRv.setLayoutManager(linearLayoutManager);
        mOsaSearchResultRv.setAdapter(organizationAllListAdapter);
        mOsaSearchResultRv.addItemDecoration(new OrganizationAllListAdapter.Decoration());

        organizationAllListAdapter.setOnItemClickListener(this);
        mOsaSearchResultRv.setLoadingListener(this);


        // Only the search IME action is handled; other actions return false so the editor keeps
        // its default behaviour. Resetting mPageNum to 1 makes the next success replace the list
        // instead of appending to it.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                mPageNum = 1;
                // The arguments are the page number, 10, 0 and the trimmed keyword, the same shape
                // used for the first load and for load-more.
                mPresenter.requestOrganizationList(new PageNumAndSizeBean(mPageNum, 10, 0, mSearchEt.getText().toString().trim()));
                return true;
            }
            return false;
        });
        // First load, using the keyword just placed from searchCont. If the extra was missing,
        // setText(null) leaves the field empty, so the request goes out with an empty keyword.
        mPresenter.requestOrganizationList(new PageNumAndSizeBean(mPageNum, 10, 0, mSearchEt.getText().toString().trim()));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // extras is used without a null check, so the screen expects to be opened with a Bundle,
        // as the history screen does.
        searchCont = extras.getString("searchCont");
        LogUtils.e(searchCont);
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationList) {
        //搜索没有相关内容的显示（）
        if (organizationList != null) {
            // Page 1 replaces the rows and sets the tip line: centred "没有相关内容" when nothing
            // matched, and a start-aligned "搜索结果:" label otherwise. Later pages only append, so
            // the tip keeps its page-1 state. Example: 10 rows on page 1 and 3 on page 2 give 13
            // rows.
            if (mPageNum == 1) {
                mResultList.clear();
                mResultList.addAll(organizationList);
                if (mResultList.size() == 0) {
                    mOsaTipTv.setVisibility(View.VISIBLE);
                    mOsaTipTv.setText("没有相关内容");
                    mOsaTipTv.setGravity(Gravity.CENTER);
                } else {
                    mOsaTipTv.setVisibility(View.VISIBLE);
                    mOsaTipTv.setText("搜索结果:");
                    mOsaTipTv.setGravity(Gravity.START);
                }
            } else {
                mResultList.addAll(organizationList);
            }
            organizationAllListAdapter.setList(mResultList);
            organizationAllListAdapter.notifyDataSetChanged();
        }
        // This runs even for a null list, so the footer does not stay in its loading state after a
        // reply.
        mOsaSearchResultRv.loadMoreComplete();
    }

    /**
     * The remaining contract callbacks are left empty because this screen requests only the
     * organization list and the follow action.
     */
    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> list) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> cityBeans) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> lableBeans) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBeans) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBean) {

    }

    @Override
    public void getOrganizationListFail(String msg) {
        // On failure the tip is hidden, and a raised mPageNum is reverted, so the next load-more
        // asks for the same page again.
        mOsaTipTv.setVisibility(View.INVISIBLE);
        mOsaTipTv.setText("没有相关内容");
        mOsaTipTv.setGravity(Gravity.CENTER);
        if (mPageNum > 1) {
            mPageNum--;
        }
        mOsaSearchResultRv.loadMoreComplete();
    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> lianMengDetailTagBean) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean aBoolean) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.btn_follow:
                // Following needs a signed-in user; otherwise the login prompt is shown and
                // nothing is sent.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The request is sent and isfocus is flipped locally at once, without waiting for
                // the reply; focusOrganizationSuccess and focusOrganizationFail are empty.
                mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mResultList.get(position).getOrganization().getId()));
                Log.d(TAG, "onItemClick: " + mResultList.get(position).isIsfocus());
                mResultList.get(position).setIsfocus(!mResultList.get(position).isIsfocus());
                organizationAllListAdapter.setList(mResultList);
                organizationAllListAdapter.notifyDataSetChanged();
                break;
            case R.id.org_profile_card:
                Bundle bundle = new Bundle();
                // Opens the detail screen with the organization id under "OrganizationId".
                bundle.putInt("OrganizationId", mResultList.get(position).getOrganization().getId());
                readyGo(OrgDetailActivity2.class, bundle);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is raised before sending. Example: page 2 fails, mPageNum drops back to 1, and
        // the next scroll to the end asks for page 2 again.
        mPageNum++;
        mPresenter.requestOrganizationList(new PageNumAndSizeBean(mPageNum, 10, 0, mSearchEt.getText().toString().trim()));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
