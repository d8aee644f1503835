/*
 * Non-instantiable holder for a static initTinker(path) method whose body is empty.
 */
package com.allenex.kaoqian.lib.communication.utils;

public class TinkerUtil {
    private TinkerUtil() {
    }

    public static void initTinker(String path) {
    }


}
