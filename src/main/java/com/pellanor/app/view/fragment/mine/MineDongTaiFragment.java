/*
 * Shows a paged list of circle posts in a RecyclerView and turns taps on its rows into presenter
 * requests and local edits to the list. initViewsAndEvents asks MainPresenter for page 1, and
 * getCircleListSuccess fills mList, which is handed back to MineQuanZiAdapter after each change.
 * Likes, follows, votes and deletes change mList at once and send the matching request through
 * QuanZiPresenter or MyQuanZiListPresenter, so the rows do not wait for the server's answer. The
 * share action opens a bottom dialog that sends the post as a web page to WeChat, QQ or Qzone, or
 * copies its link to the clipboard. dqPosition links a chosen row to the later delete-success and
 * edit-result callbacks.
 */
package com.pellanor.app.view.fragment.mine;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
import com.pellanor.app.view.adapter.mine.MineQuanZiAdapter;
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
 * 我的动态fragment
 */
public class MineDongTaiFragment extends BaseMvpFragment implements MainContract.View, OnItemClickListener,
        QuanZiContract.View, MyQuanZiListContract.View, MineQuanZiAdapter.OnItemClickListener {
    /**
     * WeChat API handle, created and registered again each time the share action runs; the WeChat
     * listeners in the share dialog read it when their thumbnail image has loaded.
     */
    private IWXAPI wxApi;
    /**
     * QQ SDK instance, created with the application context each time the share action runs and
     * used by the QQ and Qzone listeners.
     */
    private Tencent mTencent;
    private View ll_popuw;
    /**
     * Share dialog built in the share case; each of its listeners dismisses this same field, so a
     * second share replaces the reference held by the listeners of the new dialog.
     */
    private Dialog dialog;
    private View tv_jt;
    /**
     * Nothing in this class moves it off 1, so each successful list response is handled as a first
     * page and replaces the rows instead of adding to them.
     */
    private int pageNum = 1; // 成长圈首页数据的页码
    private RecyclerView xrv_mdingtai;
    private UserBean userbean;
    private int delPosition;
    private MineQuanZiAdapter myQuanZiAdapter;
    /**
     * Backing list for the adapter; every change made here is followed by setmList(mList) and a
     * notify call so the adapter redraws from this same list.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>(); // 成长圈数据集合
    /**
     * Index into mList of the row that the delete-success and edit-result callbacks act on, with
     * -1 meaning no row; both callbacks reset it to -1 after use so a later callback cannot hit
     * the same row again.
     */
    private int dqPosition = - 1;

    /**
     * The three presenters are created in registrPresenter and used directly from the click
     * handlers, not through the base class.
     */
    private MainPresenter mainPresenter;
    private QuanZiPresenter quanZiPresenter;
    private MyQuanZiListPresenter ziListPresenter;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        xrv_mdingtai = getActivity().findViewById(R.id.xrv_mdingtai);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        xrv_mdingtai.setLayoutManager(layoutManager);
        xrv_mdingtai.setAdapter(myQuanZiAdapter);
        xrv_mdingtai.setItemAnimator(new DefaultItemAnimator());
        myQuanZiAdapter.setOnItemClickListener(this);

        // 获取成长圈列表
        RequestPageNumBean requestPageNumBean = new RequestPageNumBean(pageNum, 10);
        // Requests page pageNum (1) with page size 10; the reply arrives in getCircleListSuccess.
        // mainPresenter must already be set by registrPresenter.
        mainPresenter.requestCircleList(requestPageNumBean);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_dongtai;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        mainPresenter = new MainPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        ziListPresenter = new MyQuanZiListPresenter(mContext, this);
        return null;
    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean quanZiDetailBeans) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean wjrdQuanZiBeanList) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean success) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean success) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean versionDetailBean) {

    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {
        if (userBean != null) {
            userbean = userBean;
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean2) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean quanZiHomeListBean) {
    }

    @Override
    public void bindPlatformAccountSuccess() {
    }

    @Override
    public void liftPlatformAccountSuccess() {
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean eventQuanZiListBean) {
        if (eventQuanZiListBean != null) {
            List<EventQuanZiListBean.RecordsBean> recordsBeans = eventQuanZiListBean.getRecords();
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(recordsBeans);
            // setmList is called before notifyDataSetChanged so the adapter redraws from mList.
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean contributeListBeans) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> list) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    @Override
    public void publishingCirclesFail(String msg) {

    }

    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void joinTuiGroupFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean isFocus) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }


    // 删除成长圈
    @Override
    public void delCircleSuccess(Boolean success) {
        // Acts only when the server reports success and a row was chosen; with dqPosition at -1
        // the callback does nothing, so no row is removed twice.
        if (success && dqPosition != - 1) {
            mList.remove(dqPosition);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
            dqPosition = - 1;
            ToastUtils.toast(mContext, "删除成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from an edit screen started with request code 777. The extras "cont"
        // and "imgs" replace the content and image string of row dqPosition; with no row selected
        // (-1) the result is ignored.
        if (resultCode == getActivity().RESULT_OK && requestCode == 777 && dqPosition != - 1) {
            // 编辑过返回刷新数据
            mList.get(dqPosition).setContent(data.getStringExtra("cont"));
            mList.get(dqPosition).setImgUrl(data.getStringExtra("imgs"));
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
            // Cleared so a later result for the same request code is not written into this row
            // again.
            dqPosition = - 1;
        }
    }

    @Override
    public void getContributeListFail(String msg) {
    }

    @Override
    public void myJoinGroupFail(String msg) {
    }

    @Override
    public void getMyInfoFail(String msg) {
    }

    @Override
    public void groupInfoDetialFail(String msg) {
    }

    @Override
    public void getNewAppVersionFail(String msg) {
    }

    @Override
    public void getMyInfo2Fail(String msg) {
    }

    @Override
    public void delCircleFail(String msg) {

    }


    @Override
    public void bindPlatformAccountFailed(String s) {

    }

    @Override
    public void liftPlatformAccountFailed(String s) {

    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_zan:
            case R.id.tv_dz_num:
                // The request is sent and the count and flag change at once, without waiting for a
                // reply. Example: likeNum 5 with islike true sends the unlike request and leaves
                // likeNum 4 and islike false.
                if (mList.get(position).isIslike()) {
                    // 已经喜欢了，点击这里是取消喜欢
                    ziListPresenter.outlikeGrowUp(new RequestQuanZi("", "", mList.get(position).getId()));
                    mList.get(position).setLikeNum(mList.get(position).getLikeNum() - 1);
                    mList.get(position).setIslike(false);
                } else {
                    // 未喜欢，点击这里是喜欢
                    ziListPresenter.islikeGrowUp(new RequestQuanZi("", "", mList.get(position).getId()));
                    mList.get(position).setLikeNum(mList.get(position).getLikeNum() + 1);
                    mList.get(position).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                break;
            default:
                // 点击item，跳转详情
                Bundle bundle = new Bundle();
                // The detail screen gets the post id as gId and the author id as focusUserId.
                bundle.putInt("gId", mList.get(position).getId());
                bundle.putInt("focusUserId", mList.get(position).getUserId());
                readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                break;
        }
    }

    // item中的点击事件
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemClick(View view, int i, int outposition) {
        // imgUrl holds the row's images joined by commas. Example: "a.jpg,b.jpg,c.jpg" gives three
        // entries, and iv_1, iv_2 and iv_3 open the viewer at index 0, 1 and 2.
        String[] split = mList.get(outposition).getImgUrl().split(",");
        List<String> strings = Arrays.asList(split);
        ArrayList<String> mIvList = new ArrayList<>();
        mIvList.addAll(strings);
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        switch (view.getId()) {
            case R.id.civ_head: {
                // 头像，进入用户主页
                Bundle userBundle = new Bundle();
                // isDQUser is true when the post's author is the logged-in user, so the profile
                // screen can tell the user's own page from someone else's.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(outposition).getUserId()) {
                    userBundle.putBoolean("isDQUser", true);
                } else {
                    userBundle.putBoolean("isDQUser", false);
                }
                userBundle.putInt("UserId", mList.get(outposition).getUserId());
                readyGo(MyDetailActivity2.class, userBundle);
                break;
            }
            // The three image cases differ only in imgPosition, the index of the tapped image
            // within imgList; type 1, isShow false and dataId -1 are the same for all three.
            case R.id.iv_1:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 0);
                intent.putExtra("dataId", - 1);
                intent.putStringArrayListExtra("imgList", mIvList);
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 1);
                intent.putExtra("dataId", - 1);
                intent.putStringArrayListExtra("imgList", mIvList);
                startActivity(intent);
                break;
            case R.id.iv_3:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 2);
                intent.putExtra("dataId", - 1);
                intent.putStringArrayListExtra("imgList", mIvList);
                startActivity(intent);
                break;

            // The delete request is sent, and the row is removed and the toast shown right away,
            // without waiting for delCircleSuccess; dqPosition is not set here.
            case R.id.iv_delete:
                // 删除
                quanZiPresenter.delCircle(new RequestQuanZi("", "", mList.get(outposition).getId()));
                // Removing shifts every later row down by one, so any index held for a row after
                // this one now points one row further on.
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功");
                break;

            case R.id.pb_qz_jdt:

                break;

            // The follow flag is flipped before the request, and the branch taken depends on its
            // old value, so a tap on a followed author sends removeFocusUser and leaves the flag
            // false.
            case R.id.tv_gz:
                // 关注按钮
                if (mList.get(outposition).isFocusUser()) {
                    mList.get(outposition).setFocusUser(false);
                    // 取消关注
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                } else {
                    mList.get(outposition).setFocusUser(true);
                    // 去关注
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                // 刷新页面
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;

            // Like toggle for the row's like area; targetType is 1, and targetId and growUpId both
            // carry the post id. The count changes by one right away, as in the two-argument
            // handler.
            case R.id.ll_dz:
                // 点赞按钮
                if (mList.get(outposition).isIslike()) {
                    // 已经喜欢了，点击这里是取消喜欢
                    RequestQuanZi ziRequest = new RequestQuanZi();
                    ziRequest.setTargetType(1);
                    ziRequest.setTargetId(mList.get(outposition).getId());
                    ziRequest.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.outlikeGrowUp(ziRequest);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() - 1);
                    mList.get(outposition).setIslike(false);
                } else {
                    // 未喜欢，点击这里是喜欢
                    RequestQuanZi ziRequest = new RequestQuanZi();
                    ziRequest.setTargetType(1);
                    ziRequest.setTargetId(mList.get(outposition).getId());
                    ziRequest.setGrowUpId(mList.get(outposition).getId());
                    ziListPresenter.islikeGrowUp(ziRequest);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() + 1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                // Same single-row refresh at outposition + 1 as the follow case.
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;
            // Builds the share dialog. Every share target reads mList.get(outposition) when
            // tapped, so the row must still be at that index when the user picks a target.
            case R.id.ll_fx:
                // 分享
                wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
                wxApi.registerApp("YOUR_WX_APP_ID");
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());


                dialog = new Dialog(mContext);
                View shareView = View.inflate(mContext, R.layout.dialog_share, null);
                dialog.setContentView(shareView);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // 微信好友
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    // Sends to a WeChat chat. Glide loads the author's head image first, and the
                    // message is built and sent only in onResourceReady, so the dialog is closed
                    // and the share count request is sent before the send happens.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // 分享为网页
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            // Runs when Glide has the image; the WeChat message is a web page with
                            // the post's title as title and its content as description.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                //初始化一个WXWebpageObject对象，填写url
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                // growType 2 shares the vote page and any other type shares the
                                // detail page. Both URLs carry the post id, the author id and the
                                // current user id. The same rule is repeated in the QQ, Qzone and
                                // copy-link handlers.
                                if (mList.get(outposition).getGrowType() == 2) {
                                    webpageObject.webpageUrl ="https://www.site.example/circle_vote?growUpId=" +
                                            mList.get(outposition).getId() + "&focusUserId=" +
                                            mList.get(outposition).getUserId() + "&userId=" +
                                            UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    webpageObject.webpageUrl ="https://www.site.example/circle_detail?growUpId=" +
                                            mList.get(outposition).getId() + "&focusUserId=" +
                                            mList.get(outposition).getUserId() + "&userId=" +
                                            UserController.getCurrentUserInfo().getUserId();
                                }

                                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                                WXMediaMessage message = new WXMediaMessage(webpageObject);
                                message.title = mList.get(outposition).getTitle();
                                message.description = mList.get(outposition).getContent();
                                // The cast assumes Glide returned a BitmapDrawable; the thumbnail
                                // is made from that bitmap.
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                Matrix matrix = new Matrix();
                                // Scales both sides by half. Example: a 200x200 head image gives a
                                // 100x100 thumbnail.
                                matrix.setScale(0.5f, 0.5f);
                                //对图片进行缩放,生成小的缩略图
                                Bitmap thumBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth
                                        (), bitmap.getHeight(), matrix, true);
                                //写出到字节数组中
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // JPEG quality 1 on the 0 to 100 scale, which gives the smallest
                                // byte array this step can produce.
                                thumBitmap.compress(Bitmap.CompressFormat.JPEG, 1, stream);
                                byte[] bytes = stream.toByteArray();
                                // The thumbnail is decoded from the compressed bytes, so the
                                // message carries the small recompressed image rather than the
                                // scaled bitmap.
                                message.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

                                //构建一个Req
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The transaction tag "webpage" is passed with the request;
                                // WXSceneSession sends it to a single chat.
                                req.transaction = "webpage";
                                req.message = message;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                // 调用api接口，发送数据到微信
                                wxApi.sendReq(req);
                            }
                        });

                        // Runs right after the image load starts, so the share count goes up even
                        // if the image never loads or the user does not finish sending.
                        dialog.dismiss();
                        // 分享后增加成长圈分享数统计
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }

                });

                // 朋友圈
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    // Same as the chat share above except that the request scene is
                    // WXSceneTimeline, which posts to the user's timeline.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // 分享为网页
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                //初始化一个WXWebpageObject对象，填写url
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                if (mList.get(outposition).getGrowType() == 2) {
                                    webpageObject.webpageUrl ="https://www.site.example/circle_vote?growUpId=" +
                                            mList.get(outposition).getId() + "&focusUserId=" +
                                            mList.get(outposition).getUserId() + "&userId=" +
                                            UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    webpageObject.webpageUrl ="https://www.site.example/circle_detail?growUpId=" +
                                            mList.get(outposition).getId() + "&focusUserId=" +
                                            mList.get(outposition).getUserId() + "&userId=" +
                                            UserController.getCurrentUserInfo().getUserId();
                                }

                                //用WXWebpageObject对象初始化一个WXMediaMessage对象
                                WXMediaMessage message = new WXMediaMessage(webpageObject);
                                message.title = mList.get(outposition).getTitle();
                                message.description = mList.get(outposition).getContent();

                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f, 0.5f);
                                //对图片进行缩放,生成小的缩略图
                                Bitmap thumBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth
                                        (), bitmap.getHeight(), matrix, true);
                                //写出到字节数组中
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                thumBitmap.compress(Bitmap.CompressFormat.JPEG, 1, stream);

                                byte[] bytes = stream.toByteArray();
                                message.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

                                //构建一个Req
                                SendMessageToWX.Req req =new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = message;
                                // This scene is the only line that differs from the chat share's
                                // request.
                                req.scene =SendMessageToWX.Req.WXSceneTimeline;
                                // 调用api接口，发送数据到微信
                                wxApi.sendReq(req);
                            }
                        });

                        dialog.dismiss();
                        // 分享后增加成长圈分享数统计
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }

                });

                // qq
                dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    // Shares to QQ with the default share type; the author's head image URL is
                    // passed as a single imageUrl string, and the dialog is closed and the share
                    // count sent right after the call.
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        bundle.putString("title", mList.get(outposition).getTitle());
                        bundle.putString("summary", mList.get(outposition).getContent());
                        bundle.putString("imageUrl", mList.get(outposition).getHeadImg());
                        // appName is passed to the QQ SDK along with the share content.
                        bundle.putString("appName", "示例应用");

                        if (mList.get(outposition).getGrowType() == 2) {
                            bundle.putString("targetUrl", "https://www.site.example/circle_vote?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        } else {
                            bundle.putString("targetUrl", "https://www.site.example/circle_detail?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        }

                        mTencent.shareToQQ(getActivity(), bundle, loginListener);

                        dialog.dismiss();
                        // 分享后增加成长圈分享数统计
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });

                // qq空间
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    // Shares to Qzone with the image-and-text type; for this type imageUrl goes in
                    // as a list of strings, not as a single string.
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                        bundle.putString("title", mList.get(outposition).getTitle());
                        bundle.putString("summary", mList.get(outposition).getContent());
                        bundle.putString("appName", "示例应用");
                        if (mList.get(outposition).getGrowType() == 2) {
                            bundle.putString("targetUrl", "https://www.site.example/circle_vote?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        } else {
                            bundle.putString("targetUrl", "https://www.site.example/circle_detail?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        }
                        // The list stays empty, so no image URL is sent with the Qzone share.
                        ArrayList<String> imgList = new ArrayList<>();
                        bundle.putStringArrayList("imageUrl", imgList);

                        mTencent.shareToQzone(getActivity(), bundle, loginListener);

                        dialog.dismiss();
                        // 分享后增加成长圈分享数统计
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });

                // 复制链接
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    // Holds the clip built on the latest tap; each tap replaces it before it is
                    // put on the clipboard.
                    private ClipData clip;

                    // Copies the same share URL that the other targets use, as plain text labelled
                    // "clip", then shows a toast and closes the dialog; no share count request is
                    // sent for a copy.
                    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                    @Override
                    public void onClick(View v) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        if (mList.get(outposition).getGrowType() == 2) {
                            clip = ClipData.newPlainText("clip", "https://www.site.example/circle_vote?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        } else {
                            clip = ClipData.newPlainText("clip", "https://www.site.example/circle_detail?growUpId=" +
                                    mList.get(outposition).getId() + "&focusUserId=" +
                                    mList.get(outposition).getUserId() + "&userId=" +
                                    UserController.getCurrentUserInfo().getUserId());
                        }
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(clip);
                        ToastUtils.toast(mContext, "复制成功");
                        dialog.dismiss();

                    }
                });
                // The window is changed after show(): gravity bottom, no decor padding, full width
                // and a transparent background, which places the dialog as a full-width sheet at
                // the bottom of the screen.
                dialog.show();

                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                dialog.getWindow().setAttributes(attributes);
                break;

            case R.id.tv_toupiao:
                // getIsSingle() == 1 means a single-choice vote; any other value goes to the
                // multiple-choice branch.
                if (mList.get(outposition).getIsSingle() == 1) {
                    // 单选投票
                    int index = myQuanZiAdapter.getChooseIndex();
                    if (index == - 1) {
                        // 说明没有选择
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    } else {
                        // 可以投票了
                        RequestQuanZi requestQuanZi = new RequestQuanZi();
                        requestQuanZi.setGrowId(mList.get(outposition).getId());
                        // The option id is sent as a string, the same field that holds the
                        // comma-joined ids in the multiple-choice branch.
                        requestQuanZi.setOptionId(mList.get(outposition).getGrowUpTypes().get(index).getId() + "");
                        quanZiPresenter.voteGrowType(requestQuanZi);
                        // The local counts change at once: the post and the option are marked
                        // voted, selectAll and partNum each go up by 1, and the chosen option's
                        // selectNum goes up by 1.
                        mList.get(outposition).setVote(true);
                        mList.get(outposition).getGrowUpTypes().get(index).setVote(true);

                        mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll() + 1);
                        mList.get(outposition).setPartNum(mList.get(outposition).getPartNum() + 1);
                        mList.get(outposition).getGrowUpTypes().get(index).setSelectNum(mList.get(outposition).getGrowUpTypes().get(index).getSelectNum() + 1);

                        myQuanZiAdapter.setmList(mList);
                        myQuanZiAdapter.notifyItemChanged(outposition + 1);
                    }
                } else {
                    // 多选投票
                    // 可以投票了
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());

                    // Picked options are read from the adapter's list, where isVoteFF flags each
                    // option the user has ticked.
                    ArrayList<EventQuanZiListBean.RecordsBean> adapterList = myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = adapterList.get(outposition).getGrowUpTypes();

                    int chosenCount = 0; // 选择的个数
                    // Counts ticked options. Zero stops with a toast, and so does a count above
                    // maxSelect. Example: maxSelect 2 with three ticked gives the message for at
                    // most 2 options.
                    for (int k = 0; k < growUpTypes.size(); k++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(k).isVoteFF()) {
                            chosenCount++;
                        }
                    }
                    if (chosenCount == 0) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    if (chosenCount > mList.get(outposition).getMaxSelect()) {
                        ToastUtils.toast(mContext, "最多选择" + adapterList.get(outposition).getMaxSelect() + "个选项");
                        return;
                    }

                    String optionIds = "";
                    // Joins the ticked option ids with a trailing comma, marks each of them voted
                    // and adds 1 to its selectNum. Example: options 4 and 7 ticked give "4,7,".
                    for (int j = 0; j < growUpTypes.size(); j++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(j).isVoteFF()) {
                            optionIds += adapterList.get(outposition).getGrowUpTypes().get(j).getId() + ",";
                            // 设置已经投票过了
                            adapterList.get(outposition).getGrowUpTypes().get(j).setVote(true);
                            adapterList.get(outposition).getGrowUpTypes().get(j).setSelectNum(adapterList.get(outposition).getGrowUpTypes().get(j).getSelectNum() + 1);
                        }
                    }
                    // Removes the trailing comma, so "4,7," becomes "4,7"; the length check keeps
                    // substring from running on an empty string.
                    if (optionIds.length() > 0) {
                        optionIds = optionIds.substring(0, optionIds.length() - 1);
                    }

                    requestQuanZi.setOptionId(optionIds);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    adapterList.get(outposition).setVote(true);
                    // selectAll rises by the number of ticked options, so two ticks add 2; this
                    // branch does not change partNum.
                    adapterList.get(outposition).setSelectAll(adapterList.get(outposition).getSelectAll() + chosenCount);

                    myQuanZiAdapter.setmList(adapterList);

                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                }
                break;
            default:

                // Any other view opens a detail screen chosen by growType: 1 opens the post
                // detail, 2 opens the vote detail, and other values open nothing. Both screens get
                // the same gId and focusUserId extras.
                int growType = mList.get(outposition).getGrowType();
                Bundle bundle = new Bundle();
                bundle.putInt("gId", mList.get(outposition).getId());
                bundle.putInt("focusUserId", mList.get(outposition).getUserId());
                if (growType == 1) {
                    readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                } else if (growType == 2) {
                    readyGo(QuanZiTouPiaoDetailActivity.class, bundle);
                }

                break;
        }

    }
}
