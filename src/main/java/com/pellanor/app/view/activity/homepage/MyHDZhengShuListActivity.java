/*
 * Lists the user's certificate images for one activity as a three-column grid, loaded ten at a
 * time with pull-to-refresh and load-more, using the same pageNum rules for replacing, appending
 * and rolling back. Tapping a certificate opens a ZhengShuDialog for its image. That dialog's
 * share action opens a bottom share sheet, and its other action saves the image to the gallery.
 * The share sheet is built once. Its buttons are rewired on every share tap, so they act on the
 * certificate last tapped: WeChat chat, WeChat moments, two QQ image shares and copying the image
 * URL. Every share except the copy also sends an experience request through the same presenter
 * that loads the list.
 */
package com.pellanor.app.view.activity.homepage;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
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
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;
import com.pellanor.app.presenter.request.contract.EventMyCertificateContract;
import com.pellanor.app.presenter.request.presenter.EventCertificatePresenter;
import com.pellanor.app.view.adapter.homepage.ZhengShuRecyclerAdapter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 活动的证书列表
 */
public class MyHDZhengShuListActivity extends BaseMvpActivity implements EventMyCertificateContract.View , XRecyclerView.LoadingListener , ZhengShuRecyclerAdapter.OnZhengShuItemClickLinstener{
    /**
     * One-based number of the page last requested; the success callback reads it to clear or
     * append, and the failure callback rolls it back.
     */
    private int pageNum = 1;
    private ZhengShuRecyclerAdapter zhengShuRecyclerAdapter;
    private XRecyclerView xrv_zhengshu;
    private EventCertificatePresenter eventCertificatePresenter;
    /**
     * Activity whose certificates are listed; it is sent with every page request, and it is -1
     * when the extras hold no such key.
     */
    private int mCurrentActivityId;
    /**
     * Certificates from all loaded pages in display order; the dialog and share handlers read
     * image URLs from it by the tapped position.
     */
    ArrayList<EventMyCertificateBean> mList = new ArrayList<>();
    /**
     * A new dialog is created on every tap and kept in this field so its close listener can
     * dismiss it.
     */
    private ZhengShuDialog zhengShuDialog;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private ImageView iv_kong;
    /**
     * Bottom share sheet, inflated once and reused for every certificate.
     */
    private Dialog dialog;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id",-1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_zheng_shi_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.my_myzhhengshu);
        xrv_zhengshu = (XRecyclerView)findViewById(R.id.xrv_zhengshu);
        zhengShuRecyclerAdapter = new ZhengShuRecyclerAdapter(mContext);
        // Three cells per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        xrv_zhengshu.setAdapter(zhengShuRecyclerAdapter);
        xrv_zhengshu.setLayoutManager(gridLayoutManager);
        xrv_zhengshu.setLoadingListener(this);
        zhengShuRecyclerAdapter.setmOnZhengShuItemClickLinstener(this);
        // First page of 10 for the current activity id.
        eventCertificatePresenter.requestMyEventCertificate(new RequestMyCertificateBean(1,10,mCurrentActivityId));
        iv_kong=(ImageView)findViewById(R.id.iv_kong);

