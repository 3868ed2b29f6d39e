/*
 * Shows a profile screen, either for the signed-in user or for another user, as chosen by the
 * boolean extra read in getBundleExtras. That extra, the start tab and the other user's id must be
 * set before initViews builds the tabs and buttons. Each onResume asks MainPresenter for the
 * profile again. Results come back through the MainContract.View callbacks: getMyInfoSuccess fills
 * the header from a UserBean and getMyInfo2Success from a UserBean2, and the follow button's
 * result lands in getFocusUserSuccess. Both beans stay null until their callback runs, and onClick
 * checks for that before using them.
 */
package com.pellanor.app.view.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.UserIdBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.fragment.mine.MineDongTaiFragment;
import com.pellanor.app.view.fragment.mine.MineTouGaoFragment;
import com.pellanor.app.view.fragment.mine.MineZhuYeFragment;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the click listener for its own views and the presenter's view; most contract
 * callbacks are left empty, and only the profile and follow results change the screen.
 */
public class MyDetailActivity extends BaseMvpActivity implements View.OnClickListener, MainContract.View {

    /**
     * Filled once in initViews with two or three pages and handed to the adapter together with
     * titleList, so both must keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private String[] titleList;
    /**
     * Start tab from the "index" extra, default 0; it has to be a real tab position, 0 to 2 on
     * one's own profile and 0 to 1 otherwise, or getTabAt returns null.
     */
    private int tabIndex;
    private TextView edit_ziliao, edit_guanzhu;
    private ImageView md_top_bg, iv_lvimg;
    private CircleImageView civ_head;
    private TextView tv_fs_num, tv_gz_num, tv_dt_num, tv_name, tv_id, tv_lv, tv_jy, tv_qm;
    private ProgressBar pb_jdt;
    /**
     * Set only by getMyInfoSuccess; stays null until the signed-in user's profile has loaded.
     */
    private UserBean userBean;
    /**
     * Set only by getMyInfo2Success; its focus state is also changed in place by
     * getFocusUserSuccess.
     */
    private UserBean2 userBean2;
    /**
     * Read from the extras only when viewing someone else, so it stays 0 on one's own profile.
     */
    private int userId;                // 他人的id
    private boolean isCurrentUser = false;          // 是否是查看自己的信息 true，自己 false 查看其他人信息

