/*
 * Keeps a list of past organization search keywords, newest first, and shows it in a RecyclerView.
 * initViewsAndEvents loads the list from shared preferences. Each change (a new search, a tapped
 * item, a deleted row or a clear) edits lishiList in memory, writes it back under the
 * "OrgHistorySearch" file and key, passes it to the adapter and refreshes. Submitting the edit
 * text or tapping a history row opens OrganizationSearchAllActivity with the keyword in the
 * "searchCont" extra. checkNeedShowHisotry shows or hides the tips header depending on whether the
 * list is empty.
 */
package com.pellanor.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.view.adapter.event.OrgHistorySearchAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class OrgSearchHistoryActivity extends BaseMvpActivity implements View.OnClickListener {


    private EditText mSearchEt;
    /**
     * In-memory history with index 0 as the most recent keyword; this is the list handed to the
     * adapter and persisted after every edit.
     */
    private List<String> lishiList = new ArrayList<>();//缓存的内容

    private RecyclerView rv_lsss;
    private OrgHistorySearchAdapter searchAdapter;
    private LinearLayout llSearchTips;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mSearchEt = findViewById(R.id.osa_search_et);
        llSearchTips = findViewById(R.id.ll_search_tips);
        // actionId is not checked, so any editor action runs this. The keyboard is hidden first
        // and a non-blank keyword is moved to index 0. The search screen is opened afterwards even
        // when the trimmed text is empty.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager manager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            if (!mSearchEt.getText().toString().trim().isEmpty()) {
                // A keyword not yet in the list is simply prepended, and the header is shown
                // directly because the list is now non-empty.
                if (!lishiList.contains(mSearchEt.getText().toString().trim())) {
                    lishiList.add(0, mSearchEt.getText().toString().trim());
                    String content = StringUtils.listToString(lishiList);
                    //内容准备存储到sp
                    ShareProferenceUtil.saveData(mContext, "OrgHistorySearch", "OrgHistorySearch", content);
                    searchAdapter.setmList(lishiList);
                    searchAdapter.notifyDataSetChanged();
                    llSearchTips.setVisibility(View.VISIBLE);
                } else {
                    //之前搜索的关键字与现有的相同，则删除之前的，保持最新
                    for (Iterator<String> it = lishiList.iterator(); it.hasNext(); ) {
                        String entry = it.next();
                        if (entry.equals(mSearchEt.getText().toString().trim())) {
                            it.remove();
                        }
                    }
                    lishiList.add(0, mSearchEt.getText().toString().trim());
                    String content = StringUtils.listToString(lishiList);
                    //内容准备存储到sp
                    ShareProferenceUtil.saveData(mContext, "OrgHistorySearch", "OrgHistorySearch", content);
                    searchAdapter.setmList(lishiList);
                    searchAdapter.notifyDataSetChanged();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("searchCont", mSearchEt.getText().toString().trim());
            readyGo(OrganizationSearchAllActivity.class, bundle);
            return true;
        });


        rv_lsss = findViewById(R.id.rv_lsss);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        searchAdapter = new OrgHistorySearchAdapter(mContext);
        rv_lsss.setLayoutManager(mLayoutManager);
        rv_lsss.setAdapter(searchAdapter);

        String history = ShareProferenceUtil.getDate(mContext, "OrgHistorySearch", "OrgHistorySearch");

        // The saved string is split on commas. An empty stored value gives a one-element array
        // holding "", so data.length is 1; the empty first entry is then dropped, leaving the list
        // empty and the header hidden. Only a string made entirely of commas gives a zero-length
        // array and reaches the else branch.
        String[] data = history.split(",");
        if (data.length > 0) {
            lishiList.addAll(Arrays.asList(data));
            searchAdapter.setmList(lishiList);
            if (lishiList.get(0).isEmpty()) {
                lishiList.remove(0);
            }
            checkNeedShowHisotry();
        } else {
            checkNeedShowHisotry();
        }


        // The adapter reports which view was tapped. The delete icon removes that row, and any
        // other view counts as choosing the keyword.
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.iv_del:
                        // position indexes lishiList directly, so the adapter must show the rows
                        // in list order.
                        lishiList.remove(position);
                        String content = StringUtils.listToString(lishiList);
                        //内容准备存储到sp
                        ShareProferenceUtil.saveData(mContext, "OrgHistorySearch", "OrgHistorySearch", content);
                        searchAdapter.setmList(lishiList);
                        searchAdapter.notifyDataSetChanged();
                        checkNeedShowHisotry();
                        break;
                    default:
                        //点击item，将该关键字移到最前并用它搜索
                        String searchKey = lishiList.get(position);
                        for (Iterator<String> it = lishiList.iterator(); it.hasNext(); ) {
                            String entry = it.next();
                            if (entry.equals(searchKey)) {
                                it.remove();
                            }
                        }
                        lishiList.add(0, searchKey);
                        String content1 = StringUtils.listToString(lishiList);
                        //内容准备存储到sp
                        ShareProferenceUtil.saveData(mContext, "OrgHistorySearch", "OrgHistorySearch", content1);
                        searchAdapter.setmList(lishiList);
                        searchAdapter.notifyDataSetChanged();

                        //搜索跳转
                        Bundle bundle = new Bundle();
                        bundle.putString("searchCont", searchKey);
                        readyGo(OrganizationSearchAllActivity.class, bundle);
                        break;

                }
            }
        });

        ((TextView) findViewById(R.id.tv_clear)).setOnClickListener(this);
        ((TextView) findViewById(R.id.osa_back)).setOnClickListener(this);
    }

    /**
     * 有无搜索记录
     */
    private void checkNeedShowHisotry() {
        // INVISIBLE hides the header but keeps its layout space.
        if (lishiList != null && lishiList.size() > 0) {
            llSearchTips.setVisibility(View.VISIBLE);
        } else {
            llSearchTips.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.osa_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clearing stores an empty string, which the load step turns back into an empty
                // list.
                lishiList.clear();
                ShareProferenceUtil.saveData(mContext, "OrgHistorySearch", "OrgHistorySearch", "");
                searchAdapter.setmList(lishiList);
                searchAdapter.notifyDataSetChanged();
                checkNeedShowHisotry();
                break;
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {

    }


    @Override
    protected BasePresenter registePresenter() {
        // No presenter is created; the history is kept entirely in this class and shared
        // preferences.
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_search_history;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        // The meaning of this style is decided by the base activity.
        return STATE_BAR_STYLE_RED_THEME;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
}
