/*
 * View contract for the note-and-answer screen, declaring nothing beyond IView.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.IView

interface EbookNoteAndAnsView : IView{
}
