/*
 * Reads values from event strings made of "key=value" pairs joined by "&".
 */
package com.allenex.kaoqian.module.easylearn.extension

/**
 * 获取 String 类型[this] 数据中 "=" 后面的值
 */
fun String.getEventFlag(): String {
    return if (contains("="))
        split("=")[1]
    else ""
}

/**
 * 获取String 后的参数值
 */
fun String.getEventRefreshSeasonName(): String {
    return getEventRefreshParamsByIndex(1)
}

fun String.getEventRefreshIds(): String {
    return getEventRefreshParamsByIndex(2)
}

fun String.getEventRefreshParamsByIndex(index: Int): String {
    // For example, "a=1&b=2&c=3" with index 2 yields "3"; strings without "&" give "".
    return if (contains("&"))
        split("&")[index].split("=")[1]
    else ""
}
