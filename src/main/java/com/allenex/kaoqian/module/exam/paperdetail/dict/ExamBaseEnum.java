/*
 * Contract for exam dictionary entries: numeric id, display name, optional string id.
 */
package com.allenex.kaoqian.module.exam.paperdetail.dict;

public interface ExamBaseEnum {
    int getId();
    String getName();

    default String idStr() {
        return "";
    }
}
