/*
 * Shows one group's feed of posts in a pull-to-refresh, paged list and handles taps on its rows.
 * Pages come back from MyQuanZiListPresenter into getCircleListSuccess or getCircleListFail, which
 * share pageNum and mList with onRefresh and onLoadMore. Row taps reach onItemClick, which changes
 * mList right away for follow, like, delete, vote and comment, asks one of the two presenters to
 * send the matching request, and redraws the adapter without waiting for a reply. A share dialog
 * built on each tap sends a link to WeChat, QQ or the clipboard, and the send action on the
 * comment field posts a comment for the row held in commentPosition.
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
 * Acts as the view for two presenters at once and as the adapter's click listener; only some of
 * the contract callbacks have a body.
 */
public class QuanZiDetailTPFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener, MyQuanZiListContract.View, QuanZiContract.View, MineQuanZiAdapter.OnItemClickListener {
    private XRecyclerView xrv_fragment_quanzi_detail_tp;
    private MyQuanZiListPresenter presenter;
    private QuanZiPresenter quanZiPresenter;
    private MineQuanZiAdapter myQuanZiAdapter;
    /**
     * 1-based index of the last requested page; onRefresh sets it to 1, and getCircleListSuccess
     * uses pageNum == 1 to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Backing list for the adapter; each row action indexes it with the position the adapter
     * reports, so it must stay in the same order as the rows on screen.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Read from the fragment arguments under the key groupId; getInt gives 0 when the key is
     * absent.
     */
    private int groupId;
    private EditText et_cont;
    /**
     * Index into mList of the post being commented on, or -1 for none; the send action does
     * nothing while it is -1, and keyboard hiding puts it back to -1.
     */
    private int commentPosition = -1;
    /**
     * These three fields are replaced on each share tap, and the dialog's listeners read them from
     * the fields, so they use the objects from the latest tap.
     */
    private Dialog dialog;
    private IWXAPI wxApi;
    private Tencent mTencent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_quanzi_detail_tp;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views are found through the activity's window, so these ids must be reachable there when
        // this runs; the comment field is looked up the same way.
        xrv_fragment_quanzi_detail_tp = getActivity().findViewById(R.id.xrv_fragment_quanzi_detail_tp);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_fragment_quanzi_detail_tp.setLayoutManager(linearLayoutManager);
        xrv_fragment_quanzi_detail_tp.setAdapter(myQuanZiAdapter);
        xrv_fragment_quanzi_detail_tp.setLoadingListener(this);
        myQuanZiAdapter.setOnItemClickListener(this);
        groupId = getArguments().getInt("groupId");
        et_cont = getActivity().findViewById(R.id.et_cont_tp);
        // The keyboard listener is registered on the activity; its hide callback clears the
        // comment state set up for sending.
        SoftKeyBoardListener.setListener(getActivity(),onSoftKeyBoardChangeListener);
        et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_SEND is handled; any other action falls through and the method
                // returns false.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (commentPosition == -1) {
                            break;
                        }
                        // The request carries the trimmed text and the id of the row's post; the
                        // local comment below is added in the same step, so the row shows it
                        // before any reply arrives.
                        presenter.commentGrowUp(new RequestQuanZi("", et_cont.getText().toString().trim(), mList.get(commentPosition).getId()));
                        // The new comment holds only the text and the current user's nickname; its
                        // other fields keep their defaults.
                        EventQuanZiListBean.RecordsBean.CommentInfoListBean comment = new EventQuanZiListBean.RecordsBean.CommentInfoListBean();
                        comment.setContent(et_cont.getText().toString().trim());
                        comment.setUserName(UserController.getCurrentUserInfo().getNickname());
                        mList.get(commentPosition).getCommentInfoList().add(comment);
                        // The comment count goes up by one locally, e.g. 4 becomes 5, to match the
                        // comment just appended.
                        mList.get(commentPosition).setCommentNum(mList.get(commentPosition).getCommentNum() + 1);
                        myQuanZiAdapter.notifyDataSetChanged();
                        et_cont.setText(null);
                        ToastUtils.toast(mContext, "评论成功");
                        // keyBoardHide, which runs when the keyboard closes, repeats this reset
                        // and also hides the input field.
                        commentPosition = -1;
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The window token comes from the activity's focused view, which is needed
                        // to hide the keyboard.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
                // Returning false leaves the event unconsumed, so the platform may still apply its
                // default handling for the action.
                return false;
            }
        });
        // First page request for the group; refresh and load-more send the same request with only
        // pageNum changed.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, pageNum, 10, 2));
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Both presenters get this fragment as their view: MyQuanZiListPresenter is used for the
        // list, comments and likes, QuanZiPresenter for follow, delete, vote and share counts.
        // Returning null hands the base class no presenter.
        presenter = new MyQuanZiListPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Setting 1 here makes getCircleListSuccess clear mList before adding the returned page.
        pageNum = 1;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, pageNum, 10, 2));
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is made. getCircleListFail lowers it again if
        // the request fails.
        pageNum++;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, pageNum, 10, 2));
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean listBean) {
        // Both completions are called whichever gesture started the request, so the header and
        // footer spinners stop either way.
        xrv_fragment_quanzi_detail_tp.refreshComplete();
        xrv_fragment_quanzi_detail_tp.loadMoreComplete();
        // A null bean leaves the list as it is; only the spinners are stopped.
        if (listBean != null) {
            List<EventQuanZiListBean.RecordsBean> list = listBean.getRecords();
            // Example: after onRefresh pageNum is 1, so the old rows are dropped; after a
            // load-more to page 3 the new records go after the rows already shown.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(list);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCircleListFail(String msg) {
        xrv_fragment_quanzi_detail_tp.refreshComplete();
        xrv_fragment_quanzi_detail_tp.loadMoreComplete();
        // Example: a load-more that raised pageNum from 2 to 3 and failed puts it back to 2, so
        // the next load-more asks for page 3 again; a failed first page stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onItemClick(View view, int type, int position) {
        // The image URLs come as one comma-separated string; "a,b,c" becomes three entries, and
        // iv_1, iv_2 and iv_3 open the viewer at index 0, 1 and 2 of that list. This split runs on
        // every tap, whatever view was hit.
        List<String> strings = Arrays.asList(mList.get(position).getImgUrl().split(","));
        ArrayList<String> strings1 = new ArrayList<>();
        strings1.addAll(strings);
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        String chooseIds = "";
        // Both like and unlike requests send target type 1.
        Integer targetType = 1;
        switch (view.getId()) {
            case R.id.iv_1:
                // All three image cases send type 1, isShow false and dataId -1; only imgPosition
                // differs.
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 0);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings1);
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 1);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings1);
                startActivity(intent);
                break;
            case R.id.iv_3:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 2);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", strings1);
                startActivity(intent);
                break;
            case R.id.tv_gz:
                //关注
                if (mList.get(position).isFocusUser()) {
                    // The follow flag is flipped locally first, then the matching unfollow or
                    // follow request is sent for the post's author.
                    mList.get(position).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));
                }else {
                    mList.get(position).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                // Recycler rows run one ahead of mList indexes, so position + 1 redraws the tapped
                // row; likes and votes use the same offset.
                myQuanZiAdapter.notifyItemChanged(position + 1);
                break;
            case R.id.iv_delete:
                // The delete request is sent, the row is removed from mList and the success toast
                // is shown in one step, before any reply; delCircleSuccess and delCircleFail leave
                // the list alone.
                quanZiPresenter.delCircle(new RequestQuanZi("", "", mList.get(position).getId()));
                mList.remove(position);
                myQuanZiAdapter.setmList(mList);
                // A full redraw is used because every row after the removed one moves up by one.
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功");
                break;
            case R.id.ll_dz:
                //点赞
                if (mList.get(position).isIslike()) {
                    // Target id and grow-up id are both the post's id; the like flag and count
                    // change locally with the request, e.g. 5 likes become 4 on unlike and 6 on
                    // like.
                    RequestQuanZi quanZi = new RequestQuanZi();
                    quanZi.setTargetType(targetType);
                    quanZi.setTargetId(mList.get(position).getId());
                    quanZi.setGrowUpId(mList.get(position).getId());
                    presenter.outlikeGrowUp(quanZi);
                    mList.get(position).setLikeNum(mList.get(position).getLikeNum() - 1);
                    mList.get(position).setIslike(false);
                }else {
                    RequestQuanZi quanZi = new RequestQuanZi();
                    quanZi.setTargetType(targetType);
                    quanZi.setTargetId(mList.get(position).getId());
                    quanZi.setGrowUpId(mList.get(position).getId());
                    presenter.islikeGrowUp(quanZi);
                    mList.get(position).setLikeNum(mList.get(position).getLikeNum() + 1);
                    mList.get(position).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(position + 1);
                break;
            case R.id.ll_fx:
                // Copied into a final local so the dialog listeners can capture it; they read
                // mList at this index when tapped, not when the dialog is built.
                final int outposition = position;
                //分享
                //微信
                wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
                // A new WeChat API object and QQ instance are created on each share tap and stored
                // in the fields the listeners use.
                wxApi.registerApp("YOUR_WX_APP_ID");
                //QQ
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
                // The dialog comes from dialog_share and offers five actions plus cancel: WeChat
                // chat, WeChat timeline, QQ, QQ zone and copy link.
                dialog = new Dialog(mContext);
                View share = View.inflate(mContext, R.layout.dialog_share, null);
                dialog.setContentView(share);
                dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Glide loads the author's head image asynchronously; the message is built
                        // and sent only in onResourceReady, while the dialog closes and the share
                        // count request go out as soon as the load has started.
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                // growType 2 shares the circle_vote page and any other value
                                // shares the circle_detail page. This same rule is repeated in
                                // every share target and in copy.
                                if (mList.get(outposition).getGrowType() == 2){
                                    webpageObject.webpageUrl = "https://share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }else {
                                    webpageObject.webpageUrl = "https://share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();
                                // The thumbnail is the loaded bitmap at half width and half
                                // height, JPEG-encoded at quality 1 and decoded back, which keeps
                                // its data small; e.g. a 200x160 image becomes 100x80 before
                                // compression.
                                Bitmap srcBitmap = ((BitmapDrawable)resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f,0.5f);
                                Bitmap bitmap = Bitmap.createBitmap(srcBitmap,0,0,srcBitmap.getWidth(),srcBitmap.getHeight(),matrix,true);
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, os);
                                byte[] bytes = os.toByteArray();
                                Bitmap bitmapby = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                                msg.setThumbImage(bitmapby);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = String.valueOf("webpage");
                                req.message = msg;
                                // WXSceneSession sends the card to a single chat.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(req);
                            }
                        });
                        dialog.dismiss();
                        // Each of the four share targets calls addShareGrowUpNum when tapped; copy
                        // link does not.
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                if (mList.get(outposition).getGrowType() == 2){
                                    webpageObject.webpageUrl = "https://share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }else {
                                    webpageObject.webpageUrl = "https://share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();
                                Bitmap srcBitmap = ((BitmapDrawable)resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f,0.5f);
                                Bitmap bitmap = Bitmap.createBitmap(srcBitmap,0,0,srcBitmap.getWidth(),srcBitmap.getHeight(),matrix,true);
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, os);
                                byte[] bytes = os.toByteArray();
                                Bitmap bitmapby = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
                                msg.setThumbImage(bitmapby);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = String.valueOf("webpage");
                                req.message = msg;
                                // This sends the same request as the WeChat friend option, but
                                // to the timeline scene.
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
                    public void onClick(View view) {
                        //qq好友

                        final Bundle params = new Bundle();
                        // The default QQ share type sends a link card with title, summary, the
                        // head image URL and the target link, which follows the same growType rule
                        // as WeChat.
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString(QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());// 标题
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());// 摘要
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mList.get(outposition).getHeadImg());// 图片地址
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");// 应用名称
                        if (mList.get(outposition).getGrowType() == 2){
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }else {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }

                        // loginListener receives the QQ SDK's result callbacks for both the QQ and
                        // the QQ zone share.
                        mTencent.shareToQQ(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //qq空间

                        final Bundle params = new Bundle();
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString(QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());// 标题
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());// 摘要
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");// 应用名称
                        if (mList.get(outposition).getGrowType() == 2){
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }else {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        // For QQ zone the image key holds an empty list in place of the head image
                        // URL, so the card carries no image URL.
                        ArrayList<String> list = new ArrayList<>();
                        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, list);
                        mTencent.shareToQzone(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    //复制
                    ClipData clip;
                    // The copied text is the same growType-dependent link the share targets use,
                    // stored under the label clip.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (mList.get(outposition).getGrowType() == 2){
                        clip = ClipData.newPlainText("clip", "https://share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                    }else {
                        clip = ClipData.newPlainText("clip", "https://share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                    }
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.toast(mContext,"复制成功");
                    dialog.dismiss();
                    }
                });
                // The window is adjusted after show(): pinned to the bottom, padding removed,
                // width set to match the parent and background made transparent, so the dialog's
                // own layout spans the full width.
                dialog.show();
                Window win = dialog.getWindow();
                WindowManager.LayoutParams params;
                //使dialog占满整个宽度
                win.setGravity(Gravity.BOTTOM);
                win.getDecorView().setPadding(0, 0, 0, 0);
                params = win.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(params);
                win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(params);
                break;
            case R.id.tv_toupiao:
                // getIsSingle() == 1 takes one option from the adapter's choose index; any other
                // value takes the multi-choice path, which is limited by getMaxSelect().
                if (mList.get(position).getIsSingle() == 1){
                    //单选
                    int index = myQuanZiAdapter.getChooseIndex();
                    // -1 from the adapter means no option was chosen, so the vote stops with a
                    // toast and nothing changes.
                    if (index == -1){
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    RequestQuanZi quanZi = new RequestQuanZi();
                    quanZi.setGrowId(mList.get(position).getId());
                    // The option id is sent as a string, and the local counts change as if the
                    // vote succeeded: the post's selectAll and partNum and the chosen option's
                    // selectNum each go up by one.
                    quanZi.setOptionId(mList.get(position).getGrowUpTypes().get(index).getId() + "");
                    quanZiPresenter.voteGrowType(quanZi);
                    mList.get(position).setVote(true);
                    mList.get(position).getGrowUpTypes().get(index).setVote(true);
                    mList.get(position).setSelectAll(mList.get(position).getSelectAll() + 1);
                    mList.get(position).setPartNum(mList.get(position).getPartNum() + 1);
                    mList.get(position).getGrowUpTypes().get(index).setSelectNum(mList.get(position).getGrowUpTypes().get(index).getSelectNum() + 1);
                    myQuanZiAdapter.setmList(mList);
                    myQuanZiAdapter.notifyItemChanged(position + 1);
                }else {
                    //多选
                    RequestQuanZi quanZi = new RequestQuanZi();
                    quanZi.setGrowId(mList.get(position).getId());
                    // Choices are read from the adapter's list, where isVoteFF marks each option
                    // the user ticked.
                    ArrayList<EventQuanZiListBean.RecordsBean> list = myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> options = list.get(position).getGrowUpTypes();
                    //统计选中的个数
                    int selectAll = 0;
                    for (int i = 0;i < options.size();i++){
                        if (list.get(position).getGrowUpTypes().get(i).isVoteFF()){
                            selectAll ++;
                        }
                    }
                    // Zero ticks, or more ticks than getMaxSelect(), stop with a toast before any
                    // request; e.g. with a maximum of 2, three ticks are refused.
                    if (selectAll == 0){
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    if(selectAll > mList.get(position).getMaxSelect()){
                        ToastUtils.toast(mContext, "最多选择" + list.get(position).getMaxSelect() + "个选项");
                        return;
                    }
                    // Builds the id string with a trailing comma and then trims it: options 12 and
                    // 15 give "12,15," and then "12,15". The ticked options are marked voted and
                    // their selectNum raised in the same pass.
                    for (int i = 0;i < options.size();i++){
                        if (list.get(position).getGrowUpTypes().get(i).isVoteFF()){
                            chooseIds = chooseIds + list.get(position).getGrowUpTypes().get(i).getId() + ",";
                            list.get(position).getGrowUpTypes().get(i).setVote(true);
                            list.get(position).getGrowUpTypes().get(i).setSelectNum(list.get(position).getGrowUpTypes().get(i).getSelectNum() + 1);
                        }
                    }
                    if (chooseIds.length() > 0) {
                        chooseIds = chooseIds.substring(0, chooseIds.length() - 1);
                    }
                    quanZi.setOptionId(chooseIds);
                    quanZiPresenter.voteGrowType(quanZi);
                    list.get(position).setVote(true);
                    // selectAll grows by the number of ticked options, e.g. 10 becomes 12 for two
                    // ticks.
                    list.get(position).setSelectAll(list.get(position).getSelectAll() + selectAll);
                    myQuanZiAdapter.setmList(list);
                    myQuanZiAdapter.notifyItemChanged(position + 1);
                }
                break;
            case R.id.civ_head:
                //拿到自己的userId，然后填入UserId
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId",mList.get(position).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId",mList.get(position).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }
                break;
            // Taps on the progress bar are ignored.
            case R.id.pb_qz_jdt:
                break;
            default:
                // Any other view opens the post's detail screen: growType 1 goes to the post
                // detail, 2 to the vote detail, and other values do nothing. Both screens get gId
                // and focusUserId.
                int growType = mList.get(position).getGrowType();
                Bundle bundle = new Bundle();
                bundle.putInt("gId",mList.get(position).getId());
                bundle.putInt("focusUserId",mList.get(position).getUserId());
                if (growType == 1){
                    readyGo(QuanZiDongTaiDetailActivity.class, bundle);
                }else if (growType == 2){
                    readyGo(QuanZiTouPiaoDetailActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Only keyboard hiding has an effect: when the keyboard closes, the pending comment target is
     * dropped, the text cleared and the input field hidden.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {

            commentPosition = -1;
            et_cont.setText(null);
            et_cont.setVisibility(View.GONE);
        }
    };

    /**
     * A failed join shows the message passed to this callback; the other join and publish results
     * are ignored.
     */
    @Override
    public void joinTuiGroupFail(String msg) {
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void joinTuiGroupSuccess(Boolean aBoolean) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean aBoolean) {

    }

    @Override
    public void publishingCirclesFail(String msg) {

    }

    /**
     * The callbacks from here down are required by the two view contracts but have empty bodies on
     * this screen; list data arrives only through getCircleListSuccess.
     */
    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {

    }

    @Override
    public void myJoinGroupFail(String msg) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean listBean) {

    }

    @Override
    public void getGroupListFail(String msg) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> list) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {

    }

    /**
     * Deletion is already applied to mList in onItemClick, so these results change nothing.
     */
    @Override
    public void delCircleSuccess(Boolean aBoolean) {

    }

    @Override
    public void delCircleFail(String msg) {

    }
}
