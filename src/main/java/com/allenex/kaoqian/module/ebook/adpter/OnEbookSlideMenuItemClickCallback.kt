/*
 * Callbacks the new query adapter calls with adapter positions.
 */
package com.allenex.kaoqian.module.ebook.adpter

interface OnEbookSlideMenuItemClickCallback {
    fun onDeleteClick(position: Int)

    fun onBookContentClick(position: Int)

    fun onUserContentClick(position: Int)

    fun onKnowledgesClick(position: Int)

    /**
     * Null or empty highlights no title row.
     */
    fun currentReadCatalogId(): String?
}
