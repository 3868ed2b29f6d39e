/*
 * True when NetUtils reports any connected network, Wi-Fi or otherwise.
 */
package com.github.cytetec.library.utils;

import android.content.Context;

import com.github.cytetec.library.netstatus.NetUtils;

public class NetWorkUtil {

    public static boolean isNetWorkOK(Context context) {
        return NetUtils.getNetType(context) != NetUtils.NetType.NONE;
    }
}
