/*
 * Base activity that runs a fixed setup sequence in onCreate and leaves the screen-specific parts
 * to abstract hooks. onCreate plays the optional open animation, passes the intent extras to
 * getBundleExtras, registers with EventBus, applies status-bar translucency and sets the layout.
 * It then starts listening for connectivity changes, and only after that calls initViewsAndEvents,
 * so views exist when that hook runs. onDestroy undoes both registrations, and finish plays the
 * matching exit animation.
 */
package com.github.cytetec.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.github.cytetec.library.R;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: reads the extras, binds EventBus, sets the layout, reports network changes
 * and offers the readyGo and toast helpers.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Open and close animation of a screen whose toggleOverridePendingTransition() is true.
     */
    public enum TransitionMode {
        TOP, BOTTOM
    }

    protected Context mContext;

    /**
     * Turns each connectivity broadcast into one of the two network hooks, reading the current
     * state through NetUtils rather than from the intent's extras.
     */
    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is the current state, not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            NetUtils.NetType type = NetUtils.getNetType(context);
            if (type == NetUtils.NetType.NONE) {
                onNetworkDisConnected();
            } else {
                onNetworkConnected(type);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(getTransitionAnim(true), 0);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // getBundleExtras runs only when the intent has extras, so a screen started without
            // any never receives the call.
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            // The onEventMainThread method below gives every subclass a subscriber method, which
            // EventBus needs before it will register; isBindEventBusHere must answer the same here
            // and in onDestroy, or register and unregister fall out of step.
            EventBus.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A layout id of 0 skips setContentView; getContentViewLayoutID is called twice, so it
        // must return the same id both times.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        // Every screen registers; because the receiver skips the initial sticky broadcast, the
        // network hooks fire only on later changes, never at startup.
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initViewsAndEvents();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, as the platform expects for an exit animation; only the exit
        // side is set, and the entry side is 0.
        if (toggleOverridePendingTransition()) {
            overridePendingTransition(0, getTransitionAnim(false));
        }
    }

    private int getTransitionAnim(boolean in) {
        // A null mode, which getOverridePendingTransitionMode returns by default, is not TOP and
        // so gets the bottom animations.
        if (getOverridePendingTransitionMode() == TransitionMode.TOP) {
            return in ? R.anim.p1_top_in : R.anim.p1_top_out;
        }
        return in ? R.anim.p1_bottom_in : R.anim.p1_bottom_out;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetReceiver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers EventCenter posts here on the main thread, and this passes them straight
     * to onEventComming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    /**
     * The view a loading or error state belongs to; null when the screen has none.
     */
    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    /**
     * Return true to get both the entry and the exit animations; also override
     * getOverridePendingTransitionMode, or the bottom pair is used.
     */
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        // Null or empty messages are dropped silently, and so are those sent through the toastShow
        // and showToastNew aliases.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(mContext, msg);
        }
    }

    protected void toastShow(String msg) {
        showToast(msg);
    }

    public void showToastNew(String msg) {
        showToast(msg);
    }

    /**
     * Goes through the shared LoadDialog: showing replaces any dialog already up, while hiding
     * closes it only if this screen was the one that showed it.
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (toggle) {
            LoadDialog.show(mContext, msg);
        } else {
            LoadDialog.dismiss(mContext);
        }
    }

    /**
     * Shows msg as a toast when toggle is true; false does nothing.
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (toggle) {
            showToast(msg);
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (toggle) {
            showToast(getString(R.string.net_err));
        }
    }

    /**
     * Colours the status bar with the drawable's colour.
     */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        // Only a ColorDrawable has a single colour to use; any other drawable, or null, leaves the
        // status bar unchanged.
        if (tintDrawable instanceof ColorDrawable) {
            getWindow().setStatusBarColor(((ColorDrawable) tintDrawable).getColor());
        }
    }
}
