/*
 * Lists the practice papers of one paper type within an exam and subject, a page at a time, and
 * sends each row to the paper screen or to activation. newInstance writes the exam id, subject id
 * and paper type id into the arguments, and onCreate copies them back. onViewCreated then starts
 * the first fetch, and the inner presenter reads the three fields plus currentPage whenever it
 * builds a request. Unlike the course and paper type lists, it adds no header, background color or
 * item decoration.
 */
package com.allenex.kaoqian.bookassistant.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.bean.BookPaperListResponseBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 图书助手/真题列表
 */
class BookPaperListFragment : AbstractSimplePageFragment<BookPaperListResponseBean.PaperListBean, BookPaperListFragment.BookPaperTypeListPresenter>() {
    private var examId: Long = 0
    /**
     * Stored as an Int under the key "paperType"; newInstance and onCreate must keep the same key
     * and the putInt/getInt pair.
     */
    private var paperTypeId = 0
    private var subjectId: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        examId = arguments!!.getLong("examId")
        subjectId = arguments!!.getLong("subjectId")
        // getInt returns 0 when the key is absent, so a mistyped key gives paper type 0 rather
        // than an error.
        paperTypeId = arguments!!.getInt("paperType")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getData()
    }

    override fun createPresenter(): BookPaperTypeListPresenter {
        return BookPaperTypeListPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.book_assistant_paper_item
    }

    /**
     * Recycled rows come back through here, so each branch resets the marker, label, text color,
     * background and click listener.
     */
    override fun convertItem(
        helper: BaseViewHolder,
        item: BookPaperListResponseBean.PaperListBean
    ) {
        helper.setText(R.id.bookassistant_paper_title, item.paperName)
        // For example, learnNum 120 shows "120" followed by the suffix label.
        helper.setText(R.id.bookassistant_paper_learn_num, "${item.learnNum}人练习")
        // A haveServer of 1 opens the paper by paperId; any other value routes to activation
        // instead.
        if (item.haveServer == 1) {
            helper.setGone(R.id.bookassistant_paper_inactivated_tag, false)
            helper.setText(R.id.bookassistant_to_exam_btn, "去做题 >")
            helper.setTextColor(R.id.bookassistant_to_exam_btn, Color.parseColor("#FFFFFF"))
            helper.setBackgroundRes(
                R.id.bookassistant_to_exam_btn,
                R.drawable.bookassistant_course_btn_bg_normal
            )
            helper.itemView.setOnClickListener { Router.goToPaperDetails(item.paperId) }
        } else {
            helper.setGone(R.id.bookassistant_paper_inactivated_tag, true)
            helper.setText(R.id.bookassistant_to_exam_btn, "去激活 >")
            helper.setTextColor(R.id.bookassistant_to_exam_btn, Color.parseColor("#FF5134"))
            helper.setBackgroundRes(
                R.id.bookassistant_to_exam_btn,
                R.drawable.bookassistant_course_btn_bg_inactivated
            )
            helper.itemView.setOnClickListener { Router.goToBookActive() }
        }
    }

    inner class BookPaperTypeListPresenter : BasePageListPresenter<BookPaperListResponseBean.PaperListBean, BookPaperListFragment>() {
        private val service: BookAssistantService
        /**
         * Same body shape as the course list, with Action GetPaperList and an added PaperTypeId;
         * it is rebuilt per page so PageNo follows currentPage, and PageSize stays at 20.
         */
        private fun getRequestBody(): RequestBody {
            val map: MutableMap<String, Any> = HashMap(16)
            map["Action"] = "GetPaperList"
            map["PlatformCode"] = "12"
            val userId: String = CommunicationSp.getUserId()
            map["MemberId"] = userId
            map["CategoryId"] = examId
            map["SubjectId"] = subjectId
            map["PaperTypeId"] = paperTypeId
            map["DeviceType"] = "1"
            map["PageNo"] = currentPage
            map["PageSize"] = 20
            val s: String = JSON.toJSONString(
                ParamsProvider.getBookAssistantRequestParams(
                    "POST",
                    "https://api.example/interface/v1/book/mini/index",
                    map
                )
            )
            return RequestBody.create(MediaType.parse("application/json"), s)
        }

        /**
         * The base presenter calls this per page; the compose step adapts the service stream to
         * the PageInterface type it consumes.
         */
        public override fun getPageDataObserver(page: Int): Observable<PageInterface<BookPaperListResponseBean.PaperListBean>> {
            return service.getBookPaperList(getRequestBody())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
        }

        init {
            // Runs when the presenter is constructed, so the service exists before createPresenter
            // returns and before any fetch.
            service = ServiceGenerator.createService(BookAssistantService::class.java)
        }
    }

    companion object {
        /**
         * The ids travel in the arguments Bundle so that Android can restore them when it
         * recreates the fragment.
         */
        fun newInstance(
            examId: Long,
            subjectId: Long,
            paperTypeId: Int
        ): BookPaperListFragment {
            val examStateFragment = BookPaperListFragment()
            val bundle = Bundle()
            bundle.putLong("examId", examId)
            bundle.putLong("subjectId", subjectId)
            bundle.putInt("paperType", paperTypeId)
            examStateFragment.arguments = bundle
            return examStateFragment
        }
    }
}
