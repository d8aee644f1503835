/*
 * Defines the contract for an expandable list's data: group and child counts, and nullable items
 * looked up by position. Groups also carry mutable expanded, level and expandability state, with
 * level constants 1 and 2.
 */
package com.allenex.kaoqian.module.ebook.utils

abstract class AbstractExpandableDataProvider {
    abstract fun getGroupCount(): Int
    abstract fun getChildCount(groupPosition: Int): Int
    abstract fun getGroupItem(groupPosition: Int): GroupData?
    abstract fun getChildItem(groupPosition: Int, childPosition: Int): ChildData?

    interface BaseData {
        val text: String?
    }

    interface ChildData : BaseData {
        val childId: Long
    }

    interface GroupData : BaseData {
        var expanded: Boolean
        val groupId: Long
        var level: Int
        var exapandabe: Boolean

        companion object {
            val FIRST_LEVEL = 1
            val SECEND_LEVEL = 2
        }
    }
}
