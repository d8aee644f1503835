/*
 * Keeps one JSON string per learner, subject and exam subject in a one-table SQLite database.
 * insert replaces the row with the same three keys; find reads it back for the learner signed in
 * now, taken from SharedPrefHelper. Both share one lazily built helper, which creates the table on
 * first open.
 */
package com.allenex.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allenex.data.model.exam.newmodle.ExamMainDbBean;
import com.allenex.lib.base.utils.Utils;

/**
 * 题库首页缓存：每位学员每个科目、考试科目一条，无网络时读出上次的数据
 */
public class ExamMainDB {
    private static final String TABLE = "exam_main";

    private static class Helper extends SQLiteOpenHelper {
        /**
         * Created once, on first use, under the class lock in getInstance, and kept for the life
         * of the process.
         */
        private static Helper sInstance;

        private Helper(Context context) {
            // Database version 1; because onUpgrade is empty, raising the version would leave the
            // existing table unchanged.
            super(context, "exam_main.db", null, 1);
        }

        static synchronized Helper getInstance() {
            if (sInstance == null) {
                sInstance = new Helper(Utils.getApp());
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key makes each learner, subject and exam subject combination
            // unique, which is what lets insert replace a row instead of adding one.
            db.execSQL("CREATE TABLE " + TABLE + " (userId TEXT, subjectId TEXT, ssubjectId TEXT, dataJson TEXT," +
                    " PRIMARY KEY (userId, subjectId, ssubjectId))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Saves the bean, replacing the learner's earlier record of the same subject and exam subject. */
    public void insert(ExamMainDbBean bean) {
        ContentValues values = new ContentValues();
        values.put("userId", bean.getUserId());
        values.put("subjectId", bean.getSubjectId());
        values.put("ssubjectId", bean.getSsubjectId());
        values.put("dataJson", bean.getDataJson());
        // CONFLICT_REPLACE deletes the old row with the same key and writes this one.
        Helper.getInstance().getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The signed-in learner's record of the subject and exam subject, or null. */
    public ExamMainDbBean find(String subjectId, String ssubjectId) {
        String userId = SharedPrefHelper.getInstance().getUserId();
        try (Cursor cursor = Helper.getInstance().getReadableDatabase().query(TABLE, null,
                "userId = ? AND subjectId = ? AND ssubjectId = ?",
                new String[]{String.valueOf(userId), String.valueOf(subjectId), String.valueOf(ssubjectId)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ExamMainDbBean bean = new ExamMainDbBean();
            bean.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("userId")));
            bean.setSubjectId(cursor.getString(cursor.getColumnIndexOrThrow("subjectId")));
            bean.setSsubjectId(cursor.getString(cursor.getColumnIndexOrThrow("ssubjectId")));
            bean.setDataJson(cursor.getString(cursor.getColumnIndexOrThrow("dataJson")));
            return bean;
        }
    }
}
