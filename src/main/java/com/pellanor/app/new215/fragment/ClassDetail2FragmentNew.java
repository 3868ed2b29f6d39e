/*
 * Shows one course: a video player, the course's classes in a horizontal list and in a bottom
 * popup, type labels, a two-item comment preview, the user's own newest comment, a paged list of
 * related courses, and a share sheet. initViewsAndEvents builds the popup, player, views and
 * adapters first and calls initData last. That way, when the presenter answers, the adapters and
 * views its success callbacks fill already exist. Those callbacks store shared state in classBean,
 * mClassList, mUrl, mVideoId and shareTitle. The player, the share handlers and the list click
 * handlers read that state later. The comment box switches between a course comment and a reply
 * through mCommentTargetType and mUserCommentID, and that mode falls back to a course comment when
 * the keyboard hides or a send finishes.
 */
package com.pellanor.app.new215.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.style.ImageSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;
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
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.school.ClassDetail2Contract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.school.ClassDetail2Presenter;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.view.activity.ClassCommentActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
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
 * Acts as the view for both ClassDetail2Presenter and MainPresenter. From the MainPresenter side
 * only getMyInfoSuccess has a body, and it feeds mUserBean for the real-name check before
 * playback.
 */
public class ClassDetail2FragmentNew extends BaseNewFragment implements ClassDetail2Contract.View, MainContract.View, View.OnClickListener {
    /**
     * The first %d takes the course id and the second takes mVideoId, the current class id. The
     * second value is -1 while no class has been picked, unless getShareUrl has filled it in.
     */
    public final static String SHARE_BASE_URL = "https://www.course-share.example/baijiecourse?courseid=%d&chapterId=%d";
    public final static String KEY_COURSE_ID = "courseid";
    public final static String KEY_CHAPTER_ID = "chapterid";
    private ClassDetailCommentAdapter classDetailCommentAdapter;
    private ClassLabelAdapter classLabelAdapter;
    private ClassContentsAdapter classContentsAdapter;
    private ClassCourseAdapter classCourseAdapter;
    private RecyclerView rvClassLabel;
    private RecyclerView rvClassContents;
    private LoadingStateView mLoadingView;
    private RecyclerView rvClassComment;
    private RecyclerView rvClassCourses;
    private TextView tvTeacherCont;
    private TextView tvCommentNum;
    private TextView tvMoreComment;
    private TextView tvCourseTitle;
    private TextView tvOzTitle;
    private TextView tvCtTime;
    private SmartRefreshLayout mRefreshTool;
    private ClassDialogContentsAdapter classDialogContentsAdapter;
    /**
     * Full-screen popup that lists every class. Showing it dims the activity window to 0.5, and
     * dismissing it restores 1.
     */
    private PopupWindow mRoundSelectedPw;
    private View popupwView;
    private ClassDetail2Presenter mPresenter;
    private ImageView leftIv, btnShare;
    private StandardGSYVideoPlayer mPlayer;//视频控件
    private OrientationUtils orientationUtils;
    private LinearLayout llComment;
    private EditText etComment;
    private TextView tvZiNum, tv_pup_num;
    private View mHideKeyboardView;

    /**
     * Comes from the fragment arguments in initData. It is 0 when the argument is absent.
     */
    int mCourseId;
    /**
     * A value of -1 means no class is current. The directory load, a list click and the course
     * detail each overwrite it, and getShareUrl falls back to the first class while it is still
     * -1.
     */
    int mVideoId = -1;
    String shareTitle;
    IWXAPI wxApi;

    /**
     * Stays null until getCourseDetailSuccess, so the share entries, the organisation click and
     * the start-icon check test it before use.
     */
    CouresDetailBean classBean;
    private List<CourseDirBean> mClassList = new ArrayList<>();
    /**
     * Nothing in this class changes the page number. Together with the page size of 3000, one
     * request is meant to bring the whole directory, which is why the directory callback clears
     * the list on page 1.
     */
    private int classPageNum = 1;
    private final int classPageSize = 3000;
    private ImageView mPlayerThumbImageView;
    private List<CourseCommentBean> mCommentList = new ArrayList<>();
    /**
     * Goes up on load-more, back to 1 on refresh, and down by one when a load-more request fails.
     */
    private int relevantPageNum = 1;
    private final int relevantPageSize = 10;
    private List<CourseRelatedBean.RecordsBean> relevanList = new ArrayList<>();
    /**
     * Each successful detail response appends one course-type label to this list.
     */
    private List<String> labelList = new ArrayList<>();
    private Dialog dialog;
    private String mUrl;//当前播放的视频url
    private Tencent mTencent;
    /**
     * A value of 1 posts a comment on the course, with the course id as target. A value of 2
     * replies to the comment whose id is in mUserCommentID. The pair returns to 1 / -1 when the
     * keyboard hides and after any send result.
     */
    private int mCommentTargetType = 1;
    private int mUserCommentID = -1;
    /**
     * The user's own newest comment on this course, or null. The delete button acts only when it
     * is set.
     */
    private UserNewstCommentBean userCommentBean;
    private LinearLayout ll_my_comment, ll_myline;
    private CircleImageView civ_head;
    private TextView tv_name;
    private TextView tv_delete;
    private TextView tv_jx;
    private TextView tv_conent;
    private TextView tv_time;

