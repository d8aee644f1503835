/*
 * Maps a DynamicDate.UserInfoBean to fastjson text and back; a null bean or null text returns null
 * without calling fastjson.
 */
package com.allenex.lib.db.converter;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.db.entity.community.DynamicDate;

/**
 * Room type converter: keeps a UserInfoBean column as JSON text.
 */
public class UserInfoConverter {

    public String someObjectListToString(DynamicDate.UserInfoBean value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public DynamicDate.UserInfoBean stringToSomeObjectList(String data) {
        return data == null ? null : JSON.parseObject(data, DynamicDate.UserInfoBean.class);
    }
}
