/*
 * Drives an AI study chat screen by building the `data` list of `DialogueBean` rows that the view
 * renders, from a remote service, a local download table and shared preferences. `onCreate` loads
 * the service and user id, checks today's lecture cache and then asks the view to refresh.
 * Question rounds from `getStartStudyQues` are appended with staggered delays, and answers go
 * through `submit`, which shows the server's replies and then fetches the next round.
 * `getChatRecordList` pages older history in at the top of `data`. Both `data` and `list` are
 * shared by every callback, and row ids such as "0", "-1" and "-2" mark rows made on the device.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.AIDialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueContentBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueReturnBean
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.sp.EasyLearnSp
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Presenter for `AIDialogueView`; every list change is reported through `notifyDataSetChanged` or
 * `notifyItemRangeInserted`, so `data` must only be changed together with one of those calls.
 */
class AIDialoguePresenter : BasePresenter<AIDialogueView>() {
    /**
     * Set in `onCreate`; any request made before `onCreate` runs would throw because the property
     * is lateinit.
     */
    private lateinit var service: EasyLearnService
    /**
     * Read once in `onCreate` and sent with every service call, so a user change is only seen by a
     * new presenter.
     */
    private lateinit var userExtendId: String

    /**
     * History page counter, starting at 1 and raised only after a page adds at least one row.
     */
    private var pageNo = 1
    /**
     * Kept as a string because the service takes it that way; `getChatRecordList` parses it to 20
     * to decide when history has run out.
     */
    private val DEFAULT_RECORD_PAGE_SIZE = "20"
    /**
     * Cleared once a history page returns fewer records than the page size; after that
     * `getChatRecordList` only ends the refresh.
     */
    private var isEnableRefresh = true

    /**
     * Gap in milliseconds between rows scheduled in one batch, so replies appear one after another
     * rather than all at once.
     */
    private val DEFAULT_SHOW_ANSWER_INTERVALS = 700L

    /**
     * Time of the last time header added for live questions; 0 means none has been added yet, so
     * the next question always gets one.
     */
    var timeMillis: Long = 0
    /**
     * Minimum gap between two time headers, set to 300000 ms (five minutes) in `onCreate`.
     */
    private var timeIntervalMillis: Long = 0
    /**
     * Server code that makes `submit` add a fixed reply row instead of showing a toast.
     */
    private val ERROR_CODE_WAITING_FOR_UPDATE = -99
    private val ERROR_CODE_LEARN_NEXT_PLAN = -88

    /**
     * Rows shown by the view, in display order; history is inserted at index 0 and live rows are
     * appended at the end.
     */
    val data = ArrayList<DialogueBean>()
    /**
     * Every question received in this session; its last entry supplies the options and stage name,
     * and its record ids are skipped when history loads.
     */
    val list = ArrayList<AIDialogueBean.QuestionListBean>()