    /**
     * Filled by getMyInfoSuccess on every resume and by the MyInfoActivity result. A null value or
     * an empty real name makes the start icon open warningDialog.
     */
    private UserBean mUserBean;
    private MainPresenter mainPresenter;

    /**
     * initData reads the course id and the video url under these two keys, so instances must be
     * created through this method.
     */
    public static ClassDetail2FragmentNew getInstance(int courseId, String courseUrl) {
        ClassDetail2FragmentNew f = new ClassDetail2FragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("key_school_course_id", courseId);
        bundle.putString("key_school_course_url", courseUrl);
        f.setArguments(bundle);
        return f;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Order matters: the popup and player are built before initViews, the list adapters come
        // next, and initData runs last. The presenter callbacks can then call setList, setUp and
        // setText on objects that already exist.
        initRoundPopwindow();
        initPlayer();
        initViews();
        initRVLable();
        initRVContents();
        initRVComment();
        initRVCourses();
        initShare();
        initData();

        // Opens the class popup at the bottom of the decor view, with a y offset of 100. It then
        // dims the window; the popup's dismiss listener brightens it again.
        LinearLayout llMoreContents = getView().findViewById(R.id.ll_more_contents);
        llMoreContents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAsLocation(mRoundSelectedPw, R.layout.dialog_class_contents, getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 100);
                closeRankLight();
            }
        });

        // Asks the user to fill in a real name before studying. The positive button sends a user
        // who is not logged in to the login prompt. A logged-in user goes to MyInfoActivity with
        // CODE_GET_USER, and the result comes back in onActivityResult.
        warningDialog = new WarningDialog(mContext);
        warningDialog.setContentText("请完善用户信息，填写真实姓名，以免影响课程证书发放。");
        warningDialog.setNegativeText("取消");
        warningDialog.setPositiveText("去完善");
        warningDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
            @Override
            public void onClickPositive() {
                if (!UserController.isLogin()) {
                    warningDialog.dismiss();
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserInfo", mUserBean);
                readyGoForResult(MyInfoActivity.class, CODE_GET_USER, bundle);
                warningDialog.dismiss();
            }

            @Override
            public void onClickNegative() {
                warningDialog.dismiss();
            }
        });
        // Each dialog is shown right after closeLight, so this dismiss listener restores the light
        // however the dialog closes.
        warningDialog.setOnDismissListener(dialog -> openLight());

        // Offers to add the course to the user's courses. The start-icon handler shows it only
        // when the selection state is neither -1 nor 2.
        joinDialog = new WarningDialog(mContext);
        joinDialog.setContentText("是否将该课程加入我的课程？\n注：加入我的课程后，学习完毕方可获得该课程证书（如该课程有证书）。");
        joinDialog.setNegativeText("暂不加入");
        joinDialog.setPositiveText("确认");
        joinDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
            @Override
            public void onClickPositive() {
                // Join is a no-op when the selection state is -1 or 2. Otherwise the state becomes
                // 1 locally, and the update request carries 1 too.
                if (classBean.getIsCourseSelection() == -1 || classBean.getIsCourseSelection() == 2) {
                    return;
                }
                // The local state changes before the request is built, so the next start-icon tap
                // sees state 1 and the dialog shows again. The update response handler has an
                // empty body.
                getActivity().runOnUiThread(() -> {
                    classBean.setIsCourseSelection(1);
                    mPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 1, mVideoId));
                });
                // The dialog is dismissed straight away, while the state change and request are
                // posted to the UI thread.
                joinDialog.dismiss();
            }

            @Override
            public void onClickNegative() {
                joinDialog.dismiss();
            }
        });
        joinDialog.setOnDismissListener(dialog -> openLight());

    }

    /**
     * Binds the views. Several of them share this fragment as click listener, and onClick
     * dispatches on the view id.
     */
    private void initViews() {
        ll_myline = getView().findViewById(R.id.ll_myline);
        tvCommentNum = getView().findViewById(R.id.tv_comment_num);
        tvMoreComment = getView().findViewById(R.id.tv_more_comment);
        tvCourseTitle = (TextView) getView().findViewById(R.id.tv_course_title);
        tvOzTitle = getView().findViewById(R.id.tv_oz_title);
        tvCtTime = getView().findViewById(R.id.tv_ct_time);
        TextView tvComment = getView().findViewById(R.id.tv_comment);
        leftIv = getView().findViewById(R.id.left_iv);
        btnShare = getView().findViewById(R.id.btn_share);
        etComment = getView().findViewById(R.id.et_comment);
        LinearLayout llOrg = getView().findViewById(R.id.ll_org);
        llComment = getView().findViewById(R.id.ll_comment);
        mHideKeyboardView = getView().findViewById(R.id.hide_keyboard_view);
        tvZiNum = getView().findViewById(R.id.tv_zi_num);
        TextView tvSend = getView().findViewById(R.id.tv_send);
        tvTeacherCont = getView().findViewById(R.id.tv_teacher_cont);
        ll_my_comment = getView().findViewById(R.id.ll_my_comment);
        civ_head = getView().findViewById(R.id.civ_head);
        tv_name = getView().findViewById(R.id.tv_name);
        tv_delete = getView().findViewById(R.id.tv_delete);
        tv_jx = getView().findViewById(R.id.tv_jx);
        tv_conent = getView().findViewById(R.id.tv_conent);
        tv_time = getView().findViewById(R.id.tv_time);
        leftIv.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        llOrg.setOnClickListener(this);
        tvMoreComment.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        // Limits the comment to 500 characters and keeps the counter label in step with the text.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, pasting so that the text reaches 510 characters with the cursor at
                // 510 shows the toast and keeps the first 500 characters. The cursor is then
                // clamped to 500.
                Editable editable = etComment.getText();
                int len = editable.length();
                // The counter first shows the length before truncation. setText below fires this
                // callback again with 500 characters, which passes the check and rewrites the
                // label as 500/500.
                tvZiNum.setText(len + "/500");
                if (len > 500) {
                    ToastUtils.toast(getContext().getApplicationContext(), "超出字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 500);
                    etComment.setText(newStr);
                    editable = etComment.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // While the keyboard is up, the input panel grows by the keyboard height plus dp_250. A
        // full overlay view also appears, and tapping it hides the keyboard.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //当键盘弹起时，键盘上面会多出现一个空白的view条
                //这时更改框得高度
                ViewGroup.LayoutParams params = llComment.getLayoutParams();
                params.height = height + llComment.getResources().getDimensionPixelSize(R.dimen.dp_250);
                llComment.setLayoutParams(params);
                mHideKeyboardView.setVisibility(View.VISIBLE);
                mHideKeyboardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard drops any reply target and collapses the panel back to
                // dp_250 before hiding it. A reply therefore lasts only while the keyboard stays
                // open. The typed text is kept.
                etComment.setHint("留言被精选后，将对所有人可见");
                mCommentTargetType = 1;
                mUserCommentID = -1;
                ViewGroup.LayoutParams params = llComment.getLayoutParams();
                params.height = llComment.getResources().getDimensionPixelSize(R.dimen.dp_250);
                llComment.setLayoutParams(params);
                llComment.setVisibility(View.GONE);
                mHideKeyboardView.setVisibility(View.GONE);
                mHideKeyboardView.setOnClickListener(null);
            }
        });
    }

    /**
     * 发送留言
     */
    private void sendComment() {
        // A logged-in user is required, and text that is only whitespace is rejected. The text
        // sent is the untrimmed content of the box.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        if (etComment.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, "不能发送空内容", Toast.LENGTH_SHORT).show();
            return;
        }
        SendCourseComments req = new SendCourseComments();
        req.setContent(etComment.getText().toString());
        req.setCourseid(mCourseId);
        req.setTargetType(mCommentTargetType);
        req.setImgUrl(null);
        // In reply mode the target is the comment id, otherwise the course id. Tapping reply on
        // comment 57, for example, sends target type 2 with target id 57.
        if (mUserCommentID == -1) {
            req.setTargetId(mCourseId);
        } else {
            req.setTargetId(mUserCommentID);
        }
        // The outcome arrives in sendCourseCommentsSuccess or sendCourseCommentsFail, and both
        // reset the reply mode.
        mPresenter.sendCourseComments(req);
    }

    private void initShare() {
        // Creates and registers the WeChat API and a Tencent instance for QQ. The share dialog is
        // built once here, and the btn_share click shows and styles it each time.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());
        dialog = new Dialog(getContext());
        @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialog_share, null);
        dialog.setContentView(view);

        TextView tvCancel = dialog.findViewById(R.id.tv_qx);
        LinearLayout wx = dialog.findViewById(R.id.ll_wx);
        LinearLayout wxPyq = dialog.findViewById(R.id.ll_wx_pyq);
        LinearLayout qq = dialog.findViewById(R.id.ll_qq);
        LinearLayout qqKj = dialog.findViewById(R.id.ll_qq_kj);
        LinearLayout copy = dialog.findViewById(R.id.ll_copey);

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Sharing to WeChat needs the course detail. The head image is loaded at 200x200 through
        // Glide, and the mini-program share happens in onResourceReady. The share counter call and
        // the dismiss run at once, before the image arrives.
        wx.setOnClickListener(v -> {
            if (classBean == null) return;
            Glide.with(getContext()).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    String title = classBean.getCourse().getTitle() + " : " + shareTitle;
                    String description = classBean.getCourse().getDescription();
                    // This entry formats the URL from mVideoId as it stands, whereas the other
                    // entries go through getShareUrl and its first-class fallback.
                    String webUrl = String.format(SHARE_BASE_URL, mCourseId, mVideoId);
                    // The mini-program page path carries only the course id.
                    String path = String.format("packageApp/pages/course/courseDetail?id=%d", mCourseId);
                    ShareUtils.shareToWechatMiniProgram(webUrl, path, title, description, resource);
                }
            });
            mPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
        // Shares a webpage to the WeChat timeline scene. It uses the same 200x200 head image,
        // passed through ShareUtils.compressBitmap, as the thumbnail.
        wxPyq.setOnClickListener(v -> {
            if (classBean == null) return;
            Glide.with(getContext()).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = classBean.getCourse().getTitle() + " : " + shareTitle;
                    msg.description = classBean.getCourse().getDescription();
                    Bitmap thumb = ((BitmapDrawable) resource).getBitmap();
                    ShareUtils.compressBitmap(thumb);
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                }
            });
            mPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });

        // QQ share with the default type. The title is the course title plus the current class
        // title, the image is the course head image, and the target is getShareUrl.
        qq.setOnClickListener(v -> {
            if (classBean == null) return;
            Bundle params = new Bundle();
            params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString("title", classBean.getCourse().getTitle() + " : " + shareTitle);
            params.putString("summary", classBean.getCourse().getDescription());
            params.putString("imageUrl", classBean.getCourse().getHeadImg());
            params.putString("appName", "示例学堂");
            params.putString("targetUrl", getShareUrl());
            mTencent.shareToQQ(getActivity(), params, loginListener);
            mPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });

        // Qzone share with the image-text type. This type takes its images as a string list, so
        // the single head image url is wrapped in one.
        qqKj.setOnClickListener(v -> {
            if (classBean == null) return;
            Bundle params = new Bundle();
            params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString("title", classBean.getCourse().getTitle() + " : " + shareTitle);
            params.putString("summary", classBean.getCourse().getDescription());
            params.putString("appName", "示例学堂");
            params.putString("targetUrl", getShareUrl());

            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(classBean.getCourse().getHeadImg());
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(getActivity(), params, loginListener);
            mPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });

        // Copies the share URL to the clipboard. This entry has no classBean check, because
        // getShareUrl uses only ids and the class list.
        copy.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("clip", getShareUrl());
            cmb.setPrimaryClip(data);
            ToastUtils.toast(mContext, "复制成功");
            mPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
    }

    /**
     * While no class is current, this adopts the first loaded class, setting mVideoId and
     * shareTitle as a side effect. For example, course 12 with first class 345 gives
     * courseid=12&chapterId=345. If the list is still empty, -1 is used.
     */
    final String getShareUrl() {
        if (mVideoId == -1) {
            if (!mClassList.isEmpty()) {
                CourseDirBean.ClassinfoBean bean = mClassList.get(0).getClassinfo();
                mVideoId = bean.getId();
                shareTitle = mClassList.get(0).getClassinfo().getTitle();
            }
        }
        return String.format(SHARE_BASE_URL, mCourseId, mVideoId);
    }

    @Override
    protected RxPresenter registrPresenter() {
        mPresenter = new ClassDetail2Presenter(mContext, this);
        mainPresenter = new MainPresenter(mContext, this);
        return mPresenter;
    }

    private void initData() {

        // Missing arguments give course id 0, and each request below then carries 0.
        mCourseId = getArguments().getInt("key_school_course_id", 0);

        mUrl = getArguments().getString("key_school_course_url");

        // Fires five independent requests: detail, directory, comment preview, related courses and
        // the user's newest comment. Their answers can arrive in any order. If the directory
        // arrives after the detail, it resets mUrl, mVideoId and shareTitle to the first class.
        mPresenter.requestCourseDetail(new CourseDetailReq(mCourseId));
        CourseDirReq req = new CourseDirReq();
        req.setCourseid(mCourseId);
        req.setPagenum(classPageNum);
        req.setPagesize(classPageSize);
        mPresenter.requestCourseDirectory(req);

        CourseDirReq getCommentReq = new CourseDirReq();
        getCommentReq.setCourseid(mCourseId);
        getCommentReq.setPagenum(1);
        // Only two comments are previewed here. The tv_more_comment click opens
        // ClassCommentActivity for the full list.
        getCommentReq.setPagesize(2);
        mPresenter.requestCourseComments(getCommentReq);

        CourseDirReq relaterd = new CourseDirReq();
        relaterd.setCourseid(mCourseId);
        relaterd.setPagenum(relevantPageNum);
        relaterd.setPagesize(relevantPageSize);
        mPresenter.requestRelatedCourse(relaterd);
        CourseDetailReq courseDetailReq = new CourseDetailReq();
        courseDetailReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(courseDetailReq);

    }

    /**
     * Builds the class popup once and reuses it. The close icon and the backdrop view both dismiss
     * it.
     */
    private void initRoundPopwindow() {
        popupwView = LayoutInflater.from(mContext).inflate(R.layout.dialog_class_contents, null);
        ImageView iv_close = popupwView.findViewById(R.id.iv_close);
        View v_back = popupwView.findViewById(R.id.v_back);
        tv_pup_num = popupwView.findViewById(R.id.tv_pup_num);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRoundSelectedPw.dismiss();
            }
        });
        v_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRoundSelectedPw.dismiss();
            }
        });
        RecyclerView rvContents = popupwView.findViewById(R.id.rv_contents);
        mRoundSelectedPw = new PopupWindow(popupwView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRoundSelectedPw.setAnimationStyle(R.style.pop_translate_animation);
        mRoundSelectedPw.setFocusable(true);
        mRoundSelectedPw.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable, so touches outside the
        // list close the popup.
        mRoundSelectedPw.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        // Every dismiss path ends here and brings the window alpha back to 1.
        mRoundSelectedPw.setOnDismissListener(this::openRankLight);
        classDialogContentsAdapter = new ClassDialogContentsAdapter();
        rvContents.setLayoutManager(new LinearLayoutManager(mContext));
        rvContents.setAdapter(classDialogContentsAdapter);
        classDialogContentsAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mClassList, because the directory callback passes that same
                // list to this adapter.
                CourseDirBean.ClassinfoBean bean = mClassList.get(position).getClassinfo();
                shareTitle = bean.getTitle();
                mUrl = bean.getVideoUrl();
                mVideoId = bean.getId();
                // Switches the player to the chosen class and starts it. Both lists then highlight
                // the entry whose url matches, and the popup closes.
                mPlayer.setUp(mUrl, true, "");
                // The thumbnail waits for the course detail, which sets it when it loads.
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

    /**
     * 显示pop
     */
    protected void closeRankLight() {
        // The 0.5 alpha dims the screen behind the class popup.
        backgroundAlpha(0.5f);
    }

    /**
     * 关闭pop
     */
    protected void openRankLight() {
        // Restores full opacity once the popup is gone.
        backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's window, so the dim covers the whole screen.
        // FLAG_DIM_BEHIND is added on every call and is not cleared in this class.
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return;
    }

    /**
     * Configures the GSY player once. Rotation stays off until a video is prepared, and the
     * thumbnail view created here is reused for every course image load.
     */
    private void initPlayer() {
        mPlayer = getView().findViewById(R.id.video_container);
        orientationUtils = new OrientationUtils(getActivity(), mPlayer);
        //设置旋转
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        //参数配置
        mPlayerThumbImageView = new ImageView(getContext());
        mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setThumbImageView(mPlayerThumbImageView)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        if (mUserBean == null || mUserBean.getRealName() == null
                                ||TextUtils.isEmpty(mUserBean.getRealName())) {
                            warningDialog.show();
                            closeLight();
                            return;
                        }
                        if (classBean != null && classBean.getIsCourseSelection() == -1) {
                            ChooseCourseReq chooseCourseReq = new ChooseCourseReq();
                            chooseCourseReq.setCourseid(classBean.getCourse().getId());
                            chooseCourseReq.setLastclassid(classBean.getCourse().getId());
                            // The request passes the course id in both the course and last-class
                            // fields, with a learn length of 12.
                            chooseCourseReq.setLearnlength(12);
                            mPresenter.requestChooseCourse(chooseCourseReq);
                        }
                        // Until the detail response has arrived there is no course to join, so
                        // nothing more is done.
                        if (classBean == null || classBean.getIsCourseSelection() == -1 || classBean.getIsCourseSelection() == 2) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            closeLight();
                            joinDialog.show();
                        });

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        // Leaving fullscreen returns the screen to portrait through
                        // OrientationUtils.
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        if (classBean.getIsCourseSelection() == -1) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            // The entry changed is the one at the contents adapter's selected
                            // index, which follows the last highlighted class.
                            mClassList.get(classContentsAdapter.getmSelectedIndex()).setReadstatus(2);
                            classContentsAdapter.setList(mClassList);
                            classContentsAdapter.notifyDataSetChanged();
                            classBean.setIsCourseSelection(2);
                            mPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 2, mVideoId));
                        });
                    }
                })
                .setLockClickListener((view, lock) -> {
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                })
                .build(mPlayer);
        // The fullscreen button first turns the screen to landscape, then opens the player in a
        // window that hides both the action bar and the status bar.
        mPlayer.getFullscreenButton()
                .setOnClickListener(v -> {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    mPlayer.startWindowFullscreen(getContext(), true, true);
                });
        // The player's own back button is hidden, and the start button is drawn at 70 percent
        // size.
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);
    }

    /**
     * Horizontal strip of course labels, fed by labelList in the detail callback.
     */
    public void initRVLable() {
        rvClassLabel = getView().findViewById(R.id.rv_class_label);
        classLabelAdapter = new ClassLabelAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvClassLabel.setLayoutManager(layoutManager);
        rvClassLabel.setAdapter(classLabelAdapter);
    }

    /**
     * Horizontal class list. A click works like the popup click but has no popup to dismiss.
     */
    public void initRVContents() {
        rvClassContents = getView().findViewById(R.id.rv_class_contents);
        classContentsAdapter = new ClassContentsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvClassContents.setLayoutManager(layoutManager);
        rvClassContents.setAdapter(classContentsAdapter);
        classContentsAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseDirBean.ClassinfoBean bean = mClassList.get(position).getClassinfo();
                shareTitle = bean.getTitle();
                mUrl = bean.getVideoUrl();
                mVideoId = bean.getId();
                mPlayer.setUp(mUrl, true, "");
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
     * Handles clicks on views inside a comment row, telling them apart by view id.
     */
    public void initRVComment() {
        rvClassComment = getView().findViewById(R.id.rv_class_comment);
        classDetailCommentAdapter = new ClassDetailCommentAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvClassComment.setLayoutManager(layoutManager);
        rvClassComment.setAdapter(classDetailCommentAdapter);
        classDetailCommentAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.civ_head:
                        // Both branches open MyDetailActivity2 for the comment's author. isDQUser
                        // is true only when a logged-in user clicks their own avatar.
                        if (UserController.getCurrentUserInfo() != null
                                && UserController.getCurrentUserInfo().getUserId() == mCommentList.get(position).getUserinfo().getId()) {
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
                        //1.判断是否点赞 已点赞，取消点赞 , 没有点赞就请求点赞
                        if (mCommentList.get(position).getCoursecomments().isIsLike()) {
                            mCommentList.get(position).getCoursecomments().setLikeNum(mCommentList.get(position).getCoursecomments().getLikeNum() - 1);
                            mCommentList.get(position).getCoursecomments().setIsLike(false);
                            //请求取消点赞
                            mPresenter.cancelCommentLike(new RequestNewsUserGiveLikeBean(mCommentList.get(position).getCoursecomments().getId()));
                        } else {
                            mCommentList.get(position).getCoursecomments().setLikeNum(mCommentList.get(position).getCoursecomments().getLikeNum() + 1);
                            mCommentList.get(position).getCoursecomments().setIsLike(true);
                            mPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mCommentList.get(position).getCoursecomments().getId()));
                        }
                        //重新渲染数据
                        classDetailCommentAdapter.setList(mCommentList);
                        classDetailCommentAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_li_hf:
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        // Enters reply mode for this comment. The hint shows the author's
                        // nickname, and the keyboard opens on the input.
                        mCommentTargetType = 2;
                        mUserCommentID = mCommentList.get(position).getCoursecomments().getId();
                        String replyNickName = mCommentList.get(position).getUserinfo().getNickname();
                        llComment.setVisibility(View.VISIBLE);
                        etComment.setFocusable(true);
                        etComment.setFocusableInTouchMode(true);
                        etComment.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(etComment, 0);
                        etComment.setHint("回复 " + replyNickName);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * The related-course adapter holds relevanList itself. A click opens ClassDetailActivity2 with
     * the course id under the key that getInstance also uses.
     */
    public void initRVCourses() {
        rvClassCourses = getView().findViewById(R.id.rv_class_courses);
        classCourseAdapter = new ClassCourseAdapter(mContext, relevanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvClassCourses.setLayoutManager(layoutManager);
        rvClassCourses.setAdapter(classCourseAdapter);
        classCourseAdapter.setmOnItemClickListener((view, position) -> {
            int courseId = relevanList.get(position).getId();
            Intent intent = new Intent(mContext, ClassDetailActivity2.class);
            intent.putExtra("key_school_course_id", courseId);
            startActivity(intent);
        });
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. getRelatedCourseFail undoes this increment if the
                // request fails.
                relevantPageNum++;
                CourseDirReq relaterd = new CourseDirReq();
                relaterd.setCourseid(mCourseId);
                relaterd.setPagenum(relevantPageNum);
                relaterd.setPagesize(relevantPageSize);
                mPresenter.requestRelatedCourse(relaterd);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing restarts at page 1, and the success callback then clears the list
                // before adding rows.
                relevantPageNum = 1;
                CourseDirReq relaterd = new CourseDirReq();
                relaterd.setCourseid(mCourseId);
                relaterd.setPagenum(relevantPageNum);
                relaterd.setPagesize(relevantPageSize);
                mPresenter.requestRelatedCourse(relaterd);
            }
        });
        // The loading view switches the related list between its content and an empty image.
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mLoadingView.setTargetView(rvClassCourses);
        mLoadingView.setEmptyImg(R.drawable.empty_comment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // The window is adjusted after show: bottom gravity, no padding, full width and a
                // transparent decor background, so the sheet spans the screen bottom.
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                //设置没有边距
                window.getDecorView().setPadding(0, 0, 0, 0);
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(wl);
                //去掉默认ColorDrawable的背景
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(wl);
                break;
            // Organisation details need the detail response, so the click is ignored until
            // classBean is set.
            case R.id.ll_org://点击机构
                if (classBean == null) {
                    break;
                }
                ActivityRouting.goOrgDetailActivity(mContext, classBean.getOrganization().getId(), classBean.getOrganization().getType());
                break;
            case R.id.tv_more_comment://点击查看全部评论
                Bundle bundle = new Bundle();
                bundle.putInt("id", mCourseId);
                bundle.putInt("key", ClassCommentActivity.TYPE_COURSE);
                readyGo(ClassCommentActivity.class, bundle);
                break;
            // Opens the input panel and keyboard. The mode is whatever mCommentTargetType holds,
            // which is 1 after any reset.
            case R.id.tv_comment:
                llComment.setVisibility(View.VISIBLE);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
                break;
            case R.id.tv_send:
                sendComment();
                break;
            // Deletes the user's own newest comment. deleteCommentByIdSuccess then refetches it.
            case R.id.tv_delete:
                //删除评论
                if (userCommentBean != null) {
                    mPresenter.deleteCommentById(new CommentReq(userCommentBean.getId()));

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case CODE_GET_USER:
                    mUserBean = (UserBean) data.getSerializableExtra("key_user_bean");
                    break;
            }
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {
        mUserBean = userBean;
    }

    @Override
    public void getMyInfoFail(String error) {

    }

    /**
     * Request code that pairs the MyInfoActivity launch with its result.
     */
    public final static int CODE_GET_USER = 101;

    private WarningDialog warningDialog;
    private WarningDialog joinDialog;


    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> list) {
        if (list != null) {
            if (list.size() > 0) {
                if (classPageNum == 1) {
                    mClassList.clear();
                }
                mClassList.addAll(list);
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
        tv_pup_num.setText("" + mClassList.size());
        if (!mClassList.isEmpty()) {
            CourseDirBean.ClassinfoBean bean = mClassList.get(0).getClassinfo();
            mUrl = bean.getVideoUrl();
            mVideoId = bean.getId();
            shareTitle = bean.getTitle();
            // A class with an empty video url updates the ids and the title but leaves the player
            // alone.
            if (!TextUtils.isEmpty(mUrl) && mPlayer != null) {
                mPlayer.setUp(mUrl, true, "");
            }
        }
    }

    @Override
    public void getCourseDirectoryFail(String error) {
    }

    @Override
    public void collectCourseSuccess(Boolean result) {
    }

    @Override
    public void collectCourseFail(String error) {
    }

    @Override
    public void cancelCollectCourseSuccess(Boolean result) {
    }

    @Override
    public void cancelCollectCourseFail(String error) {
    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean result) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (result != null) {
            if (relevantPageNum == 1) {
                relevanList.clear();
            }
            if (result.getRecords().size() > 0) {
                relevanList.addAll(result.getRecords());
            }
            // Compares the accumulated list with 10. A first page of 7 rows turns off load-more,
            // while pages of 10 and 3 give 13 rows and leave it on.
            if (relevanList.size() < 10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            if (relevantPageNum == 1) {
                relevanList.clear();
            }
        }
        classCourseAdapter.setList(relevanList);
        classCourseAdapter.notifyDataSetChanged();
        // The empty state depends on the adapter count after the merge, not on this response
        // alone.
        if (classCourseAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getRelatedCourseFail(String error) {
        // A failure with no rows shown reuses the empty state, with the error text as its message.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // Undoes the load-more increment, so the next pull asks for the same page. For example, a
        // failure on page 3 returns to 2, and the next load-more requests 3 again.
        if (relevantPageNum > 1) {
            relevantPageNum--;
        }
        mLoadingView.setEmptyText(error);
        if (classCourseAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> list) {
        mCommentList.clear();
        if (list != null) {
            mCommentList.addAll(list);
        }
        classDetailCommentAdapter.setList(mCommentList);
        classDetailCommentAdapter.notifyDataSetChanged();

    }

    @Override
    public void getCourseCommentsFail(String error) {
    }

    @Override
    public void getFocusUserSuccess(boolean bean) {
    }

    @Override
    public void getFocusUserFail(String error) {
    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean classBean) {
        if (classBean != null) {
            this.classBean = classBean;
            GlideUtils.load(getContext(), this.classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            if (this.classBean.getCourse().getIsCert() == 0) {
                tvCourseTitle.setText(this.classBean.getCourse().getTitle());
            } else {
                // A course with a certificate gets four trailing spaces. The last space carries an
                // image span with the certificate icon, drawn at its natural size.
                SpannableString stringBuilder = new SpannableString(this.classBean.getCourse().getTitle() + "    ");
                Drawable drawable = getResources().getDrawable(R.drawable.kc_zs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CourseTitleCertificateView image = new CourseTitleCertificateView(drawable);
                stringBuilder.setSpan(image, stringBuilder.length() - 1, stringBuilder.length(), ImageSpan.ALIGN_BASELINE);
                tvCourseTitle.setText(stringBuilder);
            }
            tvCtTime.setText(this.classBean.getCourse().getCreateTime());
            tvOzTitle.setText(this.classBean.getOrganization().getTitle());
            // The class to play comes from playclass. The list index, and with it mVideoId, is
            // found only if the directory is already loaded. Only an index inside mClassList
            // updates mVideoId. For example, a url matching the third class gives index 2.
            if (this.classBean.getPlayclass() != null) {
                mUrl = this.classBean.getPlayclass().getVideoUrl();
                mPlayer.setUp(mUrl, true, "");
                shareTitle = this.classBean.getPlayclass().getTitle();
                if (classContentsAdapter.getItemCount() > 0) {
                    int index = classContentsAdapter.setPalyIndex(mUrl);
                    rvClassContents.scrollToPosition(index);
                    if (index >= 0 && index < mClassList.size()) {
                        mVideoId = mClassList.get(index).getClassinfo().getId();
                    }
                }
                classContentsAdapter.notifyDataSetChanged();
                classDialogContentsAdapter.setPalyIndex(mUrl);
            }
            // The comment count arrives as a string and must parse as an int. Values above 999
            // show as "999+", so 1200 shows "999+" and 37 shows "37".
            int commentNum = Integer.parseInt(this.classBean.getCourse().getCommentNum());
            if (commentNum > 999) {
                tvMoreComment.setText("查看全部 999+");
            } else {
                tvMoreComment.setText("查看全部 " + String.valueOf(commentNum));
            }
            String courseTypeName = this.classBean.getCourse().getCourseTypeName();
            // The label is appended rather than set, so each detail response adds one entry.
            labelList.add(courseTypeName);
            classLabelAdapter.setLabels(labelList);
            classLabelAdapter.notifyDataSetChanged();
            tvTeacherCont.setText(this.classBean.getCourse().getContentWithoutTags());
        }
    }

    @Override
    public void getCourseDetailFail(String error) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This fragment does not register for EventBus events, so onEventComming has an empty
        // body.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        // Layout inflated by the base fragment. The views looked up by id in the init methods come
        // from it.
        return R.layout.fragment_class_detail2_new;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base class no loading overlay target; the related list has its
        // own LoadingStateView.
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void sendCourseCommentsSuccess(Boolean result) {
        if (result) {
            ToastUtils.toast(mContext, "评论已提交，需审核后方可显示。");
            mCommentTargetType = 1;
            mUserCommentID = -1;
            etComment.setHint("留言被精选后，将对所有人可见");
            etComment.setText(null);
            //刷新评论
            CourseDirReq getCommentReq = new CourseDirReq();
            getCommentReq.setCourseid(mCourseId);
            getCommentReq.setPagenum(1);
            getCommentReq.setPagesize(2);
            mPresenter.requestCourseComments(getCommentReq);
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard also fires keyBoardHide, which collapses the input panel.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            //刷新最新评论
            CourseDetailReq courseDetailReq = new CourseDetailReq();
            courseDetailReq.setCourseId(mCourseId);
            mPresenter.getUserNewestComment(courseDetailReq);

        }
    }

    @Override
    public void sendCourseCommentsFail(String error) {
        // A failed send resets the reply target but keeps the typed text for another try.
        mCommentTargetType = 1;
        mUserCommentID = -1;
        ToastUtils.toast(mContext, error);
    }

    @Override
    public void getUserNewestCommentSuccess(List<UserNewstCommentBean> list) {
        LogUtils.d(list.toString());
        if (list.size() > 0) {
            userCommentBean = list.get(0);
            ll_my_comment.setVisibility(View.VISIBLE);
            ll_myline.setVisibility(View.VISIBLE);
            GlideUtils.loadHead(mContext, userCommentBean.getUserHeadPic(), civ_head);
            tv_name.setText(userCommentBean.getNickName());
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
    public void getUserNewestCommentFail(String error) {
    }

    @Override
    public void deleteCommentByIdSuccess(Boolean result) {
        userCommentBean = null;
        ToastUtils.toast(mContext, "删除成功");
        CourseDetailReq courseDetailReq = new CourseDetailReq();
        courseDetailReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(courseDetailReq);
    }

    @Override
    public void deleteCommentByIdFail(String error) {
        ToastUtils.toast(mContext, error);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainPresenter.requestMyInfo(new RequestEmptyBean());
        GSYVideoManager.onResume();
        //刷新最新评论
        CourseDetailReq courseDetailReq = new CourseDetailReq();
        courseDetailReq.setCourseId(mCourseId);
        mPresenter.getUserNewestComment(courseDetailReq);

    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.getCurrentPlayer().onVideoPause();
        GSYVideoManager.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * These MainContract callbacks have empty bodies; the only MainContract result used here is
     * getMyInfoSuccess.
     */
    @Override
    public void bindPlatformAccountFailed(String error) {
    }

    @Override
    public void bindPlatformAccountSuccess() {
    }

    @Override
    public void liftPlatformAccountFailed(String error) {
    }

    @Override
    public void liftPlatformAccountSuccess() {
    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean userHomeContributeListBean) {
    }

    @Override
    public void getContributeListFail(String error) {
    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean) {
    }

    @Override
    public void getMyInfo2Fail(String error) {
    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean bean) {
    }

    @Override
    public void getNewAppVersionFail(String error) {
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean result) {
    }

    @Override
    public void getCircleListFail(String error) {
    }

    /**
     * The choose-course and class-update responses are ignored. The selection state is changed
     * locally before each update request, not when the response arrives.
     */
    @Override
    public void ChooseCourseSuccess(Boolean result) {
    }

    @Override
    public void ChooseCourseFail(String error) {
    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean result) {
    }

    @Override
    public void updateuserclassFail(String error) {
    }

    /**
     * The organisation-follow callbacks have empty bodies in this fragment.
     */
    @Override
    public void focusOrganizationSuccess(Boolean result) {
    }

    @Override
    public void focusOrganizationFail(String error) {
    }
}
