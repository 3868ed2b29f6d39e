/*
 * Shows one circle post in full (author, text, images, counters) with a paged comment list, and
 * lets the user like the post or a comment, follow the author, write a comment and share a link.
 * The post and comment ids arrive as intent extras, and initViewsAndEvents wires the views and
 * asks the presenter for the post and for comment page 1. The presenter answers through
 * getGrowUpDetialSuccess, which stores infoBean, and getGrowUpCommentsSuccess, which fills mList.
 * The click, share and like handlers all read infoBean, so they assume the post has already
 * loaded. pageNum is shared by the scroll handler, the send handler and the comment callback, and
 * it decides whether a page replaces or extends mList.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiCommentBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.contract.mine.QuanZiDetailContract;
import com.pellanor.app.presenter.request.presenter.mine.QuanZiDetailPresenter;
import com.pellanor.app.view.adapter.ImageListAdapter;
import com.pellanor.app.view.adapter.mine.QuanZiDetailCommentAdapter;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.RecyclerScrollView;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.youth.banner.loader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 成长圈动态详情
 */
public class QuanZiDongTaiDetailActivity extends BaseMvpActivity implements MyQuanZiListContract.View, View.OnClickListener, QuanZiDetailContract.View, OnItemClickListener, ImageListAdapter.OnItemIMGClickListener {
    /**
     * Id of the post on show, read from the "gId" extra and used as the key of every detail,
     * comment, like and share request.
     */
    private int gId;
    private CircleImageView civ_head;
    private TextView tv_name, tv_content, tv_title_tt, tv_time, tv_pl_num, tv_zf_num, tv_zan_num, tv_gz, tv_lable, tv_quanzi_name;
    private ImageView img_left1;

    private QuanZiDetailPresenter presenter;
    /**
     * Holds the last post returned by the presenter and stays null until getGrowUpDetialSuccess
     * runs. Handlers change its like, comment and follow fields locally so the screen can update
     * before any server reply.
     */
    private DongTaiDetailGetBean infoBean;
    private QuanZiDetailCommentAdapter quanZiDetailCommentAdapter;
    private EditText et_comment;
    private XRecyclerView rv_commnet;
    private LinearLayout ll_pl_box, ll_util_box;
    /**
     * Read from the "focusUserId" extra and sent only with the detail request, alongside gId.
     */
    private int focusUserId;
    /**
     * Share sheet, built once in initViewsAndEvents and shown again on each forward tap.
     */
    private Dialog dialog;
    //---- 微信 ----
    private IWXAPI wxApi;
    private Tencent mTencent;
    private RecyclerView rv_imglist;
    private ImageListAdapter imageListAdapter;
    private RelativeLayout widget_empty;
    /**
     * Comment page to ask for next, 1-based with 10 comments per page. getGrowUpCommentsSuccess
     * treats page 1 as a fresh list and any other page as an addition.
     */
    private int pageNum = 1;
    /**
     * All comments loaded so far, in page order, passed to the comment adapter after each page.
     * onItemClick indexes it by the adapter position.
     */
    List<DongTaiCommentBean.RecordsBean> mList = new ArrayList<>();

    //输入框动态改变
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        // When the soft keyboard opens, the comment input row replaces the bottom action bar
        // (like, comment, forward).
        @Override
        public void keyBoardShow(int height) {
            //键盘弹出的操作
            ll_pl_box.setVisibility(View.VISIBLE);
            ll_util_box.setVisibility(View.GONE);
        }

