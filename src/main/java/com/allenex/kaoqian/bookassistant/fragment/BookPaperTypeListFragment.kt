/*
 * Shows the paper types available for one exam and subject as a paged list, and tapping a type
 * opens the paper list for it. newInstance stores both ids in the arguments and onCreate copies
 * them into fields. onViewCreated sets the background, spacing and header, then starts the fetch.
 * The inner presenter reads the ids and currentPage for each page request, and convertItem binds
 * each returned type and carries its paperTypeId forward.
 */
package com.allenex.kaoqian.bookassistant.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.bookassistant.R
import com.allenex.kaoqian.bookassistant.bean.BookPaperTypeResponseBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.router.Router
import com.allenex.lib.view.recycler.SpaceItemDecoration

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 图书助手/真题列表
 */
class BookPaperTypeListFragment :
    AbstractSimplePageFragment<BookPaperTypeResponseBean.PaperTypeListBean, BookPaperTypeListFragment.BookPaperTypeListPresenter>() {
    private var examId: Long = 0
    private var subjectId: Long = 0
    /**
     * The non-null assertions throw when arguments were never set, so the fragment must be created
     * through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        examId = arguments!!.getLong("examId")
        subjectId = arguments!!.getLong("subjectId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.setBackgroundColor(Color.parseColor("#F3F8FF"))
        recycler.addItemDecoration(
            SpaceItemDecoration(
                SizeUtils.dp2px(20f),
                SizeUtils.dp2px(10f),
                1,
                0
            )
        )
        // The header sits above the first row; it is added before getData, so it is in place
        // before any results arrive.
        mAdapter.addHeaderView(
            LayoutInflater.from(context).inflate(
                R.layout.book_assistant_papertype_item_header, null
            )
        )
        // Runs after onCreate, so the presenter's request already has both ids.
        presenter.getData()
    }

    override fun createPresenter(): BookPaperTypeListPresenter {
        return BookPaperTypeListPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.book_assistant_papertype_item
    }

    /**
     * Rebinding a recycled row replaces its text, tag visibility, listener and icon, so nothing
     * from the previous type stays.
     */
    override fun convertItem(
        helper: BaseViewHolder,
        item: BookPaperTypeResponseBean.PaperTypeListBean
    ) {
        helper.setText(R.id.bookassistant_papertype_title, item.typeName.toString())
        helper.setText(R.id.bookassistant_papertype_description, item.description)
        helper.setText(R.id.bookassistant_papertype_tag, item.tag)
        // INVISIBLE rather than GONE is used when the tag is empty, so rows keep the same layout.
        helper.setVisible(R.id.bookassistant_papertype_tag, !StringUtils.isEmpty(item.tag))
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Passes this fragment's exam and subject ids along with the row's paperTypeId,
                // the same three values that BookPaperListFragment.newInstance takes.
                Router.goToBookAssistantPaperList(examId, subjectId, item.paperTypeId)
            }
        })
        // Loads item.icon for every row, so a recycled row does not keep the previous row's image.
        ILFactory.getLoader().loadNet(
            helper.getView(R.id.bookassistant_papertype_icon) as ImageView?,
            item.icon
        )
    }

    inner class BookPaperTypeListPresenter :
        BasePageListPresenter<BookPaperTypeResponseBean.PaperTypeListBean, BookPaperTypeListFragment>() {
        private val service: BookAssistantService =
            ServiceGenerator.createService(BookAssistantService::class.java)

        /**
         * Sends the same Action, GetPaperList, as the paper list but without PaperTypeId, and
         * calls a separate service method; PageNo is read from currentPage on every call, and
         * PageSize is 20.
         */
        private fun getRequestBody(): RequestBody {
            val map: MutableMap<String, Any> = HashMap(16)
            map["Action"] = "GetPaperList"
            map["PlatformCode"] = "12"
            val userId: String = CommunicationSp.getUserId()
            map["MemberId"] = userId
            map["CategoryId"] = examId
            map["SubjectId"] = subjectId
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
         * Invoked per page by the base presenter; the transformer turns the service stream into
         * the PageInterface stream that the list pages through.
         */
        public override fun getPageDataObserver(page: Int): Observable<PageInterface<BookPaperTypeResponseBean.PaperTypeListBean>> {
            return service.getBookPaperTypeList(getRequestBody())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
        }
    }

    companion object {
        /**
         * Only the two ids are stored; the paper type is chosen later per row and passed on
         * through the router.
         */
        fun newInstance(
            examId: Long,
            subjectId: Long
        ): BookPaperTypeListFragment {
            val examStateFragment = BookPaperTypeListFragment()
            val bundle = Bundle()
            bundle.putLong("examId", examId)
            bundle.putLong("subjectId", subjectId)
            examStateFragment.arguments = bundle
            return examStateFragment
        }
    }
}
