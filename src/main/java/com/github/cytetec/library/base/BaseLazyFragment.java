/*
 * Base fragment that runs setup at fixed lifecycle points and turns page visibility into three
 * hooks. onCreate registers with EventBus and onDestroy unregisters; onCreateView inflates the
 * layout and onViewCreated calls initViewsAndEvents. isPrepared, set in onActivityCreated, gates
 * the visibility logic. isFirstVisible makes onFirstUserVisible fire exactly once, whether the
 * page is already visible when its activity is created or becomes visible later through
 * setUserVisibleHint.
 */
package com.github.cytetec.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.cytetec.library.R;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base with lazy loading: onFirstUserVisible runs once, the first time the page is both
 * created and visible to the user (setUserVisibleHint, as a ViewPager sets it); onUserVisible and
 * onUserInvisible follow every later change and every resume/pause while visible.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext;

    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    /**
     * Becomes true once onActivityCreated has run, after the view exists; visibility changes that
     * arrive earlier are ignored here and picked up there.
     */
    private boolean isPrepared = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            // With attachToRoot false, the fragment manager adds the view to the container itself.
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        // With no layout id, Fragment's own view is used; if that is null, onViewCreated, and so
        // initViewsAndEvents, never runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // The user-visible hint is true by default, so a fragment outside a pager gets
        // onFirstUserVisible here; this also catches a pager page whose true hint arrived before
        // its views existed.
        if (getUserVisibleHint() && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace for a pager page: a true hint that arrives before the views exist returns here and
        // is reported from onActivityCreated; a later false gives onUserInvisible, and true again
        // gives onUserVisible.
        if (!isPrepared) {
            return;
        }
        if (!isVisibleToUser) {
            onUserInvisible();
        } else if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows creation, which onFirstUserVisible already covers, so reporting
        // it would duplicate that call.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Later resumes, such as coming back from another screen, report onUserVisible only for
        // the page the user actually sees.
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so a visible page hears onUserInvisible when it is paused; hidden
        // pages stay silent.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isBindEventBusHere must answer the same here as in onCreate, so that register and
        // unregister stay paired.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * True while the fragment has no view, i.e. before onViewCreated and after onDestroyView.
     */
    public boolean isDestroy() {
        return getView() == null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        onEventComming(eventCenter);
    }

    protected abstract int getContentViewLayoutID();

    /**
     * The view a loading or error state belongs to; null when the page has none.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected abstract boolean isBindEventBusHere();

    protected abstract void onEventComming(EventCenter eventCenter);

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    /**
     * The manager of this fragment's own (child) fragments.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The host activity serves as the Intent's context, so the fragment must be attached; the
     * result arrives in this fragment's own onActivityResult.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(mContext, msg);
        }
    }

    /**
     * Shares the single LoadDialog slot, keyed by mContext, the context given in onAttach; hiding
     * closes the dialog only if that same context showed it.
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
}
