/*
 * Supplies the SQLite schema callbacks for the app's database: on creation it runs each CREATE
 * TABLE statement in order, and on upgrade it drops every table and then recreates it. Both paths
 * take their SQL from two private builders that return fresh lists, so the drop list and the
 * create list must name the same four tables. Creation logs each step through both LogUtils and
 * android.util.Log; upgrade logs through LogUtils only.
 */
package com.pellanor.app.model.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pellanor.app.model.db.android_lib.DbHelper;
import com.pellanor.app.model.db.android_lib.IDbHelper;
import com.pellanor.app.model.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DbHelperImpl implements IDbHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.e(DbHelper.class, "数据库创建成功...");
        Log.e(DbHelper.class.getSimpleName(), "数据库创建成功...");
        List<String> needCreateTableSqlList = getNeedCreateTableSql();
        // Statements run in list order; if one fails, execSQL throws and the later tables are not
        // created.
        for (int i = 0; i < needCreateTableSqlList.size(); i++) {
            db.execSQL(needCreateTableSqlList.get(i));
            LogUtils.e(DbHelper.class, needCreateTableSqlList.get(i) + "表创建成功...");
            Log.e(DbHelper.class.getSimpleName(), needCreateTableSqlList.get(i) + "表创建成功...");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //删除表数据
        List<String> needDeleteTableSql = getNeedDeleteTableSql();
        for (int i = 0; i < needDeleteTableSql.size(); i++) {
            // A plain DROP TABLE without IF EXISTS throws if the table is missing, and the rest of
            // the method then does not run.
            db.execSQL(needDeleteTableSql.get(i));
            LogUtils.e(DbHelper.class, needDeleteTableSql.get(i) + "表删除成功...");
        }
        //重新创建表
        List<String> needCreateTableSql = getNeedCreateTableSql();
        // Recreation must follow the drops, because CREATE TABLE fails if the table still exists.
        for (int i = 0; i < needCreateTableSql.size(); i++) {
            db.execSQL(needCreateTableSql.get(i));
            LogUtils.e(DbHelper.class, needCreateTableSql.get(i) + "表创建成功...");
        }
    }

    private List<String> getNeedCreateTableSql() {
        // Every table has the same shape: an autoincrement _id key, a nullable integer id and a
        // required content column with text affinity.
        List<String> tableSql = new ArrayList<>();
        tableSql.clear();
        //业务机遇表
        tableSql.add("create table business_opportunity_table (_id        integer primary key autoincrement,id        integer,content      varchar not null)");
        //受理公告表
        tableSql.add("create table accetpance_table (_id        integer primary key autoincrement,id        integer,content      varchar not null)");
        //通知公告表
        tableSql.add("create table notification_table (_id        integer primary key autoincrement,id        integer,content      varchar not null)");
        //意见反馈表
        tableSql.add("create table feedback_table (_id        integer primary key autoincrement,id        integer,content      varchar not null)");

        return tableSql;
    }

    //返回需要删除的表名List
    private List<String> getNeedDeleteTableSql() {
        // Must stay in step with the create list: a table added there but not here survives the
        // upgrade, and the following CREATE for it then fails.
        List<String> tableName = new ArrayList<>();

        tableName.add("drop table business_opportunity_table");
        tableName.add("drop table accetpance_table");
        tableName.add("drop table notification_table");
        tableName.add("drop table feedback_table");

        return tableName;
    }
}
