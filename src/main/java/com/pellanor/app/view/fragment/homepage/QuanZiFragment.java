/*
 * Runs the circle home tab: a horizontal strip of the circles the user has joined, with a create
 * entry in front, above a paged vertical feed of circle posts that can be liked, voted on,
 * followed, deleted, viewed in full or shared. The fragment builds two presenters. It asks one for
 * the joined circles on every resume, and for feed pages at setup, on pull-to-refresh, on
 * load-more and on bus event 999; the results come back through the contract callbacks. Feed
 * records live in mList and joined circles in topRecords, and click callbacks index back into them
 * by position. User actions update the local records at once and send the matching request without
 * waiting for its reply, while pageNum tracks which feed page the next request asks for.
 */
package com.pellanor.app.view.fragment.homepage;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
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
import com.pellanor.app.view.activity.mine.CreateQuanZiActivity;
import com.pellanor.app.view.activity.mine.MineQuanZiActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
import com.pellanor.app.view.adapter.homepage.MineFQuanZiListAdapter;
import com.pellanor.app.view.adapter.mine.MineQuanZiAdapter;
import com.pellanor.app.view.adapter.mine.MyDongTaiListActivity;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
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
 * Implements both presenters' view contracts plus the click and loading listeners of the two
 * lists, so every callback below is reached through one of these interfaces; many contract methods
 * stay empty because this screen does not use their results.
 */
