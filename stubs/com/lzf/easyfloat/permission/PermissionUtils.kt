// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.content.Context
import com.lzf.easyfloat.interfaces.OnPermissionResult

/**
 * The overlay permission check. Floats here live in the top activity's own window, so they need no
 * overlay permission: it is always granted.
 */
object PermissionUtils {

    @JvmStatic
    fun checkPermission(context: Context): Boolean = true

    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        onPermissionResult.permissionResult(checkPermission(activity))
    }
}
