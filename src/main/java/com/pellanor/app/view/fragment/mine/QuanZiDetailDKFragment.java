/*
 * Shows a paged list of posts for one group in an XRecyclerView and reacts to the taps that
 * MineQuanZiAdapter reports on each row. initViewsAndEvents wires up the list, reads groupId from
 * the fragment arguments and asks MyQuanZiListPresenter for page 1. getCircleListSuccess and
 * getCircleListFail then reset or extend mList, which is the same list handed to the adapter. Row
 * actions such as like, follow, delete, vote and comment send a request through one of the two
 * presenters and change mList in place straight away, so the screen updates without waiting for a
 * reply. Sharing opens a bottom dialog that sends a link to WeChat, QQ, Qzone or the clipboard.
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
 * Acts as the view for two presenters at once. MyQuanZiListContract covers list paging, likes and
 * comments, and QuanZiContract covers delete, follow, vote and share counts. It is also the
 * adapter's click listener and the list's refresh and load-more listener.
 */
public class QuanZiDetailDKFragment extends
        BaseMvpFragment implements XRecyclerView.LoadingListener, MyQuanZiListContract.View, MineQuanZiAdapter.OnItemClickListener, QuanZiContract.View {

    private MyQuanZiListPresenter presenter;
    private XRecyclerView xrv_fragment_quanzi_detail_dk;
    private MineQuanZiAdapter myQuanZiAdapter;
    /**
     * One-based page index. It is shared by onRefresh, onLoadMore and the success and failure
     * callbacks, which together keep it pointing at the last page requested.
     */
    private int pageNum = 1;
    /**
     * Read from the "groupId" argument in initViewsAndEvents and sent with every list request, so
     * the fragment must be created with that argument set.
     */
    private int groupId;

    /**
     * Backing list for the adapter. Row positions reported by onItemClick index straight into it,
     * so any insert or removal must be followed by an adapter refresh.
     */
    private ArrayList<EventQuanZiListBean.RecordsBean> mList = new ArrayList<>();
    private EditText et_cont;
    /**
     * Index into mList of the post being commented on. -1 means no target, and the send action is
     * ignored while it is -1.
     */
    private int commentPosition = -1;
    private QuanZiPresenter quanZiPresenter;
    private Tencent mTencent;
    private IWXAPI wxApi;
    /**
     * Holds the share dialog built on the latest share tap, so its button callbacks can dismiss
     * it.
     */
    private Dialog dialog;

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        // Hiding the keyboard cancels any pending comment. It drops the target, clears the draft
        // and hides the input box, so a later send cannot attach stale text to the wrong post.
        @Override
        public void keyBoardHide(int height) {
            commentPosition = -1;
            et_cont.setText(null);
            et_cont.setVisibility(View.GONE);
        }
    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_quanzi_detail_dk;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * The presenter field must already be set, by registrPresenter, before this runs, because the
     * first list request goes out at the end of this method.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The list and the comment box are looked up in the host activity's layout rather than the
        // fragment's own view.
        xrv_fragment_quanzi_detail_dk = getActivity().findViewById(R.id.xrv_fragment_quanzi_detail_dk);
        myQuanZiAdapter = new MineQuanZiAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        xrv_fragment_quanzi_detail_dk.setLayoutManager(layoutManager);
        xrv_fragment_quanzi_detail_dk.setAdapter(myQuanZiAdapter);
        xrv_fragment_quanzi_detail_dk.setLoadingListener(this);
        myQuanZiAdapter.setOnItemClickListener(this);

        // Uses getInt, which returns 0 if the key is absent.
        groupId = getArguments().getInt("groupId");

        et_cont = getActivity().findViewById(R.id.et_cont_dk);

        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);

        //添加监听
        et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's send action and only while a post is selected.
                // Returning false below leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND && commentPosition != -1) {
                    // The text is read here and again just below, before the box is cleared
                    // further down. Reordering these steps would send an empty comment.
                    presenter.commentGrowUp(new RequestQuanZi(
                            "", et_cont.getText().toString().trim(), mList.get(commentPosition).getId()
                    ));
                    // Appends the comment locally under the current user's nickname and bumps the
                    // post's count. This makes the new comment appear without reloading the page.
                    EventQuanZiListBean.RecordsBean.CommentInfoListBean bean = new EventQuanZiListBean.RecordsBean.CommentInfoListBean();
                    bean.setContent(et_cont.getText().toString().trim());
                    bean.setUserName(UserController.getCurrentUserInfo().getNickname());
                    mList.get(commentPosition).getCommentInfoList().add(bean);

                    mList.get(commentPosition).setCommentNum(mList.get(commentPosition).getCommentNum() + 1);
                    myQuanZiAdapter.notifyDataSetChanged();
                    et_cont.setText(null);

                    ToastUtils.toast(mContext, "评论成功");
                    commentPosition = -1;
                    // Closes the keyboard using the focused view's window token. This in turn
                    // triggers keyBoardHide, which hides the input box.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        //请求接口返回数据
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, pageNum, 10, 3));

    }

    @Override
    protected BasePresenter registrPresenter() {
        // Builds both presenters with this fragment as their view. The rest of the class uses the
        // fields directly rather than the returned value.
        presenter = new MyQuanZiListPresenter(mContext, this);
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        return null;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1. getCircleListSuccess then clears mList before adding the new records
        // instead of appending them.
        pageNum = 1;
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, pageNum, 10, 3));
    }

    @Override
    public void onLoadMore() {
        // Advances the page before the request. If it fails, getCircleListFail steps it back. For
        // example, a failed request for page 3 returns pageNum to 2, so the next load-more asks
        // for page 3 again.
        presenter.groupInfoDynamic(new QuanZiDongTaiListBean(groupId, 3, ++pageNum, 10, 3));
    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String error) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {
        // Both loading indicators are stopped whichever one started the request, so the list never
        // stays stuck in a loading state.
        xrv_fragment_quanzi_detail_dk.refreshComplete();
        xrv_fragment_quanzi_detail_dk.loadMoreComplete();

        // A null bean leaves mList as it was. Otherwise page 1 replaces the contents and any later
        // page is appended.
        if (bean != null) {
            List<EventQuanZiListBean.RecordsBean> records = bean.getRecords();

            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(records);
            myQuanZiAdapter.setmList(mList);
            myQuanZiAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getCircleListFail(String msg) {
        xrv_fragment_quanzi_detail_dk.refreshComplete();
        xrv_fragment_quanzi_detail_dk.loadMoreComplete();
        // Rolls back the increment done by onLoadMore. Page 1 is never decremented, so a failed
        // refresh keeps pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        ToastUtils.toast(mContext, msg);


    }

    @Override
    public void joinTuiGroupSuccess(Boolean result) {

    }

    @Override
    public void joinTuiGroupFail(String msg) {
        // Only failures of the join request show anything. The success callback above is empty.
        ToastUtils.toast(mContext, msg);
    }

    /**
     * i is not read; outposition is the row's index in mList. The image list is split from the
     * post's comma-separated imgUrl on every tap, whichever view was tapped. For example, "a,b,c"
     * becomes [a, b, c], and tapping iv_2 opens the viewer at index 1.
     */
    @Override
    public void onItemClick(View view, int i, int outposition) {
        List<String> stringList = Arrays.asList(mList.get(outposition).getImgUrl().split(","));
        ArrayList<String> list = new ArrayList<>();
        list.addAll(stringList);
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        switch (view.getId()) {
            case R.id.civ_head:
                // Both branches open the same profile screen. isDQUser tells it whether the post's
                // author is the logged-in user.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(outposition).getUserId()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", true);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(outposition).getUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                }
                break;
            // The three thumbnails differ only in the starting index passed as imgPosition: 0, 1
            // or 2.
            case R.id.iv_1:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 0);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", list);
                startActivity(intent);
                break;
            case R.id.iv_2:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 1);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", list);
                startActivity(intent);
                break;
            case R.id.iv_3:
                intent.putExtra("type", 1);
                intent.putExtra("isShow", false);
                intent.putExtra("imgPosition", 2);
                intent.putExtra("dataId", -1);
                intent.putStringArrayListExtra("imgList", list);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // The row is removed and the success toast shown as soon as the delete request is
                // sent. The delCircleSuccess and delCircleFail callbacks do nothing.
                quanZiPresenter.delCircle(new RequestQuanZi("", "", mList.get(outposition).getId()));
                mList.remove(outposition);
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyDataSetChanged();
                ToastUtils.toast(mContext, "删除成功");
                break;
            case R.id.tv_gz:
                // Flips the follow flag first, then sends the request that matches the new state:
                // unfollow when it was on, follow when it was off.
                if (mList.get(outposition).isFocusUser()) {
                    mList.get(outposition).setFocusUser(false);
                    quanZiPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                } else {
                    mList.get(outposition).setFocusUser(true);
                    quanZiPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(outposition).getUserId()));
                }
                myQuanZiAdapter.setmList(mList);
                // Adds one to the index because XRecyclerView puts its refresh header at adapter
                // position 0. Row n of mList is therefore item n + 1.
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;
            case R.id.ll_dz:
                // A like toggle. Target type 1 marks the post itself, and its id is used as both
                // target id and growUpId. The like count moves by one in the same direction as the
                // flag, for example 5 becomes 4 when un-liking.
                if (mList.get(outposition).isIslike()) {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    presenter.outlikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() - 1);
                    mList.get(outposition).setIslike(false);
                } else {
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setTargetType(1);
                    requestQuanZi.setTargetId(mList.get(outposition).getId());
                    requestQuanZi.setGrowUpId(mList.get(outposition).getId());
                    presenter.islikeGrowUp(requestQuanZi);
                    mList.get(outposition).setLikeNum(mList.get(outposition).getLikeNum() + 1);
                    mList.get(outposition).setIslike(true);
                }
                myQuanZiAdapter.setmList(mList);
                myQuanZiAdapter.notifyItemChanged(outposition + 1);
                break;
            case R.id.ll_fx:
                // The WeChat and QQ API objects are created and registered again on each share
                // tap. The callbacks below capture outposition, so they keep pointing at the row
                // that was tapped.
                wxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
                wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
                mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getActivity().getApplicationContext());
                dialog = new Dialog(mContext);
                View shareView = View.inflate(mContext, R.layout.dialog_share, null);//获取自定义布局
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
                        // The author's head image is fetched asynchronously. The message is only
                        // built and sent once the image is ready, but the dialog closes and the
                        // share count is reported right away.
                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                WXWebpageObject webpage = new WXWebpageObject();

                                // growType 2 selects the vote page URL and every other type
                                // selects the detail page URL. The copy-link and QQ options follow
                                // the same rule.
                                if (mList.get(outposition).getGrowType() == 2) {
                                    webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();

                                //将图片放在bitmap中
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                //创建矩阵
                                Matrix matrix = new Matrix();
                                //计算缩放比例
                                float scaleWidth = 0.5f;
                                float scaleHeight = 0.5f;
                                //向矩阵中添加缩放信息
                                matrix.setScale(scaleWidth, scaleHeight);
                                //根据矩阵对指定的图进行缩放,width是原图的宽度，height是原图的高度
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                byte[] bytes = baos.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                // The session scene sends to a single chat. The Moments button
                                // below differs only in using the timeline scene.
                                req.scene = SendMessageToWX.Req.WXSceneSession;//发送给朋友
                                wxApi.sendReq(req);
                            }
                        });
                        dialog.dismiss();

                        // Reports the share as soon as the button is tapped, without waiting for
                        // the image load or for WeChat's response.
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Glide.with(mContext).load(mList.get(outposition).getHeadImg()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                WXWebpageObject webpage = new WXWebpageObject();
                                if (mList.get(outposition).getGrowType() == 2) {
                                    webpage.webpageUrl = "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                } else {
                                    webpage.webpageUrl = "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId();
                                }
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mList.get(outposition).getTitle();
                                msg.description = mList.get(outposition).getContent();

                                //将图片放在bitmap中
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                //创建矩阵
                                Matrix matrix = new Matrix();
                                //计算缩放比例
                                float scaleWidth = 0.5f;
                                float scaleHeight = 0.5f;
                                //向矩阵中添加缩放信息
                                matrix.setScale(scaleWidth, scaleHeight);
                                //根据矩阵对指定的图进行缩放,width是原图的宽度，height是原图的高度
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                                byte[] bytes = baos.toByteArray();
                                msg.setThumbImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));


                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送到朋友圈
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

                        // QQ takes the image as a URL, the author's head image address, so no
                        // bitmap work is needed here. The result goes to loginListener.
                        Bundle params = new Bundle();
                        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString(QQShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mList.get(outposition).getHeadImg());
                        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                        if (mList.get(outposition).getGrowType() == 2) {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        mTencent.shareToQQ(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        // Qzone uses the image-and-text type. The image list passed under the
                        // image key is empty, so only title, summary and link are sent.
                        params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
                        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mList.get(outposition).getTitle());
                        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mList.get(outposition).getContent());
                        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "示例应用");
                        if (mList.get(outposition).getGrowType() == 2) {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        ArrayList<String> imgUrl = new ArrayList<>();
                        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
                        mTencent.shareToQzone(getActivity(), params, loginListener);
                        dialog.dismiss();
                        quanZiPresenter.addShareGrowUpNum(new RequestQuanZi(mList.get(outposition).getId()));
                    }
                });
                // Copying the link shows a toast but, unlike the other four options, does not call
                // addShareGrowUpNum.
                dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        ClipData clip;
                        if (mList.get(outposition).getGrowType() == 2) {
                            clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_vote?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        } else {
                            clip = ClipData.newPlainText("clip", "https://www.circle-share.example/circle_detail?growUpId=" + mList.get(outposition).getId() + "&focusUserId=" + mList.get(outposition).getUserId() + "&userId=" + UserController.getCurrentUserInfo().getUserId());
                        }
                        cm.setPrimaryClip(clip);
                        ToastUtils.toast(mContext, "复制成功");
                        dialog.dismiss();
                    }
                });
                // The window attributes are changed after show(), once the window exists. They
                // place the dialog at the bottom, full width, with no padding and a transparent
                // background, so the custom layout draws the sheet itself.
                dialog.show();//显示对话框
                Window window = dialog.getWindow();//获取窗口
                window.setGravity(Gravity.BOTTOM);  //显示在底部
                window.getDecorView().setPadding(0, 0, 0, 0);  //消除边距
                WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的值。
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度填满
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);
                break;
            // Taps on the progress bar are swallowed, so they do not fall through to the default
            // case and open the detail page.
            case R.id.pb_qz_jdt:
                break;
            case R.id.tv_toupiao://投票
                // isSingle 1 means one choice, which the adapter tracks as a single chooseIndex
                // where -1 means nothing is picked. Any other value is treated as multiple choice,
                // read from each option's isVoteFF flag.
                if (mList.get(outposition).getIsSingle() == 1) {//单选
                    int chooseIndex = myQuanZiAdapter.getChooseIndex();
                    if (chooseIndex == -1) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                    } else {
                        RequestQuanZi requestQuanZi = new RequestQuanZi();
                        requestQuanZi.setGrowId(mList.get(outposition).getId());
                        // The option id is sent as a string so both modes share the same optionId
                        // field. In multiple choice it holds a comma-joined list.
                        requestQuanZi.setOptionId(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getId() + "");
                        quanZiPresenter.voteGrowType(requestQuanZi);

                        // Mirrors the vote locally. The post is marked voted, and selectAll,
                        // partNum and the chosen option's selectNum each go up by one.
                        mList.get(outposition).setVote(true);
                        mList.get(outposition).getGrowUpTypes().get(chooseIndex).setVote(true);
                        mList.get(outposition).setSelectAll(mList.get(outposition).getSelectAll() + 1);
                        mList.get(outposition).setPartNum(mList.get(outposition).getPartNum() + 1);
                        mList.get(outposition).getGrowUpTypes().get(chooseIndex).setSelectNum(mList.get(outposition).getGrowUpTypes().get(chooseIndex).getSelectNum() + 1);

                        myQuanZiAdapter.setmList(mList);
                        myQuanZiAdapter.notifyItemChanged(outposition + 1);
                    }
                } else {//多选
                    RequestQuanZi requestQuanZi = new RequestQuanZi();
                    requestQuanZi.setGrowId(mList.get(outposition).getId());
                    // Reads the adapter's list rather than mList, because the per-option isVoteFF
                    // choices are stored on the adapter's records.
                    ArrayList<EventQuanZiListBean.RecordsBean> adapterList = myQuanZiAdapter.getmList();
                    List<EventQuanZiListBean.RecordsBean.GrowUpTypesBean> growUpTypes = adapterList.get(outposition).getGrowUpTypes();
                    String optionId = "";
                    int selectAll = 0;
                    for (int j = 0; j < growUpTypes.size(); j++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(j).isVoteFF()) {
                            selectAll++;
                        }
                    }
                    // Rejects the vote when no option is ticked, or when more are ticked than
                    // maxSelect. For example, three ticks with maxSelect 2 shows the limit toast
                    // and sends nothing.
                    if (selectAll == 0) {
                        ToastUtils.toast(mContext, "最少选择一个选项");
                        return;
                    }
                    if (selectAll > mList.get(outposition).getMaxSelect()) {
                        ToastUtils.toast(mContext, "最多选择" + adapterList.get(outposition).getMaxSelect() + "个选项");
                        return;
                    }
                    // Builds the id list and counts each chosen option at the same time. For
                    // example, ticked ids 5 and 9 give "5,9,", and the trailing comma is cut to
                    // "5,9" below.
                    for (int j = 0; j < growUpTypes.size(); j++) {
                        if (adapterList.get(outposition).getGrowUpTypes().get(j).isVoteFF()) {
                            optionId = optionId + adapterList.get(outposition).getGrowUpTypes().get(j).getId() + ",";
                            adapterList.get(outposition).getGrowUpTypes().get(j).setVote(true);
                            adapterList.get(outposition).getGrowUpTypes().get(j).setSelectNum(adapterList.get(outposition).getGrowUpTypes().get(j).getSelectNum() + 1);
                        }
                    }
                    if (optionId.length() > 0) {
                        optionId = optionId.substring(0, optionId.length() - 1);
                    }
                    requestQuanZi.setOptionId(optionId);
                    quanZiPresenter.voteGrowType(requestQuanZi);
                    adapterList.get(outposition).setVote(true);
                    // selectAll grows by the number of options chosen in this vote, for example 2
                    // for two ticks.
                    adapterList.get(outposition).setSelectAll(adapterList.get(outposition).getSelectAll() + selectAll);
                    myQuanZiAdapter.setmList(adapterList);
                    myQuanZiAdapter.notifyItemChanged(outposition + 1);
                }
                break;
            default:
                // Any other tap opens the post. growType 1 opens the plain post detail and 2 opens
                // the vote detail. Any other type does nothing.
                int growType = mList.get(outposition).getGrowType();
                Bundle bundle1 = new Bundle();
                // Both detail screens receive the post id under "gId" and the author id under
                // "focusUserId".
                bundle1.putInt("gId", mList.get(outposition).getId());
                bundle1.putInt("focusUserId", mList.get(outposition).getUserId());
                if (growType == 1) {
                    readyGo(QuanZiDongTaiDetailActivity.class, bundle1);
                } else if (growType == 2) {
                    readyGo(QuanZiTouPiaoDetailActivity.class, bundle1);
                }
                break;
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean userInfoBean) {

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
    public void groupInfoDetialSuccess(QuanZiDetailBean quanZiDetailBean) {

    }

    @Override
    public void groupInfoDetialFail(String msg) {

    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> fbQuanZiTypeBeanList) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean result) {

    }

    @Override
    public void publishingCirclesFail(String msg) {

    }

    /**
     * Deletion is already reflected in the list by onItemClick, so the server result is not used.
     */
    @Override
    public void delCircleSuccess(Boolean result) {

    }

    @Override
    public void delCircleFail(String msg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    /**
     * No reload on visibility changes. The list loads once in initViewsAndEvents, and after that
     * only through pull-to-refresh or load-more.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }
}
