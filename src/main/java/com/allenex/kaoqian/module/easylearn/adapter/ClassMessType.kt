/*
 * Maps the integer tag found in message data to a category, and get(tag) scans every entry,
 * returning UNKNOW when no tag matches.
 */
package com.allenex.kaoqian.module.easylearn.adapter

enum class ClassMessType private constructor(val tag: Int) {
    UNKNOW(-1), TUTORIAL(1), MATERIALS(2), CLASSCHANGE(3), OPENROOM(4), EXAMINFO(5), EXCHANGE(6), SUMMARY(7);

    companion object {
        @JvmStatic
        operator fun get(tag: Int): ClassMessType {
            for (type in values()) {
                if (type.tag == tag) {
                    return type
                }
            }
            return UNKNOW
        }
    }
}
