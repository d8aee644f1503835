/*
 * Hooks the reader's paragraph processing so that marker hyperlinks in book text become
 * per-paragraph knowledge data, kept in tables owned by the ZLApplication singleton and keyed by
 * catalog id. init prepares those tables for a book model and starts preloading network images.
 * doBusinessAction then classifies each decoded link, records knowledge id, name, series id and
 * question id under the paragraph index, and removes the link. checkAction later fills paragraphs
 * lacking an id by copying a neighbouring marker's data, and getKnowLedgeIdFromRange reads the
 * tables back for the current selection. The four last* maps keep the most recent marker values
 * per catalog id.
 */
package com.allenex.kaoqian.module.ebook.utils

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log

import com.allenex.kaoqian.module.ebook.R
import com.allenex.lib.base.utils.L

import java.net.URLDecoder

import org.geometerplus.android.fbreader.FBReader
import org.geometerplus.fbreader.bookmodel.BookModel
import org.geometerplus.fbreader.fbreader.FBReaderApp
import org.geometerplus.zlibrary.core.application.ZLApplication
import org.geometerplus.zlibrary.core.image.ZLGlideImage
import org.geometerplus.zlibrary.text.model.ZLTextParagraph
import org.geometerplus.zlibrary.text.view.ZLTextElement
import org.geometerplus.zlibrary.text.view.ZLTextHyperlinkControlElement

private const val TAG = "DefaultBusinessAction"

