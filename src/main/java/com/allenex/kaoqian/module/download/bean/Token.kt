/*
 * Holds a single token string, which stays empty until a value is assigned.
 */
package com.allenex.kaoqian.module.download.bean

class Token {

    var Token: String = ""

}
