/*
 * Shows the current user's own posts in a paged pull-to-refresh list with keyword search, and
 * handles every tappable element inside a row. Page requests go out through listPresenter, and the
 * replies arrive in getCircleListSuccess or getCircleListFail, which clear or extend mList
 * depending on pageNum. Row clicks reach onItemClick with the row index. It first updates that
 * post inside mList for likes, follows, votes and deletion, then sends the matching request
 * through one of the two presenters. It also opens the image viewer, profile and detail screens,
 * or a share sheet. Apart from the two page-list callbacks, the contract callbacks are left empty.
 */
package com.pellanor.app.view.adapter.mine;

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
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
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
 * Acts as the list's load listener, the view for both presenter contracts and the adapter's click
 * listener, so the paging state, the presenters and the click handling all share the fields below.
 */
public class MyDongTaiListActivity extends BaseMvpActivity implements XRecyclerView.LoadingListener, MyQuanZiListContract.View, QuanZiContract.View, MineQuanZiAdapter.OnItemClickListener {

    /**
     * Pull-to-refresh list. Its adapter positions sit one ahead of mList indexes, which is why row
     * updates below notify outposition + 1.
     */
    private XRecyclerView xrv_wdtg;
    private MineQuanZiAdapter myQuanZiAdapter;
    private MyQuanZiListPresenter listPresenter;

    /**
     * One-based page index for the next or current request. A value of 1 tells
     * getCircleListSuccess to replace mList rather than append to it.
     */
    private int pageNum = 1;
    private int dqPosition = -1;

    private EditText et_event_search;

    /**
     * Backing data for every row. Click handlers change these records in place and hand the list
     * back to the adapter before notifying it.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    private QuanZiPresenter quanZiPresenter;
    /**
     * The WeChat API, the share dialog and the QQ instance are built again on each share tap. They
     * are kept in fields because the dialog's click listeners read them after onItemClick has
     * returned.
     */
    private IWXAPI wxApi;
    private Dialog dialog;
    private Tencent mTencent;

    /**
     * Wires the list, the adapter and the search box, then asks for page 1 with an empty keyword.
     * That means the first load is unfiltered even if the search box already holds text.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.myDT);
        xrv_wdtg = (XRecyclerView) findViewById(R.id.xrv_wdtg);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_wdtg.setLayoutManager(layoutManager);
        xrv_wdtg.setAdapter(myQuanZiAdapter);
        xrv_wdtg.setLoadingListener(this);
        // Sets the adapter's flag to true before the first data arrives. Its effect on rows is
        // decided inside the adapter.
        myQuanZiAdapter.setMeng(true);
        myQuanZiAdapter.notifyDataSetChanged();
        myQuanZiAdapter.setOnItemClickListener(this);
        et_event_search = (EditText) findViewById(R.id.et_event_search);

        // A search restarts paging at page 1 with the trimmed keyword. Later refreshes and
        // load-mores read the same box, so the filter stays in force until the text is changed.
        et_event_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_UNSPECIFIED triggers a search. Other editor actions fall through
                // with no request.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    //点击搜索的时候隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(MyDongTaiListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    pageNum = 1;
                    listPresenter.requestCircleList(new RequestPageNumBean(pageNum, 10, et_event_search.getText().toString().trim()));
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search has been sent.
                return false;
            }
        });
        // Every request asks for 10 records per page. Page n therefore covers records 10(n-1)+1 to
        // 10n, so page 3 is records 21–30.
        listPresenter.requestCircleList(new RequestPageNumBean(pageNum, 10, ""));
    }

    /**
     * Builds both presenters here and keeps them in fields. This activity calls them directly, and
     * the method itself hands back null.
     */
    @Override
    protected BasePresenter registePresenter() {
        listPresenter = new MyQuanZiListPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        return null;
    }

