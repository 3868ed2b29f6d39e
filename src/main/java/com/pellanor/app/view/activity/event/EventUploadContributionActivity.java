/*
 * A submission screen for an event contribution whose form is chosen by a type code: text (1),
 * video (2), an image set (3) or audio (4). It can create a new entry or edit an existing one.
 * Start-up reads the intent extras, asks presenters for event and contribution details, shows the
 * one input area that matches the type, and restores a saved text draft for new entries. Media is
 * uploaded as soon as it is picked, and only the returned URLs are kept, in VideoUrl, mAudioUrl,
 * FengMianUrl and the image list mList. Submitting validates those fields and the text length,
 * builds a file list and passes it to the files presenter, whose callbacks close the screen or
 * restore state.
 */
package com.pellanor.app.view.activity.event;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEditContributoinInfo;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestEventUploadFilesBean;
import com.pellanor.app.model.bean.event.ActivityIdBean;
import com.pellanor.app.model.bean.event.ContributionInfoBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.presenter.request.contract.EventDetailListContract;
import com.pellanor.app.presenter.request.contract.EventUploadFilesContract;
import com.pellanor.app.presenter.request.contract.EventUploadWorkContract;
import com.pellanor.app.presenter.request.presenter.EventDetailListPresenter;
import com.pellanor.app.presenter.request.presenter.EventUploadFilesPresenter;
import com.pellanor.app.presenter.request.presenter.EventUploadWorkPresenter;
import com.pellanor.app.view.activity.school.GlideEngine;
import com.pellanor.app.view.adapter.event.UpImageListAdapter;
import com.pellanor.app.view.widgets.EditTextWithScrollView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.pellanor.app.view.widgets.dialog.WarningDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves as the view for three presenter contracts (upload files, upload work, event
 * detail) and as the TextWatcher for whichever content field the type selects. Many contract
 * callbacks further down have empty bodies and exist only to satisfy the interfaces.
 */
