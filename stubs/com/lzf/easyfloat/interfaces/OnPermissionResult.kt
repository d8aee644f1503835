// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.lzf.easyfloat.interfaces

/** Told whether the float permission is granted. */
interface OnPermissionResult {
    fun permissionResult(isOpen: Boolean)
}
