/*
 * Presenter for the note-and-answer screen that adds nothing to BasePresenter.
 */
package com.allenex.kaoqian.module.ebook.mvp

import com.allenex.lib.base.mvp.BasePresenter

class EbookNoteAndAnsPresenter : BasePresenter<EbookNoteAndAnsView>() {

}
