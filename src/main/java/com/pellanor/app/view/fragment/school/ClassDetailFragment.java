/*
 * Shows the detail tab of one course. It reads a serialized course detail from the fragment
 * arguments and fills the title, time, description, organization card and an HTML body. It also
 * lets the user follow the organization and step the course through selection states.
 * initViewsAndEvents looks the views up first and binds data second, and requests go through a
 * CourseDetailPresenter created in registrPresenter. The choose-course and follow-organization
 * callbacks change the screen or state, and most of the other callbacks are empty. The click
 * handler keeps a selection state on the course bean and sends the matching update request.
 */
package com.pellanor.app.view.fragment.school;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.updateuserclassBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.ChooseCourseReq;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.customview.CoursePlaceTypeLabelBackgroundView;

import java.util.List;

public class ClassDetailFragment extends BaseMvpFragment implements CourseDetailContract.View, View.OnClickListener {

    private TextView mTitle, mTime, mContent, mDisc;
    private OrgCardView mOrgCardView;

    private CouresDetailBean bean;

    private WebView mOrgContent;

    /**
     * Created and stored by registrPresenter, so both the follow click and the choose button can
     * send requests through it.
     */
    private CourseDetailPresenter mPresenter;

    /**
     * After initData this is the same object as bean. Its selection value is the state that
     * onClick reads and changes, and ChooseCourseSuccess moves it forward.
     */
    private CouresDetailBean couresDetailBean;
    /**
     * Course id taken from the argument bean and sent in every choose and update request from
     * onClick.
     */
    private int courseId;

