/*
 * Screen for writing and submitting a question text of at most 500 trimmed characters. The
 * presenter reads the launch extras and reports back through the view callbacks: title, prefilled
 * content, remaining question count and submit results. As the text changes, the activity updates
 * a character counter and enables or disables the toolbar's text menu, which serves as the submit
 * button. For type 3 or 4 a submit first asks the presenter for a message. That message comes back
 * through showQueryTimeMsg, and its dialog's confirm button performs the real submit. Leaving with
 * non-blank text always asks for confirmation first.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.view.dialog.Dialog
import kotlinx.android.synthetic.main.easy_learn_query_submit_activity.*

class QuerySubmitActivity : BaseMvpActivity<QuerySubmitPresenter>(), QuerySubmitView {

    // Toolbar text menu used as the submit button, assigned in initView; reading it before
    // initView runs throws because it is lateinit.
    private lateinit var tvPost: TextView

    override fun createPresenter(): QuerySubmitPresenter {
        return QuerySubmitPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_query_submit_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        toolbar.setTextMenuText("提交")
        toolbar.setNavigationIcon(R.mipmap.icon_close)
        tvPost = toolbar.textMenu
        // Text is trimmed of every character up to and including space, so whitespace-only input
        // closes without a prompt.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (query_add_content_et.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    showBackDialog()
                } else finish()
            }

        })
        tvPost.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Offline taps only show a toast, and the showToast override re-enables tvPost.
                if (NetworkUtils.isConnected()) {
                    // Types 3 and 4 do not submit here. The presenter's reply goes to
                    // showQueryTimeMsg, whose dialog confirm calls toSubmitQueryMess.
                    if (presenter.type == 3 || presenter.type == 4) {
                        presenter.getReplyExpireMsg()
                    } else toSubmitQueryMess()
                } else {
                    showToast(R.string.network_toast_error_message)
                }
            }

        })
        initListener()
        // Sets the initial button state; with an empty field the button starts disabled and grey.
        checkEnable()

        // Requests the soft keyboard 300 ms later, after onCreate has returned, instead of during
        // view setup.
        Handler().postDelayed({
            showInput(query_add_content_et)
        }, 300)
    }

    // Every toast re-enables tvPost, so a failed submit reported by a toast lets the user tap
    // again.
    override fun showToast(message: String) {
        super.showToast(message)
        tvPost.isEnabled = true
    }


    override fun initDatas() {
        // The presenter reads the extras first and may prefill the field through setQueryContent,
        // so the counter check that follows sees that content.
        presenter.getIntentData(intent)
        if (query_add_content_et.text.toString().trim { it <= ' ' }.isNotEmpty()) {
            checkContentTextNum()
        }
        query_add_content_et.requestFocus()
    }


    private fun initListener() {
        // Each edit refreshes both the counter and the button, keeping them on the same
        // 500-character limit.
        query_add_content_et.addTextChangedListener(object : CustomWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                checkContentTextNum()
                checkEnable()
            }
        })
    }

    // Content is limited to 500 characters; the counter shows from 490 on
    private fun checkContentTextNum() {
        // Counts the trimmed text, so leading and trailing whitespace never uses up the limit.
        var contentCount = query_add_content_et.text.toString().trim { it <= ' ' }.length
        // Example: 503 characters shows the over-limit message with 3 in the primary colour. 495
        // shows the remaining message with 5. 300 hides the counter.
        if (contentCount > 500) {
            query_add_content_count_tv.visibility = View.VISIBLE
            query_add_content_count_tv.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
            query_add_content_count_tv.text = String.format("已超过%d个字", Math.abs(500 - contentCount))
        } else if (contentCount in 490..500) {
            query_add_content_count_tv.visibility = View.VISIBLE
            query_add_content_count_tv.setTextColor(ContextCompat.getColor(this, R.color.text_light))
            query_add_content_count_tv.text = String.format("还可以输入%d个字", 500 - contentCount)
        } else {
            // Text is still updated while hidden, so the view is ready when the count reaches 490.
            query_add_content_count_tv.visibility = View.GONE
            query_add_content_count_tv.setTextColor(ContextCompat.getColor(this, R.color.text_light))
            query_add_content_count_tv.text = String.format("还可以输入%d个字", 500 - contentCount)
        }
    }

    // There are three states. Blank text gives a disabled grey button, 1 to 500 characters an
    // enabled primary-coloured one, and more than 500 a disabled grey one.
    private fun checkEnable() {
        if (query_add_content_et.text.toString().trim { it <= ' ' }.isNotEmpty()) {
            if (query_add_content_et.text.toString().trim { it <= ' ' }.count() > 500) {
                tvPost.setTextColor(ContextCompat.getColor(this, R.color.text_light))
                tvPost.isEnabled = false
            } else {
                tvPost.setTextColor(ContextCompat.getColor(this, R.color.color_primary))
                tvPost.isEnabled = true
            }
        } else {
            tvPost.setTextColor(ContextCompat.getColor(this, R.color.text_light))
            tvPost.isEnabled = false
        }
    }

    // A no-op TextWatcher, so initListener only overrides onTextChanged.
    private open class CustomWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    // The toast comes first, then RESULT_OK is returned to the caller that used
    // startActivityForResult, then the screen closes.
    override fun submitSuccess(mess: String) {
        showToast(mess)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun addSuccess() {
    }

    override fun showLeftimes(times: Int) {
        // Shows the remaining count passed in by the presenter; the view stays in whatever state
        // it had until this is called.
        tv_leftimes.visibility = View.VISIBLE
        tv_leftimes.text = String.format("您还有%d次提问机会", times)
    }

    override fun getStatusId(): Int = 0

    override fun showTopTittle(title: String) {
        toolbar.setTitleText(title)
    }

    override fun updateSuccess() {
    }

    override fun setQueryContent(content: String) {
        query_add_content_et.setText(content)
    }

    override fun showQueryTimeMsg(msg: String) {
        showQueryDialog(msg)
    }

    // Confirm finishes without submitting. The close icon and cancel only dismiss, so the typed
    // text is kept.
    fun showBackDialog() {
        Dialog.Builder(this.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener { viewHolder ->
                    viewHolder.addOnClickListener(R.id.iv_dialog_close)
                            .setText(R.id.tv_dialog_title, "您还未提交成功，是否确认退出？")
                            .setGone(R.id.tv_dialog_content, false)
                            .setText(R.id.btn_dialog_confirm, "确认")
                            .setText(R.id.btn_dialog_cancel, "取消")
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                }
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        R.id.btn_dialog_confirm -> finish()
                        R.id.iv_dialog_close, R.id.btn_dialog_cancel -> dialog.dismiss()
                    }
                }
                .create()
                .show()
    }

    // Replaces default back handling without calling super, using the same non-blank rule as the
    // close icon.
    override fun onBackPressed() {
        if (query_add_content_et.text.toString().trim { it <= ' ' }.isNotEmpty()) {

            showBackDialog()
        } else {
            finish()
        }
    }

    fun showInput(et: EditText?) {
        // A null argument throws here because of the forced unwrap.
        et!!.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // Taps outside cannot dismiss this dialog. Any of the three buttons dismisses it, but only
    // confirm submits; the parameter text is shown as the dialog content.
    fun showQueryDialog(hours:String){
        Dialog.Builder(this.supportFragmentManager)
                .setLayoutRes(R.layout.dialog_query)
                .setScreenWidthAspect(0.8f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener { viewHolder ->
                    viewHolder
                            .setText(R.id.tv_dialog_content, hours)
                            .addOnClickListener(R.id.btn_dialog_confirm)
                            .addOnClickListener(R.id.iv_dialog_close)
                            .addOnClickListener(R.id.btn_dialog_cancel)
                }
                .setOnViewClickListener { viewHolder, view, dialog ->
                    when (view.id) {
                        R.id.btn_dialog_confirm -> {
                            toSubmitQueryMess()
                        }
                    }
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    private fun toSubmitQueryMess() {
        // Sends the trimmed text, the same value the counter and button checks measure.
        val finallyContent = query_add_content_et.text.toString().trim { it <= ' ' }
        // Blocks repeat taps while the request is pending; the next showToast turns the button
        // back on.
        tvPost.isEnabled = false
        presenter.submit(finallyContent)
    }

    companion object {
        /**
         * Opens the screen for a result with requestCode. Each argument is stored as an extra
         * under a literal key, so the reading side must use these same names. chapterId is
         * nullable and defaults to "0".
         */
        fun startQuerySubmitActivity(
                activity: Activity,
                questionId: String,
                subQuestionId: String,
                questionNo: String,
                subjectId: String,
                seasonId: String,
                chapterId: String? = "0",
                source: String,
                solveId: String,
                qaId: String,
                plainContent: String,
                type: Int,
                examId: String,
                requestCode: Int
        ) {
            val intent = Intent(activity, QuerySubmitActivity::class.java).apply {
                putExtra("questionId", questionId)
                putExtra("subQuestionId", subQuestionId)
                putExtra("questionNo", questionNo)
                putExtra("subjectId", subjectId)
                putExtra("seasonId", seasonId)
                putExtra("chapterId", chapterId)
                putExtra("source", source)
                putExtra("examId", examId)
                putExtra("solveId", solveId)
                putExtra("qaId", qaId)
                putExtra("plainContent", plainContent)
                putExtra("type", type)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
