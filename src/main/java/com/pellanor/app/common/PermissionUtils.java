/*
 * Requests a set of runtime permissions through RxPermissions and reports them once, after every
 * requested name has produced a result. getPermission seeds two maps keyed by permission name with
 * false. Each emission marks its name finished and records whether it was granted, and isAllPass
 * decides when to fire PermissionCallBack. A static table gives display labels for a few
 * permission names.
 */
package com.pellanor.app.common;

import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionUtils {
    public static String TAG = "[from:PermissionUtils]";

    public static RxPermissions rxPermissions;
    /**
     * Both location permissions share one label; getPermissionlName returns null for any name not
     * in the table.
     */
    public static Map<String, String> permissionlName = new HashMap<>();

    static {
        permissionlName.put("android.permission.INTERNET", "网络权限");//普通权限
        permissionlName.put("android.permission.CAMERA", "照相机权限");//危险权限
        permissionlName.put("android.permission.CALL_PHONE", "打电话权限");//危险权限
        permissionlName.put("android.permission.ACCESS_COARSE_LOCATION", "定位权限");//危险权限
        permissionlName.put("android.permission.ACCESS_FINE_LOCATION", "定位权限");//危险权限
        permissionlName.put("android.permission.READ_EXTERNAL_STORAGE", "文件读取权限");//危险权限
        permissionlName.put("android.permission.WRITE_EXTERNAL_STORAGE", "文件写入权限");//危险权限
    }

    public static void getPermission(final Activity activity, String[] permissionItem, final PermissionCallBack callBack) {
        if (permissionItem == null) {
            return;
        }
        // Keyed by name, so a permission listed twice in the array is tracked once.
        final Map<String, Boolean> finishMap = new HashMap<>();
        final Map<String, Boolean> resultMap = new HashMap<>();
        // Collects names that were denied while shouldShowRequestPermissionRationale was false.
        final List<String> disagreeList = new ArrayList<>();
        for (int i = 0; i < permissionItem.length; i++) {
            finishMap.put(permissionItem[i], false);
            resultMap.put(permissionItem[i], false);
        }

        RxPermissions fragRxPermissions = new RxPermissions((activity));
        fragRxPermissions.requestEach(permissionItem).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                finishMap.put(permission.name.trim(), true);
                resultMap.put(permission.name.trim(), permission.granted);
                Log.e("permission.name.trim()", permission.name.trim() + permission.granted);
                if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                    disagreeList.add(permission.name.trim());
                    Log.e("永远拒绝权限", permission.name.trim());
                }
                // The callback fires on the emission that completes the set: with CAMERA and
                // CALL_PHONE requested, it runs after the second result, when both maps are
                // filled.
                if (isAllPass(finishMap)) {
                    callBack.complete(resultMap, disagreeList);
                }
            }
        });


    }


    public static void showPermissionDialog(Activity activity, String title, String text, String textOk, String textCancle) {
    }

    public static boolean isAllPass(Map<String, Boolean> finishMap) {
        Set<String> keySet = finishMap.keySet();
        for (String key : keySet) {
            // Unboxes each value; returns false at the first unfinished name and true for an empty
            // map.
            if (!finishMap.get(key)) {
                return false;
            }
        }

        return true;
    }


    public static String getPermissionlName(String permission) {
        return permissionlName.get(permission);
    }

    public interface PermissionCallBack {
        void complete(Map<String, Boolean> resultMap, List<String> disagreeList);
    }
}
