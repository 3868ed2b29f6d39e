/*
 * Holds the logged-in user's login info and detail info in static fields, persisted through
 * ShareProferenceUtil.setObject and getObject under "USERINFO" and "user_detail_info". The getters
 * return the cached field and load it from preferences on first use. A cleared state is stored as
 * a serialized null, which reads back as null. Login-info changes reach the registered listeners:
 * saveLoginInfo and clearLoginInfo post to the top activity's UI thread, while notifyUserChange
 * calls them directly on the caller's thread.
 */
package com.pellanor.app.model.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 用户登录信息控制器，管理用户登录信息
 */
public class UserController {

    /**
     * Cache for getCurrentUserInfo; null means either not yet loaded or logged out.
     */
    public static LoginInfoBean mUserInfo;
    public static UserBean mUserBean;
    public static BindPhoneBean mBindUserBean;

    public static void saveLoginInfo(LoginInfoBean loginInfo) {
        mUserInfo = loginInfo;
        // LoginInfoBean must be Serializable to persist, and a failed write is only logged.
        ShareProferenceUtil.setObject("USERINFO", mUserInfo);

        if (listeners != null) {
            for (final UserLoginInfoChangeListener loginInfoChangeListener : listeners) {
                // Each listener is posted separately, and the info is read inside run, so it
                // reflects the cache at the moment the UI thread runs it.
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginInfoChangeListener.onChange(getCurrentUserInfo());
                    }
                });
            }
        }
    }

    public static void saveLoginInfo(UserBean userBean) {
        mUserBean = userBean;
        ShareProferenceUtil.setObject("user_detail_info", mUserBean);
    }

    public static void clearLoginInfo() {
        mUserInfo = null;
        // Writing null keeps the key but stores a serialized null, so later loads return null
        // instead of the old account.
        ShareProferenceUtil.setObject("USERINFO", mUserInfo);

        if (listeners != null) {
            for (final UserLoginInfoChangeListener loginInfoChangeListener : listeners) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginInfoChangeListener.onChange(getCurrentUserInfo());
                    }
                });
            }
        }
    }

    public static void clearDetailInfo() {
        mUserBean = null;
        ShareProferenceUtil.setObject("user_detail_info", mUserBean);
    }

    public static boolean isLogin() {
        // Counts as logged in when the cache or the stored "USERINFO" entry yields a non-null
        // object.
        return getCurrentUserInfo() != null;
    }

    public static LoginInfoBean getCurrentUserInfo() {
        if (mUserInfo != null) {
            return mUserInfo;
        }

        // Lazy load from preferences. A null result leaves the field null, so the next call reads
        // storage again.
        mUserInfo = ShareProferenceUtil.getObject("USERINFO", LoginInfoBean.class);
        if (mUserInfo != null) {
            return mUserInfo;
        }

        return null;
    }

    public static UserBean getCurrentUserDetailInfo() {
        if (mUserBean != null) {
            return mUserBean;
        }

        // Same lazy load for the detail bean; changes to it trigger no listener.
        mUserBean = ShareProferenceUtil.getObject("user_detail_info", UserBean.class);
        if (mUserBean != null) {
            return mUserBean;
        }

        return null;
    }

    public static String getUserHeaderImage() {
        // Returns null when logged out, otherwise the head image of the cached login info.
        if (getCurrentUserInfo() == null)
            return null;
        else
            return getCurrentUserInfo().getHeadImg();
    }

    public static void notifyUserChange() {
        if (listeners != null) {
            for (final UserLoginInfoChangeListener loginInfoChangeListener : listeners) {
                // Runs synchronously on the caller's thread, unlike the posted notifications in
                // saveLoginInfo and clearLoginInfo.
                loginInfoChangeListener.onChange(getCurrentUserInfo());
            }
        }
    }

    public interface UserLoginInfoChangeListener {

        void onChange(LoginInfoBean loginInfo);
    }

    /**
     * Created on first registration. Duplicates are allowed, so a listener registered twice is
     * called twice per change.
     */
    private static List<UserLoginInfoChangeListener> listeners;

    public static void registerUserLoginInfoChangeListener(UserLoginInfoChangeListener l) {
        if (l == null)
            return;

        if (listeners == null)
            listeners = new ArrayList<>();
        listeners.add(l);
    }

    public static void unRegisterUserLoginInfoChangeListener(UserLoginInfoChangeListener l) {
        if (l == null)
            return;

        // ArrayList.remove drops only the first entry equal to l.
        if (listeners != null)
            listeners.remove(l);
    }
}
