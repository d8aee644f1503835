/*
 * Builds the paged request for the practice-paper list from ids that the fragment stores here. The
 * fragment calls setDataId first, and the base page presenter then asks getPageDataObserver for
 * each page. Each call puts the ids, the user id, platform fields and the paging values into a
 * map. The map is then wrapped, serialized and posted as JSON.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.bookassistant.booksSection.bean.BooksSectionExerciseListBean
import com.allenex.kaoqian.bookassistant.service.BookAssistantService
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.view.list.page.BasePageListPresenter
import com.allenex.lib.base.view.list.page.PageInterface
import com.allenex.lib.base.view.list.page.PageListView
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class BooksSectionChapterPracticePresenter : BasePageListPresenter<BooksSectionExerciseListBean.PaperListBean, PageListView<BooksSectionExerciseListBean>>() {


    private var examId: Long = 0
    private var subjectId: Long = 0//行业和科目id
    private var tagId = 0
    /**
     * Must run before any page is requested, or the request sends the default ids of 0.
     */
    fun setDataId(examId: Long, subjectId: Long, tagId: Int) {
        this.examId = examId
        this.subjectId = subjectId
        this.tagId = tagId
    }

    override fun getPageDataObserver(page: Int): Observable<PageInterface<BooksSectionExerciseListBean.PaperListBean>> {
        var map: MutableMap<String, Any> = HashMap(16)
        map.put("Action", "GetQuestionBankList")
        map.put("CategoryId", examId)
        map.put("SubjectId", subjectId)
        map.put("MemberId", CommunicationSp.getUserId());
        map.put("QuestionTagId", tagId)
        map.put("PlatformCode", "12")
        map.put("DeviceType", "1")
        // The page number comes from the base class; the page size is fixed at 20, so page 2 asks
        // for items 21 to 40.
        map.put("PageNo", page)
        map.put("PageSize", 20)

        // ParamsProvider wraps the map with the method and URL, and fastjson serializes the result
        // into the JSON body.
        val string = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST", "https://book.service.example/interface/v1/book/mini/index", map))
        val requestBody = RequestBody.create(MediaType.parse("application/json"), string)
        // The transformer turns the response wrapper into the page object the base class consumes.
        return ServiceGenerator.createService(BookAssistantService::class.java).getQuestionBankList(requestBody)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
    }

}
