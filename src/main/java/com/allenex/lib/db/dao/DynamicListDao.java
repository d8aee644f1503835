/*
 * Declares insert, delete, update and lookup operations for DynamicDate records, with lookups
 * keyed by an int userId.
 */
package com.allenex.lib.db.dao;

import com.allenex.lib.db.entity.community.DynamicDate;

import java.util.List;

public interface DynamicListDao {
    /**
     * 添加动态
     */
    void insert(DynamicDate... dynamicDate);

    /**
     * 删除动态
     */
    void delete(DynamicDate... dynamicDate);

    /**
     * 更新动态
     */
    void update(DynamicDate... dynamicDate);

    /**
     * 查询全部动态
     */
    List<DynamicDate> find(int userId);

    /**
     * Takes the dynamic id as a String with the int userId and returns a single record.
     */
    DynamicDate findDynamic(String dynamicId, int userId);

}
