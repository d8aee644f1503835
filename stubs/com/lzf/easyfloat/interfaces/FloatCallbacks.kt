// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

import android.view.View

/** The Kotlin DSL form of OnFloatCallbacks: registerCallback { createResult { ... }; show { ... } ... }. */
class FloatCallbacks {

    class Builder {
        internal var createdResult: ((Boolean, String?, View?) -> Unit)? = null
        internal var show: ((View) -> Unit)? = null
        internal var hide: ((View) -> Unit)? = null
        internal var dismiss: (() -> Unit)? = null

        fun createResult(action: (isCreated: Boolean, msg: String?, view: View?) -> Unit) {
            createdResult = action
        }

        fun show(action: (view: View) -> Unit) {
            show = action
        }

        fun hide(action: (view: View) -> Unit) {
            hide = action
        }

        fun dismiss(action: () -> Unit) {
            dismiss = action
        }
    }
}
