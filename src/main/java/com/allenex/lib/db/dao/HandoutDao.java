/*
 * Declares storage operations for handout records: a list lookup by user and subject, single
 * lookups that also take a course id, and varargs insert, delete and update.
 */
package com.allenex.lib.db.dao;

import com.allenex.lib.db.entity.HandoutRecord;

import java.util.List;

/**
 * 讲义数据库操作类
 */
public interface HandoutDao {
    List<HandoutRecord> query(String userId, String subjectId);

    HandoutRecord query(String userId, String subjectId, String courseId);

    HandoutRecord queryLecture(String userId, String subjectId, String courseId);

    void insert(HandoutRecord... records);

    void delete(HandoutRecord... records);

    void update(HandoutRecord... records);
}
