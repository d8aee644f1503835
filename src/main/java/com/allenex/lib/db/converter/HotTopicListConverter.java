package com.allenex.lib.db.converter;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

/**
 * Room type converter: keeps the hot topic list of a DynamicDate row as JSON text.
 */
public class HotTopicListConverter {

    public String someObjectListToString(List<HotTopic> value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    public List<HotTopic> stringToSomeObjectList(String data) {
        return data == null ? null : JSON.parseArray(data, HotTopic.class);
    }
}
