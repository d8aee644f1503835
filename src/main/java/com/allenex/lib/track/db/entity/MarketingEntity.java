/*
 * Holds the table name and creation SQL for persisted marketing events. Each row gets an
 * autoincrementing id plus session, time, type, name, page-variable and data text columns.
 */
package com.allenex.lib.track.db.entity;

/**
 * Description: MarketingEvent对象持久化表
 */
public class MarketingEntity extends DataEntity {

    public static final String TABLE_NAME = "Marketing";

    public static final String CREATE_TABLE = "CREATE TABLE Marketing (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "sessionId TEXT," +
            "time TEXT," +
            "eventType TEXT," +
            "eventName TEXT," +
            "pageVariable TEXT," +
            "eventData TEXT" +
            ")";
}
