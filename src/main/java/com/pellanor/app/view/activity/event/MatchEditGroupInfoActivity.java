/*
 * Builds, edits or shows a team's sign-up for a match: the team's details, a player list whose
 * rows can be deleted by swiping, and a submit button that is enabled only while the team size is
 * within the event's limits. The page type from the extras picks the flow. Sign-up uses the group
 * and players passed in and draws the page at once. Edit and review fetch the saved sign-up and
 * its field config through the presenter, and the page is drawn in getGroupSignUpInfoSuccess.
 * Adding or editing a player goes to MatchSignupGroupEditPlayerActivity and comes back through
 * onActivityResult, which changes mPlayersList, the list the adapter shows.
 */
package com.pellanor.app.view.activity.event;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.presenter.request.contract.match.MatchSignupContract;
import com.pellanor.app.presenter.request.presenter.match.MatchSignUpPresenter;
import com.pellanor.app.view.adapter.event.MatchGroupPlayersAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchEditGroupInfoActivity extends BaseMvpActivity<MatchSignUpPresenter> implements MatchSignupContract.View, OnItemClickListener {
    private static final String TAG = MatchEditGroupInfoActivity.class.getSimpleName();
    public final static String CODE_TYPE = "type";
    public final static int CODE_EDIT_GROUP = 0;
    public final static int CODE_CREATE_GROUP = CODE_EDIT_GROUP + 1;
    public final static String GROUP_INFO_BEAN = "group_info_bean";
    public final static String PAGE_TYPE = "page_type";
    /**
     * 编辑球员
     */
    public static final String PLAYER_NAME = "player";
    public static final String PLAYER_EDIT_TYPE_CODE_NAME = "player_edit_type";
    /**
     * Request code for opening an existing player; onActivityResult uses it to replace that
     * player's entry rather than append a new one.
     */
    public final static int CODE_EDIT_PLAYER = 1001;
    /**
     * 新增球员
     */
    public final static int CODE_ADD_PLAYER = 1002;
    /**
     * The event this sign-up belongs to; its activity info supplies the activity id for every
     * request and the min/max team size used by updatePlayerCount.
     */
    private EventListDetailInfoBean2 mMatchBean;
    /**
     * 首页进入跳过来的
     */
    private UserBean2 selectUser;
    private MatchGroupPlayersAdapter mPlayersAdapter;
    /**
     * The non-captain members the adapter shows; the captain is never stored here and is added
     * back only as the +1 in updatePlayerCount.
     */
    private List<SignUpIndividualBean> mPlayersList;
    /**
     * Team details; in sign-up mode it must come from the extras, because initData reads its
     * player list straight away.
     */
    private SignUpByGroupBean mGroupInfo;
    /**
     * 卡控发哪些
     */
    private ArrayList<String> mNeedFieldList;
    /**
     * 0:报名 1:编辑 2:查看
     */
    public static final int TYPE_SIGN_UP = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_REVIEW = 2;
    /**
     * 注意事项
     */
    private RelativeLayout mWarningView;
    private TextView mWarningTv;
    private View mGroupInfoFl;
    private CircleImageView mGroupAvatarCiv;
    private TextView mGroupNameTv;
    private LinearLayout mGroupMatchGroupLl;
    private TextView mGroupMatchGroupTv;
    private LinearLayout mGroupSchoolLl;
    private TextView mGroupSchoolTv;
    private LinearLayout mGroupTeacherLl;
    private TextView mGroupTeacherTv;
    private LinearLayout mGroupGradeLl;
    private TextView mGroupGradeTv;
    private LinearLayout mGroupClassLl;
    private TextView mGroupClassTv;
    private LinearLayout mGroupLeaderNameLl;
    private TextView mGroupLeaderNameTv;
    private SwipeRecyclerView mPlayersSrv;
    private LinearLayout mAddPlayerLl;
    private LinearLayout mBottomLayout;
    private Button mCommitBtn;
    /**
     * Holds one of TYPE_SIGN_UP, TYPE_EDIT or TYPE_REVIEW; an extra that is missing gives 0, which
     * is sign-up.
     */
    private int mPageType;
    private HeaderView mHeaderView;
    /**
     * 报名须知
     */
    private TextView mPaTv;
    private TextView mWarningNumberOfPlayersTv;
    /**
     * Id of the saved sign-up, fetched in edit and review modes; defaults to 0 when the extra is
     * absent.
     */
    private int mSignUpInfoId;
    /**
     * Group title from the extras; getActivityGroupSuccess overwrites it when a fetched group id
     * matches the team's student group.
     */
    private String mMatchGroupTitle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Each extra is read by key with no null check, so a key the caller leaves out leaves its
        // field null, or 0 for the ints.
        mMatchBean = (EventListDetailInfoBean2) extras.getSerializable("key_event_activity_bean");
        mGroupInfo = (SignUpByGroupBean) extras.getSerializable(GROUP_INFO_BEAN);
        mNeedFieldList = extras.getStringArrayList("fieldList");
        mMatchGroupTitle = extras.getString("match_group_title");
        mPageType = extras.getInt(PAGE_TYPE, 0);
        mSignUpInfoId = extras.getInt("signUpInfoId", 0);
        selectUser = (UserBean2) extras.getSerializable("selectUser");
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected void initViewsAndEvents() {
        // findViews has to run before initData, because in sign-up mode initData calls initViews
        // synchronously and initViews writes to every view found here.
        super.initViewsAndEvents();
        findViews();
        initData();
    }

    private void initData() {
        //检查服务器是否有编辑球员赛事信息 需带上 activityId 和 signUpInfoId
        mPlayersList = new ArrayList<>();
        // Edit and review have nothing to draw until the server answers, so initViews is put off
        // until getGroupSignUpInfoSuccess; the config request fills mNeedFieldList for the player
        // editor.
        if (mPageType == TYPE_EDIT || mPageType == TYPE_REVIEW) {
            mPresenter.getGroupSignUpInfo(mSignUpInfoId);
            //获取卡控类型
            mPresenter.getSignUpConfig(mMatchBean.getActivityinfo().getId(), 1);
        } else {
            //球员列表
            if (mGroupInfo.getIndividualList() != null) //队长，球员数据全部存入球员
            {
                // Copied as given, with no captain filter, unlike the edit path, which drops
                // entries flagged isCaption.
                mPlayersList.addAll(mGroupInfo.getIndividualList());
            }
            initViews();
        }
    }


    private void findViews() {
        mPaTv = (TextView) findViewById(R.id.sign_up_pa_tv);
        mGroupMatchGroupLl = findViewById(R.id.group_match_group_ll);
        mGroupSchoolLl = findViewById(R.id.group_school_ll);
        mGroupTeacherLl = findViewById(R.id.group_teacher_ll);
        mGroupGradeLl = findViewById(R.id.group_grade_ll);
        mGroupClassLl = findViewById(R.id.group_class_ll);
        mGroupLeaderNameLl = findViewById(R.id.group_leader_name_ll);
        mHeaderView = findViewById(R.id.header_view);
        mWarningView = findViewById(R.id.warning_view);
        mWarningTv = findViewById(R.id.warning_tv);
        mWarningNumberOfPlayersTv = findViewById(R.id.warning_number_of_players_tv);
        mGroupInfoFl = findViewById(R.id.group_info_fl);
        mGroupAvatarCiv = findViewById(R.id.group_avatar_civ);
        mGroupNameTv = findViewById(R.id.group_name_tv);
        mGroupMatchGroupTv = findViewById(R.id.group_match_group_tv);//参赛分组
        mGroupSchoolTv = findViewById(R.id.group_school_tv);
        mGroupTeacherTv = findViewById(R.id.group_teacher_tv);
        mGroupGradeTv = findViewById(R.id.group_grade_tv);
        mGroupClassTv = findViewById(R.id.group_class_tv);
        mGroupLeaderNameTv = findViewById(R.id.group_leader_name_tv);
        mPlayersSrv = findViewById(R.id.players_srv);//参赛人员
        mAddPlayerLl = findViewById(R.id.add_player_ll);//这儿加人
        mBottomLayout = findViewById(R.id.bottom_layout);
        mCommitBtn = findViewById(R.id.commit_btn);
        // Back in sign-up mode hands the current player list to the caller under "info" with
        // RESULT_OK, so players added or deleted here are kept even without submitting; the other
        // modes just close.
        mHeaderView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageType == TYPE_SIGN_UP) {
                    Intent intent = new Intent();
                    mGroupInfo.setIndividualList(mPlayersList);
                    intent.putExtra("info", mGroupInfo);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        mPaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAndInitSignUpPrivacyAgreementPopupWindow();
            }
        });
        // Review is read-only, so the submit bar and the add-player row are hidden;
        // updateAddBtnState returns early in review so the add row cannot be shown again.
        if (mPageType == TYPE_REVIEW) {
            mBottomLayout.setVisibility(View.GONE);
            mAddPlayerLl.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        Glide.with(this)
                .load(mGroupInfo.getPictureUrl())
                .into(mGroupAvatarCiv);
        mGroupNameTv.setText(mGroupInfo.getTeamName());
        // Each optional detail row below is hidden when its value is null or empty, and otherwise
        // shows that value.
        if (getMatchGroup() != null && !getMatchGroup().isEmpty()) {
            mGroupMatchGroupTv.setText(getMatchGroup());
        } else {
            mGroupMatchGroupLl.setVisibility(View.GONE);
        }
        String schoolName = mGroupInfo.getSchoolName();
        if (schoolName != null && !schoolName.isEmpty()) {
            mGroupSchoolTv.setText(schoolName);
        } else {
            mGroupSchoolLl.setVisibility(View.GONE);
        }
        String instructor = mGroupInfo.getInstructor();
        if (instructor != null && !instructor.isEmpty()) {
            mGroupTeacherTv.setText(instructor);
        } else {
            mGroupTeacherLl.setVisibility(View.GONE);
        }
        String studentGrade = mGroupInfo.getStudentGrade();
        if (studentGrade != null && !studentGrade.isEmpty()) {
            mGroupGradeTv.setText(studentGrade);
        } else {
            mGroupGradeLl.setVisibility(View.GONE);
        }

        String className = mGroupInfo.getClassName();
        if (className != null && !className.isEmpty()) {
            mGroupClassTv.setText(className);
        } else {
            mGroupClassLl.setVisibility(View.GONE);
        }

        String captainName = mGroupInfo.getCaptainName();
        if (captainName != null && !captainName.isEmpty()) {
            mGroupLeaderNameTv.setText(captainName);
        } else {
            mGroupLeaderNameLl.setVisibility(View.GONE);
        }

        //小队人数限制提示
        String warning = String.format("本赛事小队人数限制为%d-%d人",
                mMatchBean.getActivityinfo().getMinJoinNum(),
                mMatchBean.getActivityinfo().getMaxJoinNum());
        Log.d("teamdbg", "initViews: " + warning);
        mWarningTv.setText(warning);
        //队员列表
        mPlayersAdapter = new MatchGroupPlayersAdapter();
        mPlayersAdapter.setPlayers(mPlayersList);
        mPlayersSrv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The delete menu is attached only outside review; in review, taps still open players, but
        // through onItemClick with isReview set.
        if (mPageType != TYPE_REVIEW) {
            mPlayersSrv.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    Drawable drawable = getDrawable(R.drawable.delete_icon2);
                    drawable.setTint(Color.parseColor("#FFFFFF"));
                    deleteItem.setImage(drawable);
                    deleteItem.setBackgroundColor(Color.parseColor("#FB4830"));
                    deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                    rightMenu.addMenuItem(deleteItem);
                }
            });
            mPlayersSrv.setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
                    int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                    Log.d("teamdbg", "delete adapter position: " + adapterPosition);
                    // Removes the swiped row by its adapter position, hands the shortened list
                    // back to the adapter and recounts, which can re-enable the add row or disable
                    // submit.
                    mPlayersAdapter.notifyItemRemoved(adapterPosition);
                    mPlayersList.remove(adapterPosition);
                    mPlayersAdapter.setPlayers(mPlayersList);
                    updatePlayerCount();
                }
            });
        }
        // Row taps go to onItemClick in every mode.
        mPlayersSrv.setOnItemClickListener(this);
        mPlayersSrv.setAutoLoadMore(false);
        mPlayersSrv.setAdapter(mPlayersAdapter);
        mAddPlayerLl.setOnClickListener(this::addPlayer);
        // Sets the count label and both button states for the starting list before the user makes
        // any change.
        updatePlayerCount();
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
    }

    private String getMatchGroup() {
        return mMatchGroupTitle;
    }

    /**
     * Saves the team name and the captain's phone and ID card under the "sign_info" preferences,
     * then fills in the players, activity id and user id before sending. selectUser must be
     * non-null here. Edit sends an update and sign-up sends a new sign-up; review sends nothing.
     */
    private void signUp() {
        SPUtils.getInstance("sign_info").put("key_name", mGroupInfo.getTeamName());//保存已经报过名的队名
        SPUtils.getInstance("sign_info").put("key_phone", mGroupInfo.getCaptainPhone());
        SPUtils.getInstance("sign_info").put("key_id_card", mGroupInfo.getCaptainIdCard());
        mGroupInfo.setIndividualList(mPlayersList);
        mGroupInfo.setActivityId(mMatchBean.getActivityinfo().getId());
        mGroupInfo.setUserId(selectUser.getUserId());
        Log.d("teamdbg", "signUp: " + mGroupInfo);
        if (mPageType == TYPE_EDIT) {
            mPresenter.editByGroup(mGroupInfo);
        } else if (mPageType == TYPE_SIGN_UP) {
            mPresenter.signUpByGroup(mGroupInfo);
        }
    }

    /**
     * Gathers every player's contact number plus the captain's phone; a set smaller than the list
     * means a repeat. Example: players "A","B" and captain "A" give a list of 3 and a set of 2, so
     * true. Two null numbers also count as a repeat, since the set keeps only one null.
     */
    private boolean isMobileRepeat() {
        List<String> tels = new ArrayList<>();
        for (SignUpIndividualBean bean : mPlayersList) {
            tels.add(bean.getContactInformation());
        }
        tels.add(mGroupInfo.getCaptainPhone());
        Set<String> set = new HashSet<>(tels);
        return !(tels.size() == set.size());
    }

    private void addPlayer(View v) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("fieldList", mNeedFieldList);
        // The editor gets the required-field list; the new player comes back through
        // onActivityResult under CODE_ADD_PLAYER.
        readyGoForResult(MatchSignupGroupEditPlayerActivity.class, CODE_ADD_PLAYER, bundle);
    }

    /**
     * Index of the row being edited, -1 until a row is tapped; onActivityResult writes the
     * returned player back at this index.
     */
    private int mEditingPos = -1;

    @Override
    public void onItemClick(View itemView, int position) {
        mEditingPos = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable(PLAYER_NAME, mPlayersList.get(position));
        bundle.putStringArrayList("fieldList", mNeedFieldList);
        bundle.putBoolean("isReview", mPageType == TYPE_REVIEW);
        readyGoForResult(MatchSignupGroupEditPlayerActivity.class, CODE_EDIT_PLAYER, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("teamdbg", "onActivityResult: requestCode: " + requestCode + " resultCode: " + resultCode + " " + data);
        // Only RESULT_OK with data is applied; a cancel or a missing intent leaves the list as it
        // was.
        if (requestCode == CODE_ADD_PLAYER && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            SignUpIndividualBean playerBean = (SignUpIndividualBean) data.getSerializableExtra(PLAYER_NAME);
            mPlayersList.add(playerBean);
            mPlayersAdapter.notifyItemInserted(mPlayersAdapter.getItemCount() - 1);
            mPlayersAdapter.notifyDataSetChanged();
            // Adding changes the team size, so the label and both buttons are recomputed; an edit
            // keeps the size, which is why that branch does not recount.
            updatePlayerCount();
        } else if (requestCode == CODE_EDIT_PLAYER && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            SignUpIndividualBean playerBean = (SignUpIndividualBean) data.getSerializableExtra(PLAYER_NAME);
            mPlayersList.set(mEditingPos, playerBean);
            mPlayersAdapter.notifyItemChanged(mEditingPos);
            mPlayersAdapter.notifyDataSetChanged();
        }
    }

    private void updateCommitBtnState(boolean isEnabled) {
        mCommitBtn.setEnabled(isEnabled);
        // Red while enabled and grey while disabled, so the tint matches the enabled state.
        mCommitBtn.setBackgroundTintList(isEnabled ? ColorStateList.valueOf(Color.parseColor("#FB4830")) : ColorStateList.valueOf(Color.parseColor("#BDBDBD")));
    }

    /**
     * Counts the captain as one member on top of the listed players. Example with limits 3-5: 2
     * players give 3, so submit is on and add is shown; 4 give 5, so submit is on and add is
     * hidden; 5 give 6, so submit is off and add is hidden.
     */
    public void updatePlayerCount() {
        int count = mPlayersList.size();
        //算上队长
        count = count + 1;
        mWarningNumberOfPlayersTv.setText("已添加".concat(String.valueOf(count).concat("人")));
        updateCommitBtnState(count >= mMatchBean.getActivityinfo().getMinJoinNum() && count <= mMatchBean.getActivityinfo().getMaxJoinNum());
        updateAddBtnState(count >= mMatchBean.getActivityinfo().getMaxJoinNum());
    }

    /**
     * The flag is true when the team is full and then hides the add row, despite its name.
     */
    private void updateAddBtnState(boolean isEnabled) {
        if (mPageType == TYPE_REVIEW) return;
        mAddPlayerLl.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_signup_group_edit_players;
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
    protected int getStateBarStyle() {
        return 4;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected MatchSignUpPresenter registePresenter() {
        // The presenter gets this activity both as its context and as the view that receives the
        // callbacks below.
        return new MatchSignUpPresenter(this, this);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void signUpByIndividualEditSuccess() {
    }

    @Override
    public void signUpByIndividualEditFail(String msg) {
    }

    /**
     * After a new sign-up, opens MatchProgressActivity with the event and user, then closes this
     * page and MatchSignupByGroupActivity so that back does not return to the form.
     */
    @Override
    public void signUpByGroupSuccess() {
        Log.d("teamdbg", "goto MatchProgressActivity");
        ToastUtils.showShort("报名成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_event_activity_bean", mMatchBean);
        bundle.putSerializable("selectUser", selectUser);
        readyGo(MatchProgressActivity.class, bundle);
        finish();
        ActivityUtils.finishActivity(MatchSignupByGroupActivity.class);
    }

    @Override
    public void signUpByGroupFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void signUpByCompanySuccess(Object result) {
    }

    @Override
    public void signUpByCompanyFail(String msg) {
    }

    @Override
    public void signUpByCompanyEditSuccess(Object result) {
    }

    @Override
    public void signUpByCompanyEditFail(String msg) {
    }

    @Override
    public void signUpByIndividualSuccess() {
    }

    @Override
    public void signUpByIndividualFail(String msg) {
    }

    @Override
    public void getSignUpBeanSuccess(SignUpIndividualBean juniorMatchSignUpBean) {
    }

    @Override
    public void getSignUpBeanFail(String errorMsg) {
    }

    @Override
    public void getGroupSignUpInfoSuccess(SignUpByGroupBean beanList) {
        // Local details, if passed in, win over the server copy; only an empty or missing player
        // list is filled from the server.
        if (mGroupInfo == null) {
            mGroupInfo = beanList;
        } else {
            //只查询球员
            if (mGroupInfo.getIndividualList() == null
                    || mGroupInfo.getIndividualList().isEmpty()) {
                mGroupInfo.setIndividualList(beanList.getIndividualList());
            }
        }
        //用于根据group id查找group名称 用于在详情页展示group名字
        mPresenter.requestActivityGroup(mMatchBean.getActivityinfo().getId());
        if (mPlayersList == null) { //初始化
            mPlayersList = new ArrayList<>();
        }
        // Drops the entry flagged isCaption, since updatePlayerCount already counts the captain as
        // +1.
        for (SignUpIndividualBean individualBean : mGroupInfo.getIndividualList()) {
            //过滤队长
            if (!individualBean.isCaption()) {
                mPlayersList.add(individualBean);
            }
        }
        Log.d("teamdbg", "getGroupSignUpInfoSuccess: " + mGroupInfo);
        initViews();
    }

    @Override
    public void getGroupSignUpInfoFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void exitMatchSuccess(boolean result) {
    }

    @Override
    public void exitMatchFail(String msg) {
    }

    @Override
    public void editByGroupSuccess(boolean result) {
        // Closes the group sign-up page as well as this one after a successful update.
        ToastUtils.showShort("修改成功");
        ActivityUtils.finishActivity(MatchSignupByGroupActivity.class);
        finish();
    }

    @Override
    public void editByGroupFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getSignUpConfigSuccess(List<String> pageTypeList) {
        if (mNeedFieldList == null) {
            mNeedFieldList = new ArrayList<>();
        }
        // Appends rather than replaces, so any fields passed in the extras stay alongside the
        // server's.
        mNeedFieldList.addAll(pageTypeList);
    }

    @Override
    public void getSignUpConfigFail(String msg) {
    }

    @Override
    public void getSignUpConfigNewSuccess(List<SignUpIndividualConfigBean> result) {
    }

    @Override
    public void getSignUpConfigNewFail(String msg) {
    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> result) {
        // Looks for the group whose id equals the team's student group; when several match the
        // last one wins, and when none match the title keeps its earlier value.
        for (int i = 0; i < result.size(); i++) {
            EventActivityGroupBean groupBean = result.get(i);
            if (mGroupInfo.getStudentGroup() == groupBean.getId()) {
                mMatchGroupTitle = groupBean.getTitle();
            }
        }
        mGroupMatchGroupTv.setText(mMatchGroupTitle);
    }

    @Override
    public void getActivityGroupFail(String msg) {
    }

    @Override
    public void getSignUpPrivacySuccess(SignUpPrivacyBean bean) {
    }

    @Override
    public void getSignUpPrivacyFail(String msg) {
    }

    @Override
    public void getMatchSignUpTypeSuccess(int resultBean) {
    }

    @Override
    public void getMatchSignUpTypeFail(String msg) {
    }

    /**
     * 弹出弹框
     */
    private void createAndInitSignUpPrivacyAgreementPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_signup_privacy_agreement, null);
        // Fills the screen and is focusable with outside touches enabled; the nearly transparent
        // background drawable lets the window take those outside touches.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.pop_translate_animation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        // openLight runs on every dismissal, whether by the close icon or a touch outside, and
        // pairs with the closeLight call made after showing.
        popupWindow.setOnDismissListener(this::openLight);
        ImageView closeImg = contentView.findViewById(R.id.close_dialog);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored at the bottom of the window's decor view, with zero offsets.
        showAsLocation(popupWindow, R.layout.popupwindow_signup_privacy_agreement, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        closeLight();
    }
}