public class QuanZiFragment extends BaseMvpFragment implements View.OnClickListener,
    MineFQuanZiListAdapter.OnMineItemClickListener, MyQuanZiListContract.View, QuanZiContract.View,
    XRecyclerView.LoadingListener, MineQuanZiAdapter.OnItemClickListener
{
    /**
     * Loads feed pages and the joined circles and sends like and unlike requests; it is created in
     * registrPresenter.
     */
    private MyQuanZiListPresenter ziListPresenter;
    /**
     * Sends the delete, vote, follow, unfollow and share-count requests for feed items; it is also
     * created in registrPresenter.
     */
    private QuanZiPresenter quanZiPresenter;
    /**
     * Adapter for the horizontal joined-circle strip; its list is topRecords, whose first entry is
     * a null placeholder.
     */
    private MineFQuanZiListAdapter mineFQuanZiListAdapter;
    private RecyclerView rv_qzlist;
    /**
     * Feed list with pull-to-refresh and load-more; this fragment is its LoadingListener, and it
     * must be told refreshComplete and loadMoreComplete after every feed reply.
     */
    private XRecyclerView xrv_myQuanZi;
    private MineQuanZiAdapter myQuanZiAdapter;//我的圈子

    /**
     * Rises by one in onLoadMore and drops back by one in getCircleListFail when above 1. Refresh
     * and event 999 reset it to 1, and getCircleListSuccess clears mList only when it is 1.
     */
    private int pageNum = 1;//默认分页是第一页

    /**
     * Feed records in display order; the adapter gets this same list through setmList, and
     * outposition in onItemClick is an index into it.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean>mList = new ArrayList<>();
    /**
     * Joined circles as returned by myJoinGroup, with a null inserted at index 0 so that strip
     * position n matches index n here; it stays null until the first reply arrives.
     */
    private List<WJRDQuanZiBean.RecordsBean>topRecords;
    private ArrayList<Integer>chooseIndexList = new ArrayList<>();
    /**
     * Share dialog, rebuilt each time a row's share button is tapped; its handlers close it
     * through this field.
     */
    private Dialog dialog;
    /**
     * The WeChat and QQ share handles are both created anew on each share tap, before the dialog
     * is built.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;



    /**
     * Looks every view up through getActivity(), so the fragment's layout must already be attached
     * to the activity when this runs. The presenter fields set in registrPresenter must exist by
     * now, since the last step asks for the first feed page.
     */
    @Override
    protected void initViewsAndEvents()
    {
        super.initViewsAndEvents();
        TextView tv_look_more = getActivity().findViewById(R.id.tv_look_more);
        tv_look_more.setOnClickListener(this);
        TextView tv_look_morewo = getActivity().findViewById(R.id.tv_look_morewo);
        tv_look_morewo.setOnClickListener(this);
        rv_qzlist = getActivity().findViewById(R.id.rv_qzlist);
        mineFQuanZiListAdapter = new MineFQuanZiListAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // The joined-circle strip scrolls sideways; the feed below keeps the default vertical
        // orientation.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_qzlist.setLayoutManager(manager);
        rv_qzlist.setAdapter(mineFQuanZiListAdapter);
        mineFQuanZiListAdapter.setMineOnItemClickListener(this);
        xrv_myQuanZi = getActivity().findViewById(R.id.xrv_MyQuanZi);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager feedManager = new LinearLayoutManager(mContext);
        xrv_myQuanZi.setLayoutManager(feedManager);
        myQuanZiAdapter.setMeng(false);
        xrv_myQuanZi.setAdapter(myQuanZiAdapter);
        xrv_myQuanZi.setLoadingListener(this);
        // With load-more on, scrolling to the end calls onLoadMore, which asks for the next page.
        xrv_myQuanZi.setLoadingMoreEnabled(true);

        myQuanZiAdapter.setOnItemClickListener(this);
        // First feed page; the reply lands in getCircleListSuccess, which clears mList because
        // pageNum is 1 here.
        ziListPresenter.getMyGroupGrow(new PageNumAndSize2Bean(pageNum,10,0));
    }

    @Override
    protected void reInitData()
    {
        super.reInitData();
    }

    @Override
    protected BasePresenter registrPresenter()
    {
        // Creates both presenters with this fragment as their view and keeps them in fields. The
        // method returns null, so every presenter call in this fragment goes through
        // ziListPresenter or quanZiPresenter directly.
        ziListPresenter = new MyQuanZiListPresenter(mContext,this);
        quanZiPresenter = new QuanZiPresenter(mContext,this);
        return null;
    }

    /*更新我的圈子记录*/
    @Override
    protected void onEventComming(EventCenter eventCenter)
    {
        // Only event code 999 is handled: it restarts the feed from page 1, and because pageNum is
        // 1 the reply replaces mList instead of extending it.
        if(eventCenter.getEventCode() == 999)
        {
            pageNum = 1;
            ziListPresenter.getMyGroupGrow(new PageNumAndSize2Bean(pageNum,10,0));
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the joined-circle strip is fetched again whenever the user
        // comes back, for example from CreateQuanZiActivity. It always asks for the first page of
        // 10 and leaves pageNum alone.
        ziListPresenter.myJoinGroup(new RequestPageNumBean(1,10));
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.fragment_homepage_quanzi;
    }

    @Override
    protected boolean isBindEventBusHere()
    {
        return true;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView()
    {
        return true;
    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    /**
     * The visibility hooks stay empty; loading is driven by setup, onResume, refresh, load-more
     * and event 999 instead.
     */
    @Override
    protected void onFirstUserVisible()
    {

    }

    @Override
    protected void onUserVisible()
    {

    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    public void onClick(View v)
    {
        // Both see-all links open a full list screen without extras; any other view id does
        // nothing.
        switch (v.getId())
        {
            case R.id.tv_look_more:
                //查看全部
                readyGo(MineQuanZiActivity.class);
                break;
            case R.id.tv_look_morewo:
                //查看全部
                readyGo(MyDongTaiListActivity.class);
                break;

        }
    }

    @Override
    public void onMineItemClick(View view, int position)
    {
        // Position 0 is the null placeholder added in myJoinGroupSuccess and acts as the create
        // entry. Other positions index topRecords directly: if the server returned circles A and
        // B, topRecords is [null, A, B], and tapping position 2 opens B's detail with its groupId.
        if (position==0){
            readyGo(CreateQuanZiActivity.class);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",topRecords.get(position).getGroupId());
            readyGo(QuanZiDetailActivity.class,bundle);
        }
    }

    /**
     * Description:请求圈子成长记录回调
     */
    @Override
    public void getCircleListSuccess(EventQuanZiListBean eventQuanZiListBean)
    {
        // Both indicators are stopped because this reply may answer either a refresh or a
        // load-more; with a null bean nothing else changes.
        xrv_myQuanZi.refreshComplete();
        xrv_myQuanZi.loadMoreComplete();
        if(eventQuanZiListBean!=null)
        {
            List<EventQuanZiListBean.RecordsBean> records = eventQuanZiListBean.getRecords();
            // Page 1 replaces the list and later pages append to it: ten records on page 1
            // followed by four on page 2 leave 14 in mList.
            if(pageNum==1)
            {
                mList.clear();
            }
            mList.addAll(records);
            // The adapter receives mList itself and the whole list is redrawn.
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Description:我加入的圈子记录
     */
    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean myQuanZiBean)
    {
        if(myQuanZiBean!=null)
        {
            // The reply's record list is kept and a null is put in front of it. This shifts every
            // circle one place right to make room for the create entry, and onMineItemClick relies
            // on that shift.
            topRecords = myQuanZiBean.getRecords();
            topRecords.add(0,null);
            mineFQuanZiListAdapter.setmList(topRecords);
            mineFQuanZiListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed joined-circle request leaves the strip showing whatever it had before.
     */
    @Override
    public void myJoinGroupFail(String message)
    {

    }

    @Override
    public void onRefresh()
    {
        // Refresh resets paging, so the reply replaces the feed instead of extending it.
        pageNum = 1;
        ziListPresenter.getMyGroupGrow(new PageNumAndSize2Bean(pageNum,10,0));
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the next page is requested. It is
        // rolled back in getCircleListFail if the request fails.
        pageNum++;
        ziListPresenter.getMyGroupGrow(new PageNumAndSize2Bean(pageNum,10,0));
    }

    /**
     * This callback and the ones after it down to delCircleSuccess are empty. Replies to list,
     * publish, profile, join, type, detail, growth-detail and delete requests therefore change
     * nothing on this screen.
     */
    @Override
    public void getGroupListSuccess(QuanZiHomeListBean listBean)
    {

    }

    @Override
    public void getGroupListFail(String message)
    {

    }

    @Override
    public void publishingCirclesSuccess(Boolean success)
    {

    }

    @Override
    public void publishingCirclesFail(String message)
    {

    }

    @Override
    public void getMyInfoSuccess(UserBean userBean)
    {

    }

    @Override
    public void getMyInfoFail(String message)
    {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean success) {

    }

    @Override
    public void joinTuiGroupFail(String message) {

    }


    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> typeBeanList)
    {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean quanZiDetailBean) {

    }

    @Override
    public void groupInfoDetialFail(String message)
    {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetail)
    {

    }


    @Override
    public void delCircleFail(String message) {

    }

    /**
     * A delete reply does not touch the list, because the row was already removed from mList when
     * the delete was sent.
     */
    @Override
    public void delCircleSuccess(Boolean aBoolean)
    {

    }

    @Override
    public void getCircleListFail(String message)
    {
        // Stops both indicators, then undoes the page step taken in onLoadMore. If page 3 fails,
        // pageNum returns to 2 and the next load-more asks for page 3 again; a failed page-1
        // request keeps pageNum at 1.
        xrv_myQuanZi.refreshComplete();
        xrv_myQuanZi.loadMoreComplete();
        if(pageNum>1)
        {
            pageNum--;
        }
    }

    /*我的圈子相关点击事件*/
    @Override
    public void onItemClick(View view, int index,int outposition)
    {
        // Handles every clickable view in a feed row; outposition indexes mList and index is not
        // read. The image list is built first, whatever view was tapped: an imgUrl of
        // "a.jpg,b.jpg" becomes the two-element list handed to the photo viewer.
        List<String> strings = Arrays.asList(mList.get(outposition).getImgUrl().split(","));
        final ArrayList<String> imgList = new ArrayList<>();
        imgList.addAll(strings);
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        RequestQuanZi requestQuanZi = null;
        String optionId = "";

        switch (view.getId())
        {
            case R.id.civ_head:
                // The profile screen opens either way; isDQUser tells it whether the tapped author
                // is the signed-in user.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(outposition).getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }
                break;
            case R.id.iv_delete:
                //删除
                quanZiPresenter.delCircle(new RequestQuanZi("","",mList.get(outposition).getId()));
                // The row is removed and the success toast shown as soon as the delete request is
                // sent, without waiting for the reply.
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext,"删除成功");
                break;
            case R.id.iv_1:
                //查看第一张图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                // The three image cells differ only in imgPosition, the index of the picture the
                // viewer opens on, from 0 to 2.
                intent.putExtra("imgPosition",0);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            case R.id.iv_2:
                //查看第二张图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",1);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            case R.id.iv_3:
                //查看第三张图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",2);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",imgList);
                startActivity(intent);
                break;
            case R.id.pb_qz_jdt:
                //进度条

                break;
            case R.id.tv_toupiao:
                // A getIsSingle() value of 1 means a single answer; any other value takes the
                // multiple-choice path.
                if (mList.get(outposition).getIsSingle()==1){
                    //单选提交
                    int chooseIndex = myQuanZiAdapter.getChooseIndex();
                    // A value of -1 from getChooseIndex means no option is picked, so nothing is
                    // sent.
                    if (chooseIndex==-1){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }
                    requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    requestQuanZi.setOptionId(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getId() + "");
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    // After the vote is sent, the record is updated locally. The post and the
                    // chosen option are marked voted, and selectAll, partNum and the option's
                    // selectNum each rise by one, so an option with 12 votes shows 13 without a
                    // reload.
                    mList.get(outposition).setVote(true);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                    mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll()+1);
                    mList.get(outposition).setPartNum(mList.get(outposition).getPartNum()+1);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getSelectNum()+1);
                    myQuanZiAdapter.setmList(mList);
                    // The row is notified at outposition + 1, one past its index in mList; every
                    // partial refresh in this method uses the same offset.
                    myQuanZiAdapter.notifyItemChanged(outposition+1);
                }else{//多选提交
                    requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    //选择了的个数
                    ArrayList<EventQuanZiListBean.RecordsBean>adapterList = myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean>growUpTypes = adapterList.get(outposition).getGrowUpTypes();
                    // Options the user has ticked carry isVoteFF true. They are counted first so
                    // that the count can be checked against both limits before anything is sent.
                    int numcount = 0;
                    for (int i1 = 0; i1 <growUpTypes.size() ; i1++)
                    {
                        if (adapterList.get(outposition).getGrowUpTypes().get(i1).isVoteFF()){
                            numcount++;
                        }
                    }
                    if(numcount==0){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }
                    // With getMaxSelect() of 2, ticking three options stops here with a toast and
                    // no request.
                    if (numcount>mList.get(outposition).getMaxSelect()){
                        ToastUtils.toast(mContext,"最多选择"+adapterList.get(outposition).getMaxSelect()+"个选项");
                        return;
                    }
                    // Each ticked option's id is appended with a trailing comma, and the option is
                    // marked voted with its selectNum raised by one.
                    for (int i = 0; i <growUpTypes.size() ; i++)
                    {
                        if (adapterList.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                            optionId+=adapterList.get(outposition).getGrowUpTypes().get(i).getId()+",";
                            adapterList.get(outposition).getGrowUpTypes().get(i).setVote(true);
                            adapterList.get(outposition).getGrowUpTypes().get(i).setSelectNum(adapterList.get(outposition).getGrowUpTypes().get(i).getSelectNum()+1);
                        }
                    }
                    // The last comma is cut off: ticked ids 7 and 9 build "7,9," and send "7,9".
                    // The numcount check above ensures at least one id was appended before this
                    // point.
                    requestQuanZi.setOptionId(optionId.length()>0?optionId.substring(0,optionId.length()-1):optionId);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    adapterList.get(outposition).setVote(true);
                    // selectAll grows by the number of options chosen, for example by 2 when two
                    // were ticked.
                    adapterList.get(outposition).setSelectAll(adapterList.get(outposition).getSelectAll()+numcount);
                    myQuanZiAdapter.setmList(adapterList);
                    myQuanZiAdapter.notifyItemChanged(outposition+1);
                }
                break;
            case R.id.tv_gz:
                // The follow flag is flipped locally first, and then the matching follow or
                // unfollow request is sent for the post's author.
                if (mList.get(outposition).isFocusUser()){
                    mList.get(outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }else{
                    mList.get(outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition+1);
                break;
            case R.id.ll_dz:
            /*点赞*/
                if (mList.get(outposition).isIslike()){
                    RequestQuanZi likeRq = new RequestQuanZi();
                    likeRq.setTargetType(1);
                    likeRq.setTargetId(mList.get(outposition).getId());
                    likeRq.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.outlikeGrowUp(likeRq);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum()-1);
                    mList.get(outposition).setIslike(false);
                }else{
                    RequestQuanZi likeRq = new RequestQuanZi();
                    likeRq.setTargetType(1);
                    likeRq.setTargetId(mList.get(outposition).getId());
                    likeRq.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.islikeGrowUp(likeRq);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum()+1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition+1);
                break;
            case R.id.ll_fx:
                // 将该app注册到微信
                wxApi  = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
                wxApi.registerApp("YOUR_WX_APP_ID");

                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getActivity()
                    .getApplicationContext());

                // Every handler in the dialog captures outposition, so each share describes the
                // row whose share button was tapped.
                dialog = new Dialog(mContext);
                View shareView = View.inflate(mContext, R.layout.dialog_share, null);
                dialog.setContentView(shareView);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The author's head image is loaded first because the WeChat message needs
                        // a thumbnail; the message is built and sent only in onResourceReady.
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(
                            new SimpleTarget<Drawable>()
                            {
                                @Override
                                public void onResourceReady(Drawable resource,
                                    Transition<? super Drawable> transition)
                                {
                                    WXWebpageObject webpage = new WXWebpageObject();

                                    //跳转网址
                                    if (mList.get(outposition).getGrowType() == 2) {
                                        // growType 2 links to the vote page and any other type
                                        // links to the detail page. The post id, the poster id and
                                        // the current user id are passed as query parameters.
                                        webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId="
                                            + mList.get(outposition).getId() + "&focusUserId="
                                            + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                    }else{
                                        webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId="
                                            + mList.get(outposition).getId() + "&focusUserId="
                                            + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();

                                    }

                                    WXMediaMessage msg = new WXMediaMessage(webpage);

                                    //title是显示出来的标题，description显示的描述
                                    msg.title = mList.get(outposition).getTitle();
                                    msg.description = mList.get(outposition).getContent();

                                    // The drawable is cast to BitmapDrawable and scaled to half
                                    // size with a matrix, so a 200 by 200 image becomes 100 by
                                    // 100. It is then compressed to JPEG at quality 1 and decoded
                                    // again, and that decoded bitmap becomes the thumbnail.
                                    Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(0.5f, 0.5f);
                                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), matrix, true);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);

                                    byte[] byteArray = baos.toByteArray();
                                    Bitmap thumb = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                                    msg.setThumbImage(thumb);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";
                                    req.message = msg;
                                    // WXSceneSession sends to a chat; the timeline handler below
                                    // differs from this one only in its scene value.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    wxApi.sendReq(req);
                                }
                            });
                        // The dialog closes and the share count is raised as soon as the image
                        // load starts, before the message is sent, so the count grows even if the
                        // load never completes.
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Same steps as the chat share: the head image becomes the thumbnail,
                        // growType picks the vote or detail link, and the title and content become
                        // the text.
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(
                            new SimpleTarget<Drawable>()
                            {
                                @Override
                                public void onResourceReady(Drawable resource,
                                    Transition<? super Drawable> transition)
                                {
                                    WXWebpageObject webpage = new WXWebpageObject();

                                    if (mList.get(outposition).getGrowType() == 2){
                                        webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId="
                                            + mList.get(outposition).getId() + "&focusUserId="
                                            + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                    }else{
                                        webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId="
                                            + mList.get(outposition).getId() + "&focusUserId="
                                            + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                    }
                                    WXMediaMessage msg = new WXMediaMessage(webpage);

                                    //title是显示出来的标题，description显示的描述
                                    msg.title = mList.get(outposition).getTitle();
                                    msg.description = mList.get(outposition).getContent();

                                    Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(0.5f, 0.5f);
                                    bmp = Bitmap
                                        .createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                                            matrix, true);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);

                                    byte[] byteArray = baos.toByteArray();
                                    Bitmap thumb = BitmapFactory
                                        .decodeByteArray(byteArray, 0, byteArray.length);

                                    msg.setThumbImage(thumb);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";
                                    req.message = msg;
                                    // 分享到朋友圈
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    wxApi.sendReq(req);
                                }
                            });

                        // As with the chat share, closing and counting happen without waiting for
                        // the image.
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });

                dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // QQ takes the image as a URL, so no image is loaded here; the head image
                        // URL goes straight into the bundle.
                        Bundle params = new Bundle();
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                            QQShare.SHARE_TO_QQ_TYPE_DEFAULT);//分享的类型：图文分享
                        params.putString(QQShare.SHARE_TO_QQ_TITLE,
                            mList.get(outposition).getTitle());//分享后显示标题
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,
                            mList.get(outposition).getContent()); // 标题下方内容
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
                            mList.get(outposition).getHeadImg());//分享的图片URL
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                            "示例应用");// 标识该消息的来源应用

                        if (mList.get(outposition).getGrowType() == 2){
                            //点击分享出去后点击图片跳转的url
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }else{
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }

                        // The share goes to QQ through mTencent with loginListener as the
                        // callback; then the dialog closes and the share count is raised.
                        mTencent.shareToQQ(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Qzone share uses the image-and-text type and the same title, content
                        // and link rule as the QQ share.
                        Bundle params = new Bundle();
                        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE,
                            QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);//分享的类型：图文分享
                        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "示例应用");

                        if (mList.get(outposition).getGrowType() == 2){
                            //点击分享出去后点击图片跳转的url
                            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }else{
                            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }

                        // The image URL key gets an empty list here rather than the head image
                        // used for the QQ share.
                        ArrayList<String>list = new ArrayList<>();
                        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);
                        mTencent.shareToQzone(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });

                /*
                 * 复制链接
                 */
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener()
                {

                    // Holds the clip built on the last tap; it is rebuilt on each tap before being
                    // placed on the clipboard.
                    private ClipData clip;

                    @Override
                    public void onClick(View v)
                    {
                        //获取剪贴板管理器
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                        // The copied link follows the same growType rule as the share targets.
                        // Unlike the four share targets, copying does not call addShareGrowUpNum.
                        if (mList.get(outposition).getGrowType() == 2){
                            //创建普通字符型ClipData,将text复制的内容放到cmb中
                             clip = ClipData.newPlainText("clip","https://www.circle-share.example/circle_vote?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }else{
                            clip = ClipData.newPlainText("clip","https://www.circle-share.example/circle_detail?growUpId="
                                + mList.get(outposition).getId() + "&focusUserId="
                                + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());

                        }
                        //把clip设置在剪贴板中
                        cm.setPrimaryClip(clip);
                        ToastUtils.toast(mContext,"复制成功");
                        dialog.dismiss();
                    }
                });

                // The dialog is shown and its window is then reshaped into a bottom sheet: pinned
                // to the bottom, with no padding, full width and a transparent background, so only
                // the layout's own background shows.
                dialog.show();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                //设置当前window的padding值
                window.getDecorView().setPadding(0, 0, 0, 0);
                //获取当前window的LayoutParams
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                //设置layoutParams的width值为全屏
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                //给window设置layoutParams,否则设置无效
                window.setAttributes(layoutParams);
                //将背景设为透明
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                //给dialog设置LayoutParams
                dialog.getWindow().setAttributes(layoutParams);
                break;
                // Any other view in the row opens the post's detail screen, with the post id as
                // gId and the author as focusUserId. growType 1 opens the post detail, 2 opens the
                // vote detail, and any other type does nothing.
                default:
                    /*跳转相关*/
                    int growType = mList.get(outposition).getGrowType();
                    Bundle bundle = new Bundle();
                    bundle.putInt("gId",mList.get(outposition).getId());
                    bundle.putInt("focusUserId",mList.get(outposition).getUserId());
                    if(growType==1){
                        readyGo(QuanZiDongTaiDetailActivity.class,bundle);
                    }else if(growType==2){
                        readyGo(QuanZiTouPiaoDetailActivity.class,bundle);
                    }
                    break;
        }
    }


}
