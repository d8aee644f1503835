/*
 * Reads and writes download records for course wares, easy-learn items and documentation through
 * the shared database's download DAO. Query methods load an entity and attach its separate status
 * row as downloadStatus. Update methods then change the entity and that row in place and write
 * both, mostly inside one transaction so the entity's status and the row's primaryStatus match.
 * Methods that take an entity read its downloadStatus, which the query-with-status methods fill
 * in.
 */
package com.allenex.lib.download.db

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.CourseWareModel
import com.allenex.lib.db.entity.download.DownloadCourseWare
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus
import com.allenex.lib.db.entity.download.DownloadDocumentation
import com.allenex.lib.db.entity.download.DownloadEasyLearn
import com.allenex.lib.db.service.updateEasyLearnStatus

import io.reactivex.Observable

// Status codes: 1 pending, 3 running, -1 error, -2 paused, -3 completed
object DownloadDatabaseHelper {
    /**
     * Fetched once when the object is first used; every method here shares this instance.
     */
    private val db: AllenexDataBase = AllenexDataBase.getInstance()

    /**
     * The course ware is matched on the current user id plus the given id, but its status row is
     * looked up by id alone.
     */
    fun queryCourseWareWithStatus(id: Long): DownloadCourseWare {
        return db.downloadDao.queryCourseWare(CommunicationSp.getUserId(), id).also {
            it.downloadStatus = db.downloadDao.queryDownloadCourseWareStatus(id)
        }
    }

    fun updateEasyLearnStatus(ids: List<Long>, status: Byte) {
        db.downloadDao.updateEasyLearnStatus(ids, status)
    }

    /**
     * Keyed by the user extend id rather than the user id; when no row matches, null is returned
     * and no status query runs.
     */
    fun queryEasyLearnWithStatus(id: Long): DownloadEasyLearn? {
        return db.downloadDao.queryEasyLearn(CommunicationSp.getUserExtendId(), id)?.also {
            it.downloadStatus = db.downloadDao.queryDownloadEasyLearnStatus(id)
        }
    }

    /**
     * The user id is read when this is called, while the DAO query inside map runs only on
     * subscription, on the subscribing thread unless a scheduler is set.
     */
    fun queryUncompletedCourseWareModels(): Observable<List<CourseWareModel>> {
        return Observable.just(CommunicationSp.getUserId())
            .map { db.downloadDao.queryUncompletedCourseWareModels(it) }
    }

    /**
     * No user id is passed here, and each returned course ware costs one extra status query.
     */
    fun queryUncompletedCourseWaresWithStatus(): List<DownloadCourseWare> {
        return db.downloadDao.queryUncompletedDownloadCourseWares()
            .also { courseWares ->
                courseWares.forEach {
                    it.downloadStatus = db.downloadDao
                        .queryDownloadCourseWareStatus(it.id)
                }
            }
    }

    /**
     * The two lists come from separate queries; they are written back as whole lists, not matched
     * by index.
     */
    private fun queryCourseWaresWithStatus(ids: List<Long>): Pair<List<DownloadCourseWare>, List<DownloadCourseWareStatus>> {
        return db.downloadDao.queryCourseWaresByIds(CommunicationSp.getUserId(), ids) to
                db.downloadDao.queryDownloadCourseWareStatus(ids)
    }

    private fun updateCourseWaresInTransaction(
        pair: Pair<List<DownloadCourseWare>, List<DownloadCourseWareStatus>>,
        status: Byte
    ) {
        // The new status goes onto every item of both lists first, so the transaction below writes
        // them all together.
        pair.first.forEach { it.status = status }
        pair.second.forEach { it.primaryStatus = status }
        db.runInTransaction {
            db.downloadDao.updateCourseWare(*pair.first.toTypedArray())
            db.downloadDao.updateDownloadCourseWareStatus(*pair.second.toTypedArray())
        }
    }

    fun updateCourseWareInTransaction(courseWare: DownloadCourseWare, status: Byte) {
        db.runInTransaction {
            db.downloadDao.updateCourseWare(courseWare.also { it.status = status })
            db.downloadDao.updateDownloadCourseWareStatus(courseWare.downloadStatus.also {
                it.primaryStatus = status
                // For example, completing with primaryTotal 500 and primarySoFar 480 stores
                // primarySoFar 500, so stored progress reads as full.
                if (status == (-3).toByte()) {
                    it.primarySoFar = it.primaryTotal
                }
            })
        }
    }

