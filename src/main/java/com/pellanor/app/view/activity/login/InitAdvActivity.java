/*
 * Decides whether to show a launch image, then closes itself. With privacy consent it fetches the
 * image and shows it under a countdown. Every other outcome just finishes: no image URL, a fetch
 * failure, a skip tap or the countdown ending. Declining consent closes the whole task stack
 * instead. mTimer is the only shared state and is cancelled in onDestroy.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.PrivacyHelper;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.response.LaunchImageBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.LaunchPageContract;
import com.pellanor.app.presenter.request.presenter.LaunchPagePresenter;

/**
 * 启动广告页：MainActivity 每次创建时把它盖在自己上面。首次运行先弹隐私协议，同意后
 * 取服务端配置的启动图显示几秒（可跳过），然后关闭回到 MainActivity；不同意则退出应用。
 */
public class InitAdvActivity extends BaseMvpActivity<LaunchPagePresenter> implements LaunchPageContract.View {

    /**
     * 启动图显示时长
     */
    private static final long ADV_SHOW_MILLIS = 3000;

    private ImageView mAdvIv;
    private TextView mSkipTv;
    /**
     * Null until an image URL arrives; only then is a countdown started.
     */
    private CountDownTimer mTimer;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mAdvIv = findViewById(R.id.iv_adv);
        mSkipTv = findViewById(R.id.tv_skip);
        // Skip works at any time, even before the countdown starts. Finishing early also stops the
        // timer through onDestroy.
        mSkipTv.setOnClickListener(v -> finish());
        // Stored consent skips the dialog; otherwise the image is fetched only after the user
        // agrees.
        if (PrivacyHelper.isPrivacyGrand()) {
            mPresenter.getLaunchImage();
        } else {
            PrivacyHelper.startDialog(this, grand -> {
                if (grand) {
                    mPresenter.getLaunchImage();
                } else {
                    // 不同意隐私协议则连同下面的 MainActivity 一起退出
                    finishAffinity();
                }
            });
        }
    }

    @Override
    public void getLaunchImageSuccess(LaunchImageBean launchImageBean) {
        // A null bean or empty URL means no image: the page finishes at once without showing the
        // skip control.
        if (launchImageBean == null || TextUtils.isEmpty(launchImageBean.getImgUrl())) {
            finish();
            return;
        }
        GlideUtils.load(this, launchImageBean.getImgUrl(), mAdvIv);
        mSkipTv.setVisibility(View.VISIBLE);
        // Counts ADV_SHOW_MILLIS in one-second ticks; onFinish closes the page.
        mTimer = new CountDownTimer(ADV_SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. With 2950 ms left, (2950 + 999) / 1000 = 3; with
                // 1001 ms left it gives 2. So the label never shows 0 while time remains.
                mSkipTv.setText(getString(R.string.p3_adv_skip, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    public void getLaunchImageFail(String msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that a page closed early by skip or back gets no more ticks and no second
        // finish call.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected LaunchPagePresenter registePresenter() {
        if (mPresenter == null) {
            mPresenter = new LaunchPagePresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_TRANSPARENT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_init_adv;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected View getLoadingTargetView() {
        return null;
    }
}
