/*
 * Shows one circle post that carries a poll and lets the viewer vote, like, follow, comment and
 * share it. initViewsAndEvents wires the views and asks QuanZiDetailPresenter for the post detail
 * and for the first page of comments. The results come back through getGrowUpDetialSuccess and
 * getGrowUpCommentsSuccess. The detail callback stores infoBean and rebuilds the option list
 * pppmList, and every click handler and share path then reads or changes both. Counts and flags
 * are updated locally right after each request is sent, without waiting for the reply. gId and
 * focusUserId from getBundleExtras must be set before the first requests go out.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.TextView;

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
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.contract.mine.QuanZiDetailContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.presenter.request.presenter.mine.QuanZiDetailPresenter;
import com.pellanor.app.view.adapter.ProgressListAdapter;
import com.pellanor.app.view.adapter.mine.QuanZiDetailCommentAdapter;
import com.pellanor.app.view.widgets.DateUtil;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements several presenter view contracts, but only the detail and comment callbacks do any
 * work. The other callbacks are empty, so results delivered to them leave the screen unchanged.
 */
public class QuanZiTouPiaoDetailActivity extends BaseMvpActivity implements MyQuanZiListContract.View, View.OnClickListener, QuanZiDetailContract.View, OnItemClickListener, QuanZiContract.View {