    fun updateEasyLearnInTransaction(courseWare: DownloadEasyLearn, status: Byte) {
        db.runInTransaction {
            db.downloadDao.updateEasyLearn(courseWare.also { it.status = status })
            db.downloadDao.updateDownloadEasyLearnStatus(courseWare.downloadStatus.also {
                it.primaryStatus = status
                if (status == (-3).toByte()) {
                    it.primarySoFar = it.primaryTotal
                }
            })
        }
    }

    fun updatePendingCourseWare(id: Long) {
        val courseWare = queryCourseWareWithStatus(id)
        // A completed course ware is left alone, so a finished download is not set back to
        // pending.
        if (courseWare.status != (-3).toByte()) {
            updateCourseWareInTransaction(courseWare, 1.toByte())
        }
    }

    fun updatePendingCourseWares(ids: List<Long>) {
        // Unlike the single-id version, no completed check runs here; every found record gets
        // status 1.
        updateCourseWaresInTransaction(
            queryCourseWaresWithStatus(ids),
            1.toByte()
        )
    }

    /**
     * Only the status row is written, with no transaction, so the course ware's own status field
     * is not changed by progress.
     */
    fun updateProgressCourseWare(courseWare: DownloadCourseWare, speed: Int, soFar: Int) {
        db.downloadDao.updateDownloadCourseWareStatus(courseWare.downloadStatus.also {
            it.primarySpeed = speed
            it.primarySoFar = soFar
            it.primaryStatus = 3.toByte()
        })
    }

    fun updateProgressEasyLearn(courseWare: DownloadEasyLearn, speed: Int, soFar: Int) {
        db.downloadDao.updateDownloadEasyLearnStatus(courseWare.downloadStatus.also {
            it.primarySpeed = speed
            it.primarySoFar = soFar
            it.primaryStatus = 3.toByte()
        })
    }

    fun updatePauseCourseWare(id: Long) {
        val courseWare = queryCourseWareWithStatus(id)
        if (courseWare.status != (-3).toByte()) {
            updateCourseWareInTransaction(courseWare, (-2).toByte())
        }
    }

    fun updatePauseEasyLearn(id: Long) {
        val easyLearn = queryEasyLearnWithStatus(id)
        // When the query returns null, the null status is not equal to -3, so the branch is
        // entered and the let below skips the update.
        if (easyLearn?.status != (-3).toByte()) {
            easyLearn?.let {
                updateEasyLearnInTransaction(easyLearn, (-2).toByte())
            }
        }
    }

    fun updatePauseCourseWares(ids: List<Long>) {
        updateCourseWaresInTransaction(
            queryCourseWaresWithStatus(ids), (-2).toByte()
        )
    }

    /**
     * Both rows are marked -1 in one transaction.
     */
    fun updateErrorCourseWareInTransaction(courseWare: DownloadCourseWare, t: Throwable?) {
        db.runInTransaction {
            db.downloadDao.updateCourseWare(
                courseWare.also { it.status = (-1).toByte() }
            )
            db.downloadDao.updateDownloadCourseWareStatus(courseWare.downloadStatus.also {
                it.primaryStatus = (-1).toByte()
                // With a null throwable, eTag and errMsg keep whatever values they already held.
                if (t != null) {
                    it.eTag = t.javaClass.name
                    it.errMsg = t.message
                }
            })
        }
    }

    fun updateErrorEasyLearnInTransaction(courseWare: DownloadEasyLearn, t: Throwable?) {
        db.runInTransaction {
            db.downloadDao.updateEasyLearn(
                courseWare.also { it.status = (-1).toByte() }
            )
            db.downloadDao.updateDownloadEasyLearnStatus(courseWare.downloadStatus.also {
                it.primaryStatus = (-1).toByte()
                if (t != null) {
                    it.eTag = t.javaClass.name
                    it.errMsg = t.message
                }
            })
        }
    }

    /**
     * Documentation keeps status and progress on one record, so a single write without a
     * transaction is enough.
     */
    fun updateDocumentation(documentation: DownloadDocumentation, status: Byte) {
        db.downloadDao.updateDownloadDocumentation(
            documentation.also {
                it.status = status
                if (status == (-3).toByte()) {
                    it.soFar = it.total
                }
            }
        )
    }

    fun updateProgressDocumentation(
        documentation: DownloadDocumentation,
        soFarBytes: Int, totalBytes: Int
    ) {
        db.downloadDao.updateDownloadDocumentation(
            documentation.also {
                it.status = 3.toByte()
                it.soFar = soFarBytes
                // The total is replaced on every progress call, so it follows whatever size the
                // latest callback reports.
                it.total = totalBytes
            }
        )
    }

}