    /**
     * Counts `ERROR_CODE_LEARN_NEXT_PLAN` failures since the last successful fetch, so the fetch
     * is retried only once.
     */
    var nextPlanNumber: Int = 0

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // 1000 × 60 × 5 = 300000 ms, so a new time header needs a gap of more than five minutes.
        this.timeIntervalMillis = 1000L * 60 * 5
        this.service = ServiceGenerator.createService(EasyLearnService::class.java)
        this.userExtendId = CommunicationSp.getUserExtendId()
        // Starts the lecture cache check; the view's auto refresh runs after that check ends,
        // whether it succeeds or fails.
        this.getTodayLecture()
    }

    /**
     * 获取今日课程，判断是否已全部缓存
     */
    private fun getTodayLecture() {
        // Splits the comma-separated `lectureIds` and drops empty parts, so "a,,b" gives two ids;
        // the map emits true only when the download table reports as many completed ids as were
        // sent.
        this.service.getTodayLecture(this.userExtendId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map {
                    //判断今日课程是否均已缓存完成
                    val list = it.getString("lectureIds")?.split(",")?.filter { it.isNotEmpty() }
                    // With no lecture ids the result is false, so no "all cached" row is added.
                    if (!list.isNullOrEmpty()) {
                        val db = AllenexDataBase.getInstance()
                        val downloadDao = db.downloadDao
                        val match = downloadDao.queryCompletedEasyLearnIds(this.userExtendId, list)
                        // For example, 3 ids with 2 completed gives false; the row is only shown
                        // when all 3 are complete.
                        if (list.size == match.size) {
                            true
                        } else false
                    } else false
                }
                .compose(RxUtils.io2MainSchedulers())
                .`as`(bindLifecycle<Boolean>())
                .subscribe({ t ->
                    if (t) {
                        // Inserted at the top with id "0", which `getChatRecordList` leaves out
                        // when it checks for overlap.
                        data.add(0, DialogueBean().apply {
                            itemType = 5
                            questionId = "0"
                            businessId = "0"
                            chatRecordId = "0"
                            itemContent = DialogueContentBean().apply {
                                content = "今日所有课程已在wifi环境下%s"
                                args = listOf(
                                        DialogueContentBean.ArgsBean().apply {
                                            this.arg = "【自动缓存】"
                                            this.action = "cloudclass://app.example/easy_learn/setting_cache"
                                        }
                                )
                            }
                        })
                        mvpView.notifyDataSetChanged(true)
                    }
                    // Runs after the cached row is inserted, so if both rows are added the
                    // first-visit tip ends up above it.
                    this.showAutoCacheTip()
                    mvpView.autoRefresh()
                }, {
                    // A failed lecture check still shows the tip and refreshes, so the screen
                    // loads either way.
                    this.showAutoCacheTip()
                    mvpView.autoRefresh()
                })
    }

    /**
     * 展示自动下载相关文案提醒
     */
    private fun showAutoCacheTip() {
        // The preference flag makes this tip appear only on the first visit; it is cleared right
        // after the row is added.
        if (!EasyLearnSp.isFirstInEasyLearnDialogue) return
        // Id "-1" marks this row as local, so the history overlap check skips it.
        data.add(0, DialogueBean().apply {
            itemType = 5
            questionId = "-1"
            businessId = "-1"
            chatRecordId = "-1"
            itemContent = DialogueContentBean().apply {
                content = "在wifi环境下将会%s部分课程"
                args = listOf(
                        DialogueContentBean.ArgsBean().apply {
                            this.arg = "【自动缓存】"
                            this.action = "cloudclass://app.example/easy_learn/setting_cache"
                        }
                )
            }
        })
        mvpView.notifyDataSetChanged(true)
        EasyLearnSp.isFirstInEasyLearnDialogue = false
    }

    /**
     * 获取启动问题
     */
    fun getStartStudyQues() {
        // The 400 ms delay comes before the response is unwrapped and the loading scheduler is
        // applied; a successful response resets the retry counter to 0.
        this.service.getStartStudyQues(this.userExtendId)
                .delay(400, TimeUnit.MILLISECONDS)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .`as`(bindLifecycle<AIDialogueBean>())
                .subscribe({ t ->
                    this.nextPlanNumber = 0
                    // An empty round only hides loading; no rows are added and the options are
                    // left as they were.
                    if (t.questionList.isNullOrEmpty()) mvpView.hideLoading(null)
                    else {
                        // Progress is a fraction scaled to a whole percent, so 0.456 becomes 45
                        // because `toInt` truncates.
                        this.mvpView.showProgress((t.progress * 100).toInt())

                        // A round is added only if nothing has been shown yet, or if the last
                        // row's questionId or businessId differs from the first new question;
                        // fetching the same round twice adds nothing.
                        var delayMilliseconds = 0L
                        //获取到的问题与已有问题无重复
                        if (list.isEmpty() || data.isEmpty() || data.last().questionId != t.questionList[0].questionId || data.last().businessId != t.questionList[0].businessId) {
                            // Each question gets its text, image and tip rows in that order; one
                            // shared delay grows by 700 ms per scheduled row, so the rounds never
                            // overlap.
                            t.questionList.forEachIndexed { index, question ->
                                //主问题添加时间
                                if (index == 0) {
                                    val currentMills = TimeUtils.getNowMills()
                                    // Only the first question of a round can get a header, and
                                    // only when more than five minutes have passed since the last
                                    // header, e.g. 301000 ms after it.
                                    if (this.timeMillis == 0L || currentMills - timeMillis > this.timeIntervalMillis) {
                                        timeMillis = currentMills
                                        data.add(DialogueBean().apply {
                                            itemType = 6
                                            questionId = question.questionId
                                            businessId = question.businessId
                                            chatRecordId = question.chatRecordId
                                            time = TimeUtils.millis2String(currentMills)
                                        })
                                    }
                                }
                                //文字
                                question.questionContent?.forEach { content ->
                                    this.mvpView?.postDelayed({
                                        data.add(DialogueBean().apply {
                                            itemType = 1
                                            questionId = question.questionId
                                            businessId = question.businessId
                                            chatRecordId = question.chatRecordId
                                            itemContent = content
                                        })
                                        this.mvpView?.notifyDataSetChanged(true)
                                    }, delayMilliseconds)
                                    // For example, two text rows, one image and one tip are posted
                                    // at 0, 700, 1400 and 2100 ms, and the options then appear at
                                    // 2800 ms.
                                    delayMilliseconds += DEFAULT_SHOW_ANSWER_INTERVALS
                                }
                                //图片.获取图片对应的按键
                                question.questionImage?.let { image ->
                                    if (!image.content.isNullOrEmpty()) {
                                        // An image with empty content gets no row and does not
                                        // increase the delay.
                                        this.mvpView?.postDelayed({
                                            data.add(DialogueBean().apply {
                                                itemType = 2
                                                questionId = question.questionId
                                                businessId = question.businessId
                                                chatRecordId = question.chatRecordId
                                                itemImage = image
                                                // Each button whose `buttonUrl` equals the image
                                                // action receives the question's `operateParam` and
                                                // is attached to the image; if several match, the
                                                // last one is kept.
                                                question.questionButton?.forEach { button ->
                                                    if (image.action == button.buttonUrl) {
                                                        button.operateParam = question.operateParam
                                                        image.button = button
                                                    }
                                                }
                                                itemImage = image
                                            })
                                            this.mvpView?.notifyDataSetChanged(true)
                                        }, delayMilliseconds)
                                        delayMilliseconds += DEFAULT_SHOW_ANSWER_INTERVALS
                                    }
                                }
                                //提示文字
                                question.tipContent?.forEach { content ->
                                    this.mvpView?.postDelayed({
                                        data.add(DialogueBean().apply {
                                            itemType = 5
                                            questionId = question.questionId
                                            businessId = question.businessId
                                            chatRecordId = question.chatRecordId
                                            itemContent = content
                                        })
                                        this.mvpView?.notifyDataSetChanged(true)
                                    }, delayMilliseconds)
                                    delayMilliseconds += DEFAULT_SHOW_ANSWER_INTERVALS
                                }
                                // The question is recorded right away, before its delayed rows
                                // appear, so `list.last()` is already the newest question when the
                                // options are scheduled.
                                list.add(question)
                            }
                            // Options are hidden at once and shown only after the last scheduled
                            // row, so the user cannot answer before the question has finished
                            // appearing.
                            this.mvpView?.setOptionsVisibility(false)
                            this.mvpView?.postDelayed({
                                this.mvpView?.showOptions(this.list.last())
                            }, delayMilliseconds)
                        }
                        // Loading is hidden right away with the current stage name, even when the
                        // rows are still being posted or the round was a repeat.
                        this.mvpView?.hideLoading(this.list.last().stageName)
                    }
                }, object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable?) {
                        throwable?.let {
                            if (throwable is ApiException) {
                                when (throwable.code) {
                                    ERROR_CODE_LEARN_NEXT_PLAN -> {
                                        // For example, the first failure sees 0, retries and
                                        // raises the counter to 1; a second failure sees 1 and
                                        // does not retry.
                                        if (nextPlanNumber < 1) {
                                            this@AIDialoguePresenter.getStartStudyQues()
                                        }
                                        this@AIDialoguePresenter.nextPlanNumber++
                                    }
                                    else -> {
                                        // Other API errors show the server message, while errors
                                        // that are not API errors use the shared toast text.
                                        this@AIDialoguePresenter.mvpView.showToast(throwable.getMsg())
                                    }
                                }
                            } else this@AIDialoguePresenter.mvpView.showToast(ErrorHandler.getToastErrorMessage(it))
                        }
                        // Runs for every error, including the one that starts a retry, and the
                        // retry then shows its own loading.
                        this@AIDialoguePresenter.mvpView.hideLoading(null)
                    }
                })
    }

    /**
     * 提交开始学习问题答案，并处理提示
     */
    fun submitStartStudyAnswersTip(questionId: String, businessId: String, chatRecordId: String, submitId: String, answer: String, anotherAction: String) {
        // Sends `anotherAction` to the service, but the local answer row is built with a null
        // action.
        val observable = this.service.submitStartStudyAnswers(this.userExtendId, questionId, submitId, anotherAction, chatRecordId, answer)
        this.submit(observable, questionId, businessId, chatRecordId, answer, null)
    }

    /**
     * 提交开始学习问题答案
     */
    fun submitStartStudyAnswers(questionId: String, businessId: String, chatRecordId: String, submitId: String, answer: String, action: String?) {
        // The `action` is not sent to the service; it is only stored on the local answer row.
        val observable = this.service.submitStartStudyAnswers(this.userExtendId, questionId, submitId, chatRecordId, answer)
        this.submit(observable, questionId, businessId, chatRecordId, answer, action)
    }

    /**
     * 提交方法封装
     */
    private fun submit(observable: Observable<BaseBean<DialogueReturnBean>>, questionId: String, businessId: String, chatRecordId: String, answer: String, action: String?) {
        // The `doOnSubscribe` block runs on the main thread, because the nearest `subscribeOn`
        // after it is the main-thread one, while the request itself is subscribed on the io
        // scheduler; the answer row and loading state therefore change before the request starts.
        observable
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addAnswerContent(questionId, businessId, chatRecordId, answer, action)
                    this.mvpView.showLoading()
                    this.mvpView.setOptionsVisibility(false)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle<DialogueReturnBean>())
                .subscribe({ t ->
                    var delayMilliseconds = 0L
                    //处理服务端下发的提示
                    t.tipContent?.forEach { content ->
                        //处理独立展示的文字提示
                        this.mvpView?.postDelayed({
                            // Tip rows come first, then `returnContent` rows, all sharing one
                            // delay that grows by 700 ms per row.
                            data.add(DialogueBean().apply {
                                itemType = 5
                                this.chatRecordId = chatRecordId
                                this.questionId = questionId
                                this.businessId = businessId
                                this.itemContent = content
                            })
                            this.mvpView?.notifyDataSetChanged(true)
                        }, delayMilliseconds)
                        delayMilliseconds += DEFAULT_SHOW_ANSWER_INTERVALS
                    }
                    // These rows continue from the tips' delay, e.g. one tip and two replies are
                    // posted at 0, 700 and 1400 ms.
                    t.returnContent?.forEach { content ->
                        this.mvpView?.postDelayed({
                            data.add(DialogueBean().apply {
                                itemType = 4
                                this.chatRecordId = chatRecordId
                                this.questionId = questionId
                                this.businessId = businessId
                                this.itemContent = content
                            })
                            this.mvpView?.notifyDataSetChanged(true)
                        }, delayMilliseconds)
                        delayMilliseconds += DEFAULT_SHOW_ANSWER_INTERVALS
                    }
                    // The next round is fetched only after the last reply is posted, e.g. at 2100
                    // ms in the case above, so new questions follow the replies.
                    this.mvpView?.postDelayed({
                        this.getStartStudyQues()
                    }, delayMilliseconds)
                }, object : ErrorHandler.BaseError() {
                    override fun handler(throwable: Throwable?) {
                        throwable?.let {
                            // For this code the options stay hidden and a fixed reply is appended,
                            // so the user cannot answer again until the content changes.
                            if (throwable is ApiException && ERROR_CODE_WAITING_FOR_UPDATE == throwable.code) {
                                this@AIDialoguePresenter.data.add(DialogueBean().apply {
                                    itemType = 4
                                    this.chatRecordId = chatRecordId
                                    this.questionId = questionId
                                    this.businessId = businessId
                                    this.itemContent = DialogueContentBean().apply {
                                        content = "课程更新后，小Ao将会安排你继续学习。"
                                    }
                                })
                                this@AIDialoguePresenter.mvpView.notifyDataSetChanged(true)
                            } else {
                                // Other failures show the options again so the same answer can be
                                // sent once more.
                                this@AIDialoguePresenter.mvpView.showToast(ErrorHandler.getToastErrorMessage(it))
                                this@AIDialoguePresenter.mvpView.setOptionsVisibility(true)
                            }
                        }
                        // Called on every error path; on success loading is hidden later by the
                        // next `getStartStudyQues` call.
                        this@AIDialoguePresenter.mvpView.hideLoading(null)
                    }
                })
    }

    /**
     * 在提交答案前，添加答案
     */
    fun addAnswerContent(questionId: String, businessId: String, chatRecordId: String, answer: String, action: String?) {
        //添加用户的回答
        if (this.data.last().itemType != 3)
            // Skipped when the last row already has item type 3, so two answer rows are never
            // added one after the other, for example when resending after an error.
            this.data.add(DialogueBean().apply {
                this.questionId = questionId
                this.businessId = businessId
                this.chatRecordId = chatRecordId
                itemType = 3
                itemContent = DialogueContentBean().apply {
                    content = answer
                    this.action = action
                }
            })
    }

    /**
     * 更新当前状态
     */
    fun updateStudyStatusAndChatRecord(questionId: String, businessId: String, chatRecordId: String, operateParam: String, answer: String, action: String?) {
        // Adds the answer row, shows loading and hides the options on the main thread before the
        // request; the success callback does nothing and errors are only logged.
        this.service.updateStudyStatusAndChatRecord(this.userExtendId, operateParam)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    this.addAnswerContent(questionId, businessId, chatRecordId, answer, action)
                    this.mvpView.showLoading()
                    this.mvpView.setOptionsVisibility(false)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle())
                .subscribe({
                }, { e ->
                    L.e(e)
                })
    }

    /**
     * 获取学习记录列表
     */
    fun getChatRecordList() {
        //前置校验
        if (!isEnableRefresh) {
            // Once history has run out, a pull to refresh only stops the spinner and sends no
            // request.
            this@AIDialoguePresenter.mvpView.finishRefresh()
            return
        }
        //获取排序后第一个记录的时间
        val endTime = if (this@AIDialoguePresenter.data.isEmpty()) "" else this@AIDialoguePresenter.data.first().time
                ?: ""
        // `endTime` is the time of the top row, or an empty string when `data` is empty or the top
        // row has no time; it is sent together with `pageNo`.
        this.service.getChatRecordList(this@AIDialoguePresenter.userExtendId, endTime, this.pageNo, DEFAULT_RECORD_PAGE_SIZE)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .map { t ->
                    val timeList = this@AIDialoguePresenter.list.map { it.chatRecordId }
                    val chatRecordList = ArrayList<DialogueBean>()
                    // This local variable hides the `timeMillis` field, so headers in history are
                    // spaced only against other headers in the same page.
                    var timeMillis: Long = 0
                    t.recordList?.let { records ->
                        records.forEach { record ->
                            if (timeList.contains(record.chatRecordId)) return@forEach
                            //记录添加时间
                            val currentMills = TimeUtils.string2Millis(record.chatDate)
                            // The first record always gets a header; a later one gets a header
                            // only if it is more than five minutes after the last header's time.
                            if (timeMillis == 0L || currentMills - timeMillis > this.timeIntervalMillis) {
                                timeMillis = currentMills
                                chatRecordList.add(DialogueBean().apply {
                                    itemType = 6
                                    questionId = record.questionId
                                    businessId = record.businessId
                                    chatRecordId = record.chatRecordId
                                    time = record.chatDate
                                })
                            }
                            //问题
                            record.questionContent?.forEach { content ->
                                chatRecordList.add(DialogueBean().apply {
                                    itemType = 1
                                    questionId = record.questionId
                                    businessId = record.businessId
                                    chatRecordId = record.chatRecordId
                                    itemContent = DialogueContentBean().apply {
                                        this.content = content.content
                                        this.args = content.args
                                    }
                                    time = record.chatDate
                                })
                            }
                            //图片
                            record.questionImage?.let { image ->
                                if (!image.content.isNullOrEmpty()) {
                                    // Image rows keep the stored image as it is; no button
                                    // matching is done for history.
                                    chatRecordList.add(DialogueBean().apply {
                                        itemType = 2
                                        questionId = record.questionId
                                        businessId = record.businessId
                                        chatRecordId = record.chatRecordId
                                        itemImage = image
                                        time = record.chatDate
                                    })
                                }
                            }
                            //按钮内容
                            record.buttonContent?.forEach { content ->
                                chatRecordList.add(DialogueBean().apply {
                                    // A button the user chose in the past becomes an answer row,
                                    // with the button name as text and its URL as action.
                                    itemType = 3
                                    questionId = record.questionId
                                    businessId = record.businessId
                                    chatRecordId = record.chatRecordId
                                    itemContent = DialogueContentBean().apply {
                                        this.content = content.buttonName
                                        this.action = content.buttonUrl
                                    }
                                    time = record.chatDate
                                })
                            }
                            //提示内容
                            record.tipContent?.forEach { content ->
                                chatRecordList.add(DialogueBean().apply {
                                    itemType = 5
                                    questionId = record.questionId
                                    businessId = record.businessId
                                    chatRecordId = record.chatRecordId
                                    itemContent = DialogueContentBean().apply {
                                        this.content = content.content
                                        this.args = content.args
                                    }
                                    time = record.chatDate
                                })
                            }
                            //主动提示内容
                            record.returnContent?.forEach { content ->
                                chatRecordList.add(DialogueBean().apply {
                                    itemType = 4
                                    questionId = record.questionId
                                    businessId = record.businessId
                                    chatRecordId = record.chatRecordId
                                    itemContent = DialogueContentBean().apply {
                                        this.content = content.content
                                        this.args = content.args
                                    }
                                    time = record.chatDate
                                })
                            }
                        }
                        //设置刷新开关
                        if (records.size < Integer.parseInt(DEFAULT_RECORD_PAGE_SIZE)) {
                            // For example, a page of 13 records is less than 20, so this is the
                            // last page.
                            this@AIDialoguePresenter.isEnableRefresh = false
                        }
                    }
                    // The built list keeps the record order from the server and is inserted as one
                    // block at the top of `data`.
                    chatRecordList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs on success and on failure, so the refresh spinner always stops.
                    this@AIDialoguePresenter.mvpView.finishRefresh()
                }
                .`as`(bindLifecycle())
                .subscribe({ t ->
                    if (t.isNotEmpty()) {
                        //处理重复数据
                        val existList = this@AIDialoguePresenter.data.filter { it.chatRecordId != "0" && it.chatRecordId != "-1" }
                        // The overlap check ignores the local rows "0" and "-1"; when the last
                        // fetched row has the same record id as the first existing row, every
                        // fetched row with that id is dropped.
                        if (existList.isNotEmpty() && t.last().chatRecordId == existList.first().chatRecordId) {
                            val uniqueList = t.filter { it.chatRecordId != existList.first().chatRecordId }
                            this@AIDialoguePresenter.data.addAll(0, uniqueList)
                            this@AIDialoguePresenter.mvpView.notifyItemRangeInserted(0, uniqueList.size)
                        } else {
                            // With no overlap, the whole page goes above the existing rows.
                            this@AIDialoguePresenter.data.addAll(0, t)
                            this@AIDialoguePresenter.mvpView.notifyItemRangeInserted(0, t.size)
                        }
                        //下一页
                        this@AIDialoguePresenter.pageNo++
                    }
                    //无更多数据，展示提示并关闭刷新
                    if (!this@AIDialoguePresenter.isEnableRefresh) {
                        // Refresh is turned off and a "-2" row is added at the top; this also runs
                        // when the last page added no rows.
                        this@AIDialoguePresenter.mvpView.setEnableRefresh(false)
                        this@AIDialoguePresenter.data.add(0, DialogueBean().apply {
                            itemType = 5
                            questionId = "-2"
                            businessId = "-2"
                            chatRecordId = "-2"
                            itemContent = DialogueContentBean().apply {
                                content = "无更多消息"
                            }
                        })
                        this@AIDialoguePresenter.mvpView.notifyItemRangeInserted(0, 1)
                    }
                }, { e ->
                    L.e(e)
                })
    }
}
