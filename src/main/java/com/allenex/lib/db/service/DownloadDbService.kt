/*
 * Extension functions on DownloadDao that convert the download library's FileDownloadModel and
 * ConnectionModel to and from stored rows, delete those rows, and turn completed-download streams
 * into grouped lists and player descriptions. Bulk deletes run raw statements through
 * AllenexDataBase inside a transaction, so connection rows and download rows are removed together.
 * The three group queries take a Flowable from the DAO, keep only the newest emission under
 * backpressure, and regroup each emitted list by sSubjectId. Each play-info query wraps one
 * synchronous DAO lookup in an Observable that emits a single PlayerInfoBean and completes, with a
 * default bean when nothing matches.
 */
package com.allenex.lib.db.service

import com.alibaba.fastjson.JSON
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.bean.DownloadedCourseGroup
import com.allenex.lib.db.bean.DownloadedCourseItem
import com.allenex.lib.db.bean.DownloadedDocumentationGroup
import com.allenex.lib.db.bean.DownloadedDocumentationItem
import com.allenex.lib.db.bean.DownloadedLiveReviewGroup
import com.allenex.lib.db.bean.DownloadedLiveReviewItem
import com.allenex.lib.db.bean.PlayerInfoBean
import com.allenex.lib.db.bean.SubtitleBean
import com.allenex.lib.db.bean.toConnectionModel
import com.allenex.lib.db.bean.toDownload
import com.allenex.lib.db.bean.toDownloadConnection
import com.allenex.lib.db.dao.DownloadDao
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Clears both tables, since WHERE 1 = 1 matches every row; the transaction means a failure in
 * either statement leaves both tables as they were.
 */
fun DownloadDao.deleteAllDownloadAndConnection() {
    AllenexDataBase.getInstance().runInTransaction {
        AllenexDataBase.getInstance().compileStatement("DELETE FROM DownloadConnection WHERE 1 = 1").use { it.execute() }
        AllenexDataBase.getInstance().compileStatement("DELETE FROM Download WHERE 1 = 1").use { it.execute() }
    }
}

/**
 * ids is spliced into the IN list as given, so it must already be comma-separated numeric ids,
 * e.g. "3,7" removes connections with id 3 or 7 and then this user's downloads with _id 3 or 7;
 * connections are matched by id only, with no user filter.
 */
fun DownloadDao.deleteTogether(userId: String, ids: String) {
    AllenexDataBase.getInstance().runInTransaction {
        AllenexDataBase.getInstance().compileStatement("DELETE FROM DownloadConnection WHERE id IN($ids)").use { it.execute() }
        // Only the user id is a bound parameter, so it is index 1 while the ids sit inline in the
        // SQL.
        AllenexDataBase.getInstance().compileStatement("DELETE FROM Download WHERE user_id = ? AND _id IN($ids)").apply {
            bindString(1, userId)
        }.use { it.execute() }
    }
}

/**
 * Returns the count reported by delete for the row found by query(userId, id), or 0 when the query
 * yields null, so 0 means nothing was deleted.
 */
fun DownloadDao.deleteDownload(userId: String, id: Int): Int {
    return query(userId, id)?.run {
        delete(this)
    } ?: 0
}

/**
 * Deletes the matching rows as entities and does nothing on a null query result; unlike
 * deleteTogether, connection rows are left in place.
 */
fun DownloadDao.deleteDownloads(userId: String, ids: List<Int>) {
    query(userId, ids)?.run {
        delete(*this.toTypedArray())
    }
}

fun DownloadDao.insertDownload(userId: String, model: FileDownloadModel) {
    insert(model.toDownload(userId))
}

fun DownloadDao.insertDownloadConnection(model: ConnectionModel) {
    insertConnection(model.toDownloadConnection())
}

/**
 * Maps each stored connection for the download id back to a ConnectionModel in DAO order; a null
 * DAO result stays null, while an empty list gives an empty list.
 */
