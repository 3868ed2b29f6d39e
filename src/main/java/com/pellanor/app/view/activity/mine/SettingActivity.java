/*
 * A settings screen that routes every row tap through one onClick switch keyed by view id. Setup
 * shows the logout button only to a logged-in user, and shows the account-security and
 * cancellation rows only when the stored first user id equals the user id. Each onResume
 * re-requests the user's info through MainPresenter while logged in, and getMyInfoSuccess keeps it
 * in userBean, which the profile and security rows wait for. The update check shows loadDialog
 * until a version callback dismisses it. Account cancellation calls the log-off API and then
 * reuses the logout button's handler.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.new215.activity.TestActivity;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.api.Apis;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.login.LoginActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.VersionUpdateDialog;
import com.pellanor.app.view.widgets.dialog.ZhuXiaoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener, MainContract.View {
    private final String TAG = SettingActivity.class.getSimpleName();
    private Button mLoginOut;
    private HeaderView mHeaderView;

    /**
     * The adapter and popup are built only by initIpSelector.
     */
    private ChooseItemAdapter mChooseIpAdapter;
    private PopupWindow mIpPopupWindow;
    /**
     * Label that receives the chosen server name when an item is picked in the server popup.
     */
    private TextView mIpName;

    private RelativeLayout mRel1, rl_kefu, rl_yhxy, rl_yszc, rl_qxsz, rl_qlkj, rl_zxzh,rel_aqys,rel_help,rel_xxsz,rel_jcgx;
    /**
     * Same object as the base class presenter. registePresenter stores it here with its concrete
     * type so that MainPresenter methods can be called without a cast.
     */
    private MainPresenter mPresenter;
    /**
     * Null until getMyInfoSuccess delivers a non-null bean; the profile and account-security rows
     * do nothing while it is null.
     */
    private UserBean userBean;
    /**
     * Created in initView, shown when the update row is tapped and dismissed by both version
     * callbacks.
     */
    private LoadDialog loadDialog;

    private void initView() {
        mLoginOut = findViewById(R.id.btn_login_out);
        mRel1 = findViewById(R.id.rel1);
        rel_aqys = findViewById(R.id.rel_aqys);
        rl_kefu = findViewById(R.id.rl_kefu);
        rl_yhxy = findViewById(R.id.rl_yhxy);
        rl_yszc = findViewById(R.id.rl_yszc);
        rl_qxsz = findViewById(R.id.rl_qxsz);
        rl_qlkj = findViewById(R.id.rl_qlkj);
        rl_zxzh = findViewById(R.id.rl_zxzh);
        rel_help = findViewById(R.id.rel_help);
        rel_xxsz = findViewById(R.id.rel_xxsz);
        rel_jcgx = findViewById(R.id.rel_jcgx);
        TextView versionTv = findViewById(R.id.version_code);
        // The shown version is this fixed text, not a value read at run time.
        versionTv.setText("3.1.0");
        mHeaderView = findViewById(R.id.header_view);

        loadDialog = new LoadDialog(mContext,false,"检查更新中");

    }

    private void initEvents() {
        mLoginOut.setOnClickListener(this);
        mRel1.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_yhxy.setOnClickListener(this);
        rl_yszc.setOnClickListener(this);
        rl_qxsz.setOnClickListener(this);
        rl_qlkj.setOnClickListener(this);
        rl_zxzh.setOnClickListener(this);
        rel_aqys.setOnClickListener(this);
        rel_help.setOnClickListener(this);
        rel_xxsz.setOnClickListener(this);
        rel_jcgx.setOnClickListener(this);

        // The header gets the setting title resource and closes the screen when its listener
        // fires.
        mHeaderView.setListener(R.string.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        // Views are looked up before listeners are attached and before visibility is set, since
        // both use the fields initView fills.
        super.initViewsAndEvents();
        initView();
        initEvents();
        if (UserController.isLogin()) {
            mLoginOut.setVisibility(View.VISIBLE);
            // Both ids come from the same stored user info; when they differ, the two rows are
            // hidden.
            if (UserController.getCurrentUserInfo().getFirstUserId() == UserController.getCurrentUserInfo().getUserId()) {
                rel_aqys.setVisibility(View.VISIBLE);
                rl_zxzh.setVisibility(View.VISIBLE);
             }else {
                rel_aqys.setVisibility(View.GONE);
                rl_zxzh.setVisibility(View.GONE);
            }
        } else {
            mLoginOut.setVisibility(View.GONE);
        }
    }


    /**
     * Opens TestActivity through the base readyGo.
     */
    private void openTestActivity(View view) {
        readyGo(TestActivity.class);
    }

    /**
     * Builds a full-screen bottom chooser that lists Apis.SERVICE_IPS by their belong label and
     * id.
     */
    private void initIpSelector() {
        List<ChooseItemAdapter.ItemInfo> serviceItems = new ArrayList<>();
        // Items are added in array order, so an adapter position equals an index into SERVICE_IPS.
        for (int i = 0; i < Apis.SERVICE_IPS.length; i++) {
            serviceItems.add(new ChooseItemAdapter.ItemInfo(Apis.SERVICE_IPS[i].belong, Apis.SERVICE_IPS[i].id));
        }

        View v = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        mIpPopupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mIpPopupWindow.setAnimationStyle(R.style.pop_translate_animation);

        mIpPopupWindow.setFocusable(true);
        mIpPopupWindow.setOutsideTouchable(true);
        mIpPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        mIpPopupWindow.setOnDismissListener(this::openLight);

        mChooseIpAdapter = new ChooseItemAdapter();
        mChooseIpAdapter.setItemInfoList(serviceItems);
        mChooseIpAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String itemName, int pos) {
                // Example: picking the third entry stores 2 under "serviceIp" in the "serviceIp"
                // preferences, then clears the login info and opens LoginActivity so the user
                // signs in again.
                mIpPopupWindow.dismiss();
                mIpName.setText(itemName);
                Log.d("debug12", "onItemSelected: service:" + pos);
                SharedPreferences sp = SnzApplication.getInstance().getSharedPreferences("serviceIp", Context.MODE_PRIVATE);
                sp.edit().putInt("serviceIp", pos).apply();
                UserController.clearLoginInfo();
                readyGo(LoginActivity.class);

            }
        });
        // A PopupWindow keeps one dismiss listener, so this replaces the earlier method reference;
        // either way dismissal calls openLight.
        mIpPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });

        TextView promptTv = v.findViewById(R.id.prompt_tv);
        RecyclerView rv = v.findViewById(R.id.item_rv);
        TextView cancleTv = v.findViewById(R.id.cancel_tv);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mChooseIpAdapter);

        promptTv.setText("请选择服务器地址");

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, which still runs the dismiss listener.
                mIpPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new MainPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }
    @Override
    protected void onResume() {
        // Re-fetches user info each time the screen returns, so userBean follows changes made on
        // pages opened from here; nothing is requested when logged out.
        super.onResume();
        if (UserController.isLogin()) {
            mPresenter.requestMyInfo(new RequestEmptyBean());
        }
    }

    @Override
    public void onClick(View view) {
        // Rows that need an account call showGoLogin and return when logged out; the other rows do
        // not check login.
        switch (view.getId()) {
            case R.id.btn_login_out:
                // Also reached from cancellationAccount through performClick after a successful
                // log-off.
                UserController.clearLoginInfo();
                readyGo(MainActivity.class);
                break;

            case R.id.rel1:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }

                // Without loaded info the tap does nothing; otherwise the bean goes to
                // MyInfoActivity as a Serializable under "UserInfo".
                if (userBean != null) {
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("UserInfo",userBean);
                    readyGo(MyInfoActivity.class,mbundle);
                }
                break;
            case R.id.rel_aqys:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // Waits for info to load like the profile row, although the bean is not passed on.
                if (userBean == null){
                    return;
                }
                readyGo(AccountSecurityActivity.class);
                break;
            case R.id.rl_kefu:
                readyGo(LianXiKeFuActivity.class);
                break;
            case R.id.rl_yhxy:
                // WebActivity reads the page address and title from these two keys; the privacy
                // row below uses the same keys.
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_URL", "https://www.app-site.example/UserAgreement.html");  // 用户协议
                bundle.putString("BUNDLE_KEY_TITLE", "用户协议");
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.rl_yszc:
                Bundle bundle_2 = new Bundle();
                bundle_2.putString("BUNDLE_KEY_URL", "https://www.app-site.example/PrivacyAuthority.html");  // 隐私政策
                bundle_2.putString("BUNDLE_KEY_TITLE", "隐私政策");
                readyGo(WebActivity.class, bundle_2);
                break;
            case R.id.rl_qxsz:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(YinSiSettingActivity.class);
                break;
            case R.id.rl_qlkj:
                // The size is measured before cleaning, so the toast reports what is about to be
                // removed from the app's internal cache directory.
                File mCacheSize = Utils.getApp().getCacheDir();
                CharSequence mCacheSizeStr = FileUtils.getSize(mCacheSize);
                ToastUtils.showShort("清理缓存:" + mCacheSizeStr);
                CleanUtils.cleanInternalCache();
                break;
            case R.id.rel_help:
                readyGo(HelpActivity.class);
                break;
            case R.id.rel_xxsz:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MessageSettingActivity.class);
                break;
            case R.id.rel_jcgx:
                // Shown before the request starts; both version callbacks dismiss it.
                loadDialog.show();
                mPresenter.requestNewAppVersion(new RequestEmptyBean());
                break;
            case R.id.rl_zxzh:
                // Local and final so the anonymous listeners can dismiss this exact dialog.
                final ZhuXiaoDialog zhuXiaoDialog = new ZhuXiaoDialog(this);
                zhuXiaoDialog.setOnClickBtnListener(new ZhuXiaoDialog.OnClickBtnListener() {
                    @Override
                    public void onClickPositive() {
                        //注销
                        cancellationAccount();
                        // cancellationAccount only starts an asynchronous request, so the dialog
                        // closes before the result arrives.
                        zhuXiaoDialog.dismiss();
                    }

                    @Override
                    public void onClickNegative() {
                        zhuXiaoDialog.dismiss();
                    }
                });
                zhuXiaoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        openLight();
                    }
                });
                zhuXiaoDialog.show();
                // Called after show, pairing with the openLight call in the dismiss listener,
                // which runs however the dialog is closed.
                closeLight();
                break;
            default:
                break;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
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
    public void getMyInfoSuccess(UserBean userBean) {
        // A null bean is ignored, so a previously loaded bean stays in use.
        if (userBean != null) {
            this.userBean = userBean;
        }
    }

    /**
     * Callbacks of the shared MainContract.View that this screen does not use are left empty.
     */
    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean2) {

    }

    @Override
    public void getMyInfo2Fail(String msg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean curriculumListBean) {

    }

    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean ok) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean mUserInfoBean) {

    }

    @Override
    public void getContributeListFail(String msg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String msg) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String msg) {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean versionInfo) {
        // Dismisses loading first. Example: updateType 4 ends with the up-to-date message, 1 opens
        // VersionUpdateDialog with force set, and any other value opens it with force false. The
        // version is turned into a String by concatenation.
        loadDialog.dismiss();
        if (versionInfo.getUpdateType() == 4){
            showMessage("当前已是最新版了，请保持哦~");
            return;
        }
        Boolean mForceUpdate = (versionInfo.getUpdateType() == 1);
        VersionUpdateDialog mDialog = new VersionUpdateDialog(SettingActivity.this, versionInfo.getUpdateContent(), "" + versionInfo.getVersion(), versionInfo.getURL(), mForceUpdate);
        mDialog.show();
    }

    @Override
    public void getNewAppVersionFail(String msg) {
        // A failed check shows the same up-to-date message as updateType 4 and then closes the
        // loading dialog.
        showMessage("当前已是最新版了，请保持哦~");
        loadDialog.dismiss();
    }


    /**
     * Sends the log-off request through the service from createWithHeader with a body built from
     * an empty request bean, and registers the subscription through addSubscribe.
     */
    private void cancellationAccount() {
        //注销用户
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().userLogOffApi(
                RetrofitHelper.getInstance().createMapRequestBody(new RequestEmptyBean(), true)
        ), new RxSubscriber<Object>(mContext) {
            // On success the logout button's click is simulated, which clears the login info and
            // opens MainActivity.
            @Override
            protected void _onNext(Object obj) {
                ToastUtils.showLong("注销成功");
                mLoginOut.performClick();
            }

            // Errors only show the message; the login info is left untouched.
            @Override
            protected void _onError(String message) {
                ToastUtils.showShort(message);
            }
        }));
    }
}
