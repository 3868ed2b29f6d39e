/*
 * Runs the search results screen. The query that opens it comes from the extras and seeds two
 * things: six result fragments in a ViewPager and a search box. A horizontal label strip and the
 * pager stay in step in both directions. Typing in the box asks the presenter for keyword
 * suggestions and swaps the result area for a suggestion list. Submitting with the keyboard's
 * search action does four things: it hides the suggestions, reports the query, moves it to the
 * front of a comma-separated history kept in SharedPreferences, and pushes the trimmed query into
 * every fragment through upData. Tapping a suggestion opens a detail screen chosen by the item's
 * type code.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.request.SearchHotBean;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.presenter.request.contract.SearchContract;
import com.pellanor.app.presenter.request.presenter.SearchPresenter;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.adapter.homepage.SearchElicitListAdapter;
import com.pellanor.app.view.fragment.homepage.SearchSuccessHuoDongFragment;
import com.pellanor.app.view.fragment.homepage.SearchSuccessKeChengFragment;
import com.pellanor.app.view.fragment.homepage.SearchSuccessShiPingFragment;
import com.pellanor.app.view.fragment.homepage.SearchSuccessTopicFragment;
import com.pellanor.app.view.fragment.homepage.SearchSuccessZiXunFragment;
import com.pellanor.app.view.fragment.homepage.SearchSuccessZongHeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click, label-selection and suggestion-click listener, so every callback below
 * runs on this activity's state.
 */
public class SearchSuccessActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener, GeneralLabelAdapter.OnLabelSelectedListener, SearchElicitListAdapter.OnClickElicitItem {

    /**
     * 搜索的内容
     */
    private String searchCont;
    /**
     * 关键词联想显示布局
     */
    private SearchElicitListAdapter mSearchElicitListAdapter;
    /**
     * 移除输入框内容
     */
    private ImageView mRemoveScIv;
    /**
     * 搜索的内容布局
     */
    private LinearLayout mSearchResultLl;
    /**
     * 关键字联想RV
     */
    private RecyclerView mSearchElicitRv;
    /**
     * 标签布局RV
     */
    private RecyclerView mLabelRv;
    /**
     * 标签装载自定义Adapter
     */
    private GeneralLabelAdapter mLabelAdapter;

    /**
     * 视图Pager
     */
    private ViewPager mViewPager;

    /**
     * 页码List
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * FragMent
     */
    private SearchSuccessZongHeFragment zhFragment;
    /**
     * Direct references to the six fragments let a submitted query be pushed to each one without
     * going through the pager adapter.
     */
    private SearchSuccessTopicFragment topicFragment;
    private SearchSuccessShiPingFragment spFragment;
    private SearchSuccessZiXunFragment zxFragment;
    private SearchSuccessHuoDongFragment hdFragment;
    private SearchSuccessKeChengFragment kcFragment;
    /**
     * The search box; every action below reads its text trimmed, so leading and trailing spaces
     * never reach the presenter, history or fragments.
     */
    private EditText et_event_search;

