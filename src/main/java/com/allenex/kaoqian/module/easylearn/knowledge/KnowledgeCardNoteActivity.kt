/*
 * Lets the user edit the note for one knowledge point and save it to the server. The activity
 * reads the starting text and kpId from the launching intent and fills the edit box. Submitting
 * sends the edited text through EasyLearnService. On success the activity returns the text in a
 * result intent with code 1002 and finishes. Back navigation checks for unsaved edits and shows a
 * dialog: confirm reuses the same save call, and cancel closes without saving.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import android.content.Intent
import android.os.Bundle

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.view.dialog.CommonDialog
import com.allenex.lib.view.dialog.DialogFragmentView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_knowledge_card_note.*

class KnowledgeCardNoteActivity : BaseToolBarStatusActivity(), IView {

    // Result code passed to setResult after a successful save, together with the "notes" extra.
    private val KNOWLEDGE_NOTE_RESULT_CODE = 1002
    // Baseline text used to detect unsaved edits; it starts as the launch extra and is replaced by
    // the text once it is saved.
    private var notes = ""
    // Sent as a string with the save request; it stays 0 when the intent has no "kpId" extra.
    private var kpId: Long = 0
    private var exitConfirmDialog: CommonDialog? = null

    override fun getLayoutRes(): Int = R.layout.activity_knowledge_card_note

    override fun getStatusId(): Int = R.id.multiple_status_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        notes = intent.getStringExtra("notes")
        kpId = intent.getLongExtra("kpId", 0)
        initView()
    }

    private fun initView() {
        if (ObjectUtils.isNotEmpty(notes)) {
            knowledgeCard_note_edit.setText(notes)
            // Puts the cursor after the prefilled text, e.g. at index 5 for a 5-character note.
            knowledgeCard_note_edit.setSelection(notes.length)
        }
        knowledgeCard_note_back.setOnClickListener {
            // Goes through onBackPressed so unsaved edits bring up the confirm dialog instead of
            // closing the screen directly.
            this@KnowledgeCardNoteActivity.onBackPressed()
        }
        knowledgeCard_note_submit.setOnClickListener {
            updateKpNoteByUserId()
        }
    }

    /**
     * 更新笔记
     */
    private fun updateKpNoteByUserId() {
        // Captured at submit time so the value stored in notes on success is exactly the text that
        // was sent.
        val editedNotes = knowledgeCard_note_edit.text.toString()
        // The request shows a loading indicator, runs on IO and delivers on the main thread, and
        // is unwrapped from the base response. It is disposed with the activity lifecycle.
        // Failures go to SimpleErrorBase and do not finish the activity.
        ServiceGenerator.createService(EasyLearnService::class.java).updateKpNoteByUserId(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), kpId.toString(), editedNotes)
                .compose(RxUtils.showLoadingScheduler(this))
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Consumer<String> {
                    override fun accept(t: String?) {
                        notes = editedNotes
                        // Replaces the activity's intent property with a fresh Intent that only
                        // carries the result back.
                        intent = Intent()
                        intent.putExtra("notes", notes)
                        this@KnowledgeCardNoteActivity.setResult(KNOWLEDGE_NOTE_RESULT_CODE, intent)
                        finish()
                    }
                }, ErrorHandler.SimpleErrorBase(this))
    }

    override fun onBackPressed() {
        // This compares against notes, which updateKpNoteByUserId overwrites with the edit box
        // text once the save succeeds, so the prompt appears only when the text differs from the
        // initial or last saved note.
        if (knowledgeCard_note_edit.text.toString() != notes) {
            exitConfirmDialog = CommonDialog()
            exitConfirmDialog!!.setActivity(this@KnowledgeCardNoteActivity)
            exitConfirmDialog?.showCommonDialog(object : CommonDialog.CommonDialogListener {
                override fun dialogConfirmBtn() {
                    // The activity finishes only if this save succeeds.
                    updateKpNoteByUserId()
                }

                override fun dialogCancelBtn() {
                    // Discards the edits and closes without calling super.onBackPressed.
                    this@KnowledgeCardNoteActivity.finish()
                }
            }, false, false, "是否保存此次编辑内容？", "", "保存", "取消", true, true)
            exitConfirmDialog?.setOnDismissListener(object : DialogFragmentView.OnDismissListener {
                override fun onDismiss() {
                    exitConfirmDialog = null
                }
            })
            exitConfirmDialog?.showDialog("exitConfirmDialog")
        } else {
            super.onBackPressed()
        }
    }

}
