/*
 * Runs one RecyclerView whose CivilizationItemAdapter holds several sections: banner entries, a
 * type tab strip with the list for the chosen type, an active block, and a paged list that
 * switches between info items and topics. initViewsAndEvents wires the adapter listeners, then
 * requestData asks the presenter for each section, and every reply arrives through a callback that
 * fills the adapter or shows the message as a toast. Listeners and callbacks share curCiviTypeId,
 * selectCiviTypePos, index and curTabPos. A nested scroll listener starts the first fully visible
 * video when scrolling stops on Wi‑Fi, and a detach listener releases the player when its row
 * leaves the window.
 */
package com.pellanor.app.new215.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.CommonUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.request.CiviBannerReqBean;
import com.pellanor.app.model.bean.api.request.CiviInfoReqBean;
import com.pellanor.app.model.bean.api.request.CiviReqBean;
import com.pellanor.app.model.bean.api.request.CiviTypeReqBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.adapter.CivilizationItemAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.entity.AnswerPassItemEntity;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CiviActiveEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.presenter.CivilizationNoPresenter;
import com.pellanor.app.new215.presenter.callback.AnswerPassPresenterNewCallback;
import com.pellanor.app.new215.presenter.callback.CivilizationNoCallback;
import com.pellanor.app.new215.view.MyJzvdStd;
import com.pellanor.app.presenter.request.contract.MarqueeContract;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.ArrayList;
import java.util.List;

public class CivilizationNoFragment extends BaseNewFragment<CivilizationNoPresenter> implements MarqueeContract.View, QuestionListContract.View, AnswerPassPresenterNewCallback, CivilizationNoCallback {


    /**
     * One adapter serves every section of the screen; the result callbacks push each section's
     * data into it.
     */
    private CivilizationItemAdapter recommendItemAdapter;
    private List<RecommendItemEntity> itemEntities;

