/*
 * Turns a DynamicDate.DynamicBean into fastjson text with toJSONString and parses it back with
 * parseObject; null passes through unchanged in both directions.
 */
package com.allenex.lib.db.converter;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.db.entity.community.DynamicDate;

/**
 * Room type converter: keeps a DynamicBean column as JSON text.
 */
public class DynamicBeanConverter {

    public String someObjectListToString(DynamicDate.DynamicBean value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public DynamicDate.DynamicBean stringToSomeObjectList(String data) {
        return data == null ? null : JSON.parseObject(data, DynamicDate.DynamicBean.class);
    }
}
