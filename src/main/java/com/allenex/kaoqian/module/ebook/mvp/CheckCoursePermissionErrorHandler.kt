/*
 * Rx error consumer that prints the throwable's stack trace, then runs the given runnable when one
 * was supplied.
 */
package com.allenex.kaoqian.module.ebook.mvp

import io.reactivex.functions.Consumer

class CheckCoursePermissionErrorHandler (private val runnable: Runnable?) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        if (runnable != null) runnable.run()
    }
}
