/*
 * Declares Retrofit GET endpoints for the bookmark list of one ebook and for deleting a bookmark
 * by locationId. Both return Observables of BaseBean.
 */
package com.allenex.kaoqian.module.ebook.service

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.module.ebook.bean.EbookLebal

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 *    desc   : 侧边栏 - 书签
 */
interface EbookSlideMenuLebalService {

    /**
     * BOOKLEBALS is also used by FBReadService.getCurrentBookLebals, so changing it changes both
     * interfaces.
     */
    companion object {
        /**
         * This is the same path as FBReadService.DELETE_LABEL, but here it is sent as a GET with
         * query parameters, while FBReadService POSTs form fields.
         */
        const val BOOKLEBALS = "ebookApi/ebook/V1/celaBookmarkAndroid"
        /**
         * 删除书签
         */
        const val DELETE_LEBAL = "ebookApi/ebook/V1/delBookmarkCross"
    }

    /**
     * 获取当前电子书的书签列表
     */
    @GET(BOOKLEBALS)
    fun getCurrentBookLebals(@Query("userId") userId: String,
                             @Query("ebookId") eBookId: String): Observable<BaseBean<EbookLebal>>

    /**
     * 删除书签
     */
    @GET(DELETE_LEBAL)
    fun deleteLebal(@Query("userId") userId: String,
                    @Query("locationId") locationId: String): Observable<BaseBean<String>>
}