        // When the keyboard closes, the action bar returns and any unsent comment text is dropped,
        // so a draft does not survive hiding the keyboard.
        @Override
        public void keyBoardHide(int height) {
            //键盘收起的操作
            ll_pl_box.setVisibility(View.GONE);
            ll_util_box.setVisibility(View.VISIBLE);
            et_comment.setText(null);
        }
    };
    /**
     * Image urls of the post, built when a post with fileType 1 loads. The same list feeds the
     * image grid and the full-screen viewer, so the grid positions match the viewer's imgPosition.
     */
    private ArrayList<String> stringArrayList;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 for a missing key, so a screen opened without these extras asks
        // the server for post 0.
        gId = extras.getInt("gId");
        focusUserId = extras.getInt("focusUserId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quan_zi_dong_tai_detail;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first, and only after it are the views looked up and the first
        // requests sent.
        super.initViewsAndEvents();
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_user_name);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);
        tv_title_tt = findViewById(R.id.tv_title_tt);
        tv_pl_num = findViewById(R.id.tv_pl_num);//评论
        tv_zf_num = findViewById(R.id.tv_zf_num);//转发
        tv_zan_num = findViewById(R.id.tv_zan_num);//点赞
        tv_gz = findViewById(R.id.tv_gz);//关注
        tv_quanzi_name = findViewById(R.id.tv_quanzi_name);//圈子
        tv_gz.setOnClickListener(this);
        img_left1 = findViewById(R.id.img_left1);//点赞
        tv_lable = findViewById(R.id.tv_lable);//动态标签
        img_left1.setOnClickListener(this);
        civ_head.setOnClickListener(this);


        et_comment = findViewById(R.id.et_comment);
        // The send action on the keyboard posts the comment. Returning false lets the editor's
        // default handling of the action run as well.
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //发送评论
                if (actionId == EditorInfo.IME_ACTION_SEND && et_comment.getText().toString().trim().length() > 0) {
                    // A blank comment is not sent. The comment is sent with an empty first argument
                    // and the trimmed text; the success toast and the comment count bump happen
                    // right away, without waiting for the server's reply.
                    presenter.commentGrowUp(new RequestQuanZi("", et_comment.getText().toString().trim(), gId));
                    et_comment.setText(null);
                    ToastUtils.toast(mContext, "评论成功");
                    infoBean.setCommentNum(infoBean.getCommentNum() + 1);
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Going back to page 1 makes the callback clear mList and reload the first 10
                    // comments, so the new comment appears in whatever order the server returns
                    // instead of being appended by hand.
                    pageNum = 1;
                    presenter.getGrowUpComments(new DongTaiDetailBean(gId, pageNum, 10));

                }
                return false;
            }
        });

        rv_commnet = findViewById(R.id.rv_commnet);
        // Comments scroll in a vertical list. Taps on like views inside a row come back to
        // onItemClick, with this activity as the listener.
        quanZiDetailCommentAdapter = new QuanZiDetailCommentAdapter(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rv_commnet.setLayoutManager(mLayoutManager);
        rv_commnet.setAdapter(quanZiDetailCommentAdapter);
        quanZiDetailCommentAdapter.setOnItemClickListener(this);
        RecyclerScrollView rsv = findViewById(R.id.rsv);
        // The list sits inside a scroll view, so paging hangs on that scroll view reaching its
        // bottom instead of on the list's own load-more.
        rsv.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                // Each bottom reach asks for the next page. For example, after page 1 a scroll
                // asks for page 2 of size 10, and the callback appends comments 11 to 20 to mList.
                pageNum = pageNum + 1;
                presenter.getGrowUpComments(new DongTaiDetailBean(gId, pageNum, 10));
            }
        });

        rv_imglist = findViewById(R.id.rv_imglist);
        // Post images are laid out three per row.
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        imageListAdapter = new ImageListAdapter(mContext);
        rv_imglist.setLayoutManager(mgr);
        rv_imglist.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener(this);//图片点击

        // The post and its first comment page are requested together; the two replies may arrive
        // in either order because they fill separate views.
        presenter.getGrowUpDetial(new DongTaiDetailBean(focusUserId, gId));
        presenter.getGrowUpComments(new DongTaiDetailBean(gId, pageNum, 10));
        findViewById(R.id.ll_zan).setOnClickListener(this);//点赞
        ll_pl_box = findViewById(R.id.ll_pl_box);
        ll_util_box = findViewById(R.id.ll_util_box);
        findViewById(R.id.ll_pl).setOnClickListener(this);
        findViewById(R.id.ll_zf).setOnClickListener(this);
        // Keyboard show and hide events drive the swap between the comment row and the action bar
        // described above.
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

        //空状态布局
        widget_empty = findViewById(R.id.widget_empty);


        String WX_APP_KEY = "YOUR_WX_APP_ID";//微信
        wxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_KEY, false);
        // The app id must be registered with the WeChat API object before sendReq can pass a share
        // to the WeChat app.
        wxApi.registerApp(WX_APP_KEY);

        String QQ_APP_KEY = "YOUR_QQ_APP_ID";//qq apppid
        // 创建腾讯实例
        mTencent = Tencent.createInstance(QQ_APP_KEY, this.getApplicationContext());


        //转发
        dialog = new Dialog(mContext);
        // The share sheet layout holds one button each for WeChat chat, WeChat Moments, QQ, Qzone
        // and copy link, plus cancel.
        View view = View.inflate(mContext, R.layout.dialog_share, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                // The author's avatar is loaded as the share thumbnail. The request goes out only
                // after Glide finishes loading, so the dialog dismissal and share count below run
                // before the WeChat request is sent.
                Glide.with(mContext).load(infoBean.getHeadImg()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        // growType 2 posts open the vote page, all others the detail page; the
                        // same rule is repeated for WeChat, Moments, QQ, Qzone and copy link, so a
                        // change must be made in all five.
                        if (infoBean.getGrowType() == 2) {//详情格式不同
                            wxWebpageObject.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        } else {//普通
                            wxWebpageObject.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        }
                        //第二步：创建WXMediaMessage对象，用于封装要发送的消息对象。
                        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                        wxMediaMessage.title = infoBean.getTitle();
                        wxMediaMessage.description = infoBean.getContent();
                        //设置缩略图
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        // The thumbnail is halved in each dimension and then written as JPEG at
                        // quality 1, the lowest above 0, to keep the thumbnail bytes small. A
                        // 200×200 avatar becomes a 100×100 heavily compressed image. The cast in
                        // the line above assumes Glide hands back a BitmapDrawable.
                        Matrix matrix = new Matrix();
                        matrix.setScale(0.5f, 0.5f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 1, output);
                        byte[] bmpdata = output.toByteArray();
                        // The compressed bytes are decoded back into a Bitmap because
                        // setThumbImage takes a Bitmap; the round trip is what shrinks the data.
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(bmpdata, 0, bmpdata.length);
                        wxMediaMessage.setThumbImage(bitmap1);
                        // 第三步：创建SendMessageToWX.Req对象，用于封装要发送的请求内容
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction string is echoed back in WeChat's response, which tells
                        // the app which request the response belongs to.
                        req.transaction = "webpage";
                        req.message = wxMediaMessage;
                        // 第四步：调用WXAPiFactory对象的sendReq方法，即可将该请求发送，直到用户点击分享的时候，微信会跳转到该分享
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        // WXSceneSession sends the page to a single chat.
                        wxApi.sendReq(req);
                    }
                });
                // The sheet closes and the share counter is raised as soon as the button is
                // tapped, whether or not the user finishes the share in WeChat.
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {//微信朋友圈
            @Override
            public void onClick(View v) {
                // Same steps as the chat share (avatar thumbnail, halved and compressed, link by
                // growType). Only the scene differs.
                Glide.with(mContext).load(infoBean.getHeadImg()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        WXWebpageObject wxWebpageObject = new WXWebpageObject();
                        if (infoBean.getGrowType() == 2) {
                            wxWebpageObject.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        } else {
                            wxWebpageObject.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        }
                        //分享第一步：创建WXWebpageObject对象，用于封装要分享的Url网页的信息。

                        //第二步：创建WXMediaMessage对象，用于封装要发送的消息对象。
                        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
                        wxMediaMessage.title = infoBean.getTitle();
                        wxMediaMessage.description = infoBean.getContent();
                        //设置缩略图
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        Matrix matrix = new Matrix();
                        matrix.setScale(0.5f, 0.5f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 1, output);
                        byte[] bmpdata = output.toByteArray();
                        Bitmap bitmap1 = BitmapFactory.decodeByteArray(bmpdata, 0, bmpdata.length);

                        wxMediaMessage.setThumbImage(bitmap1);
                        // 第三步：创建SendMessageToWX.Req对象，用于封装要发送的请求内容
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage";
                        req.message = wxMediaMessage;
                        // 第四步：调用WXAPiFactory对象的sendReq方法，即可将该请求发送，直到用户点击分享的时候，微信会跳转到该分享
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // WXSceneTimeline posts the page to Moments instead of a chat.
                        wxApi.sendReq(req);
                    }
                });
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {//qq
            @Override
            public void onClick(View v) {

                // QQ takes a parameter bundle instead of a message object, and its thumbnail is
                // the avatar url itself, so no image is loaded on the device.
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, infoBean.getTitle());
                //分享的摘要
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, infoBean.getContent());
                //分享的图片URL
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, infoBean.getHeadImg());
                //手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                if (infoBean.getGrowType() == 2) {//详情格式不同
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                } else {//普通
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                }
                // The QQ SDK opens the share itself; its result is delivered to loginListener.
                mTencent.shareToQQ(QuanZiDongTaiDetailActivity.this, params, loginListener);

                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {//qq 空间
            @Override
            public void onClick(View v) {
                // The Qzone share uses the same title, summary, app name and link rules as the QQ
                // share. Its image key expects a list of urls.
                Bundle params = new Bundle();
                params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, infoBean.getTitle());
                //分享的摘要
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, infoBean.getContent());
                //手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
                params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                if (infoBean.getGrowType() == 2) {//详情格式不同
                    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                } else {//普通
                    params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                }
                //分享的图片, 以ArrayList<String>的类型传入
                ArrayList<String> imageUrls = new ArrayList<String>();
                // The image list is passed empty, so no picture url is sent to Qzone.
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                mTencent.shareToQzone(QuanZiDongTaiDetailActivity.this, params, loginListener);
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {//复制链接
            // Kept as a field of the listener only so the branches below can set it before the
            // single setPrimaryClip call.
            private ClipData clip;

            @Override
            public void onClick(View v) {
                // Copying the link replaces whatever the system clipboard held, under the label
                // "clip".
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                //复制字符串到剪贴板
                if (infoBean.getGrowType() == 2) {//详情格式不同
                    clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_vote?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                } else {//普通
                    clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_detail?growUpId=" + infoBean.getId() + "&focusUserId=" + infoBean.getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                }
                cm.setPrimaryClip(clip);
                ToastUtils.toast(mContext, "复制成功");
                // Copying a link closes the sheet but, unlike the four share buttons, does not
                // raise the share counter.
                dialog.dismiss();
            }
        });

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
        // The presenter is kept in the field that every request in this class goes through. Its
        // callbacks arrive on this activity as the View of both contracts.
        presenter = new QuanZiDetailPresenter(mContext, this);
        return null;
    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {
        // A null post leaves the screen as it was and infoBean unchanged.
        if (null != bean) {
            infoBean = bean;
            GlideUtils.load(mContext, bean.getHeadImg(), civ_head);
            tv_name.setText(bean.getUserName());
            tv_lable.setText(bean.getReleaseTypeDesc());
            // The follow button is hidden on the user's own post; otherwise its text, background
            // and colour show the current follow state. onClick repeats the same two looks.
            if (bean.getUserId() == UserController.getCurrentUserInfo().getUserId()) {//自己的动态
                tv_gz.setVisibility(View.GONE);
            } else {
                if (bean.isFocusUser()) {
                    tv_gz.setText("已关注");
                    tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
                    tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
                } else {
                    tv_gz.setText("+ 关注");
                    tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
                    tv_gz.setTextColor(Color.parseColor("#D62E34"));
                }
            }
            // The title text starts with a run of spaces, so its first line begins further to the
            // right than the lines after it.
            tv_title_tt.setText("                    " + bean.getTitle());
            tv_content.setText(bean.getContent());
            tv_time.setText(bean.getCreateTime());
            tv_quanzi_name.setText(bean.getGrowUpName());
            // Counters show the server values at load time. Likes and comments made later change
            // only infoBean, apart from the like label refreshed in onClick.
            tv_pl_num.setText("评论  " + bean.getCommentNum());
            tv_zf_num.setText("转发  " + bean.getShareNum());
            tv_zan_num.setText("赞  " + bean.getLikeNum());
            // The heart icon reflects whether the current user already likes the post; onClick
            // refuses a second like when islike is true.
            if (bean.isIslike()) {
                img_left1.setImageResource(R.drawable.icon_like_red);
            } else {
                img_left1.setImageResource(R.drawable.icon_like_gray);
            }
            // Only fileType 1 posts get the image grid. Any other value shows the empty-state
            // layout instead, and the grid keeps its layout visibility.
            if (bean.getFileType() == 1) {
                // Urls arrive as one comma-separated string. "a.jpg,b.jpg" gives two images, while
                // an empty string splits to a single empty element and is cleared below, leaving
                // zero images.
                List<String> split = Arrays.asList(bean.getImgUrl().split(","));
                stringArrayList = new ArrayList<String>();
                stringArrayList.addAll(split);
                if (stringArrayList.size() > 0) {
                    if (stringArrayList.get(0).isEmpty()) {
                        stringArrayList.clear();
                    }
                }
                // The adapter receives the same list that onItemIMGClick later hands to the photo
                // viewer.
                imageListAdapter.setmList(stringArrayList);
                imageListAdapter.notifyDataSetChanged();
                rv_imglist.setVisibility(View.VISIBLE);
            } else {
                widget_empty.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {

    }

    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {

    }

    @Override
    public void joinTuiGroupFail(String msg) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void getGrowUpCommentsSuccess(DongTaiCommentBean bean) {
        // Both the refresh and the load-more indicators of the list are stopped on every reply,
        // including a null one, so neither spinner stays on.
        rv_commnet.refreshComplete();
        rv_commnet.loadMoreComplete();
        if (null != bean) {
            List<DongTaiCommentBean.RecordsBean> records = bean.getRecords();
            // Page 1 means the first load or a reload after sending, so old comments are dropped
            // first. Later pages are added after what is already shown.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(records);
            quanZiDetailCommentAdapter.setmList(mList);
            quanZiDetailCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Liking the post needs a logged-in user and works in one direction only: a post
            // already liked ignores the tap.
            case R.id.ll_zan://点赞动态
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                if (infoBean.isIslike()) {
                    return;
                }
                RequestQuanZi requestQuanZi = new RequestQuanZi();
                requestQuanZi.setGrowUpId(infoBean.getId());
                requestQuanZi.setTargetId(infoBean.getId());
                // Target type 1 marks the post itself as the liked object, with target id equal to
                // the post id; comment likes in onItemClick use type 2.
                requestQuanZi.setTargetType(1);
                presenter.islikeGrowUp(requestQuanZi);

                // The like is counted locally once; islike is set so later taps do not count again.
                infoBean.setIslike(true);
                infoBean.setLikeNum(infoBean.getLikeNum() + 1);
                tv_zan_num.setText("赞  " + String.valueOf(infoBean.getLikeNum()));
                img_left1.setImageResource(R.drawable.icon_like_red);
                break;
            case R.id.ll_pl://评论
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The input is made focusable and focused before the keyboard is asked for, since
                // showSoftInput targets the focused view. The keyboard listener then hides the
                // action bar.
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                ll_pl_box.setVisibility(View.VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                break;
            case R.id.ll_zf://转发
                // The window is adjusted after show(): the sheet sits at the bottom, spans the
                // full width and drops the default padding and background.
                dialog.show();
                Window window = dialog.getWindow();//从底部弹出
                window.setGravity(Gravity.BOTTOM);//显示在底部
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(attributes);
                break;
            case R.id.tv_gz://关注
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Follow only flips the local flag and restyles the button between the two looks
                // used when the post loads; no presenter call is made here.
                if (!infoBean.isFocusUser()) {//关注
                    tv_gz.setText("已关注");
                    tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
                    tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
                } else {
                    tv_gz.setText("+ 关注");
                    tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
                    tv_gz.setTextColor(Color.parseColor("#D62E34"));
                }
                infoBean.setFocusUser(!infoBean.isFocusUser());
                break;
            case R.id.civ_head://头像
                // Both branches open the same profile screen for the post's author. isDQUser is
                // true only when the author is the logged-in user.
                if (UserController.getCurrentUserInfo().getUserId() == infoBean.getUserId()) {//自己的动态
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", infoBean.getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", infoBean.getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the like icon and the like count of a comment row are handled, and both toggle that
        // comment's like.
        switch (view.getId()) {
            case R.id.iv_event_detail_list_like://点赞
            case R.id.tv_event_detail_list_like_num://点赞
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // A liked comment is unliked and any other comment is liked. Each sends the post
                // id as growUpId, the comment id as target and type 2, then changes the count by
                // one at once. A count of 5 becomes 6 on like and goes back to 5 on unlike.
                if (mList.get(position).isIslike()) {//已经点赞 取消点赞
                    RequestQuanZi requestQuanZi1 = new RequestQuanZi();
                    requestQuanZi1.setGrowUpId(infoBean.getId());
                    requestQuanZi1.setTargetId(mList.get(position).getId());
                    requestQuanZi1.setTargetType(2);
                    presenter.outlikeGrowUp(requestQuanZi1);

                    mList.get(position).setLikeCount(mList.get(position).getLikeCount() - 1);
                    mList.get(position).setIslike(false);

                } else {//点赞
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowUpId(infoBean.getId());
                    requestQuanZi.setTargetId(mList.get(position).getId());
                    requestQuanZi.setTargetType(2);
                    presenter.islikeGrowUp(requestQuanZi);

                    mList.get(position).setLikeCount(mList.get(position).getLikeCount() + 1);
                    mList.get(position).setIslike(true);
                }
                // The whole list is rebound and redrawn so the changed count and icon appear
                // without waiting for the server.
                quanZiDetailCommentAdapter.setmList(mList);
                quanZiDetailCommentAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Banner image loader that fetches any path Glide accepts straight into the given ImageView,
     * using the activity context.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(mContext).load(path).into(imageView);
        }
    }

    @Override
    public void onItemIMGClick(View view, int position) {
        //预览——图片
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("isShow", false);
        intent.putExtra("imgPosition", position);
        intent.putExtra("dataId", -1);
        intent.putStringArrayListExtra("imgList", stringArrayList);
        mContext.startActivity(intent);
    }
}
