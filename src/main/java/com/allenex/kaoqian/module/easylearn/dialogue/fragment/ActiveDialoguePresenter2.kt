/*
 * Drives a question-and-answer dialogue screen. It loads the user's answered questions and the
 * pending one, flattens them into the shared data list of rows the view renders, and posts server
 * feedback and follow-up questions with staggered delays. Rows use itemType 1 for question or
 * plain feedback text, 3 for the user's answer, and 4 or 5 for feedback of type 1 or 2. Submitting
 * appends an answer row, calls the service and then schedules feedback, the next question and its
 * options; cancelling cuts data from the answer row onward and shows that question's options
 * again. lastAnswerLocation tracks the newest answer row so that only it is marked enable, and it
 * has to follow every change to data.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import androidx.lifecycle.LifecycleOwner
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean2
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueContentBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean2
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActiveDialoguePresenter2 : BasePresenter<ActiveDialogueView2>() {
    val service: EasyLearnService = ServiceGenerator.createService(EasyLearnService::class.java)
    /**
     * Read once when the presenter is built, so a later change in CommunicationSp does not reach
     * these two ids.
     */
    private val examId: String = CommunicationSp.getExamId()
    private val userId: String = CommunicationSp.getUserId()
    /**
     * Last loaded server response; submit and cancel look up questions in its activateQuesList, so
     * it stays null until the first load succeeds.
     */
    var bean: ActiveDialogueBean2? = null
    /**
     * Row list shared with the view, which is told to refresh after each change; it is only
     * appended to or cut from a position to the end, never reordered.
     */
    val data = arrayListOf<DialogueBean>()

    /**
     * Index into data of the newest answer row, or -1 when there is none; it is checked against
     * data.size before use because rows can be removed.
     */
    private var lastAnswerLocation = -1//记录最后一个答案在列表中的位置

    companion object {
        /**
         * Gap in milliseconds between consecutive delayed rows, and the default first delay for
         * feedback.
         */
        private const val DEFAULT_SHOW_ANSWER_INTERVALS = 700L//未阅读内容显示时间间隔
        const val QUESTION_ID_VIEW_PLAN: String = "-1"
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getQuestionsAndAnswers()
    }

    /**
     * analyticalData runs in map, before the loading scheduler is applied, and the subscriber then
     * appends the rows, marks the newest answer as cancelable and decides whether options or the
     * plan buttons are shown.
     */
    fun getQuestionsAndAnswers() {
        service.getQuestionList(CommunicationSp.getUserExtendId(), userId, examId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map { analyticalData(it) }
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .doFinally { mvpView.hideLoading() }
                .`as`(bindLifecycle())
                .subscribe({
                    data.addAll(it.second)
                    setCancelableAnswer()

                    //如果是最后一道题，是否显示选项或者查看规划，自己这儿判断。
                    bean?.activateQuesList?.let { list ->
                        if (list.last().questionId == it.first.questionId) {
                            // The pending question is the final one, so an existing submitContent
                            // means it is already answered: the plan buttons are built from its
                            // stored resList instead of offering options again.
                            if (it.first.submitContent.isNullOrEmpty()) {
                                mvpView.showOptions(it.first)
                            } else {
                                bean!!.lastDialogueReply = DialogueReplyBean2().apply {
                                    questionId = it.first.questionId
                                    resList = it.first.resList
                                }
                                mvpView.showViewPlanButtons(bean!!.lastDialogueReply)
                            }
                        } else {
                            mvpView.showOptions(it.first)
                        }
                    }
                    // Called after the options or buttons have been chosen; nothing is shown if
                    // bean has no activateQuesList.
                    mvpView.showContent()
                }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Turns the response into display rows plus the question whose options should be shown next.
     * It also stores the response in bean and saves its userExtendId for later service calls.
     */
    private fun analyticalData(it: ActiveDialogueBean2): Pair<ActiveDialogueBean2.ActivateQuesBean, List<DialogueBean>> {
        bean = it
        CommunicationSp.setUserExtendId(it.userExtendId)
        //当前显示的选项
        var activateQuesBean: ActiveDialogueBean2.ActivateQuesBean? = null
        //第一步：将用户已经回答的题目显示出来
        val data = mutableListOf<DialogueBean>()
        // For each answered question this emits its content rows, then one answer row with
        // submitContent, then its feedback rows.
        if (it.userActivateQuesList?.isNotEmpty() == true) {
            it.userActivateQuesList!!.forEachIndexed { _, aq ->
                //1、将题目解析存入data
                aq.questionContent.forEach { cb ->
                    data.add(DialogueBean().apply {
                        questionId = aq.questionId
                        itemType = 1
                        itemContent = cb
                    })
                }
                //2、将回答选项存入data
                data.add(DialogueBean().apply {
                    questionId = aq.questionId
                    itemType = 3
                    itemContent = DialogueContentBean().apply {
                        content = aq.submitContent
                    }
                })
                //3、将用户提交的回答内容存入data
                if (aq.type == 5) {//该题为最终的终点页，则显示所有未隐藏的反馈内容
                    if (aq.resList != null) {
                        aq.resList.filter { sg -> sg.isHade == 0 }.forEachIndexed { _, sg ->
                            data.add(DialogueBean().apply {
                                questionId = aq.questionId
                                itemType = when (sg.type) {
                                    1 -> 4//规划
                                    2 -> 5//大纲
                                    else -> 1
                                }
                                itemContent = sg
                            })
                        }
                    }
                } else {//非终点页内容，则显示规划和大纲类的反馈内容
                    // On other questions every feedback entry of type 1 or 2 becomes a row
                    // whatever its isHade value, and entries of any other type are dropped.
                    if (aq.resList != null) {
                        aq.resList.forEachIndexed { _, sg ->
                            when (sg.type) {
                                1 -> {
                                    data.add(DialogueBean().apply {
                                        questionId = aq.questionId
                                        itemType = 4//规划
                                        itemContent = sg
                                    })
                                }
                                2 -> {
                                    data.add(DialogueBean().apply {
                                        questionId = aq.questionId
                                        itemType = 5//大纲
                                        itemContent = sg
                                    })
                                }
                            }
                        }
                    }

                }
            }
        }
        // No rows means nothing has been answered yet, so the first active question is shown and
        // becomes the pending one.
        if (data.isEmpty()) {
            //第一次进来，没回复过任何消息，则将题目显示出来。
            activateQuesBean = it.activateQuesList[0]
            activateQuesBean.questionContent.forEach { cb ->
                data.add(DialogueBean().apply {
                    questionId = activateQuesBean!!.questionId
                    itemType = 1
                    itemContent = cb
                })
            }
        } else {
            //已经回答过题目，则本次的待回复消息为nextQuestionId
            activateQuesBean = if (it.nextQuestionId.isNullOrEmpty()) {
                // With no nextQuestionId, the pending question is the last answered one when it
                // matches the last active question, otherwise it is the last active question.
                if (this.bean!!.activateQuesList.last().questionId == this.bean!!.userActivateQuesList.last().questionId) {
                    this.bean!!.userActivateQuesList.last()
                } else {
                    this.bean!!.activateQuesList.last()
                }
            } else {
                //尝试从会话选项里边找出这个题目
                this.bean!!.activateQuesList?.firstOrNull { aq ->
                    aq.questionId == it.nextQuestionId
                }
            }

            //不相同的题目才显示出来
            if (activateQuesBean != null && activateQuesBean.questionId != data.last().questionId) {
                activateQuesBean.questionContent?.forEach { cb ->
                    data.add(DialogueBean().apply {
                        questionId = activateQuesBean.questionId
                        itemType = 1
                        itemContent = cb
                    })
                }
            }
        }
        // The non-null assertion throws if no pending question was found, and that error goes to
        // the toast error handler in the caller.
        return Pair(activateQuesBean!!, data)
    }

    /**
     * 用户进行回复互动类对话
     */
    fun submitActiveAnswer(type: Int, questionId: String, submitId: String, answer: String, isAuto: String = "") {
        // The first subscribeOn keeps the request on the io scheduler, while the later main-thread
        // subscribeOn makes doOnSubscribe run on the main thread, where it can touch the view.
        service.replyActiveAnswer(CommunicationSp.getUserExtendId(), questionId, submitId, isAuto)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    //提交答案到最新片段列表中
                    if (data.last().itemType != 3) {
                        //1、数据结构中清空可关闭状态
                        setLastAnswerCloseHide()
                        //2、将用户回复的内容增加到data中
                        data.add(DialogueBean().apply {
                            this.questionId = questionId
                            this.itemType = 3
                            this.itemContent = DialogueContentBean().apply {
                                content = answer
                            }
                        })
                        lastAnswerLocation = data.size - 1
                    }
                    mvpView.showLoading()
                    mvpView.setOptionsVisibility(false)
                    mvpView.notifyDataSetChanged(true)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    mvpView.hideLoading()
                }
                .`as`(bindLifecycle())
                .subscribe({
                    // Types 1 to 4 show feedback and then the next question; type 5 only shows
                    // feedback and the plan buttons. Any other type shows nothing more after
                    // loading hides.
                    when (type) {
                        1, 2, 3, 4 -> {
                            //1、增加当前反馈的内容
                            var showAnswerIntervals = addReplyContent(it, 0)

                            //2、设置下一轮会话的题目，预计显示问题
                            val nextQuestion = bean?.activateQuesList?.firstOrNull { aq ->
                                aq.questionId == it.nextQuestionId
                            } ?: return@subscribe

                            if (type == 2) {
                                // Stores the chosen option on the next question;
                                // cancelActiveAnswer clears these fields again.
                                nextQuestion.preSubmitId = submitId
                                nextQuestion.preSubmitContent = answer
                            }
                            //---------------显示这一轮会话的题目后的选项--------------------------------
                            nextQuestion.questionContent.forEach { cb ->
                                //3、显示下一轮会话的题目
                                mvpView?.postDelayed({
                                    data.add(
                                            DialogueBean().apply {
                                                this.questionId = nextQuestion.questionId
                                                itemType = 1
                                                //类型为4时，将第一个参数替换为反馈的extraFiled
                                                if (type == 4) {
                                                    (cb.args[0] as DialogueContentBean.ArgsBean).arg = it.extraFiled
                                                }
                                                itemContent = cb
                                            }
                                    )
                                    mvpView?.notifyDataSetChanged(true)
                                }, showAnswerIntervals)
                                //增加这一轮会话的选项的延迟时间
                                showAnswerIntervals += DEFAULT_SHOW_ANSWER_INTERVALS
                            }
                            //4、显示对应的选项
                            mvpView?.postDelayed({
                                setNewAnswerCloseVisible()
                                mvpView?.showOptions(nextQuestion)
                            }, showAnswerIntervals)
                        }
                        5 -> {
                            // Kept so the plan buttons can use this reply later.
                            bean?.lastDialogueReply = it
                            mvpView?.postDelayed({
                                //1、显示查看规划按钮
                                setNewAnswerCloseVisible()
                                mvpView?.showViewPlanButtons(it)
                            }, addReplyContent(it, 0, 400))
                        }
                    }
                }, object : ErrorHandler.BaseError() {
                    // On failure the options are shown again so the user can resubmit; the answer
                    // row already added stays in data.
                    override fun handler(throwable: Throwable?) {
                        throwable?.let {
                            mvpView.showToast(ErrorHandler.getToastErrorMessage(it))
                        }
                        mvpView.setOptionsVisibility(true)
                    }
                })
    }

    /**
     * Once the server accepts the cancel, rows from this answer onward are removed and the
     * question's options are offered again.
     */
    fun cancelActiveAnswer(answer: DialogueBean) {
        service.cancelActiveAnswer(CommunicationSp.getUserExtendId(), answer.questionId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(mvpView))
                .doFinally {
                    mvpView.hideLoading()
                }
                .`as`(bindLifecycle())
                .subscribe({
                    //1、将包含被取消选择的答案的选项相关内容移除
                    removeActiveAnswer(answer)
                    //2、将被取消提交的答案相关题目的选项显示出来
                    bean?.let { bean ->
                        bean.activateQuesList?.let { list ->
                            val activateQuesBean = list.firstOrNull { aq ->
                                aq.questionId == answer.questionId
                            }
                            val index = list.indexOf(activateQuesBean)
                            if (index < list.size - 1) {
                                // The question after the cancelled one loses the option it
                                // recorded when type 2 was submitted.
                                list[index + 1].apply {//清空其预提交内容
                                    preSubmitId = ""
                                    preSubmitContent = ""
                                }
                            }
                            // activateQuesBean is passed even if no question with this id was
                            // found.
                            mvpView.showOptions(activateQuesBean)
                        }
                    }
                }, object : ErrorHandler.BaseViewError(mvpView) {
                    override fun otherError(throwable: Throwable) {
                        mvpView.showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }

                    override fun netError(throwable: Throwable) {
                        mvpView.showNoNetwork("")
                    }

                    override fun dataError(throwable: ApiException) {
                        mvpView.showToast(ErrorHandler.getToastErrorMessage(throwable))
                    }
                })
    }

    /**
     * 移除从某个答案开始的所有数据
     */
    fun removeActiveAnswer(answer: DialogueBean) {
        //找到第一个匹配的anwer的位置
        val index = data.indexOf(answer)

        val removeSize = data.size - index
        data.removeAll(data.subList(index, data.size))
        setLastAnswerCloseVisible(index, removeSize)
    }

    /**
     * 增加反馈内容
     */
    fun addReplyContent(reply: DialogueReplyBean2, isHide: Int, delayMillis: Long = DEFAULT_SHOW_ANSWER_INTERVALS): Long {


        var showAnswerIntervals = delayMillis
        //逐条延迟显示隐藏状态与isHide相同的反馈内容
        reply.resList?.filter {
            it.isHade == isHide
        }?.forEachIndexed { index, inReply ->
            mvpView?.postDelayed({
                //1,将内容写入数据结构中
                val replyData = DialogueBean().apply {
                    questionId = reply.questionId
                    itemType = when (inReply.type) {
                        1 -> 4//规划
                        2 -> 5//大纲
                        else -> 1
                    }
                    itemContent = inReply
                }

                // Rows are appended when each post runs, not when this method returns, so data
                // grows while the delays are pending.
                data.add(replyData)
                mvpView?.notifyDataSetChanged(true)
            }, showAnswerIntervals)
            showAnswerIntervals += DEFAULT_SHOW_ANSWER_INTERVALS
        }
        return showAnswerIntervals
    }

    /**
     * 用户主动进行反馈对话
     */
    fun addAnswerContent(questionId: String, answer: String) {
        //1、数据结构中清空可关闭状态
        setLastAnswerCloseHide()
        //2、将用户回复的内容增加到data中
        val answerData = DialogueBean().apply {
            this.questionId = questionId
            this.itemType = 3
            this.itemContent = DialogueContentBean().apply {
                content = answer
            }
        }
        data.add(answerData)
        // The new row becomes the one that setNewAnswerCloseVisible can later enable.
        lastAnswerLocation = data.size - 1
        mvpView?.notifyDataSetChanged(true)
    }

    /**
     * 设置可以取消选择的状态
     */
    private fun setCancelableAnswer() {
        //找到最新提交的答案，将所有答案的可撤销状态设为false，这个最新提交的答案设置为true
        if (data.isNotEmpty()) {
            val filterLetter = data.filter {
                it.itemType == 3
            }
            if (filterLetter.isNotEmpty()) {
                filterLetter.forEachIndexed { index, o ->
                    o.enable = index == filterLetter.size - 1
                }
                lastAnswerLocation = data.indexOf(filterLetter.last())
            }
        }
        // Refresh is asked for even when data is empty.
        mvpView?.notifyDataSetChanged(false)
    }

    /**
     * 数据结构中清空最后一个答案的可关闭状态
     */
    private fun setLastAnswerCloseHide() {
        //尝试查找data中的数据列表，找到未消除掉的回答的位置
        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            //1、清空
            data[lastAnswerLocation].enable = false
            //2、通知刷新
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
    }

    /**
     * 数据结构中设置最后一个答案为可关闭状态
     */
    fun setNewAnswerCloseVisible() {
        //尝试查找data中的数据列表，找到未消除掉的回答的位置
        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            //1、设置为可关闭
            data[lastAnswerLocation].enable = true
            //2、通知刷新
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
    }

    /**
     * 数据结构中设置为最新的答案的可关闭状态
     */
    private fun setLastAnswerCloseVisible(index: Int, removeSize: Int) {
        //尝试查找data中的数据列表，找到未消除掉的回答的位置
        lastAnswerLocation = -1
        // The scan keeps the highest index with itemType 3, so with answer rows at 2 and 7
        // lastAnswerLocation ends as 7.
        data.forEachIndexed { x, dialogueBean ->
            if (dialogueBean.itemType == 3) {
                lastAnswerLocation = x
            }
        }

        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            //1、设置为可关闭
            data[lastAnswerLocation].enable = true
            //2、移除该位置之后的数据并通知刷新
            val list = data.subList(index, data.size)
            data.removeAll(list)
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
        // Sent even when no answer row is left, so the view always learns about the removed range.
        mvpView?.notifyLastAnswerRemoved(index, removeSize)
    }
}
