/*
 * Lets any OpenFilterActivity that is also a FragmentActivity show the listen-record filter
 * fragment over its content view, then remove it later. Removal finds the fragment again through
 * the shared tag constant, so both functions must keep using the same tag.
 */
package com.allenex.kaoqian.module.easylearn.extension

import android.R
import androidx.fragment.app.FragmentActivity
import com.allenex.kaoqian.module.easylearn.listenrecord.ListenRecordFilterFragment
import com.allenex.kaoqian.module.easylearn.listenrecord.OpenFilterActivity

const val LISTEN_RECORD_FILTER_FRAGMENT_TAG = "ListenRecordFilterFragment"

/**
 * 打开学习记录筛选界面 [ListenRecordFilterFragment]
 */
fun OpenFilterActivity.openFilterFragment(
    ids: String,
    seasonId: Long,
    filterTitle: String? = null
) {
    // supportFragmentManager exists only on FragmentActivity, so an implementer of any other type
    // fails here with IllegalArgumentException.
    if (this !is FragmentActivity)
        throw IllegalArgumentException("OpenFilterActivity impl must be FragmentActivity")
    this.supportFragmentManager.beginTransaction().apply {
        // android.R.id.content is the activity's root content container, so the filter is laid
        // over the whole current screen.
        add(
            R.id.content,
            ListenRecordFilterFragment.getInstance(ids, seasonId, filterTitle),
            LISTEN_RECORD_FILTER_FRAGMENT_TAG
        )
        addToBackStack(null)
    }.commit()
}

/**
 * 关闭筛选界面
 */
fun OpenFilterActivity.removeFilterFragment() {
    if (this !is FragmentActivity)
        throw IllegalArgumentException("OpenFilterActivity impl must be FragmentActivity")
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    // When no fragment carries the tag, nothing is removed and the transaction is never committed.
    fragmentManager.findFragmentByTag(LISTEN_RECORD_FILTER_FRAGMENT_TAG)?.run {
        transaction.remove(this)
        transaction.commitAllowingStateLoss()
    }
}
