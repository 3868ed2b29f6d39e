/*
 * Callback contract through which DbHelper delegates schema creation and version upgrades to app
 * code.
 */
package com.pellanor.app.model.db.android_lib;

import android.database.sqlite.SQLiteDatabase;

/**
 * 创建表的接口，由DbHelper在创建和升级数据库时回调
 */
public interface IDbHelper {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
