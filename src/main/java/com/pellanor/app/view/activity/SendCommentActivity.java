/*
 * Lets a logged-in user write a comment with up to three images and publish it on either a course
 * or an activity. Images are picked through EasyPhotos or come back through onActivityResult.
 * upLoadImgs uploads them one by one, and each returned URL is inserted at the front of mList,
 * whose last element is the "add" placeholder tile. On submit the placeholder is stripped, the
 * URLs are joined with commas, and commentType chooses which presenter sends the request. The
 * matching success callback finishes the screen, while each failure callback puts the placeholder
 * back.
 */
package com.pellanor.app.view.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.request.RequestActivityPingLunBean;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListDetailContract;
import com.pellanor.app.presenter.request.contract.school.DealCourseDetailContract;
import com.pellanor.app.presenter.request.presenter.EventListDetailPresenter;
import com.pellanor.app.presenter.request.presenter.school.DealCourseDetailPresenter;
import com.pellanor.app.view.activity.school.GlideEngine;
import com.pellanor.app.view.adapter.SendCommentImagesAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SendCommentActivity extends BaseMvpActivity implements SendCommentImagesAdapter.OnTouGaoItemClickLinstener , View.OnClickListener, DealCourseDetailContract.View, EventListDetailContract.View {
    private EditText et_content;
    private Button btn_submit;
    /**
     * Rebuilt on each submit as the comma-joined image URLs, for example "u1,u2,u3"; it is empty
     * when no image was added.
     */
    private StringBuilder imgUrls;
    private RecyclerView rv_imgs;
    private SendCommentImagesAdapter adapter;
    /**
     * Backs the image grid: uploaded URLs first, then the literal "add" as the last item. A full
     * list is three URLs plus "add", which is size 4.
     */
    private List<String> mList=new ArrayList<>();
    private LoadDialog loadDialog;
    /**
     * Read from the "commentType" extra: 1 posts a course comment, and any other value posts an
     * activity comment.
     */
    private int commentType;
    /**
     * Id of the course or activity from the "commentId" extra; it is sent both as that entity's id
     * and as targetId.
     */
    private int commentId;
    private DealCourseDetailPresenter dealCourseDetailPresenter;
    private EventListDetailPresenter eventListDetailPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.fbpl);
        et_content = (EditText)findViewById(R.id.et_content);
        btn_submit = (Button) findViewById(R.id.btn_event_upload_files_submit);
        btn_submit.setOnClickListener(this);
        rv_imgs = (RecyclerView)findViewById(R.id.rv_imgs);
        adapter = new SendCommentImagesAdapter(mContext);
        // Four columns, so three images plus the add tile fit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_imgs.setLayoutManager(gridLayoutManager);
        rv_imgs.setAdapter(adapter);
        adapter.setmOnTouGaoItemClickLinstener(this);
        // Placeholder for the add tile. It must stay last, because onTouGaoItemClick treats the
        // last position as the add button.
        mList.add("add");
        adapter.setmList(mList);
        loadDialog = new LoadDialog(mContext,false,"文件上传中");
    }

    @Override
    protected BasePresenter registePresenter() {
        // Both presenters are created here, one for each kind of comment, and this method returns
        // null to the base class.
        dealCourseDetailPresenter=new DealCourseDetailPresenter(mContext,this);
        eventListDetailPresenter=new EventListDetailPresenter(mContext,this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both values default to 0 when an extra is missing, and 0 selects the activity branch on
        // submit.
        commentType=extras.getInt("commentType");
        commentId=extras.getInt("commentId");
    }

    @Override
    public void onTouGaoItemClick(View view, int pos) {
        switch (view.getId()) {
            case R.id.riv_img:
                // Only a tap on the last tile, the "add" placeholder, can open the picker; taps on
                // uploaded images do nothing in this branch.
                if (pos == mList.size() - 1) {
                    // Size 4 means three URLs plus the placeholder, which is the limit.
                    if (mList.size() >= 4) {
                        //已经填满了，不可以添加了
                        ToastUtils.toast(mContext, "最多上传3张图片");
                    } else {
                        //自己添加图片
                        EasyPhotos.createAlbum(this, false, new GlideEngine())//参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                                .setCount(3-mList.size()+1)//参数说明：最大可选择数
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        //photos：返回已选择的图片数据集合；isOriginal：是否选中原图
                                        LogUtils.e(photos.toString());
                                        List<String> list = new ArrayList<>();
                                        for(int i=0;i<photos.size();i++){
                                            Uri uri = photos.get(i).uri;
                                            // handImageList, or handImageLowList below KITKAT,
                                            // turns each returned Uri into a string that
                                            // upLoadImgs opens as a File path.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                list.add(handImageList(uri));
                                            } else {
                                                list.add(handImageLowList(uri));
                                            }
                                        }
                                        // ".png" is passed as the upload file name for every
                                        // image.
                                        upLoadImgs(list,".png");
                                    }
                                });
                    }
                }
                break;
            case R.id.iv_del:
                // Removes the tile at pos from the same list the adapter displays, then refreshes
                // the whole grid.
                mList.remove(pos);
                adapter.setmList(mList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results for request code 555: several items arrive as ClipData, while a single
        // one is read through handImage from the Intent itself.
        if (resultCode == RESULT_OK && requestCode==555) {
            List<String> list = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if(clipData!=null) {
                for (int i = 0; i < clipData.getItemCount(); i++){
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        list.add(handImageList(uri));
                    } else {
                        list.add(handImageLowList(uri));
                    }
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    list.add(handImage(data));
                } else {
                    list.add(handImageLow(data));
                }
            }
            upLoadImgs(list,".png");
        }
    }

    /**
     * Starts one multipart POST per path, each sending the file under the form field "file" with
     * fileName as its name. The requests run concurrently, so URLs are inserted at index 0 in the
     * order their uploads complete, not the order in which they were selected; every insert keeps
     * "add" at the end.
     */
    public void upLoadImgs( List<String> imgPathAll,String fileName){
        for(int i=0;i<imgPathAll.size();i++){
            File file = new File(imgPathAll.get(i));
            // The loading dialog is shown for each file, and each response or error dismisses it
            // through loadDialog.
            LoadDialog.show(mContext,"文件上传中");
            OkHttpUtils.post()
                    .url("https://api.example/common/upload")
                    .addFile("file",fileName, file)
                    .build()
                    .connTimeOut(Integer.MAX_VALUE) //设置超时时间
                    .readTimeOut(Integer.MAX_VALUE) //设置获取数据的最大时间
                    .writeTimeOut(Integer.MAX_VALUE)    //设置写入获取数据的最大时间
                    .execute(new StringCallback(){
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadDialog.dismiss(mContext);
                            ToastUtils.toast(mContext,"上传失败");
                            LogUtils.e("上传失败");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            loadDialog.dismiss(mContext);
                            ToastUtils.toast(mContext,"上传成功");
                            LogUtils.e("上传成功");
                            // The body is treated as the image URL wrapped in quotes; removing
                            // every double quote turns a body like "\"x\"" into x.
                            String imageUrl = response.replace("\"","");//获取到的图片地址
                            // Inserting at index 0 keeps the "add" placeholder last.
                            mList.add(0,imageUrl);
                            adapter.setmList(mList);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_event_upload_files_submit:
                // Checks run in order: login, non-empty trimmed text, then image count. Any
                // failure returns before mList is changed.
                if(!UserController.isLogin()){
                    showGoLogin();
                    return;
                }
                String content = et_content.getText().toString().trim();
                if(content.isEmpty()){
                    ToastUtils.toast(mContext,"请输入内容");
                    return;
                }
                // Above 4 means more than three URLs besides the placeholder.
                if(mList.size()>4){
                    ToastUtils.toast(mContext,"最多上传3张图片");
                    return;
                }
                // Removes every "add" entry so only URLs are joined; the fail callbacks put the
                // placeholder back if the request fails.
                mList.removeAll(Collections.singleton("add"));
                imgUrls = new StringBuilder();
                // Puts a comma between items and none after the last, so [a, b] gives "a,b".
                for(int i=0;i<mList.size();i++){
                    if(i==mList.size()-1){
                        imgUrls.append(mList.get(i));
                    }else {
                        imgUrls.append(mList.get(i)+",");
                    }
                }
                    // Both branches send targetType 1 and commentId as targetId; only the request
                    // type and the presenter differ.
                    if(commentType==1){
                        SendCourseComments model=new SendCourseComments();
                        model.setContent(content);
                        model.setCourseid(commentId);
                        model.setTargetType(1);
                        model.setImgUrl(imgUrls.toString());
                        model.setTargetId(commentId);
                        dealCourseDetailPresenter.sendCourseComments(model);
                    }else {
                        RequestActivityPingLunBean bean = new RequestActivityPingLunBean();
                        bean.setContent(content);
                        bean.setTargetType(1);
                        bean.setActivityid(commentId);
                        bean.setTargetId(commentId);
                        bean.setImgUrl(imgUrls.toString());
                        eventListDetailPresenter.activitycommentspublishapi(bean);
                    }
                break;
        }
    }

    /**
     * These DealCourseDetailContract.View callbacks have empty bodies and do not affect this
     * screen.
     */
    @Override
    public void getCourseDetailSuccess(CouresDetailBean s) {

    }

    @Override
    public void getCourseDetailFail(String s) {

    }

    @Override
    public void collectCourseSuccess(Boolean aBoolean) {

    }

    @Override
    public void collectCourseFail(String s) {

    }

    @Override
    public void cancelCollectCourseSuccess(Boolean aBoolean) {

    }

    @Override
    public void cancelCollectCourseFail(String s) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean aBoolean) {
        // On true, EventCenter 504 is posted on the default EventBus so that any subscriber to
        // that code can react, and then the screen closes. False leaves the screen open with no
        // message.
        if(aBoolean){
            ToastUtils.toast(mContext,"发表评论成功");
            EventCenter eventCenter=new EventCenter(504);
            EventBus.getDefault().post(eventCenter);
            finish();
        }
    }

    @Override
    public void sendCourseCommentsFail(String s) {
        // Puts the placeholder back at the end so the user can keep adding images and submit
        // again.
        mList.add("add");
        ToastUtils.toast(mContext,s);
    }

    @Override
    public void ActivityPiingLunSuccess(boolean aBoolean) {
        if(aBoolean){
            ToastUtils.toast(mContext,"评论成功,等待审核");
            // Hides the soft keyboard for the focused view before the screen closes.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            finish();
        }
    }

    @Override
    public void ActivityPiingLunFail(String s) {
        // Same restore as sendCourseCommentsFail, for the activity comment request.
        mList.add("add");
        ToastUtils.toast(mContext,s);
    }

    /**
     * The remaining EventListDetailContract.View callbacks down to the end of the class have empty
     * bodies.
     */
    @Override
    public void ActivityZanSuccess(boolean aBoolean) {

    }

    @Override
    public void ActivityZanFail(String s) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean detailInfobean) {

    }

    @Override
    public void getEventListDetailInfoFail(String s) {

    }

    @Override
    public void getEventListDetailCommentSuccess(ArrayList<EventListDetailCommentsBean2> commentBeanList) {

    }

    @Override
    public void getEventListDetailCommentFail(String s) {

    }

    @Override
    public void cancelCommentLikeSuccess(boolean aBoolean) {

    }

    @Override
    public void cancelCommentLikeFail(String s) {

    }

    @Override
    public void getMyRankSuccess(MyMatchRankBean myMatchRankBean) {

    }

    @Override
    public void getMyRankFail(String s) {

    }

    @Override
    public void getFocusUserSuccess(boolean aBoolean) {

    }

    @Override
    public void getFocusUserFail(String s) {

    }
}
