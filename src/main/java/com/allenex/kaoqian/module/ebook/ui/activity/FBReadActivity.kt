/*
 * Runs a chapter-by-chapter e-book reader on an FBReaderApp: the presenter fetches a chapter file,
 * showBookContent opens it as a BookModel, and showPage renders BookTextView's current page,
 * tinting the current catalog's bookmarks. Page turns go to BookTextView first, and to the
 * presenter's changeChapter at a chapter edge. The line and note buttons select the page's first
 * paragraph piece into currentBookMark, which the presenter's success callbacks stamp with ids and
 * store. The four-tab left menu is built on first open, and canCloseLeftLayout tracks its slide.
 * Page size needs the content view's measured size, so the first page appears only after layout.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.adpter.EbookReadMainSlideAdapter
import com.allenex.kaoqian.module.ebook.interfaces.CallbackAdapter
import com.allenex.kaoqian.module.ebook.mvp.FBReaderPresenter
import com.allenex.kaoqian.module.ebook.mvp.FBReaderView
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuCatalogFragment
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuMarkFragment
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuNoteFragment
import com.allenex.kaoqian.module.ebook.ui.fragment.EbookSlideMenuQueryFragment
import com.allenex.kaoqian.module.ebook.utils.DefaultBusinessAction
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.geometerplus.android.fbreader.FBReader
import org.geometerplus.fbreader.book.Bookmark
import org.geometerplus.fbreader.bookmodel.BookModel
import org.geometerplus.fbreader.fbreader.FBReaderApp
import org.geometerplus.fbreader.util.FixedTextSnippet
import org.geometerplus.zlibrary.core.image.ZLGlideImage
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition
import org.geometerplus.zlibrary.text.view.ZLTextPosition
import java.io.File

private const val TAG = "FBReadActivity"

/**
 * 电子书阅读：目录、章节内容（写成 html 文件后由阅读器分页显示）、翻页、书签划线、笔记、左侧目录/书签/笔记/答疑菜单。
 */
class FBReadActivity : BaseMvpActivity<FBReaderPresenter>(), FBReaderView, CallbackAdapter, FBReader {
    /**
     * Set from the "bookId" intent extra by the ARouter injection at the top of onCreate; null
     * when the extra is missing, which bookId() turns into an empty string.
     */
    @JvmField
    var bookId: String? = null

    /**
     * Set from the "catalogId" extra; lastReadCatalogId() reports an empty string when it is null.
     */
    @JvmField
    var catalogId: String? = null

    /**
     * Set from the "seriesId" extra; when non-empty, startReadLocationParams builds a start
     * location from it, unless a location extra is given.
     */
    @JvmField
    var initSeriesId: String? = null

