/*
 * Search entry screen for circles: it prefills the box with the term passed in, shows past
 * searches as wrapping tags, and starts a search from the keyboard or from a tag. Both paths move
 * the chosen term to the front of lishiList and save the list under the "quanZiSearch" preference.
 * Both then open SearchQuanZiSuccessActivity with the term, qzSearchType and groupId. The saved
 * history is the string built by StringUtils.listToString, and it is read back by splitting on
 * commas. Each time the screen resumes, it asks the presenter for hot keywords.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.presenter.request.contract.SearchContract;
import com.pellanor.app.presenter.request.presenter.SearchPresenter;
import com.pellanor.app.view.adapter.homepage.LiShiSearchAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 搜发现圈子
 */

public class SearchQuanZiActivity extends BaseMvpActivity implements View.OnClickListener, SearchContract.View, OnItemClickListener {
    private EditText et_event_search;
    /**
     * Filled from the extras in getBundleExtras, and initViewsAndEvents puts it in the search box,
     * so it must already be set by then.
     */
    private String searchCont;//搜索内容
    private int qzSearchType;//搜索类型
    private SearchPresenter presenter;
    private int groupId;//群组Id
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quanzi_search;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    private LiShiSearchAdapter liShiSearchAdapter;
    /**
     * Search history with the most recent term at index 0, kept in memory and saved back after
     * every change.
     */
    private List<String> lishiList = new ArrayList<>();
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        et_event_search = (EditText) findViewById(R.id.et_event_search);
        //修改进界面默认内容
        et_event_search.setText(searchCont);
        et_event_search.setFocusable(true);
        et_event_search.setFocusableInTouchMode(true);
        // The box takes focus as soon as the screen opens, so typing can start at once.
        et_event_search.requestFocus();
        et_event_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED has the same value, 0, as IME_NULL, which a hardware
                // Enter key also reports, so both start the search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)//点击搜索按钮
                {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the next screen opens.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    //保存搜索的内容到搜索历史记录里面，如果有数据了则存
                    if (!et_event_search.getText().toString().trim().isEmpty()) {

                        //判断数据是否重复
                        if (!lishiList.contains(et_event_search.getText().toString().trim())) {
                            // A new term goes to the front: with history ["a","b"], searching "c"
                            // gives ["c","a","b"].
                            lishiList.add(0, et_event_search.getText().toString().trim());
                            String string_lishi = StringUtils.listToString(lishiList);
                            ShareProferenceUtil.saveData(mContext, "quanZiSearch", "quanZiSearch", string_lishi);
                            liShiSearchAdapter.setmList(lishiList);
                            liShiSearchAdapter.notifyDataSetChanged();
                        } else {

                            //  保存当前数据到首位
                            Iterator<String> iterator = lishiList.iterator();
                            // A term already in the history is removed wherever it appears and put
                            // back at the front: ["a","b","c"] searching "b" gives ["b","a","c"].
                            while (iterator.hasNext()) {
                                String entry = iterator.next();
                                if (entry.equals(et_event_search.getText().toString().trim())) {
                                    iterator.remove();
                                }
                            }

                            lishiList.add(0, et_event_search.getText().toString().trim());
                            String string_lishi = StringUtils.listToString(lishiList);
                            ShareProferenceUtil.saveData(mContext, "quanZiSearch", "quanZiSearch", string_lishi);
                            liShiSearchAdapter.setmList(lishiList);
                            liShiSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    // searchCont, qzSearchType and groupId are passed here, as in the history tap
                    // in onItemClick.
                    Bundle bundle = new Bundle();
                    // The text is trimmed; blank text is never saved to the history, but the
                    // search screen still opens with an empty term.
                    bundle.putString("searchCont", et_event_search.getText().toString().trim());
                    bundle.putInt("qzSearchType", qzSearchType);
                    bundle.putInt("groupId", groupId);
                    readyGo(SearchQuanZiSuccessActivity.class, bundle);
                }
                // Returning false lets the system go on with its own handling of the action.
                return false;
            }
        });

        TextView tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_quxiao.setOnClickListener(this);


        //历史搜索标签
        RecyclerView rv_lsss = (RecyclerView) findViewById(R.id.rv_lsss);
        liShiSearchAdapter = new LiShiSearchAdapter(mContext);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // Flexbox rows that wrap let the history tags flow onto new lines as they fill the width.
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        rv_lsss.setAdapter(liShiSearchAdapter);
        rv_lsss.setLayoutManager(flexboxLayoutManager);
        // Taps on a tag are handled in onItemClick.
        liShiSearchAdapter.setOnItemClickListener(this);

        //获取历史搜索
        String string_history = ShareProferenceUtil.getDate(mContext, "quanZiSearch", "quanZiSearch");
        // A saved string with no commas still gives one element, and an empty saved string gives a
        // single empty element, which is removed below.
        String historyItems[] = string_history.split(",");
        if (historyItems.length > 0) {
            lishiList.addAll(Arrays.asList(historyItems));
            liShiSearchAdapter.setmList(lishiList);
            // Only the first element is checked, so a history read back as [""] ends up as an
            // empty list.
            if (lishiList.get(0).isEmpty()) {
                lishiList.remove(0);
            }
        }
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter gets this activity as its view, and the result is kept in the field
        // instead of being returned.
        presenter = new SearchPresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString gives null when the key is missing, and the getInt calls give 0.
        searchCont = extras.getString("searchCont");
        qzSearchType = extras.getInt("qzSearchType");
        groupId = extras.getInt("groupId");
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
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_quxiao:
                // Cancel only closes this screen and sends no search.
                finish();
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hot-keyword request is sent on every resume, not only the first time the screen
        // opens, each time with a new KongBean.
        presenter.getHotKey(new KongBean());
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void searchElicitResult(List<SearchElicitRepBean> searchElicitRepBeanList) {

    }

    @Override
    public void getHotKeySuccess(SearchHotListBean data) {

    }

    @Override
    public void getHotKeyFail(String msg) {

    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Picking a history tag moves it to the front, saves the list and then searches for it. Like
     * the keyboard path, this also passes groupId.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();

        // The adapter may report clicks from other views, but only the history text starts a
        // search.
        switch (view.getId()) {
            //历史记录选择（搜索结果）
            case R.id.tv_lishi_cont:
                //修改数据在首位并刷新列表1.遍历当前数据下标，删除这个数据，在把数据添加首位。
                String cont_history = lishiList.get(position);

                Iterator<String> iterator = lishiList.iterator();
                while (iterator.hasNext()) {
                    String entry = iterator.next();
                    if (entry.equals(cont_history)) {
                        iterator.remove();
                    }
                }
                lishiList.add(0, cont_history);
                //保存去
                String string_lishi = StringUtils.listToString(lishiList);
                ShareProferenceUtil.saveData(mContext, "quanZiSearch", "quanZiSearch", string_lishi);
                liShiSearchAdapter.setmList(lishiList);
                liShiSearchAdapter.notifyDataSetChanged();

                bundle.putString("searchCont", cont_history);
                bundle.putInt("qzSearchType", qzSearchType);
                bundle.putInt("groupId", groupId);
                readyGo(SearchQuanZiSuccessActivity.class, bundle);
                break;
        }
    }
}
