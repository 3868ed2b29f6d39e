/*
 * Base fragment that delays data loading until it is both hinted visible and its activity is
 * created, for nested fragment pagers. setUserVisibleHint and onActivityCreated feed
 * dispatchVisibleEvent, which calls lazyLoad once, then visibleReLoad on later shows and
 * inVisibleRelease on hides; onPause and onResume add pause and resume calls only for a loaded,
 * visible fragment. It also owns an RxJava CompositeSubscription and a presenter attached in
 * initViewsAndEvents, both released in onDestroy along with all state flags. The rest are helpers
 * for a no-network overlay, title bars, lists, popups, window alpha and a refresh callback.
 */
package com.pellanor.app.model.base;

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
import com.pellanor.app.new215.call.RefreshStopCallback;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 多层fragment嵌套的懒加载
 */

public abstract class BaseLazyLoadFragment<P extends BasePresenter> extends BaseFragment {

    /**
     * Appending this instance's toString to the tag lets log lines from different instances be
     * told apart.
     */
    protected String TAG = BaseMvpFragment.class.getSimpleName() + this.toString();
    /**
     * Set only in onActivityCreated; until then dispatchVisibleEvent records visibility but loads
     * nothing.
     */
    private boolean isLayoutInitialized = false;
    /**
     * True once lazyLoad has run; later shows call visibleReLoad instead, and onDestroy resets it
     * so a rebuilt view loads again.
     */
    private boolean isLazyLoadFinished = false;
    /**
     * Visibility recorded at the end of the previous dispatchVisibleEvent, compared with the
     * current hint to detect a visible-to-hidden change.
     */
    private boolean isVisibleToUser = false;
    //onPause和onResume只有非首次的执行
    private boolean isInVisibleRelease = false;
    /**
     * Created on the first addSubscribe and dropped in onDestroy.
     */
    protected CompositeSubscription mCompositeSubscription;
    protected P mPresenter;
    /**
     * Non-null only while the no-network overlay is attached to the root view.
     */
    private View mDisconnectedView;
    /**
     * Set by registerStopRefresh; the stop and enable helpers below do nothing while it is null.
     */
    protected RefreshStopCallback callbackRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, getClass().getSimpleName() + "  onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, getClass().getSimpleName() + "  onActivityCreated");
        // Marking the layout ready before dispatching lets a fragment that was hinted visible
        // before its view existed run lazyLoad here.
        isLayoutInitialized = true;
        dispatchVisibleEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, getClass().getSimpleName() + "  onResume");
        // resume fires only after an onPause paused this fragment; clearing the flag stops a
        // repeated onResume from resuming twice. Example: visible tab, app backgrounded, so
        // onPause calls pause and sets the flag; on return onResume calls resume and clears it.
        if (isLazyLoadFinished && isLayoutInitialized && isInVisibleRelease && isVisibleToUser) {
            resume();
            isInVisibleRelease = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, getClass().getSimpleName() + "  onPause");
        // A hidden tab or a fragment that never loaded gets no pause call.
        if (isLazyLoadFinished && isVisibleToUser) {
            pause();
            isInVisibleRelease = true;
        }
    }

    /**
     * 取消订阅
     */
    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added
            // later, which is why onDestroy nulls the field so addSubscribe builds a new one.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     */
    protected void addSubscribe(Subscription s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(s);
    }

    /**
     * 注入IPresenter到IView中
     */
    protected void setmPresenter(P mPresenter) {
        // Rejects null before attachView hands this fragment to the presenter as its view.
        if (mPresenter == null) {
            throw new IllegalArgumentException("presenter must not be null");
        }
        this.mPresenter = mPresenter;
        this.mPresenter.attachView(this);
    }

    /***
     * 注册Presenter,按需显示断网视图
     */
    @Override
    protected void initViewsAndEvents() {
        // registrPresenter is invoked twice when non-null; the second call's result is the one
        // attached.
        if (registrPresenter() != null) {
            setmPresenter(registrPresenter());
        }
        // The overlay is added only when the subclass opts in through ifNeedShowDisconnectedView.
        if (ifNeedShowDisconnectedView()) {
            addIfNeedNetDisconnectedView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, getClass().getSimpleName() + "  setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // The parameter shadows the field; super has already stored the hint, and
        // dispatchVisibleEvent reads it back through getUserVisibleHint.
        dispatchVisibleEvent();
        if (!isVisibleToUser) {
            // On hide, an overlay left from an offline start is dropped if the network has
            // returned.
            removeIfNeedNetDisconnectedView();
        }
    }

    private void removeIfNeedNetDisconnectedView() {
        if (mDisconnectedView == null) return;
        // While still offline the overlay stays in place.
        if (!Utilities.isNetworkAvailable(requireContext())) return;
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup == null) return;
        // Restores every child hidden by addIfNeedNetDisconnectedView, then removes the overlay
        // and reloads through reInitData.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
        }
        viewGroup.removeView(mDisconnectedView);
        mDisconnectedView = null;
        reInitData();
    }

    private void addIfNeedNetDisconnectedView() {
        // Returns when online, so the overlay appears only when the network is down at setup.
        if (Utilities.isNetworkAvailable(requireContext())) return;
        ViewGroup rootContentView = (ViewGroup) getView();
        // Inflated without a parent; its size comes from the MATCH_PARENT values passed to addView
        // below. The root view is cast to ViewGroup, so the layout's root must be one.
        mDisconnectedView = LayoutInflater.from(requireContext()).inflate(R.layout.net_disconneted, null);
        // Hides every existing child so only the overlay is seen.
        for (int i = 0; i < rootContentView.getChildCount(); i++) {
            rootContentView.getChildAt(i).setVisibility(View.GONE);
        }
        rootContentView.addView(mDisconnectedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The retry button repeats the restore-and-reload steps when online, otherwise only shows
        // a toast.
        mDisconnectedView.findViewById(R.id.net_disconnected_btn).setOnClickListener(v -> {
            if (Utilities.isNetworkAvailable(requireContext())) {
                for (int i = 0; i < rootContentView.getChildCount(); i++) {
                    rootContentView.getChildAt(i).setVisibility(View.VISIBLE);
                }
                rootContentView.removeView(mDisconnectedView);
                mDisconnectedView = null;
                reInitData();
            } else {
                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Hook called after the overlay is removed; the default does nothing.
     */
    protected void reInitData() {
    }

    /**
     * P 的注册
     */
    protected abstract P registrPresenter();


    /**
     * 用户以后切换都会调用此方法的是否可见的状态改变,这里根据可见状态进行懒加载数据
     * 方法至少被执行一次
     */
    private void dispatchVisibleEvent() {
        Log.d(TAG, getClass().getSimpleName() + "  dispatchVisibleEvent isVisibleToUser = " + getUserVisibleHint() + " --- isLayoutInitialized = " + isLayoutInitialized + " --- isLazyLoadFinished = " + isLazyLoadFinished);
        //当前用户可见并且布局加载完成
        if (getUserVisibleHint() && isLayoutInitialized) {
            //fragment初次加载，只执行一次
            if (!isLazyLoadFinished) {
                lazyLoad();
                isLazyLoadFinished = true;
            } else {
                visibleReLoad();
            }
        } else if (isLazyLoadFinished && isVisibleToUser) {
            // Reached when the fragment is not shown now but was shown after loading, i.e. a
            // visible-to-hidden change; a hide before the first load calls nothing. Trace: hint
            // true before onActivityCreated does nothing, onActivityCreated calls lazyLoad, hint
            // false calls inVisibleRelease, hint true calls visibleReLoad.
            inVisibleRelease();
        }
        // Recorded last so the next call compares against this state.
        isVisibleToUser = getUserVisibleHint();
    }


    protected void readyGoContainer(int key) {
        //根据key启动不同的fragment
        Bundle bundle = new Bundle();
        bundle.putInt("Container_Key", key);
        readyGo(ContainerActivity.class, bundle);
    }

    /**
     * Writes the key into the caller's bundle, which therefore must be non-null and is changed in
     * place.
     */
    protected void readyGoContainerWithBundle(int key, Bundle bundle) {
        //根据key启动不同的fragment
        bundle.putInt("Container_Key", key);
        readyGo(ContainerActivity.class, bundle);
    }

    protected void initTitleLeftIVAndMidTv(int resId) {
        // Each title helper passes fixed flags and resources to the inherited initTitle and then
        // calls registerBack.
        initTitle(true, true, false, false, false, R.mipmap.ic_default,
                getString(resId), -1, "", "");
        registerBack();
    }

    protected void initTitleRightIVAndMidTv(int midId, int rightId) {
        initTitle(false, true, true, false, false, -1, getString(midId),
                rightId, "", "");
        registerBack();
    }

    protected void initTitleLeftIVAndMidTvAndRightTv(int midId, int rightTextId) {
        initTitle(true, true, false, false, true,
                R.mipmap.ic_default, getString(midId),
                -1, "", getString(rightTextId));
        registerBack();
    }



    protected List<String> getStringListById(int id) {
        return ResourceUtil.stringArrayToList(mContext, id);
    }


    /**
     * The return type is inferred from the assignment target, so a wrong target type fails at the
     * caller with a ClassCastException.
     */
    protected <T extends View> T $(View contentView, int id) {
        return contentView.findViewById(id);
    }

    public void setV7RecyclverView(RecyclerView recyclerList, RecyclerView.Adapter adapter, boolean res) {
        // Vertical linear list with fixed size and default animations; res adds a vertical
        // divider.
        recyclerList.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerList.setHasFixedSize(true);
        recyclerList.setItemAnimator(new DefaultItemAnimator());
        if (res) {
            recyclerList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        recyclerList.setAdapter(adapter);
    }


    protected void openLight() {
        // openLight and closeLight set the alpha of the whole activity window, 1 for opaque and
        // 0.3 for faded; showGoLogin pairs them.
        setWindowBack(1f);
    }

    protected void closeLight() {
        setWindowBack(0.3f);
    }

    protected void setWindowBack(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    protected void finishFragment() {
        // Finishes the hosting activity, not only this fragment.
        getActivity().finish();
    }


    public void setListView(ListView listView, List list, MYBaseAdapter adapter) {
        // A null list leaves the adapter's current data untouched.
        if (list != null) {
            adapter.setData(list);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Returns 0 and leaves the inherited visibility hooks below empty, since loading is driven
        // by this class's own lazy-load methods.
        return 0;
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

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases subscriptions and the presenter, then resets every flag so a reused instance
        // starts the lazy-load cycle over.
        unSubscribe();
        mCompositeSubscription = null;
        if (mPresenter != null) {
            mPresenter.detchView();
            mPresenter = null;
        }
        Log.d(TAG, getClass().getSimpleName() + "  onDestroy");
        isLayoutInitialized = false;
        isLazyLoadFinished = false;
        isVisibleToUser = false;
        isInVisibleRelease = false;
    }

    /**
     * 第一次加载的时候执行一次
     */
    protected abstract void lazyLoad();

    /**
     * 从后台切换回来或者视图不可见到视图可见状态执行
     */
    protected abstract void visibleReLoad();

    /**
     * 从可见状态到不可见状态执行
     */
    protected abstract void inVisibleRelease();

    /**
     * 父子fragment嵌套的时候，fragment1 onPause的时候，同时通知子fragment1.1没显示状态
     * activity 不可见的时候进行
     */
    protected abstract void pause();

    /**
     * 父子fragment嵌套的时候，fragment1 onPause的时候，同时通知子fragment1.1可显示状态
     * activity 可见的时候进行
     */
    protected abstract void resume();


    /**
     * 是否需要展示网络连接失败的View -- true显示
     */
    protected boolean ifNeedShowDisconnectedView() {
        return false;
    }


    public void showAsDropDown(PopupWindow mPopupWindow, int layoutId, View view, int xoff, int yoff) {
        // From API 24 on, the layout is inflated against the decor view and measured within its
        // bounds, but the height passed to setHeight is read from the inflated layout params, i.e.
        // the layout_height declared in the XML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上按布局测量的高度设置弹窗高度
            FrameLayout root = (FrameLayout) getActivity().getWindow().getDecorView();
            View contentView = LayoutInflater.from(mContext).inflate(layoutId, root, false);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(root.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(root.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
            contentView.measure(widthSpec, heightSpec);
            int popupHeight = contentView.getLayoutParams().height;
            mPopupWindow.setHeight(popupHeight);
            mPopupWindow.showAsDropDown(view, xoff, yoff);
        } else {
            mPopupWindow.showAsDropDown(view, xoff, yoff);
        }
    }

    /**
     * Same sizing as showAsDropDown, then shows the popup at the given gravity and offsets instead
     * of below an anchor.
     */
    protected final void showAsLocation(PopupWindow mPopupWindow, int layoutId, View view, int gravity, int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上按布局测量的高度设置弹窗高度
            FrameLayout root = (FrameLayout) getActivity().getWindow().getDecorView();
            View contentView = LayoutInflater.from(mContext).inflate(layoutId, root, false);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(root.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(root.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
            contentView.measure(widthSpec, heightSpec);
            int popupHeight = contentView.getLayoutParams().height;
            mPopupWindow.setHeight(popupHeight);
            mPopupWindow.showAtLocation(view, gravity, x, y);
        } else {
            mPopupWindow.showAtLocation(view, gravity, x, y);
        }
    }

    /**
     * 去登录
     */
    public void showGoLogin() {
        GoLoginDialog dialog = new GoLoginDialog(getActivity());
        dialog.show();
        // The listener set after show still runs on dismiss and restores full window alpha;
        // closeLight fades the window while the dialog is open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openLight();
            }
        });
        closeLight();
    }

    public void setRefreshUI() {

    }

    public void setLoadMoreUI() {

    }


    /**
     * Register before calling the refresh helpers, which are no-ops until then.
     */
    public void registerStopRefresh(RefreshStopCallback callbackRefresh) {
        this.callbackRefresh = callbackRefresh;
    }

    /**
     * 停止刷新
     */
    protected void stopRefresh() {
        if (callbackRefresh != null) {
            callbackRefresh.stopLoadRefresh();
        }
    }

    /**
     * 停止加载更多
     */
    protected void stopLoadMore() {
        if (callbackRefresh != null) {
            callbackRefresh.stopLoadMore();
        }
    }

    protected void setEnableLoadMore(boolean enable) {
        if (callbackRefresh != null) {
            callbackRefresh.setEnableLoadMore(enable);
        }
    }

    protected void setEnableRefresh(boolean enable) {
        if (callbackRefresh != null) {
            callbackRefresh.setEnableRefresh(enable);
        }
    }


    /**
     * Listener for Tencent QQ login callbacks, built on BaseUiListener below.
     */
    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        }
    };

    /**
     * onComplete stops on a null response or an empty JSON object and otherwise logs it; it casts
     * the response to JSONObject. Cancel shows a toast, a warning code is logged and errors are
     * ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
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
        public void onWarning(int code) {
            LogUtils.w(code);
        }
    }
}