class DefaultBusinessAction(
    private val myFBReaderApp: FBReaderApp,
    private val context: FBReader,
    private val callBack: ZLGlideImage.OnImageLoadedCompleted
) : ZLTextParagraph.BusinessAction {
    private val defaultImageBitmap: BitmapDrawable
    private val defaultErrorBitmap: BitmapDrawable
    /**
     * Scans paragraph indices from selection start to end inclusive and returns the first positive
     * id as text; a missing selection end or a reversed range gives an empty string. Example: a
     * selection over paragraphs 3 to 5 with ids {3: 0, 4: 12, 5: 7} returns "12".
     */
    override fun getKnowLedgeIdFromRange(): String {
        if (myFBReaderApp.BookTextView.getSelectionStartPosition() == null) {
            return ""
        }
        if (myFBReaderApp.BookTextView.getSelectionEndPosition() == null) {
            return ""
        }
        // Knowledge ids are looked up under the book id's string form, the same kind of key
        // checkAction receives.
        val bookId = myFBReaderApp.BookTextView.model.bookId().toString()
        val everyParaghKnowledgeIds =
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getEveryParaghKnowledgeId(bookId)
        var nFrom: Int
        val nTo: Int
        nFrom = myFBReaderApp.BookTextView.getSelectionStartPosition().paragraphIndex
        nTo = myFBReaderApp.BookTextView.getSelectionEndPosition().paragraphIndex

        if (nFrom > nTo) {
            return ""
        }
        var knowLedgeId: Long
        for (iInd in nFrom..nTo) {
            // Paragraphs without an entry are skipped, and an empty table gives 0 for every index,
            // so the loop then ends with an empty string.
            knowLedgeId = if (everyParaghKnowledgeIds.size() > 0) {
                everyParaghKnowledgeIds[iInd] ?: continue
            } else {
                0
            }
            if (knowLedgeId <= 0) {
                continue
            }
            return knowLedgeId.toString()
        }
        return ""
    }

    override fun checkAction(bookId: String, paragraphIndex: Int) {
        Log.v(TAG, "checkAction() bookid:$bookId paragraphIndex:$paragraphIndex")
        val everyParaghKnowledgeId =
            ZLApplication.Instance().getEveryParaghKnowledgeId(bookId)
        // Only a paragraph with no entry or an id of 0 inherits data; a paragraph that already
        // holds an id is left unchanged.
        if (everyParaghKnowledgeId[paragraphIndex] == null || everyParaghKnowledgeId[paragraphIndex] == 0L) {
            resetLastKnowLedgeSeriesId(bookId, paragraphIndex)
        }
    }

    override fun currentBookCanQuery(): Boolean {
        return context.isCurrentBookCanQuery()
    }

    /**
     * Sets up this model's per-paragraph knowledge tables, then hands both default bitmaps and the
     * callback to the model's network-image preloading.
     */
    override fun init(bookModel: BookModel) {
        org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
            .initEveryParaghKnowledgeId(bookModel)
        bookModel.preLoadNetImage(context, defaultImageBitmap, defaultErrorBitmap, callBack)
    }

    /**
     * Each new marker overwrites its catalog's entry, so these maps hold only the last values seen
     * for that catalog.
     */
    var lastKnowledgeId: HashMap<String, Long?> = HashMap()
    var lastKnowledgeName: HashMap<String, String?> = HashMap()
    var lastKnowledgeSeriesId: HashMap<String, String?> = HashMap()
    var lastKnowledgeQrCodeId: HashMap<String, String?> = HashMap()

    override fun doBusinessAction(
        entryType: Int,
        zlTextElement: ZLTextElement,
        zlTextParagraph: ZLTextParagraph,
        paragraphIndex: Int
    ) {
        Log.v(TAG, "doBusinessAction()")
        // Any other entry type leaves the element untouched.
        if (entryType == 4) {
            val textHyperlinkControlElement =
                zlTextElement as ZLTextHyperlinkControlElement
            // The decoded string is used only to classify the link and to read the mingci
            // parameters; knowledge parameters are read from the raw Hyperlink.Id.
            val findKnowledgeUrl = URLDecoder.decode(
                textHyperlinkControlElement.Hyperlink.Id
            )
            if (isMarkKnowledgeId(findKnowledgeUrl)) {
                L.v(TAG, "findKnowledgeUrl Url = $findKnowledgeUrl")
                val catalogId = zlTextParagraph.catalogId().toString()
                val param1 = getParamsFromUrlByIndex(textHyperlinkControlElement.Hyperlink.Id, 0)
                val knowledgeId = try {
                    // A blank or non-numeric first parameter becomes id 0, which the range lookup
                    // and checkAction treat as no knowledge.
                    if (TextUtils.isEmpty(param1)) 0L else java.lang.Long.parseLong(param1)
                } catch (e: Exception) {
                    0L
                }
                val knowledgeName =
                    getParamsFromUrlByIndex(textHyperlinkControlElement.Hyperlink.Id, 1)
                val knowledgeSeriesId =
                    getParamsFromUrlByIndex(textHyperlinkControlElement.Hyperlink.Id, 2)
                val questionId =
                    getParamsFromUrlByIndex(textHyperlinkControlElement.Hyperlink.Id, 3)
                lastKnowledgeId[zlTextParagraph.catalogId()
                    .toString()] = knowledgeId
                lastKnowledgeName[zlTextParagraph.catalogId().toString()] = knowledgeName
                lastKnowledgeSeriesId[zlTextParagraph.catalogId().toString()] = knowledgeSeriesId
                lastKnowledgeQrCodeId[zlTextParagraph.catalogId().toString()] = questionId
                // Registers the paragraph as a marker position; resetLastKnowLedgeSeriesId walks
                // these keys to find which marker a later unmarked paragraph inherits from.
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getBookKpSeparate(catalogId).append(
                        paragraphIndex,
                        knowledgeId
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeId(catalogId).append(
                        paragraphIndex,
                        knowledgeId
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeName(catalogId).append(
                        paragraphIndex,
                        knowledgeName
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeSeriesId(catalogId).append(
                        paragraphIndex,
                        knowledgeSeriesId
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghQrCodeId(catalogId).append(
                        paragraphIndex, questionId
                    )
                L.v(
                    TAG,
                    "saveSeriesIdPositionCache seriesId:$knowledgeSeriesId paragraphIndex:$paragraphIndex"
                )
                // Caches the position only when the series id parameter is a decimal integer.
                val seriesId = knowledgeSeriesId?.toIntOrNull()
                // Example: a series id of "7" caches this paragraph index under series 7, while
                // "7a" or null caches nothing.
                if (seriesId != null) org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .cacheSeriesPosition(
                        catalogId, seriesId,
                        paragraphIndex.toString()
                    )
                // This global map is keyed by knowledge id alone, so a repeated id keeps only its
                // last question id. The catalog map below appends the paragraph index, as in key
                // "12-40", so every occurrence is kept.
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .kpToQrCode[knowledgeId.toString()] = questionId
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getKpToQrCodeWithCatalogId(catalogId)[knowledgeId.toString() + "-" + paragraphIndex] =
                        questionId
                // The link is removed only after all tables are written, since every step above
                // reads Hyperlink.Id.
                textHyperlinkControlElement.Hyperlink = null
            } else if (isMarkHeightPercentWord(findKnowledgeUrl)) {
                // This kind of link is kept but re-typed, and nothing from it is stored in any
                // table.
                textHyperlinkControlElement.Hyperlink.setType(5.toByte())
            } else if (isMarkMingci(findKnowledgeUrl)) {
                textHyperlinkControlElement.Hyperlink.isMingciTag = true
                // Parameter 0 of the decoded url becomes the link's key, and parameter 1 becomes
                // its value in the shared mingciMap.
                textHyperlinkControlElement.Hyperlink.mingciKey =
                    getMingciParamsFormUrlByIndex(findKnowledgeUrl, 0)
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .mingciMap[textHyperlinkControlElement.Hyperlink.mingciKey] =
                        getMingciParamsFormUrlByIndex(findKnowledgeUrl, 1)
            }
        }
    }

    override fun addCurrentPageKnowledgesAction(catalogId: String) {
        // Forwards the catalog id to the reader activity's current-page handler.
        if (context is FBReader) {
            val fbReader = context
            fbReader.onCurrentPageKnowledgesAddAction(catalogId)
        }
    }

    // Copies the knowledge data of the nearest marked paragraph to the given paragraph
    private fun resetLastKnowLedgeSeriesId(bookId: String, paragraphIndex: Int) {
        // bookId is used directly as the catalog id, so this reads the same tables
        // doBusinessAction writes.
        val catalogId = bookId
        var isReset = false
        val mBookKpSeparate =
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getBookKpSeparate(catalogId)
        // Finds the first marker after the paragraph and copies from the marker before it.
        // Example: with markers at 10 and 25, paragraph 18 copies from 10 and paragraph 5 copies
        // from 10, while paragraph 30 falls through to the block after the loop and copies from
        // 25.
        for (i in 0 until mBookKpSeparate.size()) {
            val position = mBookKpSeparate.keyAt(i)
            if (paragraphIndex < position) {
                var lastPosition = position
                // A paragraph before the first marker has no earlier marker, so it takes the first
                // marker's data.
                if (i > 0) {
                    lastPosition = mBookKpSeparate.keyAt(i - 1)
                }
                // The marker's id, name, series id and question id are each copied by appending
                // them under the target paragraph index.
                val kp =
                    org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                        .getEveryParaghKnowledgeId(catalogId)[lastPosition]
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeId(catalogId).append(
                        paragraphIndex,
                        kp
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeName(catalogId)
                    .append(
                        paragraphIndex,
                        org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                            .getEveryParaghKnowledgeName(catalogId)[lastPosition]
                    )
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeSeriesId(catalogId)
                    .append(
                        paragraphIndex, org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                            .getEveryParaghKnowledgeSeriesId(catalogId)[lastPosition]
                    )
                val qrCode =
                    org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                        .getEveryParaghQrCodeId(catalogId)[lastPosition]
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghQrCodeId(catalogId).append(
                        paragraphIndex, qrCode
                    )
                // Writes the same id-paragraph key form as doBusinessAction, so lookups for this
                // paragraph find the copied question id.
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getKpToQrCodeWithCatalogId(
                        catalogId
                    )[kp.toString() + "-" + paragraphIndex] = qrCode
                isReset = true
                break
            }
        }
        // This block is reached when no marker lies after the paragraph; with no markers at all,
        // nothing is copied.
        if (!isReset && mBookKpSeparate.size() > 0) {
            val lastPosition = mBookKpSeparate.keyAt(mBookKpSeparate.size() - 1)
            val kp =
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghKnowledgeId(catalogId)[lastPosition]
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getEveryParaghKnowledgeId(catalogId).append(
                    paragraphIndex,
                    kp
                )
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getEveryParaghKnowledgeName(catalogId)
                .append(
                    paragraphIndex,
                    org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                        .getEveryParaghKnowledgeName(catalogId)[lastPosition]
                )
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getEveryParaghKnowledgeSeriesId(catalogId)
                .append(
                    paragraphIndex, org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                        .getEveryParaghKnowledgeSeriesId(catalogId)[lastPosition]
                )
            val qrCode =
                org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                    .getEveryParaghQrCodeId(catalogId)[lastPosition]
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getEveryParaghQrCodeId(catalogId).append(
                    paragraphIndex, qrCode
                )
            org.geometerplus.zlibrary.core.application.ZLApplication.Instance()
                .getKpToQrCodeWithCatalogId(catalogId)[kp.toString() + "-" + paragraphIndex] =
                    qrCode
        }
    }

    /**
     * Both drawables decode the same mipmap, so the loading placeholder and the error image look
     * identical; they reach the preloader through init.
     */
    init {
        defaultImageBitmap =
            BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, R.mipmap.icon_close_gray))
        defaultErrorBitmap =
            BitmapDrawable(context.resources, BitmapFactory.decodeResource(context.resources, R.mipmap.icon_close_gray))
    }
}
