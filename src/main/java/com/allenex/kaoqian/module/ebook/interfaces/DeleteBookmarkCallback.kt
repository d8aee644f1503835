/*
 * Callback through which the reader deletes a given bookmark.
 */
package com.allenex.kaoqian.module.ebook.interfaces

import org.geometerplus.fbreader.book.Bookmark

interface DeleteBookmarkCallback {
    fun deleteBookMark(bookMark: Bookmark)
}