fun DownloadDao.queryDownloadConnections(id: Int): List<ConnectionModel>? {
    return queryConnections(id)?.run {
        ArrayList<ConnectionModel>().apply {
            this@run.forEach {
                add(it.toConnectionModel())
            }
        }
    }
}

/**
 * Looks the connections up first and deletes them as entities, returning the deleted count, or 0
 * when the lookup yields null.
 */
fun DownloadDao.deleteDownloadConnection(id: Int): Int {
    return queryConnections(id)?.run {
        deleteConnection(*this.toTypedArray())
    } ?: 0
}


/**
 * Maps every emission of the completed course-ware stream to a fresh group list;
 * onBackpressureLatest drops intermediate lists when the consumer is slow, so only the newest
 * state is mapped.
 */
fun DownloadDao.queryDownloadedCourseGroupBySSubject(userId: String): Flowable<List<DownloadedCourseGroup>> =
        observeCompletedCourseCourseWareModels(userId)
                .onBackpressureLatest()
                .map {
                    ArrayList<DownloadedCourseGroup>().apply {
                        // An empty source list maps to an empty group list.
                        if (it.isNotEmpty()) {
                            // groupBy keeps keys in first-seen order, so subjects appear in the
                            // order of their first row, and that first row supplies the group
                            // header fields.
                            it.groupBy { item -> item.sSubjectId }.forEach { kt ->
                                val group = DownloadedCourseGroup()
                                group.examId = kt.value[0].examId ?: ""
                                group.sSubjectId = kt.value[0].sSubjectId ?: ""
                                group.sSubjectName = kt.value[0].sSubjectName ?: ""

                                // Each courseId yields one child whose count is the number of rows
                                // for that course, e.g. three rows with the same courseId give one
                                // child with count 3.
                                kt.value.groupBy { item -> item.courseId }.forEach { kt2 ->
                                    val item = kt2.value.sortedByDescending { item -> item.sort }
                                    val child = DownloadedCourseItem()
                                    child.examId = item[0].examId ?: ""
                                    child.sSubjectId = item[0].sSubjectId ?: ""
                                    child.sSubjectName = item[0].sSubjectName ?: ""
                                    child.courseId = item[0].courseId ?: ""
                                    child.courseName = item[0].courseName ?: ""
                                    child.imageUrl = item[0].imgUrl ?: ""
                                    child.expiredTime = item[0].expiredTime ?: ""
                                    child.isExpire = item[0].isExpire ?: false
                                    child.count = item.size

                                    group.addSubItem(child)
                                }
                                add(group)
                            }
                        }
                    }
                }


/**
 * Same two-level grouping as the course query, but the row chosen for each course is the one with
 * the latest lastUpdateTime.
 */
fun DownloadDao.queryDownloadedLiveReviewGroupBySSubject(userId: String): Flowable<List<DownloadedLiveReviewGroup>> =
        observeCompletedLiveCourseWareModels(userId)
                .onBackpressureLatest()
                .map {
                    ArrayList<DownloadedLiveReviewGroup>().apply {
                        if (it.isNotEmpty()) {
                            it.groupBy { item -> item.sSubjectId }.forEach { kt ->
                                val group = DownloadedLiveReviewGroup()
                                group.examId = kt.value[0].examId ?: ""
                                group.sSubjectId = kt.value[0].sSubjectId ?: ""
                                group.sSubjectName = kt.value[0].sSubjectName ?: ""

                                kt.value.groupBy { item -> item.courseId }.forEach { kt2 ->
                                    val item = kt2.value.sortedByDescending { item -> item.lastUpdateTime }
                                    val child = DownloadedLiveReviewItem()
                                    child.examId = item[0].examId ?: ""
                                    child.sSubjectId = item[0].sSubjectId ?: ""
                                    child.sSubjectName = item[0].sSubjectName ?: ""
                                    child.courseId = item[0].courseId ?: ""
                                    child.courseName = item[0].courseName ?: ""
                                    child.imageUrl = item[0].imgUrl ?: ""
                                    // imgUrls holds JSON array text parsed by fastjson into
                                    // strings; null or empty text gives an empty list, and text
                                    // that fails to parse throws inside map, which ends the stream
                                    // with an error.
                                    child.iconUrls = if (item[0].imgUrls.isNullOrEmpty()) emptyList() else JSON.parseArray(item[0].imgUrls!!, String::class.java)
                                    child.expiredTime = item[0].expiredTime ?: ""
                                    child.isExpire = item[0].isExpire ?: false
                                    child.count = item.size

                                    group.addSubItem(child)
                                }
                                add(group)
                            }
                        }
                    }
                }

