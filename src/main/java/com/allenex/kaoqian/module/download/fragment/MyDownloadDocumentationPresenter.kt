/*
 * Loads the current user's downloaded documentation groups from the database and keeps them as the
 * list the view's adapter is set up with. The view can then check, count and delete the items
 * inside those groups. getDownloadDocumentationList must succeed first: until then the cached list
 * is null, so the count is 0, the id list is empty and checkedAll does nothing. Checked flags live
 * on the items themselves, so checkedAll and deleteChecked change the same list given to
 * setupAdapter and then ask the view to refresh.
 */
package com.allenex.kaoqian.module.download.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DownloadedDocumentationGroup
import com.allenex.lib.db.bean.DownloadedDocumentationItem
import com.allenex.lib.db.service.queryDownloadedDocumentationGroupBySSubject
import com.allenex.lib.download.DownloadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.TypeCastException

class MyDownloadDocumentationPresenter : BasePresenter<MyDownloadDocumentationView>() {

    private val TAG = MyDownloadDocumentationPresenter::class.java.simpleName

    /**
     * Set on every query result, even an empty one. The other methods only look inside
     * DownloadedDocumentationGroup entries and skip any other entry type.
     */
    private var data: List<MultiItemEntity>? = null

    fun getDownloadDocumentationList() {
        // The first subscribeOn runs the query on io. The later mainThread subscribeOn makes the
        // showLoading in doOnSubscribe run on the main thread.
        AllenexDataBase.getInstance().downloadDao.queryDownloadedDocumentationGroupBySSubject(CommunicationSp.getUserId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mvpView.showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                    data = it
                    // A null or empty result shows the empty state with a blank message, and no
                    // adapter is set up.
                    if (it.isNullOrEmpty()) {
                        mvpView.showEmpty("")
                    } else {
                        mvpView.setupAdapter(it)
                        mvpView.showContent()
                        mvpView.updateDownloadStorage()
                    }
                }, {
                    // Errors are logged and fall back to the same empty state.
                    L.e(TAG, it)
                    mvpView.showEmpty("")
                })
    }

    /**
     * Walks groups, then items, in order, so groups [a checked, b] and [c checked] give [a.id,
     * c.id].
     */
    fun getCheckedDocumentationIds(): MutableList<Long> {
        val ids = mutableListOf<Long>()
        data?.forEach {
            if (it is DownloadedDocumentationGroup) {
                it.subItems?.forEach {
                    if (it.isChecked) {
                        ids.add(it.id)
                    }
                }
            }
        }
        return ids
    }

    /**
     * Counts items, not groups. A group with null subItems adds nothing.
     */
    fun getDocumentationTotalCount(): Int {
        var count = 0
        data?.forEach {
            if (it is DownloadedDocumentationGroup) {
                it.subItems?.forEach {
                    count++
                }
            }
        }
        return count
    }

    fun checkedAll(check: Boolean) {
        data?.let {
            it.forEach {
                if (it is DownloadedDocumentationGroup) {
                    it.subItems?.forEach {
                        it.isChecked = check
                    }
                }
            }
            data = it
            mvpView.checkedChanged()
            mvpView.notifyDataSetChanged()
        }
    }

    fun deleteChecked() {
        DownloadManager.documentationDownloader
                .delete(getCheckedDocumentationIds())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(mvpView))
                .subscribe({
                    // Keep only the items that were not deleted
                    data?.forEach {
                        if (it is DownloadedDocumentationGroup) {
                            // Keeps unchecked items as a new mutable list. A group with null
                            // subItems throws here instead.
                            it.subItems = it.subItems?.filter { !(it.isChecked) }?.toMutableList()
                                    ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.MutableList<com.allenex.lib.db.bean.DownloadedDocumentationItem>")
                        }
                    }
                    // On failure the error is only logged, and the list and checks stay as they
                    // were.
                    mvpView.notifyDataSetChanged()
                    mvpView.checkedChanged()
                    mvpView.deleteSuccess()
                }, { L.e(TAG, it) })
    }

}
