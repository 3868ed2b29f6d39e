/*
 * Shows the posts of one circle, picked by the groupId argument, in a paged XRecyclerView and
 * handles taps on each post. Pages are requested through MyQuanZiListPresenter.groupInfoDynamic
 * and land in getCircleListSuccess or getCircleListFail, which fill or step back the shared mList
 * that MineQuanZiAdapter renders. Item taps arrive in onItemClick, which opens images, profiles or
 * detail screens. For follow, vote, like, delete and comment, the same tap sends a request through
 * one of the two presenters and edits mList, then refreshes the row without waiting for the reply.
 * A bottom dialog shares a post to WeChat, QQ or Qzone, or copies its link.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Acts as the view for both presenter contracts and as the list's loading and item-click listener,
 * so every callback lands on this one fragment; callbacks with empty bodies are ignored here.
 */
public class QuanZiDetailZHFragment extends BaseMvpFragment implements MyQuanZiListContract.View, XRecyclerView.LoadingListener, MineQuanZiAdapter.OnItemClickListener, QuanZiContract.View {

    private XRecyclerView xrv_fragment_quanzi_detail_zh;
    /**
     * Page last requested, starting at 1. Refresh resets it to 1, load more raises it before the
     * request, and getCircleListFail lowers it again.
     */
    private int pageNum = 1;
    private MineQuanZiAdapter myQuanZiAdapter;
    /**
     * Circle id read from the fragment arguments in initViewsAndEvents and sent with every page
     * request.
     */
    private int groupId;
    private MyQuanZiListPresenter presenter;
    /**
     * Posts in display order. After each change the list is handed to the adapter with setmList,
     * and every Outposition that reaches onItemClick indexes into this list.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    private EditText et_cont;
    /**
     * Index in mList of the post a comment is being written for, or -1 for none. The send action
     * does nothing while it is -1, and hiding the keyboard sets it back to -1.
     */
    private int commentPosition = -1;
    /**
     * Share dialog, rebuilt on each share tap; its button listeners dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * WeChat and QQ share clients, created again on every share tap before the dialog is built.
     */
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Handles follow, vote, delete and share-count requests, while presenter handles the page
     * list, comments and likes.
     */
    private QuanZiPresenter quanZiPresenter;