/**
 * Groups completed documentation by sSubjectId, but here every row becomes its own child, in the
 * order the DAO emits them, with no per-course collapsing or count.
 */
fun DownloadDao.queryDownloadedDocumentationGroupBySSubject(userId: String): Flowable<List<DownloadedDocumentationGroup>> =
        observeCompletedDocumentation(userId)
                .onBackpressureLatest()
                .map {
                    ArrayList<DownloadedDocumentationGroup>().apply {
                        if (it.isNotEmpty()) {
                            it.groupBy { item -> item.sSubjectId }.forEach { kt ->
                                val group = DownloadedDocumentationGroup()
                                group.subjectId = kt.value[0].subjectId ?: ""
                                group.sSubjectId = kt.value[0].sSubjectId ?: ""
                                group.sSubjectName = kt.value[0].sSubjectName ?: ""
                                group.sSubjectYear = kt.value[0].sSubjectYear ?: ""

                                kt.value.forEach {
                                    group.addSubItem(DownloadedDocumentationItem().apply {
                                        this.id = it.id
                                        this.downloadId = it.downloadId
                                        this.documentationId = it.documentationId ?: ""
                                        this.type = it.type
                                        this.typeName = it.typeName ?: ""
                                        this.filename = it.filename ?: ""
                                        this.description = it.description ?: ""
                                        this.path = it.path ?: ""
                                        this.sort = it.sort

                                        // Subject fields on each child come from the group's first
                                        // row rather than the child's own row, so every child in a
                                        // group carries the same values.
                                        this.subjectId = kt.value[0].subjectId ?: ""
                                        this.sSubjectId = kt.value[0].sSubjectId ?: ""
                                        this.sSubjectName = kt.value[0].sSubjectName ?: ""
                                        this.sSubjectYear = kt.value[0].sSubjectYear ?: ""
                                    })
                                }
                                add(group)
                            }
                        }
                    }
                }


/**
 * courseWareType 1 uses the course lookup and fills lectureId and the main subtitle; any other
 * value uses the live lookup, fills videoId and attaches no subtitle.
 */
