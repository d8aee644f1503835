/*
 * Stores, counts, reads and removes tracking events in two parallel SQLite tables, Marketing and
 * Monitor, through the shared SQLiteHelper. Each table gets the same operations: insert one row,
 * read the newest rows as DataEntity objects, count rows, delete a list of rows by id, or clear
 * the table. Monitor also has a batch insert inside one transaction. The lists returned by the
 * query methods carry row ids, which the matching delete method uses to remove exactly those rows.
 * Database errors are caught, logged with LogUtils and turned into a fallback return (0, null, -1
 * or nothing). The one exception is the batch insert, which opens its database outside the try
 * block.
 */
package com.allenex.lib.track.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.track.db.entity.DataEntity;
import com.allenex.lib.track.event.MarketingEvent;
import com.allenex.lib.track.util.LogUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 埋点数据库操作
 */
public class TrackDao {

    /** 单例对象 */
    private static volatile TrackDao sInstance;
    /** 数据库 */
    private SQLiteHelper mHelper;

    /**
     * Constructor 单例
     */
    private TrackDao() {
        // The context comes from Utils.getApp rather than from a caller, so getInstance needs no
        // arguments.
        mHelper = SQLiteHelper.getInstance(Utils.getApp());
    }

    /**
     * 获取TrackDao单例对象
     *
     * @return TrackDao单例对象
     */
    public static TrackDao getInstance() {
        // Uses double-checked locking; because sInstance is volatile, a second thread cannot see a
        // partly built TrackDao.
        if (sInstance == null) {
            synchronized (TrackDao.class) {
                if (sInstance == null) {
                    sInstance = new TrackDao();
                }
            }
        }
        return sInstance;
    }



    // ****************************************************运营相关****************************************************

    /**
     * 删除数据库中的所有数据
     */
    public void deleteAllMarketingEvent() {
        try {
            // Removes every row but does not reset the AUTOINCREMENT counter, so new ids keep
            // rising above the deleted ones.
            mHelper.getWritableDatabase().execSQL("DELETE FROM Marketing");
        } catch (Exception e) {
            LogUtils.e(e, "删除运营平台数据库数据失败！");
        }
    }


