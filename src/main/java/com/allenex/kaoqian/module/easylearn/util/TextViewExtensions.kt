/*
 * Gives a TextView the bundled tccb_woff font, loading it from the app assets again on every call.
 */
package com.allenex.kaoqian.module.easylearn.util

import android.graphics.Typeface
import android.widget.TextView

fun TextView.fontTccbWoff() {
    this.typeface = Typeface.createFromAsset(this.context.assets, "fonts/tccb_woff.ttf")
}
