// Stand-in for the mobile auth SDK's ReflectionUtils (the SDK is not served by any registry): the activity on
// top, as utilcodex tracks it.
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ReflectionUtils {

    public static Activity getActivity() {
        return ActivityUtils.getTopActivity();
    }
}
