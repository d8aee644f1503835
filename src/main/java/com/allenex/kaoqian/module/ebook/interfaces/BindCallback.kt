/*
 * Lets an object attach one callback of any type and later detach it.
 */
package com.allenex.kaoqian.module.ebook.interfaces

interface BindCallback {
    fun  <T> bindCallback(callback: T)
    fun unBindCallback()
}
