/*
 * Holds the table name and creation SQL for the Monitor table, whose columns match the Marketing
 * table exactly. TABLE_NAME must stay equal to the name written in CREATE_TABLE.
 */
package com.allenex.lib.track.db.entity;

/**
 * Description: MonitorEvent对象持久化表
 */
public class MonitorEntity extends DataEntity {

    public static final String TABLE_NAME = "Monitor";

    public static final String CREATE_TABLE = "CREATE TABLE Monitor (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sessionId TEXT," +
            "time TEXT," +
            "eventType TEXT," +
            "eventName TEXT," +
            "pageVariable TEXT," +
            "eventData TEXT" +
            ")";
}
