/*
 * Names of the SQLite database file, its schema version, the tables the DAOs use, and the
 * message-type codes, all kept as shared constants.
 */
package com.pellanor.app.model.db.android_lib;

public class DbConstant {


    public static final String NOTIFICATION_TABLE = "notification_table";

    /**
     * DbHelper passes this file name and VERSION to SQLiteOpenHelper; raising VERSION makes
     * onUpgrade run on devices that already hold the older database.
     */
    public static final String DB_NAME = "lsspsp.db";
    public static final int VERSION = 1;
    public static final String BUSINESS_OPPORTUNITY_TABLE = "business_opportunity_table";
    /**
     * 我的待办表
     */
    public static final String ACCETPANCE_TABLE = "accetpance_table";
    /**
     * 信息类型 1预警 3任务 4通知
     */
    public static final String MSGTYPE_WARNING = "1";
    public static final String MSGTYPE_DISPOSE = "3";
    public static final String MSGTYPE_NOTICE = "4";
    /**
     * Feedback uses code 7, a value outside the three listed above.
     */
    public static final String MSGTYPE_FEEDBACK = "7";
    /**
     * 我的反馈表
     */
    public static final String FEEDBACK_TABLE = "feedback_table";
}
