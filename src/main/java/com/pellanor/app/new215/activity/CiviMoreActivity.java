/*
 * Shows a two-list screen: one vertical list of types and another list of entries for the selected
 * type, with a tap on an entry opening CiviDetailActivity. On start, initData asks mPresenter for
 * the types. requestCiviTypeResult fills the type list and at once requests the first type's
 * entries, and requestCiviResult replaces the entry list wholesale. Tapping a type issues a new
 * entry request for that type id. Results come back to this activity because registePresenter sets
 * it as the presenter's callback.
 */
package com.pellanor.app.new215.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.CiviReqBean;
import com.pellanor.app.model.bean.api.request.CiviTypeReqBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.new215.adapter.CiviMoreChildAdapter;
import com.pellanor.app.new215.adapter.CiviMoreTypeAdapter;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CiviActiveEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.presenter.CivilizationNoPresenter;
import com.pellanor.app.new215.presenter.callback.CivilizationNoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 文明号二级页面
 */
public class CiviMoreActivity extends BaseMvpActivity<CivilizationNoPresenter> implements CivilizationNoCallback {
    /**
     * Page number and page size sent with every entry request. Neither ever changes, so each type
     * is fetched as one page of at most 1000 entries and no further pages are requested.
     */
    private int index = 1;
    private int indexSize = 1000;
    private CiviMoreTypeAdapter civiMoreTypeAdapter;
    ImageView ivLeft;
    TextView tvTitle;
    RecyclerView rvType;
    RecyclerView rvCivi;
    private List<CiviTypeEntity> civiTypeList;
    private List<CiviEntity> civiList;
    private CiviMoreChildAdapter civiMoreChildAdapter;


    /**
     * Launches the screen with no extras, which fits getBundleExtras reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CiviMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initTitle();
        bindView();
        initData();
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("全部文明号");
        ivLeft = findViewById(R.id.left_iv);
        ivLeft.setOnClickListener(view -> finish());
    }

    private void bindView() {
        rvType = findViewById(R.id.rv_new_live_sort);
        rvCivi = findViewById(R.id.rv_new_live_sort_child);
        initListView();
    }

    private void initListView() {
        // Both lists start empty, so the type adapter has a non-null list to show until the first
        // response arrives.
        civiTypeList = new ArrayList<>();
        civiList = new ArrayList<>();
        rvType.setLayoutManager(new LinearLayoutManager(this));
        civiMoreTypeAdapter = new CiviMoreTypeAdapter();
        // Selecting a type re-fetches entries with that type's id. The page fields stay at 1 and
        // 1000, so the response replaces the previous type's entries.
        civiMoreTypeAdapter.setItemClick((position, view, bean) -> {
            CiviTypeEntity civiTypeEntity = (CiviTypeEntity) bean;
            refreshChild(civiTypeEntity.id);
        });
        rvType.setAdapter(civiMoreTypeAdapter);
        civiMoreTypeAdapter.refreshBeans(civiTypeList);

        rvCivi.setLayoutManager(new LinearLayoutManager(this));
        civiMoreChildAdapter = new CiviMoreChildAdapter();
        civiMoreChildAdapter.setItemClick((position, view, bena) -> {
            CiviEntity civiEntity = (CiviEntity) bena;
            // The detail screen receives the tapped entry's id as an int extra under the key
            // OrganizationId.
            Intent intent = new Intent(this, CiviDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("OrganizationId", civiEntity.id);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        rvCivi.setAdapter(civiMoreChildAdapter);
    }

    private void refreshChild(int tabId) {
        // When mPresenter is null the request is simply not sent and nothing else happens.
        if (mPresenter != null) {
            mPresenter.requestCivi(new CiviReqBean(String.valueOf(index), String.valueOf(indexSize), 1, 4, (tabId)));
        }
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.requestCiviTab(new CiviTypeReqBean(1, 100));
        }
    }

    @Override
    protected CivilizationNoPresenter registePresenter() {
        return new CivilizationNoPresenter(this).setResultCallback(this);
    }


    @Override
    public void requestBannerResult(int resultCode, List<BannerNewEntity> bannerList, String msg) {

    }

    @Override
    public void requestCiviTypeResult(int resultCode, List<CiviTypeEntity> cvList, String msg) {
        // A zero result code means success. Any other code only shows the message and leaves both
        // lists as they were.
        if (resultCode == 0) {
            civiTypeList = cvList;
            civiMoreTypeAdapter.refreshBeans(civiTypeList);
            // The first type's entries load automatically so the entry list is filled on arrival.
            // A null or empty type list skips this and leaves the entries untouched.
            if (civiTypeList != null && !civiTypeList.isEmpty()) {
                refreshChild(civiTypeList.get(0).id);
            }
        } else {
            toastShow(msg);
        }
    }

    @Override
    public void requestItemResult(int resultCode, List<RecommendItemEntity> ciEntityList, String msg) {

    }


    @Override
    public void requestActiveResult(int resultCode, CiviActiveEntity chatList, String msg) {

    }

    @Override
    public void requestTopicResult(int resultCode, TopicBean restSplashInfo, String msg) {

    }

    @Override
    public void requestCiviResult(int resultCode, List<CiviEntity> cvList, String msg) {
        if (resultCode == 0) {
            // The reference is replaced, not merged, so the list always holds only the entries of
            // the most recently answered request.
            civiList = cvList;
            civiMoreChildAdapter.setBeans(civiList);
        } else {
            toastShow(msg);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_civi_more;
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
}
