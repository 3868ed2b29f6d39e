/*
 * Base for table DAOs: subclasses implement insert, delete, update and paged reads of T rows
 * through the DbHelper that DbManager attaches.
 */
package com.pellanor.app.model.db.android_lib;

import java.util.List;

/**
 * 操作数据库的基类
 */
public abstract class UsualDao<T> {
    protected DbHelper dbHelper;

    public abstract void insert(T t);

    public abstract void delete(T t);

    public abstract void delete(int position);

    public abstract void update(T t);

    public abstract void deleteAll();

    public abstract List<T> select();

    public abstract List<T> select(int index,int count);

    public abstract int getTotals();

    /**
     * Package-private, so only code in this package, such as DbManager, can attach the helper; it
     * returns this so attaching and caching happen in one expression.
     */
    UsualDao initDbHelper(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
        return this;
    }
}
