/*
 * Mirrors the activity base for fragments: registrPresenter supplies a presenter that is attached
 * in initViewsAndEvents, and onDestroy detaches it, cancels the shared CompositeSubscription and
 * drops it. A subclass that returns true from ifNeedShowDisconnectedView gets an offline overlay.
 * With no network at setup, the root view's children are hidden and a retry layout is added on
 * top. The overlay is removed, followed by reInitData, when its button finds the network back or
 * when the fragment is hidden while the network is available. The remaining methods match the
 * activity's helpers, except that dimming sets the host window's alpha directly.
 */
package com.pellanor.app.model.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.base.MYBaseAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.utils.ResourceUtil;
import com.github.cytetec.library.utils.ToastUtils;
import com.github.cytetec.library.widgets.itemdecoration.DividerItemDecoration;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * P is the presenter type that registrPresenter returns.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected abstract P registrPresenter();

    protected CompositeSubscription mCompositeSubscription;


    /**
     * Hook run after the offline overlay is removed, so a subclass can load its data again; the
     * default does nothing.
     */
    protected void reInitData() {
    }

    /**
     * Opt-in for the offline overlay, checked in initViewsAndEvents.
     */
    protected boolean ifNeedShowDisconnectedView() {
        return false;
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The container is created on demand, and since onDestroy sets the field to null, a call after
     * destruction creates a new one.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected P mPresenter;

    /**
     * Null is rejected; the presenter is stored before attachView receives this fragment.
     */
    protected void setmPresenter(P presenter) {
        if (presenter == null) {
            throw new IllegalArgumentException("presenter must not be null");
        }
        this.mPresenter = presenter;
        this.mPresenter.attachView(this);
    }


    @Override
    protected void initViewsAndEvents() {
        // A null presenter skips attachment; the overlay check then casts getView() and reads its
        // children, so this must run after the fragment's view exists.
        if (registrPresenter() != null) {
            setmPresenter(this.registrPresenter());
        }
        if (ifNeedShowDisconnectedView()) {
            addIfNeedNetDisconnectedView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding triggers the removal check; becoming visible does not, so a fragment that
        // stays visible leaves offline mode only through the overlay's button.
        if (!isVisibleToUser) {
            removeIfNeedNetDisconnectedView();
        }
    }

    /**
     * The overlay is only removed when the network is available, and mDisconnectedView is cleared
     * with it, so reInitData runs once.
     */
    private void removeIfNeedNetDisconnectedView() {
        if (null == mDisconnectedView) {
            return;
        }
        // Without a network the overlay stays, so it is still there when the fragment is shown
        // again.
        if (!Utilities.isNetworkAvailable(requireContext())) {
            return;
        }
        // The fragment's root view is a ViewGroup; it is null once a pager has destroyed the view.
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null) {
            return;
        }
        // This also makes the overlay visible, which is harmless because it is removed on the next
        // line.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        rootView.removeView(mDisconnectedView);
        mDisconnectedView = null;
        reInitData();
    }

    private void addIfNeedNetDisconnectedView() {
        // With a network available nothing is added; otherwise the hidden children come back only
        // through the overlay's button or removeIfNeedNetDisconnectedView.
        if (Utilities.isNetworkAvailable(requireContext())) {
            return;
        }
        ViewGroup rootView = (ViewGroup) getView();
        // Inflated with a null parent, so the root layout params in the XML are dropped; addView
        // then gives the overlay MATCH_PARENT in both directions.
        mDisconnectedView = LayoutInflater.from(requireContext())
                .inflate(R.layout.net_disconneted, null);
        // Every child present before the overlay is hidden, so only the overlay shows.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(View.GONE);
        }
        rootView.addView(mDisconnectedView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View mDisconnectedBtn = mDisconnectedView.findViewById(R.id.net_disconnected_btn);
        // The retry button checks the network again itself: on success it runs the same steps as
        // removeIfNeedNetDisconnectedView, and otherwise it shows a toast asking the user to check
        // the network.
        mDisconnectedBtn.setOnClickListener(v -> {
            if (Utilities.isNetworkAvailable(requireContext())) {
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    rootView.getChildAt(i).setVisibility(View.VISIBLE);
                }
                rootView.removeView(mDisconnectedView);
                mDisconnectedView = null;
                reInitData();
            } else {
                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the overlay while it is shown; both removal paths set it back to null, so reInitData
     * runs once for each overlay.
     */
    private View mDisconnectedView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the activity, this also sets the container to null, and the presenter is detached
        // and cleared only when one was attached.
        unSubscribe();
        mCompositeSubscription = null;
        if (mPresenter != null) {
            this.mPresenter.detchView();
            this.mPresenter = null;
        }
    }

    protected void readyGoContainer(int type) {
        Bundle bundle = new Bundle();
        // Same Container_Key extra as in the activity helper, started through the inherited
        // readyGo.
        bundle.putInt("Container_Key", type);
        readyGo(ContainerActivity.class, bundle);
    }

    protected void readyGoContainerWithBundle(int type, Bundle bundle) {
        bundle.putInt("Container_Key", type);
        readyGo(ContainerActivity.class, bundle);
    }

    protected void initTitleLeftIVAndMidTv(int string) {
        // Title presets pass fixed flags to the inherited initTitle and then call registerBack,
        // the fragment's counterpart of registBack.
        initTitle(true, true, false, false, false, R.mipmap.ic_default, getString(string), -1, "", "");
        registerBack();
    }

    protected void initTitleRightIVAndMidTv(int string, int right) {
        // The first flag is false and no left icon is passed; right is forwarded as the icon
        // resource with the third flag set.
        initTitle(false, true, true, false, false, -1, getString(string), right, "", "");
        registerBack();
    }

    protected void initTitleLeftIVAndMidTvAndRightTv(int string, int left) {
        initTitle(true, true, false, false, true, R.mipmap.ic_default, getString(string), -1, "", getString(left));
        registerBack();
    }

    protected List<String> getStringListById(int id) {
        return ResourceUtil.stringArrayToList(mContext, id);
    }

    /**
     * Generic findViewById shorthand whose return type is inferred at the call site, so a
     * mismatched type fails with ClassCastException where the result is assigned.
     */
    protected <T extends View> T $(View rootView, @IdRes int id) {
        return rootView.findViewById(id);
    }

    public void setV7RecyclverView(RecyclerView rv, RecyclerView.Adapter adapter, boolean needLine) {

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
        if (needLine) {
            rv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        rv.setAdapter(adapter);

    }

    protected void openLight() {
        setWindowBack(1f);
    }

    protected void closeLight() {
        // Dims to 30% opacity, darker than the activity's 0.5f.
        setWindowBack(0.3f);
    }

    protected void setWindowBack(float alpha) {
        // getActivity() returns null once the fragment is detached, which makes this throw a
        // NullPointerException.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    protected void finishFragment() {
        // Finishes the whole host activity, not just this fragment.
        Activity activity = getActivity();
        activity.finish();
    }

    public void setListView(ListView listView, List dataList, MYBaseAdapter adapter) {
        // Unlike the activity version, the check is on dataList: a null list skips setData, while
        // a null adapter with non-null data throws.
        if (dataList != null) {
            adapter.setData(dataList);
        }
        listView.setAdapter(adapter);
    }

    public void showAsDropDown(PopupWindow popupWindow, int resource, View anchor, int offsetX, int offsetY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same height logic as the activity version, measured against the host activity's
            // decor view.
            FrameLayout rootView = (FrameLayout) getActivity().getWindow().getDecorView();
            View inflate = LayoutInflater.from(mContext).inflate(resource, rootView, false);
            inflate.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            popupWindow.setHeight(inflate.getLayoutParams().height);
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    protected final void showAsLocation(PopupWindow popupWindow, int resource, View parent, int gravity, int offsetX, int offsetY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FrameLayout rootView = (FrameLayout) getActivity().getWindow().getDecorView();
            View inflate = LayoutInflater.from(mContext).inflate(resource, rootView, false);
            inflate.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
            popupWindow.setHeight(inflate.getLayoutParams().height);

            popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        } else {

            popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
        }
    }

    public void showGoLogin() {
        // The dialog is built on the host activity, and closeLight dims that activity's window
        // until the dialog is dismissed.
        GoLoginDialog dialog = new GoLoginDialog(getActivity());
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openLight();
            }
        });
        closeLight();
    }

    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        }
    };

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // Null responses and empty JSON objects stop here and anything else is logged; a
            // response that is not a JSONObject throws ClassCastException.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            Log.e("HJJJJ", response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
            ToastUtils.toast(mContext, "取消");
        }

        @Override
        public void onWarning(int i) {
            // Warnings are logged at warn level here, where the activity logs them at debug level.
            LogUtils.w(i);
        }
    }


}