    /**
     * Search history, newest first. It is loaded from preferences at the end of initViewsAndEvents
     * and written back in full after every submitted query.
     */
    private List<String> lishiList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_success;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The starting query; it is handed to the fragments as an argument and also prefilled into
        // the search box.
        searchCont = extras.getString("searchCont");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mRemoveScIv = (ImageView) findViewById(R.id.remove_search_content_iv);
        mSearchElicitRv = (RecyclerView) findViewById(R.id.search_elicit_rv);
        mSearchResultLl = (LinearLayout) findViewById(R.id.osa_search_result_ll);
        mLabelRv = (RecyclerView) findViewById(R.id.rv_label);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mSearchElicitListAdapter = new SearchElicitListAdapter();
        mSearchElicitListAdapter.setOnClickElicitItem(this);
        mSearchElicitRv.setLayoutManager(new LinearLayoutManager(SearchSuccessActivity.this));
        mSearchElicitRv.setAdapter(mSearchElicitListAdapter);
        // Label values 0 to 5 must follow the same order as fragmentList, because a tapped label
        // position goes straight to setCurrentItem and a pager index goes straight back to the
        // label adapter; adding a tab means adding both in the same place.
        List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
        labels.add(new GeneralLabelAdapter.Label("综合", 0));
        labels.add(new GeneralLabelAdapter.Label("专题", 1));
        labels.add(new GeneralLabelAdapter.Label("视频", 2));
        labels.add(new GeneralLabelAdapter.Label("资讯", 3));
        labels.add(new GeneralLabelAdapter.Label("活动", 4));
        labels.add(new GeneralLabelAdapter.Label("课程", 5));
        zhFragment = new SearchSuccessZongHeFragment();
        topicFragment = new SearchSuccessTopicFragment();
        spFragment = new SearchSuccessShiPingFragment();
        zxFragment = new SearchSuccessZiXunFragment();
        hdFragment = new SearchSuccessHuoDongFragment();
        kcFragment = new SearchSuccessKeChengFragment();
        fragmentList.add(zhFragment);
        fragmentList.add(topicFragment);
        fragmentList.add(spFragment);
        fragmentList.add(zxFragment);
        fragmentList.add(hdFragment);
        fragmentList.add(kcFragment);

        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        mLabelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLabelAdapter.setLabels(labels);
        mLabelRv.setAdapter(mLabelAdapter);