public class EventUploadContributionActivity extends BaseMvpActivity implements View.OnClickListener,
        EventUploadFilesContract.View,
        UpImageListAdapter.OnTouGaoItemClickLinstener , EventUploadWorkContract.View, TextWatcher, EventDetailListContract.View {
    /** The upload server; the snz.api.url setting points it at the API stand-in. */
    private static final String UPLOAD_HOST = System.getProperty("snz.api.url", "https://upload.example/");

    private static final int SELECT_AUDIO_REQUEST_CODE = 1122;
    public static final String TAG = "EventUploadContributionActivity";
    /**
     * Extra key read in getBundleExtras. When true, the confirm dialog routes to commitEdit
     * instead of signUp, and set-up skips the draft restore.
     */
    public static final String EDIT_MODE = "edit_mode";

    private EventUploadFilesPresenter mPresenter;
    /**
     * Form fields read by signUp when a new entry is built. The title field etZPname is also saved
     * as a draft and checked by both submit paths.
     */
    private EditText etUserName, et_event_schoolname, etPhone, etZPname, mGradeEt, mClassEt;
    private EditText etAdvisorTeacher;
    private LinearLayout llGroup;
    private Spinner mSpinner;

    private TextView mContributionTypeTv;
    /**
     * Content field for text works. It is also the field whose text onStop saves and initSavedData
     * restores, whatever the type.
     */
    private EditTextWithScrollView et_wz_cont;
    private EditText et_sp_cont, et_audio_cont, et_tp_cont;

    /**
     * Containers for the video and audio inputs. initLayoutForType shows at most one of them
     * together with its own description field.
     */
    private LinearLayout ll_sp_cont, ll_audio_cont;
    private RecyclerView rv_tp_cont;
    private TextView mUploadTipTv;
    private View mUploadTipParent;

    private LoadDialog loadDialog;

    /**
     * Shows mList. The adapter reports taps through onTouGaoItemClick, where position 0 is the add
     * tile.
     */
    private UpImageListAdapter upImageListAdapter; //投稿照片的adapter

    /**
     * Both ids come from the extras, and -1 means the extra was absent. mCurrentActivityId also
     * keys the saved draft as "MatchId" + id, and -1 blocks submission in both signUp and
     * commitEdit.
     */
    private int mCurrentActivityId = -1;
    private int mCurrentRoundId = -1;
    /**
     * Type code from the extras. In initLayoutForType it overrides the edit bean's first file
     * type, and when it is not -1 signUp also writes it into the request body.
     */
    private int mContributionType = -1;

    /**
     * Filled by getActivityGroupSuccess in the same order as the spinner titles, so
     * mCurrentGroupIndex indexes both.
     */
    private final ArrayList<EventActivityGroupBean> groupList = new ArrayList<>();

    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Spinner position of the chosen group. It stays -1 until the user picks one, and then the
     * submit paths send group id 0.
     */
    private int mCurrentGroupIndex = -1;

    /**
     * Active content kind, which decides the fields that get validated and sent: 1 text, 2 video,
     * 3 images, 4 audio. These match the labels set in initLayoutForType.
     */
    private int upType = 1;
    /**
     * URL of the uploaded video. The empty string means no video, which hides the preview box
     * through isVideoUrlKong and fails a video submission.
     */
    private String VideoUrl = "";
    private String mSingleImgPath; //单选图片
    /**
     * 修改意见
     */
    private ContributionInfoBean mInfo;
    /**
     * Event detail, taken from the "bean" extra or later from getEventListDetailInfoSuccess.
     * initLayoutForType does nothing while it or its activity info is null, and the submit click
     * reads its one-time flag.
     */
    private EventListDetailInfoBean2 infoBean;

    /**
     * Set only after a new submission succeeds. onStop checks it so that the draft just cleared is
     * not written back when the screen closes.
     */
    private boolean isUploadSuccess;

    private OSS oss;
    /**
     * Cover URL. It is set by upLoadImg for an audio cover, by upLoadFMImg for a picked cover, or,
     * for image works, by the first list entry at submit time while it is still empty.
     */
    private String FengMianUrl = "";

    private Button btnConfirmUploadFiles;
    /**
     * Starts with the "add" placeholder at index 0, followed by uploaded image URLs. So a size of
     * 1 means no images and a size of 10 means nine, the cap used in both the picker and the
     * submit checks.
     */
    private final List<String> mList = new ArrayList<>();
    private int roundNum;
    private ImageView mVideoIv;
    /**
     * Character limit compared with currentTextSize. Every branch of initLayoutForType sets it to
     * 3000.
     */
    private int maxLength = 3000;
    private RelativeLayout rl_video_box, rl_audio_box;
    private EventWorkDetailBean mEditContributionBean;
    private int mEditContributionId;
    private boolean mIsEditMode = false;
    private TextView text_count, tvAudioFileName;
    /**
     * Count from getValidCharactersSize for the content field edited last. Submission is refused
     * when it is greater than maxLength.
     */
    private int currentTextSize;
    private RoundRectImageView riv_fmimg;
    /**
     * VOD upload client built in initLayoutForType. Its callback is the only place besides the
     * upload replies that assigns VideoUrl from a finished upload.
     */
    private VODUploadClientImpl uploader;
    private String mVideoFilePath;
    private EventUploadWorkPresenter uploadWorkPresenter;
    private EventDetailListPresenter mEventPresenter;
    /**
     * From the "selectUser" extra. Both submit paths send its user id, so it must be present
     * before the user submits.
     */
    private UserBean2 selectUser;
    private TextView tvChooseGroup;
    private ImageView mAudioIv;
    /**
     * Raw body of the audio upload reply. Null means no audio has been uploaded yet, which blocks
     * an audio submission in both submit paths.
     */
    private String mAudioUrl;
    public static final String CONTRIBUTION_ID = "contribution_id";
    public static final String CONTRIBUTION_BEAN = "contribution_bean";
    private TextView mUploadTutorialTv;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_event_upload_contribution;
    }

    /**
     * Order matters: initView binds every view the later steps touch, and initData sends its
     * requests before the layout is built from whatever extras are already present.
     * registerForActivityResult only accepts calls made before the activity is started, so the
     * audio launcher has to stay in this set-up step.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initEvent();
        if (!mIsEditMode) {
            initSavedData();
        }
        initLayoutForType();
        initSelectedAudioResult();
    }

    /**
     * Registers the handler for the audio picker that selectAudioFile opens. A picked file is
     * mapped to a local File, filtered by suffix (aac, m4a, mp3) and by size, then posted to
     * common/upload straight away. The raw reply body becomes mAudioUrl, which the submit paths
     * later strip of quotes and rewrite with a "-xs" suffix.
     */
    private void initSelectedAudioResult() {
        mGetAudioLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // Without intent data there is nothing to read, and mAudioUrl keeps
                            // whatever value it had before.
                            if (result.getData() == null) return;

                            Uri uri = result.getData().getData();

                            if (uri == null) {
                                Log.d(TAG, "onActivityResult: uri = null");
                                ToastUtils.toast(mContext, "获取文件失败，请重新选择！");
                                return;
                            }
                            // UriUtils turns the content URI into a local File. This can mean a
                            // copy of the provider's data, so the path checked below may not be
                            // the picker's original path.
                            File file = UriUtils.uri2File(uri);
                            // A provider's file that cannot be mapped or copied gives no file.
                            if (file == null) {
                                ToastUtils.toast(mContext, "获取文件失败，请重新选择！");
                                return;
                            }
                            String filepath = file.getPath();
                            Log.d(TAG, "onActivityResult: file = " + file + " filepath = " + filepath);
                            // The suffix test works on the path string without a dot and is
                            // case-sensitive: "song.mp3" passes, while "song.MP3" is refused with
                            // the unsupported-type message.
                            if (!(filepath.endsWith("aac") || filepath.endsWith("m4a") || filepath.endsWith("mp3"))) {
                                ToastUtils.toast(mContext, "暂不支持此文件类型，请使用aac、m4a、mp3的文件类型来投稿");
                                return;
                            }
                            // 150 * 1024 * 1024 is 157,286,400 bytes. A file of exactly that size
                            // passes, and one byte more is refused.
                            if(file.length() > 150 * 1024 * 1024) {
                                ToastUtils.toast(mContext, "文件大小不超过150MB");
                                return;
                            }
                            Log.d("UploadTrace", "onActivityResult: 音频路径" + filepath);
                            File audioFile = new File(filepath);
                            long totalSpace = audioFile.getTotalSpace();
                            String fileName = audioFile.getName();
                            // The label shows the file name for a moment and is then replaced by
                            // an in-progress message until a callback restores the name or reports
                            // the failure.
                            tvAudioFileName.setText("当前选择文件：" + fileName);

                            tvAudioFileName.setText("正在上传音频...");
                            // Timeouts of Integer.MAX_VALUE milliseconds keep large audio files
                            // from hitting a client-side timeout during the upload.
                            OkHttpUtils.post()
                                    .url(UPLOAD_HOST + "common/upload")
                                    .addFile("file", fileName, audioFile)
                                    .build()
                                    .connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // mAudioUrl is not cleared on failure, so an audio
                                            // uploaded earlier is still what a later submit sends.
                                            LoadDialog.dismiss(mContext);
                                            ToastUtils.toast(mContext, "上传失败");
                                            LogUtils.e("上传失败 -> " + e.getMessage());
                                            tvAudioFileName.setText("上传失败，请重新选择上传");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            // Kept exactly as returned, quotes included. The
                                            // submit paths strip double quotes before they use it.
                                            mAudioUrl = response;
                                            Log.d(TAG, "onResponse: " + mAudioUrl);
                                            tvAudioFileName.setText("当前选择文件：" + fileName);
                                            ToastUtils.toast(mContext, "上传成功");
                                            LogUtils.e("上传成功");
                                        }
                                    });

                        }
                    }
                });
    }

    /**
     * Asks for the event detail, which arrives in getEventListDetailInfoSuccess. When no edit bean
     * came in the extras, it also asks for the contribution detail by mEditContributionId; the
     * success handler stores that detail and rebuilds the layout.
     */
    private void initData() {
        mEventPresenter.requestEventListDetailInfo(
                new RequestEventDetailListBean(mCurrentActivityId));

        if (mEditContributionBean == null) {
            mPresenter.requestContributionDetail(new RequestEventToVoteBean(mEditContributionId));
        }
    }

    /**
     * Replaces the spinner adapter with the given titles. It is called once with all group titles,
     * and again with a single fixed title when getContributionInfoSuccess reports a preset group.
     */
    private void initSpinner(String[] list) {
        spinnerAdapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_spinner_dropdown_item, list);
        //第三步：为适配器设置下拉列表下拉时的菜单样式。
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第四步：将适配器添加到下拉列表上
        mSpinner.setAdapter(spinnerAdapter);

        mSpinner.setSelection(-1);

        //第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen title into the group label and records the position. signUp
                // and commitEdit later map that position through groupList to a group id.
                tvChooseGroup.setText(spinnerAdapter.getItem(position));

                //记录当前的选中的组别Index
                mCurrentGroupIndex = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only the submit button is wired here; initView wires the other click targets.
     */
    private void initEvent() {
        btnConfirmUploadFiles.setOnClickListener(this);
    }

    /**
     * Binds views and click targets and seeds mList with its placeholder. The upload tips are
     * shown only when the extras already carried an event detail with non-empty tips, and
     * getEventListDetailInfoSuccess repeats the same check when the detail arrives.
     */
    private void initView() {


        findViewById(R.id.back_iv).setOnClickListener(view -> {
            finish();
        });
        mUploadTipTv = findViewById(R.id.upload_tip_tv);
        mUploadTipParent = findViewById(R.id.upload_tip_container);
        mUploadTutorialTv = findViewById(R.id.upload_tutorial_tv);
        btnConfirmUploadFiles = findViewById(R.id.btn_event_upload_files_submit);
        text_count = findViewById(R.id.text_count);
        etUserName = findViewById(R.id.et_event_upload_user_name);
        tvChooseGroup = findViewById(R.id.tv_event_choose_sign_group);
        et_event_schoolname = findViewById(R.id.et_event_schoolname);
        etPhone = findViewById(R.id.et_event_upload_phone);
        etZPname = findViewById(R.id.et_event_upload_zpname);
        mGradeEt = findViewById(R.id.et_event_grade);
        mClassEt = findViewById(R.id.et_event_class);
        etAdvisorTeacher = findViewById(R.id.et_event_teachername);
        mSpinner = findViewById(R.id.spinner_event_group_type);
        llGroup = findViewById(R.id.ll_event_upload_files_group);

        mContributionTypeTv = findViewById(R.id.contribution_type_tv);


        et_wz_cont = findViewById(R.id.et_wz_cont);
        et_sp_cont = findViewById(R.id.et_sp_cont);
        et_audio_cont = findViewById(R.id.et_audio_cont);
        et_tp_cont = findViewById(R.id.et_tp_cont);
        ll_sp_cont = findViewById(R.id.ll_sp_cont);
        ll_audio_cont = findViewById(R.id.ll_audio_cont);
        rv_tp_cont = findViewById(R.id.rv_tp_cont);
        findViewById(R.id.riv_add_video).setOnClickListener(this);
        tvAudioFileName = findViewById(R.id.tv_audio_file_name);
        RoundRectImageView riv_add_audio = findViewById(R.id.riv_add_audio);
        riv_add_audio.setOnClickListener(this);
        mAudioIv = findViewById(R.id.vv_audio);
        mAudioIv.setOnClickListener(this);



        // Defaults to text until initLayoutForType picks the real type.
        upType = 1;
        rl_video_box = findViewById(R.id.rl_video_box);
        rl_audio_box = findViewById(R.id.rl_video_box);
        // VideoUrl is still empty at this point, so the video preview box starts hidden.
        isVideoUrlKong(VideoUrl);
        mVideoIv = findViewById(R.id.vv_video);
        findViewById(R.id.iv_video_cha).setOnClickListener(this);
        // The placeholder goes in before the adapter sees the list, because position 0 is treated
        // as the add tile and every size limit counts it.
        mList.add("add");
        upImageListAdapter = new UpImageListAdapter(mContext);

        // Thumbnails scroll in a single horizontal row under the linear manager that is installed
        // below.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rv_tp_cont.setAdapter(upImageListAdapter);

        rv_tp_cont.setLayoutManager(manager);

        upImageListAdapter.setmOnTouGaoItemClickLinstener(EventUploadContributionActivity.this);


        // The adapter is given mList itself. Later code changes mList, calls setmList again and
        // then notifies the adapter.
        upImageListAdapter.setmList(mList);
        upImageListAdapter.notifyDataSetChanged();

        if (infoBean != null && infoBean.getActivityinfo().getUploadTips() != null &&
                !infoBean.getActivityinfo().getUploadTips().isEmpty()) {
            mUploadTipParent.setVisibility(View.VISIBLE);
            mUploadTipTv.setText(infoBean.getActivityinfo().getUploadTips());
        } else {
            // INVISIBLE rather than GONE keeps the space of the tip area in the layout.
            mUploadTipParent.setVisibility(View.INVISIBLE);
        }

        riv_fmimg = findViewById(R.id.riv_fmimg);
    }

    ActivityResultLauncher<Intent> mGetAudioLauncher;

    /**
     * Chooses the content kind and sets up everything for it, but only once an event detail with
     * activity info is present. The type comes from the edit bean's first file and is overridden
     * by mContributionType when that is not -1; a bean of type 3 with an extra of 2 gets the video
     * layout. Each branch sets upType, shows one input area, attaches this activity as its text
     * watcher and, in edit mode, fills it from the bean. It then builds the loading dialog, the
     * VOD client and the OSS client, and it runs again from requestContributionDetailSuccess.
     */
    public void initLayoutForType() {
        int contributionType = -1;

        // The title is filled before the event-detail check, so edit mode shows it even while that
        // detail is missing.
        if (mIsEditMode) {
            if (mEditContributionBean != null) {
                etZPname.setText(mEditContributionBean.getTitle());
            }
        }

        if (infoBean != null && infoBean.getActivityinfo() != null) {
            if (mEditContributionBean != null && mEditContributionBean.getContributeFile() != null
                    && !mEditContributionBean.getContributeFile().isEmpty()) {
                contributionType = mEditContributionBean.getContributeFile().get(0).getType();
            }
            if (mContributionType != -1) {
                contributionType = mContributionType;
            }
            if (contributionType == 1) {// 文字上传
                upType=1;
                maxLength = 3000;
                mContributionTypeTv.setText("文字类作品");


                et_wz_cont.setVisibility(View.VISIBLE);
                // Only the active field gets this watcher, so currentTextSize and the counter
                // follow that field alone.
                et_wz_cont.addTextChangedListener(this);
                ll_sp_cont.setVisibility(View.GONE);
                ll_audio_cont.setVisibility(View.GONE);
                rv_tp_cont.setVisibility(View.GONE);
                et_tp_cont.setVisibility(View.GONE);
                mUploadTutorialTv.setText("上传作品");


                if (mIsEditMode) {
                    if (mEditContributionBean != null) {
                        // The field is filled first and afterTextChanged is then called directly,
                        // so the counter and currentTextSize match the loaded text before any
                        // edit.
                        et_wz_cont.setText(mEditContributionBean.getContributeFile().get(0).getContent());
                        afterTextChanged(et_wz_cont.getEditableText());
                    }
                }
            } else if (contributionType == 2) {
                upType=2;
                maxLength = 3000;
                mContributionTypeTv.setText("视频类作品");

                et_wz_cont.setVisibility(View.GONE);
                ll_sp_cont.setVisibility(View.VISIBLE);
                et_sp_cont.addTextChangedListener(this);
                rv_tp_cont.setVisibility(View.GONE);
                et_tp_cont.setVisibility(View.GONE);
                ll_audio_cont.setVisibility(View.GONE);

                if (mIsEditMode) {
                    if (mEditContributionBean != null) {
                        et_sp_cont.setText(mEditContributionBean.getContributeFile().get(0).getContent());
                        afterTextChanged(et_sp_cont.getEditableText());
                        // An edited video keeps its stored URL, so a submit without a new pick
                        // sends the same video.
                        VideoUrl = mEditContributionBean.getContributeFile().get(0).getUrl();
                        rl_video_box.setVisibility(View.VISIBLE);
                        // The preview is a frame that loadBitmap grabs from the remote URL on a
                        // background thread.
                        loadBitmap(mEditContributionBean.getContributeFile().get(0).getUrl(), mVideoIv);
                    }
                }
            }else if(contributionType==4){
                upType=4;
                maxLength = 3000;
                mContributionTypeTv.setText("音频作品");

                et_wz_cont.setVisibility(View.GONE);
                ll_sp_cont.setVisibility(View.GONE);
                rv_tp_cont.setVisibility(View.GONE);
                et_tp_cont.setVisibility(View.GONE);
                ll_audio_cont.setVisibility(View.VISIBLE);
                et_audio_cont.addTextChangedListener(this);
                if (mIsEditMode) {
                    if (mEditContributionBean != null) {
                        et_audio_cont.setText(mEditContributionBean.getContributeFile().get(0).getContent());
                        afterTextChanged(et_audio_cont.getEditableText());

                        // The stored audio URL counts as already uploaded, so the audio check on
                        // submit passes without a new pick.
                        mAudioUrl = mEditContributionBean.getContributeFile().get(0).getUrl();
                        rl_video_box.setVisibility(View.VISIBLE);
                        // The stored cover image goes into the audio tile, with the default audio
                        // drawable as placeholder while it loads.
                        Glide.with(mAudioIv).load(mEditContributionBean.getImgUrl())
                                .apply(new RequestOptions().placeholder(R.drawable.img_default_audio_contribution))
                                .into(mAudioIv);
                        // The label shows the stored URL with a fixed prefix cut off, which leaves
                        // only the file part; a URL with any other prefix is shown in full.
                        tvAudioFileName.setText("已经上传: " + mAudioUrl.replace("https://media.example/sucai/0-", ""));
                    }
                }
        }else if (contributionType==3){
                upType=3;
                maxLength = 3000;
                mContributionTypeTv.setText("图片类作品");

                et_wz_cont.setVisibility(View.GONE);
                ll_sp_cont.setVisibility(View.GONE);
                ll_audio_cont.setVisibility(View.GONE);
                rv_tp_cont.setVisibility(View.VISIBLE);
                et_tp_cont.setVisibility(View.VISIBLE);
                et_tp_cont.addTextChangedListener(this);
                mUploadTutorialTv.setText("上传作品（首图为封面图）");


                if (mIsEditMode) {
                    if (mEditContributionBean != null) {
                        List<EventWorkDetailBean.ContributeFileBean> mFiles = mEditContributionBean.getContributeFile();
                        et_tp_cont.setText(mFiles.get(0).getContent());
                        afterTextChanged(et_tp_cont.getEditableText());

                        // Edited images are appended after the placeholder, so index 0 stays the
                        // add tile and the size rules still hold.
                        for (int i = 0; i < mFiles.size(); i++) {
                            mList.add(mFiles.get(i).getUrl());
                        }
                    }
                }
        }else {
                // Any other type code falls back to the text field with upType 1.
                upType=1;
                maxLength = 3000;
                mContributionTypeTv.setText("图片类作品");


                et_wz_cont.setVisibility(View.VISIBLE);
                ll_sp_cont.setVisibility(View.GONE);
                rv_tp_cont.setVisibility(View.GONE);
                et_tp_cont.setVisibility(View.GONE);
            }
            // For new entries this resets the counter label to a bare "0" and overwrites what
            // initSavedData showed. The "n/3000" form returns at the next text change, while
            // currentTextSize keeps the restored count.
            if (!mIsEditMode) {
                text_count.setText("0");
            }

            loadDialog = new LoadDialog(mContext, false, "文件上传中");
            uploader = new VODUploadClientImpl(getApplicationContext());
            // The VOD client gets two retries and 15-second connection and socket timeouts.
            VodHttpClientConfig httpClientConfig = new VodHttpClientConfig.Builder()
                    .setMaxRetryCount(2)
                    .setConnectionTimeout(15 * 1000)
                    .setSocketTimeout(15 * 1000)
                    .build();
            uploader.setVodHttpClientConfig(httpClientConfig);

            // The callback turns the object key of a finished upload into VideoUrl on the UI
            // thread and shows the preview box. On failure the previous VideoUrl is kept and only
            // the box visibility is refreshed.
            uploader.init("1", "1", "1", "2120-06-30T06:51:37Z", new VODUploadCallback() {

                @Override
                public void onUploadSucceed(UploadFileInfo info) {
                    // Looper.prepare gives this SDK callback thread a message queue before the UI
                    // work is posted; Looper.loop at the end then runs that queue on this thread.
                    Looper.prepare();
                    EventUploadContributionActivity.this.runOnUiThread(() -> {

                        // VideoUrl becomes a fixed prefix followed by the object key from the
                        // upload info.
                        VideoUrl = "https://video.example/" + info.getObject();
                        Log.d("UploadTrace", "onUploadSucceed: " + VideoUrl);
                        Log.d("UploadTrace", "onUploadSucceed: " + info.getObject());

                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传成功");
                        LogUtils.i("上传成功");
                        isVideoUrlKong(VideoUrl);
                    });


                    Looper.loop();
                }

                @Override
                public void onUploadFailed(UploadFileInfo info, String code, String message) {
                    LogUtils.e("upload 上传视频失败了");
                    LogUtils.e("upload " + info.getFilePath() + "-- " + code + " //" + message);
                    LoadDialog.dismiss(mContext);
                    isVideoUrlKong(VideoUrl);
                    com.blankj.utilcode.util.ToastUtils.showShort("上传失败");

                }

                @Override
                public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                    super.onUploadProgress(info, uploadedSize, totalSize);
                    // The percentage is computed in long arithmetic before the division: 30 of 120
                    // units uploaded gives 30 * 100 / 120 = 25.
                    Log.i("upload", "onUploadProgress: " + uploadedSize * 100 / totalSize + "%");

                }
            });

            initOss();
        }

    }

    /**
     * Grabs a frame at two seconds (2,000,000 microseconds), taking the nearest sync frame, from
     * the URL on a cached background thread and shows it. If retrieval throws, the default
     * contribution image is shown instead.
     */
    private void loadBitmap(String url, final ImageView imageView) {
        ThreadUtils.executeByCached(new ThreadUtils.Task<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Exception {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                Bitmap frame;
                // The two-argument setDataSource, with an empty header map, is the
                // MediaMetadataRetriever form that accepts a network URL.
                mmr.setDataSource(url, new HashMap<String, String>());
                frame = mmr.getFrameAtTime(2000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                mmr.release();
                return frame;
            }

            @Override
            public void onSuccess(Bitmap result) {
                imageView.setImageBitmap(result);
            }

            @Override
            public void onFail(Throwable t) {
                // Reached when setDataSource or getFrameAtTime throws inside the background task.
                imageView.setImageResource(R.drawable.contribute_default_img);
            }

            @Override
            public void onCancel() {

            }
        });

    }


    /**
     * Builds the OSS client that upLoadImgsOss uses. It has to run before that method, because oss
     * stays null until this point.
     */
    private void initOss() {
// 使用STS的方式初始化OSSClient。
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                "1", "1", "1");
/*ClientConfiguration是客户端的配置信息，例如最大并发请求数、请求超时时间等。*/
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒。
        conf.setMaxConcurrentRequest(9); // 最大并发请求数。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数。

        /*在Logcat中输出OSS SDK的日志信息*/
        OSSLog.enableLog();
