/*
 * Builds one row per runtime permission once, and re-reads each row's grant state every time the
 * screen resumes. Two parallel arrays supply the permission and its display name. Each row's index
 * plus one becomes the type sent to the detail screen. Tapping a state opens the app's system
 * settings page, and onResume picks up any change when the user comes back.
 */
package com.pellanor.app.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

/**
 * 权限设置：逐项显示电话、位置、相机、存储、麦克风权限是否已开启，点状态去系统设置开关，
 * 点使用规则看 YinSiDetailActivity 对应的说明（type 1..5）；最后一行打开隐私政策。
 */
public class YinSiSettingActivity extends BaseMvpActivity {

    /**
     * 与 YinSiDetailActivity 的 type 1..5 一一对应
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Must match PERMISSIONS in length and order, because the loop indexes both arrays with the
     * same i.
     */
    private static final int[] PERMISSION_NAMES = {
            R.string.p3_permission_phone,
            R.string.p3_permission_location,
            R.string.p3_permission_camera,
            R.string.p3_permission_storage,
            R.string.p3_permission_microphone};

    /**
     * Holds each row's state view by permission index, so onResume can update rows without
     * searching the layout. onResume relies on every slot having been filled in
     * initViewsAndEvents.
     */
    private final TextView[] mStateViews = new TextView[PERMISSIONS.length];

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.p3_permission_setting);
        LinearLayout list = findViewById(R.id.ll_permission_list);
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Inflated with the list as parent but not attached, so the row takes the list's
            // layout params. It is added explicitly at the end of each pass.
            View row = LayoutInflater.from(this).inflate(R.layout.item_yin_si_setting, list, false);
            String name = getString(PERMISSION_NAMES[i]);
            ((TextView) row.findViewById(R.id.tv_permission_name)).setText(name);
            TextView rule = row.findViewById(R.id.tv_permission_rule);
            // The rule label is a format string with this row's permission name substituted in.
            rule.setText(getString(R.string.p3_permission_rule, name));
            // Copied into a final local so each listener captures its own value. Index 0 (phone)
            // gives type 1, and index 4 (microphone) gives type 5.
            final int type = i + 1;
            rule.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                readyGo(YinSiDetailActivity.class, bundle);
            });
            mStateViews[i] = row.findViewById(R.id.tv_permission_state);
            // Every row opens the same target: the system details page for this app's own package,
            // where the user can switch any permission.
            mStateViews[i].setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null))));
            list.addView(row);
        }
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", "https://www.app-site.example/PrivacyAuthority.html");
            bundle.putString("BUNDLE_KEY_TITLE", "隐私政策");
            readyGo(WebActivity.class, bundle);
        });
    }

    /**
     * 从系统设置回来后刷新各项状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            // Read again on every resume, so a switch made in system settings shows on return.
            // Granted shows the "on" text, and anything else shows the "go to settings" text.
            boolean granted = ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED;
            mStateViews[i].setText(granted ? R.string.p3_permission_on : R.string.p3_permission_go_setting);
        }
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_yin_si_setting;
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
