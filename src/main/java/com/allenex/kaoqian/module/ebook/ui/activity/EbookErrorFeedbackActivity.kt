/*
 * Screen for reporting an error in an ebook passage. The launcher puts the passage, ebook id and
 * series id into the intent, and onCreate shows the passage and fetches the error types from the
 * service. The types become single-choice tags: picking one stores its value in selectedId and
 * turns on the submit button's active look and enabled state. Submit builds a request from the
 * typed text, passage, selected value, ids and stored user id, serializes it to JSON and posts it.
 * initData must run before any submit, because it assigns the lateinit ebookService.
 */
package com.allenex.kaoqian.module.ebook.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.ErrorEbookFeedbackRequest
import com.allenex.kaoqian.module.ebook.bean.ErrorTypeBean
import com.allenex.kaoqian.module.ebook.service.EbookService
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.ebook_error_feedback_activity.*

/**
 * @description 电子书纠错反馈页
 */
class EbookErrorFeedbackActivity : BaseStatusActivity(), View.OnClickListener {

    // Filled from intent extras in initData; stays null if the launcher left that extra out.
    var bookContent: String? = null
    var ebookId: String? = null
    var seriesId: String? = null
    // Assigned in initData; errorFeedback reads it, so calling that first throws an
    // uninitialized-property error.
    lateinit var ebookService: EbookService
    // Holds the value of the most recently selected error type; it is empty until a tag is
    // selected and is sent as it stands on submit.
    var selectedId: String = ""

    companion object {
        /**
         * @param activity 发起方
         * @param ebookId 电子书id
         * @param bookContent 出错部分的内容
         */
        fun startEbookErrorFeedbackActivity(
            activity: Activity,
            seriesId: String,
            ebookId: String,
            bookContent: String
        ) {
            val starter = Intent(
                activity,
                EbookErrorFeedbackActivity::class.java
            )
            // These extra keys must match the ones initData reads back.
            starter.putExtra("bookContent", bookContent)
            starter.putExtra("ebookId", ebookId)
            starter.putExtra("seriesId", seriesId)
            activity.startActivity(starter)
        }
    }

    override fun getStatusId(): Int {
        return R.id.msv_book_error_feedback
    }