    /**
     * 获取数据库中数据的条数
     *
     * @return 数据条数，查询失败时返回0
     */
    public Integer queryMarketingEventCount() {
        Cursor cursor = null;
        try {
            // count(*) always yields exactly one row, even on an empty table, so the 0 returned
            // below only covers an empty cursor. The value is read by position 0, not by its
            // alias.
            cursor = mHelper.getReadableDatabase().rawQuery("SELECT count(*) AS count FROM Marketing", new String[]{});

            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return 0;
        } catch (Exception e) {
            LogUtils.e(e, "查询运营平台数据库数据条数失败！");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取数据库中的一组数据
     *
     * @param size 获取数据条数
     * @return 一组数据，查询失败时返回null
     */
    public List<DataEntity> queryMarketingDataList(int size) {
        Cursor cursor = null;
        try {
            // size is joined straight into the SQL, and ORDER BY id DESC returns the newest size
            // rows. For example, with ids 1 to 10 and size 3, the list holds 10, 9, 8. A size of 0
            // gives an empty list, and in SQLite a negative LIMIT means no limit.
            String sql = "SELECT * FROM Marketing ORDER BY id DESC LIMIT " + size;
            cursor = mHelper.getReadableDatabase().rawQuery(sql, new String[]{});

            List<DataEntity> dataList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DataEntity dataEntity = new DataEntity();
                // Each column is found by name through getColumnIndex, so the mapping does not
                // depend on column order.
                dataEntity.setId(cursor.getLong(cursor.getColumnIndex("id")));
                dataEntity.setSessionId(cursor.getString(cursor.getColumnIndex("sessionId")));
                dataEntity.setTime(cursor.getString(cursor.getColumnIndex("time")));
                dataEntity.setEventType(cursor.getString(cursor.getColumnIndex("eventType")));
                dataEntity.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
                dataEntity.setPageVariable(cursor.getString(cursor.getColumnIndex("pageVariable")));
                dataEntity.setEventData(cursor.getString(cursor.getColumnIndex("eventData")));
                dataList.add(dataEntity);
            }

            // An empty table gives an empty list, not null. Null only signals a failure, so
            // callers must tell the two cases apart.
            return dataList;
        } catch (Exception e) {
            LogUtils.e(e, "查询运营平台数据库数据失败！");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 插入一条数据
     *
     * @param dataEntity 事件实体
     */
    public void insertMarketingEvent(DataEntity dataEntity) {
        try {
            // The six values are bound as parameters, so quotes inside event data need no
            // escaping, and a null field is stored as SQL NULL.
            String insertSQL = "INSERT INTO Marketing (sessionId, time, eventType, eventName, pageVariable, eventData) VALUES (?, ?, ?, ?, ?, ?)";
            String[] params = new String[]{dataEntity.getSessionId(), dataEntity.getTime(),
                    dataEntity.getEventType(), dataEntity.getEventName(),
                    dataEntity.getPageVariable(), dataEntity.getEventData()};

            mHelper.getWritableDatabase().execSQL(insertSQL, params);
        } catch (Exception e) {
            LogUtils.e(e, "插入数据到运营平台数据库失败！%s", dataEntity.toString());
        }
    }

    /**
     * 插入一条数据
     *
     * @param marketingEvent 事件实体
     * @return 插入成功返回主键，失败返回-1
     */
    public long insertMarketingEvent(MarketingEvent marketingEvent) {
        long id;

        try {
            // Besides the separate columns, the whole event is serialized with fastjson into
            // eventData, so fields without a column of their own are kept too.
            ContentValues values = new ContentValues();
            values.put("sessionId", marketingEvent.getS());
            values.put("time", marketingEvent.getTm());
            values.put("eventType", marketingEvent.getT());
            values.put("eventName", marketingEvent.getEn());
            // When ObjectUtils reports getPv as empty, the pageVariable column gets an empty
            // string rather than NULL or a JSON encoding.
            if (ObjectUtils.isNotEmpty(marketingEvent.getPv())) {
                values.put("pageVariable", JSON.toJSONString(marketingEvent.getPv()));
            } else {
                values.put("pageVariable", "");
            }
            values.put("eventData", JSON.toJSONString(marketingEvent));

            // SQLiteDatabase.insert returns the new row id, or -1 on a failure it handles itself.
            // A thrown exception is also turned into -1, so -1 is the single failure value.
            id = mHelper.getWritableDatabase().insert("Marketing", null, values);
        } catch (Exception e) {
            LogUtils.e(e, "插入数据到运营平台数据库失败！type: %s ; name: %s", marketingEvent.getT(), marketingEvent.getEn());
            id = -1;
        }

        return id;
    }


    /**
     * 删除已发送的事件
     *
     * @param dataList 已发送的事件列表
     */
    public void deleteMarketingEvents(List<DataEntity> dataList) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // A null or empty list returns before any SQL runs.
            if (!ObjectUtils.isNotEmpty(dataList)) {
                return;
            }

            // 清除id <= 0的数据
            Iterator<DataEntity> iterator = dataList.iterator();
            // Drops entries whose id is 0 or negative, working in place on the caller's list. The
            // list must therefore be modifiable; if it is not, the exception is caught and logged.
            while (iterator.hasNext()) {
                DataEntity dataEntity = iterator.next();
                if (dataEntity.getId() <= 0) {
                    iterator.remove();
                }
            }
            // Joins the ids with ", " and no separator after the last one; for example, ids 7, 5,
            // 3 give "7, 5, 3". The last-index check is sound because the loop above left only
            // positive ids.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() > 0) {
                    if (i == dataList.size() - 1) {
                        stringBuilder.append(dataList.get(i).getId());
                    } else {
                        stringBuilder.append(dataList.get(i).getId()).append(", ");
                    }
                }
            }

            // The ids are written into the SQL text rather than bound, so one statement deletes
            // every listed row. On failure, the log shows the id string built so far.
            String sql = "DELETE FROM Marketing WHERE id IN (" + stringBuilder.toString() + ")";
            mHelper.getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            LogUtils.e(e, "删除运营平台数据库数据失败！ID：%s", stringBuilder.toString());
        }
    }






    // ****************************************************运维相关****************************************************

    /**
     * 删除数据库中的所有数据
     */
    public void deleteAllMonitorEvent() {
        try {
            // Same as the Marketing clear; Monitor ids also keep climbing afterwards.
            mHelper.getWritableDatabase().execSQL("DELETE FROM Monitor");
        } catch (Exception e) {
            LogUtils.e(e, "删除运维平台数据库数据失败！");
        }
    }


    /**
     * 获取数据库中数据的条数
     *
     * @return 数据条数，查询失败时返回0
     */
    public Integer queryMonitorEventCount() {
        Cursor cursor = null;
        try {
            // There is no alias here, unlike the Marketing count, but column 0 is read by
            // position, so the result is the same.
            cursor = mHelper.getReadableDatabase().rawQuery("SELECT count(*) FROM Monitor", new String[]{});

            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return 0;
        } catch (Exception e) {
            LogUtils.e(e, "查询运维平台数据库数据条数失败！");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 获取数据库中的一组数据
     *
     * @param size 获取数据条数
     * @return 一组数据，查询失败时返回null
     */
    public List<DataEntity> queryMonitorDataList(int size) {
        Cursor cursor = null;
        try {
            // Same newest-first selection as the Marketing query; size 0 gives an empty list, and
            // null again means only a failure.
            String sql = "SELECT * FROM Monitor ORDER BY id DESC LIMIT " + size;
            cursor = mHelper.getReadableDatabase().rawQuery(sql, new String[]{});

            List<DataEntity> dataList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DataEntity dataEntity = new DataEntity();
                dataEntity.setId(cursor.getLong(cursor.getColumnIndex("id")));
                dataEntity.setSessionId(cursor.getString(cursor.getColumnIndex("sessionId")));
                dataEntity.setTime(cursor.getString(cursor.getColumnIndex("time")));
                dataEntity.setEventType(cursor.getString(cursor.getColumnIndex("eventType")));
                dataEntity.setEventName(cursor.getString(cursor.getColumnIndex("eventName")));
                dataEntity.setPageVariable(cursor.getString(cursor.getColumnIndex("pageVariable")));
                dataEntity.setEventData(cursor.getString(cursor.getColumnIndex("eventData")));
                dataList.add(dataEntity);
            }

            return dataList;
        } catch (Exception e) {
            LogUtils.e(e, "查询运维平台数据库数据失败！");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 插入一条数据
     *
     * @param dataEntity 事件实体
     */
    public void insertMonitorEvent(DataEntity dataEntity) {
        try {
            // Same parameter binding as the Marketing insert; this overload reports no row id, and
            // failures are only logged.
            String insertSQL = "INSERT INTO Monitor (sessionId, time, eventType, eventName, pageVariable, eventData) VALUES (?, ?, ?, ?, ?, ?)";
            String[] params = new String[]{dataEntity.getSessionId(), dataEntity.getTime(),
                    dataEntity.getEventType(), dataEntity.getEventName(),
                    dataEntity.getPageVariable(), dataEntity.getEventData()};

            mHelper.getWritableDatabase().execSQL(insertSQL, params);
        } catch (Exception e) {
            LogUtils.e(e, "插入数据到运维平台数据库失败！%s", dataEntity.toString());
        }
    }

    /**
     * 插入多条数据
     *
     * @param dataEntityList 事件实体
     */
    public void insertMonitorEvent(List<DataEntity> dataEntityList) {
        // The database is opened before the try block, so a failure to open reaches the caller
        // instead of being logged.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // The whole list goes into one transaction. If any row throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row already
            // inserted in this batch. An empty list commits nothing.
            db.beginTransaction();
            for (DataEntity dataEntity : dataEntityList) {
                String insertSQL = "INSERT INTO Monitor (sessionId, time, eventType, eventName, pageVariable, eventData) VALUES (?, ?, ?, ?, ?, ?)";
                String[] params = new String[]{dataEntity.getSessionId(), dataEntity.getTime(),
                        dataEntity.getEventType(), dataEntity.getEventName(),
                        dataEntity.getPageVariable(), dataEntity.getEventData()};

                db.execSQL(insertSQL, params);
            }
            // This only marks the batch for commit; the commit itself happens in endTransaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.e(e, "插入数据到运维平台数据库失败！%s", dataEntityList.toString());
        } finally {
            // Runs on every path, so the transaction is always closed. It commits or rolls back
            // depending on whether setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }


    /**
     * 删除已发送的事件
     *
     * @param dataList 已发送的事件列表
     */
    public void deleteMonitorEvents(List<DataEntity> dataList) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (!ObjectUtils.isNotEmpty(dataList)) {
                return;
            }

            // 清除id <= 0的数据
            Iterator<DataEntity> iterator = dataList.iterator();
            // Same in-place removal of ids at or below 0 as in the Marketing delete.
            while (iterator.hasNext()) {
                DataEntity dataEntity = iterator.next();
                if (dataEntity.getId() <= 0) {
                    iterator.remove();
                }
            }
            // Builds the id list the same way; for example, ids 12 and 4 give "12, 4".
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() > 0) {
                    if (i == dataList.size() - 1) {
                        stringBuilder.append(dataList.get(i).getId());
                    } else {
                        stringBuilder.append(dataList.get(i).getId()).append(", ");
                    }
                }
            }

            // Deletes only the listed rows of Monitor in one statement, leaving Marketing
            // untouched.
            String sql = "DELETE FROM Monitor WHERE id IN (" + stringBuilder.toString() + ")";
            mHelper.getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            LogUtils.e(e, "删除运维平台数据库数据失败！ID：%s", stringBuilder.toString());
        }
    }
}