    /**
     * Created in registePresenter; onResume and onClick send every request through it.
     */
    private MainPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_detail;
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.parseColor("#F2F2F2"))
                .init();
        // initViews must run before initVis, because initVis uses the two buttons that initViews
        // looks up.
        initViews();
        initVis();
    }

    /**
     * Exactly one of the two header buttons is visible: edit on one's own profile, follow on
     * another's.
     */
    private void initVis() {
        if (isCurrentUser) {
            edit_ziliao.setVisibility(View.VISIBLE);
            edit_guanzhu.setVisibility(View.GONE);
        } else {
            edit_ziliao.setVisibility(View.GONE);
            edit_guanzhu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation, so the header is reloaded
        // each time.
        if (isCurrentUser) {
            mPresenter.requestMyInfo(new RequestEmptyBean());
        } else {
            mPresenter.requestUserInfoById(new UserIdBean(userId));
        }

    }

    private void initViews() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_page);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Titles and fragments are built side by side in the same order; one's own profile gets an
        // extra middle page.
        if (isCurrentUser) {
            titleList = new String[]{"主页", "动态", "投稿"};
            fragmentList.add(new MineZhuYeFragment());
            fragmentList.add(new MineDongTaiFragment());
            fragmentList.add(new MineTouGaoFragment());
        } else {
            titleList = new String[]{"主页", "投稿"};
            fragmentList.add(new MineZhuYeFragment());
            fragmentList.add(new MineTouGaoFragment());
        }
        // The limit equals the page count, so no page is torn down when the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        FragmentViewPagerAdapter fragmentAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Must come after setupWithViewPager, since the tabs are created from the adapter's titles
        // there.
        mTabLayout.getTabAt(tabIndex).select();

        edit_ziliao = findViewById(R.id.edit_ziliao);
        edit_guanzhu = findViewById(R.id.edit_guanzhu);

        findViewById(R.id.iv_back).setOnClickListener(this);
        edit_ziliao.setOnClickListener(this);
        edit_guanzhu.setOnClickListener(this);

        civ_head = findViewById(R.id.civ_head);
        md_top_bg = findViewById(R.id.md_top_bg);
        tv_fs_num = findViewById(R.id.tv_fs_num);
        tv_gz_num = findViewById(R.id.tv_gz_num);
        tv_dt_num = findViewById(R.id.tv_dt_num);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_lv = findViewById(R.id.tv_lv);
        tv_jy = findViewById(R.id.tv_jy);
        pb_jdt = findViewById(R.id.pb_jdt);
        tv_qm = findViewById(R.id.tv_qm);
        LinearLayout ll_fensi = findViewById(R.id.ll_fensi);
        LinearLayout ll_guanzhu = findViewById(R.id.ll_guanzhu);
        LinearLayout ll_dongtai = findViewById(R.id.ll_dongtai);

        // The counters and the avatar react to clicks only on one's own profile; on another's,
        // taps on them do nothing.
        if (isCurrentUser) {
            ll_fensi.setOnClickListener(this);
            ll_guanzhu.setOnClickListener(this);
            ll_dongtai.setOnClickListener(this);
            civ_head.setOnClickListener(this);
        }


        // 允许拖动 appbarlayout
        AppBarLayout ablMy = this.findViewById(R.id.abl_my);
        iv_lvimg = findViewById(R.id.iv_lvimg);
        // Deferred with post so the app bar's layout params and behavior are read after the view
        // has been laid out; the callback returning true lets the user drag the app bar itself to
        // collapse or expand it.
        ablMy.post(() -> {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ablMy.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        });


    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new MainPresenter(mContext, this);
        return mPresenter;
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
    protected void getBundleExtras(Bundle extras) {
        // getBoolean returns false when the key is missing, so a caller that omits it opens the
        // other-user view.
        isCurrentUser = extras.getBoolean("isDQUser");
        tabIndex = extras.getInt("index", 0);
        // The id extra is read only for another user, whose profile is then fetched by this id in
        // onResume.
        if (!isCurrentUser) userId = extras.getInt("UserId");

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.edit_ziliao:
            case R.id.civ_head:
                // The edit screen needs the loaded profile, so a tap before getMyInfoSuccess has
                // run only shows a toast.
                if (userBean == null) {
                    Toast.makeText(MyDetailActivity.this, "登陆异常，请重新登陆", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole bean is passed on, so UserBean has to be Serializable for
                // putSerializable.
                bundle.putSerializable("UserInfo", userBean);
                readyGo(MyInfoActivity.class, bundle);
                break;
            case R.id.ll_fensi:
                Bundle bundle1 = new Bundle();
                // hyType 1 opens the fans list; the follows list below uses 0.
                bundle1.putInt("hyType", 1);
                readyGo(MyFanSiActivity.class, bundle1);
                break;
            case R.id.ll_guanzhu:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("hyType", 0);
                readyGo(MyGuanZhuActivity.class, bundle2);
                break;
            // Tapping the posts counter has no action.
            case R.id.ll_dongtai:
                break;
            case R.id.edit_guanzhu:

                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }

                // 用户信息尚未加载完成
                if (userBean2 == null) {
                    return;
                }

                // Focus state 0 means not yet followed and sends a follow request; any other value
                // sends an unfollow for the same userId.
                if (userBean2.getFocusState() == 0) {
                    mPresenter.requestFocusUser(new RequestFocusUserBean(userId));
                } else {
                    mPresenter.removeFocusUser(new RequestFocusUserBean(userId));
                }
                break;
        }
    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean versionDetailBean) {

    }

    @Override
    public void getNewAppVersionFail(String string) {

    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {
        // A null result is ignored, leaving whatever the header already shows.
        if (userBean != null) {
            this.userBean = userBean;
            // The avatar is loaded twice: once by GlideUtils into the round view, and once
            // directly for the blurred background.
            GlideUtils.loadHead(mContext, this.userBean.getHeadImg(), civ_head);
            Glide.with(this).load(this.userBean.getHeadImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The avatar is blurred with radius 10 to make the header background. The flag
                    // false makes the blur work on a copy of the source bitmap. The cast assumes
                    // Glide delivered a BitmapDrawable.
                    Bitmap blurBitmap = ImageUtils.stackBlur(((BitmapDrawable) resource).getBitmap(), 10, false);
                    md_top_bg.setImageBitmap(blurBitmap);
                }
            });

            // Joining with an empty string gives setText a String, so the count is shown as text
            // and not taken as a string resource id.
            tv_fs_num.setText("" + this.userBean.getFans());
            tv_gz_num.setText("" + this.userBean.getMyFocus());
            tv_dt_num.setText("" + this.userBean.getGrowUpCount());
            tv_name.setText(this.userBean.getNickname());
            tv_id.setText("ID:" + this.userBean.getMemberNo());
            tv_lv.setText(this.userBean.getUserLevel().getLevelName());
            // With, say, 120 experience and an upper bound of 200, this reads "120/200" and the
            // bar below is 60 percent full.
            tv_jy.setText(this.userBean.getExperience() + "/" + this.userBean.getUserLevel().getExperienceend());
            // 进度条最大值为当前等级的经验上限，当前值为用户经验
            pb_jdt.setMax(this.userBean.getUserLevel().getExperienceend());
            // Both branches make the same call, so the result does not depend on the SDK level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                pb_jdt.setProgress(this.userBean.getExperience());
            } else {
                pb_jdt.setProgress(this.userBean.getExperience());
            }
            // An empty signature shows a placeholder line instead of a blank.
            if (this.userBean.getPersonalitySign().equals("")) {
                tv_qm.setText("这个人很神秘，什么都没有写~~~~");
            } else {
                tv_qm.setText(this.userBean.getPersonalitySign());
            }
            String levelName = this.userBean.getUserLevel().getLevelName();

            // Only the level names lv1 to lv5 pick a badge; any other name leaves the badge
            // background as it was.
            if (levelName.equals("lv1")) {
                iv_lvimg.setBackgroundResource(R.drawable.lv1_zhang);
            } else if (levelName.equals("lv2")) {
                iv_lvimg.setBackgroundResource(R.drawable.lv2_zhang);
            } else if (levelName.equals("lv3")) {
                iv_lvimg.setBackgroundResource(R.drawable.lv3_zhang);
            } else if (levelName.equals("lv4")) {
                iv_lvimg.setBackgroundResource(R.drawable.lv4_zhang);
            } else if (levelName.equals("lv5")) {
                iv_lvimg.setBackgroundResource(R.drawable.lv5_zhang);
            }

        }
    }

    @Override
    public void getMyInfoFail(String string) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String string) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String string) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean) {
        // Fills the same views for another user from a UserBean2, which gives the level as text
        // and the experience upper bound directly, and it also styles the follow button from the
        // focus state.
        if (userBean != null) {
            this.userBean2 = userBean;
            GlideUtils.loadHead(mContext, this.userBean2.getHeadImg(), civ_head);
            Glide.with(this).load(this.userBean2.getHeadImg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Same blur as in getMyInfoSuccess: radius 10, working on a copy, assuming
                    // Glide delivered a BitmapDrawable.
                    Bitmap blurBitmap = ImageUtils.stackBlur(((BitmapDrawable) resource).getBitmap(), 10, false);
                    md_top_bg.setImageBitmap(blurBitmap);
                }
            });

            tv_fs_num.setText("" + this.userBean2.getFans());
            tv_gz_num.setText("" + this.userBean2.getMyFocus());
            tv_dt_num.setText("" + this.userBean2.getGrowUpCount());
            tv_name.setText(this.userBean2.getNickname());
            tv_id.setText("ID:" + this.userBean2.getMemberNo());
            tv_lv.setText(this.userBean2.getUserLevel());
            tv_jy.setText(this.userBean2.getExperience() + "/" + this.userBean2.getExperienceEnd());
            // Same progress rule as for one's own profile: the maximum is the level's upper bound
            // and the progress is the user's experience.
            pb_jdt.setMax(this.userBean2.getExperienceEnd());
            pb_jdt.setProgress(this.userBean2.getExperience());
            if (this.userBean2.getPersonalitySign().equals("")) {
                tv_qm.setText("这个人很神秘，什么都没有写~~~~");
            } else {
                tv_qm.setText(this.userBean2.getPersonalitySign());
            }

            // State 0 shows "关注" in white on rounded_red_shape2; any other state shows "已关注" in
            // red on rounded_red_shape4, the same pair that getFocusUserSuccess switches between.
            if (this.userBean2.getFocusState() == 0) {
                edit_guanzhu.setText("关注");
                edit_guanzhu.setTextColor(Color.WHITE);
                edit_guanzhu.setBackgroundResource(R.drawable.rounded_red_shape2);
            } else {
                edit_guanzhu.setText("已关注");
                edit_guanzhu.setTextColor(Color.parseColor("#D80C17"));//修改字体颜色为红色
                edit_guanzhu.setBackgroundResource(R.drawable.rounded_red_shape4);
            }

        }
    }

    @Override
    public void getMyInfo2Fail(String string) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {

    }

    @Override
    public void getCircleListFail(String string) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean userHomeContributeListBean) {

    }

    @Override
    public void getContributeListFail(String string) {

    }

    @Override
    public void getFocusUserSuccess(boolean b) {
        // On success, the stored state is flipped locally instead of fetching the profile again,
        // so the next tap sends the opposite request; for example, state 0 becomes 1 and the
        // button turns to "已关注". A false result changes nothing.
        if (b) {
            // userBean2 is non-null here, because onClick sends a follow or unfollow request only
            // after getMyInfo2Success has set it.
            if (this.userBean2.getFocusState() == 0) {
                this.userBean2.setFocusState(1);
                edit_guanzhu.setText("已关注");
                edit_guanzhu.setTextColor(Color.parseColor("#D80C17"));//修改字体颜色为红色
                edit_guanzhu.setBackgroundResource(R.drawable.rounded_red_shape4);
            } else {
                this.userBean2.setFocusState(0);
                edit_guanzhu.setText("关注");
                edit_guanzhu.setTextColor(Color.WHITE);
                edit_guanzhu.setBackgroundResource(R.drawable.rounded_red_shape2);
            }
        }
    }

    @Override
    public void getFocusUserFail(String string) {

    }

    @Override
    public int getUserId() {
        // Gives the presenter the viewed user's id, which is 0 on one's own profile.
        return userId;
    }

    public Boolean getDQUser() {
        // The boolean is autoboxed into a Boolean, so callers always get a non-null value.
        return isCurrentUser;
    }
}