        mLabelAdapter.setLabelSelectedListener(this);
        // Arguments are set only here, before the pager creates the fragments, so later queries
        // reach them through upData rather than through this bundle.
        Bundle bundle = new Bundle();
        bundle.putString("searchCont", searchCont);
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setArguments(bundle);
        }
        // With the limit equal to the page count (6), the pager creates every page up front and
        // does not destroy pages that scroll off screen.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(new FragmentViewPagerAdapter(this.getSupportFragmentManager(), fragmentList, null));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Keeps the label strip following swipes; the other direction is handled in
                // onLabelSelected.
                mLabelAdapter.setSelectedIndex(index);
            }
        });
        et_event_search = (EditText) findViewById(R.id.et_event_hd_search);
        // The text is set before the TextWatcher is added, so the prefilled query does not fire a
        // suggestion request or hide the results.
        et_event_search.setText(searchCont);
        et_event_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even spaces only, requests suggestions and shows the
                // suggestion list in place of the results. Clearing the box restores the results.
                // INVISIBLE keeps the clear icon's space in the layout, where GONE would not.
                if (s.length() > 0) {
                    //发送关键词联想请求
                    mPresenter.searchElicit(s.toString());
                    //传源搜索内容
                    mSearchElicitListAdapter.setConst(s.toString());
                    mSearchResultLl.setVisibility(View.GONE);
                    mSearchElicitRv.setVisibility(View.VISIBLE);
                    mRemoveScIv.setVisibility(View.VISIBLE);
                } else {
                    mSearchElicitRv.setVisibility(View.GONE);
                    mSearchResultLl.setVisibility(View.VISIBLE);
                    mRemoveScIv.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_event_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et_event_search.getText().length() > 0) {
                    mRemoveScIv.setVisibility(View.VISIBLE);
                } else {
                    mRemoveScIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text goes through afterTextChanged, which puts the results back and hides
        // the icon.
        mRemoveScIv.setOnClickListener(view -> {
            //移除输入框内容
            removeSearchContent(view);
        });
        et_event_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action leaves
                // it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query only shows a toast. Returning true consumes
                    // the action, so the keyboard stays up and the current results are untouched.
                    if (et_event_search.getText().toString().trim().isEmpty()) {
                        ToastUtils.showShort("请输入关键词");
                        return true;
                    }
                    mSearchElicitRv.setVisibility(View.GONE);
                    mSearchResultLl.setVisibility(View.VISIBLE);
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The decor view's window token is passed so the keyboard is hidden for the
                    // whole window, whichever view holds focus.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    if (!et_event_search.getText().toString().trim().isEmpty()) {
                        //上报搜索词
                        mPresenter.setHotKey(new SearchHotBean(et_event_search.getText().toString().trim()));
                        //记录历史，保存到SharedPreferences
                        if (!lishiList.contains(et_event_search.getText().toString().trim())) {
                            lishiList.add(0, et_event_search.getText().toString().trim());
                            String lishiCont = StringUtils.listToString(lishiList);
                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", lishiCont);
                        } else {
                            for (Iterator<String> iter = lishiList.iterator(); iter.hasNext(); ) {
                                String entry = iter.next();
                                if (entry.equals(et_event_search.getText().toString().trim())) {
                                    iter.remove();
                                }
                            }
                            lishiList.add(0, et_event_search.getText().toString().trim());
                            String lishiCont = StringUtils.listToString(lishiList);
                            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", lishiCont);
                        }
                    }
                    //修改该布局内的搜索结果
                    SearchSuccessActivity.this.searchCont = et_event_search.getText().toString().trim();
                    // All six fragments receive the same trimmed string, whichever tab is showing.
                    zhFragment.upData(et_event_search.getText().toString().trim());
                    spFragment.upData(et_event_search.getText().toString().trim());
                    hdFragment.upData(et_event_search.getText().toString().trim());
                    kcFragment.upData(et_event_search.getText().toString().trim());
                    zxFragment.upData(et_event_search.getText().toString().trim());
                    topicFragment.upData(et_event_search.getText().toString().trim());

                    return true;
                }
                return false;
            }
        });
        //历史记录
        final String lishiCont[] = ShareProferenceUtil.getDate(mContext, "lishiSearch", "lishiSearch").split(",");
        if (lishiCont.length > 0) {
            lishiList.addAll(Arrays.asList(lishiCont));
        }
        TextView tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        // The cancel text is routed to onClick, which closes the screen.
        tv_quxiao.setOnClickListener(this);
    }

    /**
     * 移除输入框内容
     *
     * @param view
     */
    private void removeSearchContent(View view) {
        //清除内容
        et_event_search.setText("");
    }

    @Override
    protected SearchPresenter registePresenter() {
        // The presenter is bound to this view; its keyword-suggestion results arrive in
        // searchElicitResult.
        return new SearchPresenter(mContext, this);
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(com.github.cytetec.library.eventbus.EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType currentNetType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is handled; clicks on any other view id are ignored.
        switch (view.getId()) {
            case R.id.tv_quxiao:
                finish();
                break;
            default:
        }
    }

    /**
     * Both hot-key callbacks are empty, so this screen shows no hot keywords whether the request
     * succeeds or fails.
     */
    @Override
    public void getHotKeySuccess(SearchHotListBean bean) {

    }

    @Override
    public void getHotKeyFail(String msg) {

    }

    @Override
    public void onLabelSelected(int oldPosition, int position) {
        // Moving the pager also triggers onPageSelected, which sets the same index on the label
        // adapter again.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void searchElicitResult(List<SearchElicitRepBean> repBeans) {
        // A null result is ignored and the previous suggestions stay on screen; an empty list
        // replaces them with nothing.
        if (repBeans == null) {
            return;
        }
        //刷新当前联想关键词
        mSearchElicitListAdapter.setDataList(repBeans);

    }

    @Override
    public void onClickElicitItem(SearchElicitRepBean item) {
        // Each case opens a detail screen using item.getId(). Type codes outside 1 to 5 do
        // nothing.
        switch (item.getType()) {
            case 1:
                //专题
                ActivityRouting.goTopicDetailActivity(this, item.getId());
                break;
            case 2:
                //资讯
                ActivityRouting.goNewsDetailActivity(this, item.getId());
                break;
            case 3:
                //视频
                ActivityRouting.goMatchDetailActivity(this, item.getId());
                break;
            case 4:
                //活动
                ActivityRouting.goActivityDetailActivity(this, item.getId());
                break;
            case 5:
                //课程
                ActivityRouting.goCourseDetailActivity(this, item.getId());
                break;
            default:
        }
    }
}
