/*
 * Inflates the fragment_honor layout and does nothing else: it creates no presenter, gives no
 * loading target and leaves every visibility hook and the event handler empty.
 */
package com.pellanor.app.view.fragment.homepage;

import android.view.View;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;

public class HonorFragment extends BaseMvpFragment {


    @Override
    protected BasePresenter registrPresenter() {
        // No presenter is created or returned, so nothing in this class issues requests.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_honor;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {}

    @Override
    protected void onUserVisible() {}

    @Override
    protected void onFirstUserVisible() {}

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false declares no event-bus binding, which matches the empty onEventComming
        // below.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {}
}