        // The WeChat API object is created and registered with the app id before any share request
        // is sent through it.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // QQ SDK instance used by both QQ share buttons; it is created with the application
        // context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        // Only the cancel button is wired here. The share buttons get their listeners when a
        // certificate is shared, because they need that certificate's position.
        dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept only in this field; the base class receives null from this method.
        eventCertificatePresenter = new EventCertificatePresenter(mContext,this);
        return null;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> myCertificateBeans) {
        // Stops whichever indicator started the request, since refresh and load-more replies both
        // land here.
        xrv_zhengshu.refreshComplete();
        xrv_zhengshu.loadMoreComplete();

        // A null reply leaves mList untouched, but the empty-image check below still runs on the
        // current list.
        if (myCertificateBeans != null){
            // Example: a refresh with a 10-item reply clears and refills the list to 10 items; a
            // load-more of page 2 then appends, giving 20.
            if (pageNum ==1){
               mList.clear();
            }
            mList.addAll(myCertificateBeans);
            zhengShuRecyclerAdapter.setmList(mList);
            zhengShuRecyclerAdapter.notifyDataSetChanged();
        }
        // This check sits outside the null test, so the empty image is updated on every successful
        // callback.
        if (mList.size() ==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyCertificateFail(String msg) {
        xrv_zhengshu.refreshComplete();
        xrv_zhengshu.loadMoreComplete();
        // Rolls back the increment made by onLoadMore so the same page is requested next time;
        // page 1 is never lowered.
        if (pageNum > 1){
            pageNum--;
        }
        ToastUtils.toast(mContext,msg);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the reply replaces the list.
        pageNum=1;
        eventCertificatePresenter.requestMyEventCertificate(new RequestMyCertificateBean(1,10,mCurrentActivityId));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the reply is appended; for example, going from 1 to 2
        // requests page 2.
        pageNum ++;
        eventCertificatePresenter.requestMyEventCertificate(new RequestMyCertificateBean(pageNum,10,mCurrentActivityId));
    }

    @Override
    public void onZhengShuItemClick(final int position) {
        // The dialog gets the tapped certificate's image URL, a listener for its bottom actions
        // that reports which action was chosen, and a close listener.
        zhengShuDialog = new ZhengShuDialog(mContext, mList.get(position).getImgUrl(), new ZhengShuDialog.OnBottomClickListeners() {
            @Override
            public void onClick(int state) {

                // Only CLICK_SHARE opens the share sheet; any other state saves the image to the
                // gallery.
                if(state == ZhengShuDialog.CLICK_SHARE){
                    // The listeners are replaced on every share tap and capture the final
                    // position, so each button acts on the certificate shown in the dialog that
                    // opened the sheet.
                    dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Glide loads the image asynchronously. The dismiss and experience
                            // request that follow run as soon as the load starts, not after the
                            // image arrives or WeChat replies.
                            Glide.with(MyHDZhengShuListActivity.this).load(mList.get(position).getImgUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {                                    //设置图像数据
                                    // The resource is cast to BitmapDrawable, so the URL must
                                    // decode to a still bitmap for the cast to succeed.
                                    BitmapDrawable bd= (BitmapDrawable) resource;
                                    Bitmap bp =bd.getBitmap();
                                    WXImageObject imgObj = new WXImageObject(bp);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imgObj;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "img";
                                    req.message = msg;
                                    //想要分享到会话选择SendMessageToWX.Req.WXSceneSession，
                                    // 分享到朋友圈选择SendMessageToWX.Req.WXSceneTimeline，
                                    // 添加到微信收藏选择SendMessageToWX.Req.WXSceneFavorite.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    // Sent to the WeChat chat scene. The moments handler below is
                                    // identical apart from its scene.
                                    wxApi.sendReq(req);

                                }
                            });
                            dialog.dismiss();
                            eventCertificatePresenter.addExperienceInfo(new AddJiFenBean(2 , 1,""));
                        }
                    });
                    // Same flow as the chat share: load, dismiss, then send the experience
                    // request, but posted to WeChat moments.
                    dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Glide.with(MyHDZhengShuListActivity.this).load(mList.get(position).getImgUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    BitmapDrawable bd= (BitmapDrawable) resource;
                                    Bitmap bp =bd.getBitmap();

                                    WXImageObject imgObj = new WXImageObject(bp);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imgObj;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "img";
                                    req.message = msg;
                                    //想要分享到会话选择SendMessageToWX.Req.WXSceneSession，
                                    // 分享到朋友圈选择SendMessageToWX.Req.WXSceneTimeline，
                                    // 添加到微信收藏选择SendMessageToWX.Req.WXSceneFavorite.
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    // Sent to the WeChat moments scene.
                                    wxApi.sendReq(req);

                                }
                            });
                            dialog.dismiss();
                            eventCertificatePresenter.addExperienceInfo(new AddJiFenBean(2 , 1,""));
                        }
                    });
                    // QQ image sharing takes a local file path, so the bitmap is first written out
                    // with Savephoto.saveToSDCard. Unlike the WeChat buttons, the dismiss and the
                    // experience request run inside the load callback, so they happen only after
                    // the image has loaded.
                    dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Glide.with(MyHDZhengShuListActivity.this).load(mList.get(position).getImgUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {                                    //设置图像数据
                                    Savephoto savephoto = new Savephoto();
                                    Bundle bundle = new Bundle();
                                    BitmapDrawable bd= (BitmapDrawable) resource;
                                    Bitmap bp =bd.getBitmap();
                                    String localPath = Savephoto.saveToSDCard(mContext, bp);
                                    // The path returned by saveToSDCard goes straight into the
                                    // share bundle under the local-image key.
                                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, localPath);
                                    bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "少年志");
                                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                                    // This extra flag value is the only difference between this
                                    // handler and the ll_qq_kj handler, which passes 0x01.
                                    bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x02);
                                    // The QQ SDK reports this share's outcome to loginListener.
                                    mTencent.shareToQQ(MyHDZhengShuListActivity.this, bundle, loginListener); // 执行图片分享

                                    dialog.dismiss();
                                    eventCertificatePresenter.addExperienceInfo(new AddJiFenBean(2 , 1,""));
                                }
                            });
                        }
                    });
                    // Same as the ll_qq handler: save the image locally, share it to QQ, dismiss,
                    // then send the experience request. Only the extra flag differs.
                    dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Glide.with(MyHDZhengShuListActivity.this).load(mList.get(position).getImgUrl()).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {                                    //设置图像数据
                                    Savephoto savephoto = new Savephoto();
                                    Bundle bundle = new Bundle();
                                    BitmapDrawable bd= (BitmapDrawable) resource;
                                    Bitmap bp =bd.getBitmap();
                                    String localPath = Savephoto.saveToSDCard(mContext, bp);
                                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, localPath);
                                    bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "少年志");
                                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                                    bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x01);
                                    mTencent.shareToQQ(MyHDZhengShuListActivity.this, bundle, loginListener); // 执行图片分享

                                    dialog.dismiss();
                                    eventCertificatePresenter.addExperienceInfo(new AddJiFenBean(2 , 1,""));
                                }
                            });
                        }
                    });
                    // Puts the image URL, not the image itself, on the clipboard as plain text
                    // under the label "clip". No experience request is sent for a copy.
                    dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("clip", mList.get(position).getImgUrl());
                            cmb.setPrimaryClip(mClipData);
                            ToastUtils.toast(mContext,"复制成功");
                            dialog.dismiss();
                        }
                    });

                    // The sheet is shown first, and its window is then placed at the bottom with
                    // zero padding, full width and a transparent background, so it spans the
                    // bottom edge.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
                    window.setAttributes(lp);
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    dialog.getWindow().setAttributes(lp);
                }else{
                    // Download path: the image is loaded, converted to a bitmap and saved with
                    // saveImageToGallery, whose boolean result chooses the success or failure
                    // toast.
                    Glide.with(MyHDZhengShuListActivity.this).load(mList.get(position).getImgUrl()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            BitmapDrawable bd= (BitmapDrawable) resource;
                            Bitmap bp =bd.getBitmap();
                            boolean saved = Savephoto.saveImageToGallery(mContext, bp);
                            if(saved){
                                ToastUtils.toast(mContext,"已下载到相册");
                            }else{
                                ToastUtils.toast(mContext,"下载失败");
                            }


                        }
                    });

                }
            }
        }, new View.OnClickListener() {
            // Close action of the certificate dialog; it dismisses the dialog only and leaves the
            // share sheet alone.
            @Override
            public void onClick(View view) {
                zhengShuDialog.dismiss();

            }
        });
        zhengShuDialog.show();
    }
    /**
     * Listener passed to both QQ share calls; its behaviour comes from BaseUiListener.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

        }

    };
    /**
     * Handles QQ SDK callbacks: completion logs the response unless it is null or an empty JSON
     * object, cancel shows a toast, warnings log their code, and errors are ignored.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            // The completion response is cast to JSONObject, so the SDK must deliver a JSON object
            // here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            Log.e("HJJJJ",response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
            ToastUtils.toast(mContext,"取消");
        }

        @Override
        public void onWarning(int i) {
            LogUtils.w(i);
        }
    }

}
