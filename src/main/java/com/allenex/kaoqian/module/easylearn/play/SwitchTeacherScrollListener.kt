/*
 * Refreshes the whole teacher list once scrolling stops, so SwitchTeacherAdapter reapplies its
 * highlight for the new first visible row.
 */
package com.allenex.kaoqian.module.easylearn.play

import androidx.recyclerview.widget.RecyclerView

class SwitchTeacherScrollListener(private val adapter: SwitchTeacherAdapter) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
        super.onScrollStateChanged(rv, newState)
        // Refreshing only when idle keeps the highlight from being recalculated on every frame of
        // a drag or snap.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当停止滚动时再刷新
            adapter.notifyDataSetChanged()
        }
    }
}