    /**
     * Holds the open book model, the paging BookTextView and the in-memory bookmark list that
     * every showPage call reads; the same instance serves every chapter opened in this activity.
     */
    private val myFBReaderApp = FBReaderApp()
    private lateinit var contentView: TextView
    /**
     * Root of the slide menu; its visibility is the open-or-closed test used by onBackPressed,
     * closeSlideMenu and the canCloseLeftLayout setter.
     */
    lateinit var leftLayout: View
    /** False while the slide menu moves; when it has slid in, its catalog tab (which skips loading while it moves) loads. */
    var canCloseLeftLayout = true
        set(value) {
            field = value
            // The close animation sets leftLayout to GONE before it sets this flag true, so only
            // the end of the opening slide reloads tab 0, the catalog.
            if (value && leftLayout.visibility == View.VISIBLE) {
                (findViewById<ViewPager>(R.id.ebook_read_left_vp).adapter as? EbookReadMainSlideAdapter)?.notifyFragmentData(0)
            }
        }
    /**
     * Fade-in and fade-out for the shadow behind the menu, loaded once in onCreate and reused by
     * the open and close animation listeners.
     */
    lateinit var mAnimSlideInAlpha: Animation
    lateinit var mAnimSlideOutAlpha: Animation
    /**
     * Tab order matters: index 0 must stay the catalog tab, because the canCloseLeftLayout setter
     * reloads fragment 0; the navigator adapter reads the count and titles from here.
     */
    val slideIndicatorTitles = listOf<Pair<String, Class<*>>>(
            Pair("目录", EbookSlideMenuCatalogFragment::class.java),
            Pair("书签", EbookSlideMenuMarkFragment::class.java),
            Pair("笔记", EbookSlideMenuNoteFragment::class.java),
            Pair("答疑", EbookSlideMenuQueryFragment::class.java))
    /**
     * Set by NoteDialogBindListener when the note dialog binds, so that NoteDialogTextWatcher can
     * reach the send button.
     */
    var noteEditDialogViewHolder: BindViewHolder? = null
    /**
     * True from the moment the note dialog binds until it is dismissed.
     */
    var isOpenNote = false
    /**
     * The mark in progress: selectFirstParagraphOfPage builds it, the note dialog fills in its
     * text, and saveCurrentBookmark stamps and stores it when the presenter reports success.
     */
    var currentBookMark: Bookmark? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the business action are set up before super.onCreate, so the intent fields
        // and the image callback exist before the base activity's own setup runs.
        ARouter.getInstance().inject(this)
        myFBReaderApp.defaultBusinessAction = DefaultBusinessAction(myFBReaderApp, this,
                ZLGlideImage.OnImageLoadedCompleted { repaintCurrentPage() })
        super.onCreate(savedInstanceState)
        contentView = findViewById(R.id.ebook_read_content)
        leftLayout = findViewById(R.id.ebook_read_left_layout)
        mAnimSlideInAlpha = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_enter_alpha)
        mAnimSlideOutAlpha = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_exit_alpha)
        findViewById<View>(R.id.ebook_read_title_back_img).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.ebook_read_prev_page).setOnClickListener { turnPage(false) }
        findViewById<View>(R.id.ebook_read_next_page).setOnClickListener { turnPage(true) }
        findViewById<View>(R.id.ebook_read_catalog).setOnClickListener { openSlideMenu() }
        findViewById<View>(R.id.ebook_read_left_content_body_shadow).setOnClickListener { closeSlideMenu() }
        findViewById<View>(R.id.ebook_read_line).setOnClickListener {
            // Mode 2 is a line mark. Its text is the quoted text, and addLabelSuccess stores it
            // once the presenter has added the label.
            selectFirstParagraphOfPage(2)?.let { presenter.addLable(it) }
        }
        findViewById<View>(R.id.ebook_read_note).setOnClickListener {
            // Mode 1 is a note. The selection and currentBookMark are made first, and the editor
            // opens only if the presenter grants permission.
            selectFirstParagraphOfPage(1)?.let { presenter.checkAnswerPermission(Runnable { showNoteDialog() }) }
        }
        // Runs after layout, because the page size needs the view's real width and height. If the
        // width or the text size is still zero, no page size is set and nothing is shown here.
        contentView.post {
            val size = contentView.textSize
            if (contentView.width > 0 && size > 0) {
                // Columns are usable width divided by text size, and lines are usable height
                // divided by line height. For example, a width of 1080 with 40 px padding on each
                // side and 40 px text gives 1000/40 = 25 columns, and 1800 px of usable height at
                // 60 px lines gives 30 lines; integer division drops any partial line.
                myFBReaderApp.BookTextView.setPageSize(((contentView.width - contentView.paddingLeft - contentView.paddingRight) / size).toInt(),
                        ((contentView.height - contentView.paddingTop - contentView.paddingBottom) / contentView.lineHeight))
                showPage()
            }
        }
    }

    override fun getLayoutRes() = R.layout.ebook_activity_fb_read

    override fun getStatusId() = R.id.ebook_read_status_view

    override fun ignoreCommonToolbar() = true

    override fun createPresenter() = FBReaderPresenter()

    override fun onRetryClick() {
        // Asks the presenter to fetch the chapter content again after a failed load.
        presenter.getBookContent()
    }

    override fun onBackPressed() {
        // A visible menu is closed first; a back press leaves the reader only when the menu is
        // already hidden.
        if (leftLayout.visibility == View.VISIBLE) {
            closeSlideMenu()
            return
        }
        // The progress mark is null when no page is laid out yet.
        presenter.onFBReadClose(getCurrentReadProgressLocationMark())
        super.onBackPressed()
    }

    /** Shows the current page, with the chapter's marks on it, and its number. */
    private fun showPage() {
        val view = myFBReaderApp.BookTextView
        // With no laid-out page, the screen keeps its previous text.
        val start = view.startCursor ?: return
        val end = view.endCursor!!
        val text = view.pageText
        val spannable = SpannableString(text)
        for (bookmark in myFBReaderApp.bookmarks) {
            // Skips marks of other catalogs and marks wholly outside the page, meaning those that
            // start at or after the page end or end at or before the page start. A mark from the
            // previous page that runs onto this one is kept and starts at offset 0.
            if (bookmark.bindBookId != presenter.currentCatalogId || bookmark.compareTo(end) >= 0 || bookmark.end.compareTo(start) <= 0) continue
            val from = offsetInPage(text, start, bookmark)
            val to = offsetInPage(text, start, bookmark.end)
            // Marks are tinted red at alpha 80 of 255; an empty or reversed range gets no span.
            if (from < to) spannable.setSpan(BackgroundColorSpan(Color.argb(80, 224, 41, 29)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentView.text = spannable
        // The page index is 0-based, so the first of 12 pages reads "1/12".
        findViewById<TextView>(R.id.ebook_read_page_num).text = "${view.currentPageIndex + 1}/${view.pagesNumber}"
    }

    /** Where a position of the chapter falls in the page text (one line per paragraph piece). */
    private fun offsetInPage(text: String, start: ZLTextPosition, position: ZLTextPosition): Int {
        // A position at or before the page start maps to offset 0, which clamps marks that begin
        // on an earlier page.
        if (position.compareTo(start) <= 0) return 0
        var offset = 0
        var paragraph = start.paragraphIndex
        var lineStart = start.charIndex
        // Each paragraph between start and position skips one line of the text. Only the start
        // paragraph begins at start.charIndex; later ones begin at char 0. E.g. for start (3,10)
        // and position (5,4), with newlines at 20 and 35, offset becomes 21 and then 36, and the
        // result is 36 + 4 - 0 = 40. For position (3,15) the loop is skipped and the result is 15
        // - 10 = 5.
        while (paragraph < position.paragraphIndex) {
            val lineEnd = text.indexOf('\n', offset)
            // Fewer lines than paragraphs means the position lies past the page text, so it maps
            // to the end.
            if (lineEnd < 0) return text.length
            offset = lineEnd + 1
            paragraph++
            lineStart = 0
        }
        // Clamped so that a position past the last character still fits the span.
        return Math.min(text.length, offset + position.charIndex - lineStart)
    }

    /** Turns a page; past the chapter's first or last page it goes on to the chapter before or after. */
    private fun turnPage(forward: Boolean) {
        if (myFBReaderApp.BookTextView.turnPage(forward)) {
            showPage()
        } else if (forward && !presenter.isLastChapterNow()) {
            presenter.changeChapter(true)
        } else if (!forward && !presenter.isFirstChapterNow()) {
            presenter.changeChapter(false)
        }
    }

    /** Selects the first paragraph piece of the page and makes the current mark of it. */
    private fun selectFirstParagraphOfPage(mode: Int): Bookmark? {
        val view = myFBReaderApp.BookTextView
        val start = view.startCursor ?: return null
        val pageEnd = view.endCursor!!
        val paragraph = view.model.getParagraph(start.paragraphIndex).text
        // If the page ends inside its first paragraph, the selection stops at the page end;
        // otherwise it runs to the paragraph's last character.
        val end = if (pageEnd.paragraphIndex == start.paragraphIndex) pageEnd
        else ZLTextFixedPosition(start.paragraphIndex, 0, paragraph.length)
        view.select(start, end)
        val bookmark = createBookmarkFromLocationParams(
                FixedTextSnippet(start, end, paragraph.substring(start.charIndex, end.charIndex)), mode)
        // A line mark keeps the quote as its text, while a note starts blank for the user to fill
        // in.
        bookmark.text = if (mode == 2) bookmark.originalText else ""
        currentBookMark = bookmark
        return bookmark
    }

    private fun showNoteDialog() {
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.ebook_dialog_note_editor)
                .setScreenWidthAspect(1f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(NoteDialogBindListener(this))
                .addOnClickListener(R.id.ebook_dialog_note_editor_bt)
                .setOnViewClickListener { holder, _, dialog ->
                    currentBookMark?.let {
                        // NoteDialogTextWatcher enables the send button only for non-blank text.
                        it.text = holder.getView<EditText>(R.id.ebook_dialog_note_editor_editText).text.toString()
                        presenter.addNote(it)
                    }
                    dialog.dismiss()
                }
                .setOnDismissListener { isOpenNote = false }
                .create()
                .show()
    }

    private fun openSlideMenu() {
        val viewPager = findViewById<ViewPager>(R.id.ebook_read_left_vp)
        // The adapter, tabs and indicator are built only on the first open and reused after that.
        if (viewPager.adapter == null) {
            val adapter = EbookReadMainSlideAdapter(supportFragmentManager, this)
            for (title in slideIndicatorTitles) adapter.addTab(title.first, title.second, null)
            viewPager.adapter = adapter
            val indicator = findViewById<MagicIndicator>(R.id.ebook_read_left_indicator)
            val navigator = CommonNavigator(this)
            navigator.isAdjustMode = true
            navigator.adapter = SlideMenuNavigatorAdapter(this)
            indicator.navigator = navigator
            ViewPagerHelper.bind(indicator, viewPager)
        }
        // Made visible before the slide starts so that the slide-in is seen; the close listener
        // sets it back to GONE.
        leftLayout.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_in_left)
        animation.setAnimationListener(SlideMenuOpenAnimationListener(this))
        leftLayout.startAnimation(animation)
    }

    override fun closeSlideMenu() {
        // Closing a hidden menu does nothing; the menu is hidden when the close animation ends.
        if (leftLayout.visibility != View.VISIBLE) return
        val animation = AnimationUtils.loadAnimation(this, R.anim.ebook_read_slide_out_left)
        animation.setAnimationListener(SlideMenuCloseAnimationListener(this))
        leftLayout.startAnimation(animation)
    }

    /**************** FBReaderView ****************/

    override fun bookId() = bookId ?: ""

    override fun lastReadCatalogId() = catalogId ?: ""

    /** The place other screens open the book at (a note's location), else the content piece asked for. */
    override fun startReadLocationParams(): String {
        val locationParams = intent.getStringExtra("androidLocationParams")
        // A location extra from another screen wins. Otherwise a series id gives a location such
        // as "0_0_0-0_0_0-123" for series "123", and with neither the result is empty.
        return if (!TextUtils.isEmpty(locationParams)) locationParams!!
        else if (hasInitSeriesId()) "0_0_0-0_0_0-$initSeriesId" else ""
    }

    override fun hasInitSeriesId() = !TextUtils.isEmpty(initSeriesId)

    override fun getStartSeriesId(): String? = initSeriesId

    override fun showBookContent(filePath: String, defaultStartPosition: FBReaderApp.DefaultStartPosition, isForceUseThisStartPosition: Boolean) {
        try {
            // A catalog id that is not a number throws here. The failure goes to showError, whose
            // retry calls getBookContent again.
            val model = BookModel.createModel(File(filePath), presenter.currentCatalogId.toLong())
            var position: ZLTextPosition = defaultStartPosition
            // Without a paragraph, a series id names the content piece to start at, once its paragraph is known.
            val seriesParagraph = if (defaultStartPosition.seriesId > 0)
                myFBReaderApp.getSeriesPosition(presenter.currentCatalogId, defaultStartPosition.seriesId.toInt()) else null
            // E.g. series 7 with paragraph 0 and a stored series paragraph "42" opens at paragraph
            // 42, char 0. A non-zero paragraph in the given position wins over the series.
            if (!TextUtils.isEmpty(seriesParagraph) && defaultStartPosition.paragraphIndex == 0) {
                position = ZLTextFixedPosition(seriesParagraph!!.toInt(), 0, 0)
            }
            presenter.setCurrentKpParamsWithLocation(defaultStartPosition)
            // The book must be open before showPage reads the view's cursors.
            myFBReaderApp.openBook(model, position)
            presenter.saveMarkToDataBase()
            findViewById<TextView>(R.id.ebook_read_book_name).text = presenter.currentCatalogName
            showPage()
            showContent()
        } catch (e: Exception) {
            showError(e.message)
        }
    }

    /**
     * A null mark is ignored.
     */
    override fun saveBookmark(bookmark: Bookmark?) {
        if (bookmark == null) return
        myFBReaderApp.saveBookmark(bookmark)
    }

    /**
     * Both the text and the original text start as the snippet's text; callers overwrite the text
     * as needed.
     */
    override fun createBookmarkFromLocationParams(fixedTextSnippet: FixedTextSnippet, bookmarkMode: Int): Bookmark =
            Bookmark(fixedTextSnippet.text, fixedTextSnippet.text, fixedTextSnippet.start, fixedTextSnippet.end, bookmarkMode)

    override fun gotoMarkPosition(defaultStartPosition: FBReaderApp.DefaultStartPosition) {
        // Moves only within the chapter that is already open; openBookWithPosition loads another
        // chapter first when needed.
        myFBReaderApp.BookTextView.gotoPosition(defaultStartPosition)
        showPage()
    }

    override fun currentReadBookCatalogId() = presenter.currentCatalogId

    override fun getCurrentReadProgressLocationMark(): Bookmark? {
        // A mode 0 mark spanning the current page, with empty text; null before a page is laid
        // out.
        val start = myFBReaderApp.BookTextView.startCursor ?: return null
        return Bookmark("", "", start, myFBReaderApp.BookTextView.endCursor!!, 0)
    }

    override fun isNotePublic() = false

    override fun repaintCurrentPage() {
        showPage()
    }

    override fun deleteOldMarksWithCatalogId(userId: String, catalogId: String) {
        // Removes only the given user's marks in that catalog, leaving other catalogs' marks in
        // memory.
        myFBReaderApp.bookmarks.removeAll { it.userId == userId && it.bindBookId == catalogId }
    }

    /** This reader starts no service of its own, so there is no bind check to hold back. */
    override fun blockCheckServiceBindStatus() {
    }

    override fun initLastAndNextBookModle(preFilePath: String, nextFilePath: String) {
    }

    override fun prepareLastAndNextBookFinished() {
    }

    override fun deleteLabelSuccess(locationId: String) {
        deleteMarkWithLocationId(locationId)
    }

    override fun addLabelSuccess(locationId: String) {
        saveCurrentBookmark(locationId)
        showToast("已添加划线")
    }

    override fun addNoteSuccess(locationId: Long) {
        saveCurrentBookmark(locationId.toString())
        // Refreshes the note and question counts for the current page's first knowledge id.
        presenter.getQaAndNoteCountForKnowledge(presenter.currentPageFirstKnowledgeId)
        showToast("笔记已保存")
    }

    private fun saveCurrentBookmark(locationId: String) {
        // Stamping bindBookId with the current catalog is what lets showPage's catalog filter show
        // the new mark.
        val bookmark = currentBookMark ?: return
        bookmark.userId = presenter.userId
        bookmark.locationId = locationId
        bookmark.bindBookId = presenter.currentCatalogId
        saveBookmark(bookmark)
        // The selection made in selectFirstParagraphOfPage is cleared once the mark is stored.
        myFBReaderApp.BookTextView.clearSelection()
        showPage()
    }

    override fun reloadQaAndNoteCount() {
        // Reads, for example, "3笔记 · 1问答" from the presenter's counts.
        findViewById<TextView>(R.id.ebook_read_note_count).text = "${presenter.noteCount}笔记 · ${presenter.qaCount}问答"
    }

    override fun showNoPermissionDialog() {
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener {
                    it.setText(R.id.tv_dialog_title, "提示")
                            .setText(R.id.tv_dialog_content, if (TextUtils.isEmpty(presenter.purchaseTips)) "购买后可阅读全部内容" else presenter.purchaseTips)
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .setText(R.id.btn_dialog_confirm, "去购买")
                            .addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                }
                .setOnViewClickListener { _, view, dialog ->
                    if (view.id == R.id.btn_dialog_confirm) presenter.performGotoShop()
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    /** Without permission the page takes no turn: every tap asks to buy. */
    override fun showNoPermission(message: String?) {
        super.showNoPermission(message)
        val detector = GestureDetectorCompat(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                showNoPermissionDialog()
                return true
            }
        })
        // Replaces the content view's touch handling; nothing in this class removes it again.
        contentView.setOnTouchListener(NoPermissionTouchListener(detector))
    }

    /**************** slide menu ****************/

    override fun deleteBookMark(bookMark: Bookmark) {
        // Deletes the mark through FBReaderApp. Unlike deleteMarkWithLocationId, it does not
        // redraw the page.
        myFBReaderApp.deleteBookmark(bookMark)
    }

    override fun sildeEbookId() = bookId()

    override fun sildeSSubjectId() = presenter.sSubjectId

    override fun slideCatalogId() = presenter.currentCatalogId

    override fun openBookWithPosition(catalogId: String, slideParam: FBReaderApp.DefaultStartPosition) {
        // In the same chapter this jumps in place; another chapter is loaded by the presenter
        // along with the position to open at.
        if (catalogId == presenter.currentCatalogId) {
            gotoMarkPosition(slideParam)
        } else {
            presenter.getBookContentWithCatalogIdFullAction(catalogId, slideParam)
        }
    }

    override fun deleteMarkWithLocationId(locationId: String) {
        // Removes every mark with that location id, whatever its user or catalog, then redraws.
        myFBReaderApp.bookmarks.removeAll { it.locationId == locationId }
        showPage()
    }

    override fun repaint() {
        showPage()
    }

    override fun onItemClick(catalogId: String) {
        // The menu closes and the chosen catalog opens at its start, position (0, 0, 0).
        closeSlideMenu()
        presenter.getBookContentWithCatalogIdFullAction(catalogId, FBReaderApp.DefaultStartPosition(0, 0, 0))
    }

    override fun onFirstLevelItemClick(catalogId: String) {
        // The presenter maps a first-level item to a catalog to open; when it returns null,
        // nothing opens.
        presenter.onFirstLevelItemClick(catalogId)?.let { onItemClick(it.id.toString()) }
    }

    override fun currentReadCatalogId() = presenter.currentCatalogId

    /**
     * Tells the menu's fragments whether a slide animation is running.
     */
    override fun isSlideAnimEnd() = canCloseLeftLayout

    override fun onSlideCatalogBookId() = bookId()

    override fun onClockItemClick(catalogId: String) {
        // The clicked catalog id is not used; the presenter is sent to the shop.
        presenter.gotoShop(true)
    }

    /**************** FBReader ****************/

    override fun isCurrentBookCanQuery() = presenter.currentBookCanQuery

    override fun onCurrentPageKnowledgesAddAction(catalogId: String) {
        // Asks the presenter to look up the first knowledge id of the page for that catalog.
        presenter.getCurrentPageFirstKnowledgeId(catalogId)
    }
}
