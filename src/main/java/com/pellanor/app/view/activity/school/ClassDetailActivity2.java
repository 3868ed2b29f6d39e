/*
 * Shows one course's detail screen: a video player for the current chapter, the chapter directory
 * (a horizontal inline list plus a full-screen popup list), the first two comments, the user's own
 * newest comment, paged related courses and a share sheet. Requests go out through
 * ClassDetail2Presenter (and MainPresenter for the user profile), and the callbacks fill shared
 * fields such as classBean, mClassList, mVideoId, mUrl and shareTitle. Later clicks, share actions
 * and player callbacks read those fields. Setup builds every view and adapter before initData
 * fires the requests, and the detail and directory responses can arrive in either order.
 * mCommentTargetType and mUserCommentID switch comments between the course and a reply.
 */
package com.pellanor.app.view.activity.school;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.updateuserclassBean;
import com.pellanor.app.model.bean.event.UserNewstCommentBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.ChooseCourseReq;
import com.pellanor.app.model.bean.school.request.CommentReq;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.school.ClassDetail2Contract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.school.ClassDetail2Presenter;
import com.pellanor.app.view.activity.ClassCommentActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.adapter.school.ClassContentsAdapter;
import com.pellanor.app.view.adapter.school.ClassCourseAdapter;
import com.pellanor.app.view.adapter.school.ClassDetailCommentAdapter;
import com.pellanor.app.view.adapter.school.ClassDialogContentsAdapter;
import com.pellanor.app.view.adapter.school.ClassLabelAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.CourseTitleCertificateView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.WarningDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter contracts so both presenters report back to this activity. Many
 * callbacks are left empty because only some responses change the screen.
 */
