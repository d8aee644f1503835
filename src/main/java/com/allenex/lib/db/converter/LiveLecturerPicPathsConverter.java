package com.allenex.lib.db.converter;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Room type converter: keeps the lecturer picture paths of a LiveCourse row as JSON text.
 */
public class LiveLecturerPicPathsConverter {

    public String stringListToString(List<String> value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public List<String> stringToStringList(String data) {
        return data == null ? null : JSON.parseArray(data, String.class);
    }
}
