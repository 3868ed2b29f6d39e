/*
 * Shows a paged, pull-to-refresh list of posts for one group, whose id comes from the fragment
 * arguments, and handles every tap on a row. Rows are loaded through
 * MyQuanZiListPresenter.groupInfoDynamic, and the results arrive back in getCircleListSuccess or
 * getCircleListFail, which fill or roll back the shared mList and pageNum. onItemClick updates
 * mList locally for likes, follows, votes, deletions and comments, sends the matching request
 * through one of the two presenters, and refreshes the adapter without waiting for any reply.
 * Sharing opens a bottom dialog that builds a post link for WeChat, QQ, Qzone or the clipboard.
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
 * Implements the callbacks of both presenter contracts, but only the list-loading results are
 * acted on; most other callbacks have empty bodies.
 */
public class QuanZiDetailSSFragment extends BaseMvpFragment implements MyQuanZiListContract.View, XRecyclerView.LoadingListener, MineQuanZiAdapter.OnItemClickListener, QuanZiContract.View {


    /**
     * Handles loading posts, likes and comments; created in registrPresenter and first used at the
     * end of initViewsAndEvents.
     */
    private MyQuanZiListPresenter presenter;
    private XRecyclerView xrv_fragment_quanzi_detail_ss;
    /**
     * Page requested most recently, starting at 1; onRefresh resets it and onLoadMore raises it.
     */
    private int pageNum = 1;
    /**
     * Backing data for the adapter; row taps index into it by outposition, and local edits here
     * are what the user sees until the next reload.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    private MineQuanZiAdapter myQuanZiAdapter;
    private int groupId;
    private EditText et_cont;
    /**
     * Index in mList of the post being commented on, or -1 when none; the send action only posts a
     * comment while it is not -1.
     */
    private int commentPosition = -1;
    /**
     * Handles follow, delete, vote and share-count requests; it is a separate presenter from the
     * list presenter above.
     */
    private QuanZiPresenter quanZiPresenter;
    /**
     * Latest share dialog; replaced each time the share button is tapped.
     */
    private Dialog dialog;
    private Tencent mTencent;
    private IWXAPI wxApi;

    /**
     * Resets comment state whenever the soft keyboard closes, so a later send cannot attach text
     * to a stale post.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Clearing the index first stops the editor action listener from posting if IME send
            // fires after the keyboard is gone.
            commentPosition=-1;
            et_cont.setText(null);
            et_cont.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Wires the list, the comment box and the keyboard listener, then requests page 1; presenter
     * must already exist because it is used at the end of this method and inside the editor
     * listener.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The list and the comment box are found through the host activity, so both views must be
        // in the activity's view tree when this runs.
        xrv_fragment_quanzi_detail_ss = getActivity().findViewById(R.id.xrv_fragment_quanzi_detail_ss);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_fragment_quanzi_detail_ss.setLayoutManager(manager);
        xrv_fragment_quanzi_detail_ss.setAdapter(myQuanZiAdapter);
        xrv_fragment_quanzi_detail_ss.setLoadingListener(this);
        myQuanZiAdapter.setOnItemClickListener(this);
        // Throws if the fragment was created without arguments; a missing "groupId" key yields 0.
        groupId = getArguments().getInt("groupId");
        et_cont = getActivity().findViewById(R.id.et_cont_ss);

        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
        et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME send action posts a comment, and only if a target post is set; any
                // other action falls through to return false.
                if(actionId== EditorInfo.IME_ACTION_SEND && commentPosition != -1){
                    // The comment request is fired and the local list is updated at once, without
                    // waiting for the server reply.
                    presenter.commentGrowUp(new RequestQuanZi("",et_cont.getText().toString().trim(),mList.get(commentPosition).getId()));

                    // A local comment entry carrying only the content and the current user's
                    // nickname, so the row can show the new comment right away.
                    EventQuanZiListBean.RecordsBean.CommentInfoListBean bean = new EventQuanZiListBean.RecordsBean.CommentInfoListBean();
                    bean.setContent(et_cont.getText().toString().trim());
                    bean.setUserName(UserController.getCurrentUserInfo().getNickname());
                    mList.get(commentPosition).getCommentInfoList().add(bean);
                    // Keeps the shown comment count in step with the appended entry, for example 4
                    // becomes 5.
                    mList.get(commentPosition).setCommentNum(mList.get(commentPosition).getCommentNum()+1);
                    myQuanZiAdapter.notifyDataSetChanged();
                    et_cont.setText(null);
                    ToastUtils.toast(mContext,"评论成功");
                    commentPosition=-1;
                    // Hides the keyboard using the window token of the current focused view, which
                    // must be non-null here.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Returning false leaves the event unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });

        // First page load for this group; later loads repeat these arguments with only the page
        // number changed.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 2, pageNum, 10,0));
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_quanzi_detail_ss;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Creates both presenters and keeps them in fields; nothing is returned to the base class.
     */
    @Override
    protected BasePresenter registrPresenter() {
        presenter = new MyQuanZiListPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        return null;
    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bdBean) {

    }

