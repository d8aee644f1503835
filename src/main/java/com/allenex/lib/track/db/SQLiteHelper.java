/*
 * Opens the single on-disk file track.db and creates its two tables the first time it is opened.
 * getInstance lazily builds one shared helper under a class lock. The framework then calls
 * onCreate only when the file does not exist yet.
 */
package com.allenex.lib.track.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @Description 数据库帮助类
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /** 数据库名称 */
    private static final String DATABASE_NAME = "track.db";
    /** 数据库版本 */
    private static final int VERSION = 1;
    /** 单例对象 */
    private static SQLiteHelper sInstance;

    /**
     * Constructor 单例
     *
     * @param context 上下文
     */
    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * 获取SQLiteHelper单例对象
     *
     * @param context 上下文
     * @return SQLiteHelper单例对象
     */
    public static SQLiteHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SQLiteHelper.class) {
                if (sInstance == null) {
                    // The context from the first call is the one kept; contexts passed on later
                    // calls are ignored.
                    sInstance = new SQLiteHelper(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables use the same columns, so one DataEntity mapping reads either. AUTOINCREMENT
        // ids only grow, which lets ORDER BY id find the newest rows.
        db.execSQL("CREATE TABLE Marketing (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sessionId TEXT," +
                "time TEXT," +
                "eventType TEXT," +
                "eventName TEXT," +
                "pageVariable TEXT," +
                "eventData TEXT)");

        db.execSQL("CREATE TABLE Monitor (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "sessionId TEXT," +
                "time TEXT," +
                "eventType TEXT," +
                "eventName TEXT," +
                "pageVariable TEXT," +
                "eventData TEXT)");
    }

    /**
     * With VERSION at 1 this is never reached; raising VERSION leaves existing tables as they are
     * unless steps are added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
