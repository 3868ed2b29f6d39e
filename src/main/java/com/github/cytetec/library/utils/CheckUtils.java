/*
 * Phone-number checks: a plain regex test, and a variant that reports failures to the user as
 * toasts.
 */
package com.github.cytetec.library.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class CheckUtils {
    /**
     * For example, 13000000000 matches; 12000000000 fails on the second digit, and a 12-digit
     * number fails at the $ anchor.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Checks a mobile number and tells the user by a toast when it is missing or wrong.
     */
    public static boolean checkMobile(Context context, String phone) {
        // Emptiness is tested first, so a missing number and a malformed one get different toasts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(context, "请输入手机号码");
            return false;
        }
        if (!isPhone(phone)) {
            ToastUtils.toast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
