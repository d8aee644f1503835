/*
 * Holds a JSON array literal describing six search tabs. Each tab has a display name, a tabType
 * code and a tabDefinition number. The "all" tab uses tabType -1, while the others use
 * SearchConstants codes 2 to 6.
 */
package com.allenex.kaoqian.module.search;

public class Test {
    public static final String TABS = "[" +
            "{\"tabName\":\"全部\",\"tabType\":-1,\"tabDefinition\":1}," +
            "{\"tabName\":\"课程\",\"tabType\":2,\"tabDefinition\":64}," +
            "{\"tabName\":\"名师\",\"tabType\":3,\"tabDefinition\":463}," +
            "{\"tabName\":\"图书\",\"tabType\":4,\"tabDefinition\":346}," +
            "{\"tabName\":\"资讯\",\"tabType\":5,\"tabDefinition\":3}," +
            "{\"tabName\":\"答疑\",\"tabType\":6,\"tabDefinition\":4}" +
            "]";
}
