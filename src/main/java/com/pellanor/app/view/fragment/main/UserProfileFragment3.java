/*
 * Drives the profile tab: it shows the user's name, school, sex icon and avatar, and a two-label
 * menu that switches a non-swipeable ViewPager2 between a certificate page and a timeline page. It
 * also shows an optional floating advert whose tap routes by type to a detail screen, a
 * wechatAction jump or a web page. initViewsAndEvents only binds views. Data, menu listeners and
 * sub-pages are wired when the base class calls lazyLoad. Every onResume re-fetches the user info
 * when logged in, or resets the header to its signed-out texts.
 */
package com.pellanor.app.view.fragment.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseLazyLoadFragment;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.homepage.HomeFloatAdvBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.contract.mine.MineContract3;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.request.presenter.mine.MinePresenter3;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.ChangeChildrenActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.adapter.mine.MenuAdapter;
import com.pellanor.app.view.fragment.event.GrowUpCertificateFragment;
import com.pellanor.app.view.fragment.event.GrowUpTimeAxisFragment;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment3 extends BaseLazyLoadFragment implements View.OnClickListener,
        MineContract3.View, ChildrenContract.ChildrenRelationView {

    /**
     * The pager's page index always equals the menu position, because both are changed together in
     * initEvents and initSubFragments.
     */
    private ViewPager2 mFragmentContainerView;

    /**
     * Two fixed slots filled by initSubFragments: index 0 is the certificate page and index 1 the
     * timeline page, the same order as the menu labels in initData.
     */
    private final Fragment[] mFragments = new Fragment[2];

    private RecyclerView xrvMenu;
    private MenuAdapter menuAdapter;

    private TextView tvName,tvSchool;
    private ImageView ivHead,ivSex;

    /**
     * Both presenters take this fragment as their view. Only minePresenter3 is handed back to the
     * base class, and the typed field lets initData call getHomeFloatAdv on it.
     */
    private MinePresenter3 minePresenter3;
    private ChildrenPresenter childrenPresenter;

    /**
     * Stays in its layout-declared visibility unless the advert request returns status 1;
     * ivCloseFloatAdv hides it again.
     */
    private RelativeLayout rlFloatAdvLayout;
    private ImageView ivFloatAdv;
    private ImageView ivCloseFloatAdv;

    private ImageView ivBgHead;
    /**
     * Fixed header background image, fetched on every initView with disk caching turned off.
     */
    public static final String MINE_HEAD = "https://assets.example/headPic/mine_headPic.jpg";
    private ImageView ivGrade;
    private ImageView ivChange;

    /**
     * Created in initData by casting the host activity to MainActivity, so this fragment must be
     * hosted by that activity; it is used only for urlType 4 adverts.
     */
    private WechatAction wechatAction;

    @Nullable
    @Override
    protected BasePresenter registrPresenter() {
        childrenPresenter = new ChildrenPresenter(mContext,this);
        return minePresenter3 = new MinePresenter3(mContext,this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
    }

    private void initView() {
        getView().findViewById(R.id.iv_set).setOnClickListener(this);
        getView().findViewById(R.id.iv_msg).setOnClickListener(this);
        ivGrade = getView().findViewById(R.id.iv_grade);
        ivGrade.setOnClickListener(this);
        ivChange = getView().findViewById(R.id.iv_change);
        ivChange.setOnClickListener(this);
        xrvMenu = getView().findViewById(R.id.xrv_menu);
        mFragmentContainerView = getView().findViewById(R.id.fma_fragment_container);
        tvName = getView().findViewById(R.id.tv_name);
        tvSchool = getView().findViewById(R.id.tv_school);
        ivSex = getView().findViewById(R.id.iv_sex);
        ivHead = getView().findViewById(R.id.profile_header_image);
        ivHead.setOnClickListener(this);
        tvName.setOnClickListener(this);
        // Caps the name width at the screen width divided by 2.5, i.e. 40 percent. On a 1080 px
        // wide screen that gives 432 px.
        tvName.setMaxWidth((int) (ScreenUtils.getAppScreenWidth()/2.5));
        rlFloatAdvLayout = getView().findViewById(R.id.rl_adv_layout);
        ivFloatAdv = getView().findViewById(R.id.iv_float_adv);
        ivCloseFloatAdv = getView().findViewById(R.id.iv_close_float_adv);

        ivBgHead = getView().findViewById(R.id.profile_bg_image);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // 加载个人主页顶部背景图，不做磁盘缓存
        Glide.with(this)
                .load(MINE_HEAD)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    // The custom target only assigns the decoded drawable. No placeholder or error
                    // image is set, so a failed load leaves ivBgHead as the layout drew it.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,@Nullable Transition<? super Drawable> transition) {
                        ivBgHead.setImageDrawable(resource);
                    }
                });
    }

    private void initData() {
        // Labels are positional: index 0 and 1 must stay aligned with mFragments so that tapping a
        // label opens the matching page.
        List<String> list = new ArrayList<>();
        list.add("证书");
        list.add("时间轴");
        menuAdapter = new MenuAdapter(getContext());
        menuAdapter.setmList(list);
        xrvMenu.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        xrvMenu.setAdapter(menuAdapter);

        wechatAction = new WechatAction((MainActivity) getActivity());

        minePresenter3.getHomeFloatAdv(new ActionCallback<HomeFloatAdvBean>() {
            @Override
            public void call(int resultCode, HomeFloatAdvBean bean, String msg) {
                Log.d(TAG, "call: " + bean);
                // A resultCode of -1 stops before the bean is read and leaves the advert layout as
                // it was; any other code goes on to getStatus.
                if (resultCode == -1) return;

                // Any status other than 1 sets no listeners and leaves the layout untouched.
                if (bean.getStatus() == 1) {
                    rlFloatAdvLayout.setVisibility(View.VISIBLE);
                    GlideUtils.loadNoPlace(getContext(),bean.getImgUrl(),ivFloatAdv);
                    // Closing only hides the layout for this view. Nothing is stored, so if
                    // initData runs again and the advert is still active, it shows again.
                    ivCloseFloatAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rlFloatAdvLayout.setVisibility(View.GONE);
                        }
                    });
                    ivFloatAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routing uses the bean captured from this response, i.e. the values
                            // fetched at load time.
                            onClickFloatAdv(bean);
                        }
                    });
                }
            }
        });
    }

    /**
     * Routes on urlType. With 2, drillType picks an in-app screen and drillValue is the id. With
     * 4, the app id and headImg link go to wechatAction. Every other value opens a web page built
     * from headImg. For example, urlType 2, drillType 6 and drillValue 15 open OrgDetailActivity
     * with OrganizationId 15.
     */
    private void onClickFloatAdv(HomeFloatAdvBean bean) {
        if (null == bean) return;

        int urlType = bean.getUrlType();
        int drillType = bean.getDrillType();
        int drillValue = bean.getDrillValue();
        String ext1 = bean.getExt1();
        // With urlType 2, a drillType outside 1 to 7 matches no branch, so the tap does nothing.
        if (urlType == 2) {

            if (drillType == 1) { //直播
                // ext1 serves as an access code for the live; when it is empty, no code is asked
                // for.
                showInvitationDialog(ext1,drillValue);
            } else if (drillType == 2) { //精品课程
                Intent intent = new Intent(getContext(), ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", drillValue);
                // This branch starts the activity from the context with SINGLE_TOP, unlike the
                // other branches, which go through readyGo.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            } else if (drillType == 3) { //最新资讯
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", drillValue);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                readyGo(NewsInformationDetailActivity.class, bundle);
            } else if (drillType == 4) { //活动
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", drillValue);
                readyGo(ActivityDetailActivity.class, bundle);
            } else if (drillType == 5) { //赛事
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", drillValue);
                readyGo(EventDetailActivity.class, bundle);
            } else if (drillType == 6) { //机构
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId", drillValue);
                readyGo(OrgDetailActivity.class, bundle);
            } else if (drillType == 7) { //话题
                Bundle bundle = new Bundle();
                // The topic id is sent as a String, unlike the int ids in the other branches, so
                // the receiving screen must read it with getString.
                bundle.putString("key_topic_id", String.valueOf(drillValue));
                readyGo(TopicActivity.class, bundle);
            }
        } else if (urlType == 4) { //调起微信小程序

            wechatAction.jumpWechat(bean.getAppId(),bean.getHeadImg(),9,-100);
        } else {

            // The marker case is tried first. It returns true both when it opens the page and when
            // it asks for login, so in either case nothing below runs.
            if (goToSnapGame(bean.getHeadImg(), bean.getTitle())) return;

            Bundle bundle = new Bundle();

            String mBundleKeyUrl;
            // Only this title gets the current token appended as a query string; a link ending in
            // /play becomes /play?token= followed by the token. Without a login, the login prompt
            // is shown and no page opens.
            if ("单词大战".equals(bean.getTitle())) {
                if (!UserController.isLogin()) {
                    ((BaseMvpActivity) mContext).showGoLogin();
                    return;
                }

                mBundleKeyUrl = bean.getHeadImg().concat("?token=" + UserController.getCurrentUserInfo().getToken());
            } else {
                // Every other title opens headImg unchanged and needs no login.
                mBundleKeyUrl = bean.getHeadImg();
            }

            bundle.putString("BUNDLE_KEY_URL", mBundleKeyUrl);
            bundle.putString("BUNDLE_KEY_TITLE", bean.getTitle());
            readyGo(WebActivity.class, bundle);
        }
    }

    /**
     * 直播
     */
    private void showInvitationDialog(String ext1,int liveId) {
        // Without an access code, the live detail opens straight away with the live id.
        if (TextUtils.isEmpty(ext1)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", liveId);
            readyGo(LiveDetailNewActivity.class,bundle);
            return;
        }

        InvitationDialog dialog = new InvitationDialog(getContext(), (InvitationDialog.OnDialogClickListener) input -> {
            // Only an exact match with ext1 opens the live detail, with case and spaces counting.
            // A mismatch only shows the toast.
            if (input.equals(ext1)) {

                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", liveId);
                readyGo(LiveDetailNewActivity.class,bundle);
            } else {
                showToast("请输入正确的验证码！");
            }
        });
        dialog.show();
    }

    /**
     * 链接中含占位符时，替换为当前用户token后用网页打开
     */
    private boolean goToSnapGame(String headImg, String title) {
        // Returns false when the link is empty or lacks the marker, which tells the caller to go
        // on with its own web routing.
        if (TextUtils.isEmpty(headImg) || !headImg.contains("EA8F538C94B6E352418254ED6474A81F")) return false;

        if (!UserController.isLogin()) {
            ((BaseMvpActivity) mContext).showGoLogin();
            return true;
        }

        String token = UserController.getCurrentUserInfo().getToken();
        // String.replace swaps every occurrence of the marker for the token, not just the first.
        String gamePath = headImg.replace("EA8F538C94B6E352418254ED6474A81F",token);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", gamePath);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class,bundle);

        return true;
    }

    private void initEvents() {
        // Menu taps are blocked until the user logs in. The adapter highlight and the pager page
        // are updated together so they stay in step.
        menuAdapter.setOnItemClickListener((view, position) -> {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            menuAdapter.setSelectIndex(position);
            mFragmentContainerView.setCurrentItem(position);
        });
    }

    private void initSubFragments() {
        mFragments[0] = new GrowUpCertificateFragment();
        mFragments[1] = new GrowUpTimeAxisFragment();

        // createFragment hands back the pre-built instances stored in mFragments rather than
        // building new ones.
        mFragmentContainerView.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return mFragments[position];
            }

            @Override
            public int getItemCount() {
                return mFragments.length;
            }
        });
        // With an offscreen limit equal to the page count, both pages stay attached, so switching
        // through the menu does not rebuild either one.
        mFragmentContainerView.setOffscreenPageLimit(mFragments.length);
        mFragmentContainerView.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Turning off swiping means the page changes only through the menu, so the highlighted
        // label never disagrees with the page.
        mFragmentContainerView.setUserInputEnabled(false); // 关闭滑动

        // Starts with index 0 selected in both the menu highlight and the pager.
        menuAdapter.setSelectIndex(0);
        mFragmentContainerView.setCurrentItem(0);// 默认选中证书
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Order matters: initData creates menuAdapter, which initEvents and initSubFragments both
        // call into. Running either of them first would hit a null adapter.
        initData();
        initEvents();
        initSubFragments();
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading overlay target is given to the base class.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_user_profile3;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // This fragment opts out of event bus binding, and onEventComming below is left empty.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * 重新显示到最前端中
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front, so profile changes made on other screens appear here.
        // Signed-out users get fixed placeholder texts, no sex icon and the default avatar.
        if (UserController.isLogin()) {
            requestMyInfo(new RequestEmptyBean());
        } else {
            tvName.setText("登录/注册");
            tvSchool.setText("暂未加入学校");
            ivSex.setVisibility(View.GONE);
            ivHead.setImageResource(R.drawable.default_header_img_2);
        }
    }

    /**
     * The visibility and lifecycle hooks below are left empty. Refreshing happens in onResume and
     * first loading in lazyLoad.
     */
    @Override
    protected void onFirstUserVisible() {
    }


    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void resume() {

    }

    @Override
    protected void pause() {

    }

    @Override
    protected void inVisibleRelease() {

    }

    @Override
    protected void visibleReLoad() {

    }

    @Override
    public void onClick(View view) {
        // Every entry first requires login. For the name and avatar, a logged-in tap does nothing
        // further; their case exists only for the login prompt.
        switch (view.getId()) {

            case R.id.iv_set:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(SettingActivity.class);
                break;
            case R.id.iv_msg:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MessageCenterActivity.class);
                break;
            case R.id.iv_grade:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyGradeActivity.class);
                break;
            case R.id.tv_name:
            case R.id.profile_header_image:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                break;
            case R.id.iv_change:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(ChangeChildrenActivity.class);
                break;
        }
    }

    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean bean) {
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.getUser().getRealName())) {
                tvName.setText(bean.getUser().getNickname());
            } else {
                tvName.setText("手机用户");
            }
            if (TextUtils.isEmpty(bean.getUser().getSchoolName())) {
                tvSchool.setText("暂未加入学校");
            } else {
                tvSchool.setText(bean.getUser().getSchoolName());
            }
            if (bean.getUser().getSex() == 1 || bean.getUser().getSex() == 2) {
                ivSex.setVisibility(View.VISIBLE);
            } else {
                ivSex.setVisibility(View.GONE);
            }
            GlideUtils.loadHead(mContext ,bean.getUser().getHeadUrl(),ivHead);
        } else {
            ivSex.setVisibility(View.GONE);
        }
    }

    @Override
    public void getChildrenRelationFail(String msg) {
        ivSex.setVisibility(View.GONE);
        ToastUtils.showShort(msg);
    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean) {

    }

    @Override
    public void getAcknowledgePersonFail(String msg) {

    }

    /**
     * 请求当前用户信息，更新本地登录信息并刷新头像、昵称和性别
     */
    public void requestMyInfo(RequestEmptyBean body) {
        // addSubscribe ties the request to this fragment's subscriptions. The request body is
        // built from the empty bean with the flag true as given.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .giveUserInfoApi(RetrofitHelper.getInstance().createMapRequestBody(body,true)),
                new RxSubscriber<UserBean>(mContext) {

                    @Override
                    protected void _onNext(UserBean bean) {
                        // A null bean changes nothing. Otherwise, the stored login info is updated
                        // only if it already exists, and the header is refreshed either way.
                        if (null != bean) {
                            LoginInfoBean infoBean = UserController.getCurrentUserInfo();
                            if (null != infoBean) {
                                infoBean.setUserId(bean.getUserId());
                                infoBean.setHeadImg(bean.getHeadImg());
                                infoBean.setNickname(bean.getNickname());
                                infoBean.setRealName(bean.getRealName());
                                // Saving lets later reads of the current user info return the new
                                // id, head image and names.
                                UserController.saveLoginInfo(infoBean);
                            }
                            GlideUtils.loadHead(mContext,bean.getHeadImg(),ivHead);
                            tvName.setText(bean.getNickname());
                            if (!TextUtils.isEmpty(bean.getSex())) {
                                ivSex.setVisibility(View.VISIBLE);
                                // Sex arrives as a string. "1" picks the boy icon, any other
                                // non-empty value such as "2" or "0" picks the other icon, and an
                                // empty value hides the icon.
                                if (bean.getSex().equals("1")) {
                                    ivSex.setImageResource(R.drawable.ic_sex_boy);
                                } else {
                                    ivSex.setImageResource(R.drawable.ic_sex_gril);
                                }
                            } else {
                                ivSex.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are only logged, so the header keeps whatever it showed before.
                        LogNewUtils.e("请求异常：" + message);
                    }
                }));
    }
}