    override fun getLayoutRes(): Int {
        return R.layout.ebook_error_feedback_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        iv_back.setOnClickListener(this)
        tv_error_feedback_submit.setOnClickListener(this)

        et_error_content.filters = arrayOf(InputFilter.LengthFilter(50))
        et_error_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Refreshes the counter after each edit with the current length, formatted through
            // num_limit_indicator, so the count can never pass the 50-character cap.
            override fun afterTextChanged(s: Editable) {
                val length = s.length
                tv_error_content_size.text =
                    String.format(resources.getString(R.string.num_limit_indicator), length)
            }

        })
        // Drops a single space typed at the very start by returning an empty replacement, while
        // returning null keeps input unchanged. Example: " " into an empty field has dstart 0 and
        // source exactly " ", so it is dropped; "a b" pasted at the start passes because source is
        // not exactly one space.
        val filters = arrayOf<InputFilter>(InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            if (dstart == 0) {
                return@InputFilter if (" ".contentEquals(source)) {
                    "" //禁止输入空格
                } else null
            }
            null
        }, InputFilter.LengthFilter(50))
        // This array replaces the filters set above, so it keeps the 50-character limit alongside
        // the leading-space rule.
        et_error_content.filters = filters
    }



    private fun initData() {
        //错误部分
        bookContent = intent.getStringExtra("bookContent")
        ebookId = intent.getStringExtra("ebookId")
        seriesId = intent.getStringExtra("seriesId")
        tv_ebook_errors_part.text = bookContent

        ebookService = ServiceGenerator.createService<EbookService>(EbookService::class.java)
        // The response is converted to a list of error types off the main thread and delivered on
        // it, and the binding ends the subscription with the activity's lifecycle. On failure the
        // error message is shown and no tags are built.
        ebookService.getEbookErrorType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe({
                initLablesData(it)
            }, {
                ToastUtils.showShort(it.message)
            })
    }

    private fun initLablesData(bean: List<ErrorTypeBean>) {
        // At most one tag can be checked at a time.
        tfl_error_babels.setMaxSelectCount(1)
        tfl_error_babels.adapter = object : TagAdapter<ErrorTypeBean>(bean) {

            override fun getView(parent: FlowLayout?, position: Int, o: ErrorTypeBean): View {
                val tv: TextView = LayoutInflater.from(this@EbookErrorFeedbackActivity)
                    .inflate(
                        R.layout.ebook_label_item,
                        tfl_error_babels, false
                    ) as TextView
                if (ObjectUtils.isNotEmpty(o)) tv.text = o.label
                return tv
            }

            // Overwrites selectedId with the chosen type's value and gives the tag the checked
            // colour and background; unSelected only restores the unchecked look and leaves
            // selectedId alone.
            override fun onSelected(position: Int, view: View) {
                super.onSelected(position, view)
                val tv: TextView = view as TextView
                selectedId = bean[position].value
                tv.setTextColor(Color.parseColor("#FF402A"))
                tv.background = AppCompatResources.getDrawable(
                    this@EbookErrorFeedbackActivity,
                    R.drawable.ebook_error_label_check_bg
                )
            }

            override fun unSelected(position: Int, view: View) {
                super.unSelected(position, view)
                val tv: TextView = view as TextView
                tv.setTextColor(Color.parseColor("#717378"))
                tv.background = AppCompatResources.getDrawable(
                    this@EbookErrorFeedbackActivity,
                    R.drawable.ebook_error_label_uncheck_bg
                )
            }


        }
        // The listener gets the set of positions now checked, which drives the submit button's
        // state.
        tfl_error_babels.setOnSelectListener(TagFlowLayout.OnSelectListener {
            confirmSubmitState(it)
        })
    }

    // Enables and bolds submit only while at least one tag is checked; an empty set greys it out
    // and disables it, so no request can be sent without a type.
    fun confirmSubmitState(it: Set<Int>){
        // Bold is faked on the view's Paint rather than set through a typeface.
        val paint = tv_error_feedback_submit.paint
        if (it.size > 0) {
            tv_error_feedback_submit.setTextColor(Color.parseColor("#ffff402a"))
            paint.isFakeBoldText = true
            tv_error_feedback_submit.isEnabled = true
        } else {
            tv_error_feedback_submit.setTextColor(Color.parseColor("#ffa6a6ab"))
            paint.isFakeBoldText = false
            tv_error_feedback_submit.isEnabled = false
        }
    }

    // Dispatches by view id; initView registers only the back and submit views.
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_back) {
            finish()
        } else if (id == R.id.tv_error_feedback_submit) {
            errorFeedback()
        }
    }

    fun errorFeedback() {
        // Without a connection no request is built and the screen stays open.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_toast_error_message)
            return
        }
        val errorContent = et_error_content.text.toString()
        // The user id comes from shared storage, not from the intent.
        val userId = CommunicationSp.getUserId()
        val requestBsender = ErrorEbookFeedbackRequest(
            errorContent,
            bookContent,
            selectedId,
            ebookId,
            seriesId,
            userId
        )
        val jsonString =
            JSON.toJSONString(requestBsender)
        // After the response passes the bean check, success centres a custom toast and closes the
        // screen. Failure shows the error message and keeps the typed text for another try.
        ebookService.ebookErrorFeedback(jsonString)
            .compose(BaseResTransformers.checkBeanResTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe({
                // Gravity must be set before showCustom for the success toast to appear centred.
                ToastUtils.setToastGravity(Gravity.CENTER, 0, 0)
                ToastUtils.showCustom(R.layout.ebook_layout_toast_feed_back_success, false)
                finish()
            }, {
                ToastUtils.showShort(it.message)
            })

    }
}
