/*
 * Sets up an event ranking list: it reads the event bean from its arguments, binds the refresh
 * layout, list and loading view, attaches an EventRankAdapter with a LinearLayoutManager, and puts
 * the loading view into its loading state. A tap on a row's header image only has an effect when
 * the user is not logged in, and then shows the login prompt dialog.
 */
package com.pellanor.app.view.activity.event;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseFragment;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.adapter.event.EventRankAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.GoLoginDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EventRankFragment extends BaseFragment {

    private static final String TAG = EventRankFragment.class.getSimpleName();

    private RecyclerView mRankRv;
    private LoadingStateView mLoadingView;
    private EventRankAdapter mEventRankAdapter;
    private EventListDetailInfoBean2 mActivityBean;
    private SmartRefreshLayout mRefreshTool;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_event_rank;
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
    protected void initViewsAndEvents() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        mActivityBean = (EventListDetailInfoBean2) getArguments().getSerializable("key_event_activity_bean");

        // Must run before the adapter and layout manager are set, because it binds mRankRv.
        initView();
        mEventRankAdapter = new EventRankAdapter();
        // The tapped position is ignored; the only reaction is the login prompt for a user who is
        // not logged in.
        mEventRankAdapter.setOnClickHeaderImageListener(position -> {
            if (!UserController.isLogin()) {
                new GoLoginDialog(getActivity()).show();
            }
        });
        mRankRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRankRv.setAdapter(mEventRankAdapter);

        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    private void initView() {
        // Looks views up through getView(), so it needs the fragment's root view to exist when
        // initViewsAndEvents runs.
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.refresh_tool);
        mRankRv = (RecyclerView) getView().findViewById(R.id.rank_rv);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
    }
}
