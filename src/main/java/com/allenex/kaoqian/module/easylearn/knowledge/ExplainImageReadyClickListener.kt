/*
 * Click listener that only reports the click to VdsAgent; as an object, one instance is shared by
 * every view that uses it.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent

internal object ExplainImageReadyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
    }
}
