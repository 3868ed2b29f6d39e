/*
 * Shows the signed-in user's circle home: a horizontal strip of joined groups and a paged feed of
 * circle posts below it. initViewsAndEvents requests feed page 1 and onResume requests the joined
 * groups; the presenters answer through the contract callbacks, which fill topRecords and mList
 * and refresh the two adapters. Taps on feed rows (vote, like, follow, delete) change the row in
 * mList at once and send the matching request, without waiting for the reply. pageNum is shared by
 * onRefresh, onLoadMore and the feed callbacks, and dqPosition links a pending row to
 * onActivityResult and delCircleSuccess.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.homepage.SearchQuanZiActivity;
import com.pellanor.app.view.adapter.homepage.MineFQuanZiListAdapter;
import com.pellanor.app.view.adapter.mine.MineQuanZiAdapter;
import com.pellanor.app.view.adapter.mine.MyDongTaiListActivity;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the view for both presenters and as the listener for both adapters, for the feed's
 * pull-to-refresh and load-more, and for the header buttons. onClick handles the header buttons,
 * and onItemClick handles the views inside one feed row.
 */
public class QuanZiHomePageActivity extends BaseMvpActivity
        implements MineFQuanZiListAdapter.OnMineItemClickListener, MyQuanZiListContract.View, XRecyclerView.LoadingListener, QuanZiContract.View, View.OnClickListener, MineQuanZiAdapter.OnItemClickListener {
    /**
     * Created in registePresenter; asks for the joined groups, the feed pages and the like and
     * unlike changes.
     */
    private MyQuanZiListPresenter ziListPresenter;
    private RecyclerView rv_qzlist;
    private MineFQuanZiListAdapter mineFQuanZiListAdapter;
    /**
     * Feed list. Every row change is announced at outposition + 1, so the list's adapter positions
     * sit one past the matching mList index.
     */
    private XRecyclerView xrv_myQuanZi;
    private MineQuanZiAdapter myQuanZiAdapter;
    /**
     * Feed page last requested, starting at 1. onRefresh resets it, onLoadMore raises it before
     * asking, and getCircleListFail lowers it again when it is above 1.
     */
    private int pageNum = 1;
    /**
     * Joined groups with a null placed at index 0 for the create entry, so strip position n reads
     * topRecords.get(n).
     */
    private List<WJRDQuanZiBean.RecordsBean> topRecords;
    /**
     * All feed rows loaded so far across pages; every row click handler reads this list by
     * outposition and hands it back to the adapter after changing it.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Sends votes, follow and unfollow, post deletion and the share counter.
     */
    private QuanZiPresenter quanZiPresenter;
    /**
     * Index into mList of a row awaiting an edit result or a delete reply; -1 means no row is
     * pending.
     */
    private int dqPosition = -1;

    /**
     * Rebuilt on each share tap, then used by the two WeChat handlers of that share sheet.
     */
    private IWXAPI wxApi;

    private Tencent mTencent;
    /**
     * Share sheet; each share tap replaces it with a new Dialog, and the sheet's handlers dismiss
     * whichever one is current.
     */
    private Dialog dialog;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quan_zi_home_page;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.tv_look_morewo).setOnClickListener(this);
        findViewById(R.id.tv_look_more).setOnClickListener(this);
        //加入的圈子列表
        rv_qzlist = findViewById(R.id.rv_qzlist);
        // Joined-group strip, laid out horizontally; its taps arrive in onMineItemClick.
        mineFQuanZiListAdapter = new MineFQuanZiListAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_qzlist.setLayoutManager(manager);
        rv_qzlist.setAdapter(mineFQuanZiListAdapter);
        mineFQuanZiListAdapter.setMineOnItemClickListener(this);
        //我关注的圈子动态列表
        xrv_myQuanZi = findViewById(R.id.xrv_MyQuanZi);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager myQuanZiManager = new LinearLayoutManager(mContext);
        xrv_myQuanZi.setLayoutManager(myQuanZiManager);
        xrv_myQuanZi.setAdapter(myQuanZiAdapter);
        // Pull-down calls onRefresh and scrolling to the end calls onLoadMore; both are answered
        // by the feed callbacks that end the spinners.
        xrv_myQuanZi.setLoadingListener(this);
        xrv_myQuanZi.setLoadingMoreEnabled(true);
        myQuanZiAdapter.setOnItemClickListener(this);
        PageNumAndSize2Bean numAndSize2Bean = new PageNumAndSize2Bean();
        numAndSize2Bean.setPagenum(pageNum);
        numAndSize2Bean.setPagesize(10);
        // First feed page, 10 rows, the same page size onRefresh and onLoadMore ask for.
        ziListPresenter.getMyGroupGrow(new PageNumAndSize2Bean(pageNum, 10, 0));
        findViewById(R.id.linear_event_search_container).setOnClickListener(this);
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
    protected boolean isBindEventBusHere() {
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
    protected BasePresenter registePresenter() {
        // Both presenters take this activity as their view, so their results come back through the
        // contract methods implemented below.
        ziListPresenter = new MyQuanZiListPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, page 1 with 10 groups, so the strip is refetched after returning
        // from screens opened here, such as group creation.
        ziListPresenter.myJoinGroup(new RequestPageNumBean(1, 10));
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
    public void onMineItemClick(View view, int position) {
        // Position 0 is the null slot added in myJoinGroupSuccess, so it opens group creation.
        // Other positions read the same index in topRecords: with server groups [A, B] the list is
        // [null, A, B], and tapping position 2 sends B's groupId.
        if (position == 0) {
            readyGo(CreateQuanZiActivity.class);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("groupId", topRecords.get(position).getGroupId());
            readyGo(QuanZiDetailActivity.class, bundle);
        }
    }

    /**
     *发布圈子成功
     * @param success
     */
    @Override
    public void publishingCirclesSuccess(Boolean success) {

    }

    /**
     * 发布圈子失败
     * @param msg
     */
    @Override
    public void publishingCirclesFail(String msg) {

    }

    /**
     *获取圈子动态集合
     * @param bean
     */
    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {
        // Both spinners are ended because this one callback answers refresh and load-more alike.
        xrv_myQuanZi.refreshComplete();
        xrv_myQuanZi.loadMoreComplete();
        if (bean != null) {
            List<EventQuanZiListBean.RecordsBean> records = bean.getRecords();
            // Page 1 replaces the feed and later pages append. Example: a refresh leaves 10 rows;
            // one load-more sets pageNum to 2 and appends its 10 rows, giving 20.
            if (pageNum == 1)
                mList.clear();
            mList.addAll(records);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取圈子动态集合失败
     * @param msg
     */
    @Override
    public void getCircleListFail(String msg) {
        xrv_myQuanZi.refreshComplete();
        xrv_myQuanZi.loadMoreComplete();
        // Steps back so the next load-more asks for the same page again; page 1 is kept as it is.
        // Example: page 3 fails, pageNum becomes 2, and the next scroll asks for 3 once more.
        if (pageNum > 1)
            pageNum--;
    }

    /**
     * 获取我关注的圈子
     * @param bean
     */
    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    /**
     * 获取我关注的圈子失败
     * @param msg
     */
    @Override
    public void getGroupListFail(String msg) {

    }

    /**
     * 删除圈子动态成功
     * @param success
     */
    @Override
    public void delCircleSuccess(Boolean success) {
        if (success) {
            // A row is removed here only when dqPosition holds one. The index is reset to -1
            // afterwards to mark that no row is pending.
            if (dqPosition != -1)
                mList.remove(dqPosition);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
            dqPosition = -1;
            ToastUtils.toast(mContext, "删除成功");
        }
    }

    /**
     * 删除圈子动态失败
     * @param msg
     */
    @Override
    public void delCircleFail(String msg) {

    }

    /**
     * 我加入的圈子
     * @param bean
     */
    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {
        if (bean != null) {
            // Each response replaces the strip's data, so the null create slot is inserted into
            // the fresh list once per response and the list's indexes shift by one to match
            // onMineItemClick.
            topRecords = bean.getRecords();
            topRecords.add(0, null);
            mineFQuanZiListAdapter.setmList(topRecords);
            mineFQuanZiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 我加入的圈子失败
     * @param msg
     */
    @Override
    public void myJoinGroupFail(String msg) {

    }

    /**
     *推荐的圈子加入成功
     * @param success
     */
    @Override
    public void joinTuiGroupSuccess(Boolean success) {

    }

    /**
     *推荐的圈子加入失败
     * @param msg
     */
    @Override
    public void joinTuiGroupFail(String msg) {

    }

    /**
     * 获取用户信息
     * @param user
     */
    @Override
    public void getMyInfoSuccess(UserBean user) {

    }

    /**
     * 获取用户信息失败
     * @param msg
     */
    @Override
    public void getMyInfoFail(String msg) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Back to page 1 so the feed callback clears mList before adding the new rows.
        pageNum = 1;
        PageNumAndSize2Bean numAndSize2Bean = new PageNumAndSize2Bean();
        numAndSize2Bean.setPagenum(pageNum);
        numAndSize2Bean.setPagesize(10);
        ziListPresenter.getMyGroupGrow(numAndSize2Bean );
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Raised before the request goes out; getCircleListFail lowers it if this page fails.
        pageNum++;
        PageNumAndSize2Bean numAndSize2Bean = new PageNumAndSize2Bean();
        numAndSize2Bean.setPagenum(pageNum);
        numAndSize2Bean.setPagesize(10);
        ziListPresenter.getMyGroupGrow(numAndSize2Bean );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 777 && dqPosition != -1) {
            // Request code 777 returns the edited text in "cont" and the comma-joined image URLs
            // in "imgs". These overwrite the row stored in dqPosition, and the index is then reset
            // to -1. With no row stored (-1) the result is ignored.
            mList.get(dqPosition).setContent(data.getStringExtra("cont"));
            mList.get(dqPosition).setImgUrl(data.getStringExtra("imgs"));
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
            dqPosition = -1;
        }
    }

    @Override
    public void onClick(View v) {
        // Header buttons: back, feed search, and the two "see more" links.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.linear_event_search_container://搜索动态
                Bundle bundle1 = new Bundle();
                // Passes search type 2 and group id 0 to the search screen.
                bundle1.putInt("qzSearchType", 2);
                bundle1.putInt("groupId",0);
                readyGo(SearchQuanZiActivity.class, bundle1);
                break;
            case R.id.tv_look_morewo:
                readyGo(MyDongTaiListActivity.class);
                break;
            case R.id.tv_look_more:
                readyGo(MineQuanZiActivity.class);
                break;
        }
    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> list) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void onItemClick(View view, int position, int outposition) {
        // The row's comma-joined image URLs are split before the switch, so this runs for every
        // view tapped in the row. Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. The entries go into
        // an ArrayList because the viewer intent takes an ArrayList and Arrays.asList returns a
        // fixed-size list.
        List<String> imgUrls = Arrays.asList(mList.get(outposition).getImgUrl().split(","));
        final ArrayList<String> imgList = new ArrayList<>();
        imgList.addAll(imgUrls);
        // Built for every tap but started only by the three image cases.
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        switch (view.getId()) {
            //投票类
            case R.id.tv_toupiao:
                // getIsSingle() == 1 is the single-choice vote: the adapter keeps one chosen
                // option index, and -1 means nothing is chosen, so nothing is sent.
                if (mList.get(outposition).getIsSingle() == 1) {
                    int chooseIndex = myQuanZiAdapter.getChooseIndex();
                    if (chooseIndex == -1) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    requestQuanZi.setOptionId(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getId() + "");
                    // The vote is sent and the local counts are bumped at once without waiting for
                    // the reply: the row and the option are marked voted, selectAll and partNum go
                    // up by one, and the option's selectNum goes up by one (4 becomes 5).
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    mList.get(outposition).setVote(true);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                    mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll()+1);
                    mList.get(outposition).setPartNum(mList.get(outposition).getPartNum()+1);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getSelectNum()+1);
                    myQuanZiAdapter.setmList(mList);
                    // Only this row is redrawn; the +1 matches the list's shifted adapter
                    // positions.
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                } else {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    // Multiple-choice votes read the options' isVoteFF flags from the adapter's
                    // own list, which holds the ticked state.
                    ArrayList<EventQuanZiListBean.RecordsBean> adapterList = myQuanZiAdapter.getmList();
                    int size = adapterList.get(outposition).getGrowUpTypes().size();
                    String optionIds = "";
                    int selectAll = 0;
                    // A first pass only counts the ticked options, so the checks against zero and
                    // getMaxSelect run before anything is sent or changed. Example: maxSelect 2
                    // with 3 ticked shows the limit toast and leaves the row as it was.
                    for (int i = 0; i < size; i++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(i).isVoteFF())
                            selectAll++;
                    }
                    if (selectAll == 0) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    if (selectAll > mList.get(outposition).getMaxSelect()) {
                        ToastUtils.toast(mContext, "最多选择" + adapterList.get(outposition).getMaxSelect() + "个选项");
                        return;
                    }
                    // A second pass joins the ticked option ids, each followed by a comma, and
                    // marks each ticked option voted with its selectNum raised by one.
                    for (int i = 0; i < size; i++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                        optionIds += adapterList.get(outposition).getGrowUpTypes().get(i).getId() + ",";
                        adapterList.get(outposition).getGrowUpTypes().get(i).setVote(true);
                        adapterList.get(outposition).getGrowUpTypes().get(i).setSelectNum(adapterList.get(outposition).getGrowUpTypes().get(i).getSelectNum()+1);
                        }}

                    // Drops the trailing comma: ids 7 and 9 give "7,9," and then "7,9". selectAll
                    // is at least 1 here, so the string is not empty.
                    requestQuanZi.setOptionId(optionIds.length() > 0 ? optionIds.substring(0, optionIds.length() - 1) : optionIds);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    adapterList.get(outposition).setVote(true);
                    // selectAll grows by the number of options ticked, where the single-choice
                    // path adds one.
                    adapterList.get(outposition).setSelectAll(adapterList.get(outposition).getSelectAll()+selectAll);
                    myQuanZiAdapter.setmList(adapterList);
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                }
                break;
            //点赞
            case R.id.ll_dz:
                // islike decides between unlike and like. Both requests carry the post id as
                // target and growUpId with target type 1, and the count and flag flip at once.
                // Example: likeNum 5 while liked becomes 4 and not liked.
                if (mList.get(outposition).isIslike()) {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.outlikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() - 1);
                    mList.get(outposition).setIslike(false);
                } else {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.islikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() + 1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;
            //分享
            case R.id.ll_fx:
                // The WeChat API and the QQ instance are created and registered each time a share
                // sheet opens; the handlers below use these fields.
                wxApi = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID",false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID" , QuanZiHomePageActivity.this.getApplicationContext());

                // Builds the share sheet for the row at outposition. Every handler in it reads
                // mList by that captured index when it is tapped.
                dialog = new Dialog(this);
                View dialogView = View.inflate(this, R.layout.dialog_share, null);
                dialog.setContentView(dialogView);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                //微信分享
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // WeChat chat share. The row's head image is loaded first and the message
                        // is built and sent in onResourceReady, while the sheet is dismissed and
                        // the share counter sent right away, before the image arrives.
                        Glide.with(QuanZiHomePageActivity.this)
                                .load(mList.get(outposition).getHeadImg())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        //init WXWebpageObject
                                        WXWebpageObject webpage = new WXWebpageObject();
                                        // A growType of 2 shares the vote page link and any other
                                        // type shares the detail link. Both links carry the post
                                        // id, the author id and the current user's id.
                                        if (mList.get(outposition).getGrowType()==2){
                                            webpage.webpageUrl = "https://www.youthcircle.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                                        }else{
                                             webpage.webpageUrl = "https://www.youthcircle.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                                        }
                                        //init WXMediaMessage
                                        WXMediaMessage msg = new WXMediaMessage(webpage);
                                        msg.title = mList.get(outposition).getTitle();

                                        msg.description = mList.get(outposition).getContent();

                                        // Thumbnail: the bitmap is scaled to half on each side,
                                        // then JPEG-compressed at quality 1 and decoded back,
                                        // which keeps the thumbnail small. Example: 200x200
                                        // becomes 100x100.
                                        Bitmap srcBmp = ((BitmapDrawable) resource).getBitmap();
                                        Matrix matrix = new Matrix();
                                        matrix.setScale(0.5f, 0.5f);
                                        Bitmap newbmp = Bitmap.createBitmap(srcBmp, 0, 0,
                                                srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                                        newbmp.compress(Bitmap.CompressFormat.JPEG, 1, os);
                                        byte[] arr = os.toByteArray();
                                        msg.setThumbImage(BitmapFactory.decodeByteArray(arr, 0, arr.length));
                                        //init SendMessageToWX.Req
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();

                                        req.transaction = "webpage";
                                        req.message = msg;
                                        // WXSceneSession sends to a chat; the moments handler
                                        // below differs only in using WXSceneTimeline.
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        //调用api接口发送数据到微信
                                        wxApi.sendReq(req);
                                    }
                                });
                        dialog.dismiss();
                        // The share counter is sent when a target is picked, whether or not the
                        // share itself then goes through.
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                //微信朋友圈
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as the chat share, but the request's scene is the WeChat
                        // timeline.
                        Glide.with(QuanZiHomePageActivity.this)
                                .load(mList.get(outposition).getHeadImg())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        //init WXWebpageObject
                                        WXWebpageObject webpage = new WXWebpageObject();
                                        if (mList.get(outposition).getGrowType()==2){
                                            webpage.webpageUrl = "https://www.youthcircle.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                                        }else{
                                             webpage.webpageUrl = "https://www.youthcircle.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                                        }
                                        //init WXMediaMessage
                                        WXMediaMessage msg = new WXMediaMessage(webpage);
                                        msg.title = mList.get(outposition).getTitle();
                                        msg.description = mList.get(outposition).getContent();

                                        Bitmap srcBmp = ((BitmapDrawable) resource).getBitmap();
                                        Matrix matrix = new Matrix();
                                        matrix.setScale(0.5f, 0.5f);
                                        Bitmap newbmp = Bitmap.createBitmap(srcBmp, 0, 0,
                                                srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                                        newbmp.compress(Bitmap.CompressFormat.JPEG, 1, os);
                                        byte[] arr = os.toByteArray();
                                        msg.setThumbImage(BitmapFactory.decodeByteArray(arr, 0, arr.length));
                                        //init SendMessageToWX.Req
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "webpage";
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        //调用api接口发送数据到微信
                                        wxApi.sendReq(req);
                                    }
                                });
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                //QQ好友分享
                dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle params = new Bundle();
                        // QQ friend share: req_type 1 with title, summary, the head image passed
                        // as a URL, app name and the same link the WeChat shares build. Results go
                        // to loginListener.
                        params.putInt("req_type", 1);
                        params.putString("title", mList.get(outposition).getTitle());
                        params.putString("summary", mList.get(outposition).getContent());
                        params.putString("imageUrl", mList.get(outposition).getHeadImg());
                        params.putString("appName", "成长圈");
                        if (mList.get(outposition).getGrowType()==2){
                            params.putString("targetUrl", "https://www.youthcircle.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }else{
                             params.putString("targetUrl", "https://www.youthcircle.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }
                        mTencent.shareToQQ(QuanZiHomePageActivity.this, params,loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                //QQ空间分享
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Qzone share with the same title, summary and link; imageUrl is given as
                        // an empty list, so no image is attached.
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", 1);
                        bundle.putString("title", mList.get(outposition).getTitle());// 标题
                        bundle.putString("summary", mList.get(outposition).getContent()); // 摘要
                        bundle.putString("appName", "成长圈");
                        if (mList.get(outposition).getGrowType()==2){
                            bundle.putString("targetUrl", "https://www.youthcircle.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }else{
                             bundle.putString("targetUrl", "https://www.youthcircle.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }
                        ArrayList<String> listImg = new ArrayList<>();
                        bundle.putStringArrayList("imageUrl", listImg);
                        mTencent.shareToQzone(QuanZiHomePageActivity.this,bundle,loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                //复制链接
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    // Holds the clip built by the latest tap of this one listener.
                    private ClipData clip;

                    @Override
                    public void onClick(View view) {
                        // Copies the same vote or detail link as plain text; unlike the share
                        // targets, this does not send the share counter.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (mList.get(outposition).getGrowType()==2){
                            clip = ClipData.newPlainText("clip", "https://www.youthcircle.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }else{
                             clip = ClipData.newPlainText("clip", "https://www.youthcircle.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                        }
                        cmb.setPrimaryClip(clip);
                        ToastUtils.toast(mContext, "复制成功");
                        dialog.dismiss();

                    }
                });
                // After the sheet is shown, its window is pinned to the bottom with zero padding,
                // full width and a transparent background.
                dialog.show();//显示对话框
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);//显示在下方
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充屏幕
                dialogWindow.setAttributes(lp);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);
                break;
            //删除
            case R.id.iv_delete:
                // The delete request is sent and the row removed and the toast shown at once. This
                // path leaves dqPosition at -1, so delCircleSuccess only refreshes the adapter and
                // shows its toast.
                quanZiPresenter.delCircle(new RequestQuanZi("", "", mList.get(outposition).getId()));
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功");

                break;
            // Each of the three thumbnails opens the photo viewer on the full image list, starting
            // at index 0, 1 or 2, with type 1, isShow false and dataId -1.
            case R.id.iv_1:
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",0);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",1);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            case R.id.iv_3:
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",2);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            // The follow flag is flipped first, then the unfollow or follow request is sent with
            // the author's userId and only this row is redrawn.
            case R.id.tv_gz:
                if (mList.get(outposition).isFocusUser()) {
                    mList.get(outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                } else {
                    mList.get(outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition + 1);

                break;
            case R.id.civ_head:
                //点击头像查看详情
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(outposition).getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }else{
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDQUser", false);
                bundle.putInt("UserId", mList.get(outposition).getUserId());
                readyGo(MyDetailActivity2.class, bundle);
                }
                break;
            // Taps on the vote progress bar are ignored.
            case R.id.pb_qz_jdt:
                break;
            default:
                    // Any other view in the row opens the post: growType 1 goes to the post
                    // detail, 2 to the vote detail, and other types open nothing. The bundle
                    // carries the post id as gId and the author as focusUserId.
                    int gType = mList.get(outposition).getGrowType();
                    Bundle bundle = new Bundle();
                    bundle.putInt("gId", mList.get(outposition).getId());
                    bundle.putInt("focusUserId", mList.get(outposition).getUserId());
                    if (gType==1) {
                        readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                    }else if (gType==2){
                        readyGo(QuanZiTouPiaoDetailActivity.class, bundle);
                    }
                break;
        }
    }
}
