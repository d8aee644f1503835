// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

import android.view.View

/** Gets the float's view once its layout is inflated. */
fun interface OnInvokeView {
    fun invoke(view: View)
}
