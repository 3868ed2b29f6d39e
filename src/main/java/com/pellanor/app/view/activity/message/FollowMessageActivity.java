package com.pellanor.app.view.activity.message;

/**
 * init is empty, so none of the base views are set up and nothing is requested.
 */
public class FollowMessageActivity extends BaseMessageActiivty{
    private static final String TAG = FollowMessageActivity.class.getSimpleName();

    @Override
    protected void init() {
    }
}