    /**
     * Resetting pageNum to 1 is what makes getCircleListSuccess clear mList, so the refreshed
     * first page replaces the old rows instead of being added after them.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        listPresenter.requestCircleList(new RequestPageNumBean(pageNum, 10, et_event_search.getText().toString().trim()));
    }

    @Override
    public void onLoadMore() {
        // pageNum goes up before the request is sent and is lowered if the request fails, so a
        // failed page is asked for again on the next load-more.
        pageNum++;
        listPresenter.requestCircleList(new RequestPageNumBean(pageNum, 10, et_event_search.getText().toString().trim()));
    }

    /**
     * The group-list callbacks and every other empty callback below come with the contract
     * interfaces. Their bodies are empty, so those results change nothing on this screen.
     */
    @Override
    public void getGroupListSuccess(QuanZiHomeListBean mListBean) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    /**
     * Called for both refresh and load-more replies. Both indicators are therefore stopped, since
     * either one may be showing.
     */
    @Override
    public void getCircleListSuccess(EventQuanZiListBean mListBean) {
        xrv_wdtg.refreshComplete();
        xrv_wdtg.loadMoreComplete();
        // A null bean only stops the indicators and leaves the rows as they were.
        if (mListBean != null) {
            List<EventQuanZiListBean.RecordsBean> records = mListBean.getRecords();
            // Page 1 replaces the rows and later pages append. For example, two full pages give 20
            // rows, and a successful pageNum of 3 with 10 records brings the list to 30.
            if (pageNum == 1)
                mList.clear();

            mList.addAll(records);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Undoes the increment from onLoadMore so the failed page is requested again. For example, a
     * failed load of page 3 leaves pageNum at 2, and the next load-more asks for 3 again. A failed
     * page 1 stays at 1.
     */
    @Override
    public void getCircleListFail(String msg) {
        xrv_wdtg.refreshComplete();
        xrv_wdtg.loadMoreComplete();
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void delCircleSuccess(Boolean bean) {

    }

    @Override
    public void delCircleFail(String stringCallback) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> recordsBeans) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean quanZiDetailBean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean bean) {

    }

    @Override
    public void publishingCirclesFail(String stringCallback) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean quanZiDetailBean) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean quanZiBean) {

    }

    @Override
    public void myJoinGroupFail(String code) {

    }

    @Override
    public void joinTuiGroupFail(String code) {

    }

    @Override
    public void getMyInfoSuccess(UserBean beans) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    /**
     * The outposition argument indexes mList, and view is the clicked child of that row, whose id
     * selects the branch. Local record changes are made straight away, before any server reply, so
     * the row updates without waiting.
     */
    @Override
    public void onItemClick(View view, int position, final int outposition) {
        // Splits the comma-separated image field on every click, whatever branch is taken. For
        // example, "a.jpg,b.jpg,c.jpg" gives three entries, which the image branches pass to the
        // viewer.
        List<String> splitList = Arrays.asList(mList.get(outposition).getImgUrl().split(","));
        ArrayList<String> imgList = new ArrayList<>();
        imgList.addAll(splitList);

        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        switch (view.getId()) {
            // Like toggle. The request is sent, then the like count and flag are flipped locally.
            // For example, a liked post with 5 likes becomes unliked with 4.
            case R.id.ll_dz:
                //点赞
                if (mList.get(outposition).isIslike()) {
                    //取消点赞
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    // Target type 1 with both targetId and growUpId set to the post id is how a
                    // post (as opposed to another kind of target) is addressed here.
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    listPresenter.outlikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() - 1);
                    mList.get(outposition).setIslike(false);
                } else {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    listPresenter.islikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() + 1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                // Notifies outposition + 1 because the list's header row sits at adapter position
                // 0, so mList index 0 is adapter position 1.
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;
            // The three image branches differ only in imgPosition, so the viewer opens on the
            // first, second or third image of the same full list.
            case R.id.iv_1:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 0);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", imgList);
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 1);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", imgList);
                startActivity(intent);
                break;
            case R.id.iv_3:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 2);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", imgList);
                startActivity(intent);
                break;
            // Opens a bottom share sheet. Each target builds the same link from the post and the
            // current user. The WeChat, QQ and QQ Zone targets also ask the server to add one to
            // the share count. Copy does not.
            case R.id.ll_fx: //分享
                wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");

                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

                // The listeners below read outposition and mList only when tapped. If mList
                // changes while the dialog is open, they use whatever record is at that index
                // then.
                dialog = new Dialog(mContext);
                View shareView = View.inflate(mContext, R.layout.dialog_share, null);
                dialog.setContentView(shareView);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The thumbnail for WeChat comes from the author's head image. The message
                        // is built and sent only inside onResourceReady, after Glide has delivered
                        // the image.
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                String url = null;
                                WXWebpageObject webpage = new WXWebpageObject();
                                // growType 2 links to the vote page and any other value links to
                                // the detail page. Both URLs carry growUpId, the author as
                                // focusUserId, and the current user as userId. The same rule is
                                // repeated for every share target and for copy.
                                if (mList.get(outposition).getGrowType() == 2) {
                                    url = "https://www.app-host.example/circle_vote?growUpId=" + mList.get(outposition).getId()
                                            + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    url = "https://www.app-host.example/circle_detail?growUpId=" + mList.get(outposition).getId()
                                            + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                webpage.webpageUrl = url;

                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();

                                // Assumes Glide delivered a BitmapDrawable. The bitmap is scaled
                                // to half size, so 200×200 becomes 100×100, before being
                                // compressed.
                                Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f, 0.5f);
                                Bitmap thumbBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // JPEG quality 1 trades image quality for a very small byte array.
                                // That array is decoded back into a Bitmap for setThumbImage.
                                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 1, stream);
                                byte[] thumbByteArray = stream.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(thumbByteArray, 0, thumbByteArray.length));

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                // WXSceneSession sends to a single chat. The moments branch below
                                // differs only in using WXSceneTimeline.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(req);
                            }
                        });

                        // The dialog is dismissed and the share count requested as soon as the
                        // option is tapped. This runs before the image load finishes and whether
                        // or not the share completes.
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                String url = null;
                                WXWebpageObject webpage = new WXWebpageObject();
                                if (mList.get(outposition).getGrowType() == 2) {
                                    url = "https://www.app-host.example/circle_vote?growUpId=" + mList.get(outposition).getId()
                                            + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    url = "https://www.app-host.example/circle_detail?growUpId=" + mList.get(outposition).getId()
                                            + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                webpage.webpageUrl = url;

                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();

                                Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f, 0.5f);
                                Bitmap thumbBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 1, stream);
                                byte[] thumbByteArray = stream.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(thumbByteArray, 0, thumbByteArray.length));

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
                dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 分享的主题类型
                        Bundle params = new Bundle();
                        // The default QQ share type sends a link card. It uses the title, the
                        // content as summary, the head image URL as cover and the built link as
                        // target.
                        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString("title", mList.get(outposition).getTitle());      // 标题
                        params.putString("summary", mList.get(outposition).getContent());  // 摘要
                        params.putString("imageUrl", mList.get(outposition).getHeadImg());// 封面图片
                        params.putString("appName", "示例应用");  // 应用名称
                        String url = null;
                        if (mList.get(outposition).getGrowType() == 2) {
                            url = "https://www.app-host.example/circle_vote?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        } else {
                            url = "https://www.app-host.example/circle_detail?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        }
                        params.putString("targetUrl", url);  // 内容地址
                        // Results of the QQ share go to loginListener, which is also used for the
                        // QQ Zone share below.
                        mTencent.shareToQQ(MyDongTaiListActivity.this, params, loginListener);

                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 分享的主题类型
                        Bundle params = new Bundle();
                        // The QQ Zone image-text share takes a list of image URLs rather than a
                        // single string. The list passed here has no entries.
                        params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                        params.putString("title", mList.get(outposition).getTitle());      // 标题
                        params.putString("summary", mList.get(outposition).getContent());  // 摘要
                        params.putString("appName", "示例应用");  // 应用名称
                        String url = null;
                        if (mList.get(outposition).getGrowType() == 2) {
                            url = "https://www.app-host.example/circle_vote?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        } else {
                            url = "https://www.app-host.example/circle_detail?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                        }
                        params.putString("targetUrl", url);  // 内容地址
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        params.putStringArrayList("imageUrl", imageUrls);
                        mTencent.shareToQzone(MyDongTaiListActivity.this, params, loginListener);

                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the same link as the other targets on the system clipboard and
                        // shows a toast. Copy does not touch the share count.
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = null;
                        if (mList.get(outposition).getGrowType() == 2) {
                            clip = ClipData.newPlainText("clip", "https://www.app-host.example/circle_vote?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            clip = ClipData.newPlainText("clip", "https://www.app-host.example/circle_detail?growUpId=" + mList.get(outposition).getId()
                                    + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.toast(mContext, "复制成功");

                        dialog.dismiss();
                    }
                });
                // The dialog is shown first and then restyled. It is anchored to the bottom, with
                // no decor padding, full screen width and a transparent background behind the
                // custom layout.
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
                dialogWindow.setAttributes(lp);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);
                break;
            // Follow toggle on the post's author. The local flag is flipped first, then
            // removeFocusUser or requestFocusUser is sent with the author's user id.
            case R.id.tv_gz:
                if (mList.get(outposition).isFocusUser()) {
                    mList.get(outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                } else {
                    mList.get(outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition + 1);

                break;
            // An isSingle value of 1 means a single-choice vote and any other value is treated as
            // multiple choice. In both cases, picking nothing shows a toast and returns without
            // sending anything.
            case R.id.tv_toupiao:
                if(mList.get(outposition).getIsSingle()==1){
                    //单选
                    int chooseIndex = myQuanZiAdapter.getChooseIndex();
                    if(chooseIndex==-1){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    // The chosen option's id is sent as a string. The local counts then move by
                    // one each: selectAll, partNum and that option's selectNum. For example, 7
                    // votes on the option become 8.
                    requestQuanZi.setOptionId(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getId()+"");
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    mList.get(outposition).setVote(true);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                    mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll() + 1);
                    mList.get(outposition).setPartNum(mList.get(outposition).getPartNum() + 1);
                    mList.get(outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getSelectNum() + 1);
                    myQuanZiAdapter.setmList(mList);
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                }else{
                    //多选
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    // The multi-choice branch reads the records back from the adapter and counts
                    // the options whose isVoteFF flag is set. Those are the options ticked in the
                    // row.
                    ArrayList<EventQuanZiListBean.RecordsBean> list = myQuanZiAdapter.getmList();
                    int selectNum = 0;
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = list.get(outposition).getGrowUpTypes();
                    for (int i = 0; i < growUpTypes.size(); i++) {
                        if(list.get(outposition).getGrowUpTypes().get(i).isVoteFF())
                            selectNum ++;
                    }
                    // Allowed counts run from 1 to maxSelect. For example, with maxSelect 2, three
                    // ticked options show a toast and nothing is sent.
                    if(selectNum==0){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }else if(selectNum>mList.get(outposition).getMaxSelect()){
                        ToastUtils.toast(mContext,"最多选择"+list.get(outposition).getMaxSelect()+"个选项");
                        return;
                    }else{
                        // Ticked option ids are joined with trailing commas and the last comma is
                        // dropped. For example, 11, 12 and 15 give "11,12,15". Each ticked option
                        // is marked voted and its count raised by one.
                        String optionIdAll="";
                        for (int i = 0; i < growUpTypes.size(); i++) {
                            if(list.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                                optionIdAll+=list.get(outposition).getGrowUpTypes().get(i).getId()+",";
                                list.get(outposition).getGrowUpTypes().get(i).setVote(true);
                                list.get(outposition).getGrowUpTypes().get(i).setSelectNum(list.get(outposition).getGrowUpTypes().get(i).getSelectNum()+1);
                            }
                        }
                        requestQuanZi.setOptionId(optionIdAll.length()>0?optionIdAll.substring(0,optionIdAll.length()-1):optionIdAll);
                        quanZiPresenter.voteGrowType(requestQuanZi);
                        list.get(outposition).setVote(true);
                        // selectAll grows by the number of options picked, so 3 picks add 3.
                        // partNum is not changed in this branch.
                        list.get(outposition).setSelectAll(list.get(outposition).getSelectAll()+selectNum);
                        myQuanZiAdapter.setmList(list);
                        myQuanZiAdapter.notifyItemChanged(outposition + 1);
                    }
                }


                break;
            // The delete request is sent, and the row is removed and the toast shown at once,
            // without waiting for delCircleSuccess. The full refresh is needed because every later
            // row shifts up by one index.
            case R.id.iv_delete:
                quanZiPresenter.delCircle(new RequestQuanZi("", "", mList.get(outposition).getId()));
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功");
                break;
            // The progress bar has its own empty case, so tapping it does nothing instead of
            // falling into default and opening the detail screen.
            case R.id.pb_qz_jdt:

                break;
            case R.id.civ_head:
                // Compares the current user's id with the post author's id. isDQUser tells the
                // profile screen whether the profile is the user's own, and the author's id is
                // passed either way.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(outposition).getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }
                break;
            // Any other tap in the row opens the detail screen for the post type, passing the post
            // id and the author id. Type 1 opens the post detail and type 2 the vote detail. Any
            // other growType opens nothing.
            default:
                int growType = mList.get(outposition).getGrowType();
                Bundle mBundle = new Bundle();
                mBundle.putInt("gId", mList.get(outposition).getId());
                mBundle.putInt("focusUserId", mList.get(outposition).getUserId());
                if (growType == 1) {
                    //动态
                    readyGo(QuanZiDongTaiDetailActivity.class, mBundle);
                } else if (growType == 2) {
                    //投票
                    readyGo(QuanZiTouPiaoDetailActivity.class, mBundle);
                }

                //                                      (1-动态,2-投票)
                break;
        }
    }

    /**
     * False for the event-bus hook, so onEventComming is expected to get no events for this
     * screen.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Layout inflated for this screen. It holds xrv_wdtg and et_event_search, which
     * initViewsAndEvents looks up by id.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_dong_tai_list;
    }

    /**
     * This and the following hooks turn off the base activity's translucency and transition
     * options and supply no loading view. The screen uses the base defaults only where these
     * return values allow.
     */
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

    /**
     * Network changes are ignored here, so losing or regaining connection does not reload the
     * list. Only the page-list callbacks stop the indicators.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
