package com.allenex.lib.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

/**
 * The writes every entity DAO shares: insert replaces a row with the same key.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T... obj);

    @Delete
    void delete(T... obj);

    @Update
    void update(T... obj);
}