public class ClassDetailActivity2 extends BaseMvpActivity implements ClassDetail2Contract.View, MainContract.View,
        View.OnClickListener {
    public static final String KEY_CHAPTER_ID = "chapterid";
    public static final String KEY_COURSE_ID = "courseid";
    /**
     * Two %d slots are filled with the course id and then the chapter id. For example, course 12
     * and chapter 34 end the URL with courseid=12&chapterId=34.
     */
    public static final String SHARE_BASE_URL = "https://www.course-share.example/baijiecourse?courseid=%d&chapterId=%d";
    /**
     * Request code passed to readyGoForResult when opening the profile editor, and matched again
     * in onActivityResult.
     */
    public static final int CODE_GET_USER = 101;
    IWXAPI wxApi;
    /**
     * -1 means no chapter has been picked yet. It is set from the intent, from chapter clicks and
     * from the directory response. It is read by the share URL and by the progress updates sent to
     * the presenter.
     */
    int mVideoId = -1;
    int mCourseId;
    private StandardGSYVideoPlayer mPlayer;
    private OrientationUtils orientationUtils;
    private ClassDetail2Presenter mPresenter;
    private MainPresenter mainPresenter;
    /**
     * classPageNum is never changed in this class, so every directory response replaces the list.
     * The page size of 3000 is meant to fetch the whole directory in one request.
     */
    private int classPageNum = 1;
    private int classPageSize = 3000;
    /**
     * Paging for related courses. relevantPageSize also decides when the refresh layout is told
     * there is no more data.
     */
    private int relevantPageNum = 1;
    private int relevantPageSize = 10;
    private String mUrl;
    private RecyclerView rvClassLabel;
    private RecyclerView rvClassContents;
    private RecyclerView rvClassComment;
    private RecyclerView rvClassCourses;
    private ClassLabelAdapter classLabelAdapter;
    private ClassContentsAdapter classContentsAdapter;
    private ClassDetailCommentAdapter classDetailCommentAdapter;
    private ClassCourseAdapter classCourseAdapter;
    /**
     * Backs both chapter adapters. Click positions from either adapter index straight into this
     * list.
     */
    private List<CourseDirBean> mClassList = new ArrayList<>();
    /**
     * Holds only the first page of two comments, refreshed after each successful send.
     */
    private List<CourseCommentBean> mCommentList = new ArrayList<>();
    private List<CourseRelatedBean.RecordsBean> relevanList = new ArrayList<>();
    /**
     * Receives the course type name from each detail response before it is handed to the label
     * adapter.
     */
    private List<String> labelList = new ArrayList<>();
    private LoadingStateView mLoadingView;
    private TextView tvCourseTitle;
    private ImageView leftIv;
    private TextView tvOzTitle;
    private TextView tvCtTime;
    private LinearLayout llComment;
    private View mHideKeyboardView;
    private TextView tvCommentNum;
    CouresDetailBean classBean;
    private TextView tvMoreComment;
    /**
     * 1 comments on the course itself, with the course id as the target. 2 replies to a comment,
     * with mUserCommentID as the target. Both fields are set back to 1 and -1 when the keyboard
     * hides and after a send.
     */
    private int mCommentTargetType = 1;
    private int mUserCommentID = -1;
    private TextView tvZiNum;
    private TextView tvTeacherCont;
    private UserBean mUserBean;
    private EditText etComment;
    private WarningDialog warningDialog;
    private WarningDialog joinDialog;
    private TextView tv_conent, tv_pup_num;
    private LinearLayout ll_my_comment, ll_myline;
    private CircleImageView civ_head;
    private TextView tv_name, tv_delete, tv_jx, tv_time;
    /**
     * The user's newest comment for this course. The delete button only sends a request while this
     * is non-null.
     */
    private UserNewstCommentBean userCommentBean;
    /**
     * Chapter title appended after the course title in every share title.
     */
    String shareTitle;
    private ImageView mPlayerThumbImageView;
    private View popupwView;
    private PopupWindow mRoundSelectedPw;
    private SmartRefreshLayout mRefreshTool;
    private ImageView btnShare;
    private Dialog dialog;
    private Tencent mTencent;
    private ClassDialogContentsAdapter classDialogContentsAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the launching intent rather than the extras argument. A missing course id becomes
        // 0, and a missing chapter id stays -1 so that the chapter is chosen from the responses.
        Intent intent = getIntent();
        if (intent != null) {
            mCourseId = intent.getIntExtra("key_school_course_id", 0);
            mVideoId = intent.getIntExtra("key_school_chapter_id", -1);
            LogUtils.d("trace mVideoId=" + mVideoId);
            mUrl = intent.getStringExtra("key_school_course_url");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Dark navigation icons on a white navigation bar, with the content fitted below the
        // system bars.
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

        // The popup and the player are built first because the inline list's click handler and the
        // directory callback use classDialogContentsAdapter and mPlayer. initData runs last so
        // every adapter exists before a response can arrive.
        initRoundPopwindow();

        initPlayer();

        initViews();

        initRVLable();

        initRVContents();

        initRVComment();

        initRVCourses();

        initShare();

        initData();

        LinearLayout ll_more_contents = findViewById(R.id.ll_more_contents);
        // Opens the directory popup from the bottom of the decor view with a y offset of 100, and
        // dims the window to half alpha. The popup's dismiss listener restores full alpha.
        ll_more_contents.setOnClickListener(view -> {
            showAsLocation(mRoundSelectedPw, R.layout.dialog_class_contents,
                    getWindow().getDecorView(), Gravity.BOTTOM, 0, 100);
            closeRankLight();
        });

        // 个人信息提示弹框
        warningDialog = new WarningDialog(mContext);
        // Shown from the player's start handler when the profile has no real name.
        warningDialog.setContentText("请完善用户信息，填写真实姓名，以免影响课程证书发放。");
        warningDialog.setNegativeText("取消");
        warningDialog.setPositiveText("去完善");
        warningDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
            @Override
            public void onClickPositive() {
                // A logged-out user is sent to login instead of the profile editor.
                if (!UserController.isLogin()) {
                    warningDialog.dismiss();
                    showGoLogin();
                    return;
                }
                // 跳转用户信息页面
                Bundle bundle = new Bundle();
                // Passes the current profile to the editor. The edited bean comes back through
                // onActivityResult under CODE_GET_USER.
                bundle.putSerializable("UserInfo", mUserBean);
                readyGoForResult(MyInfoActivity.class, CODE_GET_USER, bundle);
                warningDialog.dismiss();
            }

            @Override
            public void onClickNegative() {
                warningDialog.dismiss();
            }
        });
        // Dismissing by either button, or by any other means, restores the light through
        // openLight.
        warningDialog.setOnDismissListener(dialog1 -> openLight());

        // 课程入学提示弹框
        joinDialog = new WarningDialog(mContext);
        joinDialog.setContentText("是否将该课程加入我的课程？\n注：加入我的课程后，学习完毕方可获得该课程证书（如该课程有证书）。");
        joinDialog.setNegativeText("暂不加入");
        joinDialog.setPositiveText("确认");
        joinDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
            @Override
            public void onClickPositive() {
                // -1 and 2 are the states in which the start handler also returns before showing
                // this dialog, so confirming in those states sends nothing. Otherwise the course
                // is marked 1 locally before the update request is sent.
                if (classBean.getIsCourseSelection() == -1 || classBean.getIsCourseSelection() == 2) {
                    return;
                }
                runOnUiThread(() -> {
                    classBean.setIsCourseSelection(1);
                    // The studying state 1 and the current chapter id are sent.
                    // mVideoId can still be -1 here if no chapter has been resolved yet.
                    mPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 1, mVideoId));
                });
                joinDialog.dismiss();
            }

            @Override
            public void onClickNegative() {
                joinDialog.dismiss();
            }
        });
        joinDialog.setOnDismissListener(dialog12 -> openLight());
    }

    private void initViews() {

        ll_myline = findViewById(R.id.ll_myline);

        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvMoreComment = findViewById(R.id.tv_more_comment);

        tvCourseTitle = findViewById(R.id.tv_course_title);

        tvOzTitle = findViewById(R.id.tv_oz_title);
        tvCtTime = findViewById(R.id.tv_ct_time);
        TextView tvComment = findViewById(R.id.tv_comment);
        leftIv = findViewById(R.id.left_iv);
        btnShare = findViewById(R.id.btn_share);
        etComment = findViewById(R.id.et_comment);

        LinearLayout llOrg = findViewById(R.id.ll_org);
        llComment = findViewById(R.id.ll_comment);
        mHideKeyboardView = findViewById(R.id.hide_keyboard_view);
        tvZiNum = findViewById(R.id.tv_zi_num);
        TextView tvSend = findViewById(R.id.tv_send);
        tvTeacherCont = findViewById(R.id.tv_teacher_cont);
        ll_my_comment = findViewById(R.id.ll_my_comment);
        civ_head = findViewById(R.id.civ_head);
        tv_name = findViewById(R.id.tv_name);
        tv_delete = findViewById(R.id.tv_delete);
        tv_jx = findViewById(R.id.tv_jx);
        tv_conent = findViewById(R.id.tv_conent);
        tv_time = findViewById(R.id.tv_time);
        leftIv.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        llOrg.setOnClickListener(this);
        tvMoreComment.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tv_delete.setOnClickListener(this);

        // Enforces a limit of 500 characters on the comment box and keeps a live counter.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int limit = 500;
                Editable editText = etComment.getText();
                int editNum = editText.length();
                tvZiNum.setText(editNum + "/" + limit);

                // Example: pasting to 520 characters with the cursor at 510 shows a toast and cuts
                // the text to its first 500 characters. The cursor is clamped to 500. setText
                // fires this watcher again with 500, which passes the check, so the trim happens
                // once.
                if (editNum > limit) {
                    ToastUtils.toast(getApplicationContext(), "超出字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editText);
                    String str = editText.toString();
                    String newStr = str.substring(0, limit);
                    etComment.setText(newStr);
                    editText = etComment.getText();
                    int newLen = editText.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editText.length();
                    }
                    Selection.setSelection(editText, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Keeps the comment panel above the soft keyboard and gives the user a tap target for
        // closing it.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = llComment.getLayoutParams();
                // The panel height becomes the keyboard height plus the dp_250 dimension. The
                // hide_keyboard_view overlay becomes visible and hides the keyboard when tapped.
                layoutParams.height = height
                        + llComment.getResources().getDimensionPixelSize(R.dimen.dp_250);
                llComment.setLayoutParams(layoutParams);
                mHideKeyboardView.setVisibility(View.VISIBLE);
                mHideKeyboardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(
                                        INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, any pending reply target is dropped, the panel is reset
                // to its base height and hidden, and the overlay is removed. A reply therefore
                // lasts only while the keyboard stays open.
                etComment.setHint("留言被精选后，将对所有人可见");
                mCommentTargetType = 1;
                mUserCommentID = -1;
                ViewGroup.LayoutParams layoutParams = llComment.getLayoutParams();
                layoutParams.height =
                        llComment.getResources().getDimensionPixelSize(R.dimen.dp_250);
                llComment.setLayoutParams(layoutParams);
                llComment.setVisibility(View.GONE);
                mHideKeyboardView.setVisibility(View.GONE);
                mHideKeyboardView.setOnClickListener(null);
            }
        });

    }

    /**
     * Sends a comment or a reply from the current target state. The result returns through
     * sendCourseCommentsSuccess or sendCourseCommentsFail.
     */
    private void sendComment() {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        // Text that is blank after trimming is rejected, but non-blank text is sent untrimmed.
        if (etComment.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, "不能发送空内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SendCourseComments comments = new SendCourseComments();
        comments.setContent(etComment.getText().toString());
        comments.setCourseid(mCourseId);
        comments.setTargetType(mCommentTargetType);
        comments.setImgUrl(null);
        // Example: after tapping reply on comment 88, the type is 2 and the target is 88. With no
        // reply pending, the type is 1 and the target is mCourseId.
        if (mUserCommentID == -1) {
            comments.setTargetId(mCourseId);
        } else {
            comments.setTargetId(mUserCommentID);
        }
        mPresenter.sendCourseComments(comments);
    }

    /**
     * Builds the share sheet once, and onClick reuses it. Every action except copy link returns
     * early while classBean is null. Each action reports the share through awareShareInfo and
     * dismisses the sheet without waiting for the share result.
     */
    private void initShare() {

        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

        dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_share, null);

        dialog.setContentView(view);

        dialog.findViewById(R.id.tv_qx).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {

            if (classBean == null) return;

            // Glide loads the course image at 200x200 asynchronously. The share itself runs in the
            // callback, after the sheet is already dismissed and the share is reported. The
            // mini-program page path carries only the course id.
            Glide.with(this).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200,
                    200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    String title = classBean.getCourse().getTitle() + " : " + shareTitle;
                    String desc = classBean.getCourse().getDescription();
                    ShareUtils.shareToWechatMiniProgram(String.format(SHARE_BASE_URL, mCourseId, mVideoId),
                            String.format("packageCourse/pages/course/courseDetail?id=%d", mCourseId), title, desc, drawable);
                }
            });

            mPresenter.awareShareInfo(mCourseId);

            dialog.dismiss();
        });

        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {

            if (classBean == null) return;

            Glide.with(this).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200,
                    200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

                    // Builds a WeChat webpage message whose link comes from getShareUrl. This can
                    // fill in the first chapter when none has been picked.
                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = getShareUrl();

                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    String title = classBean.getCourse().getTitle() + " : " + shareTitle;
                    msg.title = title;
                    String desc = classBean.getCourse().getDescription();
                    msg.description = desc;
                    // The thumbnail is taken from the loaded drawable as a bitmap, and
                    // ShareUtils.compressBitmap is applied to it before setThumbImage.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ShareUtils.compressBitmap(bitmap);
                    msg.setThumbImage(bitmap);
                    //下面为SendMessageToWX.Req的对象 req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // WXSceneTimeline posts to the WeChat Moments feed rather than to a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);

                }
            });

            mPresenter.awareShareInfo(mCourseId);

            dialog.dismiss();
        });

        dialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {

            if (classBean == null) return;

            // The QQ share passes the image URL directly, so no Glide load is needed here.
            Bundle shareParams = new Bundle();
            shareParams.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            String title = classBean.getCourse().getTitle() + " : " + shareTitle;
            shareParams.putString("title", title);
            String desc = classBean.getCourse().getDescription();
            shareParams.putString("summary", desc);
            shareParams.putString("imageUrl", classBean.getCourse().getHeadImg());
            shareParams.putString("appName", "示例学堂");
            shareParams.putString("targetUrl", getShareUrl());
            // req_type SHARE_TO_QQ_TYPE_DEFAULT is passed as given to the QQ share.
            mTencent.shareToQQ(this, shareParams, loginListener);

            mPresenter.awareShareInfo(mCourseId);

            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {

            if (classBean == null) return;

            Bundle shareParams = new Bundle();
            // The Qzone image-and-text share takes its image URLs as a string list rather than a
            // single string.
            shareParams.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            String title = classBean.getCourse().getTitle() + " : " + shareTitle;
            shareParams.putString("title", title);
            String desc = classBean.getCourse().getDescription();
            shareParams.putString("summary", desc);
            shareParams.putString("appName", "示例学堂");
            shareParams.putString("targetUrl", getShareUrl());
            ArrayList<String> imageUrl = new ArrayList<String>();
            imageUrl.add(classBean.getCourse().getHeadImg());
            shareParams.putStringArrayList("imageUrl", imageUrl);
            mTencent.shareToQzone(this, shareParams, loginListener);

            mPresenter.awareShareInfo(mCourseId);

            dialog.dismiss();
        });

        // Copy link works even before the detail arrives, because getShareUrl needs only the
        // course id and the chapter fields.
        dialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("clip", getShareUrl());
            cm.setPrimaryClip(mClipData);

            ToastUtils.toast(mContext, "复制成功");

            mPresenter.awareShareInfo(mCourseId);

            dialog.dismiss();
        });
    }

    /**
     * Builds the share link. As a side effect, it fills in the first chapter when none has been
     * picked and the directory is loaded. Example: course 12 with mVideoId -1 and a first chapter
     * with id 5 sets mVideoId to 5, and that chapter's title becomes shareTitle. The link then
     * ends courseid=12&chapterId=5. With an empty directory the chapter stays -1.
     */
    final String getShareUrl() {
        if (mVideoId == -1 && !mClassList.isEmpty()) {
            mVideoId = mClassList.get(0).getClassinfo().getId();
            shareTitle = mClassList.get(0).getClassinfo().getTitle();
        }
        return String.format(SHARE_BASE_URL, mCourseId, mVideoId);
    }

    @Override
    protected BasePresenter registePresenter() {
        // Creates both presenters but returns only mPresenter to the base class. mainPresenter is
        // used here only for the profile request in onResume.
        mPresenter = new ClassDetail2Presenter(mContext, this);
        mainPresenter = new MainPresenter(mContext, this);
        return mPresenter;
    }

    /**
     * Fires five independent requests at once: detail, directory, comments, related courses and
     * the user's newest comment. Their callbacks may arrive in any order.
     */
    private void initData() {
        //课程详情
        CourseDetailReq courseDetailReq = new CourseDetailReq(mCourseId);
        mPresenter.requestCourseDetail(courseDetailReq);
        //课程目录
        CourseDirReq courseDirReq = new CourseDirReq();
        courseDirReq.setCourseid(mCourseId);
        courseDirReq.setPagenum(classPageNum);
        courseDirReq.setPagesize(classPageSize);
        mPresenter.requestCourseDirectory(courseDirReq);
        //评论信息
        CourseDirReq courseCommentReq = new CourseDirReq();
        courseCommentReq.setCourseid(mCourseId);
        // Page 1 with a size of 2 fetches the short comment preview. sendCourseCommentsSuccess
        // repeats this same request.
        courseCommentReq.setPagenum(1);
        courseCommentReq.setPagesize(2);
        mPresenter.requestCourseComments(courseCommentReq);
        //相关课程
        CourseDirReq courseRelatedReq = new CourseDirReq();
        courseRelatedReq.setCourseid(mCourseId);
        courseRelatedReq.setPagenum(relevantPageNum);
        courseRelatedReq.setPagesize(relevantPageSize);
        mPresenter.requestRelatedCourse(courseRelatedReq);
        //用户最新评论
        CourseDetailReq userNewestCommentReq = new CourseDetailReq();
        userNewestCommentReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(userNewestCommentReq);

    }

    /**
     * Builds the full-screen directory popup once. Its list shares mClassList with the inline
     * list.
     */
    private void initRoundPopwindow() {
        popupwView = LayoutInflater.from(mContext).inflate(R.layout.dialog_class_contents, null);
        ImageView close = popupwView.findViewById(R.id.iv_close);
        View back = popupwView.findViewById(R.id.v_back);
        tv_pup_num = popupwView.findViewById(R.id.tv_pup_num);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRoundSelectedPw.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRoundSelectedPw.dismiss();
            }
        });
        RecyclerView rv_contents = popupwView.findViewById(R.id.rv_contents);

        mRoundSelectedPw = new PopupWindow(popupwView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRoundSelectedPw.setAnimationStyle(R.style.pop_translate_animation);
        // The popup is focusable and touchable outside, and a background drawable is set so that
        // outside taps and back presses can dismiss it. The background is an almost fully
        // transparent white.
        mRoundSelectedPw.setFocusable(true);
        mRoundSelectedPw.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x0dffffff);
        mRoundSelectedPw.setBackgroundDrawable(dw);
        mRoundSelectedPw.setOnDismissListener(() -> {
            openRankLight();
        });

        classDialogContentsAdapter = new ClassDialogContentsAdapter();
        rv_contents.setLayoutManager(new LinearLayoutManager(mContext));
        rv_contents.setAdapter(classDialogContentsAdapter);
        // Switches playback to the tapped chapter, just as the inline list does, then closes the
        // popup. Both adapters highlight the playing chapter by its URL.
        classDialogContentsAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseDirBean.ClassinfoBean classinfoBean = mClassList.get(position).getClassinfo();
                shareTitle = classinfoBean.getTitle();
                mUrl = classinfoBean.getVideoUrl();
                mVideoId = classinfoBean.getId();
                // Prepares the player with the chapter URL, playback caching on and an empty
                // title. The cover is reloaded only once the course detail is known.
                mPlayer.setUp(mUrl, true, "");
                LogUtils.d("trace mPlayer.setUp = classDialogContentsAdapter onItemClick,mUrl=" + mUrl);
                if (classBean != null) {
                    GlideUtils.load(mContext, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
                }
                mPlayer.startPlayLogic();
                classContentsAdapter.setPalyIndex(mUrl);

                classDialogContentsAdapter.setPalyIndex(mUrl);
                mRoundSelectedPw.dismiss();
            }
        });

        classDialogContentsAdapter.notifyDataSetChanged();
    }

    /***
     * 关闭灯光
     *
     */
    protected void closeRankLight() {
        backgroundAlpha(0.5f);
    }

    /***
     * 开启灯光
     *
     */
    protected void openRankLight() {
        backgroundAlpha(1f);
    }

    /***
     * 可以设置透明度(背景)
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, 0.5 while the popup is open and 1 after
        // it closes. FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;      //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    private void initPlayer() {

        mPlayer = findViewById(R.id.video_container);

        // Rotation stays disabled until onPrepared, so turning the device before playback starts
        // does not switch to fullscreen.
        orientationUtils = new OrientationUtils(this, mPlayer);

        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // This cover view is handed to the player. Glide fills it later from the detail response
        // and from chapter clicks.
        mPlayerThumbImageView = new ImageView(this);
        mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gsyVideoOption.setIsTouchWiget(true) // 大部分小部件可触摸
                .setRotateViewAuto(true) // 根据传感器自动旋转屏幕
                .setLockLand(false) // 横屏视频锁住视频方向
                .setShowFullAnimation(true) // 全屏时，片头片尾动画可用
                .setNeedLockFull(true) // 全屏可锁屏
                .setCacheWithPlay(true) // 边播边缓存
                .setThumbImageView(mPlayerThumbImageView) // 视频封面
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Gates on tapping start, in this order: login, then a real name, then
                    // choosing the course when its state is -1, then the join dialog unless the
                    // state is null, -1 or 2.
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        if (UserController.isLogin()) {
                            //未填写真实姓名时弹框提示，否则不提示信息
                            if (mUserBean == null || mUserBean.getRealName() == null || "".equals(mUserBean.getRealName())) {
                                warningDialog.show();
                                closeLight();
                                return;
                            }
                            if (classBean != null && classBean.getIsCourseSelection() == -1) {
                                ChooseCourseReq chooseCourseReq = new ChooseCourseReq();
                                chooseCourseReq.setCourseid(classBean.getCourse().getId());
                                chooseCourseReq.setLastclassid(classBean.getCourse().getId());
                                chooseCourseReq.setLearnlength(12);
                                mPresenter.requestChooseCourse(chooseCourseReq);
                            }
                            // Nothing more is done until the detail response has set classBean.
                            if (classBean == null || classBean.getIsCourseSelection() == -1 || classBean.getIsCourseSelection() == 2) {
                                return;
                            }

                            runOnUiThread(() -> {
                                closeLight();
                                joinDialog.show();
                            });

                        } else {
                            showGoLogin();
                        }
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // 开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when fullscreen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                    }

                    // Runs when a chapter plays to its end. When the course state is not -1, the
                    // selected chapter is marked with read status 2 in the shared list. The course
                    // is then set to 2 locally, and the new state is sent with the current chapter
                    // id.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        if (classBean.getIsCourseSelection() == -1) {
                            return;
                        }

                        runOnUiThread(() -> {
                            // The chapter to mark comes from the inline adapter's selected index
                            // and not from mVideoId.
                            int currentIndex = classContentsAdapter.getmSelectedIndex();
                            mClassList.get(currentIndex).setReadstatus(2);
                            classContentsAdapter.setList(mClassList);
                            classContentsAdapter.notifyDataSetChanged();

                            classBean.setIsCourseSelection(2);
                            mPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 2, mVideoId));
                        });
                    }
                }).setLockClickListener((view, lock) -> {
            // Locking the fullscreen controls also locks rotation, and unlocking enables rotation
            // again.
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        }).build(mPlayer);

        // The fullscreen button first rotates through orientationUtils and then opens the
        // fullscreen window.
        mPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mPlayer.startWindowFullscreen(this, true, true);
        });
        // The back button is hidden and the start button is drawn at 70 percent of its size.
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);
    }

    /**
     * 标签适配器
     */
    public void initRVLable() {

        // Shows the course type labels in a horizontal row.
        rvClassLabel = findViewById(R.id.rv_class_label);

        classLabelAdapter = new ClassLabelAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        rvClassLabel.setLayoutManager(linearLayoutManager);
        rvClassLabel.setAdapter(classLabelAdapter);
    }

    /**
     * 课程目录适配器
     */
    public void initRVContents() {

        rvClassContents = findViewById(R.id.rv_class_contents);

        classContentsAdapter = new ClassContentsAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        rvClassContents.setLayoutManager(linearLayoutManager);
        rvClassContents.setAdapter(classContentsAdapter);

        // Switches playback to the tapped chapter and updates shareTitle, mUrl and mVideoId. Later
        // shares and progress updates then use this chapter. Both lists move their highlight.
        classContentsAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseDirBean.ClassinfoBean classinfoBean = mClassList.get(position).getClassinfo();
                shareTitle = classinfoBean.getTitle();
                mUrl = classinfoBean.getVideoUrl();
                mVideoId = classinfoBean.getId();
                mPlayer.setUp(mUrl, true, "");
                LogUtils.d("trace mPlayer.setUp = classContentsAdapter onItemClick,mUrl=" + mUrl);
                if (classBean != null) {
                    GlideUtils.load(mContext, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
                }
                mPlayer.startPlayLogic();
                classContentsAdapter.setPalyIndex(mUrl);
                classDialogContentsAdapter.setPalyIndex(mUrl);
            }
        });
    }

    /**
     * 评论适配器
     */
    public void initRVComment() {

        rvClassComment = findViewById(R.id.rv_class_comment);

        classDetailCommentAdapter = new ClassDetailCommentAdapter(mContext);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvClassComment.setLayoutManager(linearLayoutManager);
        rvClassComment.setAdapter(classDetailCommentAdapter);
        classDetailCommentAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A single listener serves the avatar, like and reply views of each row, and the
                // tapped view's id decides the action.
                switch (view.getId()) {
                    case R.id.civ_head:
                        // Opens the author's profile. isDQUser is true only when a user is logged
                        // in and the author is that user.
                        if (UserController.getCurrentUserInfo() != null && UserController.getCurrentUserInfo().getUserId() == mCommentList.get(position).getUserinfo().getId()) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isDQUser", true);
                            bundle.putInt("UserId", mCommentList.get(position).getUserinfo().getId());
                            readyGo(MyDetailActivity2.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isDQUser", false);
                            bundle.putInt("UserId", mCommentList.get(position).getUserinfo().getId());
                            readyGo(MyDetailActivity2.class, bundle);
                        }
                        break;
                    case R.id.iv_islike:
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        // The like is updated locally before the request is sent. Example: a liked
                        // comment with 4 likes shows 3 and becomes unliked, then cancelCommentLike
                        // is sent. Only that row is redrawn.
                        if (mCommentList.get(position).getCoursecomments().isIsLike()) {//取消点赞
                            mCommentList.get(position).getCoursecomments().setLikeNum(mCommentList.get(position).getCoursecomments().getLikeNum() - 1);
                            mCommentList.get(position).getCoursecomments().setIsLike(false);
                            mPresenter.cancelCommentLike(new RequestNewsUserGiveLikeBean(mCommentList.get(position).getCoursecomments().getId()));
                        } else {//点赞
                            mCommentList.get(position).getCoursecomments().setLikeNum(mCommentList.get(position).getCoursecomments().getLikeNum() + 1);
                            mCommentList.get(position).getCoursecomments().setIsLike(true);
                            mPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mCommentList.get(position).getCoursecomments().getId()));
                        }
                        classDetailCommentAdapter.setList(mCommentList);
                        classDetailCommentAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_li_hf:
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        // Switches to reply mode for this comment and opens the panel and
                        // keyboard. The hint shows the author's nickname. The reply target lasts
                        // until the keyboard hides or the next send finishes.
                        mCommentTargetType = 2;
                        mUserCommentID = mCommentList.get(position).getCoursecomments().getId();
                        String nickName = mCommentList.get(position).getUserinfo().getNickname();
                        llComment.setVisibility(View.VISIBLE);
                        etComment.setFocusable(true);
                        etComment.setFocusableInTouchMode(true);
                        etComment.requestFocus();
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) etComment.getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(etComment, 0);
                        etComment.setHint("回复 " + nickName);
                        break;
                }
            }
        });

    }

    /**
     * 相关课程推荐适配器
     */
    public void initRVCourses() {

        rvClassCourses = findViewById(R.id.rv_class_courses);

        classCourseAdapter = new ClassCourseAdapter(mContext, relevanList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvClassCourses.setLayoutManager(linearLayoutManager);
        rvClassCourses.setAdapter(classCourseAdapter);
        // Opens another instance of this screen with only the course id. The new screen starts
        // with chapter -1 and picks its chapter from the responses.
        classCourseAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int courseId = relevanList.get(position).getId();
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", courseId);
                startActivity(intent);
            }
        });

        mRefreshTool = findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is bumped before the request and is rolled back on failure, so
                // a failed page is requested again on the next load-more.
                relevantPageNum++;
                CourseDirReq courseRelatedReq = new CourseDirReq();
                courseRelatedReq.setCourseid(mCourseId);
                courseRelatedReq.setPagenum(relevantPageNum);
                courseRelatedReq.setPagesize(relevantPageSize);
                mPresenter.requestRelatedCourse(courseRelatedReq);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from page 1, and the success callback replaces the list.
                relevantPageNum = 1;
                CourseDirReq courseRelatedReq = new CourseDirReq();
                courseRelatedReq.setCourseid(mCourseId);
                courseRelatedReq.setPagenum(relevantPageNum);
                courseRelatedReq.setPagesize(relevantPageSize);
                mPresenter.requestRelatedCourse(courseRelatedReq);
            }
        });
        // The loading view switches rvClassCourses between the list and an empty state with the
        // comment-empty image.
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setTargetView(rvClassCourses);
        mLoadingView.setEmptyImg(R.drawable.empty_comment);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_detail2;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    public void getNewAppVersionSuccess(VersionDetailBean versionDetailEntity) {

    }


    @Override
    public void getNewAppVersionFail(String error) {

    }


    /**
     * Dispatches taps for all the views registered in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                //分享

                dialog.show();

                // Each time the sheet opens, its window is styled as a full-width, unpadded,
                // transparent sheet at the bottom of the screen.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);//底部
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(windowParams);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

                dialog.getWindow().setAttributes(windowParams);

                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.ll_org:
                // Does nothing if tapped before the detail response has set classBean.
                if (classBean == null) {
                    break;
                }
                ActivityRouting.goOrgDetailActivity(mContext,
                        classBean.getOrganization().getId(),
                        classBean.getOrganization().getType());
                break;
            case R.id.tv_comment:
                // Opens the comment panel with the current target, which is the course unless a
                // reply was started.
                llComment.setVisibility(View.VISIBLE);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) etComment.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etComment, 0);
                break;
            case R.id.tv_more_comment:
                // Opens the full comment list for this course, with TYPE_COURSE as the key.
                Bundle bundle = new Bundle();
                bundle.putInt("id", mCourseId);
                bundle.putInt("key", ClassCommentActivity.TYPE_COURSE);//课
                readyGo(ClassCommentActivity.class, bundle);
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.tv_delete:
                // Deletes the user's newest comment. The success callback clears it and fetches
                // the newest comment again.
                if (userCommentBean != null) {
                    mPresenter.deleteCommentById(new CommentReq(userCommentBean.getId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted result from the profile editor replaces mUserBean. onResume also
        // requests the profile, and its answer may replace this one later.
        if (resultCode == RESULT_OK && requestCode == CODE_GET_USER) {
            mUserBean = (UserBean) data.getSerializableExtra("key_user_bean");
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean data) {
        // The start handler checks this profile for a real name.
        mUserBean = data;
    }

    @Override
    public void getMyInfoFail(String data) {

    }

    /**
     * Fills both chapter lists and picks the chapter to load.
     */
    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> data) {
        // With page 1, a non-empty list replaces the chapters and null clears them. An empty
        // non-null list leaves the earlier chapters in place.
        if (null != data) {
            if (data.size() > 0) {
                if (classPageNum == 1) {
                    mClassList.clear();
                }
                mClassList.addAll(data);
            }
        } else {
            if (classPageNum == 1) {
                mClassList.clear();
            }
        }

        classContentsAdapter.setList(mClassList);
        classContentsAdapter.notifyDataSetChanged();

        classDialogContentsAdapter.setList(mClassList);
        classDialogContentsAdapter.notifyDataSetChanged();

        // The popup header shows the chapter count.
        tv_pup_num.setText(mClassList.size() + "");
        if (!mClassList.isEmpty()) {
            int currentIndex = 0;
            // Finds the chapter requested by mVideoId, or falls back to index 0. Example: for
            // chapter ids [30, 34, 40], mVideoId 34 gives index 1. mVideoId 99 or -1 gives index
            // 0, and mVideoId becomes 30.
            if (mVideoId > -1) {
                for (int i = 0; i < mClassList.size(); i++) {
                    if (mClassList.get(i).getClassinfo().getId() == mVideoId) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            LogUtils.d("trace pos=" + currentIndex);
            CourseDirBean.ClassinfoBean classinfoBean = mClassList.get(currentIndex).getClassinfo();
            // Sets the chapter fields from the chosen index. When the detail response came first
            // with mVideoId still -1, that path did not set mVideoId, so its playclass URL is
            // replaced here by the first chapter.
            mUrl = classinfoBean.getVideoUrl();
            mVideoId = classinfoBean.getId();
            shareTitle = classinfoBean.getTitle();
            // The player is set up only when the URL is non-empty, but the inline highlight is
            // moved either way.
            if (!TextUtils.isEmpty(mUrl) && null != mPlayer) {
                mPlayer.setUp(mUrl, true, "");
                LogUtils.d("trace mPlayer.setUp = getCourseDirectorySuccess,mUrl=" + mUrl);
            }
            classContentsAdapter.setPalyIndex(mUrl);
        }
    }

    @Override
    public void getCourseDirectoryFail(String data) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean data) {
        // Both indicators are finished because either a refresh or a load-more may have sent this
        // request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (null != data) {
            if (relevantPageNum == 1) {
                relevanList.clear();
            }
            if (data.getRecords().size() > 0) {
                relevanList.addAll(data.getRecords());
            }
            // A short page ends paging. Example: with a page size of 10, a page of 7 records sets
            // no-more-data.
            if (data.getRecords().size() < relevantPageSize) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            if (relevantPageNum == 1) {
                relevanList.clear();
            }
        }
        classCourseAdapter.setList(relevanList);
        classCourseAdapter.notifyDataSetChanged();
        // STATE_EMPTY_RESULT shows the empty view and STATE_SUCCESS shows the list, as used in the
        // failure callback as well.
        if (classCourseAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getRelatedCourseFail(String data) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (relevantPageNum > 1) {
            relevantPageNum--;
        }
        if (classCourseAdapter.getItemCount() == 0) {
            // On failure with nothing shown, the error message becomes the empty-state text.
            mLoadingView.setEmptyText(data);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> data) {
        // Each response replaces the preview entirely, and null leaves it empty.
        mCommentList.clear();
        if (null != data) {
            mCommentList.addAll(data);
        }
        classDetailCommentAdapter.setList(mCommentList);
        classDetailCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCourseCommentsFail(String data) {

    }

    /**
     * Stores the course detail that shares, dialogs and the start handler depend on, and fills the
     * header from it.
     */
    @Override
    public void getCourseDetailSuccess(CouresDetailBean data) {
        if (null != data) {
            classBean = data;
            GlideUtils.load(this, data.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            // An isCert value of 0 shows the plain title. Any other value pads the title with four
            // spaces and draws the certificate image over the last of them.
            if (classBean.getCourse().getIsCert() == 0) {
                tvCourseTitle.setText(classBean.getCourse().getTitle());
            } else {
                SpannableString spannableString = new SpannableString(classBean.getCourse().getTitle() + "    ");
                Drawable drawable = getDrawable(R.drawable.kc_zs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CourseTitleCertificateView imageSpan = new CourseTitleCertificateView(drawable);
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), 1);
                tvCourseTitle.setText(spannableString);
            }

            tvCtTime.setText(classBean.getCourse().getCreateTime());
            tvOzTitle.setText(classBean.getOrganization().getTitle());
            // The server's playclass is used only when no chapter has been picked yet. If the
            // directory is already loaded, the list scrolls to the index returned by setPalyIndex
            // for that URL.
            if (mVideoId < 0 && null != classBean.getPlayclass()) {
                mUrl = classBean.getPlayclass().getVideoUrl();
                mPlayer.setUp(mUrl, true, "");
                LogUtils.d("trace mPlayer.setUp = getCourseDetailSuccess,mUrl=" + mUrl);
                shareTitle = classBean.getPlayclass().getTitle();
                if(classContentsAdapter.getItemCount() > 0) {
                    int currentIndex = classContentsAdapter.setPalyIndex(mUrl);
                    rvClassContents.scrollToPosition(currentIndex);
                }
                classContentsAdapter.notifyDataSetChanged();

                classDialogContentsAdapter.setPalyIndex(mUrl);
            }
            int commentNum = Integer.parseInt(classBean.getCourse().getCommentNum());
            // The count arrives as text and is parsed. Example: 1500 shows 999+ and 42 shows 42.
            if (commentNum > 999) {
                tvMoreComment.setText("查看全部 999+");
            } else {
                tvMoreComment.setText("查看全部 " + String.valueOf(commentNum));
            }

            String labelStr = data.getCourse().getCourseTypeName();
            labelList.add(labelStr);
            classLabelAdapter.setLabels(labelList);
            classLabelAdapter.notifyDataSetChanged();

            tvTeacherCont.setText(classBean.getCourse().getContentWithoutTags());
        }
    }

    @Override
    public void getCourseDetailFail(String data) {

    }

    @Override
    public void collectCourseSuccess(Boolean data) {

    }

    @Override
    public void collectCourseFail(String data) {

    }

    @Override
    public void cancelCollectCourseSuccess(Boolean data) {

    }

    @Override
    public void cancelCollectCourseFail(String data) {

    }

    @Override
    public void ChooseCourseSuccess(Boolean data) {

    }

    @Override
    public void ChooseCourseFail(String errorMsg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String errorMsg) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String errorMsg) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean data) {
        // Nothing happens unless the server returns true. The comment is pending review, so the
        // text, hint and reply target are reset, and the preview and the user's newest comment are
        // fetched again.
        if (data) {
            ToastUtils.toast(mContext, "评论已提交，需审核后方可显示。");
            mCommentTargetType = 1;
            mUserCommentID = -1;
            etComment.setHint("留言被精选后，将对所有人可见");
            etComment.setText(null);
            CourseDirReq courseCommentReq = new CourseDirReq();
            courseCommentReq.setCourseid(mCourseId);
            courseCommentReq.setPagenum(1);
            courseCommentReq.setPagesize(2);
            mPresenter.requestCourseComments(courseCommentReq);

            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
            // Hiding the keyboard here also fires keyBoardHide, which closes the comment panel.
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
            CourseDetailReq userNewestCommentReq = new CourseDetailReq();
            userNewestCommentReq.setCourseId(mCourseId);
            mPresenter.getUserNewestComment(userNewestCommentReq);
        }
    }

    @Override
    public void sendCourseCommentsFail(String data) {
        // After a failure the target goes back to the course while the typed text stays in the
        // box.
        mCommentTargetType = 1;
        mUserCommentID = -1;
        ToastUtils.toast(mContext, data);
    }

    @Override
    public void getUserNewestCommentSuccess(List<UserNewstCommentBean> data) {
        LogUtils.d(data.toString());
        // Only the first element is shown. An empty list hides the section and its divider.
        if (data.size() > 0) {
            userCommentBean = data.get(0);
            ll_my_comment.setVisibility(View.VISIBLE);
            ll_myline.setVisibility(View.VISIBLE);
            GlideUtils.loadHead(mContext, userCommentBean.getUserHeadPic(), civ_head);
            tv_name.setText(userCommentBean.getNickName());
            // Status 0 or 2 is labelled as not featured in red, and any other status as featured
            // in grey.
            if (userCommentBean.getStatus() == 0 || userCommentBean.getStatus() == 2) {
                tv_jx.setText("未精选");
                tv_jx.setTextColor(Color.parseColor("#FB4830"));
            } else {
                tv_jx.setText("已精选");
                tv_jx.setTextColor(Color.parseColor("#BFBFBF"));
            }
            tv_conent.setText(userCommentBean.getContent());
            tv_time.setText(userCommentBean.getCreateTime());
        } else {
            ll_my_comment.setVisibility(View.GONE);
            ll_myline.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserNewestCommentFail(String data) {

    }


    @Override
    public void deleteCommentByIdSuccess(Boolean data) {
        // Clears the bean at once so that delete cannot be sent twice. The fresh request then
        // decides whether the section stays visible.
        userCommentBean = null;
        ToastUtils.toast(mContext, "删除成功");
        CourseDetailReq userNewestCommentReq = new CourseDetailReq();
        userNewestCommentReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(userNewestCommentReq);
    }

    @Override
    public void deleteCommentByIdFail(String data) {
        ToastUtils.toast(mContext, data);
    }


    @Override
    public void getFocusUserSuccess(boolean data) {

    }

    @Override
    public void getFocusUserFail(String data) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean o) {

    }

    @Override
    public void focusOrganizationFail(String data) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean data) {

    }

    @Override
    public void getCircleListFail(String data) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean data) {

    }

    @Override
    public void getContributeListFail(String data) {

    }


    @Override
    public void getMyInfo2Success(UserBean2 data) {
    }

    @Override
    public void getMyInfo2Fail(String data) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests the profile and the user's newest comment again on every resume, so a real name
        // or comment added on another screen shows up when the user returns.
        mainPresenter.requestMyInfo(new RequestEmptyBean());
        //恢复暂停状态
        GSYVideoManager.onResume();

        CourseDetailReq userNewestCommentReq = new CourseDetailReq();
        userNewestCommentReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(userNewestCommentReq);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever player is current, inline or fullscreen, then the shared manager.
        mPlayer.getCurrentPlayer().onVideoPause();
        //暂停状态
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video in the shared manager and detaches the rotation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * The course state is already changed locally before updateuserclass is sent, so neither
     * result changes the screen.
     */
    @Override
    public void updateuserclassSuccess(CourseStateResultBean data) {

    }

    @Override
    public void updateuserclassFail(String data) {

    }

}
