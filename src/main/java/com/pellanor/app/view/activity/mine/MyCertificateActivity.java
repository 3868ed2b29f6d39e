/*
 * Shows the user's certificates filtered by one of four type labels, asking CertificatesPresenter
 * for page 1 with up to 20 items and showing the result through CertificateAdapter and a
 * LoadingStateView. mTypeId is the shared state here: selecting a label and pull-to-refresh both
 * read it to build the request, and the success callback reads it again to word the count line.
 * Tapping a certificate opens a ZhengShuDialog. Its share action shows a bottom share sheet that
 * initShareDialog built once, and any other action saves the image to the gallery. The WeChat and
 * QQ share buttons first load the image with Glide and also call addExperienceInfo on
 * MineZhengShuPresenter.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RMyCertificatesBean;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.presenter.request.contract.CertificateContract;
import com.pellanor.app.presenter.request.contract.MineZhengShuContract;
import com.pellanor.app.presenter.request.presenter.CertificatesPresenter;
import com.pellanor.app.presenter.request.presenter.MineZhengShuPresenter;
import com.pellanor.app.view.adapter.mine.CertificateAdapter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters. The base mPresenter is a CertificatesPresenter and feeds
 * getMyCertificatesSuccess and getMyCertificatesFail. zhengShuPresenter is a MineZhengShuPresenter
 * that receives the addExperienceInfo calls made after sharing.
 */
public class MyCertificateActivity extends BaseMvpActivity<CertificatesPresenter> implements CertificateContract.View, CertificateAdapter.OnCertificateClickListener, MineZhengShuContract.View {

    private static final String TAG = MyCertificateActivity.class.getSimpleName();

    private HeaderView mHeaderView;
    private RecyclerView mLabelRv;
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefreshTool;
    private GeneralLabelAdapter mLabelAdapter;
    private CertificateAdapter mContentAdapter;
    private LoadingStateView mLoadingView;
    private ZhengShuDialog mSertificateDialog;

