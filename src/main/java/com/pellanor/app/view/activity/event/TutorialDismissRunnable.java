/*
 * Dismisses ContributionDetailActivity's share tutorial popup when run, if it is still showing,
 * through the package-private mShareTutorialPw field.
 */
package com.pellanor.app.view.activity.event;

class TutorialDismissRunnable implements Runnable {
    final ContributionDetailActivity activity;

    TutorialDismissRunnable(ContributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mShareTutorialPw.isShowing()) {
            activity.mShareTutorialPw.dismiss();
        }
    }
}
