/*
 * Wraps Android SharedPreferences for storing and reading values by file label and key. The
 * generic helpers take the file label from the caller. The login flag, the login account,
 * Java-serialized objects and Gson JSON beans all live in the file named by CONFIG. Objects are
 * stored as strings: setObject serializes with ObjectOutputStream and Base64-encodes the bytes,
 * getObject reverses both steps, and the Gson pair writes and parses JSON text. Every write ends
 * with commit(), so it finishes synchronously before the method returns, and setObject and
 * getObject reach preferences through SnzApplication.getInstance() rather than a passed Context.
 */
package com.pellanor.app.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.pellanor.app.SnzApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Set;

public class ShareProferenceUtil {

    /**
     * Name of the preferences file shared by the login helpers, the serialized-object helpers and
     * the Gson helpers.
     */
    public static final String CONFIG = "config";
    public static final String SEARCH_HISTORY = "lishiSearch";
    public static final String SEARCH_ORG_HISTORY = "OrgHistorySearch";

    /**
     * Boolean key in CONFIG, written by setIsLogin and read by getIsLogin.
     */
    private static String IS_LOGIN = "is_login";

    /**
     * 保存在手机里面的文件名
     */
    private static String LOGIN_SP_LABEL = "login_sp_label";
    /**
     * Key in CONFIG that holds the account string written by setLoginUID.
     */
    private static String LOGIN_UID_LABEL = "login_uid_label";
    public static String LOGIN_USERINFO_LABEL = "userToken";

    public static void saveSP(Context context, int MODE, String SP_LABEL, String NAME,
                              Object obj) {

        // MODE is passed straight through as the file mode, which is the only difference from
        // saveData.
        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, MODE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Boolean, Integer, Long and Float are written. Any other non-null type
        // matches no branch, so nothing is put, yet commit still runs and leaves the file
        // unchanged.
        if (obj instanceof String) {
            editor.putString(NAME, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(NAME, (Boolean) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(NAME, (Integer) obj);
        } else if (obj instanceof Long) {
            editor.putLong(NAME, (Long) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(NAME, (Float) obj);
        } else if (obj == null) {
            editor.putString(NAME, null);
        }
        editor.commit();
    }

    public static void saveData(Context context, String SP_LABEL, String NAME, Object obj) {

        // Same type dispatch as saveSP, always in private mode.
        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (obj instanceof String) {
            editor.putString(NAME, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(NAME, (Boolean) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(NAME, (Integer) obj);
        } else if (obj instanceof Long) {
            editor.putLong(NAME, (Long) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(NAME, (Float) obj);
        } else if (obj == null) {
            editor.putString(NAME, null);
        }
        editor.commit();
    }

    public static void saveDate(Context context, String SP_LABEL, String NAME, Set<String> obj) {

        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the whole set under NAME and replaces any set already held at that key.
        editor.putStringSet(NAME, obj);

        editor.commit();
    }

    public static String getDate(Context context, String SP_LABEL, String SP_NAME_LABEL) {

        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE);
        // A missing key yields an empty string, which a caller cannot tell apart from a stored
        // empty string; getDateNullEnalbe returns null instead.
        return sp.getString(SP_NAME_LABEL, "");
    }

    public static String getDateNullEnalbe(Context context, String SP_LABEL, String SP_NAME_LABEL) {

        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE);
        return sp.getString(SP_NAME_LABEL, null);
    }

    /**
     * 保存当前登录的账号
     */
    public static void setLoginUID(Context context, String uid) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOGIN_UID_LABEL, uid);
        editor.commit();
    }

    /**
     * 获取当前的登录账号
     */
    public static String getLoginUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        // Returns an empty string until setLoginUID has written a value.
        return sp.getString(LOGIN_UID_LABEL, "");
    }

    /**
     * 保存登录状态
     */
    public static void setIsLogin(Context context, boolean bool) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_LOGIN, bool);
        editor.commit();
    }

    /**
     * 是否处于登录状态
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
        // Defaults to false, so a key that was never written reads as logged out.
        return sp.getBoolean(IS_LOGIN, false);
    }

    public static boolean getBooleanData(Context context, String SP_LABEL, String SP_NAME_LABEL) {

        SharedPreferences sp = context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE);
        return sp.getBoolean(SP_NAME_LABEL, false);
    }

    public static void saveBooleanData(Context context, String SP_LABEL, String NAME,
                                       boolean value) {
        // Chained form of a single boolean write, with the same synchronous commit as the other
        // setters.
        context.getSharedPreferences(SP_LABEL, context.MODE_PRIVATE).edit().putBoolean(NAME,
                value).commit();
    }


    /**
     * 保存Object
     *
     * @param key   存储节点名称
     * @param value 存储对象
     */
    public static void setObject(String key, Object value) {
        SharedPreferences sharedPreferences = SnzApplication.getInstance()
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // The serialized bytes collect in memory so they can be Base64-encoded into one preference
        // string.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // value must be Serializable, along with everything it references. Otherwise
            // writeObject throws NotSerializableException, an IOException caught below, and
            // nothing is stored. A null value serializes as a null reference, so the key stays
            // present and getObject later returns null.
            objectOutputStream.writeObject(value);
            // DEFAULT encoding inserts line breaks, and Base64.decode in getObject accepts them.
            String objectVal = new String(android.util.Base64.encode(byteArrayOutputStream
                    .toByteArray(), android.util.Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases both streams whether or not serialization succeeded.
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存的Object对象
     *
     * @param key 存储节点名称
     * @return 保存的Object对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> clazzz) {
        SharedPreferences sharedPreferences = SnzApplication.getInstance()
                .getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A missing key skips decoding and falls through to return null.
        if (sharedPreferences.contains(key)) {
            String objectVal = sharedPreferences.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The cast to T is unchecked. A stored object of another class therefore surfaces
                // as a ClassCastException where the caller uses the result, not here.
                return (T) objectInputStream.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for a missing key or after any caught read failure.
        return null;
    }

    /**
     * 利用Gson保存数据
     */
    public static void seveBeanByFastJson(Context context, String key, Object bean) {
        // Gson turns the bean's fields into JSON text, so unlike setObject the bean does not need
        // to be Serializable.
        getSharedPreferences(context).edit().putString(key, new Gson()
                .toJson(bean)).commit();
    }

    /**
     * 利用Gson获取数据
     */
    public static <T> T getBeanByFastJson(Context context, String key, Class<T> clazz) {
        // A missing key gives an empty string, and Gson parses empty input to null, so an absent
        // bean comes back as null.
        String json = getSharedPreferences(context).getString(key, "");
        return new Gson().fromJson(json, clazz);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // The Gson helpers share the CONFIG file with the login and serialized-object entries, so
        // keys must not collide across them.
        return context.getSharedPreferences(CONFIG, context.MODE_PRIVATE);
    }
}