fun DownloadDao.queryDownloadedPlayInfo(userId: String, courseWareType: Int, courseWareId: String): Observable<PlayerInfoBean> =
        if (courseWareType == 1) {
            Observable.create<PlayerInfoBean> { emitter ->
                queryCompletedCourseWareModelForCourseInfo(userId, courseWareId)?.also {
                    val result = PlayerInfoBean()
                    result.lectureId = it.courseWareId
                    result.encryption = it.encryption
                    // Only the stored clarity is offered, so clarityIndex 0 points at it.
                    result.clarity = listOf(it.clarity)
                    result.clarityIndex = 0
                    val video = PlayerInfoBean.VideoBean()
                    // The first two characters of the clarity text pick which one of sd, cif or hd
                    // receives the local video path; a null clarity, or a label matching none of
                    // the three, leaves the VideoBean without a path.
                    when (it.clarity?.substring(0, 2)) {
                        "标清" -> video.sd = listOf(it.downloadVideoPath ?: "")
                        "流畅" -> video.cif = listOf(it.downloadVideoPath ?: "")
                        "高清" -> video.hd = listOf(it.downloadVideoPath ?: "")
                    }
                    result.video = video

                    val audio = PlayerInfoBean.AudioBean()
                    // The audio path always goes into cif, as an empty string when no audio path
                    // is stored.
                    audio.cif = listOf(it.downloadAudioPath ?: "")
                    result.audio = audio

                    // A subtitle is attached only when a main subtitle path exists; otherwise
                    // mainSubtitle keeps PlayerInfoBean's default.
                    if (!it.downloadMainSubtitlePath.isNullOrEmpty()) {
                        val msub = SubtitleBean()
                        msub.ass = it.downloadMainSubtitlePath
                        result.mainSubtitle = msub
                    }
                    emitter.onNext(result)
                    emitter.onComplete()
                } ?: run {
                    // A missing row still emits a default PlayerInfoBean instead of completing
                    // empty, so subscribers always receive one item.
                    emitter.onNext(PlayerInfoBean())
                    emitter.onComplete()
                }
            }
        } else {
            Observable.create<PlayerInfoBean> { emitter ->
                queryCompletedCourseWareModelForLiveInfo(userId, courseWareId)?.also {
                    val result = PlayerInfoBean()
                    // The live branch sets videoId instead of lectureId.
                    result.videoId = it.courseWareId
                    result.encryption = it.encryption
                    result.clarity = listOf(it.clarity)
                    result.clarityIndex = 0
                    val video = PlayerInfoBean.VideoBean()
                    when (it.clarity?.substring(0, 2)) {
                        "标清" -> video.sd = listOf(it.downloadVideoPath ?: "")
                        "流畅" -> video.cif = listOf(it.downloadVideoPath ?: "")
                        "高清" -> video.hd = listOf(it.downloadVideoPath ?: "")
                    }
                    result.video = video

                    val audio = PlayerInfoBean.AudioBean()
                    audio.cif = listOf(it.downloadAudioPath ?: "")
                    result.audio = audio

                    emitter.onNext(result)
                    emitter.onComplete()
                } ?: run {
                    // As in the course branch, no match emits a default bean before completing.
                    emitter.onNext(PlayerInfoBean())
                    emitter.onComplete()
                }
            }
        }


fun DownloadDao.updateEasyLearnStatus(ids: List<Long>, status: Byte) {
    // Sets primaryStatus on each DownloadEasyLearnStatus row whose group is in ids, writing the
    // Byte as its decimal text, e.g. ids [4, 9] with status 2 give SET primaryStatus = 2 WHERE
    // `group` IN (4,9); group is backquoted because it is an SQL keyword.
    AllenexDataBase.getInstance().compileStatement("UPDATE DownloadEasyLearnStatus SET primaryStatus = $status WHERE `group` IN (${ids.joinToString(",")})").use { it.execute() }
}

/**
 * Easy-learn overload, also keyed by userExtendId; it compares the whole clarity text rather than
 * its first two characters and sets no encryption, audio or subtitle.
 */
fun DownloadDao.queryDownloadedPlayInfo(userId: String, userExtendId: String, courseWareId: String): Observable<PlayerInfoBean> =
        Observable.create<PlayerInfoBean> { emitter ->
            queryCompletedEasyLearnModelForCourseInfo(userId, userExtendId, courseWareId)?.also {
                val result = PlayerInfoBean()
                result.lectureId = it.courseWareId
                result.clarity = listOf(it.clarity)
                result.clarityIndex = 0
                val video = PlayerInfoBean.VideoBean()
                when (it.clarity) {
                    "标清" -> video.sd = listOf(it.downloadVideoPath ?: "")
                    "流畅" -> video.cif = listOf(it.downloadVideoPath ?: "")
                    "高清" -> video.hd = listOf(it.downloadVideoPath ?: "")
                }
                result.video = video
                emitter.onNext(result)

                emitter.onComplete()
            } ?: run {
                // No matching easy-learn row emits a default PlayerInfoBean and completes.
                emitter.onNext(PlayerInfoBean())
                emitter.onComplete()
            }
        }
