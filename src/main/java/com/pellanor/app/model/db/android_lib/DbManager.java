/*
 * Process-wide entry point that builds one DbHelper from a registered IDbHelper and caches one DAO
 * per class on top of it. initIDbHelper must run before the first getInstance, because the
 * constructor hands the static callback to DbHelper. clearDao resets everything so both steps can
 * run again.
 */
package com.pellanor.app.model.db.android_lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DbManager {
    private DbHelper dbHelper;//传递创建表的方法
    private static IDbHelper iDbHelper;//创建表的接口
    private static DbManager instance;//单例
    private Map<String, UsualDao> map = new HashMap<>();//保存不同表对应的UsualDao对象

    /**
     * iDbHelper对象只能初始化一次
     * @param iDbHelper 创建表的接口
     */
    public static void initIDbHelper(IDbHelper iDbHelper) {
        // A second registration throws IllegalArgumentException until clearDao sets the field back
        // to null.
        if (DbManager.iDbHelper == null)
            DbManager.iDbHelper = iDbHelper;
        else
            throw new IllegalArgumentException("init(iDbHelper) method must been invoke once");
    }

    private DbManager(Context context) {
        this.dbHelper = new DbHelper(context, iDbHelper);
    }

    public static synchronized DbManager getInstance(Context context) {
        // The Context is used only when the instance is first built; later calls return the
        // existing instance and ignore their argument.
        if (instance == null)
            instance = new DbManager(context);
        return instance;
    }

    public synchronized <T extends UsualDao> T getDao(Class<T> dao) {
        try {
            // Keyed by class name, so repeated calls for one DAO class return the same object,
            // which shares this dbHelper.
            if (map.get(dao.getName()) == null) {//map中没有对应的dao
                //realDao就是对应具体的dao对象
                UsualDao realDao = dao.newInstance();
                map.put(dao.getName(), realDao.initDbHelper(dbHelper));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("UsualDao object must have zero params custrc method");
        }
        return (T) map.get(dao.getName());
    }

    /**
     * DAOs already handed out keep their own dbHelper reference; the next getInstance builds a
     * fresh helper.
     */
    public void clearDao() {
        map.clear();
        instance = null;
        dbHelper = null;
        iDbHelper = null;
    }
}