    private RecyclerView rvItemListView;
    private BannerAction bannerAction;
    /**
     * Stays 0 until the first type result sets it to the first type's id; the type listener
     * compares against it so that picking the type already shown sends no new request.
     */
    private int curCiviTypeId = 0;
    /**
     * Position of the chosen type tab, passed to setCiviBeans with the next list so the adapter
     * can mark the selection; it is set before the request goes out.
     */
    private int selectCiviTypePos = 0;
    /**
     * 1-based page number for the paged list, sent with a fixed page size of indexSize (3); the
     * more button raises it and a failed load lowers it again.
     */
    private int index = 1;
    private int indexSize = 3;
    /**
     * 1 for the info list and 2 for the topic list; this decides which request the more button
     * sends.
     */
    private int curTabPos = 1;

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_civilization_no;
    }


    @Override
    protected void initViewsAndEvents() {
        // Presenter results reach the adapter through callbacks, so initView must build the
        // adapter before requestData runs.
        super.initViewsAndEvents();
        bannerAction = new BannerAction((BaseMvpActivity) getActivity());
        initView();
        requestData();
    }

    private void initView() {
        rvItemListView = getView().findViewById(R.id.rv_recommend_item_listView);
        rvItemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendItemAdapter = new CivilizationItemAdapter();
        recommendItemAdapter.setShowHome(true);
        // Item clicks are routed by the id of the clicked view: image and video rows open news
        // detail with the item's content id, while topic rows carry a TopicBean.RecordsBean and
        // open TopicActivity.
        recommendItemAdapter.setClick((int position, View view, Object item) -> {
            switch (view.getId()) {
                case R.id.ll_im1_layout:
                case R.id.ll_im3_layout:
                case R.id.ll_item_image_down_ll: {
                    RecommendItemEntity itemEntity = (RecommendItemEntity) item;
                    ActivityRouting.goNewsDetailActivity(requireContext(), itemEntity.getContentId());
                    break;
                }
                case R.id.ll_item_topic: {
                    TopicBean.RecordsBean topicBean = (TopicBean.RecordsBean) item;
                    Bundle bundle = new Bundle();
                    bundle.putString("key_topic_id", String.valueOf(topicBean.getId()));
                    readyGo(TopicActivity.class, bundle);
                    break;
                }
                case R.id.view_item_video_click: {
                    RecommendItemEntity itemEntity = (RecommendItemEntity) item;
                    ActivityRouting.goNewsDetailActivity(requireContext(), itemEntity.getContentId());
                    break;
                }
            }
        });
        recommendItemAdapter.registerBannerListener((view, entity, position) -> {
            bannerAction.bannerCiviClick(entity);
        });
        // pos is stored even when the type is unchanged, but a new list is requested only when a
        // different type id is picked.
        recommendItemAdapter.registerCiviTypeListener((view, entity, position, pos) -> {
            selectCiviTypePos = pos;
            if (entity.id != curCiviTypeId) {//不是当前tab
                curCiviTypeId = entity.id;
                mPresenter.requestCivi(new CiviReqBean("1", "100", 1, 4, curCiviTypeId));
            }
        });
        // capType picks the destination and passes capId; any value other than 1 to 4 falls back
        // to the civi detail page, keyed by the entity's own id instead.
        recommendItemAdapter.registerCiviListener((view, entity, position) -> {
            switch (entity.capType) {
                case 2:
                    ActivityRouting.goNewsDetailActivity(mContext, entity.capId);
                    break;
                case 3:
                    ActivityRouting.goActivityDetailActivity(mContext, entity.capId);
                    break;
                case 4:
                    ActivityRouting.goMatchDetailActivity(mContext, entity.capId);
                    break;
                case 1:
                    //直播
                    showInvitationDialog(entity.inviteCode, entity.capId);
                    break;
                default:
                    ActivityRouting.goCiviDetailActivity(mContext, entity.id);
                    break;

            }
        });
        // pos 0 is the more button and turns the page of whichever list curTabPos names; pos 1 and
        // 2 switch lists and restart at page 1. Example: on the topic list at page 1, more sets
        // index to 2 and requests topic page 2 with size 3.
        recommendItemAdapter.registerCiviNewTabListener((view, pos) -> {
            switch (pos) {
                case 0:
                    //更多
                    if (curTabPos == 2) {
                        //社区
                        index++;
                        if (mPresenter != null) {
                            mPresenter.requestCiviTopicList(String.valueOf(index), String.valueOf(indexSize));
                        }
                    } else {
                        index++;
                        if (mPresenter != null) {
                            mPresenter.requestCiviInfo(new CiviInfoReqBean(String.valueOf(index), String.valueOf(indexSize), 1));
                        }
                    }

                    break;
                case 1:
                    //资讯
                    curTabPos = 1;
                    index = 1;
                    if (mPresenter != null) {
                        mPresenter.requestCiviInfo(new CiviInfoReqBean(String.valueOf(index), String.valueOf(indexSize), 1));
                    }
                    break;
                case 2:
                    curTabPos = 2;
                    index = 1;
                    if (mPresenter != null) {
                        mPresenter.requestCiviTopicList(String.valueOf(index), String.valueOf(indexSize));
                    }
                    break;
                default:
                    break;

            }
        });
        rvItemListView.setAdapter(recommendItemAdapter);
        // Starts with an empty list so the adapter has beans before any result arrives.
        itemEntities = new ArrayList<>();
        recommendItemAdapter.setBeans(itemEntities);


        // Stops the shared player when the row holding the currently playing video scrolls out of
        // the window.
        rvItemListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer_item);
                FrameLayout layout = view.findViewById(R.id.fl_item_video);
                if (layout != null) {
                    if (layout.getVisibility() == View.VISIBLE) {
                        // Matching is done by URL: the detached row's player must contain the
                        // current player's URL, so detaching any other video row leaves playback
                        // alone.
                        if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                                jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                            // Fullscreen playback keeps running; only an inline player is
                            // released.
                            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                                LogNewUtils.d("tester video: Jzvd.releaseAllVideos");
                                Jzvd.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });
        // Auto-play is started only from this listener's idle callback.
        rvItemListView.addOnScrollListener(new AutoPlayScrollListener(getActivity()));
    }

    /**
     * Sends the four section requests at once, and their results may arrive in any order; the type
     * result then triggers a fifth request for the first type's list.
     */
    private void requestData() {
        if (mPresenter != null) {
            mPresenter.requestBanner(new CiviBannerReqBean(1, 100));
            mPresenter.requestCiviTab(new CiviTypeReqBean(1,100));
            mPresenter.requestCiviActive();
            mPresenter.requestCiviInfo(new CiviInfoReqBean(String.valueOf(index), String.valueOf(indexSize), 1));
        } else {
            LogNewUtils.d("civi mPresenter null");
        }
    }

    /**
     * Requests the current page of the current list again without changing index.
     */
    private void requestMore() {
        if (mPresenter != null) {
            if (curTabPos == 2) {
                //社区
                mPresenter.requestCiviTopicList(String.valueOf(index), String.valueOf(indexSize));
            } else {
                mPresenter.requestCiviInfo(new CiviInfoReqBean(String.valueOf(index), String.valueOf(indexSize), 1));
            }
        }
    }

    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        recommendItemAdapter.setShowHome(true);
        index = 1;
        curTabPos = 1;
        selectCiviTypePos = 0;
        curCiviTypeId = 0;
        requestData();
    }

    @Override
    protected CivilizationNoPresenter registrPresenter() {
        return new CivilizationNoPresenter(getActivity(), this);
    }


    @Override
    public void getMarqueeSuccess(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> homeMarqueeBeans) {
    }

    @Override
    public void getMarqueeFailure(String msg) {
    }


    /**
     * Static, so it holds only the Context passed in and no reference to the fragment.
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        /**
         * The visible range is updated on every scroll callback and read when scrolling goes idle.
         */
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        private int visibleCount = 0;

        private enum VideoTagEnum {
            TAG_AUTO_PLAY_VIDEO,
            TAG_PAUSE_VIDEO
        }

        private Context context;

        public AutoPlayScrollListener(Context c) {
            this.context = c;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //滑动停止状态下查看第一个完成显示的item
                if (CommonUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                    AutoPlayScrollListener.this.autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The difference between the last and first visible positions: first 3 and last 6
                // give 3, which autoPlayVideo uses as its child count.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        }


        /**
         * Walks child views from index 0 up to visibleCount, looking for a row with a visible
         * video frame whose player is fully on screen, and hands only the first such player to
         * handleVideo. These are child indices within the RecyclerView, not adapter positions.
         */
        private void autoPlayVideo(RecyclerView rv, VideoTagEnum vte) {
            for (int i = 0; i < visibleCount; i++) {
                if (rv != null && rv.getChildAt(i) != null
                        && rv.getChildAt(i).findViewById(R.id.videoplayer_item) != null
                        && rv.getChildAt(i).findViewById(R.id.fl_item_video) != null
                        && rv.getChildAt(i).findViewById(R.id.fl_item_video).getVisibility() == View.VISIBLE) {
                    LogNewUtils.d("tester video:firstVisibleItem=" + firstVisibleItem + ",lastVisibleItem="
                            + lastVisibleItem + ",visibleCount" + visibleCount + ",i=" + i);
                    MyJzvdStd jzvdStd = rv.getChildAt(i).findViewById(R.id.videoplayer_item);
                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int videoheight = jzvdStd.getHeight();
                    // Fully visible means the local visible rect spans the whole player: with a
                    // 400-pixel player, top 0 and bottom 400 qualify, while top 50 (clipped at the
                    // top) does not.
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        AutoPlayScrollListener.this.handleVideo(vte, jzvdStd);
                        break;
                    }
                }
            }
        }

        private void handleVideo(VideoTagEnum vte, MyJzvdStd jzvdStd) {
            // The scroll listener passes only TAG_AUTO_PLAY_VIDEO, which calls startVideo unless
            // the player's state equals 4.
            switch (vte) {
                case TAG_AUTO_PLAY_VIDEO:
                    if (jzvdStd.state != 4) {
                        jzvdStd.startVideo();
                    }
                    break;
                // Simulates a tap on the start button instead of calling a player method, and
                // skips it when the state equals 5.
                case TAG_PAUSE_VIDEO:
                    if (jzvdStd.state != 5) {
                        jzvdStd.startButton.performClick();
                    }
                    break;
            }
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the BannerAction that initViewsAndEvents built from the activity.
        if (bannerAction != null) {
            bannerAction = null;
        }
    }

    @Override
    public void requestBannerResult(int resultType, List<BannerNewEntity> data, String msg) {
        LogNewUtils.e("banner请求回传：" + resultType);
        // resultType 0 means success in all of these callbacks; any other value only shows the
        // message.
        if (resultType == 0) {
            if (recommendItemAdapter != null) {
                recommendItemAdapter.setBannerBeans(data);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestCiviTypeResult(int resultType, List<CiviTypeEntity> data, String msg) {
        if (resultType == 0) {
            if (recommendItemAdapter != null) {
                recommendItemAdapter.setCiviTypeBeans(data);
            }
            // Choosing the first type here is what loads the first type's list, both when the
            // screen opens and after a refresh.
            if (data.size() > 0) {
                curCiviTypeId = data.get(0).id;
                mPresenter.requestCivi(new CiviReqBean("1", "100", 1, 4, curCiviTypeId));
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestCiviResult(int resultType, List<CiviEntity> data, String msg) {
        if (resultType == 0) {
            if (recommendItemAdapter != null) {
                // Pairs the list with the tab position that the type listener stored when it sent
                // the request.
                recommendItemAdapter.setCiviBeans(data, selectCiviTypePos);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestActiveResult(int resultType, CiviActiveEntity data, String msg) {
        if (resultType == 0) {
            if (recommendItemAdapter != null) {
                // Only the content of the active entity is passed to the adapter.
                recommendItemAdapter.setActiveBean(data.content);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestItemResult(int resultType, List<RecommendItemEntity> data, String msg) {
        // Ends the refresh indicator on every outcome, before any early return.
        stopRefresh();
        if (resultType == 0) {//成功
            // A null list clears the rows only on page 1; on a later page the rows already shown
            // stay.
            if (data == null) {
                //加载更多回空
                if (index == 1) {
                    recommendItemAdapter.setBeans(new ArrayList<>());
                }
                return;
            }
            // An empty list keeps the current rows and only shows a no-more-content toast.
            if (data.size() == 0) {
                showToast("没有更多内容了");
                return;
            }
            LogNewUtils.d("tester requestItemResult bean size:" + data.size());
            // Each page replaces the rows instead of adding to them: cleanBeans empties the
            // adapter before setBeans receives the new page.
            recommendItemAdapter.cleanBeans();
            recommendItemAdapter.setBeans(data);
        } else {//失败
            // Undoes the increment made by the more button, so the next try asks for the same
            // page; a failed page 2 sets index back to 1, while page 1 stays 1.
            if (index > 1) {
                index--;
            }
            showToast(msg);
        }
    }

    @Override
    public void requestTopicResult(int resultType, TopicBean data, String msg) {
        stopRefresh();
        if (resultType == 0) {//成功
            // Follows the same page rules as requestItemResult for the topic list: null records
            // clear it only on page 1, empty records show a toast, and anything else replaces it.
            if (data == null || data.getRecords() == null) {
                //加载更多回空
                if (index == 1) {
                    recommendItemAdapter.cleanTopicList();//清空
                    recommendItemAdapter.setTopicList(new ArrayList<>());
                }
                return;
            }
            LogNewUtils.d("tester requestItemResult topic size:" + data.getRecords().size());
            if (data.getRecords().size() == 0) {
                showToast("没有更多内容了");
                return;
            }
            recommendItemAdapter.cleanTopicList();//清空
            recommendItemAdapter.setTopicList(data.getRecords());
        } else {//失败
            if (index > 1) {
                index--;
            }
            showToast(msg);
        }
    }


    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> recordsBeans) {

    }

    @Override
    public void getQuestionGroupListFailure(String errorMsg) {

    }

    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> recordsBeans) {

    }

    @Override
    public void getQuestionPoolListFailure(String errorMsg) {

    }

    @Override
    public void requestAnswerItemResult(int resultType, List<AnswerPassItemEntity> data, String msg) {
    }

    /**
     * With no invite code the live detail screen opens directly; otherwise it opens only after the
     * dialog text equals the code exactly, and a mismatch shows a toast instead.
     */
    public void showInvitationDialog(String inviteCode, int capId) {
        if (TextUtils.isEmpty(inviteCode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", capId);
            readyGo(LiveDetailNewActivity.class, bundle);
        } else {
            new InvitationDialog(mContext, (InvitationDialog.OnDialogClickListener) inputText -> {
                if (inputText.equals(inviteCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_ID", capId);
                    readyGo(LiveDetailNewActivity.class, bundle);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            }).show();
        }
    }

}