    /**
     * The title, time, content and organization card come from this fragment's own view. The
     * description and the web view are looked up in the host activity instead, so that activity's
     * layout must hold those ids or the later loadDataWithBaseURL call gets a null view.
     */
    private void initView() {
        mTitle = getView().findViewById(R.id.tv_class_detail_title);
        mTime = getView().findViewById(R.id.tv_class_detail_time);
        mContent = getView().findViewById(R.id.tv_class_detail_content);
        mOrgCardView = getView().findViewById(R.id.org_card);
        mDisc = getActivity().findViewById(R.id.tv_class_detail_description);
        mOrgContent = getActivity().findViewById(R.id.web_class_detail);

        // Following needs a logged-in user; otherwise the login prompt is shown and no request is
        // sent. The organization id is read from couresDetailBean, so this click depends on
        // initData having bound arguments.
        mOrgCardView.onFollowClickListener(view -> {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(couresDetailBean.getOrganization().getId()));
        });
    }

    /**
     * Binds the argument bean to the views. Without arguments nothing is bound, and the bean
     * fields stay null.
     */
    private void initData() {
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            bean = (CouresDetailBean) getArguments().getSerializable("bean");
            courseId = bean.getCourse().getId();
            couresDetailBean = bean;
            // For certified courses one placeholder character is appended and the label span
            // covers only that last character. For example, title "Java" becomes "Java1" and the
            // span runs from index 4 to 5.
            if (hasCertificate(couresDetailBean)) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.getCourse().getTitle()).append("1");
                SpannableString sp = new SpannableString(sb.toString());
                CoursePlaceTypeLabelBackgroundView labelBackgroundView = new CoursePlaceTypeLabelBackgroundView(mContext, R.color.course_certificate_place_type_label, "证");
                sp.setSpan(labelBackgroundView, sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTitle.setText(sp);
            } else {
                mTitle.setText(bean.getCourse().getTitle());
            }
            mTime.setText(bean.getCourse().getCreateTime());
            mContent.setText(bean.getCourse().getDescription());
            mOrgCardView.setOrgName(bean.getOrganization().getTitle());
            mOrgCardView.setHeaderImg(bean.getOrganization().getHeadPic());
            mOrgCardView.setFansCount(bean.getOrganization().getFansNumTag());
            // The course body is HTML, loaded with no base URL, so relative links inside it have
            // no page to resolve against.
            mOrgContent.loadDataWithBaseURL(null, bean.getCourse().getContent(), "text/html", "UTF-8", null);
            mOrgCardView.setOrgId(bean.getOrganization().getId());
            mOrgCardView.setOrgType(bean.getOrganization().getType());
            // Sets the card's starting follow state from the flag the server returned with the
            // course.
            mOrgCardView.follow(bean.isIsFocusOrganization(), false);
        }
    }

    /**
     * Any nonzero isCert value counts as certified, not only 1.
     */
    private boolean hasCertificate(CouresDetailBean bean) {
        return bean.getCourse().getIsCert() != 0;
    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean result) {

    }

    @Override
    public void getCourseDetailFail(String error) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean result) {

    }

    @Override
    public void getRelatedCourseFail(String error) {

    }

    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> result) {

    }

    @Override
    public void getCourseDirectoryFail(String error) {

    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> result) {

    }

    @Override
    public void getCourseCommentsFail(String error) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean result) {

    }

    @Override
    public void sendCourseCommentsFail(String error) {

    }

    /**
     * Moves the local state from -1 to 0, so the next button click sends an update request instead
     * of a second choose request.
     */
    @Override
    public void ChooseCourseSuccess(Boolean result) {
        ToastUtils.toast(getActivity(), "选课成功");
        couresDetailBean.setIsCourseSelection(0);
    }

    @Override
    public void ChooseCourseFail(String error) {

    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean result) {
        result.isFinish();
    }

    @Override
    public void updateuserclassFail(String error) {
    }

    /**
     * A true result shows the organization as followed; false switches the card back to not
     * followed.
     */
    @Override
    public void focusOrganizationSuccess(Boolean result) {
        if (result) mOrgCardView.follow();
        else mOrgCardView.cancelFollow();
    }

    @Override
    public void focusOrganizationFail(String error) {
    }

    /**
     * Needs initData to have bound the argument bean first; the URL comes from that bean's course.
     */
    public String getUrl() {
        return couresDetailBean.getCourse().getVideoUrl();
    }

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
    }

    /**
     * Reacts only to the choose button, and only for a logged-in user when the host activity
     * reports a video id other than -1. The states cycle like this: -1 sends a choose request and
     * waits for the success callback to set 0. 0 sends update 1 and sets 1; 1 sends 2 and sets 2;
     * 2 sends 1 and sets 1. After choosing, clicks alternate between 1 and 2, and the local state
     * changes when the request is sent.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_choose_class) {
            return;
        }
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // The cast requires the host to be a ClassDetailActivity; any other host throws
        // ClassCastException here.
        ClassDetailActivity activity = (ClassDetailActivity) getActivity();
        int videoId = activity.getVideoId();
        if (videoId == -1) return;
        if (couresDetailBean.getIsCourseSelection() == -1) {
            ChooseCourseReq chooseCourseReq = new ChooseCourseReq();
            chooseCourseReq.setCourseid(courseId);
            chooseCourseReq.setLastclassid(courseId);
            chooseCourseReq.setLearnlength(12);
            mPresenter.requestChooseCourse(chooseCourseReq);
        } else if (couresDetailBean.getIsCourseSelection() == 0) {
            mPresenter.requestUpdateuserclass(new updateuserclassBean(courseId, 1, videoId));
            couresDetailBean.setIsCourseSelection(1);
        } else if (couresDetailBean.getIsCourseSelection() == 1) {
            couresDetailBean.setIsCourseSelection(2);
            mPresenter.requestUpdateuserclass(new updateuserclassBean(courseId, 2, videoId));
        } else if (couresDetailBean.getIsCourseSelection() == 2) {
            couresDetailBean.setIsCourseSelection(1);
            mPresenter.requestUpdateuserclass(new updateuserclassBean(courseId, 1, videoId));
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Returns false, so this fragment does not take part in the event bus and onEventComming
     * receives nothing.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_detail;
    }

    /**
     * Keeps the presenter in a field before handing it to the base class, because the click
     * handlers call it directly.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new CourseDetailPresenter(getActivity(), this);
        return mPresenter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
    }
}
