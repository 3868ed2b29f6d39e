/*
 * Shows a paged list of growth records, filtered by a record type chosen from five tabs, and opens
 * a detail page or a certificate dialog when a row is tapped. pageNum, targetType and mList are
 * shared state: the tab listener, pull-to-refresh and load-more set the page and type and ask the
 * presenter for 10 records, and the success and fail callbacks stop the loading indicators and
 * either replace or extend mList. registePresenter must have run before initViewsAndEvents,
 * because the presenter field is used there. Certificate rows open a dialog whose share option
 * reuses one bottom-sheet dialog for WeChat, QQ and clipboard sharing, and whose other option
 * saves the image to the gallery.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ChengZhangBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.presenter.request.contract.school.ChengZhangContract;
import com.pellanor.app.presenter.request.presenter.mine.ChengZhangPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.mine.MineCengZhangJiLuAdapter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.dialog.ZhengShuDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ChengZhangJiLuListActivity extends BaseMvpActivity implements ChengZhangContract.View, XRecyclerView.LoadingListener, OnItemClickListener {

    private XRecyclerView xrv_czjl;
    private MineCengZhangJiLuAdapter adapter;
    /**
     * Starts at 1 and is reset to 1 on a tab change or refresh; page 1 is the signal for the
     * success callback to replace the list instead of appending.
     */
    private int pageNum = 1;
    /**
     * 0 requests every type; other values use the record codes listed in onItemClick (1, 2, 4, 5).
     */
    private int targetType;
    /**
     * Backs the adapter, so an adapter position from onItemClick indexes directly into this list.
     */
    List<ChengZhangListBean.RecordsBean> mList = new ArrayList<>();
    private ZhengShuDialog zhengShuDialog;
    private Dialog dialog;
    private Tencent mTencent;
    private IWXAPI wxApi;

    /**
     * Index of the tab to open on, read from the extras; Bundle.getInt gives 0 when the key is
     * absent, which selects the first tab.
     */
    private int cIndex;
    private ChengZhangPresenter chengZhangPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.czjl);
        TabLayout tab_page = (TabLayout) findViewById(R.id.tab_page);
        tab_page.addTab(tab_page.newTab().setText("全部"));
        tab_page.addTab(tab_page.newTab().setText("活动"));
        tab_page.addTab(tab_page.newTab().setText("赛事"));
        tab_page.addTab(tab_page.newTab().setText("课堂"));
        tab_page.addTab(tab_page.newTab().setText("证书"));
        // The listener is added only after all five tabs exist, so the automatic selection of the
        // first added tab does not trigger a request.
        tab_page.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to record type: 0→0 (all), 1→5 (活动), 2→1 (赛事), 3→2 (课程), 4→4
                // (证书); the labels match the type codes in onItemClick.
                int position = tab.getPosition();
                if (position == 0) {
                    targetType = 0;
                }
                if (position == 1) {
                    targetType = 5;
                }
                if (position == 2) {
                    targetType = 1;
                }
                if (position == 3) {
                    targetType = 2;
                }
                if (position == 4) {
                    targetType = 4;
                }
                pageNum = 1;
                // Every list request passes the same arguments apart from pageNum and targetType,
                // so switching tabs restarts at page 1 for the new type.
                chengZhangPresenter.getGrowthRecordList(new ChengZhangBean(pageNum, 10, 0, targetType));
                // Scrolls back to the top so the first records of the newly chosen type are
                // visible.
                xrv_czjl.smoothScrollToPosition(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        xrv_czjl = (XRecyclerView) findViewById(R.id.xrv_czjl);
        adapter = new MineCengZhangJiLuAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_czjl.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        xrv_czjl.setLayoutManager(manager);
        xrv_czjl.setLoadingListener(this);

        // Repeats the tab-position mapping from the listener; the two must be changed together. A
        // cIndex outside 0 to 4 leaves targetType at 0, and getTabAt then returns null, so
        // select() throws.
        if (cIndex == 0) {
            targetType = 0;
        }
        if (cIndex == 1) {
            targetType = 5;
        }
        if (cIndex == 2) {
            targetType = 1;
        }
        if (cIndex == 3) {
            targetType = 2;
        }
        if (cIndex == 4) {
            targetType = 4;
        }
        // When cIndex is not 0, this selection also fires onTabSelected, which sends its own
        // page-1 request in addition to the one on the next line.
        tab_page.getTabAt(cIndex).select();
        chengZhangPresenter.getGrowthRecordList(new ChengZhangBean(pageNum, 10, 0, targetType));
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        // One share dialog is built here and reused for every certificate share; its option
        // listeners are set again each time sharing starts, so they refer to the most recently
        // tapped row.
        dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_share, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in a field for direct calls, and null is returned, so the base
        // class is given no presenter.
        chengZhangPresenter = new ChengZhangPresenter(mContext, this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read by initViewsAndEvents, so the extras must be delivered before the views are set up.
        cIndex = extras.getInt("cIndex");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ceng_zhang_ji_lu_list;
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
    public void getGrowthDateListSuccess(ChangZhangBaoGaoBean bean) {

    }

    @Override
    public void getGrowthDateListFail(String message) {

    }

    @Override
    public void getGrowthRecordListSuccess(ChengZhangListBean bean) {
        // Both indicators are stopped because this callback serves refresh, load-more and tab
        // requests alike.
        xrv_czjl.refreshComplete();
        xrv_czjl.loadMoreComplete();
        if (bean != null) {
            List<ChengZhangListBean.RecordsBean> list = bean.getRecords();
            // Page 1 replaces the list and later pages append. For example, a tab switch sets
            // pageNum to 1 and clears the previous type's rows. A null bean stops the indicators
            // but leaves both the list and pageNum unchanged.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(list);
            adapter.setmList(mList);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void getGrowthRecordListFail(String message) {
        // The loading indicators are stopped and the page is stepped back. The list keeps what it
        // showed before.
        xrv_czjl.refreshComplete();
        xrv_czjl.loadMoreComplete();
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page of the current type, and the success callback
        // then clears the old rows.
        pageNum = 1;
        chengZhangPresenter.getGrowthRecordList(new ChengZhangBean(pageNum, 10, 0, targetType));
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is reverted on failure, so the next
        // load-more asks for the same page again.
        pageNum++;
        // For example, with pages 1 and 2 loaded this asks for page 3; if it fails, pageNum
        // returns to 2.
        chengZhangPresenter.getGrowthRecordList(new ChengZhangBean(pageNum, 10, 0, targetType));
    }

    @Override
    public void onItemClick(View view, int position) {
        /**
         * 1 赛事
         * 2 课程报名
         * 3  商城兑换
         * 4 证书
         * 5 活动
         */
        ChengZhangListBean.RecordsBean recordsBean = mList.get(position);
        // A type-1 record whose activityType is 0 is treated as deleted and only shows a toast;
        // otherwise its targetId opens the event detail page.
        if (recordsBean.getTargetType() == 1) {
            if (mList.get(position).getActivityType() == 0) {
                ToastUtils.toast(mContext, "当前活动已经被删除");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mList.get(position).getTargetId());
            readyGo(EventDetailActivity.class, bundle);
        }
        else if (recordsBean.getTargetType() == 2) {
            /**
             *   2 课程报名
             */
            int id = recordsBean.getTargetId();
            // The course id is passed as a plain Intent extra under "key_school_course_id", unlike
            // the readyGo calls used for the other types.
            Intent intent = new Intent(this, ClassDetailActivity2.class);
            intent.putExtra("key_school_course_id", id);
            startActivity(intent);
        }
        else if (recordsBean.getTargetType() == 3) {
            /**
             *  3  商城兑换
             */
        }
        else if (recordsBean.getTargetType() == 4) {
            // Shows the certificate string, which Glide loads as an image and the copy option
            // places on the clipboard. The callback id chooses the path: CLICK_SHARE opens the
            // share sheet, and any other id saves the image to the gallery.
            zhengShuDialog = new ZhengShuDialog(mContext, mList.get(position).getCertificate(), new ZhengShuDialog.OnBottomClickListeners() {
                @Override
                public void onClick(int id) {
                    if (id == ZhengShuDialog.CLICK_SHARE) {


                        // Each option listener captures position, so it shares the certificate of
                        // the row that opened this dialog.
                        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                /**
                                 * 微信
                                 */

                                Glide
                                        .with(mContext)
                                        .load(mList
                                                .get(position)
                                                .getCertificate())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource,
                                                                        Transition<? super Drawable> transition) {
                                                // The loaded drawable is cast to BitmapDrawable to
                                                // get the Bitmap that WXImageObject wraps.
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                                //初始化 WXImageObject 和 WXMediaMessage 对象
                                                WXImageObject imgObj = new WXImageObject(bitmapDrawable.getBitmap());
                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imgObj;
                                                //构造一个Req
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = "img"; //transaction字段用于唯一标识一个请求（必填）
                                                req.message = msg;
                                                // WXSceneSession sends the image to a WeChat chat,
                                                // while the Moments option below uses
                                                // WXSceneTimeline; the two handlers differ only in
                                                // this scene.
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                wxApi.sendReq(req);


                                            }
                                        });

                                // The dialog closes and addExperienceInfo is sent as soon as the
                                // option is tapped, without waiting for Glide to load the image or
                                // for the share to finish.
                                dialog.dismiss();

                                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));

                            }
                        });
                        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Glide
                                        .with(mContext)
                                        .load(mList
                                                .get(position)
                                                .getCertificate())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource,
                                                                        Transition<? super Drawable> transition) {
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                                //初始化 WXImageObject 和 WXMediaMessage 对象
                                                WXImageObject imgObj = new WXImageObject(bitmapDrawable.getBitmap());
                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imgObj;
                                                //构造一个Req
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = "img"; //transaction字段用于唯一标识一个请求（必填）
                                                req.message = msg;
                                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                wxApi.sendReq(req);
                                            }
                                        });

                                dialog.dismiss();
                                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));

                            }
                        });

                        // The QQ share needs a file, so the bitmap is first written to storage by
                        // Savephoto and its returned path goes in "imageLocalUrl". The two QQ
                        // options differ only in the cflag value.
                        dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Glide
                                        .with(mContext)
                                        .load(mList
                                                .get(position)
                                                .getCertificate())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource,
                                                                        Transition<? super Drawable> transition) {
                                                Savephoto savephoto = new Savephoto();

                                                Bundle params = new Bundle();
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                                params.putString("imageLocalUrl", savephoto.saveToSDCard(mContext, bitmapDrawable.getBitmap()));
                                                params.putString("appName", "少年志");
                                                params.putInt("req_type", 5);
                                                params.putInt("cflag", 2);
                                                mTencent.shareToQQ(ChengZhangJiLuListActivity.this, params, loginListener);
                                                // Unlike the WeChat options, the dismiss and the
                                                // addExperienceInfo call here run only after Glide
                                                // delivers the image.
                                                dialog.dismiss();
                                                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));


                                            }
                                        });

                            }
                        });
                        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Glide
                                        .with(mContext)
                                        .load(mList
                                                .get(position)
                                                .getCertificate())
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource,
                                                                        Transition<? super Drawable> transition) {
                                                Savephoto savephoto = new Savephoto();
                                                Bundle params = new Bundle();
                                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;

                                                params.putString("imageLocalUrl", savephoto.saveToSDCard(mContext, bitmapDrawable.getBitmap()));
                                                params.putString("appName", "少年志");
                                                params.putInt("req_type", 5);
                                                params.putInt("cflag", 1);
                                                mTencent.shareToQQ(ChengZhangJiLuListActivity.this, params, loginListener);
                                                dialog.dismiss();
                                                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));

                                            }
                                        });

                            }
                        });
                        // Copies the certificate string itself to the clipboard; this option makes
                        // no addExperienceInfo call.
                        dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setPrimaryClip(ClipData.newPlainText("clip", mList
                                        .get(position)
                                        .getCertificate()));
                                ToastUtils.toast(mContext, "复制成功");

                                dialog.dismiss();
                            }
                        });
                        // The window is changed after show(): it sits at the bottom edge, spans
                        // the full width with no decor padding, and has a transparent background
                        // behind the layout.
                        dialog.show();
                        Window win = dialog.getWindow();
                        win.setGravity(Gravity.BOTTOM);
                        win.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams lp = win.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;     //设置宽度
                        win.setAttributes(lp);
                        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                        dialog.getWindow().setAttributes(lp);
                    }
                    else {

                        // This path runs for any dialog id other than CLICK_SHARE. It saves the
                        // loaded bitmap to the gallery and shows a toast according to the boolean
                        // result.
                        Glide
                                .with(mContext)
                                .load(mList
                                        .get(position)
                                        .getCertificate())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource,
                                                                Transition<? super Drawable> transition) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                        boolean saveImageToGallery = Savephoto.saveImageToGallery(mContext, bitmapDrawable.getBitmap());
                                        if (saveImageToGallery) {
                                            ToastUtils.toast(mContext, "已下载到相册");
                                        }
                                        else {
                                            ToastUtils.toast(mContext, "下载失败");
                                        }
                                    }
                                });

                    }

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second listener only closes the certificate dialog.
                    zhengShuDialog.dismiss();
                }
            });
            zhengShuDialog.show();

            /**
             * 证书
             */
        }
        else if (recordsBean.getTargetType() == 5) {
            // Type 5 follows the same deleted check as type 1, but opens the activity detail page
            // instead of the event detail page.
            if (mList.get(position).getActivityType() == 0) {
                ToastUtils.toast(mContext, "当前活动已经被删除");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mList.get(position).getTargetId());
            readyGo(ActivityDetailActivity.class, bundle);

            /**
             * 活动
             */
        }
    }
}
