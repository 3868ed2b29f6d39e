/*
 * Does the same as TutorialDismissRunnable: when run, closes the activity's share tutorial popup
 * if it is currently showing.
 */
package com.pellanor.app.view.activity.event;

class TutorialDismissRunnable2 implements Runnable {
    final ContributionDetailActivity activity;

    TutorialDismissRunnable2(ContributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mShareTutorialPw.isShowing()) {
            activity.mShareTutorialPw.dismiss();
        }
    }
}
