/*
 * Shows the signed-in user's certificates in a two-column grid and lets the user share or save any
 * of them. Each onResume and each pull-to-refresh runs getMyCertificates. For a logged-in user it
 * fetches the certificate groups, flattens every group's details into one list, keeps that list in
 * certList and the adapter, then switches the loading view to empty or success. Tapping an item
 * opens a ZhengShuDialog for that image URL. Its share choice rebinds the buttons of the share
 * dialog built once in initShareDialog, and its other choice saves the image to the gallery.
 * closeLight runs as these dialogs open, and dismiss listeners call openLight.
 */
package com.pellanor.app.view.fragment.event;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.model.bean.mine.CertificateNewBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.GrowUpCertificateContract;
import com.pellanor.app.presenter.request.presenter.GrowUpCertificatePresenter;
import com.pellanor.app.presenter.request.presenter.MineZhengShuPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.adapter.mine.CeriNewAdapter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;
import com.pellanor.app.view.widgets.dialog.ZhengShuListDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长证书
 */
public class GrowUpCertificateFragment extends BaseMvpFragment<GrowUpCertificateContract.Presenter>
        implements GrowUpCertificateContract.View {
    /**
     * Tag for the success log in getMyCertificates.
     */
    private static final String TAG = GrowUpCertificateFragment.class.getSimpleName();
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private RecyclerView mContentRv;

    /**
     * Item clicks index into this adapter's current list, which is the certList set by the last
     * successful load.
     */
    private CeriNewAdapter mContentAdapter;

    /**
     * A new dialog is built on every certificate click, so this holds only the latest one.
     */
    private ZhengShuDialog mSertificateDialog;
    /**
     * Built by showListDialog from certList.
     */
    private ZhengShuListDialog zhengShuListDialog;

    /**
     * Set up in registrPresenter with a null second argument; this file only calls
     * addExperienceInfo on it, after a share.
     */
    MineZhengShuPresenter zhengShuPresenter;

    /**
     * Rebuilt from scratch on each non-null response. It stays null until the first one, which is
     * why showListDialog checks for null.
     */
    private List<CertificateNewBean> certList;

    /**
     * Share sheet inflated once in initShareDialog. Its share buttons get new listeners each time
     * the share action is chosen, so they capture the current image URL.
     */
    Dialog dialog;

    /**
     * initView must run before initEvent, which uses the views it finds. initShareDialog must run
     * before any item click, because onCertificateClick uses dialog, wxApi and mTencent. No data
     * is loaded here; onResume does that.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initShareDialog();
        initEvent();
    }

    private void initView() {
        // getView() is expected to be non-null here, so this relies on the fragment's view already
        // existing when initViewsAndEvents is called.
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.fml_refresh_tool);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mContentRv = (RecyclerView) getView().findViewById(R.id.content_rv);
        // The loading view switches the RecyclerView on and off according to the state set later.
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyText("暂未获得证书");
        mLoadingView.setEmptyImg(R.drawable.empty_message);
    }

    /**
     * Sends an empty request bean, so the request carries only what createMapRequestBody and the
     * header-adding service add.
     */
    private void initData() {
        getMyCertificates(new RequestEmptyBean());
    }

    private void initEvent() {
        // Refresh only: load-more is turned off, and onLoadMore below does nothing.
        mRefreshTool.setEnableLoadMore(false);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        mContentRv.setLayoutManager(new GridLayoutManager(getView().getContext(), 2));
        mContentAdapter = new CeriNewAdapter();
        mContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is looked up in the adapter's list at click time, so it always
                // matches what is currently shown.
                onCertificateClick(mContentAdapter.getList().get(position).getImgUrl());
            }
        });
        mContentRv.setAdapter(mContentAdapter);

        // Initial state until the load started by onResume replaces it with empty or success.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is refreshed when the user returns from another
        // screen as well as on first display.
        initData();
    }

    @Override
    protected GrowUpCertificateContract.Presenter registrPresenter() {
        // Created here so it exists before any share click; only the main presenter is returned to
        // the base class.
        zhengShuPresenter = new MineZhengShuPresenter(requireContext(), null);
        return new GrowUpCertificatePresenter(this.requireContext(), this);
    }

    /**
     * Guests get the empty state with no network call. Otherwise the bean is turned into a map
     * body and sent through the header-adding service, and the result comes back to the
     * RxSubscriber below.
     */
    public void getMyCertificates(RequestEmptyBean bean) {
        if (!UserController.isLogin()) {
            // The spinner is stopped here because no response will arrive to stop it.
            mRefreshTool.finishRefresh();
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            return;
        }
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                .getMyCertificates(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                        new RxSubscriber<CertificateBean>(mContext) {
                            @Override
                            protected void _onNext(CertificateBean certlist) {
                                // The spinner is stopped before the null check, so a null result
                                // still ends the refresh; the loading state is then left
                                // unchanged.
                                mRefreshTool.finishRefresh();
                                if (certlist == null) {
                                    return;
                                }
                                // A fresh list rather than appending, so repeated refreshes never
                                // duplicate entries.
                                certList = new ArrayList<>();
                                // Each detail of each group becomes one entry carrying the group's
                                // name. For example, groups A with 3 details and B with 1 detail
                                // give 4 entries: A, A, A, B.
                                for (int i = 0; i < certlist.getCerts().size(); i++) {
                                    for (int j = 0; j < certlist.getCerts().get(i).getCertDetail().size(); j++) {
                                        CertificateNewBean cert = new CertificateNewBean();
                                        cert.setName(certlist.getCerts().get(i).getName());
                                        cert.setCertTime(certlist.getCerts().get(i).getCertDetail().get(j).getCertTime());
                                        cert.setImgUrl(certlist.getCerts().get(i).getCertDetail().get(j).getImgUrl());
                                        certList.add(cert);
                                    }
                                }
                                // Logs the number of groups, not the number of flattened entries.
                                Log.d(TAG, "getMyCertificatesSuccess: " + certlist.getCerts().size());
                                mContentAdapter.setList(certList);
                                // Empty if no group had any detail, even when groups were
                                // returned.
                                if (mContentAdapter.getItemCount() == 0) {
                                    mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                                } else {
                                    mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
                                }
                            }

                            @Override
                            protected void _onError(String msg) {
                                // A toast appears only for a non-empty message, but the spinner
                                // always stops and the empty state is shown on any error.
                                if (!TextUtils.isEmpty(msg)) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(msg);
                                }
                                mRefreshTool.finishRefresh();
                                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                            }
                        }));
    }

    /**
     * QQ SDK handle created in initShareDialog and used by both QQ share buttons.
     */
    Tencent mTencent;
    /**
     * WeChat API handle, created and registered in initShareDialog, and used by both WeChat share
     * buttons.
     */
    IWXAPI wxApi;

    /**
     * Only the cancel button is wired here. The share buttons are wired in onCertificateClick
     * because they need the tapped image's URL.
     */
    private void initShareDialog() {
        dialog = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_share, null);
        dialog.setContentView(view);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Uses the application context so the SDK instance is not bound to this fragment's
        // context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());

        dialog.findViewById(R.id.tv_qx).setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * index chooses between sharing, which opens the share sheet, and any other value, which saves
     * the image to the gallery. The last argument closes the certificate dialog.
     */
    public void onCertificateClick(final String imgurl) {
        mSertificateDialog = new ZhengShuDialog(mContext, imgurl, index -> {
            if (index == ZhengShuDialog.CLICK_SHARE) {
                // Listeners are replaced on each share so each lambda captures this call's imgurl
                // rather than a previous one.
                dialog.findViewById(R.id.ll_wx).setOnClickListener(view -> {
                    Log.d("TAG", "==============================share my certificate");
                    // Glide loads asynchronously. The sheet is dismissed and experience is
                    // reported right after the click, before the image arrives or the share
                    // completes.
                    Glide.with(getContext()).load(imgurl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                    // The drawable is cast to BitmapDrawable, so the loaded image
                                    // must decode to one for getBitmap to be reachable.
                                    BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                                    // Both the image object and the thumbnail are compressed to a
                                    // size of at most 32 KB, 32 × 1024 = 32768 bytes.
                                    WXImageObject imageObject = new WXImageObject(ImageUtils.compressByQuality(bmpDraw.getBitmap(), 32 * 1024L));
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    msg.thumbData = ImageUtils.compressByQuality(bmpDraw.getBitmap(), 32 * 1024L);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The WeChat SDK echoes the transaction string in its
                                    // response, so "img" marks this request there.
                                    req.transaction = "img";
                                    req.message = msg;
                                    // WXSceneSession sends the image to a chat; the moments button
                                    // below differs only in using WXSceneTimeline.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    wxApi.sendReq(req);
                                }
                            });
                    dialog.dismiss();
                    // Reported on click, with no check that the image loaded or that the share
                    // succeeded.
                    zhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1,""));
                });
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(view -> {
                    Glide.with(getContext()).load(imgurl)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                    BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                                    WXImageObject imageObject = new WXImageObject(ImageUtils.compressByQuality(bmpDraw.getBitmap(), 32 * 1024L));
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    msg.thumbData = ImageUtils.compressByQuality(bmpDraw.getBitmap(), 32 * 1024L);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "img";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    wxApi.sendReq(req);
                                }

                                // Only calls super, so a failed load sends nothing, while the
                                // sheet is already dismissed and experience already reported.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });

                    dialog.dismiss();
                    zhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1,""));
                });
                dialog.findViewById(R.id.ll_qq).setOnClickListener(view -> {
                    SimpleTarget<Drawable> target =
                            Glide.with(getContext()).load(imgurl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                            BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                                            Savephoto savephoto = new Savephoto();
                                            Bundle params = new Bundle();
                                            // Saves the bitmap to storage and passes the returned
                                            // path, since QQ's image share takes a local file path
                                            // rather than a URL.
                                            params.putString("imageLocalUrl", Savephoto.saveToSDCard(mContext, bmpDraw.getBitmap()));//分享的图片URL
                                            params.putString("appName", "少年志");                         //应用名称
                                            params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);    //设置消息类型为纯图片
                                            // cflag is 2 here and 1 in the second QQ button; that
                                            // is the only difference between the two QQ handlers.
                                            params.putInt("cflag", 2);
                                            // The share result is delivered to loginListener.
                                            mTencent.shareToQQ(getActivity(), params, loginListener);
                                            // Unlike the WeChat buttons, the sheet is dismissed
                                            // and experience is reported only after the image has
                                            // loaded.
                                            dialog.dismiss();
                                            zhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1,""));
                                        }
                                    });

                });
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(view -> {
                    SimpleTarget<Drawable> target =
                            Glide.with(getContext()).load(imgurl)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                            BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                                            Savephoto savephoto = new Savephoto();
                                            Bundle params = new Bundle();
                                            params.putString("imageLocalUrl", Savephoto.saveToSDCard(mContext, bmpDraw.getBitmap()));//分享的图片URL
                                            params.putString("appName", "少年志");                         //应用名称
                                            params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE);    //设置消息类型为纯图片
                                            params.putInt("cflag", 1);
                                            mTencent.shareToQQ(getActivity(), params, loginListener);
                                            dialog.dismiss();
                                            zhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1,""));
                                        }
                                    });

                });
                // Copies the image URL as plain text. No image is loaded and no experience is
                // reported for this option.
                dialog.findViewById(R.id.ll_copey).setOnClickListener(view -> {
                    ClipboardManager mClip =(ClipboardManager) getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("clip", imgurl);
                    mClip.setPrimaryClip(mClipData);
                    ToastUtils.toast(mContext, "复制成功");
                    dialog.dismiss();
                });
                // The window is adjusted after show(): bottom gravity, zero decor padding, full
                // width and a transparent background, so the sheet spans the screen's bottom edge.
                dialog.show();
                // Dims while the share sheet is open; nothing in this file sets a dismiss listener
                // on this sheet to call openLight.
                closeLight();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);

            } else {
                // Any non-share choice loads the image and saves it to the gallery, with a toast
                // that depends on whether saveImageToGallery returned true.
                Glide.with(getContext()).load(imgurl)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
                                if (Savephoto.saveImageToGallery(mContext, bmpDraw.getBitmap())) {
                                    ToastUtils.toast(mContext, "已下载到相册");
                                } else {
                                    ToastUtils.toast(mContext, "下载失败");
                                }
                            }
                        });
            }
        }, view -> mSertificateDialog.dismiss());
        // Dismissing the certificate dialog, whether by its close button or otherwise, calls
        // openLight to undo the closeLight below.
        mSertificateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLight();
            }
        });
        mSertificateDialog.show();
        // Dimmed only after show(), so a dialog that fails to show leaves the light unchanged.
        closeLight();
        mSertificateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLight();
            }
        });
    }


    /**
     * Does nothing until a load has produced at least one certificate. Otherwise it shows every
     * flattened certificate in a list dialog and restores the light when that dialog is dismissed.
     */
    public void showListDialog() {
        if (certList == null || certList.size() == 0) {
            return;
        }
        zhengShuListDialog = new ZhengShuListDialog(this.getContext(), certList);
        zhengShuListDialog.show();
        zhengShuListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openLight();
            }
        });
        closeLight();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_grow_up_ceri;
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
    protected View getLoadingTargetView() {
        return null;
    }

}
