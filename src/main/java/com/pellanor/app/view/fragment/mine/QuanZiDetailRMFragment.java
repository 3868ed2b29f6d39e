/*
 * Shows a paged list of circle posts for one group and handles every per-post action the list
 * offers: commenting, following the author, voting, liking, sharing, deleting, opening images or a
 * profile, and opening the post detail. initViewsAndEvents wires the list, the comment box and a
 * keyboard listener, then asks presenter for page 1; onRefresh and onLoadMore ask for further
 * pages, and getCircleListSuccess or getCircleListFail merge the reply into mList, the list the
 * adapter draws. Clicks change mList at once and send the matching request without waiting for a
 * reply. mList, pageNum and commentPosition are the state shared across these paths, and
 * registrPresenter has to run before initViewsAndEvents because the latter calls presenter.
 */
package com.pellanor.app.view.fragment.mine;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.pellanor.app.model.bean.api.request.QuanZiDongTaiListBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
import com.pellanor.app.view.adapter.mine.MineQuanZiAdapter;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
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

public class QuanZiDetailRMFragment extends BaseMvpFragment implements QuanZiContract.View, XRecyclerView.LoadingListener, MyQuanZiListContract.View, MineQuanZiAdapter.OnItemClickListener {
    /**
     * Page to request next, starting at 1; getCircleListSuccess treats 1 as a fresh load and
     * clears mList before appending.
     */
    private int pageNum = 1;
    private XRecyclerView xrv_fragment_quanzi_detail_rm;
    private MineQuanZiAdapter myQuanZiAdapter;
    private MyQuanZiListPresenter presenter;
    private QuanZiPresenter quanZiPresenter;
    /**
     * Backing list for the adapter; every click handler indexes it with outposition, so its order
     * must match the rows shown.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList=new ArrayList<>();
    private EditText et_cont;
    /**
     * Index in mList of the post the comment box writes to, with -1 meaning no target; the send
     * handler ignores sends while it is -1, and sending or hiding the keyboard puts it back to -1.
     */
    private int commentPosition=-1;
    /**
     * Group whose posts are listed, read once from the fragment arguments and sent with every page
     * request.
     */
    private int groupId;
    /**
     * Recreated on each share click and then read by the WeChat handlers when the dialog option is
     * chosen.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Share dialog, kept in a field so its own option handlers can dismiss it; each share click
     * replaces it with a new one.
     */
    private Dialog dialog;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_quanzi_detail_rm;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * Event bus binding is switched off above, and this handler does nothing with events.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Views are looked up through the host activity rather than the fragment's own root, so the
     * activity's layout has to contain both the list and the comment box ids.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        xrv_fragment_quanzi_detail_rm=getActivity().findViewById(R.id.xrv_fragment_quanzi_detail_rm);
        myQuanZiAdapter=new MineQuanZiAdapter(mContext);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        xrv_fragment_quanzi_detail_rm.setLayoutManager(linearLayoutManager);
        xrv_fragment_quanzi_detail_rm.setAdapter(myQuanZiAdapter);
        xrv_fragment_quanzi_detail_rm.setLoadingListener(this);
        myQuanZiAdapter.setOnItemClickListener(this);
        // Bundle.getInt gives 0 when the key is absent, so a missing "groupId" argument would list
        // group 0.
        groupId=getArguments().getInt("groupId");
        et_cont=getActivity().findViewById(R.id.et_cont_rm);
        // The hide callback below clears the comment target and hides the edit box whenever the
        // keyboard closes.
        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
        et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the keyboard's send action and only once a post has been picked as
                // the comment target.
                if (actionId == EditorInfo.IME_ACTION_SEND && commentPosition != -1) {
                    presenter.commentGrowUp(new RequestQuanZi("",et_cont.getText().toString().trim(),mList.get(commentPosition).getId()));
                    // The comment is added to the local post with the current user's nickname, and
                    // the count is raised by one before the server replies, so the row shows it at
                    // once.
                    EventQuanZiListBean.RecordsBean.CommentInfoListBean commentInfoListBean=new EventQuanZiListBean.RecordsBean.CommentInfoListBean();
                    commentInfoListBean.setContent(et_cont.getText().toString().trim());
                    commentInfoListBean.setUserName(UserController.getCurrentUserInfo().getNickname());
                    mList.get(commentPosition).getCommentInfoList().add(commentInfoListBean);
                    mList.get(commentPosition).setCommentNum(mList.get(commentPosition).getCommentNum()+1);
                    myQuanZiAdapter.notifyDataSetChanged();
                    // Clearing the text and resetting commentPosition means a second send does
                    // nothing until another post is picked.
                    et_cont.setText(null);
                    ToastUtils.toast(mContext,"评论成功");
                    commentPosition=-1;
                    //主动关闭软键盘
                    InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Both branches return false, so the editor still runs its own default
                    // handling of the action.
                    return false;
                }
                return false;
            }
        });
        // Same request arguments as onRefresh and onLoadMore; only pageNum changes between calls.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId,3,pageNum,10,0));

    }

    /**
     * Builds the two presenters this fragment calls directly: presenter for the post list,
     * comments and likes, and quanZiPresenter for follow, vote, share count and delete.
     */
    @Override
    protected BasePresenter registrPresenter() {
        presenter=new MyQuanZiListPresenter(mContext,this);
        quanZiPresenter=new QuanZiPresenter(mContext,this);
        return null;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageNum=1;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId,3,pageNum,10,0));

    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request and is rolled back if the request fails.
        // The next refresh resets it to 1.
        ++pageNum;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId,3,pageNum,10,0));

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean bean) {

    }

    @Override
    public void publishingCirclesFail(String msg) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> bean) {

    }

    /**
     * Both the refresh and the load-more indicators are stopped, since either kind of request can
     * end here.
     */
    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {
        xrv_fragment_quanzi_detail_rm.refreshComplete();
        xrv_fragment_quanzi_detail_rm.loadMoreComplete();
        if (bean!=null) {
            List<EventQuanZiListBean.RecordsBean> list = bean.getRecords();
            // Page 1 replaces the list and later pages append; e.g. page 1 with 10 records gives
            // 10 rows, and page 2 with 10 more gives 20. A null reply leaves the list as it was.
            if(pageNum==1){
                mList.clear();
            }
            mList.addAll(list);

            // The same mList instance is handed to the adapter on every reply.
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCircleListFail(String msg) {
        xrv_fragment_quanzi_detail_rm.refreshComplete();
        xrv_fragment_quanzi_detail_rm.loadMoreComplete();
        // A failed request for page 3 drops pageNum to 2, so the next load-more asks for page 3
        // again; a failed page-1 request keeps it at 1.
        if(pageNum>1){
            pageNum--;
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void delCircleSuccess(Boolean bean) {

    }

    @Override
    public void delCircleFail(String msg) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {

    }

    @Override
    public void joinTuiGroupFail(String msg) {
        // A failed join request shows the server's message as a toast.
        ToastUtils.toast(mContext,msg);
    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {

    }

    /**
     * view is the clicked child inside a row and outposition is the row's index in mList; the view
     * id selects the action.
     */
    @Override
    public void onItemClick(View view, int position, int outposition) {
        // Image URLs are kept in one comma-separated string, e.g. "a,b,c" becomes [a, b, c]; this
        // split runs before the switch, so it happens on every click, not only image clicks.
        String str = mList.get(outposition).getImgUrl();
        List<String> myListString= Arrays.asList(str.split(","));
        ArrayList<String> resultList=new ArrayList<>();
        resultList.addAll(myListString);
        Intent intent=new Intent(mContext,PhotoViewActivity.class);
        switch (view.getId()){
            // The three image cases differ only in imgPosition (0, 1, 2), which tells the viewer
            // which image of the list to open first.
            case R.id.iv_1://动态图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",0);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",resultList);
                startActivity(intent);
                break;
            case R.id.iv_2://动态图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",1);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",resultList);
                startActivity(intent);
                break;
            case R.id.iv_3://动态图片
                intent.putExtra("type",1);
                intent.putExtra("isShow",false);
                intent.putExtra("imgPosition",2);
                intent.putExtra("dataId",-1);
                intent.putStringArrayListExtra("imgList",resultList);
                startActivity(intent);
                break;
            case R.id.civ_head://头像

                // Opens the same profile screen for everyone, with isDQUser true only when the
                // post's author id equals the signed-in user's id.
                if(UserController.getCurrentUserInfo().getUserId()==(mList.get(outposition).getUserId())){
                    Bundle bundle3=new Bundle();
                    bundle3.putBoolean("isDQUser",true);
                    bundle3.putInt("UserId",mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class,bundle3);
                }else {
                    Bundle bundle4=new Bundle();
                    bundle4.putBoolean("isDQUser",false);
                    bundle4.putInt("UserId",mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class,bundle4);
                }



                break;
            case R.id.tv_gz://关注
                // Flips the follow flag locally first, then sends the matching unfollow or follow
                // request for the post's author.
                if(mList.get(outposition).isFocusUser()){
                    mList.get(outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }else {
                    mList.get(outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                // The adapter is notified at one past the list index, e.g. list index 0 refreshes
                // adapter item 1.
                myQuanZiAdapter.notifyItemChanged(outposition+1);
                break;
            case R.id.tv_toupiao://投票
                // getIsSingle() equal to 1 means a single-choice vote: the adapter reports the
                // chosen option index, and -1 means none was chosen, which only shows a toast.
                if(mList.get(outposition).getIsSingle()==1){
                    int choosePosition =myQuanZiAdapter.getChooseIndex();
                    if(choosePosition==-1){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                    }else {
                        RequestQuanZi requestQuanZi=new RequestQuanZi();
                        requestQuanZi.setGrowId(mList.get(outposition).getId());
                        requestQuanZi.setOptionId(""+mList.get(outposition).getGrowUpTypes().get(choosePosition).getId());
                        quanZiPresenter.voteGrowType(requestQuanZi);
                        // Local tallies change before the reply: the post is marked voted,
                        // selectAll and partNum each rise by 1, and the chosen option's selectNum
                        // rises by 1.
                        mList.get(outposition).setVote(true);
                        mList.get(outposition).getGrowUpTypes().get(choosePosition).setVote(true);
                        mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll()+1);
                        mList.get(outposition).setPartNum(mList.get(outposition).getPartNum()+1);
                        mList.get(outposition).getGrowUpTypes().get(choosePosition).setSelectNum(mList.get(outposition).getGrowUpTypes().get(choosePosition).getSelectNum()+1);
                        myQuanZiAdapter.setmList(mList);
                        myQuanZiAdapter.notifyItemChanged(outposition+1);
                    }

                }else {
                    // Multiple-choice vote: the options flagged by isVoteFF in the adapter's list
                    // are the user's picks.
                    RequestQuanZi requestQuanZi=new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    ArrayList<EventQuanZiListBean.RecordsBean> adapterList=myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypesBeans=adapterList.get(outposition).getGrowUpTypes();
                    int size=0;
                    for (int i=0; i < growUpTypesBeans.size(); i++) {
                        if(adapterList.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                            size++;
                        }
                    }
                    // Zero picks or more picks than getMaxSelect() only shows a toast and sends
                    // nothing; e.g. with a maximum of 2, three picks are refused.
                    if(size==0){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                    }else if (size>mList.get(outposition).getMaxSelect()){
                        ToastUtils.toast(mContext,"最多选择" + adapterList.get(outposition).getMaxSelect() + "个选项");
                    }
                    else {
                        // Picked option ids are joined with a trailing comma, which the substring
                        // then drops, e.g. ids 4 and 7 build "4,7," and send "4,7".
                        String optionIdsStr="";
                        for (int i=0; i < growUpTypesBeans.size(); i++) {
                            if(adapterList.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                                optionIdsStr=optionIdsStr+adapterList.get(outposition).getGrowUpTypes().get(i).getId()+",";
                                adapterList.get(outposition).getGrowUpTypes().get(i).setVote(true);
                                adapterList.get(outposition).getGrowUpTypes().get(i).setSelectNum(adapterList.get(outposition).getGrowUpTypes().get(i).getSelectNum()+1);
                            }
                        }
                        requestQuanZi.setOptionId(optionIdsStr.length() > 0 ? optionIdsStr.substring(0, optionIdsStr.length() - 1):optionIdsStr);
                        quanZiPresenter.voteGrowType(requestQuanZi);
                        adapterList.get(outposition).setVote(true);
                        // selectAll grows by the number of picked options here, while the
                        // single-choice branch adds 1; partNum is left unchanged in this branch.
                        adapterList.get(outposition).setSelectAll(adapterList.get(outposition).getSelectAll()+size);
                        myQuanZiAdapter.setmList(adapterList);
                        myQuanZiAdapter.notifyItemChanged(outposition+1);
                    }


                }
                break;
            case R.id.ll_dz://点赞
                // Liking and unliking both use targetType 1 with the post id as targetId and
                // growUpId, and adjust likeNum by one locally before the reply.
                if(mList.get(outposition).isIslike()){
                    RequestQuanZi requestQuanZi=new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    presenter.outlikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum()-1);
                    mList.get(outposition).setIslike(false);
                }else {
                    RequestQuanZi requestQuanZi=new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    presenter.islikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum()+1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition+1);
                break;
            case R.id.ll_fx://分享
                // The WeChat and QQ entry points are created afresh on each share click, before
                // the dialog they are used from is built.
                wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());

                    dialog = new Dialog(mContext);
                    View conentView = View.inflate(mContext, R.layout.dialog_share, null);
                    dialog.setContentView(conentView);
                    dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Glide loads the author's head image asynchronously and the WeChat
                            // message is built only when it is ready, while the dialog is
                            // dismissed and the share count request sent straight away below.
                            Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    WXWebpageObject webPage = new WXWebpageObject();
                                    // growType 2 links to the vote page and any other value links
                                    // to the detail page. The default click case below maps 1 to
                                    // the post screen and 2 to the vote screen.
                                    if(mList.get(outposition).getGrowType()==2){
                                        webPage.webpageUrl = "https://www.app.example/circle_vote"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                    }else {
                                        webPage.webpageUrl = "https://www.app.example/circle_detail"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                    }

                                    WXMediaMessage msg = new WXMediaMessage(webPage);
                                    msg.title = mList.get(outposition).getTitle();
                                    msg.description = mList.get(outposition).getContent();
                                    // The thumbnail is the head image halved in each dimension
                                    // (e.g. 200×200 becomes 100×100), compressed to JPEG at
                                    // quality 1 on the 0 to 100 scale, then decoded back into a
                                    // bitmap.
                                    Bitmap tempBitmap = ((BitmapDrawable) resource).getBitmap();
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(0.5f, 0.5f);
                                    Bitmap bitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
                                            tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                    byte[] bitmapdata = baos.toByteArray();
                                    msg.setThumbImage(BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length));

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";
                                    req.message = msg;
                                    // WXSceneSession sends the link to a WeChat chat; the handler
                                    // below differs only in using WXSceneTimeline.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    wxApi.sendReq(req);
                                }
                            });
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Same steps as the WeChat chat option, except the message goes to the WeChat
                    // timeline scene.
                    dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    WXWebpageObject webPage = new WXWebpageObject();
                                    if(mList.get(outposition).getGrowType()==2){
                                        webPage.webpageUrl = "https://www.app.example/circle_vote"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                    }else {
                                        webPage.webpageUrl = "https://www.app.example/circle_detail"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                    }
                                    WXMediaMessage msg = new WXMediaMessage(webPage);
                                    msg.title =mList.get(outposition).getTitle();
                                    msg.description = mList.get(outposition).getContent();
                                    Bitmap tempBitmap = ((BitmapDrawable) resource).getBitmap();
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(0.5f, 0.5f);
                                    Bitmap bitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
                                            tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                    byte[] bitmapdata = baos.toByteArray();
                                    msg.setThumbImage(BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length));

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    wxApi.sendReq(req);
                                }
                            });
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // QQ share passes title, content and the author's head image URL directly, so
                    // no image has to be loaded first.
                    dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle params = new Bundle();
                            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                            params.putString(QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,mList.get(outposition).getHeadImg() );
                            params.putString(QQShare.SHARE_TO_QQ_APP_NAME,"少年志");
                            if(mList.get(outposition).getGrowType()==2){
                                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.app.example/circle_vote"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"https://www.app.example/circle_detail"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }
                            mTencent.shareToQQ(getActivity(),params, loginListener);
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Qzone share uses the image-and-text type with plain string keys and an empty
                    // image URL list.
                    dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle params = new Bundle();
                            params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                            params.putString("title", mList.get(outposition).getTitle());
                            params.putString("summary", mList.get(outposition).getContent());
                            params.putString("appName", "少年志");
                            if(mList.get(outposition).getGrowType()==2){
                                params.putString("targetUrl", "https://www.app.example/circle_vote"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                params.putString("targetUrl","https://www.app.example/circle_detail"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            params.putStringArrayList("imageUrl", imageUrls);
                            mTencent.shareToQzone(getActivity(), params, loginListener);
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Copies the same link to the clipboard; unlike the four share options, this
                    // one does not send the share count request.
                    dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip  = null;
                            if(mList.get(outposition).getGrowType()==2){
                                clip = ClipData.newPlainText("clip", "https://www.app.example/circle_vote"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                clip = ClipData.newPlainText("clip", "https://www.app.example/circle_detail"+"?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }

                            cm.setPrimaryClip(clip);
                            ToastUtils.toast(mContext,"复制成功");
                            dialog.dismiss();
                        }
                    });

                    // Window gravity, padding, full width and a transparent background are set
                    // after show() so they apply to the dialog's created window.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    dialog.getWindow().setAttributes(lp);


                break;
            // The delete request is sent and the row is removed locally with a success toast,
            // without waiting for the reply; removal shifts every later index down by one, so the
            // whole list is refreshed rather than one item.
            case R.id.iv_delete:
                quanZiPresenter.delCircle(new RequestQuanZi("","",mList.get(outposition).getId()));
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext,"删除成功");
                break;
            // Clicks on the progress bar are swallowed here, so they do not fall through to
            // opening the detail screen.
            case R.id.pb_qz_jdt:

                break;
                default:
                    // Any other click opens the detail screen for the post, passing its id as gId
                    // and its author as focusUserId; growType values other than 1 or 2 open
                    // nothing.
                    int growType= mList.get(outposition).getGrowType();
                    Bundle bundle=new Bundle();
                    bundle.putInt("gId",mList.get(outposition).getId());
                    bundle.putInt("focusUserId",mList.get(outposition).getUserId());
                    if(growType==1){
                        //动态
                        readyGo(QuanZiDongTaiDetailActivity.class,bundle);
                    }else if(growType==2){
                        //投票
                        readyGo(QuanZiTouPiaoDetailActivity.class,bundle);
                    }

                break;
        }

    }
    /**
     * Ties the comment box to the keyboard: only the hide event does anything, so a chosen comment
     * target never outlives the keyboard closing.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            //软键盘显示
        }

        @Override
        public void keyBoardHide(int height) {
            //软键盘隐藏
            commentPosition=-1;
            // Hiding the keyboard also throws away any unsent text and hides the edit box until it
            // is shown again.
            et_cont.setText(null);
            et_cont.setVisibility(View.GONE);
        }
    };
}
