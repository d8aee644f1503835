/*
 * Shows a paged list of courses for one exam and subject, where each row either opens course
 * playback or sends the user to activation. newInstance stores the two ids in the fragment
 * arguments, onCreate copies them into fields, and onViewCreated styles the list, adds a header
 * and starts the first fetch. The inner presenter reads those fields and the base presenter's
 * currentPage each time it builds a request, so the fields must be set before any fetch. The base
 * fragment hands each returned course to convertItem for binding.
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
import com.allenex.kaoqian.bookassistant.bean.BookCourseResponseBean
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
 * 图书助手/课程列表
 */
class BookCourseListFragment :
    AbstractSimplePageFragment<BookCourseResponseBean.CourseListBean, BookCourseListFragment.BookCourseListPresenter>() {
    /**
     * Stays 0 until onCreate copies it from the arguments; sent as CategoryId and passed first to
     * course playback.
     */
    private var examId: Long = 0L
    private var subjectId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws when the fragment was built without newInstance, since
        // only that path sets arguments; the keys must match the ones newInstance writes.
        examId = arguments!!.getLong("examId")
        subjectId = arguments!!.getLong("subjectId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.setBackgroundColor(Color.parseColor("#F7FFFC"))
        recycler.addItemDecoration(
            SpaceItemDecoration(
                SizeUtils.dp2px(20f),
                SizeUtils.dp2px(10f),
                1,
                0
            )
        )
        mAdapter.addHeaderView(
            LayoutInflater.from(context).inflate(
                R.layout.book_assistant_course_item_header, null
            )
        )
        // Runs after onCreate, so the first request already carries the real exam and subject ids.
        presenter.getData()
    }

    override fun createPresenter(): BookCourseListPresenter {
        return BookCourseListPresenter()
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.book_assistant_course_item
    }

    /**
     * Recycled rows come back through here, so both branches set text, color, background, marker
     * and click listener again, and no state is left over from the previous course.
     */
    override fun convertItem(helper: BaseViewHolder, item: BookCourseResponseBean.CourseListBean) {
        helper.setText(
            R.id.bookassistant_course_title,
            item.courseName + " | " + item.teacherName
        )
        helper.setText(R.id.bookassistant_course_description, item.description)
        helper.setText(R.id.bookassistant_course_tag, item.tag)
        // setVisible switches between VISIBLE and INVISIBLE, so an empty tag still keeps its space
        // in the row.
        helper.setVisible(R.id.bookassistant_course_tag, !StringUtils.isEmpty(item.tag))
        // Only haveServer equal to 1 counts as active; 0 or any other value takes the activation
        // branch.
        if (item.haveServer == 1) {
            helper.setText(R.id.bookassistant_course_btn, "去听课 >")
            helper.setTextColor(R.id.bookassistant_course_btn, Color.parseColor("#FFFFFF"))
            helper.setBackgroundRes(
                R.id.bookassistant_course_btn,
                R.drawable.bookassistant_course_btn_bg_normal
            )
            // setGone with false hides the not-activated marker entirely for active courses; the
            // else branch shows it.
            helper.setGone(R.id.bookassistant_course_inactivated_tag, false)
            helper.itemView.setOnClickListener {
                // Both ids go out as the decimal text of their Int conversion, and the two
                // trailing flags are always false here.
                Router.goToCoursePlay(
                    examId.toString(),
                    item.courseId.toInt().toString(),
                    item.learnNum.toInt().toString(),
                    false,
                    false
                )
            }
        } else {
            helper.setText(R.id.bookassistant_course_btn, "去激活 >")
            helper.setTextColor(R.id.bookassistant_course_btn, Color.parseColor("#FF5134"))
            helper.setBackgroundRes(
                R.id.bookassistant_course_btn,
                R.drawable.bookassistant_course_btn_bg_inactivated
            )
            helper.setGone(R.id.bookassistant_course_inactivated_tag, true)
            helper.itemView.setOnClickListener { Router.goToBookActive() }
        }
        // Runs after the branch, so active and inactive rows alike load item.courseIcon.
        ILFactory.getLoader().loadCorner(
            helper.getView(R.id.bookassistant_course_icon) as ImageView?, item.courseIcon,
            SizeUtils.dp2px(4f)
        )
    }

    /**
     * An inner class, so it reads the owning fragment's examId and subjectId when each request is
     * built instead of keeping copies.
     */
    inner class BookCourseListPresenter :
        BasePageListPresenter<BookCourseResponseBean.CourseListBean, BookCourseListFragment>() {
        private val service: BookAssistantService =
            ServiceGenerator.createService(BookAssistantService::class.java)

        /**
         * Builds a fresh body for every page: the map's PageNo takes currentPage at call time,
         * PageSize is fixed at 20, ParamsProvider wraps the map with the POST method and endpoint,
         * and fastjson serializes the result. For example, examId 5 and subjectId 9 give
         * CategoryId 5 and SubjectId 9.
         */
        private fun getRequestBody(): RequestBody {
            val map: MutableMap<String, Any> = HashMap(16)
            map["Action"] = "GetCourseList"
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

        public override fun getPageDataObserver(page: Int): Observable<PageInterface<BookCourseResponseBean.CourseListBean>> {
            return service.getBookCourseList(getRequestBody())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
        }
    }

    companion object {
        /**
         * Uses arguments rather than constructor parameters because Android restores a fragment's
         * arguments Bundle when it recreates the fragment, so the ids survive.
         */
        fun newInstance(
            examId: Long,
            subjectId: Long
        ): BookCourseListFragment {
            val examStateFragment = BookCourseListFragment()
            val bundle = Bundle()
            bundle.putLong("examId", examId)
            bundle.putLong("subjectId", subjectId)
            examStateFragment.arguments = bundle
            return examStateFragment
        }
    }
}
