/*
 * Form for applying to join an organization, with fields for name, region, contact person and
 * phone. The heading can be replaced by the KEY_TITLE extra. On submit, all four fields must be
 * non-empty and the phone must pass CheckUtils.checkMobile before a TiJiaoOrganizationBean goes to
 * InOrganizationPresenter. The presenter answers through the contract callbacks. Success shows
 * RuZhuDialog, whose click listener closes the activity, and failure shows the message as a toast.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.TiJiaoOrganizationBean;
import com.pellanor.app.presenter.request.contract.InOrganizationContract;
import com.pellanor.app.presenter.request.presenter.InOrganizationPresenter;
import com.pellanor.app.view.widgets.dialog.RuZhuDialog;

public class InOrganizationActivity extends BaseMvpActivity implements InOrganizationContract.View, View.OnClickListener {

    /**
     * Extra key for a custom heading; MenuMoreActivity sends the menu item's title under this same
     * literal key.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    private TextView submitButton, tvTitle;
    private EditText nameEdit, regionEdit, contactEdit, telEdit;
    private RuZhuDialog ruZhuDialog;
    private InOrganizationPresenter mPresenter;
    private String mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_in_organization;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is stored in mPresenter for onClick to use, while null is returned to the
        // base class.
        mPresenter = new InOrganizationPresenter(this, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mTitle stays null when the extra is absent; initViews then keeps the layout's own
        // heading.
        mTitle = extras.getString(KEY_TITLE);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Transparent status bar with light text and a black navigation bar with dark icons.
        // Because fitsSystemWindows is false, content draws under the status bar, so initViews
        // sizes the top bar to make room.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(true)
                .navigationBarColor(R.color.black).transparentStatusBar().fitsSystemWindows(false).init();
        initViews();
        initEvents();
    }

    private void initViews() {
        ImageView mAioBackIv = findViewById(R.id.aio_back_iv);
        mAioBackIv.setOnClickListener(v -> onBackPressed());
        View mAioTopBarRl = findViewById(R.id.aio_top_bar_rl);
        // Minimum top-bar height is the status bar height plus the back icon's height and bottom
        // padding; for example 24 + 48 + 8 gives 80 pixels.
        int topViewPaddingTop = ImmersionBar.getStatusBarHeight(this) + mAioBackIv.getHeight() + mAioBackIv.getPaddingBottom();
        mAioTopBarRl.setMinimumHeight(topViewPaddingTop);
        submitButton = findViewById(R.id.submit_btn_join);
        nameEdit = findViewById(R.id.name_edit_join);
        regionEdit= findViewById(R.id.region_edit_join);
        contactEdit = findViewById(R.id.contact_edit_join);
        telEdit = findViewById(R.id.tel_edit_join);
        tvTitle = findViewById(R.id.tv_title);
        // Built once and reused; show() is called only from the submit-success callback, and any
        // click routed to this listener finishes the activity.
        ruZhuDialog = new RuZhuDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The heading is replaced only for a non-empty title.
        if (!TextUtils.isEmpty(mTitle))
            tvTitle.setText(mTitle);
    }

    private void initEvents() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void inOrganizationSuccess(Boolean aBoolean) {

    }

    @Override
    public void inOrganizationFail(String message) {

    }

    @Override
    public void submitJoinOrganizationInfoSuccess(Boolean aBoolean) {
        ruZhuDialog.show();
    }

    @Override
    public void submitJoinOrganizationInfoFail(String message) {
        // The toast is posted to the UI thread, so it works on whichever thread the presenter
        // calls back.
        runOnUiThread(() -> ToastUtils.showShort(message));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn_join:
                String name = nameEdit.getText().toString();
                String region = regionEdit.getText().toString();
                String contact = contactEdit.getText().toString();
                String tel = telEdit.getText().toString();
                // Checks run in order: any empty field stops with one toast, and the phone format
                // is checked only after that. Text is not trimmed, so a field holding only spaces
                // counts as filled.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(region) || TextUtils.isEmpty(contact) || TextUtils.isEmpty(tel)) {
                    com.github.cytetec.library.utils.ToastUtils.toast(mContext, "请填写完整信息");
                } else {
                    if (CheckUtils.checkMobile(mContext, tel)) {
                        // Only this path reaches the presenter; the result arrives later through
                        // submitJoinOrganizationInfoSuccess or submitJoinOrganizationInfoFail.
                        mPresenter.submitJoinOrganizationInfo(new TiJiaoOrganizationBean(name, region, contact, tel));
                    } else {
                        com.github.cytetec.library.utils.ToastUtils.toast(mContext, "请输入正确的手机号码");
                    }
                }
                break;
            default:
                break;
        }
    }
}