    /**
     * Post detail from the last detail callback, and null until it arrives. Vote, like, follow,
     * comment and share handlers all read it and change its counts and flags in place, so they
     * rely on the detail having loaded.
     */
    private DongTaiDetailGetBean infoBean;
    private CircleImageView civ_head;
    private TextView tv_gz;
    private LinearLayout ll_tp;
    private TextView tv_name,tv_toupiao,tv_title_tt,tv_content,tv_time,tv_pl_num,tv_zan_num,tv_zf_num,tv_quanzi_name,tv_jTime_rNum,tv_tishi;
    private ImageView img_left1;
    /**
     * Post id from the extras. It is sent with the detail and comment requests, with new comments
     * and with each share-count increment.
     */
    private int gId;
    /**
     * Rebuilt on every detail callback, so option rows always reflect the latest pppmList and
     * chooseIndex.
     */
    ProgressListAdapter progressListAdapter;
    private LinearLayout ll_pl_box, ll_util_box;
    private EditText et_comment;
    //圈子详情互动
    private XRecyclerView rv_commnet;
    QuanZiDetailCommentAdapter quanZiDetailCommentAdapter;
    private QuanZiDetailPresenter presenter;
    private QuanZiPresenter quanZiPresenter;
    /**
     * Comment page to request next, starting at 1 with 10 rows per page. It is reset to 1 after
     * posting, and that makes the reply replace mList instead of being appended.
     */
    private int pageNum=1;
    /**
     * Viewer-related id from the extras, sent only with the detail request.
     */
    private int focusUserId;
    /**
     * All comment rows loaded so far, page after page. Like taps index into it by adapter
     * position, so it must stay in the same order as the adapter's list.
     */
    List<DongTaiCommentBean.RecordsBean>mList=new ArrayList<>();
    private IWXAPI wxApi;
    private Tencent mTencent;
    /**
     * Share sheet built once in initViewsAndEvents and reused each time the share bar is tapped.
     */
    private Dialog dialog;
    /**
     * Position of the chosen option in a single-choice poll, or -1 when none is chosen. The same
     * index is used on infoBean.getGrowUpTypes() and on pppmList, which are built in the same
     * order.
     */
    private int chooseIndex=-1;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quan_zi_tou_piao_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.tpqz);
        ImageView mIvLeft = findViewById(R.id.left_iv);
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        civ_head=findViewById(R.id.civ_head);
        tv_gz=findViewById(R.id.tv_gz);
        tv_pl_num=findViewById(R.id.tv_pl_num);
        tv_zf_num=findViewById(R.id.tv_zf_num);
        tv_zan_num=findViewById(R.id.tv_zan_num);
        tv_tishi=findViewById(R.id.tv_tishi);
        tv_name=findViewById(R.id.tv_name);
        tv_time=findViewById(R.id.tv_time);
        tv_title_tt=findViewById(R.id.tv_title_tt);
        tv_content=findViewById(R.id.tv_content);
        tv_quanzi_name=findViewById(R.id.tv_quanzi_name);
        tv_jTime_rNum=findViewById(R.id.tv_jTime_rNum);
        civ_head.setOnClickListener(this);
        tv_gz.setOnClickListener(this);
        img_left1=findViewById(R.id.img_left1);
        tv_toupiao=findViewById(R.id.tv_toupiao);
        ll_tp=findViewById(R.id.ll_tp);
        tv_toupiao.setOnClickListener(this);
        et_comment=findViewById(R.id.et_comment);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEND && et_comment.getText().toString().trim().length()>0){
                    // Sends the trimmed comment text, unless it is blank, and resets the field. The
                    // comment count and toast are updated locally without waiting for the server
                    // reply.
                    presenter.commentGrowUp(new RequestQuanZi("",et_comment.getText().toString().trim(),gId));
                    et_comment.setText(null);
                    ToastUtils.toast(mContext,"评论成功");
                    infoBean.setCommentNum(infoBean.getCommentNum()+1);
                    // The soft keyboard is hidden through the window token of the view that
                    // currently has focus. This assumes the comment field still holds focus after
                    // the send action.
                    InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum=1;
                    // Reloads page 1 so that the new comment shows up. The reply clears mList
                    // before adding rows because pageNum is 1.
                    presenter.getGrowUpComments(new DongTaiDetailBean(gId,pageNum,10));
                }
                return false;
            }
        });
        rv_commnet=findViewById(R.id.rv_commnet);
        quanZiDetailCommentAdapter=new QuanZiDetailCommentAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_commnet.setLayoutManager(manager);
        rv_commnet.setAdapter(quanZiDetailCommentAdapter);
        quanZiDetailCommentAdapter.setOnItemClickListener(this);
        //监听指向底部
        RecyclerScrollView rsv = findViewById(R.id.rsv);

        // Each time the scroll view reaches the bottom, the next 10 comments are requested. The
        // reply is appended because pageNum is then above 1.
        rsv.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                pageNum++;
                presenter.getGrowUpComments(new DongTaiDetailBean(gId, pageNum, 10));
            }
        });

        // Both requests are sent at once. Their replies may arrive in either order, since the
        // comment list does not depend on infoBean.
        presenter.getGrowUpDetial(new DongTaiDetailBean(focusUserId,gId));
        presenter.getGrowUpComments(new DongTaiDetailBean(gId, pageNum, 10));
        LinearLayout ll_zan=this.findViewById(R.id.ll_zan);
        ll_zan.setOnClickListener(this);
        ll_pl_box=findViewById(R.id.ll_pl_box);
        ll_util_box=findViewById(R.id.ll_util_box);
        LinearLayout mLlPl=findViewById(R.id.ll_pl);
        mLlPl.setOnClickListener(this);
        LinearLayout mLLZanZan=findViewById(R.id.ll_zf);
        mLLZanZan.setOnClickListener(this);
        //分享相关
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        // Creates the WeChat API object and registers the app id with it. Both share buttons below
        // send their requests through this object.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // QQ instance used by the QQ and Qzone buttons. It is built on the application context so
        // that it does not hold the activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // Built once and filled with the share layout. Each option button dismisses the sheet when
        // tapped.
        dialog=new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_share, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Loads the author avatar through Glide, and the WeChat message is built only once
                // the image is ready. Dismissing the sheet and raising the share count happen at
                // once, before the image or the send has finished.
                Glide.with(mContext).load(infoBean.getHeadImg()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        // A growType of 2 links to the vote page; any other value links to the
                        // plain detail page. Every share path and the copy action follow the same
                        // rule.
                        if (infoBean.getGrowType()==2){
                            webpageObject.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                        }else {
                            webpageObject.webpageUrl ="https://www.circle-share.example/circle_detail?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                        }
                        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                        mediaMessage.title = infoBean.getTitle();    //标题
                        mediaMessage.description = infoBean.getContent();    //描述
                        // The cast assumes Glide delivered a BitmapDrawable. Any other drawable
                        // type would throw here.
                        Bitmap thumb = ((BitmapDrawable) resource).getBitmap();    //获取缩略图

                        Matrix matrix = new Matrix();
                        // Halves both sides of the thumbnail and re-encodes it as JPEG at quality
                        // 1 on the 0–100 scale, to keep the thumbnail data small. For example, a
                        // 200×200 avatar becomes 100×100 and is decoded back from the low-quality
                        // bytes before it is attached.
                        matrix.setScale(0.5f, 0.5f);
                        Bitmap thumbBmp = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                        byte[] bytes;
                        bytes = baos.toByteArray();

                        mediaMessage.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));    //设置缩略图
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage";
                        req.message = mediaMessage;
                        // Session scene sends the link to a single chat. The Moments button below
                        // uses the timeline scene and is otherwise the same.
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        wxApi.sendReq(req);//发送到微信
                    }
                });
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Glide.with(mContext).load(infoBean.getHeadImg()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        if (infoBean.getGrowType()==2){
                            webpageObject.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                        }else {
                            webpageObject.webpageUrl ="https://www.circle-share.example/circle_detail?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId();
                        }
                        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                        mediaMessage.title = infoBean.getTitle();    //标题
                        mediaMessage.description = infoBean.getContent();    //描述
                        Bitmap thumb = ((BitmapDrawable) resource).getBitmap();    //获取缩略图

                        Matrix matrix = new Matrix();
                        matrix.setScale(0.5f, 0.5f);
                        Bitmap thumbBmp = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(), thumb.getHeight(), matrix, true);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                        byte[] bytes;
                        bytes = baos.toByteArray();

                        mediaMessage.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));    //设置缩略图
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage";
                        req.message = mediaMessage;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;

                        wxApi.sendReq(req);
                    }
                });
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将要分享的内容封装到一个Bundle
                Bundle params = new Bundle();
                // QQ default share: title, summary, avatar URL as the image, app name, and the
                // same growType-based target link used everywhere else.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, infoBean.getTitle());// 标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, infoBean.getContent());// 摘要

                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, infoBean.getHeadImg());//网络图片,
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");

                if (infoBean.getGrowType()==2){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                }else {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                }

                mTencent.shareToQQ(QuanZiTouPiaoDetailActivity.this, params, loginListener);
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                // The Qzone image-and-text type is given an empty image list, so only the title,
                // summary and link are filled.
                params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, infoBean.getTitle());
                params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, infoBean.getContent());
                params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                if (infoBean.getGrowType()==2){
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                }else {
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                }
                ArrayList<String> imgs = new ArrayList<String>();
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgs);
                mTencent.shareToQzone(QuanZiTouPiaoDetailActivity.this, params, loginListener);
                dialog.dismiss();
                presenter.addShareGrowUpNum(new RequestQuanZi(gId));
            }
        });
        dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
            // Kept as a field of the listener, and replaced with a fresh plain-text clip on every
            // tap.
            private ClipData clip;

            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies the same link the share paths send: the vote page when growType is 2, the
                // detail page otherwise.
                if (infoBean.getGrowType()==2) {
                    clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_vote?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());
                } else{
                    clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_detail?growUpId=" +infoBean.getId()+"&focusUserId="+infoBean.getUserId()+"&userId="+ UserController.getCurrentUserInfo().getUserId());

                }
                clipboardManager.setPrimaryClip(clip);
                ToastUtils.toast(mContext,"复制成功");
                dialog.dismiss();
            }
        });
    }
    /**
     * Keeps the comment box and the bottom toolbar mutually exclusive. Showing the keyboard swaps
     * in the box, and hiding it brings the toolbar back and discards any unsent text.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        //键盘显示的时候显示评论框，隐藏底部工具条
        @Override
        public void keyBoardShow(int height) {
            ll_pl_box.setVisibility(View.VISIBLE);
            ll_util_box.setVisibility(View.GONE);
        }
        //键盘关闭的时候隐藏评论框，显示底部工具条
        @Override
        public void keyBoardHide(int height) {
            ll_pl_box.setVisibility(View.GONE);
            ll_util_box.setVisibility(View.VISIBLE);
            et_comment.setText(null);
        }
    };
    @Override
    protected BasePresenter registePresenter() {
        // Creates both presenters used by this screen: the detail presenter for detail, comments,
        // likes and shares, and the circle presenter for votes. Neither is returned to the base
        // class.
        presenter=new QuanZiDetailPresenter(mContext,this);
        quanZiPresenter=new QuanZiPresenter(mContext,this);
        return null;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
         // Bundle.getInt returns 0 when a key is missing. So an intent without these extras
         // requests post 0.
         gId=mBundle.getInt("gId");
         focusUserId=mBundle.getInt("focusUserId");
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
    /**
     * Copies of the poll options in the bean type that ProgressListAdapter takes. voteFF marks
     * options picked in a multi-choice poll before the vote is sent.
     */
    private List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean>pppmList;
    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean data) {
        if (data!=null){
             infoBean=data;
            // isSingle of 1 means a single-choice poll. Any other value adds the maximum number of
            // choices to the title.
            if (infoBean.getIsSingle()==1) {
                tv_title_tt.setText("             "+infoBean.getTitle());
            }else {
                tv_title_tt.setText("             "+infoBean.getTitle()+"(最多选择"+this.infoBean.getMaxSelect()+"项)");
            }
            tv_content.setText(data.getContent());
            GlideUtils.load(mContext, data.getHeadImg(), civ_head);
            tv_name.setText(data.getUserName());
            tv_time.setText(data.getCreateTime());
            tv_quanzi_name.setText(data.getGrowUpName());

            String jTime = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    //截止时间
                    String endTime=data.getEndTime();
                    Date today = new Date(); // 系统现在当前时间
                    //日期时间差
                    long diff = today.getTime()-sdf.parse(endTime).getTime();
                    if (diff>0){
                        tv_jTime_rNum.setText("投票已结束       "+data.getPartNum()+"人参与");
                        tv_tishi.setVisibility(View.GONE);
                        ll_tp.setVisibility(View.GONE);
                        // An ended poll is marked as voted. Option taps are then ignored and the
                        // vote bar stays hidden, the same as after a real vote.
                        infoBean.setVote(true);
                    }else {
                        jTime = sdf.format(diff);
                        // The remaining time text comes from DateUtil.getDatePoor with the end and
                        // current times. It is followed by the participant count.
                        jTime= DateUtil.getDatePoor(sdf.parse(endTime).getTime(),today.getTime());
                        tv_jTime_rNum.setText("还有"+jTime+"结束       "+data.getPartNum()+"人参与");
                        if (infoBean.isVote()){
                            tv_tishi.setVisibility(View.GONE);
                            ll_tp.setVisibility(View.GONE);
                        }else {
                            tv_tishi.setVisibility(View.VISIBLE);
                            ll_tp.setVisibility(View.VISIBLE);
                        }
                    }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The follow button is hidden on the viewer's own post. Otherwise it is styled from
            // isFocusUser, the same way the follow tap restyles it.
            if (data.getUserId()==UserController.getCurrentUserInfo().getUserId()){
                tv_gz.setVisibility(View.GONE);
            }else {
                if (data.isFocusUser()) {
                    tv_gz.setText("已关注");
                    tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
                    tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
                } else {
                    tv_gz.setText("+ 关注");
                    tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
                    tv_gz.setTextColor(Color.parseColor("#D62E34"));
                }
            }
            String imgs = data.getImgUrl();
            String[] split = imgs.split(",");
            if (data.isIslike()){
                img_left1.setImageResource(R.drawable.icon_like_red);
            }else {
                img_left1.setImageResource(R.drawable.icon_like_gray);
            }
            tv_pl_num.setText("评论  "+data.getCommentNum());
            tv_zf_num.setText("转发  "+data.getShareNum());
            tv_zan_num.setText("赞  "+data.getLikeNum());
            // Hides the vote bar once the viewer has voted, or once the ended-poll branch above
            // has set the voted flag.
            if (infoBean.isVote()){
                ll_tp.setVisibility(View.GONE);
            }else {
                ll_tp.setVisibility(View.VISIBLE);
            }
            RecyclerView lv_progress = findViewById(R.id.lv_progress);
            List<DongTaiDetailGetBean.GrowUpTypesBean> growUpTypes = this.infoBean.getGrowUpTypes();
            pppmList=new ArrayList<>();
            // Copies each option's count, voted flag, time, poll id, option id and text. The list
            // keeps the server's order, so positions match growUpTypes.
            for (int i=0;i<growUpTypes.size();i++){
                DongTaiDetailGetBean.GrowUpTypesBean growUpTypesBean=growUpTypes.get(i);
                EventQuanZiListBean.RecordsBean.GrowUpTypesBean growUpTypesBean1=new EventQuanZiListBean.RecordsBean.GrowUpTypesBean();
                growUpTypesBean1.setSelectNum(growUpTypesBean.getSelectNum());
                growUpTypesBean1.setVote(growUpTypesBean.isIsVote());
                growUpTypesBean1.setCreateTime(growUpTypesBean.getCreateTime());
                growUpTypesBean1.setGrowId(growUpTypesBean.getGrowId());
                growUpTypesBean1.setId(growUpTypesBean.getId());
                growUpTypesBean1.setOptionDesc(growUpTypesBean.getOptionDesc());
                pppmList.add(growUpTypesBean1);
            }
            // Summary that the adapter uses for drawing: total selections, participants, voted
            // flag and single or multi mode.
            EventQuanZiListBean.RecordsBean recordsBean=new EventQuanZiListBean.RecordsBean();
            recordsBean.setSelectAll(infoBean.getSelectAll());
            recordsBean.setPartNum(infoBean.getPartNum());
            recordsBean.setVote(infoBean.isVote());
            recordsBean.setIsSingle(this.infoBean.getIsSingle());

            progressListAdapter=new ProgressListAdapter(mContext);
            lv_progress.setLayoutManager(new LinearLayoutManager(mContext));
            lv_progress.setAdapter(progressListAdapter);
            progressListAdapter.setmList(pppmList);
            progressListAdapter.setUserVote(recordsBean);
            // Passes the current chooseIndex, so a single-choice pick made before a reload stays
            // highlighted.
            progressListAdapter.setChooseIndex(chooseIndex);
            progressListAdapter.notifyDataSetChanged();
            progressListAdapter.setOnItemClickListener(new ProgressListAdapter.OnProgressItemClickListener() {
                @Override
                public void onProgressItemClick(View view, int position) {
                    int isSingle = infoBean.getIsSingle();
                    if (!infoBean.isVote()){
                        if (isSingle==1){
                            chooseIndex=position;
                            progressListAdapter.setChooseIndex(chooseIndex);
                            progressListAdapter.notifyDataSetChanged();
                            tv_toupiao.setBackgroundResource(R.drawable.shape_round_hong_50dp);
                        }else {
                            pppmList.get(position).setVoteFF(!pppmList.get(position).isVoteFF());
                            progressListAdapter.setmList(pppmList);
                            progressListAdapter.notifyDataSetChanged();
                            for (int i=0;i<pppmList.size();i++){
                                if (pppmList.get(i).isVoteFF()){
                                    tv_toupiao.setBackgroundResource(R.drawable.shape_round_hong_50dp);
                                    break;
                                }else {
                                    tv_toupiao.setBackgroundResource(R.drawable.shape_round_gray_50dp);
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    @Override
    public void getGrowUpCommentsSuccess(DongTaiCommentBean data) {
        rv_commnet.refreshComplete();
        rv_commnet.loadMoreComplete();
        if (data != null) {
            List<DongTaiCommentBean.RecordsBean> records = data.getRecords();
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
        switch (v.getId()){
            case R.id.ll_zan:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Target type 1 likes the post itself, with the post id as the target. Comment
                // likes in onItemClick use type 2.
                RequestQuanZi requestQuanZi=new RequestQuanZi();
                requestQuanZi.setGrowUpId(infoBean.getId());
                requestQuanZi.setTargetId(infoBean.getId());//对应动态id
                requestQuanZi.setTargetType(1);
                // The count, flag and icon are flipped right after the request is sent. For
                // example, a post at 5 likes that is not yet liked shows 6 and a red heart.
                if (infoBean.isIslike()) {
                    presenter.outlikeGrowUp(requestQuanZi);
                    infoBean.setLikeNum(infoBean.getLikeNum()-1);
                    infoBean.setIslike(false);
                    img_left1.setImageResource(R.drawable.icon_like_gray);
                } else {
                    presenter.islikeGrowUp(requestQuanZi);
                    infoBean.setLikeNum(infoBean.getLikeNum()+1);
                    infoBean.setIslike(true);
                    img_left1.setImageResource(R.drawable.icon_like_red);
                }
                tv_zan_num.setText("赞  "+String.valueOf(infoBean.getLikeNum()));

                break;
            case R.id.civ_head:
                // Both branches open the same profile screen for the post author. isDQUser tells
                // it whether that author is the viewer.
                if (UserController.getCurrentUserInfo().getUserId()==infoBean.getUserId()){
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isDQUser",true);
                    bundle.putInt("UserId",infoBean.getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("isDQUser",false);
                    bundle.putInt("UserId",infoBean.getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }


                break;
            case R.id.tv_gz:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Flips the follow flag and restyles the button, using the same texts and colors
                // as the detail callback.
                infoBean.setFocusUser(!infoBean.isFocusUser());
                if (infoBean.isFocusUser()) {
                    tv_gz.setText("已关注");
                    tv_gz.setBackgroundResource(R.drawable.button_guanzhu_bg3_4dp);
                    tv_gz.setTextColor(Color.parseColor("#9a9a9a"));
                } else {
                    tv_gz.setText("+ 关注");
                    tv_gz.setBackgroundResource(R.drawable.rounded_red_quanzi_gz_4dp);
                    tv_gz.setTextColor(Color.parseColor("#D62E34"));
                }
                break;
            case R.id.ll_pl:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Makes the field focusable and shows the comment box with the keyboard. The
                // keyboard listener then hides the toolbar.
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                //请求获取焦点
                et_comment.requestFocus();
                ll_pl_box.setVisibility(View.VISIBLE);
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_comment, 0);
                break;
            case R.id.ll_zf:
                // The window is adjusted after show() so that the sheet sits at the bottom, spans
                // the full width and has a transparent backdrop without padding.
                dialog.show();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                //获得window窗口的属性
                WindowManager.LayoutParams attributes = window.getAttributes();
                //设置窗口宽度为充满全屏
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(attributes);
                break;
            case R.id.tv_toupiao:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Voting is blocked with a toast until something is picked. After the request is
                // sent, the poll is marked voted, counts rise locally and the vote bar is hidden.
                int isSingle = infoBean.getIsSingle();
                String s="";
                if (isSingle==1){
                    if (chooseIndex==-1){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }
                    RequestQuanZi requestQuanZi1=new RequestQuanZi();
                    requestQuanZi1.setGrowId(infoBean.getId());
                    // A single-choice vote sends one option id as a string, taken from growUpTypes
                    // at chooseIndex.
                    requestQuanZi1.setOptionId(infoBean.getGrowUpTypes().get(chooseIndex).getId()+"");
                    quanZiPresenter.voteGrowType(requestQuanZi1);
                    infoBean.setVote(true);
                    infoBean.getGrowUpTypes().get(chooseIndex).setVote(true);
                    // One vote adds 1 to the total selections, to the participants and to the
                    // chosen option. pppmList gets the same change, so the bars redraw without a
                    // reload.
                    infoBean.setSelectAll(infoBean.getSelectAll()+1);
                    infoBean.setPartNum(infoBean.getPartNum()+1);
                    infoBean.getGrowUpTypes().get(chooseIndex).setSelectNum(infoBean.getGrowUpTypes().get(chooseIndex).getSelectNum()+1);
                    pppmList.get(chooseIndex).setVote(true);
                    pppmList.get(chooseIndex).setSelectNum(pppmList.get(chooseIndex).getSelectNum()+1);
                    ll_tp.setVisibility(View.GONE);

                    EventQuanZiListBean.RecordsBean recordsBean=new EventQuanZiListBean.RecordsBean();
                    recordsBean.setSelectAll(infoBean.getSelectAll());
                    recordsBean.setPartNum(infoBean.getPartNum());
                    infoBean.setVote(true);
                    recordsBean.setVote(infoBean.isVote());
                    recordsBean.setIsSingle(infoBean.getIsSingle());
                    progressListAdapter.setUserVote(recordsBean);
                    progressListAdapter.notifyDataSetChanged();
                }else {
                    RequestQuanZi requestQuanZi1=new RequestQuanZi();
                    requestQuanZi1.setGrowId(infoBean.getId());
                    int index=0;
                    // Counts the picked options. Zero gives the minimum toast, and more than
                    // maxSelect gives the maximum toast. For example, three picks with maxSelect 2
                    // are refused.
                    for (int i=0;i<pppmList.size();i++){
                        if (pppmList.get(i).isVoteFF()){
                            index++;
                        }
                    }
                    if (index==0){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }
                    if (index>infoBean.getMaxSelect()){
                        ToastUtils.toast(mContext,"最多选择"+infoBean.getMaxSelect()+"个选项");
                        return;
                    }
                    for (int i=0;i<pppmList.size();i++){
                        if (pppmList.get(i).isVoteFF()){
                            // Joins the picked ids with commas and trims the last comma. Ids 4 and
                            // 7 give "4,7".
                            s += pppmList.get(i).getId() + ",";
                            pppmList.get(i).setVote(true);
                            pppmList.get(i).setSelectNum(pppmList.get(i).getSelectNum()+1);
                        }
                    }
                    if (s.length() > 0) {
                        s = s.substring(0, s.length() - 1);
                    }
                    requestQuanZi1.setOptionId(s);
                    quanZiPresenter.voteGrowType(requestQuanZi1);
                    infoBean.setVote(true);
                    // Total selections grow by the number of picks, but participants grow by one.
                    // For example, two picks change 10/6 into 12/7.
                    infoBean.setSelectAll(infoBean.getSelectAll()+index);
                    infoBean.setPartNum(infoBean.getPartNum()+1);
                    ll_tp.setVisibility(View.GONE);


                    EventQuanZiListBean.RecordsBean recordsBean=new EventQuanZiListBean.RecordsBean();
                    recordsBean.setSelectAll(infoBean.getSelectAll());
                    recordsBean.setPartNum(infoBean.getPartNum());
                    infoBean.setVote(true);
                    recordsBean.setVote(infoBean.isVote());
                    recordsBean.setIsSingle(infoBean.getIsSingle());
                    progressListAdapter.setUserVote(recordsBean);
                    progressListAdapter.setmList(pppmList);
                    progressListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_event_detail_list_like:
            case R.id.tv_event_detail_list_like_num:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                if (mList.get(position).isIslike()) {
                    RequestQuanZi requestQuanZi=new RequestQuanZi();
                    requestQuanZi.setGrowUpId(infoBean.getId());
                    requestQuanZi.setTargetId( mList.get(position).getId());
                    requestQuanZi.setTargetType(2);
                    presenter.outlikeGrowUp(requestQuanZi);
                    mList.get(position).setLikeCount(mList.get(position).getLikeCount() - 1);
                    mList.get(position).setIslike(false);
                } else {
                    RequestQuanZi requestQuanZi=new RequestQuanZi();
                    requestQuanZi.setGrowUpId(infoBean.getId());
                    requestQuanZi.setTargetId( mList.get(position).getId());
                    requestQuanZi.setTargetType(2);
                    presenter.islikeGrowUp(requestQuanZi);
                    mList.get(position).setLikeCount(mList.get(position).getLikeCount() + 1);
                    mList.get(position).setIslike(true);
                }
                quanZiDetailCommentAdapter.setmList(mList);
                quanZiDetailCommentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Banner image loader that loads any path into the given ImageView through Glide, using the
     * activity context.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(mContext).load(path).into(imageView);
        }
    }

    /**
     * Joined-group result from the circle-list contract. It is left empty, as are the other list,
     * group and publish callbacks below.
     */
    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean data) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void getCircleListFail(String error) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean myQuanZiListBean) {

    }

    @Override
    public void getGroupListFail(String error) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> myQuanZiListBean) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean data) {

    }

    @Override
    public void delCircleFail(String error) {

    }

    @Override
    public void delCircleSuccess(Boolean data) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean data) {

    }

    @Override
    public void joinTuiGroupFail(String error) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean data) {

    }

    @Override
    public void publishingCirclesFail(String error) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {

    }

    /**
     * Group detail callbacks are empty. This screen takes its data only from
     * getGrowUpDetialSuccess.
     */
    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean data) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }
}
