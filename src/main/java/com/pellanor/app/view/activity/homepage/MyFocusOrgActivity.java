/*
 * Shows the user's followed organizations in a recycler under a two-tab header for people and
 * organizations. At start both the organization list and the user list are requested (page 1, size
 * 10). The organization reply replaces mOrganizationList and is bound to the adapter, while the
 * user reply only refills mUserList. Tab taps restyle the header and flip isPersonal, which
 * controls whether the join button acts. A follow toggle takes two steps: onFocusButtonClick saves
 * the row in mPosition and sends the request, and focusOrganizationSuccess writes the new state
 * back into that row.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.view.adapter.homepage.OrganizationRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFocusOrgActivity extends BaseMvpActivity implements MyFocusContract.View,
        View.OnClickListener, OrganizationRecyclerAdapter.OnViewClickListener {

    private MyFocusPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private OrganizationRecyclerAdapter mRecyclerAdapter;
    private RelativeLayout mOrgLayout;
    private TextView mOrgText;
    private RelativeLayout mPersonLayout;
    private TextView mPersonText;
    /**
     * True while the person tab is selected; it starts true, so the first organization-tab tap
     * restyles the header and the first person-tab tap does nothing.
     */
    private boolean isPersonal = true;
    private ImageView mIconMessage;
    /**
     * Replaced as a whole by each getMyFocusUserListSuccess reply.
     */
    private List<FocusUserInfoBean> mUserList = new ArrayList<>();
    /**
     * The same list object is passed to the adapter every time, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private List<OrganizationInfoBean> mOrganizationList = new ArrayList<>();
    /**
     * Row whose follow request is pending, or -1 when there is none; set in onFocusButtonClick and
     * reset after the success reply.
     */
    private int mPosition = -1;

    @Override
    protected BasePresenter registePresenter() {
        // Stored in mPresenter for the requests below; initData and onFocusButtonClick check it
        // for null before use.
        mPresenter = new MyFocusPresenter(this, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_focus_org;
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

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Order matters: the views must be found before initAdapter sets up the recycler and
        // before initEvents attaches listeners to them.
        initViews();
        initAdapter();
        initData();
        initEvents();
    }

    private void initViews() {
        initTitleLeftIVAndMidTvAndRightIV(R.string.my_focus, R.drawable.icon_message);
        mIconMessage = findViewById(R.id.right_iv);
        mPersonLayout = findViewById(R.id.person_layout_my_focus);
        mPersonText = findViewById(R.id.person_text_my_focus);
        mOrgLayout = findViewById(R.id.organization_layout_my_focus);
        mOrgText = findViewById(R.id.organization_text_my_focus);
        mRecyclerView = findViewById(R.id.recycler_my_focus);
    }

    public void initAdapter() {
        mRecyclerAdapter = new OrganizationRecyclerAdapter(this, false, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void initData() {
        if (mPresenter != null) {
            // Each list is fetched once, as its first page of 10; nothing in this class requests
            // further pages.
            mPresenter.requestMyFocusOrgList(new PageNumAndSizeBean(1, 10));
            mPresenter.requestMyFocusUserList(new PageNumAndSizeBean(1, 10));
        }
    }

    private void initEvents() {
        mPersonLayout.setOnClickListener(this);
        mOrgLayout.setOnClickListener(this);
        mIconMessage.setOnClickListener(this);
        mRecyclerAdapter.setOnViewClickListener(this);
    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {
        if (list == null || list == null) {
            return;
        }
        // The stored list is replaced rather than appended. The adapter is rebound on either tab,
        // as both show it.
        mOrganizationList.clear();
        mOrganizationList.addAll(list);
        mRecyclerAdapter.setDataList(mOrganizationList);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 bean) {

    }

    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> list) {
        if (list == null || list == null) {
            return;
        }
        // Replaces the whole list like the organization reply does, but leaves the adapter
        // untouched.
        mUserList.clear();
        mUserList.addAll(list);
    }

    @Override
    public void getMyFocusUserListFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean source) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 bean) {

    }

    @Override
    public void getTuiJianUserListFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean source) {
        // source is the new follow state: true means the organization is now followed, false means
        // it was unfollowed.
        if (source) {
            ToastUtils.toast(this, "成功关注校园号");
        } else {
            ToastUtils.toast(this, "成功取消关注校园号");
        }
        // Applies the state only to the row saved by onFocusButtonClick, e.g. tapping row 2 and
        // getting false marks row 2 unfollowed; resetting to -1 keeps a later reply from changing
        // that row again.
        if (mPosition != -1) {
            mOrganizationList.get(mPosition).setIsfocus(source);
            mRecyclerAdapter.setDataList(mOrganizationList);
            mRecyclerAdapter.notifyDataSetChanged();
            mPosition = -1;
        }
    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void onClick(View view) {
        // right_iv is the title's right icon found in initViews; tapping it opens
        // MyMessageActivity.
        switch (view.getId()) {
            case R.id.person_layout_my_focus:
                showPersonalList();
                break;
            case R.id.organization_layout_my_focus:
                showOrganizationList();
                break;
            case R.id.right_iv:
                readyGo(MyMessageActivity.class);
                break;
        }
    }

    private void showPersonalList() {
        // Acts only when switching away from the organization tab, so repeated taps on the person
        // tab are ignored.
        if (!isPersonal) {
            Resources resources = getResources();
            mPersonText.setTextColor(resources.getColor(R.color.red));
            Drawable drawableRed = resources.getDrawable(R.drawable.icon_triangle_down_red);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the arrow would have zero size.
            drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
            mPersonText.setCompoundDrawables(null, null, drawableRed, null);
            mOrgText.setTextColor(resources.getColor(R.color.gray));
            Drawable drawableGray = resources.getDrawable(R.drawable.icon_triangle_down_gray);
            drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
            mOrgText.setCompoundDrawables(null, null, drawableGray, null);
            //TODO 需要判断是否不同才需要更新数据源
            mRecyclerAdapter.notifyDataSetChanged();
            // The adapter's data list is not changed here, only redrawn, before the flag marks the
            // person tab as selected.
            isPersonal = true;
        }
    }

    private void showOrganizationList() {
        // Mirror of showPersonalList: acts only when leaving the person tab, restyles both headers
        // and rebinds the organization list.
        if (isPersonal) {
            Resources resources = getResources();
            mOrgText.setTextColor(resources.getColor(R.color.red));
            Drawable drawableRed = resources.getDrawable(R.drawable.icon_triangle_down_red);
            drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
            mOrgText.setCompoundDrawables(null, null, drawableRed, null);
            mPersonText.setTextColor(resources.getColor(R.color.gray));
            Drawable drawableGray = resources.getDrawable(R.drawable.icon_triangle_down_gray);
            drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
            mPersonText.setCompoundDrawables(null, null, drawableGray, null);
            //TODO 以下是需要判断是否不同才需要更新数据源
            mRecyclerAdapter.setDataList(mOrganizationList);
            mRecyclerAdapter.notifyDataSetChanged();
            isPersonal = false;
        }
    }

    @Override
    public void onJoinButtonClick(int position) {
        // Negative and out-of-range positions are dropped, and the button does anything only while
        // the organization tab is selected.
        if (position < 0) {
            return;
        }
        if (!isPersonal) {
            if (position < mOrganizationList.size()) {
                OrganizationInfoBean organization = mOrganizationList.get(position);
                if (organization == null) {
                    return;
                }
                OrganizationBean organizationBean = organization.getOrganization();
                Bundle bundle = new Bundle();
                // OrganizationValidationActivity receives the organization's id under
                // "organizationid", not the row position.
                bundle.putInt("organizationid", organizationBean.getId());
                readyGo(OrganizationValidationActivity.class, bundle);
            }
        }
    }

    @Override
    public void onFocusButtonClick(int position) {
        OrganizationInfoBean organization = mOrganizationList.get(position);
        if (organization == null) {
            return;
        }
        if (mPresenter != null) {
            OrganizationBean organizationBean = organization.getOrganization();
            // Stored before the request so focusOrganizationSuccess can find the row; a newer tap
            // replaces it.
            mPosition = position;
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(organizationBean.getId()));
        }
    }
}
