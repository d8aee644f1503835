package com.allenex.lib.download

/**
 * What adding a course ware's tasks ended in: whether the set was newly parsed and stored, and
 * whether it was stored paused (mobile data) so the user is sent to the settings prompt.
 */
data class InsertPendingTaskInfo(val isNewly: Boolean, val isStartPending: Boolean = false)
