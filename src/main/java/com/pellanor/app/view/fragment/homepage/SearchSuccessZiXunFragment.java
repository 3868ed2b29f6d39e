/*
 * Shows news search results for one term in a paged list with pull-to-refresh. registrPresenter
 * creates the presenter and keeps it in hdzxPresenter. initViewsAndEvents wires up the views and
 * requests page 1, and refresh, load-more and upData send further requests. Results come back
 * through getNewsInformationSuccess or getNewsInformationFail, which read pageNum to choose
 * between replacing and appending, and which set the loading view's state. The other FoundContract
 * callbacks do nothing here, and tapping a row opens the news detail screen for that row's id.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.event.SearchNewsAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;

public class SearchSuccessZiXunFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener ,FoundContract.View,SearchNewsAdapter.OnItemClickListener{

    private XRecyclerView xrv_zx;
    private String searchCont;
    /**
     * Every request in this class goes through this presenter.
     */
    private FoundPresenter hdzxPresenter;
    private SearchNewsAdapter zxAdapgter;
    /**
     * The page last requested, starting at 1. The result callbacks read it, so it must be set
     * before each request is sent.
     */
    private int pageNum = 1;
    /**
     * A single list owned here and also given to the adapter. Page 1 clears it, later pages append
     * to it, and row clicks index into it.
     */
    private List<NewsInformationBean> zxList = new ArrayList<>();
    private LoadingStateView mLoadingView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_zixun;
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle arguments = getArguments();
        searchCont = arguments.getString("searchCont");
        // Needs arguments that hold a "searchCont" entry, and needs hdzxPresenter, so
        // registrPresenter must already have run.
        mLoadingView = getView().findViewById(R.id.loading_view);
        xrv_zx = getView().findViewById(R.id.xrv_zx);
        mLoadingView.setTargetView(xrv_zx);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText(R.string.empty_search_result_news);
        zxAdapgter = new SearchNewsAdapter(mContext, zxList);
        zxAdapgter.showTopTip(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_zx.addItemDecoration(new SearchActivity.SearchItemDecoration2());
        xrv_zx.setAdapter(zxAdapgter);
        xrv_zx.setLayoutManager(layoutManager);
        xrv_zx.setLoadingListener(this);
        zxAdapgter.setListener(this);
        //获取资讯搜索结果
        hdzxPresenter.getNewsInformation(new RequestNewsInformationBean(pageNum, 10, null, searchCont, null));
    }

    /**
     * 更新列表数据
     *
     * @param searchCont
     */
    public void upData(String searchCont) {
        // Marks a new search as pending. The old rows stay in zxList until page 1 of the new term
        // clears them.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
        this.searchCont = searchCont;
        pageNum = 1;
        // The list scrolls to the top right away, before the new term's results arrive.
        xrv_zx.scrollToPosition(0);
        hdzxPresenter.getNewsInformation(new RequestNewsInformationBean(pageNum, 10, null, searchCont, null));
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Keeps the presenter in its own field and returns null, so this class never uses the
        // inherited presenter.
        hdzxPresenter = new FoundPresenter(mContext, this);
        return null;
    }
    /*****************
     * 抽象父类方法
     **************/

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
    public void onRefresh() {
        pageNum = 1;
        // The literal 1 matches pageNum, which was just reset.
        hdzxPresenter.getNewsInformation(new RequestNewsInformationBean(1, 10, null, searchCont, null));
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request, and a failed request lowers it again, so the next
        // load-more asks for the same page.
        pageNum++;
        hdzxPresenter.getNewsInformation(new RequestNewsInformationBean(pageNum, 10, null, searchCont, null));
    }

    @Override
    public void getHomeBannerSuccess(HomeBannerBean bannerBean) {

    }

    @Override
    public void getHomeBannerFail(String msg) {

    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> recCourseInfoBeans) {

    }

    @Override
    public void getRecCourseFail(String msg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean listBean) {

    }

    @Override
    public void getEventListFail(String msg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean listBean) {

    }

    @Override
    public void getPushLearnFail(String msg) {

    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> result) {
    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> result) {
        // The spinners are stopped first so that they end even when the result is null; a null
        // result changes nothing else.
        xrv_zx.refreshComplete();
        xrv_zx.loadMoreComplete();
        if (result != null) {
            // For example, page 1 with 10 items clears the list and refills it to 10, and page 2
            // with 4 items then appends to make 14.
            if (pageNum == 1) {
                zxList.clear();
            }
            zxList.addAll(result);
            zxAdapgter.updateDataList(zxList);
            // The current term is sent to the adapter with each result.
            zxAdapgter.setConst(searchCont);
            // The state is chosen from the adapter's count after the update, so page 1 with zero
            // items shows the empty-result state.
            if(zxAdapgter.getItemCount() == 0){
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            }else {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }
        }
    }

    @Override
    public void getNewsInformationFail(String msg) {
        // A failure stops both spinners, steps back a failed later page, and shows the empty-result
        // state only when no rows are shown (none loaded, or a new search's loading state covers
        // the old term's rows).
        xrv_zx.refreshComplete();
        xrv_zx.loadMoreComplete();
        if (pageNum > 1) {
            pageNum--;
        }
        if (zxAdapgter.getItemCount() == 0 || mLoadingView.getCurrentState() == LoadingStateView.STATE_LOADING) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {
    }

    @Override
    public void getTuiJianEventListFail(String eInfo) {

    }

    @Override
    public void onItemClickListener(int position) {
        // Positions outside zxList and null entries are ignored. Otherwise the row's news id is
        // passed under "news_id".
        if(position < zxList.size()){
            NewsInformationBean newsBean = zxList.get(position);
            if(newsBean != null){
                int newsId = newsBean.getNewsid();
                Bundle bundle = new Bundle();
                bundle.putInt("news_id",newsId);
                readyGo(NewsInformationDetailActivity.class,bundle);
            }
        }
    }
}
