/*
 * Drives an interactive question-and-answer dialogue screen: it loads the exam's question set and
 * the user's earlier answers, flattens them into the data list of chat-like entries, and tells the
 * view which options, progress and buttons to show. analyticalData and getNextQuestion rebuild
 * past turns and pick the question to resume at. submitActiveAnswer appends the user's answer,
 * then schedules the server's tips, replies and the next question with staggered postDelayed
 * calls, and cancelActiveAnswer trims the list back to a withdrawn answer. data, bean and
 * lastAnswerLocation are shared state, and the code keeps only the newest answer entry enabled so
 * that it alone can be withdrawn.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import androidx.lifecycle.LifecycleOwner

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean1
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueContentBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean1
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.network.expception.ApiException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 功   能:交互式对话presenter
 */
class ActiveDialoguePresenter1 : BasePresenter<ActiveDialogueView1>() {

    companion object {
        /**
         * Delay step between successive entries: 4 * 175 = 700, added once for each entry
         * scheduled through postDelayed.
         */
        private const val DEFAULT_SHOW_ANSWER_INTERVALS = 4 * 175L //默认展示答案时间
        const val QUESTION_ID_VIEW_PLAN = "-1"
    }

    val service = ServiceGenerator.createService(EasyLearnService::class.java)
    /**
     * Exam and user ids are read once when the presenter is built, while the user extend id is
     * read from CommunicationSp on every request because analyticalData overwrites it.
     */
    private val examId = CommunicationSp.getExamId()
    private val userId = CommunicationSp.getUserId()
    /**
     * Whole server response, set by analyticalData; while it is still null, getNextQuestion
     * returns null.
     */
    var bean: ActiveDialogueBean1? = null
    /**
     * Index in data of the answer entry that may currently be withdrawn, or -1 when there is none;
     * every change to data must keep this in step.
     */
    private var lastAnswerLocation = -1//上一次答案所在位置
    /**
     * Entries shown by the view, in display order; itemType marks the kind: 1 question content, 3
     * the user's answer, 4 reply content, 5 tip content.
     */
    val data = ArrayList<DialogueBean>()
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The dialogue is loaded as soon as the lifecycle owner is created.
        getQuestionsAndAnswers()
    }

    /**
     * Fetches the dialogue, rebuilds the history through analyticalData, then sets the controls
     * for the question returned as the pair's first item. Progress uses question count + 1 as its
     * total; e.g. 5 questions give 5 of 6 at the last question, or the current question's index in
     * the list otherwise.
     */
    fun getQuestionsAndAnswers() {
        service.getQuestionsAndAnswers(CommunicationSp.getUserExtendId(), userId, examId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .map {
                analyticalData(it)
            }.compose(RxUtils.showLoadingScheduler(mvpView))
            .doFinally {
                mvpView.hideLoading()
            }
            .`as`(bindLifecycle())
            .subscribe({
                // setCancelableAnswer needs the history in data first, since it searches data for
                // the last answer entry.
                data.addAll(it.second)
                setCancelableAnswer()
                bean?.activateQuesList?.let { allList ->

                    if (allList.last().questionId == it.first.questionId) {
                        if (it.first.submitContent.isNullOrEmpty()) {
                            mvpView.showOptions(it.first)
                            mvpView.showProgress(allList.size, allList.size + 1)
                        } else {
                            bean!!.apply {
                                lastDialogueReply = DialogueReplyBean1().apply {
                                    questionId = it.first.questionId
                                    returnContent = it.first.returnContent
                                    tipContent = it.first.tipContent
                                }
                            }
                            mvpView.showViewPlanButtons(bean!!.lastDialogueReply)
                            mvpView.showProgress(allList.size, allList.size + 1)
                        }
                    } else {
                        // A question before the last one: its options are shown and progress is
                        // its index in the full question list.
                        mvpView.showOptions(it.first)
                        mvpView.showProgress(allList.indexOf(it.first), allList.size + 1)
                    }
                }
                mvpView.showContent()
            }, ErrorHandler.ToastErrorHandler(mvpView))
    }

    /**
     * Turns the response into history entries. For each answered question it adds its content
     * items, then the submitted answer, then tips and reply items; for type 4 only tips with
     * isHade 0 and only the first reply are added, while other types add all of them. Returns the
     * question to resume at together with the entries.
     */
    private fun analyticalData(it: ActiveDialogueBean1): Pair<ActiveDialogueBean1.ActivateQuesBean, MutableList<DialogueBean>> {
        bean = it
        CommunicationSp.setUserExtendId(it.userExtendId)
        val list = ArrayList<DialogueBean>()
        it.userActivateQuesList?.let { questionsList ->
            if (questionsList.isEmpty()) {
                // An empty history list takes the same path as a missing one and ends in the
                // first-question branch below.
                return@let
            }
            questionsList.forEach { questionBean ->
                questionBean.questionContent.forEach { questionContentBean ->
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = questionBean.questionId
                        entityBean.itemType = 1
                        entityBean.setItemContent(questionContentBean)
                        list.add(entityBean)
                    }
                }
                DialogueBean().let { entityBean ->
                    entityBean.questionId = questionBean.questionId
                    entityBean.itemType = 3
                    entityBean.setItemContent(DialogueContentBean().apply {
                        content = questionBean.submitContent
                    })
                    list.add(entityBean)
                }
                if (questionBean.type == 4) {
                    questionBean.tipContent?.forEach { tipContent ->
                        if (tipContent.isHade == 0) {
                            DialogueBean().let { entityBean ->
                                entityBean.questionId = questionBean.questionId
                                entityBean.itemType = 5
                                entityBean.setItemContent(tipContent)
                                list.add(entityBean)
                            }
                        }
                    }
                    questionBean.returnContent?.let {
                        if (it.isNotEmpty()) {
                            DialogueBean().let { entityBean ->
                                entityBean.questionId = questionBean.questionId
                                entityBean.itemType = 4
                                entityBean.setItemContent(it[0])
                                list.add(entityBean)
                            }
                        }
                    }
                } else {
                    questionBean.tipContent?.forEach { tipContent ->
                        DialogueBean().let { entityBean ->
                            entityBean.questionId = questionBean.questionId
                            entityBean.itemType = 5
                            entityBean.setItemContent(tipContent)
                            list.add(entityBean)
                        }
                    }
                    questionBean.returnContent?.forEach {
                        DialogueBean().let { entityBean ->
                            entityBean.questionId = questionBean.questionId
                            entityBean.itemType = 4
                            entityBean.setItemContent(it)
                            list.add(entityBean)
                        }
                    }
                }
            }
        }
        // No history: the dialogue starts at the first question in activateQuesList and shows only
        // its content.
        return if (list.isEmpty()) {
            it.activateQuesList[0].let { question ->
                question.questionContent.forEach { questionContentBean ->
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = question.questionId
                        entityBean.itemType = 1
                        entityBean.setItemContent(questionContentBean)
                        list.add(entityBean)
                    }
                }
                Pair(question, list)
            }
        } else {
            // With history, the resume point is the question after the last answered one. When
            // every question is answered, getNextQuestion gives back the last answered question,
            // whose id matches, so no content is appended.
            var question = getNextQuestion(list.last().questionId, true)
            if (question != null && question.questionId != list.last().questionId) {
                question.questionContent?.forEach { questionContentBean ->
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = question!!.questionId
                        entityBean.itemType = 1
                        entityBean.setItemContent(questionContentBean)
                        list.add(entityBean)
                    }
                }
            }
            Pair(question!!, list)
        }
    }

    /**
     * Sends one answer and plays back the reply. type selects the flow: 1, 2 and 3 continue to the
     * next question, and 4 ends with the view-plan buttons; other values only display the answer
     * entry.
     */
    fun submitActiveAnswer(type: Int, questionId: String, submitId: String, answer: String) {
        service.submitActiveAnswer(CommunicationSp.getUserExtendId(), questionId, submitId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Runs on the main thread because of the later subscribeOn(mainThread), while the
                // request itself runs on io. The answer entry is added only when the last entry is
                // not already an answer, so an entry placed by addAnswerContent or left by a
                // failed attempt is not doubled on retry.
                if (data.last().itemType != 3) {
                    setLastAnswerCloseHide()
                    data.add(DialogueBean().apply {
                        this.questionId = questionId
                        this.itemType = 3
                        this.setItemContent(DialogueContentBean().apply {
                            content = answer
                        })
                    })
                    lastAnswerLocation = data.size - 1
                }
                // Options are hidden while the request runs; the error handler shows them again so
                // the user can retry.
                mvpView.showLoading()
                mvpView.setOptionsVisibility(false)
                mvpView.notifyDataSetChanged(true)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mvpView.hideLoading()
            }.`as`(bindLifecycle())
            .subscribe({ reply ->
                when (type) {
                    1, 2, 3 -> {
                        // Reply entries with isHade 0 start 700 after success, and step is the
                        // delay after the last of them. Example: one tip and one reply land at 700
                        // and 1400, and step is 2100.
                        val step = addReplyContent(reply, 0)
                        getNextQuestion(questionId, false).let { question ->
                            if (question != null) {
                                // The next question's content continues the same timeline, one
                                // entry every 700; with two content items they land at 2100 and
                                // 2800, and the options appear at 3500.
                                var nextStep = step
                                question.questionContent.forEach {
                                    mvpView?.postDelayed({
                                        DialogueBean().let { entityBean ->
                                            entityBean.questionId = question.questionId
                                            entityBean.itemType = 1
                                            entityBean.setItemContent(it)
                                            data.add(entityBean)
                                            mvpView?.notifyDataSetChanged(true)
                                        }
                                    }, nextStep)
                                    nextStep += DEFAULT_SHOW_ANSWER_INTERVALS
                                }
                                // The new answer is set enabled only here, once all scheduled
                                // entries are in.
                                mvpView?.postDelayed({
                                    setNewAnswerCloseVisible()
                                    mvpView?.showOptions(question)
                                    mvpView?.progressAdd()
                                }, nextStep)
                            }
                        }
                    }
                    4 -> {
                        // Saved so that the view-plan buttons can later be rebuilt from the same
                        // reply.
                        bean?.lastDialogueReply = reply
                        // Here playback starts at 400 instead of 700: one tip and one reply land
                        // at 400 and 1100, then the buttons appear at 1800.
                        mvpView?.postDelayed({
                            setNewAnswerCloseVisible()
                            mvpView?.showViewPlanButtons(reply)
                            mvpView?.progressAdd()
                        }
                            , addReplyContent(reply, 0, 4 * 100L))
                    }
                }
            }, object : ErrorHandler.BaseError() {
                override fun handler(e: Throwable?) {
                    e?.let {
                        mvpView.showToast(ErrorHandler.getToastErrorMessage(e))
                    }
                    // Options come back on any failure, and the answer entry added in
                    // doOnSubscribe stays in data.
                    mvpView.setOptionsVisibility(true)
                }
            })
    }

    /**
     * Withdraws an answer on the server and, on success, trims the dialogue back to before it and
     * shows that question's options again.
     */
    fun cancelActiveAnswer(answer: DialogueBean) {
        service.cancelActiveAnswer(CommunicationSp.getUserExtendId(), answer.questionId)
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.showLoadingScheduler(mvpView))
            .doFinally { mvpView.hideLoading() }
            .`as`(bindLifecycle())
            .subscribe({
                removeActiveAnswer(answer)
                // The question is looked up by id in the full list; if none matches, showOptions
                // receives null.
                bean?.activateQuesList?.let { questions ->
                    mvpView.showOptions(questions.find { question ->
                        question.questionId == answer.questionId
                    })
                }
            }, object : ErrorHandler.BaseViewError(mvpView) {
                override fun otherError(e: Throwable) {
                    mvpView.showToast(ErrorHandler.getToastErrorMessage(e))
                }

                override fun netError(e: Throwable) {
                    mvpView.showNoNetwork("")
                }

                override fun dataError(e: ApiException) {
                    mvpView.showToast(ErrorHandler.getToastErrorMessage(e))
                }
            })
    }

    /**
     * Drops the answer and every entry after it, then re-enables the previous answer and lowers
     * progress by one step. itemCount is counted before removal; e.g. an answer at index 6 among
     * 10 entries gives 4 removed.
     */
    fun removeActiveAnswer(answer: DialogueBean) {
        val startRemovePosition = data.indexOf(answer)
        val itemCount = data.size - startRemovePosition
        data.subList(startRemovePosition, data.size).let {
            data.removeAll(it)
        }
        setLastAnswerCloseVisible(startRemovePosition, itemCount)
        mvpView.progressDecrease()
    }

    /**
     * 获取下一个问题
     */
    fun getNextQuestion(currentQuestionId: String, fromAnalytical: Boolean): ActiveDialogueBean1.ActivateQuesBean? {
        // Finds the question after currentQuestionId; returns null only when bean has not been
        // loaded yet.
        bean?.let {
            // During the rebuild, if the user has answered as many questions as exist, the last
            // answered one is returned so the dialogue resumes at the end.
            if (fromAnalytical && it.activateQuesList.size == it.userActivateQuesList?.size) {
                return it.userActivateQuesList?.last()
            } else {
                var index = -1
                // Searches from the end so that the last occurrence of the id wins; after
                // previous(), nextIndex() is the index of the element just returned.
                val listIterator = it.activateQuesList.listIterator(it.activateQuesList.size)
                while (listIterator.hasPrevious()) {
                    val questionBean = listIterator.previous()
                    if (questionBean.questionId == currentQuestionId) {
                        index = listIterator.nextIndex()
                        break
                    }
                }
                // Advances one place except at the last question, which returns itself. With [A,
                // B, C]: B gives C, C gives C, and an id that is not found (index -1) gives A.
                if (index < it.activateQuesList.size - 1) {
                    index++
                }
                return it.activateQuesList[index]
            }
        }
        return null
    }

    /**
     * JvmOverloads exposes the default arguments to Java callers. Schedules the reply's entries
     * whose isHade equals isHide, one every 700 starting at defaultShowAnswerIntervals, and
     * returns the delay after the last one. With showTip, tips come before reply content; without
     * it the order is reversed, and both kinds are still shown.
     */
    @JvmOverloads
    fun addReplyContent(reply: DialogueReplyBean1, isHide: Int, defaultShowAnswerIntervals: Long = DEFAULT_SHOW_ANSWER_INTERVALS, showTip: Boolean = true): Long {
        var nextStep = defaultShowAnswerIntervals
        if (showTip) {
            reply.tipContent?.filter {
                it.isHade == isHide
            }?.forEach {
                mvpView?.postDelayed({
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = reply.questionId
                        entityBean.itemType = 5
                        entityBean.setItemContent(it)
                        data.add(entityBean)
                        mvpView?.notifyDataSetChanged(true)
                    }
                }, nextStep)
                nextStep += DEFAULT_SHOW_ANSWER_INTERVALS
            }
            reply.returnContent?.filter {
                it.isHade == isHide
            }?.forEach {
                mvpView?.postDelayed({
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = reply.questionId
                        entityBean.itemType = 4
                        entityBean.setItemContent(it)
                        data.add(entityBean)
                        mvpView?.notifyDataSetChanged(true)
                    }
                }, nextStep)
                nextStep += DEFAULT_SHOW_ANSWER_INTERVALS
            }
        } else {
            reply.returnContent?.filter {
                it.isHade == isHide
            }?.forEach {
                mvpView?.postDelayed({
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = reply.questionId
                        entityBean.itemType = 4
                        entityBean.setItemContent(it)
                        data.add(entityBean)
                        mvpView?.notifyDataSetChanged(true)
                    }
                }, nextStep)
                nextStep += DEFAULT_SHOW_ANSWER_INTERVALS
            }
            reply.tipContent?.filter {
                it.isHade == isHide
            }?.forEach {
                mvpView?.postDelayed({
                    DialogueBean().let { entityBean ->
                        entityBean.questionId = reply.questionId
                        entityBean.itemType = 5
                        entityBean.setItemContent(it)
                        data.add(entityBean)
                        mvpView?.notifyDataSetChanged(true)
                    }
                }, nextStep)
                nextStep += DEFAULT_SHOW_ANSWER_INTERVALS
            }
        }
        // With no matching entries the start delay comes back unchanged, so callers schedule their
        // next step at that delay.
        return nextStep
    }

    /**
     * Adds the user's answer entry at once, disabling the previous one first; a following
     * submitActiveAnswer then sees an answer as the last entry and does not add it again.
     */
    fun addAnswerContent(questionId: String, answer: String) {
        setLastAnswerCloseHide()
        data.add(DialogueBean().apply {
            this.questionId = questionId
            this.itemType = 3
            this.setItemContent(DialogueContentBean().apply {
                content = answer
            })
        })
        lastAnswerLocation = data.size - 1
        mvpView?.notifyDataSetChanged(true)
    }

    /**
     * 设置可撤销答案
     */
    private fun setCancelableAnswer() {
        // Only the newest answer in the history is enabled, so only it can be withdrawn; e.g.
        // answers at 2, 7 and 12 leave only 12 enabled and set lastAnswerLocation to 12.
        if (data.isNotEmpty()) {
            val list = data.filter {
                it.itemType == 3
            }
            if (list.isNotEmpty()) {
                list.forEachIndexed { index, dialogueBean ->
                    dialogueBean.enable = index == list.size - 1
                }
                lastAnswerLocation = data.indexOf(list.last())
            }
        }
        // The view is notified even when data is empty, with false, unlike the calls made when
        // entries are added.
        mvpView?.notifyDataSetChanged(false)
    }

    /**
     * 设置上一次答案不可点击
     */
    private fun setLastAnswerCloseHide() {
        // Disables the currently withdrawable answer before a new one is added; the bounds check
        // skips an index left stale by removals.
        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            data[lastAnswerLocation].enable = false
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
    }

    /**
     * 设置上一次答案可以点击
     */
    fun setNewAnswerCloseVisible() {
        // Enables the answer at lastAnswerLocation, which submitActiveAnswer and addAnswerContent
        // point at the newest answer; it is called once a reply has finished playing.
        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            data[lastAnswerLocation].enable = true
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
    }

    /**
     * 重新定位最后一个答案并设为可点击，移除起始位置之后的内容
     */
    private fun setLastAnswerCloseVisible(startRemovePosition: Int, itemCount: Int) {
        // The withdrawable answer becomes the last answer entry still left, or -1 if none remains.
        lastAnswerLocation = data.indexOfLast {
            it.itemType == 3
        }
        if (lastAnswerLocation != -1 && lastAnswerLocation < data.size) {
            data[lastAnswerLocation].enable = true
            data.apply {
                val removePositionList = data.subList(startRemovePosition, data.size)
                data.removeAll(removePositionList)
            }
            mvpView?.notifyLastAnswerChanged(lastAnswerLocation)
        }
        // The removed range is reported to the view even when no answer entry remains.
        mvpView?.notifyLastAnswerRemoved(startRemovePosition, itemCount)
    }

}
