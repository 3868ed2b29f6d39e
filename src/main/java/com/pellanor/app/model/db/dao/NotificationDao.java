/*
 * Stores UsualBean rows, each an integer id and a text content, in the table named by
 * DbConstant.NOTIFICATION_TABLE. Each method opens the database through dbHelper, which
 * DbManager.getDao sets. The table must have id, content and _id columns, with _id driving the
 * order of the paged read.
 */
package com.pellanor.app.model.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pellanor.app.model.db.android_lib.DbConstant;
import com.pellanor.app.model.db.android_lib.UsualDao;
import com.pellanor.app.model.db.bean.UsualBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao extends UsualDao<UsualBean> {
    private static final String TABLENAME = DbConstant.NOTIFICATION_TABLE;

    @Override
    public void insert(UsualBean usualBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Builds the column-to-value map; on failure insert returns -1 without throwing, and
        // nothing reports it.
        ContentValues cv = new ContentValues();
        cv.put("id",usualBean.getId());
        cv.put("content",usualBean.getContent());
        db.insert(TABLENAME,null,cv);
    }

    @Override
    public void delete(UsualBean usualBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes all rows with the bean's id, passed as a string bind argument.
        db.delete(TABLENAME,"id=?",new String[]{usualBean.getId()+""});
    }

    @Override
    public void delete(int position) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Compares the argument with the id column, not a list index: delete(2) removes rows whose
        // id is 2.
        db.delete(TABLENAME,"id=?",new String[]{position+""});
    }

    @Override
    public void update(UsualBean usualBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("content",usualBean.getContent());//id不变
        // Rewrites content for rows with this id; if there are none, nothing happens.
        db.update(TABLENAME,cv,"id=?",new String[]{usualBean.getId()+""});
    }

    @Override
    public List<UsualBean> select() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Fetches every row and column unsorted; an empty table produces an empty list.
        Cursor cursor = db.query(TABLENAME, null, null, null, null, null, null);
        List<UsualBean> beans = new ArrayList<>();
        while (cursor.moveToNext()){
            UsualBean bean= new UsualBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
            beans.add(bean);
        }
        cursor.close();
        return beans;
    }

    @Override
    public List<UsualBean> select(int index, int count) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Skips index rows, then takes up to count, ordered by descending _id; index 5 and count 5
        // give the 6th to 10th rows.
        Cursor cursor = db.rawQuery("select * from "+TABLENAME+" order by _id desc limit ?,?", new String[]{index+"",count+""});//下标从零开始，用法类似于（index，count）
        List<UsualBean> beans = new ArrayList<>();
        while (cursor.moveToNext()){
            UsualBean bean= new UsualBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
            beans.add(bean);
        }
        cursor.close();
        return beans;
    }

    @Override
    public int getTotals() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLENAME, null, null, null, null, null, null);
        try {
            // moveToFirst is false when there are no rows, so the method returns 0; otherwise it
            // returns the cursor's row count.
            if (cursor.moveToFirst()){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Guarantees the cursor closes whether the method returns early or catches an error.
            cursor.close();
        }
        return 0;
    }

    @Override
    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause clears every row but leaves the table defined.
        db.delete(TABLENAME,null,null);
    }
}
