/*
 * Lets the user pick a type of work (text, audio or video), asks the presenter for OSS upload
 * credentials, then opens the system file picker filtered to that type. The chosen file is
 * uploaded through the MyOSSUtils singleton on a background thread. On the image-success callback,
 * a description of the file is saved to shared preferences, a result code is set and the screen
 * closes. The calls must happen in order: onClick sets typeId and requests credentials,
 * uploadSuccess stores them and reads typeId, and onActivityResult then uploads.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CommonUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.event.UploadDataBean;
import com.pellanor.app.model.utils.FileChooseUtil;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.MyOSSUtils;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.presenter.request.contract.EventUploadWorkContract;
import com.pellanor.app.presenter.request.presenter.EventUploadWorkPresenter;

import java.io.File;

/**
 * 中招：赛事详情，上传
 */
public class EventUploadWorkActivity extends BaseMvpActivity implements View.OnClickListener, EventUploadWorkContract.View {

    /**
     * Passed to startActivityForResult in uploadSuccess and checked in onActivityResult, so only
     * the picker's result starts an upload.
     */
    private final static int REQUEST_CHOOSE_FILE = 1001;
    /**
     * Filled from the "key_event_activity_id" extra in getBundleExtras; stays -1 when that extra
     * is absent.
     */
    private int mCurrentActivityId = -1;
    //上传文件类型id：1文字、2音频、3视频
    private int typeId = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_event_upload_work;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.upload_work_title);
        // initView must run before initEvent, because initEvent sets listeners on the three layout
        // fields that initView looks up; in the reverse order those fields would still be null.
        initView();
        initEvent();
    }


    private void initEvent() {
        llText.setOnClickListener(this);
        llAudio.setOnClickListener(this);
        llVideo.setOnClickListener(this);
    }


    private LinearLayout llText;
    private LinearLayout llAudio;
    private LinearLayout llVideo;

    private void initView() {
        llText = (LinearLayout) findViewById(R.id.ll_event_upload_work_text);
        llAudio = (LinearLayout) findViewById(R.id.ll_event_upload_work_audio);
        llVideo = (LinearLayout) findViewById(R.id.ll_event_upload_work_video);
    }


    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in the field as well as returned, so onClick can call upload on
        // it; it answers through uploadSuccess or uploadFail on this view.
        this.mPresenter = new EventUploadWorkPresenter(mContext, this);
        return this.mPresenter;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
    }

    /**
     * 申请令牌
     */
    private EventUploadWorkPresenter mPresenter;

    /**
     * 申请OSS上传凭证
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //文字
            case R.id.ll_event_upload_work_text:
                typeId = 1;
                break;
            //音频
            case R.id.ll_event_upload_work_audio:
                typeId = 2;
                break;
            //视频
            case R.id.ll_event_upload_work_video:
                typeId = 3;
                break;
        }

        // Every tap requests credentials again with an empty request body; the file picker opens
        // only after they arrive in uploadSuccess.
        if (mPresenter != null) {
            mPresenter.upload(new RequestEmptyBean());
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled pick or the result of any other request does
        // nothing here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_FILE) {
            //获得Uri
            Uri mUri = data.getData();
            //这里获得到OSS类型的文件选择结果
            String result = FileChooseUtil.getInstance(this).getChooseFileResultPath(mUri);
            //得到文件
            final File file = new File(result);
            //结果返回
            LogUtils.i(getClass(), "选择文件返回：" + result);
            // The upload is started on a new thread instead of the calling one; the local file's
            // name and path are the last two arguments to upImage.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyOSSUtils.getInstance().upImage(mContext,
                            new MyOSSUtils.OssUpCallback() {
                                @Override
                                public void successImg(String img_url) {
                                    LogUtils.i("MyOSSUtils img_url: " + img_url);
                                    //数据转化Bean，并存储，回调到上级再处理
                                    UploadDataBean uploadDataBean = new UploadDataBean();
                                    // The size is the byte length formatted by
                                    // CommonUtils.getFormatSize, and the time is the current
                                    // millis formatted by getFormatDateYearMonth; the saved bean
                                    // under "sp_key_upload_file_bean" is what the caller reads
                                    // after EVENT_RESULT_CODE_UPLOAD_NEW_FILES.
                                    uploadDataBean.setFileName(file.getName());
                                    uploadDataBean.setFileSize(CommonUtils.getFormatSize(file.length()));
                                    uploadDataBean.setFilePath(file.getPath());
                                    uploadDataBean.setServerUrl(img_url);
                                    uploadDataBean.setTime(CommonUtils.getFormatDateYearMonth(System.currentTimeMillis()));
                                    SharePreferenceUtil.setObject(mContext, "sp_key_upload_file_bean", uploadDataBean);
                                    setResult(EventConfigConstant.EVENT_RESULT_CODE_UPLOAD_NEW_FILES);
                                    EventUploadWorkActivity.this.finish();
                                }

                                @Override
                                public void successVideo(String video_url) {
                                    // The video and progress callbacks only log, so in this code
                                    // only successImg sets a result and closes the screen.
                                    LogUtils.i("MyOSSUtils video_url: " + video_url);
                                }

                                @Override
                                public void inProgress(long progress, long zhS) {
                                    LogUtils.i("MyOSSUtils  progress: " + progress + ", zong: " + zhS);
                                }
                            }, file.getName(), file.getPath());
                }
            }).start();
        }
    }

    /**
     * OSS令牌申请成功
     */
    @Override
    public void uploadSuccess(OSSBean ossBean) {
        // The credentials are stored on the MyOSSUtils singleton before the picker opens, so they
        // are in place when onActivityResult starts the upload.
        MyOSSUtils.getInstance().setAccessKeyId(ossBean.getAccessKeyId());
        MyOSSUtils.getInstance().setAccessKeySecret(ossBean.getAccessKeySecret());
        MyOSSUtils.getInstance().setSecurityToken(ossBean.getSecurityToken());
        //选择文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // If typeId is outside 1 to 3, no MIME type is set on the intent.
        switch (typeId) {
            case 1:
                intent.setType("text/*");
                break;
            case 2:
                intent.setType("audio/*");
                break;
            case 3:
                intent.setType("video/*");
                break;
        }
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
        // getChooseFileResultPath then turns into a path.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
    }

    /**
     * OSS令牌申请失败
     */
    @Override
    public void uploadFail(String errorMsg) {
        // A failed credential request only shows the message as a toast and leaves the screen
        // open, so the user can tap a row again.
        ToastUtils.toast(mContext, errorMsg);
    }
}
