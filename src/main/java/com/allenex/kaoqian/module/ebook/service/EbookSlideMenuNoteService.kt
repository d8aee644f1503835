/*
 * Declares the Retrofit endpoints behind the side-menu notes list of one ebook and note deletion.
 * The list is a form-encoded POST carrying a single noteInfo field, and deletion is a GET keyed by
 * userId and commonId.
 */
package com.allenex.kaoqian.module.ebook.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.ebook.bean.EbookNote

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *    desc   : 侧边栏 - 笔记
 */
interface EbookSlideMenuNoteService {

    /**
     * BOOKNOTES is also used by FBReadService.getCurrentBookNotes. DELETE_NOTE matches
     * EbookService.NOTE_DEL_EBOOK, so a path change must be made in both places.
     */
    companion object {
        /**
         * 电子书笔记列表
         */
        const val BOOKNOTES = "ebookApi/note/V1/bookNotes"
        /**
         * 删除笔记
         * {baseUrl}ebookApi/note/V1/delNote?userId={userId}&commonId={commonId}
         */
        const val DELETE_NOTE = "ebookApi/note/V1/delNote"
    }

    /**
     * 获取当前电子书的笔记列表
     */
    @FormUrlEncoded
    @POST(BOOKNOTES)
    fun getCurrentBookNotes(@Field("noteInfo") noteInfo:String): Observable<BaseBean<EbookNote>>

    /**
     * 删除笔记
     */
    @GET(DELETE_NOTE)
    fun deleteNote(@Query("userId") userId: String,
                   @Query("commonId") commonId: String): Observable<BaseBean<String>>
}
