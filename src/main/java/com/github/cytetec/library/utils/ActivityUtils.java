/*
 * Starts an activity of the given class from the given context, copying the bundle's entries into
 * the intent as extras.
 */
package com.github.cytetec.library.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

    public static void startActivityForBundleData(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
