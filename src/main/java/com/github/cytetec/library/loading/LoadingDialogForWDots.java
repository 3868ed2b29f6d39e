/*
 * A message-less LoadDialog made through its constructor, outside the static slot that show and
 * dismiss manage.
 */
package com.github.cytetec.library.loading;

import android.content.Context;

/**
 * Loading dialog without a message, which the back key does not close.
 */
public class LoadingDialogForWDots extends LoadDialog {

    public LoadingDialogForWDots(Context context) {
        super(context, false, null);
    }
}
