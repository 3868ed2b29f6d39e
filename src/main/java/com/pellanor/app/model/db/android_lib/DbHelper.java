/*
 * Opens the app's SQLite database and hands table creation and upgrades to an IDbHelper callback
 * supplied by the caller, so the schema is defined outside this class.
 */
package com.pellanor.app.model.db.android_lib;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    private IDbHelper iDbHelper;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * The constructor DbManager uses; it takes the file name and version from DbConstant and is
     * the only constructor that sets iDbHelper.
     */
    public DbHelper(Context context, IDbHelper iDbHelper) {
        super(context, DbConstant.DB_NAME, null, DbConstant.VERSION);
        this.iDbHelper = iDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file does not exist yet, on the first
        // getWritableDatabase or getReadableDatabase call.
        iDbHelper.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the stored version is lower than the version passed to the constructor.
        iDbHelper.onUpgrade(db, oldVersion, newVersion);
    }
}
