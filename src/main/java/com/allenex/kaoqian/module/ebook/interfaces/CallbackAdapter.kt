/*
 * Joins the bookmark deletion, reader menu and catalog item callbacks into one interface.
 */
package com.allenex.kaoqian.module.ebook.interfaces

interface CallbackAdapter:DeleteBookmarkCallback,ReadMenuBindCallback,SlideMenuCatalogItemCallBack
