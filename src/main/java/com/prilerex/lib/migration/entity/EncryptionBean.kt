/*
 * Reads the app, type, vid and key columns of a play-parameters cursor row into a bean, then
 * serializes that bean to a JSON string.
 */
package com.prilerex.lib.migration.entity

import android.database.Cursor
import com.alibaba.fastjson.JSON
import com.prilerex.lib.migration.util.CursorColumnCheckUtil

class EncryptionBean {

    companion object{
        //表名
        val TABLE_NAME = "playparams"
        val APP = "app"
        val TYPE = "type"
        val VID = "vid"
        val Key = "key"
        val USER_ID = "userId"
        val CW_ID = "cwId"

        // Reads the play parameters of the current cursor row and serializes them to JSON
        fun getEncryptionString(cursor: Cursor):String{
            val bean = EncryptionBean()
            bean.app = CursorColumnCheckUtil.getString(cursor, APP)
            bean.type = CursorColumnCheckUtil.getString(cursor, TYPE)
            bean.vid = CursorColumnCheckUtil.getString(cursor, VID)
            bean.key = CursorColumnCheckUtil.getString(cursor, Key)
            // Fastjson serializes through the generated getters, so the output holds those four
            // properties.
            return JSON.toJSONString(bean)
        }
    }

    /**
     * Empty-string defaults keep every property non-null.
     */
    var app = ""
    var type = ""
    var vid = ""
    var key = ""
}
