/*
 * Runs a search screen that shows hot keywords from the presenter, a saved keyword history, and
 * live suggestions while the user types. The history is kept newest first in lishiList. After each
 * change it is saved as a single preference string under "lishiSearch" and handed back to the
 * history adapter; on startup the string is read back by splitting on commas. A search can come
 * from the keyboard's search action, a tapped hot item or a tapped history item. Each of these
 * moves the keyword to the front of the history, reports it through setHotKey and opens
 * SearchSuccessActivity with a "searchCont" extra. Tapping a suggestion records its title and
 * opens a detail screen chosen by its type.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.SearchHotBean;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.presenter.request.contract.SearchContract;
import com.pellanor.app.presenter.request.presenter.SearchPresenter;
import com.pellanor.app.view.adapter.homepage.HotSearchAdapter;
import com.pellanor.app.view.adapter.homepage.LiShiSearchAdapter;
import com.pellanor.app.view.adapter.homepage.SearchElicitListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements View.OnClickListener, SearchContract.View, OnItemClickListener, SearchElicitListAdapter.OnClickElicitItem {
    /**
     * Filled from the "searchCont" extra in getBundleExtras and used once, to prefill the search
     * box in initViews.
     */
    private String searchCont;
    /**
     * Replaced as a whole by getHotKeySuccess. onItemClick indexes it with the clicked position,
     * so it must be the same list the hot adapter was given.
     */
    private List<String> hotList = new ArrayList<>();
    /**
     * Search history, newest first. Every saving path removes all equal entries before inserting
     * at index 0, so a keyword saved that way appears once.
     */
    private List<String> lishiList = new ArrayList<>();
    private HotSearchAdapter hotSearchAdapter;
    private LiShiSearchAdapter liShiSearchAdapter;
    private ImageView mRemoveScIv;//移除搜索内容ImageView
    private EditText et_event_search;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        initViews();
    }

    private void initViews() {
        mClearSearchHistoryView.setOnClickListener(this::clearSearchHistory);
        // The text watcher is registered further down, so this prefill does not trigger a
        // suggestion request.
        et_event_search.setText(searchCont);
        et_event_search.setFocusable(true);
        et_event_search.setFocusableInTouchMode(true);
        et_event_search.requestFocus();
        et_event_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; for any other action this returns false so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty: a toast is shown and the action is
                    // consumed without navigating or touching the history.
                    if (et_event_search.getText().toString().trim().isEmpty()) {
                        ToastUtils.showShort("请输入关键词");
                        return true;
                    } else {
                        // Hides the soft keyboard before the result screen is opened.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        if (!et_event_search.getText().toString().trim().isEmpty()) {
                            mPresenter.setHotKey(new SearchHotBean(et_event_search.getText().toString().trim()));
                            // Same move-to-front rule as saveToHistory. For example, with history
                            // [a, b, c], searching "b" gives [b, a, c] and searching "d" gives [d,
                            // a, b, c].
                            boolean isContains = lishiList.contains(et_event_search.getText().toString().trim());
                            if (!isContains) {
                                lishiList.add(0, et_event_search.getText().toString().trim());
                                String cont = StringUtils.listToString(lishiList);
                                ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", cont);
                                ifNeedShowClearBtn(!lishiList.isEmpty());
                                liShiSearchAdapter.setmList(lishiList);
                                liShiSearchAdapter.notifyDataSetChanged();
                                mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
                            } else {
                                // Iterator.remove is used so entries can be deleted during the
                                // loop; removing through the list inside a for-each would throw
                                // ConcurrentModificationException.
                                Iterator<String> iter = lishiList.iterator();
                                while (iter.hasNext()) {
                                    String entry = iter.next();
                                    if (entry.equals(et_event_search.getText().toString().trim())) {
                                        iter.remove();
                                    }
                                }
                                lishiList.add(0, et_event_search.getText().toString().trim());
                                String cont = StringUtils.listToString(lishiList);
                                ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", cont);
                                ifNeedShowClearBtn(!lishiList.isEmpty());
                                liShiSearchAdapter.setmList(lishiList);
                                liShiSearchAdapter.notifyDataSetChanged();
                                mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                        Bundle bundle = new Bundle();
                        // The trimmed keyword goes under the same "searchCont" key that
                        // getBundleExtras reads.
                        bundle.putString("searchCont", et_event_search.getText().toString().trim());
                        readyGo(SearchSuccessActivity.class, bundle);
                        return true;
                    }
                }
                return false;
            }
        });

        et_event_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even a single space, requests suggestions and swaps the
                // hot/history container for the suggestion list. The untrimmed text is sent.
                if (s.length() > 0) {
                    mPresenter.searchElicit(s.toString());
                    mSearchElicitListAdapter.setConst(s.toString());
                    mListContainerFl.setVisibility(View.GONE);
                    mSearchElicitRv.setVisibility(View.VISIBLE);
                    mRemoveScIv.setVisibility(View.VISIBLE);
                } else {
                    mSearchElicitRv.setVisibility(View.GONE);
                    mListContainerFl.setVisibility(View.VISIBLE);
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
        // Created after the watcher is registered; the watcher only uses it on later text changes.
        mSearchElicitListAdapter = new SearchElicitListAdapter();
        mSearchElicitListAdapter.setOnClickElicitItem(this);
        mSearchElicitRv.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mSearchElicitRv.setAdapter(mSearchElicitListAdapter);
        findViewById(R.id.tv_quxiao).setOnClickListener(this);
        RecyclerView rv_rs = findViewById(R.id.rv_rs);
        RecyclerView rv_lsss = findViewById(R.id.rv_lsss);
        liShiSearchAdapter = new LiShiSearchAdapter(mContext);
        // Hot keywords are laid out in a two-column grid and history in a single-column list.
        GridLayoutManager mLayoutManager2 = new GridLayoutManager(mContext, 2);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_lsss.setAdapter(liShiSearchAdapter);
        rv_lsss.setLayoutManager(manager);
        // The activity listens to both adapters; onItemClick tells them apart by the id of the
        // clicked child view.
        liShiSearchAdapter.setOnItemClickListener(this);
        hotSearchAdapter = new HotSearchAdapter(mContext);
        hotSearchAdapter.setOnItemClickListener(this);
        rv_rs.setAdapter(hotSearchAdapter);
        rv_rs.setLayoutManager(mLayoutManager2);
        // Must come after liShiSearchAdapter is constructed, because initHistoryKey hands the
        // loaded list to it.
        initHistoryKey();
        mRemoveScIv.setOnClickListener(this::removeSearchContent);
        // The clear-history button is shown only when the loaded history is non-empty.
        ifNeedShowClearBtn(!lishiList.isEmpty());
    }

    private void initHistoryKey() {
        // After clearSearchHistory the stored value is an empty string. Splitting it gives one
        // empty element, which the check below removes, so the history starts empty.
        String history = ShareProferenceUtil.getDate(mContext, "lishiSearch", "lishiSearch");
        if (history.split(",").length > 0) {
            lishiList.addAll(Arrays.asList(history.split(",")));
            liShiSearchAdapter.setmList(lishiList);
            // Dropping a leading empty element keeps a blank row out of the history list; for
            // example, "" loads as [] and "b,a" loads as [b, a].
            if (lishiList.get(0).isEmpty()) {
                lishiList.remove(0);
            }
        }
        // The history section is hidden entirely when nothing was loaded.
        mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Serves as the clear icon's click handler and is also called from onResume. Setting empty
     * text fires the watcher's empty branch, which restores the hot/history view.
     */
    private void removeSearchContent(View v) {
        et_event_search.setText("");
    }

    /**
     * mRmssContainerLl wraps the hot section and mLsssContainerLl the history section.
     * mListContainerFl holds both sections and is swapped with mSearchElicitRv while text is
     * present.
     */
    private LinearLayout mRmssContainerLl, mLsssContainerLl, mListContainerFl;
    private SearchElicitListAdapter mSearchElicitListAdapter;
    private RecyclerView mSearchElicitRv;
    private FrameLayout mClearSearchHistoryView;

    private void findViews() {
        mListContainerFl = findViewById(R.id.list_container_fl);
        mSearchElicitRv = findViewById(R.id.search_elicit_rv);
        mClearSearchHistoryView = findViewById(R.id.search_clear_hot_search);
        et_event_search = findViewById(R.id.et_event_search);
        mRemoveScIv = findViewById(R.id.remove_search_content_iv);
        mRmssContainerLl = findViewById(R.id.rmss_container_ll);
        mLsssContainerLl = findViewById(R.id.lsss_container_ll);
    }

    private void ifNeedShowClearBtn(boolean need) {
        // INVISIBLE rather than GONE, so the surrounding layout keeps its space when there is no
        // history.
        mClearSearchHistoryView.setVisibility(need ? View.VISIBLE : View.INVISIBLE);
    }

    private void clearSearchHistory(View v) {
        // Clears the list in memory and saves an empty string, which initHistoryKey later reads
        // back as an empty history.
        lishiList.clear();
        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", "");
        liShiSearchAdapter.setmList(lishiList);
        ifNeedShowClearBtn(!lishiList.isEmpty());
        liShiSearchAdapter.notifyDataSetChanged();
        mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected SearchPresenter registePresenter() {
        // The presenter gets this activity as its view, so its results come back through
        // getHotKeySuccess, getHotKeyFail and searchElicitResult.
        return new SearchPresenter(mContext, this);
    }

    @Override
    protected void onEventComming(EventCenter center) {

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
    protected void getBundleExtras(Bundle extras) {
        searchCont = extras.getString("searchCont");
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text is registered with this listener in initViews; it closes the
        // screen.
        switch (view.getId()) {
            case R.id.tv_quxiao:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getHotKeySuccess(SearchHotListBean bean) {
        // A null bean is ignored and the previous hot list stays. An empty list hides the hot
        // section.
        if (bean != null) {
            hotList = bean.getHotList();
            hotSearchAdapter.setmList(hotList);
            mRmssContainerLl.setVisibility(hotList.size() == 0 ? View.GONE : View.VISIBLE);
            hotSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHotKeyFail(String message) {
        // On a failed request the hot section is hidden rather than shown empty.
        mRmssContainerLl.setVisibility(View.GONE);
    }

    @Override
    public void searchElicitResult(List<SearchElicitRepBean> dataList) {
        // Null results are ignored, so the previous suggestions stay on screen.
        if (dataList == null) return;
        mSearchElicitListAdapter.setDataList(dataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, including a return from the result screen, the box is cleared (which
        // restores the hot/history view through the watcher) and the hot keywords are fetched
        // again.
        removeSearchContent(getRootView(SearchActivity.this));
        mPresenter.getHotKey(new KongBean());
    }

    @Override
    public void onItemClick(View v, int pos) {
        Bundle bundle = new Bundle();
        // tv_content is treated as a hot item and indexed into hotList. tv_lishi_cont and remove
        // index into lishiList.
        switch (v.getId()) {
            case R.id.tv_content:
                // saveToHistory both reports the keyword through setHotKey and moves it to the
                // front of the history before navigation.
                saveToHistory(hotList.get(pos));
                bundle.putString("searchCont", hotList.get(pos));
                readyGo(SearchSuccessActivity.class, bundle);
                break;
            case R.id.tv_lishi_cont:
                // A history item is moved to the front before navigating. The keyword is read
                // once, before the move changes which entry sits at pos.
                String keyword = lishiList.get(pos);
                sortHistory(keyword);
                bundle.putString("searchCont", keyword);
                readyGo(SearchSuccessActivity.class, bundle);
                break;
            case R.id.remove:
                // Deleting a history entry does not report anything to the presenter.
                removeFromHistory(pos);
                break;
        }
    }

    /**
     * Reports the keyword, removes every equal entry, reinserts it at index 0 and saves. The
     * history container's visibility is left unchanged; the list holds at least this keyword after
     * the insert.
     */
    private void sortHistory(String content) {
        mPresenter.setHotKey(new SearchHotBean(content));
        Iterator<String> iter = lishiList.iterator();
        while (iter.hasNext()) {
            String entry = iter.next();
            if (entry.equals(content)) {
                iter.remove();
            }
        }
        lishiList.add(0, content);
        String data = StringUtils.listToString(lishiList);
        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", data);
        ifNeedShowClearBtn(!lishiList.isEmpty());
        liShiSearchAdapter.setmList(lishiList);
        liShiSearchAdapter.notifyDataSetChanged();

    }

    /**
     * 删除搜索历史中的内容
     *
     * @param pos pos
     */
    private void removeFromHistory(int pos) {
        // pos must be a valid index into lishiList, otherwise List.remove throws
        // IndexOutOfBoundsException. The clicked adapter position is used directly.
        lishiList.remove(pos);
        String data = StringUtils.listToString(lishiList);
        ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", data);
        ifNeedShowClearBtn(!lishiList.isEmpty());
        liShiSearchAdapter.setmList(lishiList);
        liShiSearchAdapter.notifyDataSetChanged();
        mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存搜索历史记录
     *
     * @param content content
     */
    public void saveToHistory(String content) {
        // Both branches leave content at index 0 exactly once. With [a, b], saving "b" gives [b,
        // a] and saving "c" gives [c, a, b].
        mPresenter.setHotKey(new SearchHotBean(content));
        boolean isContains = lishiList.contains(content);
        if (!isContains) {
            lishiList.add(0, content);
            String cont = StringUtils.listToString(lishiList);
            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", cont);
            ifNeedShowClearBtn(!lishiList.isEmpty());
            liShiSearchAdapter.setmList(lishiList);
            liShiSearchAdapter.notifyDataSetChanged();
        } else {
            // Removes every copy of content before reinserting it, so repeated searches do not
            // grow the list.
            Iterator<String> iter = lishiList.iterator();
            while (iter.hasNext()) {
                String entry = iter.next();
                if (entry.equals(content)) {
                    iter.remove();
                }
            }
            lishiList.add(0, content);
            String cont = StringUtils.listToString(lishiList);
            ShareProferenceUtil.saveData(mContext, "lishiSearch", "lishiSearch", cont);
            ifNeedShowClearBtn(!lishiList.isEmpty());
            liShiSearchAdapter.setmList(lishiList);
            liShiSearchAdapter.notifyDataSetChanged();
        }
        // Runs after either branch; the list is non-empty at this point, so the history section is
        // shown.
        mLsssContainerLl.setVisibility(lishiList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * item 间距
     */
    public static class SearchItemDecoration2 extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int spanSpace = parent.getResources().getDimensionPixelOffset(R.dimen.dp_8);

            int pos = parent.getChildAdapterPosition(view);

            if (pos == 0) {
                outRect.top = spanSpace;
            }
        }
    }

    /**
     * item 间距
     */
    public static class SearchItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int spanSpace = parent.getResources().getDimensionPixelOffset(R.dimen.dp_20);

            int pos = parent.getChildAdapterPosition(view);

            if (pos == 0) {
                outRect.top = spanSpace;
            }
        }
    }

    @Override
    public void onClickElicitItem(SearchElicitRepBean bean) {
        // The suggestion's title is recorded in history, and reported, before routing. Types 1 to
        // 5 open the topic, news, match, activity or course detail route with the bean's id; any
        // other type only records the history.
        saveToHistory(bean.getTitle());
        switch (bean.getType()) {
            case 1:
                ActivityRouting.goTopicDetailActivity(this, bean.getId());
                break;
            case 2:
                ActivityRouting.goNewsDetailActivity(this, bean.getId());
                break;
            case 3:
                ActivityRouting.goMatchDetailActivity(this, bean.getId());
                break;
            case 4:
                ActivityRouting.goActivityDetailActivity(this, bean.getId());
                break;
            case 5:
                ActivityRouting.goCourseDetailActivity(this, bean.getId());
                break;
        }
    }
}
