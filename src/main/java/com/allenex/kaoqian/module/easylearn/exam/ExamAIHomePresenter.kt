/*
 * Loads the AI exam home data for one subject and season and prepends an "all" entry (id -1) to
 * the chapter and question-type lists. It also turns the user's chosen positions into comma-joined
 * id strings. A fetch runs on each resume: the first load goes to showData and later ones to
 * showRecord. The position setters read data, so they must run after a fetch succeeds, and the id
 * getters need both positions set first.
 */
package com.allenex.kaoqian.module.easylearn.exam

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ExamAIHomeBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator

class ExamAIHomePresenter(private val subjectId : String,private val seasonId : String) : BasePresenter<ExamAIHomeView>() {
    private val service = ServiceGenerator.createService(EasyLearnService::class.java)
    var data : ExamAIHomeBean? = null

    /**
     * Indexes the chapter list after the "all" entry was inserted, so 0 selects all chapters;
     * setting it before data arrives throws on data!!.
     */
    var choseChapterPosition : Int = -1
        set(value) {
            if (field == value) return
            field = value
            choseChapter = data!!.choiceList.chapterList[value]
        }

    lateinit var choseChapter : ExamAIHomeBean.ChoiceListBean.ChapterListBean


    /**
     * Uses the same indexing as choseChapterPosition, so 0 is the inserted "all" question type.
     */
    var choseQuestionTypePosition : Int = -1
        set(value) {
            if (field == value) return
            field = value
            choseQuestionType = data!!.choiceList.questionTypeList[value]
        }

    lateinit var choseQuestionType : ExamAIHomeBean.ChoiceListBean.QuestionTypeListBean

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Null data means no load has succeeded yet, so that resume calls showData; each later
            // resume fetches again and calls showRecord instead.
            if (data == null) getData()
            else getData(true)
        }
    }

    // JVM name differs from the getter of data, which has the same signature
    @JvmName("getData_2")
    fun getData(){
        getData(false)
    }

    fun getData(isShowRecord : Boolean){
        service.aiHome(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(),subjectId,seasonId)
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .`as`(bindLifecycle<ExamAIHomeBean>())
                .subscribe({
                    // The new bean replaces the old one before the "all" items are added, so each
                    // bean gets one "all" entry per list.
                    data = it
                    insertAllSelectItem()
                    if (isShowRecord){
                        mvpView.showRecord(it)
                    }else{
                        mvpView.showData(it)
                    }
                    mvpView.showContent()
                },ErrorHandler.SimpleErrorBase(mvpView))
    }

    /**
     * 请求数据成功后 如果有数据 插入一条 全部数据
     */
    private fun insertAllSelectItem(){
        data?.run {
            val chapterItem = ExamAIHomeBean.ChoiceListBean.ChapterListBean()
            chapterItem.chapterName = "全部"
            chapterItem.chapterId = -1
            val questionTypeItem = ExamAIHomeBean.ChoiceListBean.QuestionTypeListBean()
            questionTypeItem.questionTypeName = "全部"
            questionTypeItem.questionTypeId = -1
            // Inserting at index 0 shifts every server item up by one, which the position setters
            // rely on.
            choiceList.chapterList.add(0,chapterItem)
            choiceList.questionTypeList.add(0,questionTypeItem)
        }
    }

    /**
     * 选择了全部 那么知识点id 就是 其余所有的知识点id
     */
    fun getChoseChapterKpIds(): String{
        val sb = StringBuilder()
        if (choseChapter.chapterId == -1L){
            data!!.choiceList.chapterList.forEach {
                if (it.chapterId != -1L){
                    sb.append(it.kpIds+",")
                }
            }
            // dropLast removes the trailing comma: chapters with kpIds "1,2" and "3" give "1,2,3",
            // and a list holding only the "all" item gives "".
            return sb.dropLast(1).toString()
        }else{
            sb.append(choseChapter.kpIds)
            return sb.toString()
        }
    }

    /**
     * 选择了全部 那么做题类型id 就是 列表中所有做题类型id 用逗号拼接
     */
    fun getChoseQuestionTypeIds() : String {
        if (choseQuestionType.questionTypeId == -1L) {
            val sb = StringBuilder()
            data!!.let {
                it.choiceList?.let { choiceList ->
                    choiceList.questionTypeList?.let { questionTypeList ->
                        questionTypeList.forEachIndexed { index, item ->
                            if (item.questionTypeId == -1L) return@forEachIndexed
                            // The comma is left out only after the last index, so ids [-1, 4, 7]
                            // skip the -1 at index 0 and give "4,7".
                            if (index == questionTypeList.size - 1) {
                                sb.append(item.questionTypeId)
                            }else{
                                sb.append(item.questionTypeId).append(",")
                            }
                        }
                    }
                }
            }
            return sb.toString()
        } else {
            return choseQuestionType.questionTypeId.toString()
        }
    }
}