/*初始化OSSClient。*/
        oss = new OSSClient(getApplicationContext(), "http://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);

    }

    /**
     * Restores the draft text and title that onStop saved under "MatchId" + activity id. Only new
     * entries do this, and only into the text field, so a draft brings back text-work content
     * alone.
     */
    public void initSavedData() {
        String savedContent = ShareProferenceUtil.getDate(mContext, "MatchId" + mCurrentActivityId, "cont");
        String savedTitle = ShareProferenceUtil.getDate(mContext, "MatchId" + mCurrentActivityId, "contributionTitle");
        et_wz_cont.setText(savedContent);
        afterTextChanged(et_wz_cont.getEditableText());
        etZPname.setText(savedTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates all three presenters but returns only the files presenter to the base class. The
     * other two are kept in fields, and initData uses the event-detail presenter directly.
     */
    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventUploadFilesPresenter(mContext, this);
        uploadWorkPresenter = new EventUploadWorkPresenter(mContext, this);
        mEventPresenter = new EventDetailListPresenter(mContext, this);
        return mPresenter;
    }

    /**
     * Missing int extras default to -1, except the contribution id, which defaults to 0. The
     * serializable beans may be null, and selectUser must be present before submitting.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
        mCurrentRoundId = extras.getInt("key_event_upload_file_rounds_id", -1);
        mContributionType = extras.getInt("key_event_upload_file_type", -1);
        roundNum = extras.getInt("roundNum", -1);
        infoBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        mEditContributionId = extras.getInt(CONTRIBUTION_ID);
        mEditContributionBean = (EventWorkDetailBean) extras.getSerializable(CONTRIBUTION_BEAN);
        mIsEditMode = extras.getBoolean(EDIT_MODE);

        selectUser = (UserBean2) extras.getSerializable("selectUser");
    }

    /**
     * Routes clicks. Submit opens a confirmation dialog; the video tile checks permission before
     * opening the video picker; the cross clears the video; the two audio targets pick an audio
     * file or its cover image.
     */
    @Override
    public void onClick(View view) {
         switch(view.getId()){
             case R.id.tv_event_choose_sign_group:
                 ToastUtils.toast(mContext, "选择组别");
                 break;
            case R.id.btn_event_upload_files_submit:
                // The button stays disabled until the dialog closes, so a second tap cannot open
                // another confirmation. The dismiss listener turns it back on after either button.
                btnConfirmUploadFiles.setEnabled(false);

                final WarningDialog warningDialog = new WarningDialog(this);
                // The dialog text depends on the event's one-time flag. infoBean and its activity
                // info must be set before this point.
                warningDialog.setContentText(infoBean.getActivityinfo().isContributeOnlyOneTime() ? "请注意，本次投稿一旦提交，无法修改。是否确认提交？" : "确认提交？")
                        .setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
                            @Override
                            public void onClickPositive() {
                                // Edit mode updates the existing contribution through commitEdit;
                                // otherwise signUp creates a new one.
                                if (mIsEditMode) {
                                    commitEdit();
                                } else {
                                    signUp();
                                }
                                warningDialog.dismiss();
                            }

                            @Override
                            public void onClickNegative() {
                                warningDialog.dismiss();
                            }
                        }).show();
                warningDialog.setOnDismissListener(dialogInterface -> {
                    btnConfirmUploadFiles.setEnabled(true);
                    openLight();
                });
                // closeLight here and openLight in the dismiss listener are called as a pair
                // around the dialog.
                closeLight();
                break;
            case R.id.riv_add_video:
                 // Only the camera permission is checked. When it is held the picker opens at
                 // once; otherwise the explanation dialog asks PermissionX for camera and storage
                 // together.
                 if (!lacksPermission(this, Manifest.permission.CAMERA)) {
                     hasPermissionDo();
                 } else {
                     new AlertDialog.Builder(this)
                             .setMessage("我们将申请您的相机或存储权限，否则您将无法正常使用证书功能和功能，详情请见《隐私政策》")
                             .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog, int which) {
                                     dialog.dismiss();

                                     PermissionX.init(EventUploadContributionActivity.this)
                                             .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                             .onExplainRequestReason(new ExplainReasonCallback() {
                                                 @Override
                                                 public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                                     scope.showRequestReasonDialog(deniedList, "上传作品需要权限", "允许");
                                                 }
                                             })
                                             .onForwardToSettings(new ForwardToSettingsCallback() {
                                                 @Override
                                                 public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                                     com.blankj.utilcode.util.ToastUtils.showShort("权限被禁用，需要在应用程序设置中手动开启");
                                                 }
                                             })
                                             .request(new RequestCallback() {
                                                 @Override
                                                 public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                                     // The picker opens only when every requested
                                                     // permission was granted; a partial grant shows the
                                                     // refusal toast.
                                                     if (allGranted) {
                                                         hasPermissionDo();
                                                     } else {
                                                         showToast("权限已拒绝");
                                                     }
                                                 }
                                             });
                                 }
                             })
                             .create().show();
                 }
                break;
            case R.id.iv_video_cha:
                // Clearing VideoUrl hides the preview, and a video submission then fails its
                // empty-URL check until a new upload.
                VideoUrl="";
                isVideoUrlKong(VideoUrl);
                break;
             case R.id.riv_add_audio:
                 selectAudioFile();
                 break;
             case R.id.vv_audio:
                 selectAudioImgFile();
                 break;
        }
    }

    private void selectAudioFile() {
        if (!lacksPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("audio/*");
            mGetAudioLauncher.launch(intent);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("我们将申请您的存储权限，否则您将无法正常使用证书功能和功能，详情请见《隐私政策》")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PermissionX.init(EventUploadContributionActivity.this)
                                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onExplainRequestReason(new ExplainReasonCallback() {
                                        @Override
                                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                            scope.showRequestReasonDialog(deniedList, "上传作品需要权限", "允许");
                                        }
                                    })
                                    .onForwardToSettings(new ForwardToSettingsCallback() {
                                        @Override
                                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                            com.blankj.utilcode.util.ToastUtils.showShort("权限被禁用，需要在应用程序设置中手动开启");
                                        }
                                    })
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                                intent.setType("audio/*");
                                                mGetAudioLauncher.launch(intent);
                                            } else {
                                                showToast("权限已拒绝");
                                            }
                                        }
                                    });
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Picks one image as the audio cover and resolves its URI to a path with handImageList
     * (handImageLowList before KitKat). upLoadImg then uploads it and sets FengMianUrl.
     */
    private void selectAudioImgFile() {
        EasyPhotos.createAlbum(EventUploadContributionActivity.this, false, new GlideEngine())
                .setCount(1).start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        String imagePath = "";
                        LogUtils.e(photos.toString());
                        Uri uri = photos.get(0).uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            imagePath = handImageList(uri);
                        } else {
                            imagePath = handImageLowList(uri);
                        }
                        upLoadImg(imagePath, ".png");
                    }
                });
    }
    /**
     * 选择视频并上传
     */
    private void hasPermissionDo() {
        // Picks one video and shows its local thumbnail at once, then posts the file to
        // common/uploadVideoBySts. The "url" field of the JSON reply becomes VideoUrl.
        EasyPhotos.createAlbum(EventUploadContributionActivity.this, false, GlideEngine.getInstance()).onlyVideo().setVideoCount(1).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                mVideoFilePath = photos.get(0).path;
                mVideoIv.setImageBitmap(Utilities.getVideoThumb(mVideoFilePath));
                rl_video_box.setVisibility(View.VISIBLE);

                File file = new File(mVideoFilePath);
                String fileName = file.getName();

                OkHttpUtils.post()
                        .url(UPLOAD_HOST + "common/uploadVideoBySts")
                        .addFile("file", fileName, new File(mVideoFilePath))
                        .build()
                        .connTimeOut(Integer.MAX_VALUE)
                        .readTimeOut(Integer.MAX_VALUE)
                        .writeTimeOut(Integer.MAX_VALUE)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LoadDialog.dismiss(mContext);
                                ToastUtils.toast(mContext, "上传失败");
                                LogUtils.e("上传失败 -> " + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A reply without a "url" string throws JSONException and is
                                    // reported as a failed upload; VideoUrl keeps its earlier
                                    // value.
                                    VideoUrl = jsonObject.getString("url");
                                    LoadDialog.dismiss(mContext);
                                    ToastUtils.toast(mContext, "上传成功");
                                    LogUtils.e("上传成功");
                                    isVideoUrlKong(VideoUrl);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LoadDialog.dismiss(mContext);
                                    ToastUtils.toast(mContext, "上传失败");
                                }
                            }
                        });
                // The loading dialog is shown after the request is queued, and each callback
                // dismisses it.
                LoadDialog.show(mContext, "文件上传中");
            }
        });
    }

    /**
     * True only for PERMISSION_DENIED; callers open the pickers directly when it returns false.
     */
    private boolean lacksPermission(Context context, String string) {
        int permission = ContextCompat.checkSelfPermission(context, string);
        return permission == PackageManager.PERMISSION_DENIED;
    }

    /**
     * On success the saved draft is blanked and isUploadSuccess is set before finish, so the
     * onStop that follows skips saving. A false result does nothing further.
     */
    @Override
    public void getContributeSuccess(Boolean datas) {
        if (datas) {
            ShareProferenceUtil.saveData(mContext, "MatchId" + mCurrentActivityId, "cont", "");
            ShareProferenceUtil.saveData(mContext, "MatchId" + mCurrentActivityId, "contributionTitle", "");
            isUploadSuccess = true;
            ToastUtils.toast(mContext, "投稿成功");
            et_wz_cont.setText(null);

            finish();
        }
    }

    @Override
    public void getContributeFail(String error) {
        // Puts an "add" placeholder back at index 0 of the list that signUp's image branch trimmed
        // before sending.
        mList.add(0, "add");
        ToastUtils.toast(mContext, error);
        btnConfirmUploadFiles.setEnabled(true);
    }

    /**
     * Shows the video box for any non-empty URL and hides it for "". Callers pass "" to mean no
     * video.
     */
    public void isVideoUrlKong(String url) {
        if (url.isEmpty()) {
            rl_video_box.setVisibility(View.GONE);
        } else {
            rl_video_box.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the spinner titles in list order and appends the groups to groupList, so positions
     * match. It then asks for the user's contribution info, whose reply may lock the spinner to a
     * single group.
     */
    @Override
    public void getActivityGroupSuccess(final ArrayList<EventActivityGroupBean> list) {
        if (list == null || list.isEmpty()) {
            llGroup.setVisibility(View.GONE);
        } else {
            llGroup.setVisibility(View.VISIBLE);
        }

        String[] listStr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            listStr[i] = list.get(i).getTitle();
        }

        groupList.addAll(list);

        initSpinner(listStr);

        mPresenter.getContributionInfo(new ActivityIdBean(mCurrentActivityId));
    }

    @Override
    public void getActivityGroupFail(String error) {
        ToastUtils.toast(mContext, error);
    }

    @Override
    public void uploadFail(String error) {
        ToastUtils.toast(mContext, error);
    }

    @Override
    public void getContributionInfoSuccess(ContributionInfoBean bean) {
        if (bean != null) {
            // Kept for submit. There, a non-null activity group list makes mInfo's group id take
            // precedence over the spinner.
            mInfo = bean;
            int id = bean.getGroupId();
            String title = bean.getGroupTitle();

            //if not 0, the group is preselected and un-changeable.
            if (id != 0) {
                initSpinner(new String[]{title});
                mSpinner.setEnabled(false);
            }
        }
    }

    @Override
    public void editContributionSuccess() {
        // The screen closes before the toast is shown; the toast says the edit awaits review.
        finish();
        com.blankj.utilcode.util.ToastUtils.showShort("提交成功，等待审核");
    }

    @Override
    public void editContributionFail(String message) {
        // Restores the "add" placeholder that the image branch of commitEdit removed.
        mList.add(0, "add");
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }

    /**
     * This and the following empty callbacks are required by the implemented contracts and do
     * nothing on this screen.
     */
    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> datas) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String error) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean data) {

    }

    @Override
    public void focusOrganizationFail(String error) {

    }

    /**
     * Stores the fetched edit bean and reruns initLayoutForType, which fills the fields only if
     * the event detail is already present.
     */
    @Override
    public void requestContributionDetailSuccess(EventWorkDetailBean data) {
        mEditContributionBean = data;
        initLayoutForType();
    }

    @Override
    public void requestContributionDetailFail(String message) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {
        if (bean == null) {
            return;
        }
        // The layout is not rebuilt here, so type-dependent set-up waits for a later
        // initLayoutForType call.
        infoBean = bean;

        // Like initView, absent tips hide the tip area.
        if (infoBean.getActivityinfo().getUploadTips() != null && !infoBean.getActivityinfo().getUploadTips().isEmpty()) {
            mUploadTipParent.setVisibility(View.VISIBLE);
            mUploadTipTv.setText(infoBean.getActivityinfo().getUploadTips());
        } else {
            mUploadTipParent.setVisibility(View.INVISIBLE);
        }
    }

    private void initCommittedData() {
    }

    @Override
    public void getEventListDetailInfoFail(String error) {

    }

    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean bean) {

    }

    @Override
    public void getEventListNoticeFail(String error) {

    }

    @Override
    public void getFavoriteSuccess(boolean favorite) {

    }

    @Override
    public void getFavoriteFail(String message) {

    }

    @Override
    public void sendEventCommentSuccess(boolean success) {

    }

    @Override
    public void sendEventCommentFail(String message) {

    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> bean) {

    }

    @Override
    public void getMyCertificateFail(String message) {

    }

    @Override
    public void getMatchAccountInfoSuccess(MatchAccountInfoBean bean) {

    }

    @Override
    public void getMatchAccountInfoFail(String message) {

    }

    @Override
    public void getSignUpTypeSuccess(RspSignUpTypeBean bean) {

    }

    @Override
    public void getSignUpTypeFail(String message) {

    }

    @Override
    public void getContributionInfoFail(String error) {

    }

    @Override
    public void uploadSuccess(OSSBean bean) {

    }

    /**
     * Validates and sends an edit of contribution mEditContributionId. The checks run in order:
     * activity id, a title of 1 to 255 characters, content for the current type, then the length
     * limit; each failure re-enables the button and returns. It builds one file entry per item,
     * several for images, and sends the cover URL and the selected user's id through
     * editContribution.
     */
    private void commitEdit() {
        final Integer groupId;

        // Group resolution: mInfo's group when it has an activity group list, otherwise the
        // spinner's group, otherwise 0 when nothing was picked.
        if (mInfo != null && mInfo.getActivityGroups() != null) {
            groupId = mInfo.getGroupId();
        } else {
            if (mCurrentGroupIndex == -1) {
                groupId = 0;
            } else {
                groupId = groupList.get(mCurrentGroupIndex).getId();
            }
        }

        if (mCurrentActivityId == -1) {
            ToastUtils.toast(mContext, "活动无法报名");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }

        String ZPName = etZPname.getText().toString().trim();
        if (TextUtils.isEmpty(ZPName)) {
            ToastUtils.toast(mContext, "请填写作品名称");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        // Length counts UTF-16 units: 255 passes, 256 is refused.
        if (ZPName.length() > 255) {
            ToastUtils.toast(mContext, "作品名称过长");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }

        // This content always comes from the text field. The video, image and audio descriptions
        // are read from their own fields further down.
        String content = et_wz_cont.getText().toString().trim();
        if (upType == 1 && TextUtils.isEmpty(content)) {
            ToastUtils.toast(mContext, "请填写作品内容");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        if (upType == 2 && TextUtils.isEmpty(VideoUrl)) {
            ToastUtils.toast(mContext, "请选择要上传的视频");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        // Size 1 means only the placeholder, so no images have been uploaded.
        if (upType == 3 && mList.size() == 1) {
            ToastUtils.toast(mContext, "请选择要上传的图片");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        if (upType == 4 && mAudioUrl==null) {
            ToastUtils.toast(mContext, "请选择要上传的音频");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        // The test is strictly greater: exactly 3000 counted characters are allowed.
        if (maxLength < currentTextSize) {
            ToastUtils.toast(mContext, "内容超出字数限制");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        String mainTitle = "";
        mainTitle += ZPName;

        ArrayList<RequestEditContributoinInfo.FileBean> contributeFiles = new ArrayList<>();
        if(upType==1){
            contributeFiles.add(new RequestEditContributoinInfo.FileBean(ZPName, upType, "", content));
        }
        if (upType == 2) {
            String sp_content = et_sp_cont.getText().toString().trim();
            contributeFiles.add(new RequestEditContributoinInfo.FileBean(ZPName, upType, VideoUrl, sp_content));
        }
        if (upType == 3) {
            // Counting the placeholder, 10 entries are nine images; 11 or more is refused before
            // mList is changed.
            if (mList.size() > 10) {
                ToastUtils.toast(mContext, "最多上传九张图片");
                btnConfirmUploadFiles.setEnabled(true);
                return;
            }
            // Drops the "add" placeholder so only uploaded URLs go into the request. This mutates
            // mList itself; if the request then fails, editContributionFail puts the placeholder
            // back at index 0.
            mList.remove(0);
            int i = 0;
            for (; i < mList.size(); i++) {
                String tp_content = et_tp_cont.getText().toString().trim();
                // Each image entry repeats the same title and description text; only the URL
                // differs.
                contributeFiles.add(new RequestEditContributoinInfo.FileBean(ZPName, upType, mList.get(i), tp_content));
                if (TextUtils.isEmpty(FengMianUrl) && i == 0) {
                    FengMianUrl = mList.get(i);
                }
            }
        }
        if (upType == 4) {
            String sp_content = et_audio_cont.getText().toString().trim();
            String uploadedUrl = mAudioUrl;
            // Strips the quotes left from the raw upload reply, so a body that arrived as a quoted
            // a.mp3 becomes a.mp3 before the suffix test.
            mAudioUrl = mAudioUrl.replace("\"","");
            // Only the extension at the end is rewritten, turning ".../a.m4a" into ".../a-xs.m4a".
            // Unlisted extensions are sent unchanged. mAudioUrl then goes back to the uploaded URL,
            // so a second submission after a failure sends the same URL.
            if (mAudioUrl.endsWith(".m4a")) {
                mAudioUrl = mAudioUrl.replace(".m4a", "-xs.m4a");
            } else if (mAudioUrl.endsWith(".mp3")) {
                mAudioUrl = mAudioUrl.replace(".mp3", "-xs.mp3");
            } else if (mAudioUrl.endsWith(".flac")) {
                mAudioUrl = mAudioUrl.replace(".flac", "-xs.flac");
            } else if (mAudioUrl.endsWith(".wav")) {
                mAudioUrl = mAudioUrl.replace(".wav", "-xs.wav");
            } else if (mAudioUrl.endsWith(".wma")) {
                mAudioUrl = mAudioUrl.replace(".wma", "-xs.wma");
            } else if (mAudioUrl.endsWith(".aac")) {
                mAudioUrl = mAudioUrl.replace(".aac", "-xs.aac");
            }
            contributeFiles.add(new RequestEditContributoinInfo.FileBean(ZPName, upType, mAudioUrl, sp_content));
            mAudioUrl = uploadedUrl;
        }

        if (mPresenter != null) {
            // mPresenter is the files presenter. Its editContributionSuccess and
            // editContributionFail callbacks close the screen or restore the placeholder.
            mPresenter.editContribution(new RequestEditContributoinInfo(mEditContributionId, mainTitle, content,FengMianUrl, contributeFiles,selectUser.getUserId()));
        }
    }





    /**
     * Validates and sends a new contribution. It applies the same type checks as commitEdit plus
     * an audio cover check, and the body also carries group, activity, round, school, grade plus
     * class, teacher and user id.
     */
    private void signUp() {
        final Integer groupId;

        // Same group resolution as commitEdit: mInfo's group, then the spinner's group, then 0.
        if (mInfo != null && mInfo.getActivityGroups() != null) {
            groupId = mInfo.getGroupId();
        } else {
            if (mCurrentGroupIndex == -1) {
                groupId = 0;
            } else {
                groupId = groupList.get(mCurrentGroupIndex).getId();
            }
        }

        if (mCurrentActivityId == -1) {
            ToastUtils.toast(mContext, "暂时无法投稿，请稍后");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
        }
        String teacherName = etAdvisorTeacher.getText().toString().trim();
        if (TextUtils.isEmpty(teacherName)) {
        }
        String gradeName = mGradeEt.getText().toString().trim();
        if (TextUtils.isEmpty(gradeName)) {
        }
        String className = mClassEt.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
        }
        String schName = et_event_schoolname.getText().toString().trim();
        if (TextUtils.isEmpty(schName)) {
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
        }
        boolean isPhone = CheckUtils.isPhone(phone);

        String ZPName = etZPname.getText().toString().trim();
        if (TextUtils.isEmpty(ZPName)) {
            ToastUtils.toast(mContext, "请填写作品名称");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        if (ZPName.length() > 255) {
            ToastUtils.toast(mContext, "作品名称过长");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }

        String content = et_wz_cont.getText().toString().trim();
        if (upType == 1 && TextUtils.isEmpty(content)) {
            ToastUtils.toast(mContext, "请填写作品内容");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        if (upType == 2 && TextUtils.isEmpty(VideoUrl)) {
            ToastUtils.toast(mContext, "请选择要上传的视频");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        // Only the placeholder remains, so there is nothing to send for an image work.
        if (upType == 3 && mList.size() == 1) {
            ToastUtils.toast(mContext, "请选择要上传的图片");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        if (upType == 4) {
            if (mAudioUrl == null) {
                ToastUtils.toast(mContext, "请选择要上传的音频");
                btnConfirmUploadFiles.setEnabled(true);
                return;
            }else {
                if (FengMianUrl == null) {
                    ToastUtils.toast(mContext, "请选择要上传的音频封面");
                    btnConfirmUploadFiles.setEnabled(true);
                    return;
                }
            }
        }
        if (maxLength < currentTextSize) {
            ToastUtils.toast(mContext, "内容超出字数限制");
            btnConfirmUploadFiles.setEnabled(true);
            return;
        }
        String mainTitle = "";
        mainTitle += ZPName;

        ArrayList<RequestEventUploadFilesBean.FileListBean> fileList = new ArrayList<>();
        if(upType==1){
            fileList.add(new RequestEventUploadFilesBean.FileListBean(ZPName, upType, "", content));
        }
        if (upType == 2) {
            String sp_content = et_sp_cont.getText().toString().trim();
            fileList.add(new RequestEventUploadFilesBean.FileListBean(ZPName, upType, VideoUrl, sp_content));
        }
        if (upType == 3) {
            if (mList.size() > 10) {
                ToastUtils.toast(mContext, "最多上传九张图片");
                btnConfirmUploadFiles.setEnabled(true);
                return;
            }
            // Removes the placeholder so only URLs reach fileList. On failure getContributeFail
            // puts it back at index 0.
            mList.remove(0);
            int i = 0;
            for (; i < mList.size(); i++) {
                String tp_content = et_tp_cont.getText().toString().trim();
                fileList.add(new RequestEventUploadFilesBean.FileListBean(ZPName, upType, mList.get(i), tp_content));
                if (TextUtils.isEmpty(FengMianUrl) && i == 0) {
                    FengMianUrl = mList.get(i);
                }
            }
        }
        // The same quote stripping and "-xs" suffix rewrite as in commitEdit. mAudioUrl is
        // restored afterwards, so a retry starts from the uploaded URL.
        if (upType == 4) {
            String sp_content = et_audio_cont.getText().toString().trim();
            String uploadedUrl = mAudioUrl;
            mAudioUrl = mAudioUrl.replace("\"","");
            // The same suffix rewrite as in commitEdit: for example ".../song.mp3" becomes
            // ".../song-xs.mp3". mAudioUrl then goes back to the uploaded URL, so a second
            // submission after a failure sends the same URL.
            if (mAudioUrl.endsWith(".m4a")) {
                mAudioUrl = mAudioUrl.replace(".m4a", "-xs.m4a");
            } else if (mAudioUrl.endsWith(".mp3")) {
                mAudioUrl = mAudioUrl.replace(".mp3", "-xs.mp3");
            } else if (mAudioUrl.endsWith(".flac")) {
                mAudioUrl = mAudioUrl.replace(".flac", "-xs.flac");
            } else if (mAudioUrl.endsWith(".wav")) {
                mAudioUrl = mAudioUrl.replace(".wav", "-xs.wav");
            } else if (mAudioUrl.endsWith(".wma")) {
                mAudioUrl = mAudioUrl.replace(".wma", "-xs.wma");
            } else if (mAudioUrl.endsWith(".aac")) {
                mAudioUrl = mAudioUrl.replace(".aac", "-xs.aac");
            }
            fileList.add(new RequestEventUploadFilesBean.FileListBean(ZPName, upType, mAudioUrl, sp_content));
            mAudioUrl = uploadedUrl;
        }

        if (mPresenter != null) { //投稿
            // Grade and class are joined with no separator: "Grade 3" and "Class 2" give "Grade
            // 3Class 2".
            RequestEventUploadFilesBean body = new RequestEventUploadFilesBean("", "", groupId, "", mainTitle, FengMianUrl, mCurrentActivityId, mCurrentRoundId, fileList,
                    schName, gradeName.concat(className), teacherName,selectUser.getUserId());

            // The type extra is forwarded only when the caller supplied one.
            if (mContributionType != -1) {
                body.setContributionType(mContributionType);
            }

            // The answer arrives in getContributeSuccess or getContributeFail.
            mPresenter.requestContribute(body);
        }

    }

    /**
     * Registers the screen with the event bus, though onEventComming ignores every event.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * Saves the text field and the title under the activity's key whenever the screen stops
     * without a successful new submission, so a later visit restores them through initSavedData.
     * Media URLs and the other descriptions are not saved.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //未提交的时候保存
        String content = et_wz_cont.getText().toString().trim();
        String title = etZPname.getText().toString().trim();
        if (!isUploadSuccess) {
            ShareProferenceUtil.saveData(mContext, "MatchId" + mCurrentActivityId, "cont", content);
            ShareProferenceUtil.saveData(mContext, "MatchId" + mCurrentActivityId, "contributionTitle", title);
        }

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Handles the older picker results by request code. 555 uploads one cover image through
     * upLoadFMImg; REQUEST_CHOOSE_FILE uploads a video when upType is 2, or one or more images
     * when it is 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 555) {//单图片
                List<String> imgPathList = new ArrayList<>();
                String imagePath = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imagePath = handImage(data);

                } else {
                    imagePath = handImageLow(data);
                }
                imgPathList.add(imagePath);

                upLoadFMImg(imgPathList, ".png");

            } else if (requestCode == REQUEST_CHOOSE_FILE) {
                if (upType == 2) {
                    Uri uri = data.getData();
                    //convert uri to path
                    String[] proj = { MediaStore.Audio.Media.DATA };
                    // Reads the DATA column of the picked item. When that gives null,
                    // handleImageOnKitKat resolves the document URI instead.
                    Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                    cursor.moveToFirst();
                    String urlPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    cursor.close();
                    if(urlPath == null){
                        urlPath = handleImageOnKitKat(mContext, data.getData());
                    }

                    File file = new File(urlPath);
                    upLoadVideo(urlPath, file, ".mp4");

                }
                //上传照片
                if (upType == 3) {
                    List<String> upImgsList = new ArrayList<>();
                    // Multi-select pickers return ClipData; a single choice comes back in getData
                    // and is handled as one image.
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            String imagePath;
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                imagePath = handImageList(uri);
                            } else {
                                imagePath = handImageLowList(uri);
                            }

                            upImgsList.add(imagePath);
                        }
                    } else {
                        // 如果长按选择并不是批量选择, 则按照单张图片处理
                        String imagePath;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            imagePath = handImage(data);
                        } else {
                            imagePath = handImageLow(data);
                        }
                        upImgsList.add(imagePath);
                    }

                    // "TouGaoImg" is passed as the multipart file name of each image.
                    upLoadImgs(upImgsList, "TouGaoImg");

                }

            }
        }
    }

    /**
     * Refuses files over 576,716,800 bytes (550 × 1024 × 1024) and posts the file to common/upload
     * with imgBelong as its file name. On success the reply, without quotes, is stored as VideoUrl
     * and a preview frame is loaded.
     */
    @Deprecated
    public void upLoadVideo(String filePath, File file, String imgBelong) {

        if (file.length() > 576716800) {
            Toast.makeText(mContext, "上传文件过大，请上传小于500M的文件", Toast.LENGTH_LONG).show();
            return;
        }

        LoadDialog.show(mContext, "文件上传中");
        OkHttpUtils.post()
                .url(UPLOAD_HOST + "common/upload")
                .addFile("file", imgBelong, file)
                .build()
                .connTimeOut(Integer.MAX_VALUE)
                .readTimeOut(Integer.MAX_VALUE)
                .writeTimeOut(Integer.MAX_VALUE)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传失败");
                        LogUtils.e("上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Removes the quotes around the reply body, so a quoted URL is stored
                        // bare.
                        String  str = response.replace("\"", "");
                        VideoUrl=str;
                        Log.d("UploadTrace", "onResponse: str: "+str + " VideoUrl: " + VideoUrl);

                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传成功");
                        LogUtils.e("上传成功");
                        isVideoUrlKong(VideoUrl);

                        initVideo(VideoUrl);
                    }
                });
    }

    /**
     * Starts one asynchronous OSS put per local path into the "keypath" bucket. Success only logs
     * the request, and failures log client or service details.
     */
    public void upLoadImgsOss(List<String> lists, String imgBelong) {

        int i = 0;
        LoadDialog.show(mContext, "文件上传中");
        for (; i < lists.size(); i++) {
            //上传照片给oss
            Log.d("UploadTrace", "upLoadImgsOss: " + lists.get(i));
            PutObjectRequest pr = new PutObjectRequest("keypath", "", lists.get(i));

            oss.asyncPutObject(pr, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String str = result.getServerCallbackReturnBody();
                    Log.d("UploadTrace", "onSuccess: " + request.toString());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });

        }
    }

    /**
     * Posts one image with imgBelong as its file name. The loading dialog covers the request, and
     * both callbacks dismiss it.
     */
    public void upLoadImg(String imgPath, String imgBelong) {
        File file = new File(imgPath);
        LoadDialog.show(mContext, "文件上传中");
        OkHttpUtils.post()
                .url(UPLOAD_HOST + "common/upload")
                .addFile("file", imgBelong, file)
                .build()
                .connTimeOut(Integer.MAX_VALUE)
                .readTimeOut(Integer.MAX_VALUE)
                .writeTimeOut(Integer.MAX_VALUE)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传失败");
                        LogUtils.e("上传失败 -> " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoadDialog.dismiss(mContext);
                        ToastUtils.toast(mContext, "上传成功");
                        LogUtils.e("上传成功");
                        //填充图片
                        // The upload result becomes the audio cover and is shown in the audio
                        // image view.
                        FengMianUrl = response.replace("\"", "");
                        GlideUtils.load(mContext, FengMianUrl, mAudioIv);
                    }
                });
    }


    /**
     * Posts each path as its own request. Each success appends the unquoted URL to mList and
     * refreshes the adapter, so images land in the order the replies arrive, which may differ from
     * the picked order. A failed image is reported and not retried.
     */
    public void upLoadImgs(List<String> lists, String imgBelong) {

        int i = 0;
        for (; i < lists.size(); i++) {
            File file = new File(lists.get(i));
            LoadDialog.show(mContext, "文件上传中");
            OkHttpUtils.post()
                    .url(UPLOAD_HOST + "common/upload")
                    .addFile("file", imgBelong, file)
                    .build()
                    .connTimeOut(Integer.MAX_VALUE)
                    .readTimeOut(Integer.MAX_VALUE)
                    .writeTimeOut(Integer.MAX_VALUE)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadDialog.dismiss(mContext);
                            ToastUtils.toast(mContext, "上传失败");
                            LogUtils.e("上传失败 -> " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LoadDialog.dismiss(mContext);
                            ToastUtils.toast(mContext, "上传成功");
                            LogUtils.e("上传成功");
                            //填充图片
                            String  str = response.replace("\"", "");
                            mList.add(str);
                            upImageListAdapter.setmList(mList);
                            upImageListAdapter.notifyDataSetChanged();
                        }
                    });

        }

    }

    /**
     * 上传封面照片
     *
     * @param lists
     * @param imgBelong
     */
    public  void upLoadFMImg(List<String> lists, String imgBelong) {

        // Compresses each path with Luban (gear 3) and uploads the compressed file. The reply
        // becomes FengMianUrl and is shown in riv_fmimg, so with several paths the last reply to
        // arrive wins.
        int i = 0;
        for (; i < lists.size(); i++) {
            File file = new File(lists.get(i));
            LoadDialog.show(mContext, "文件上传中");
            Luban.compress(mContext, file)
                    .putGear(3)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file1) {
                            OkHttpUtils.post()
                                    .url(UPLOAD_HOST + "common/upload")
                                    .addFile("file", imgBelong, file1)
                                    .build()
                                    .connTimeOut(Integer.MAX_VALUE)
                                    .readTimeOut(Integer.MAX_VALUE)
                                    .writeTimeOut(Integer.MAX_VALUE)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            LoadDialog.dismiss(mContext);
                                            ToastUtils.toast(mContext, "上传失败");
                                            LogUtils.e("上传失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            LoadDialog.dismiss(mContext);
                                            ToastUtils.toast(mContext, "上传成功");
                                            LogUtils.e("上传成功");
                                            //填充图片
                                            FengMianUrl = response.replace("\"", "");
                                            LogUtils.e("----" + FengMianUrl);
                                            GlideUtils.load(mContext, FengMianUrl, riv_fmimg);
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Loads the frame at one second (1,000,000 microseconds) of the video URL into mVideoIv,
     * center-cropped, showing the default icon while loading and on error.
     */
    public void initVideo(String url) {
        RequestOptions options = new RequestOptions().frame(1000000).centerCrop()
                .error(R.drawable.icon_default)
                .placeholder(R.drawable.icon_default);
        Glide.with(mContext).setDefaultRequestOptions(options).load(url).into(mVideoIv);
    }


    /**
     * Maps a document or content URI to a file path for the older pickers, by provider authority.
     * External-storage ids give a path under the primary volume, media ids are looked up in the
     * image, audio or video table, and download ids are looked up or unwrapped. Non-document URIs
     * return their path part.
     */
    public  String handleImageOnKitKat(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri，则通过document id 处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                //使用':'分割
                String[] split = docId.split(":");
                // Only the primary volume is mapped: "primary:Music/a.mp3" becomes the external
                // storage directory plus "/Music/a.mp3", and other volumes fall through to the
                // empty-string return.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media id such as "audio:42" gives type "audio" and the selection "_id=42" on
                // the audio table.
                String selection = MediaStore.Images.Media._ID + "=" + docId.split(":")[1];
                String type = docId.split(":")[0];
                Uri contentUri = null;

                if (type.equalsIgnoreCase("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                return getPath(context ,contentUri, selection);
            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // The whole id must be numeric here, since Long.valueOf parses it as the download
                // row id.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getPath(context ,contentUri, null);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // An id of the form raw: followed by a path already holds the path, so only
                    // the prefix is removed.
                    return docId.replaceFirst("raw:", "");
                }
            } else if ("content".equals(uri.getAuthority())) {
                return getPath(context, uri, null);
            }
            // Document URIs that match no case, or that match without producing a path, give "".
            return "";
        }
        return uri.getPath();
    }


    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows.
     */
    private static String getPath(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if(cursor != null){
            if(cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A tap on the add tile opens the album for up to 10 - mList.size() images; with three images
     * (size 4) that is six more. The picks go through upLoadImgs. A delete tap removes the entry
     * at the tapped position and refreshes the adapter with mList.
     */
    @Override
    public void onTouGaoItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.riv_img:
                if (position == 0) {
                    // Size 10 means nine images plus the placeholder, the same cap the submit
                    // paths enforce.
                    if (mList.size() >= 10) {
                        ToastUtils.toast(mContext, "最多上传九张图片");
                        return;
                    } else {
                        EasyPhotos.createAlbum(EventUploadContributionActivity.this, false, new GlideEngine())
                                .setCount(9 - mList.size() + 1).start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> upImgsList = new ArrayList<>();
                                LogUtils.e(photos.toString());
                                for (int i = 0; i < photos.size(); i++) {
                                    String imagePath = "";
                                    Uri uri = photos.get(i).uri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        imagePath = handImageList(uri);
                                    } else {
                                        imagePath = handImageLowList(uri);
                                    }

                                    upImgsList.add(imagePath);
                                }
                                upLoadImgs(upImgsList, ".png");
                            }
                        });
                    }
                }
                break;
            case R.id.iv_del:
                mList.remove(position);
                upImageListAdapter.setmList(mList);
                upImageListAdapter.notifyDataSetChanged();
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Recomputes currentTextSize and shows it as count/limit, for example "120/3000". The label
     * turns red from the limit on, though submission is refused only above it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        currentTextSize = getValidCharactersSize(s.toString());
        text_count.setText(String.valueOf(currentTextSize).concat("/").concat(String.valueOf(maxLength)));
        if(currentTextSize >= maxLength) {
            text_count.setTextColor(Color.RED);
        } else {
            text_count.setTextColor(Color.BLACK);
        }
    }



    /**
     * Counts only characters in the CJK range U+4E00 to U+9FA5 and the ASCII letters; digits,
     * spaces and punctuation add nothing. groupCount is 0 for both patterns, so the inner loop
     * adds exactly one per match. "ab 中1!" gives 3.
     */
    public static int getValidCharactersSize(String input) {
        String patternCn = "[\\u4e00-\\u9fa5]";
        Pattern pa = Pattern.compile(patternCn);
        Matcher ma = pa.matcher(input);
        int size = 0;
        int cnSize = ma.groupCount();
        while (ma.find()) {
            for (int j = 0; j <= cnSize; j++) {
                size++;
            }
        }

        String patternAc = "[a-zA-Z]";
        pa = Pattern.compile(patternAc);
        ma = pa.matcher(input);
        cnSize = ma.groupCount();
        while (ma.find()) {
            for (int j = 0; j <= cnSize; j++) {
                size++;
            }
        }

        return size;
    }

    /**
     * Request code that onActivityResult checks for the older multi-file picker.
     */
    private static final int REQUEST_CHOOSE_FILE = 1001;

}
