/*
 * Navigates only when the controller's current destination matches an expected id; otherwise the
 * call is silently dropped.
 */
package com.allenex.kaoqian.vip.view

import android.os.Bundle

import androidx.navigation.NavController

/**
 * 仅当当前目的地的 id 等于 currentDestinationId 时才跳转到 id
 */
fun NavController.safeNavigate(currentDestinationId: Int, id: Int, args: Bundle? = null) {
    // A null currentDestination never equals the Int, so no navigation happens.
    if (currentDestination?.id == currentDestinationId) {
        navigate(id, args)
    }
}

@JvmName("safeNavigateWith")
fun safeNavigate(navController: NavController, currentDestinationId: Int, id: Int, args: Bundle? = null) =
    navController.safeNavigate(currentDestinationId, id, args)
