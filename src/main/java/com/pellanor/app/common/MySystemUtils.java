/*
 * Detects device families by combining the manufacturer string with a system property read through
 * reflection. isHonorNewDevice needs a manufacturer match and neither marker substring in the
 * property value. getHonorBuildVersion does the property read and turns every failure into an
 * empty string, so callers need no exception handling.
 */
package com.pellanor.app.common;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MySystemUtils {
    //荣耀新机型（非MagicUI/MagicOS）
    public static boolean isHonorNewDevice(){
        // The && short-circuits, so the reflective property read runs only when the manufacturer
        // matches.
        return isHonorDevice() && !isHonorOldDevice();
    }

    private static boolean isHonorDevice() {
        // The comparison ignores case, so any letter case of the manufacturer name matches.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    public static boolean isHonorOldDevice() {
        String emuiVersion = getHonorBuildVersion("ro.build.version.emui");
        String honorVersion = emuiVersion;
        // An empty value, including the one returned after a failed read, counts as not old.
        return !TextUtils.isEmpty(honorVersion)
                && (honorVersion.contains("MagicUI") || honorVersion.contains("MagicOS"));
    }

    /**
     * 通过反射 android.os.SystemProperties 读取系统属性，失败时返回空字符串
     */
    public static String getHonorBuildVersion(String key) {
        String honorVersion = "";
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            // get is static, so the class object passed as the receiver is ignored by invoke.
            honorVersion = (String) getMethod.invoke(classType, key);
        } catch (ClassNotFoundException e) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }

        Log.i("HONOR", "getBuildVersion: " + honorVersion);
        return honorVersion;
    }
}