    /**
     * Ties the comment input to the soft keyboard, so that closing the keyboard ends the comment.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Hiding the keyboard abandons any comment in progress: the target is cleared, the
            // typed text is discarded and the input field is hidden.
            commentPosition = -1;
            et_cont.setText(null);
            et_cont.setVisibility(View.GONE);
        }

    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_quanzi_detail_zh;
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
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views are looked up in the host activity's hierarchy, not in the fragment's own view, so
        // these ids must be present in the activity when this runs.
        xrv_fragment_quanzi_detail_zh = getActivity().findViewById(R.id.xrv_fragment_quanzi_detail_zh);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_fragment_quanzi_detail_zh.setLayoutManager(manager);
        xrv_fragment_quanzi_detail_zh.setAdapter(myQuanZiAdapter);
        // Pull-to-refresh and load-more come back to this fragment as onRefresh and onLoadMore.
        xrv_fragment_quanzi_detail_zh.setLoadingListener(this);
        myQuanZiAdapter.setOnItemClickListener(this);
        // The arguments must be set and should carry an int under groupId; if the key is missing,
        // Bundle.getInt returns 0.
        groupId = getArguments().getInt("groupId");
        et_cont = getActivity().findViewById(R.id.et_cont_zh);
        // Registers the keyboard listener against the activity window, so keyBoardHide fires for
        // the whole screen, not only for et_cont.
        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
        et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the send action while a post is targeted. The trimmed text is sent
                // with that post's id, then added locally under the current user's nickname, and
                // the comment count goes up by one, so the list shows the comment without
                // reloading.
                if (actionId == EditorInfo.IME_ACTION_SEND && commentPosition != -1) {
                    //发送请求
                    presenter.commentGrowUp(new RequestQuanZi("", et_cont.getText().toString().trim(), mList.get(commentPosition).getId()));
                    //本地先加入这条评论
                    EventQuanZiListBean.RecordsBean.CommentInfoListBean bean = new EventQuanZiListBean.RecordsBean.CommentInfoListBean();
                    bean.setContent(et_cont.getText().toString().trim());
                    bean.setUserName(UserController.getCurrentUserInfo().getNickname());
                    mList.get(commentPosition).getCommentInfoList().add(bean);
                    mList.get(commentPosition).setCommentNum(mList.get(commentPosition).getCommentNum() + 1);
                    myQuanZiAdapter.notifyDataSetChanged();
                    // The text is cleared and the target reset before the keyboard closes, so the
                    // later keyBoardHide call finds nothing left to discard.
                    et_cont.setText(null);
                    ToastUtils.toast(mContext, "评论成功");
                    commentPosition = -1;
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the keyboard with the window token of whatever view holds focus in
                    // the activity at this moment.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after this code.
                return false;
            }
        });

        // Loads the first page as soon as the views are wired; the reply arrives in
        // getCircleListSuccess or getCircleListFail.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 1, pageNum, 10, 0));
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Both presenters are created here and kept in fields. presenter must exist before
        // initViewsAndEvents sends its first request. The base class receives null, so neither
        // presenter is handed to it.
        quanZiPresenter = new QuanZiPresenter(mContext,this);

        presenter = new MyQuanZiListPresenter(mContext, this);
        return null;
    }


    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {


        // Both spinners are stopped, because this one callback answers refresh and load-more
        // alike.
        xrv_fragment_quanzi_detail_zh.refreshComplete();
        xrv_fragment_quanzi_detail_zh.loadMoreComplete();
        if (bean != null) {
            List<EventQuanZiListBean.RecordsBean> list = bean.getRecords();
            // Page 1 replaces the list and later pages append. A refresh that returns 10 posts
            // after 30 were shown leaves exactly those 10.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(list);
            // The adapter gets the whole list again and redraws every row.
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCircleListFail(String msg) {
        xrv_fragment_quanzi_detail_zh.refreshComplete();
        xrv_fragment_quanzi_detail_zh.loadMoreComplete();
        // Steps back the page that load more had already claimed. For example, a load that moved
        // pageNum from 1 to 2 and failed returns it to 1, so the next load asks for page 2 again.
        // Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {

    }

    @Override
    public void joinTuiGroupFail(String msg) {
        // Only the failure of this join call is shown to the user; its success callback does
        // nothing here.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> bean) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean bean) {

    }

    @Override
    public void publishingCirclesFail(String msg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    @Override
    public void delCircleSuccess(Boolean bean) {

    }

    @Override
    public void delCircleFail(String msg) {

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1; the literal 1 in the request equals pageNum after
        // this reset.
        pageNum = 1;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 1, 1, 10, 0));
    }

    @Override
    public void onLoadMore() {
        // pageNum is incremented before the response arrives. A failed load steps it back in
        // getCircleListFail.
        pageNum++;
        // Asks for the page that pageNum now names.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 1, pageNum, 10, 0));
    }

    @Override
    public void onItemClick(View view, int position, int Outposition) {
        // imgUrl holds comma-separated image URLs, for example "a.jpg,b.jpg" becomes two entries.
        // The whole list goes to PhotoViewActivity, with the tapped image's index as imgPosition.
        List<String> imgList = Arrays.asList(mList.get(Outposition).getImgUrl().split(","));
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(imgList);
        // The intent is built on every tap, but only the three image cases start it.
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        // Picks the action by the id of the tapped child view. default sits in the middle, but
        // Java still tries every case label first, so ids listed after it, such as iv_delete,
        // ll_dz and ll_fx, reach their own cases.
        switch (view.getId()) {
            // The three image cases differ only in imgPosition: 0, 1 or 2.
            case R.id.iv_1:
                intent.putExtra("type", 1);//图片
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 0);//选定的图片
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings); //全部的图片
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type", 1);//图片
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 1);//选定的图片
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings); //全部的图片
                startActivity(intent);

                break;
            case R.id.iv_3:
                intent.putExtra("type", 1);//图片
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 2);//选定的图片
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings); //全部的图片
                startActivity(intent);
                break;
            case R.id.tv_gz:
                // Follow is a toggle. The local flag flips first, then the matching follow or
                // unfollow request goes out for the post author's user id.
                if (mList.get(Outposition).isFocusUser()) {
                    mList.get(Outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(Outposition).getUserId()));
                } else {
                    //如果没关注 需要进行关注
                    mList.get(Outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(Outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                // The +1 skips the XRecyclerView refresh header, which takes adapter position 0
                // ahead of the data rows. The same offset is used for every single-row refresh
                // below.
                myQuanZiAdapter.notifyItemChanged(Outposition + 1);
                break;
            case R.id.civ_head:
                // The isDQUser flag tells MyDetailActivity2 whether the tapped author is the
                // signed-in user. Both branches pass the author's id.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(Outposition).getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(Outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(Outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }

                break;
            case R.id.tv_toupiao:
                // An isSingle value of 1 means single choice. The adapter tracks it as one chosen
                // index, with -1 for none. Any other value is handled as multiple choice, tracked
                // on each option through isVoteFF.
                if (mList.get(Outposition).getIsSingle() == 1) {
                    //单选
                    int chooseIndex = myQuanZiAdapter.getChooseIndex();
                    if (chooseIndex == -1) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                    } else {
                        RequestQuanZi requestQuanZi = new RequestQuanZi();
                        requestQuanZi.setGrowId(mList.get(Outposition).getId());
                        // The option id is sent as a string, the same type that the multi-choice
                        // branch uses for its list of ids.
                        requestQuanZi.setOptionId(mList.get(Outposition).getGrowUpTypes().get(chooseIndex).getId() + "");
                        quanZiPresenter.voteGrowType(requestQuanZi);
                        //投票
                        mList.get(Outposition).setVote(true);
                        mList.get(Outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                        // In single choice, selectAll, partNum and the chosen option's selectNum
                        // each go up by one. For example, an option showing 3 votes then shows 4.
                        mList.get(Outposition).setSelectAll(mList.get(Outposition).getSelectAll() + 1);
                        mList.get(Outposition).setPartNum(mList.get(Outposition).getPartNum() + 1);
                        mList.get(Outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(Outposition).getGrowUpTypes().get(chooseIndex).getSelectNum() + 1);
                        myQuanZiAdapter.setmList(mList);
                        myQuanZiAdapter.notifyItemChanged(Outposition + 1);
                    }
                } else {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(Outposition).getId());
                    //多选投票
                    ArrayList<EventQuanZiListBean.RecordsBean> adapterList = myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = adapterList.get(Outposition).getGrowUpTypes();
                    // Counts the marked options, so the lower and upper limits can be checked
                    // before any request is built.
                    int voteNum = 0;
                    for (int i = 0; i < growUpTypes.size(); i++) {
                        if (adapterList.get(Outposition).getGrowUpTypes().get(i).isVoteFF()) {
                            voteNum++;
                        }
                    }
                    if (voteNum == 0) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    // Between 1 and getMaxSelect options must be marked. With maxSelect 2, for
                    // example, marking three options shows the limit toast and sends nothing.
                    if (voteNum > mList.get(Outposition).getMaxSelect()) {
                        ToastUtils.toast(mContext, "最多选择" + adapterList.get(Outposition).getMaxSelect() + "个选项");
                        return;
                    }
                    // Joins the marked option ids with commas, and in the same pass marks each
                    // option as voted and adds one to its selectNum.
                    String ids="";
                    for (int i = 0; i < growUpTypes.size(); i++) {
                        if (adapterList.get(Outposition).getGrowUpTypes().get(i).isVoteFF()) {
                            ids =ids+( adapterList.get(Outposition).getGrowUpTypes().get(i).getId()+",");
                            adapterList.get(Outposition).getGrowUpTypes().get(i).setVote(true);
                            adapterList.get(Outposition).getGrowUpTypes().get(i).setSelectNum(adapterList.get(Outposition).getGrowUpTypes().get(i).getSelectNum() + 1);
                        }
                    }
                    // Drops the trailing comma: options 4 and 7 build "4,7," and send "4,7". The
                    // length check keeps an empty string unchanged.
                    requestQuanZi.setOptionId(ids.length()>0?ids.substring(0,ids.length()-1):ids);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    adapterList.get(Outposition).setVote(true);
                    // selectAll grows by the number of options chosen, for example by 2 when two
                    // options are marked.
                    adapterList.get(Outposition).setSelectAll(adapterList.get(Outposition).getSelectAll() + voteNum);
                    myQuanZiAdapter.setmList(adapterList);
                    myQuanZiAdapter.notifyItemChanged(Outposition + 1);

                }
                break;
            // Taps on the progress bar are swallowed here, so they don't fall through to the
            // detail navigation in default.
            case R.id.pb_qz_jdt:
                break;
            default:
                //跳动态详情或者投票详情
                int growType = mList.get(Outposition).getGrowType();
                //  1：动态，2：投票
                Bundle bundle = new Bundle();
                // The detail screens receive the post id as gId and the author as focusUserId.
                bundle.putInt("gId", mList.get(Outposition).getId());
                bundle.putInt("focusUserId", mList.get(Outposition).getUserId());
                // growType 1 opens the post detail and 2 the vote detail; any other value builds
                // the bundle but opens nothing.
                if (growType == 1) {
                    readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                } else if (growType == 2) {
                    readyGo(QuanZiTouPiaoDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_delete:
                // The delete request goes out and the post is removed locally at once. A full
                // notifyDataSetChanged is used because every later row moves up one position.
                quanZiPresenter.delCircle(new RequestQuanZi("","",mList.get(Outposition).getId()));
                mList.remove(Outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext,"删除成功");
                break;
            case R.id.ll_dz:
                // Like is a toggle, and both requests carry targetType 1 with the post id as
                // targetId and growUpId. The count moves with it, for example 5 becomes 6 on like
                // and 6 becomes 5 on unlike.
                if (mList.get(Outposition).isIslike()) {
                    //已点赞 需要取消点赞
                    RequestQuanZi requestQuanZi1 = new RequestQuanZi();
                    requestQuanZi1.setTargetType(1);
                    requestQuanZi1.setTargetId(mList.get(Outposition).getId());
                    requestQuanZi1.setGrowUpId(mList.get(Outposition).getId());
                    presenter.outlikeGrowUp(requestQuanZi1);
                    mList.get(Outposition).setLikeNum(mList.get(Outposition).getLikeNum() - 1);
                    mList.get(Outposition).setIslike(false);
                } else {
                    //未点赞 需要进行点赞
                    RequestQuanZi requestQuanZi1 = new RequestQuanZi();
                    requestQuanZi1.setTargetType(1);
                    requestQuanZi1.setTargetId(mList.get(Outposition).getId());
                    requestQuanZi1.setGrowUpId(mList.get(Outposition).getId());
                    presenter.islikeGrowUp(requestQuanZi1);
                    mList.get(Outposition).setLikeNum(mList.get(Outposition).getLikeNum() + 1);
                    mList.get(Outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(Outposition + 1);
                break;
            case R.id.ll_fx:
                //分享
                wxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
                wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
                mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getActivity().getApplicationContext());
                // A new dialog is built on each tap. Its listeners capture Outposition, so every
                // button acts on the post that opened it.
                dialog = new Dialog(mContext);
                View shareView = View.inflate(mContext, R.layout.dialog_share, null);
                dialog.setContentView(shareView);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //微信
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author's head image is loaded first, because the WeChat message
                        // needs a thumbnail bitmap. The message is built and sent only in
                        // onResourceReady, after the dialog has closed and the share count request
                        // has gone out below.
                        Glide.with(mContext).load(mList.get(Outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                //初始化一个WXWebpageObject对象
                                WXWebpageObject wxWebpage = new WXWebpageObject();
                                if (mList.get(Outposition).getGrowType() == 2) {
                                    // growType 2 (vote) links to circle_vote, and any other
                                    // type links to circle_detail. The same mapping is used by
                                    // every share target and by copy link.
                                    wxWebpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    wxWebpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                                WXMediaMessage msg = new WXMediaMessage(wxWebpage);
                                msg.title = mList.get(Outposition).getTitle();
                                msg.description = mList.get(Outposition).getContent();
                                // The cast requires Glide to deliver a BitmapDrawable for this
                                // image.
                                Bitmap bmp = ((BitmapDrawable) resource).getBitmap();

                                Matrix matrix = new Matrix();
                                matrix.setScale((float) 0.5, (float) 0.5);//长宽各缩小一半
                                // Halves both sides, for example 200 by 120 becomes 100 by 60.
                                Bitmap bitMap1 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                                //设置缩略图
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // JPEG quality 1 keeps the thumbnail bytes small. The bytes are
                                // decoded back because setThumbImage takes a Bitmap.
                                bitMap1.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                byte[] result = baos.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(result, 0, result.length));
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                // WXSceneSession sends the link into a chat. The Moments button
                                // below differs only in its scene.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(req);
                            }
                        });
                        // Closes the dialog right away, without waiting for the image load to
                        // finish.
                        dialog.dismiss();
                        //添加分享次数
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(Outposition).getId()));

                    }
                });
                //朋友圈
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the WeChat chat share: load the head image, build the link
                        // message with a thumbnail, then send it.
                        Glide.with(mContext).load(mList.get(Outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                //初始化一个WXWebpageObject对象
                                WXWebpageObject wxWebpage = new WXWebpageObject();
                                if (mList.get(Outposition).getGrowType() == 2) {
                                    wxWebpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    wxWebpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                                WXMediaMessage msg = new WXMediaMessage(wxWebpage);
                                msg.title = mList.get(Outposition).getTitle();
                                msg.description = mList.get(Outposition).getContent();
                                Bitmap bmp = ((BitmapDrawable) resource).getBitmap();

                                Matrix matrix = new Matrix();
                                matrix.setScale((float) 0.5, (float) 0.5);//长宽各缩小一半
                                Bitmap bitMap1 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                                //设置缩略图
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitMap1.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                byte[] result = baos.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(result, 0, result.length));
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                // WXSceneTimeline posts the link to WeChat Moments.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxApi.sendReq(req);
                            }
                        });
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(Outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle params = new Bundle();
                        // The default QQ share shows title, summary and the head image, and links
                        // to targetUrl.
                        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString("title", mList.get(Outposition).getTitle());
                        params.putString("summary", mList.get(Outposition).getContent());
                        params.putString("imageUrl", mList.get(Outposition).getHeadImg());
                        params.putString("appName", "成长圈");
                        if (mList.get(Outposition).getGrowType() == 2) {
                            params.putString("targetUrl", "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            params.putString("targetUrl", "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        // The result of the QQ share comes back through loginListener.
                        mTencent.shareToQQ(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(Outposition).getId()));
                    }
                });
                //qq空间
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle params = new Bundle();
                        // Qzone image-text share, given an empty image list so no picture is
                        // attached.
                        params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                        params.putString("title", mList.get(Outposition).getTitle());
                        params.putString("summary", mList.get(Outposition).getContent());
                        params.putString("appName", "成长圈");
                        if (mList.get(Outposition).getGrowType() == 2) {
                            params.putString("targetUrl", "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            params.putString("targetUrl", "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        ArrayList<String> list = new ArrayList<>();
                        //qq空间不显示图片
                        params.putStringArrayList("imageUrl", list);
                        mTencent.shareToQzone(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(Outposition).getId()));
                    }
                });
                //复制链接
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    // Kept across clicks and overwritten on each copy.
                    private ClipData clip;

                    @Override
                    public void onClick(View view) {
                        // Copy link puts the same URL on the clipboard as the share targets, but
                        // it doesn't raise the share count.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (mList.get(Outposition).getGrowType() == 2) {
                            clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(Outposition).getId() + "&focusUserId=" + mList.get(Outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        cmb.setPrimaryClip(clip);
                        ToastUtils.toast(mContext, "复制成功");
                        dialog.dismiss();
                    }
                });
                // The window is adjusted after show(): it is pinned to the bottom, its padding
                // removed, stretched to the full screen width and given a transparent background.
                dialog.show();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
                window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
                WindowManager.LayoutParams attributes = window.getAttributes();    //获取对话框当前的参数值
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;                    //宽度设置为屏幕
                window.setAttributes(attributes);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);                //背景透明
                dialog.getWindow().setAttributes(attributes);
                break;

        }

    }
}
