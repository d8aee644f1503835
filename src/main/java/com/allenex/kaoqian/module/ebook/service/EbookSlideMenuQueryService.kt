/*
 * Declares the Retrofit GET endpoints for the side-menu Q&A list of one ebook and for deleting a
 * question by qaId and locationId.
 */
package com.allenex.kaoqian.module.ebook.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.ebook.bean.EbookQuery

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 *    desc   : 侧边栏 - 问答
 */
interface EbookSlideMenuQueryService {

    /**
     * BOOKQUERYS is also used by FBReadService.getCurrentBookQuerys. DELETE_QUERY sits under
     * answerApi rather than ebookApi, so it depends on the same base URL serving both path groups.
     */
    companion object {
        /**
         * 电子书问答列表
         */
        const val BOOKQUERYS = "ebookApi/answer/V1/celaAnswer"
        /**
         * 删除问答
         */
        const val DELETE_QUERY = "answerApi/detail/V1/delQuestion"
    }

    /**
     * 获取当前电子书的问答列表
     */
    @GET(BOOKQUERYS)
    fun getCurrentBookQuerys(@Query("userId") userId: String,
                             @Query("eBookId") eBookId: String,
                             @Query("sSubjectId") sSubjectId: String): Observable<BaseBean<EbookQuery>>

    /**
     * 删除问答
     */
    @GET(DELETE_QUERY)
    fun deleteQuery(@Query("userId") userId: String,
                    @Query("qaId") qaId: String,
                    @Query("locationId") locationId: String): Observable<BaseBean<String>>
}
