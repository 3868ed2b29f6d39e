/*
 * Shows the comments on a single course, with paging, like toggles, replies to a comment and
 * posting a new comment from an input bar. initData reads the course id from the "bean" argument
 * and request() loads comment pages through CourseDetailPresenter. Results arrive in
 * getCourseCommentsSuccess and getCourseCommentsFail, which manage mList, pageNum and canLoadMore.
 * Tapping a reply icon stores the target in commentTargetType and userCommentID. onClick sends
 * both with the typed text through DealCourseDetailPresenter, and a successful post resets them
 * and reloads page 1. The soft-keyboard listener swaps the input bar and the comment bar, and
 * EventBus code 504 triggers a refresh.
 */
package com.pellanor.app.view.fragment.school;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.contract.school.DealCourseDetailContract;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.presenter.request.presenter.school.DealCourseDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.school.ClassCommentAdapter;
import com.pellanor.app.view.widgets.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class ClassCommentFragment extends BaseMvpFragment
        implements OnItemClickListener,CourseDetailContract.View, XRecyclerView.LoadingListener,
        DealCourseDetailContract.View,View.OnClickListener{


    private XRecyclerView mClassList;
    private ClassCommentAdapter classAdapter;
    private CourseDetailPresenter mPresenter;
    private int courseId ;
    /**
     * 1-based page of the current request; reset to 1 by refresh and a successful post, raised by
     * load-more and rolled back on failure.
     */
    private int pageNum  = 1;
    private int pageSize = 10;
    /**
     * Becomes true only when page 1 answers and false when any page comes back null or empty; it
     * gates onLoadMore.
     */
    private boolean canLoadMore = false;
    /**
     * Local copy of the loaded comments. Like toggles change its entries in place before the
     * adapter is refreshed from it.
     */
    private List<CourseCommentBean> mList =new ArrayList<>();
    private ImageView iv_kong;
    private DealCourseDetailPresenter dealCourseDetailPresenter;
    private TextView tv_hd_fabu;
    private EditText et_cont;
    private int commentTargetType =1;  //评论对象，2：评论
    private int userCommentID ;    //评论ID
    private LinearLayout ll_comment_edit;
    private LinearLayout ll_comm;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_comment;
    }

    /**
     * Returns a fresh instance with no arguments; the caller must set a Bundle holding a
     * CouresDetailBean under "bean", otherwise initData sends no request and courseId stays 0.
     */
    public static ClassCommentFragment getInstance() {
        return new ClassCommentFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returns true so that onEventComming receives EventCenter events such as code 504.
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    private void initView(){
        // All views are looked up in the host activity's hierarchy, not in the fragment's own root
        // view.
        mClassList = (XRecyclerView) getActivity().findViewById(R.id.list_class_comment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        classAdapter = new ClassCommentAdapter(mContext);
        mClassList.setLayoutManager(linearLayoutManager);
        mClassList.setAdapter(classAdapter);

        iv_kong=(ImageView) getActivity().findViewById(R.id.iv_kong);
        ll_comment_edit=(LinearLayout)getActivity().findViewById(R.id.ll_comment_edit);
        ll_comm=(LinearLayout)getActivity().findViewById(R.id.ll_comm);
        et_cont=(EditText) getActivity().findViewById(R.id.et_cont);
        tv_hd_fabu=(TextView)getActivity().findViewById(R.id.tv_hd_fabu);
        tv_hd_fabu.setOnClickListener(this);
    }

    private void initEvents(){
        classAdapter.setOnItemClickListener(this);
        mClassList.setLoadingListener(this);
    }
    public void initData(){
        Bundle args = getArguments();
        if (args != null){
            CouresDetailBean bean = (CouresDetailBean) args.getSerializable("bean");
            courseId = bean.getCourse().getId();
            // request() calls mPresenter without a null check, so it relies on registrPresenter
            // having created the presenter before initViewsAndEvents runs.
            request();
        }
    }

    /**
     * Sends one page of comments for courseId using the current pageNum and pageSize; the answer
     * arrives in getCourseCommentsSuccess or getCourseCommentsFail.
     */
    private void request(){
        CourseDirReq req = new CourseDirReq();
        req.setCourseid(courseId);
        req.setPagenum(pageNum);
        req.setPagesize(pageSize);
        mPresenter.requestCourseComments(req);
    }
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initEvents();
        // Registers the keyboard listener defined at the bottom, which toggles the input bar
        // against the comment bar.
        SoftKeyBoardListener.setListener(getActivity(), onSoftKeyBoardChangeListener);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore){
            pageNum++;
            request();
        }else {
            mClassList.loadMoreComplete();
            mClassList.refreshComplete();
        }
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Two presenters are created: this one loads comments and likes and is the one returned to
        // the base class, and dealCourseDetailPresenter only sends new comments.
        mPresenter = new CourseDetailPresenter(getActivity(),this);
        dealCourseDetailPresenter = new DealCourseDetailPresenter(mContext,this);
        return mPresenter;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // An event with code 504 reloads the list from page 1.
        if (eventCenter.getEventCode() == 504){
            this.onRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_event_detail_list_like:
            case R.id.tv_event_detail_list_like_num:
                // Like, reply and post all require login; otherwise the login prompt is shown and
                // nothing changes.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The count and flag are changed locally before the request, and the same
                // commentToLike call is sent in both branches. For example, a comment at 5 likes
                // that is not yet liked shows 6 and liked at once.
                if (mList.get(position).getCoursecomments().isIsLike()) {
                    mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() - 1);
                    mList.get(position).getCoursecomments().setIsLike(false);
                    mPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));
                } else {
                    mList.get(position).getCoursecomments().setLikeNum(mList.get(position).getCoursecomments().getLikeNum() + 1);
                    mList.get(position).getCoursecomments().setIsLike(true);
                    mPresenter.commentToLike(new RequestNewsUserGiveLikeBean(mList.get(position).getCoursecomments().getId()));
                }
                classAdapter.setList(mList);
                // The +1 skips the refresh header row that XRecyclerView places at adapter
                // position 0, so mList index 3 is row 4.
                classAdapter.notifyItemChanged(position+1);

                break;
            case R.id.iv_event_detail_list_pl:
            case R.id.tv_event_detail_list_pl_num:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }

                // Switches the next post to a reply to the tapped comment; onClick sends these two
                // values, and a successful post sets them back to 1 and 0.
                commentTargetType =2;
                userCommentID = mList.get(position).getCoursecomments().getId();

                // The input is made focusable and focused before showSoftInput, which only opens
                // the keyboard for a view that has focus.
                et_cont.setFocusable(true);
                et_cont.setFocusableInTouchMode(true);
                et_cont.requestFocus();
                ll_comment_edit.setVisibility(View.VISIBLE);
                InputMethodManager inputManager = (InputMethodManager) et_cont.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_cont, 0);

                break;
            case R.id.iv_head:
                // Compares the signed-in user's id with the comment author's id only to set the
                // isDQUser flag; both branches open MyDetailActivity2 with the author's id.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserinfo().getId()){
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isDQUser",true);
                    mBundle.putInt("UserId",mList.get(position).getUserinfo().getId());
                    readyGo(MyDetailActivity2.class, mBundle);
                }else{
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isDQUser",false);
                    mBundle.putInt("UserId",mList.get(position).getUserinfo().getId());
                    readyGo(MyDetailActivity2.class,mBundle);
                }
                break;
        }
    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean bean) {

    }

    @Override
    public void getCourseDetailFail(String info) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean bean) {

    }

    @Override
    public void getRelatedCourseFail(String info) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean bool) {

    }

    @Override
    public void focusOrganizationFail(String info) {

    }

    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> bean) {

    }

    @Override
    public void getCourseDirectoryFail(String info) {

    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> list) {
        mClassList.refreshComplete();
        mClassList.loadMoreComplete();
        // Page 1 clears the list and allows more pages; an empty page or a null list stops paging.
        // For example, page 1 with 10 items sets canLoadMore to true; if page 2 then returns 0, it
        // becomes false and the 10 items stay.
        if(list != null){
            if (pageNum == 1){
                mList.clear();
                canLoadMore = true;
            }
            if (list.size() >0){
                mList.addAll(list);
            }else{
                canLoadMore = false;
            }
        }else {
            canLoadMore = false;
            if (pageNum == 1){
                mList.clear();
            }
        }
        classAdapter.setList(mList);
        classAdapter.notifyDataSetChanged();
        // The empty-state image follows the list size after each successful load.
        if (mList.size()==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else{
            iv_kong.setVisibility(View.GONE);
        }

    }

    @Override
    public void getCourseCommentsFail(String msg) {
        mClassList.refreshComplete();
        mClassList.loadMoreComplete();
        // Rolls back the load-more increment so the next attempt asks for the same page; for
        // example, a failed page 3 leaves pageNum at 2.
        if (pageNum > 1){
            pageNum--;
        }
    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean bean) {

    }

    @Override
    public void updateuserclassFail(String info) {

    }

    @Override
    public void collectCourseSuccess(Boolean bool) {

    }

    @Override
    public void collectCourseFail(String info) {

    }

    @Override
    public void cancelCollectCourseSuccess(Boolean bool) {

    }

    @Override
    public void cancelCollectCourseFail(String info) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean bool) {
        // Only a true result resets the reply target, reloads page 1 and hides the keyboard; false
        // leaves the input as it is.
        if(bool){
            ToastUtils.toast(mContext,"发表评论成功");
            commentTargetType = 1;
            userCommentID = 0;
            pageNum=1;
            request();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The hide call uses the window token of the view that currently has focus in the
            // activity.
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘

        }
    }

    @Override
    public void sendCourseCommentsFail(String msg) {

    }

    @Override
    public void ChooseCourseSuccess(Boolean bool) {

    }

    @Override
    public void ChooseCourseFail(String info) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_hd_fabu:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The text is trimmed, so input made only of spaces is refused with a toast and no
                // request is sent.
                String hd_cont = et_cont.getText().toString().trim();
                if (hd_cont.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入内容");
                    return;
                }

                SendCourseComments courseComments= new SendCourseComments();
                courseComments.setContent(hd_cont);
                courseComments.setCourseid(courseId);
                // The target type is 2 only after a reply icon has been tapped. The target id stays
                // 0 until then.
                courseComments.setTargetType(commentTargetType);
                courseComments.setTargetId(userCommentID);
                dealCourseDetailPresenter.sendCourseComments(courseComments);
                break;
        }
    }



    /**
     * Keyboard visibility decides which bar is shown: the input bar while the keyboard is open,
     * the comment bar while it is closed.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            ll_comment_edit.setVisibility(View.VISIBLE);
            ll_comm.setVisibility(View.GONE);
        }

        @Override
        public void keyBoardHide(int height) {
            ll_comment_edit.setVisibility(View.GONE);
            ll_comm.setVisibility(View.VISIBLE);
            // Only the text is cleared here; commentTargetType and userCommentID keep their reply
            // values until a post succeeds.
            et_cont.setText(null);

        }
    };
}
