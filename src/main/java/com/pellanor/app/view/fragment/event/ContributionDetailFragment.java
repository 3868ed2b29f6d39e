/*
 * Fragment skeleton with no presenter, no event bus binding and empty event and visibility
 * callbacks. Its setup runs the base initialisation, then findViews, then initViews, and both of
 * those methods are empty.
 */
package com.pellanor.app.view.fragment.event;

import android.view.View;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;

public class ContributionDetailFragment extends BaseMvpFragment {
    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }


    @Override
    protected int getContentViewLayoutID() {
        // Returns 0 instead of a layout resource ID, so this class names no layout of its own.
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
        super.initViewsAndEvents();
        findViews();
        initViews();
    }

    private void findViews() {

    }

    private void initViews() {

    }
}
