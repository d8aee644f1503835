/*
 * Declares no methods; implementations take on no contract from it.
 */
package com.allenex.lib.db.dao;

public interface EasyLearnKpListDao {
}