    private TextView mCountTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_certificate;
    }

    private int mMatchPageNum = 1;
    private int mActivityPageNum = 1;
    private int mCoursePageNum = 1;

    /**
     * Holds the label value of the current type, from 1 to 4, and starts at 1 so the first load
     * matches the first label. Every request copies it, and getMyCertificatesSuccess maps it back
     * to a label name, where any value other than 1, 2 or 3 reads as the fourth label.
     */
    private int mTypeId = 1;
    MineZhengShuPresenter zhengShuPresenter;
    @Override
    protected CertificatesPresenter registePresenter() {
        // zhengShuPresenter is set only as a side effect of this hook, so it is null until the
        // base class has called registePresenter; every share handler depends on it.
        zhengShuPresenter = new MineZhengShuPresenter(this, this);
       return new CertificatesPresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // findViews must run before the request, because it creates mContentAdapter, mCountTv and
        // mRefreshTool, which the success callback uses.
        super.initViewsAndEvents();
        findViews();
        initShareDialog();
        RMyCertificatesBean rMyCertificatesBean = new RMyCertificatesBean();
        rMyCertificatesBean.setPagenum(1);
        rMyCertificatesBean.setPagesize(20);
        rMyCertificatesBean.setType(mTypeId);
        mPresenter.getMyCertificates(rMyCertificatesBean);
    }

    private void findViews() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        // Both calls wire the header's back action to finish(); the second call also passes the
        // title text.
        mHeaderView.setListener(view -> finish());
        mHeaderView.setListener("我的证书", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLabelRv = (RecyclerView) findViewById(R.id.label_rv);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mCountTv = (TextView) findViewById(R.id.count);
        mLoadingView.setTargetView(mContentRv, mCountTv);
        mLoadingView.setEmptyText("暂未获得证书");
        mLoadingView.setEmptyImg(R.drawable.empty_message);

        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        // With load-more off, only onRefresh fires. A refresh always reloads page 1 of the current
        // mTypeId, so it replaces the list instead of appending to it.
        mRefreshTool.setEnableLoadMore(false);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RMyCertificatesBean rMyCertificatesBean = new RMyCertificatesBean();
                rMyCertificatesBean.setPagenum(1);
                rMyCertificatesBean.setPagesize(20);
                rMyCertificatesBean.setType(mTypeId);
                mPresenter.getMyCertificates(rMyCertificatesBean);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });


        // The second argument of each label is the type id sent by setType and matched in
        // getMyCertificatesSuccess. The list order gives the indexes 0 to 3.
        List<GeneralLabelAdapter.Label> labelList = new ArrayList<>();
        labelList.add(new GeneralLabelAdapter.Label("赛事", 1));
        labelList.add(new GeneralLabelAdapter.Label("活动", 2));
        labelList.add(new GeneralLabelAdapter.Label("课程", 3));
        labelList.add(new GeneralLabelAdapter.Label("其他", 4));
        mLabelAdapter.setLabels(labelList);
        mLabelAdapter.setLabelSelectedListener((index, label) -> {
            onLabelSelected(index, label);
        });
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(this));
        mLabelRv.setAdapter(mLabelAdapter);

        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.addItemDecoration(new CertificateAdapter.ItemMargin());
        mContentAdapter = new CertificateAdapter();
        mContentAdapter.setOnCertificateClickListener(this);
        mContentRv.setAdapter(mContentAdapter);
        // Sets the loading state up front so it already shows while the first request from
        // initViewsAndEvents is in flight.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    /**
     * Only the label value is used here. It is stored before the request is built so that a later
     * pull-to-refresh and the count text in the success callback refer to the same type.
     */
    private void onLabelSelected(int index, int label) {
        mTypeId = label;
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
        RMyCertificatesBean rMyCertificatesBean = new RMyCertificatesBean();
        rMyCertificatesBean.setPagenum(1);
        rMyCertificatesBean.setPagesize(20);
        rMyCertificatesBean.setType(mTypeId);
        mPresenter.getMyCertificates(rMyCertificatesBean);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> list) {
    }

    @Override
    public void getMyCertificateFail(String tip) {
    }

    /**
     * finishRefresh runs before the null check so the refresh indicator stops even when data is
     * null; in that case the list, the count and the loading state keep their previous contents.
     */
    @Override
    public void getMyCertificatesSuccess(CertificateBean data) {
        mRefreshTool.finishRefresh();
        if (data == null) return;
        Log.d(TAG, "getMyCertificatesSuccess: " + data.getCerts().size());
        mContentAdapter.setList(data.getCerts());
        String typeStr = "";
        if (mTypeId == 1) {
            typeStr = "赛事";
        } else if (mTypeId == 2) {
            typeStr = "活动";
        } else if (mTypeId == 3) {
            typeStr = "课程";
        } else {
            typeStr = "其他";
        }
        // The count comes from the server's certNumber, not from the list size. For example,
        // mTypeId 2 with certNumber 5 gives "共获取活动证书 5张".
        mCountTv.setText(
                "共获取".concat(typeStr).concat("证书 ").concat(
                        String.valueOf(data.getCertNumber())
                ).concat("张"));
        // Empty versus success is decided from the adapter after setList, so an empty certs list
        // shows the empty image and text configured in findViews.
        if(mContentAdapter.getItemCount() == 0){
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
        mRefreshTool.finishRefresh();
    }

    @Override
    public void getMyCertificatesFail(String data) {
        // A failure stops the refresh and shows the same empty state as a result with no
        // certificates; the returned message is not shown.
        mRefreshTool.finishRefresh();
        mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
    }

    /**
     * The share sheet. It is built once in initShareDialog and reused for every certificate tapped
     * afterwards.
     */
    Dialog dialog;

    // 微信api
    IWXAPI wxApi;

    // QQ api
    Tencent mTencent;

    /**
     * 分享弹窗
     */
    private void initShareDialog() {
        // Inflates the share layout into a plain Dialog, registers the WeChat API and creates the
        // QQ instance once. The cancel button only dismisses the sheet, and onCertificateClick
        // attaches the other buttons' handlers later.
        dialog = new Dialog(this);
        View v = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(v);

        //注册各应用
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        v.findViewById(R.id.tv_qx).setOnClickListener(v1 -> dialog.dismiss());
    }

    /**
     * Builds a new ZhengShuDialog for the tapped certificate url. The first callback receives the
     * chosen action type, and the second closes the certificate dialog.
     */
    @Override
    public void onCertificateClick(String url) {
        (mSertificateDialog = new ZhengShuDialog(mContext, url,
                type -> {
                    // On share, each button of the shared sheet is rebound with a lambda that
                    // captures this url, replacing the handlers set for any earlier certificate,
                    // so the sheet always acts on the certificate tapped last.
                    if (type == ZhengShuDialog.CLICK_SHARE) {

                        dialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
                            Log.d("TAG", "==============================share my certificate");
                            // Glide loads the image asynchronously and the share request is sent
                            // from onResourceReady. The sheet dismissal and addExperienceInfo
                            // below run at once, before the load finishes, so they run even if the
                            // image never arrives.
                            Glide.with(this)
                                    .load(url).into(
                                    new SimpleTarget<Drawable>() {

                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            // The cast requires Glide to deliver a BitmapDrawable
                                            // for this url.
                                            BitmapDrawable b = (BitmapDrawable) resource;
                                            // compressByQuality lowers the encoding quality until
                                            // the bytes fit in 32 × 1024 = 32768 bytes; the same
                                            // result is used for both the image and the thumbnail.
                                            WXImageObject wxImageObject = new WXImageObject(ImageUtils.compressByQuality(b.getBitmap(), 32 * 1024L));
                                            WXMediaMessage m = new WXMediaMessage();
                                            m.mediaObject = wxImageObject;
                                            m.thumbData = ImageUtils.compressByQuality(b.getBitmap(), 32 * 1024L);
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = "img";
                                            req.message = m;
                                            // WXSceneSession sends the image to a chat. The next
                                            // button runs the same steps and differs only in using
                                            // WXSceneTimeline.
                                            req.scene = SendMessageToWX.Req.WXSceneSession;
                                            wxApi.sendReq(req);
                                        }
                                    });
                            dialog.dismiss();
                            AddJiFenBean addJiFenBean = new AddJiFenBean(2, 1, "");
                            zhengShuPresenter.addExperienceInfo(addJiFenBean);
                        });
                        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
                            Glide.with(this)
                                    .load(url).into(
                                    new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            BitmapDrawable b = (BitmapDrawable) resource;
                                            WXImageObject wxImageObject = new WXImageObject(ImageUtils.compressByQuality(b.getBitmap(), 32 * 1024L));
                                            WXMediaMessage m = new WXMediaMessage();
                                            m.mediaObject = wxImageObject;
                                            m.thumbData = ImageUtils.compressByQuality(b.getBitmap(), 32 * 1024L);
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = "img";
                                            req.message = m;
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                            wxApi.sendReq(req);
                                        }
                                    });

                            dialog.dismiss();
                            AddJiFenBean addJiFenBean = new AddJiFenBean(2, 1, "");
                            zhengShuPresenter.addExperienceInfo(addJiFenBean);
                        });
                        dialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
                            // The QQ path needs a local file, so Savephoto writes the bitmap to
                            // storage and the returned path goes in as imageLocalUrl. Unlike the
                            // WeChat buttons, the dismissal and addExperienceInfo happen inside
                            // onResourceReady, so they happen only after a successful load.
                            SimpleTarget<Drawable> target = Glide.with(this).load(url).into(
                                    new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            BitmapDrawable b = (BitmapDrawable) resource;

                                            Savephoto savephoto = new Savephoto();
                                            Bundle params = new Bundle();
                                            String s = savephoto.saveToSDCard(mContext, b.getBitmap());
                                            params.putString("imageLocalUrl", s);
                                            params.putString("appName", "少年志");
                                            //qq分享类型
                                            params.putInt("req_type", 5);
                                            // The handler for ll_qq_kj below repeats these steps
                                            // and differs only in this cflag value.
                                            params.putInt("cflag", 2);
                                            mTencent.shareToQQ(MyCertificateActivity.this, params, loginListener);
                                            dialog.dismiss();
                                            AddJiFenBean addJiFenBean = new AddJiFenBean(2, 1, "");
                                            zhengShuPresenter.addExperienceInfo(addJiFenBean);
                                        }
                                    });
                        });
                        dialog.findViewById(R.id.ll_qq_kj)
                                .setOnClickListener(v -> {
                                    SimpleTarget<Drawable> target = Glide.with(this).load(url).into(
                                            new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    BitmapDrawable b = (BitmapDrawable) resource;
                                                    Savephoto savephoto = new Savephoto();
                                                    Bundle params = new Bundle();
                                                    String s = savephoto.saveToSDCard(mContext, b.getBitmap());
                                                    params.putString("imageLocalUrl", s);
                                                    params.putString("appName", "少年志");
                                                    //qq分享类型
                                                    params.putInt("req_type", 5);
                                                    params.putInt("cflag", 1);
                                                    mTencent.shareToQQ(MyCertificateActivity.this, params, loginListener);
                                                    dialog.dismiss();
                                                    AddJiFenBean addJiFenBean = new AddJiFenBean(2, 1, "");
                                                    zhengShuPresenter.addExperienceInfo(addJiFenBean);
                                                }
                                            });
                                });
                        // Copies the certificate url text, not the image. Unlike the app share
                        // buttons, it does not call addExperienceInfo.
                        dialog.findViewById(R.id.ll_copey)
                                .setOnClickListener(v -> {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("clip", url);
                                    cm.setPrimaryClip(clipData);
                                    ToastUtils.toast(mContext, "复制成功");
                                    dialog.dismiss();
                                });

                        // After showing the sheet, its window is pinned to the bottom and
                        // stretched to full width, with no decor padding and a transparent
                        // background.
                        dialog.show();
                        closeLight();
                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        dialogWindow.setAttributes(lp);
                        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                        dialog.getWindow().setAttributes(lp);

                    } else {
                        // Any action other than share loads the image and saves it to the gallery,
                        // choosing the success or failure toast from the boolean that
                        // saveImageToGallery returns.
                        SimpleTarget<Drawable> target = Glide.with(this)
                                .load(url).into(
                                        new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                BitmapDrawable b = (BitmapDrawable) resource;
                                                if (Savephoto.saveImageToGallery(mContext, b.getBitmap())) {
                                                    ToastUtils.toast(mContext, "已下载到相册");
                                                }else{
                                                    ToastUtils.toast(mContext, "下载失败");
                                                }
                                            }
                                        });
                    }
                }, (v1) -> mSertificateDialog.dismiss()))
                .setOnDismissListener((dialog) -> {
                    openLight();
                });
        // closeLight runs when the certificate dialog shows and is paired with openLight in its
        // dismiss listeners; the share sheet gets no such listener here.
        mSertificateDialog.show();
        closeLight();
        mSertificateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openLight();
            }
        });
    }
}
