// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

import android.content.Context

/** The screen height a float may be placed and dragged within. */
fun interface OnDisplayHeight {
    fun getDisplayRealHeight(context: Context): Int
}