    @Override
    public void myJoinGroupFail(String message) {

    }

    /**
     * Stops both the refresh and load-more spinners, because either gesture may have triggered
     * this response.
     */
    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {
        xrv_fragment_quanzi_detail_ss.refreshComplete();
        xrv_fragment_quanzi_detail_ss.loadMoreComplete();
        // A null response leaves mList unchanged, and pageNum keeps any value onLoadMore already
        // raised.
        if (bean != null) {
            List<EventQuanZiListBean.RecordsBean> records = bean.getRecords();
            // Page 1 replaces the list, as after a refresh; later pages append to it. Example:
            // page 1 gives 10 rows, then page 2 with 10 more gives 20.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(records);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops both spinners and undoes the page increase from onLoadMore; for example, pageNum 3
     * falls back to 2, while page 1 stays at 1.
     */
    @Override
    public void getCircleListFail(String message) {
        xrv_fragment_quanzi_detail_ss.refreshComplete();
        xrv_fragment_quanzi_detail_ss.loadMoreComplete();
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String message) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean b) {

    }

    /**
     * Only this failure is shown to the user; the other empty callbacks drop their results.
     */
    @Override
    public void joinTuiGroupFail(String message) {
        ToastUtils.toast(mContext,message);
    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String message) {

    }

    /**
     * Pull-to-refresh restarts at page 1, so getCircleListSuccess clears mList before adding the
     * new rows.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 2, pageNum, 10,0));
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the response arrives and is rolled back by
        // getCircleListFail.
        pageNum = pageNum + 1;
        // Same request as the first load, with only the page number raised.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 2, pageNum, 10,0));
    }

    /**
     * Dispatches on the id of the tapped child view; outposition is the index in mList, while
     * adapter notifications use outposition + 1.
     */
    @Override
    public void onItemClick(View view, int clickType,final int outposition) {
        // Splits the comma-separated image URLs before the switch, because the three image cases
        // need the list; for example, "a,b,c" gives three entries.
        final List<String> strings = Arrays.asList(mList.get(outposition).getImgUrl().split(","));
        ArrayList<String> imgList = new ArrayList<>();
        imgList.addAll(strings);
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
            // The intent is built up front but only started by the three image cases.
            switch (view.getId()){
                // Avatar tap opens the profile screen in both branches; only the isDQUser flag
                // differs, true when the poster is the signed-in user.
                case R.id.civ_head:
                    if(UserController.getCurrentUserInfo().getUserId()==mList.get(outposition).getUserId()){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isDQUser",true);
                        bundle.putInt("UserId",mList.get(outposition).getUserId());
                        readyGo(MyDetailActivity2.class,bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isDQUser",false);
                        bundle.putInt("UserId",mList.get(outposition).getUserId());
                        readyGo(MyDetailActivity2.class,bundle);
                    }
                    break;
                // Flips the follow flag locally and sends either unfollow or follow, based on the
                // flag before the flip.
                case R.id.tv_gz:
                    if(mList.get(outposition).isFocusUser()){
                        mList.get(outposition).setFocusUser(false);
                        quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                    }else {
                        mList.get(outposition).setFocusUser(true);
                        quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                    }

                    myQuanZiAdapter.setmList(mList);
                    // The changed row sits one position after its mList index in the adapter,
                    // matching the header row that XRecyclerView places before the data.
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                    break;
                case R.id.pb_qz_jdt:
                    break;
                // Sends the delete request, then removes the row locally and shows a toast at
                // once; the server result is not awaited.
                case R.id.iv_delete:
                    // The post id is read before remove(), because after removal the same index
                    // points to the next post.
                    quanZiPresenter.delCircle(new RequestQuanZi("","",mList.get(outposition).getId()));
                    mList.remove(outposition);
                    myQuanZiAdapter.setmList(mList);
                    myQuanZiAdapter.notifyDataSetChanged();
                    ToastUtils.toast(mContext,"删除成功");
                    break;
                // Builds a new share dialog. The WeChat and QQ clients are created again on every
                // tap, and every handler reads the post again by outposition when it runs.
                case R.id.ll_fx:
                    wxApi = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID",false);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
                    // Each handler below dismisses this dialog itself; the cancel view only
                    // dismisses it.
                    dialog = new Dialog(mContext);
                    View dialogView = View.inflate(mContext, R.layout.dialog_share, null);
                    dialog.setContentView(dialogView);
                    dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Loads the post's head image first, because the WeChat message needs
                            // a thumbnail; the send happens only when the image is ready.
                            Glide.with(mContext)
                                    .load(mList.get(outposition).getHeadImg())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            WXWebpageObject webpage = new WXWebpageObject();
                                            // growType 2 shares the vote page. Any other type
                                            // shares the detail page. The same rule is repeated
                                            // for every share target and for copy.
                                            if(mList.get(outposition).getGrowType()==2){
                                                webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                            }else {
                                                webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                            }
                                            WXMediaMessage msg = new WXMediaMessage(webpage);
                                            msg.title = mList.get(outposition).getTitle();
                                            msg.description = mList.get(outposition).getContent();


                                            // Assumes Glide delivers a BitmapDrawable here;
                                            // another drawable type would fail this cast.
                                            Bitmap bmp = ((BitmapDrawable)resource).getBitmap();
                                            Matrix matrix = new Matrix();
                                            // Halves both sides, so for example a 400×300 image
                                            // becomes 200×150 before compression.
                                            matrix.setScale(0.5f, 0.5f);
                                            Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // JPEG quality 1 on the 0–100 scale keeps the
                                            // thumbnail bytes as small as possible; the bytes are
                                            // then decoded back into a Bitmap for setThumbImage.
                                            resizeBmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                            byte[] resultByteArray = baos.toByteArray();

                                            msg.setThumbImage(BitmapFactory.decodeByteArray(resultByteArray, 0, resultByteArray.length));
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = "webpage";
                                            req.message = msg;
                                            // WXSceneSession sends to a WeChat chat; the Moments
                                            // handler below is the same except for the scene.
                                            req.scene = SendMessageToWX.Req.WXSceneSession;
                                            wxApi.sendReq(req);
                                        }
                                    });

                            // These run right after the image load is started, so the dialog
                            // closes and the share count is requested before the message is
                            // actually sent.
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Same flow as the WeChat chat handler, but it posts to WeChat Moments.
                    dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Glide.with(mContext)
                                    .load(mList.get(outposition).getHeadImg())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            WXWebpageObject webpage = new WXWebpageObject();
                                            if(mList.get(outposition).getGrowType()==2){
                                                webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                            }else {
                                                webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId();
                                            }
                                            WXMediaMessage msg = new WXMediaMessage(webpage);
                                            msg.title = mList.get(outposition).getTitle();
                                            msg.description = mList.get(outposition).getContent();


                                            Bitmap bmp = ((BitmapDrawable)resource).getBitmap();
                                            Matrix matrix = new Matrix();
                                            matrix.setScale(0.5f, 0.5f);
                                            Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            resizeBmp.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                            byte[] resultByteArray = baos.toByteArray();

                                            msg.setThumbImage(BitmapFactory.decodeByteArray(resultByteArray, 0, resultByteArray.length));
                                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                                            req.transaction = "webpage";
                                            req.message = msg;
                                            // WXSceneTimeline is the only difference from the chat
                                            // handler.
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                            wxApi.sendReq(req);
                                        }
                                    });

                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // QQ sharing passes the image by URL instead of loading it, so the share
                    // starts at once within this click.
                    dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle params = new Bundle();
                            params.putInt( QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT );
                            params.putString( QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                            params.putString( QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                            // The head image URL is handed to QQ as is.
                            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mList.get(outposition).getHeadImg());
                            params.putString( QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                            if(mList.get(outposition).getGrowType()==2){
                                params.putString( QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                params.putString( QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }

                            // The share result is reported to loginListener; the dialog is closed
                            // and the share count is requested regardless of that result.
                            mTencent.shareToQQ(getActivity(), params,loginListener);
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Qzone uses the same title, summary and link as QQ.
                    dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Bundle params = new Bundle();
                            params.putInt( QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT );
                            params.putString( QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                            params.putString( QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                            params.putString( QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                            if(mList.get(outposition).getGrowType()==2){
                                params.putString( QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                params.putString( QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }
                            // Under the same key as the QQ image URL, Qzone is given an empty
                            // list, so no image goes with this share.
                            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<String>());
                            mTencent.shareToQzone(getActivity(), params,loginListener);
                            dialog.dismiss();
                            quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                        }
                    });
                    // Copies the same link that the share targets use; unlike them, it does not
                    // request a share-count increase.
                    dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                            ClipData clip;
                            if(mList.get(outposition).getGrowType()==2){
                                clip =ClipData.newPlainText("clip", "https://www.circle-share.example/circle_vote?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }else {
                                clip = ClipData.newPlainText("clip",  "https://www.circle-share.example/circle_detail?growUpId="+mList.get(outposition).getId()+"&focusUserId="+mList.get(outposition).getUserId()+"&userId="+UserController.getCurrentUserInfo().getUserId());
                            }
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.toast(mContext,"复制成功");
                            dialog.dismiss();
                        }
                    });
                    // The window is changed after show(): it sits at the bottom with no padding,
                    // spans the full width and has a transparent background.
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(lp);
                    window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    dialog.getWindow().setAttributes(layoutParams);
                    break;
                // The three image views open the photo viewer at index 2, 1 or 0 of imgList; with
                // "a,b,c", iv_3 starts on "c".
                case R.id.iv_3:
                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", false);
                    intent.putExtra("imgPosition", 2);
                    intent.putExtra("dataId", -1);
                    intent.putStringArrayListExtra("imgList",imgList);
                    startActivity(intent);
                    break;
                case R.id.iv_2:
                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", false);
                    intent.putExtra("imgPosition", 1);
                    intent.putExtra("dataId", -1);
                    intent.putStringArrayListExtra("imgList",imgList);
                    startActivity(intent);
                    break;
                // First image; it sets the same extras as the other two cases except imgPosition
                // 0.
                case R.id.iv_1:

                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", false);
                    intent.putExtra("imgPosition", 0);
                    intent.putExtra("dataId", -1);
                    intent.putStringArrayListExtra("imgList",imgList);
                    startActivity(intent);
                    break;
                // Voting takes one of two paths, depending on whether the post allows only one
                // option.
                case R.id.tv_toupiao:

                    // Single-choice posts read the choice from the adapter, where -1 means nothing
                    // is chosen.
                    if(mList.get(outposition).getIsSingle()==1){

                        int chooseIndex = myQuanZiAdapter.getChooseIndex();
                        if(chooseIndex==-1){
                            ToastUtils.toast(mContext,"最少选择一个选项");
                            return;
                        }
                        RequestQuanZi requestQuanZi1 = new RequestQuanZi();
                        requestQuanZi1.setGrowId(mList.get(outposition).getId());
                        // The chosen option's id is sent as a one-item string, unlike the comma
                        // list built for multi-choice.
                        requestQuanZi1.setOptionId(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getId()+"");
                        quanZiPresenter.voteGrowType(requestQuanZi1);
                        mList.get(outposition).setVote(true);
                        mList.get(outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                        // Local counters move with the vote: selectAll, partNum and the chosen
                        // option's selectNum each rise by 1.
                        mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll()+1);
                        mList.get(outposition).setPartNum(mList.get(outposition).getPartNum()+1);
                        mList.get(outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getSelectNum()+1);
                        myQuanZiAdapter.setmList(mList);
                        myQuanZiAdapter.notifyItemChanged(outposition + 1);
                        return;
                    }

                    // Multi-choice path: options marked with isVoteFF are counted first, then
                    // checked against 1 and maxSelect before any request is made.
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    // The options are read from the adapter's list, while the maxSelect limit
                    // below is read from mList.
                    ArrayList<EventQuanZiListBean.RecordsBean> list = myQuanZiAdapter.getmList();
                    String optionId = "";

                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = list.get(outposition).getGrowUpTypes();
                    int voteNum=0;
                    for (int i = 0; i <growUpTypes.size() ; i++) {
                        if(list.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                            voteNum++;
                        }
                    }

                    if(voteNum==0){
                        ToastUtils.toast(mContext,"最少选择一个选项");
                        return;
                    }

                    // For example, with maxSelect 2 and three marked options, a toast is shown and
                    // nothing is sent.
                    if(voteNum>mList.get(outposition).getMaxSelect()){
                        ToastUtils.toast(mContext,"最多选择"+list.get(outposition).getMaxSelect()+"个选项");
                        return;
                    }

                    // Builds the id list and updates counts in one pass; ids 5 and 9 give "5,9,",
                    // which is trimmed to "5,9" below.
                    for (int i = 0; i <growUpTypes.size() ; i++) {
                        if(list.get(outposition).getGrowUpTypes().get(i).isVoteFF()){
                            optionId+=list.get(outposition).getGrowUpTypes().get(i).getId()+",";
                            list.get(outposition).getGrowUpTypes().get(i).setVote(true);
                            list.get(outposition).getGrowUpTypes().get(i).setSelectNum(list.get(outposition).getGrowUpTypes().get(i).getSelectNum()+1);
                        }
                    }

                    // Drops the trailing comma; the empty case cannot happen here because voteNum
                    // is at least 1.
                    requestQuanZi.setOptionId(optionId.length()>0?optionId.substring(0,optionId.length()-1):optionId);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    list.get(outposition).setVote(true);
                    // selectAll rises by the number of options chosen; partNum is not changed on
                    // this path.
                    list.get(outposition).setSelectAll(list.get(outposition).getSelectAll()+voteNum);
                    myQuanZiAdapter.setmList(list);
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);


                    break;
                // Toggles the like: sends unlike or like based on the current flag, and moves
                // likeNum by 1 locally in the same direction.
                case R.id.ll_dz:
                    if(mList.get(outposition).isIslike()){
                        //已点赞去除点赞
                        RequestQuanZi request = new RequestQuanZi();
                        // Both the target id and the post id carry the same post id.
                        request.setTargetType(1);
                        request.setTargetId(mList.get(outposition).getId());
                        request.setGrowUpId(mList.get(outposition).getId());
                        presenter.outlikeGrowUp(request);
                        mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() - 1);
                        mList.get(outposition).setIslike(false);

                    }else {
                        //未点赞 点赞
                        RequestQuanZi request = new RequestQuanZi();
                        request.setTargetType(1);
                        request.setTargetId(mList.get(outposition).getId());
                        request.setGrowUpId(mList.get(outposition).getId());
                        presenter.islikeGrowUp(request);
                        mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() + 1);
                        mList.get(outposition).setIslike(true);
                    }
                    myQuanZiAdapter.setmList(mList);
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                    break;
                // Any other tap opens a detail screen by growType: 1 for the dynamic detail and 2
                // for the vote detail; other types do nothing.
                default:
                    int growType = mList.get(outposition).getGrowType();
                    if (growType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("gId", mList.get(outposition).getId());
                        bundle.putInt("focusUserId", mList.get(outposition).getUserId());
                        readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                    }else if(growType==2){
                        Bundle bundle = new Bundle();
                        bundle.putInt("gId", mList.get(outposition).getId());
                        bundle.putInt("focusUserId", mList.get(outposition).getUserId());
                        readyGo(QuanZiTouPiaoDetailActivity.class, bundle);
                    }
                    break;
            }
    }

    @Override
    public void getMyInfoSuccess(UserBean dbUserBean) {

    }

    @Override
    public void getMyInfoFail(String message) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> growType) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean aBoolean) {

    }

    @Override
    public void publishingCirclesFail(String message) {

    }

    /**
     * Deletion is already applied locally in onItemClick, so this result is not used.
     */
    @Override
    public void delCircleSuccess(Boolean aBoolean) {

    }

    @Override
    public void delCircleFail(String message) {

    }

    /**
     * Has an empty body, so the detail result is dropped.
     */
    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {

    }
}
