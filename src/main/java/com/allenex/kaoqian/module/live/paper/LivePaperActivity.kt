/*
 * Runs a timed live-class quiz: questions are paged in a ViewPager, answers are collected, and the
 * answer list is submitted through the presenter. Intent extras supply the exam state and answer
 * bean. The state decides the mode: STATE_DONE gives editable answers and a countdown, STATE_POST
 * shows read-only answers with the user's choices restored, and the end states also show the
 * analysis. Fragment callbacks write into the shared question list, and postAnswer sends it.
 * postSuccess or showError then stores the results in the LivePaperInstance singleton and opens
 * the post or result screen, while the same singleton delivers examStart/examEnd calls until
 * onDestroy unregisters this activity.
 */
package com.allenex.kaoqian.module.live.paper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.live.LiveActivity
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.paper.adapter.LivePaperAdapter
import com.allenex.kaoqian.module.live.paper.fragment.LivePaperFragment
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance
import com.allenex.kaoqian.module.live.paper.util.LivePaperStatusListener
import com.allenex.kaoqian.module.live.ui.PercentView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.live_paper_activity.*

class LivePaperActivity : BaseMvpActivity<LivePaperPresenter>(), LivePaperView,
    LivePaperFragment.SelectAnswerListener, View.OnClickListener, ViewPager.OnPageChangeListener,LivePaperStatusListener {

    // Holds the one-second countdown subscription; dispose() cancels it before a submission and on
    // destroy.
    private var disposable: Disposable? = null
    // One of the STATE_* codes from the "examState" extra; when the extra is missing it defaults
    // to STATE_DONE, the answering mode.
    private var examState = STATE_DONE
    private lateinit var livePaperAdapter: LivePaperAdapter
    private lateinit var examAnswerBean: ExamAnswerBean
    // After resetData this is the same list object as examAnswerBean.data.examList, so answers
    // written here are part of the bean that is submitted and stored in the singleton.
    private lateinit var examAnswerBeanList: List<ExamAnswerBean.DataBean.ExamListBean>
    private var channelId: String? = null
    // Remaining seconds; each tick lowers it, it is handed to LiveActivity, and postSuccess
    // subtracts it from totalTime to get the time used.
    private var leftTime: Long = 0
    // Non-null while a notice dialog is open; showNoticeDialog ignores calls until the dismiss
    // listener clears it.
    private var noticeDialog: Dialog? = null
    // Last selected page; it is saved into the bean before leaving for the live room so
    // setCurrentPosition can restore it.
    private var currentPosition: Int = 0
    // Set by examEnd so that a successful submission opens the result screen instead of the post
    // screen.
    private var isExamEndPost = false
    // Whether the current submission was automatic; showError treats a failed automatic submission
    // as a success.
    private var isAutoEnd = false
    private var isBackToPostResult = false
    private var isErrorAnalysis = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    // Reads the extras first, then filters the list, then builds the pager; examAnswerBeanList
    // must be read after resetData, or error-analysis mode would page every question instead of
    // only the wrong ones.
    fun initView() {
        // Registers for examStart/examEnd callbacks; onDestroy removes the registration.
        LivePaperInstance.getInstance().listener = this

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        examState = intent.getIntExtra("examState", STATE_DONE)
        isErrorAnalysis = intent.getBooleanExtra("isErrorAnalysis", false)
        examAnswerBean = intent.getSerializableExtra("examAnswerBean") as ExamAnswerBean
        channelId = intent.getStringExtra("channelId")
        isBackToPostResult = intent.getBooleanExtra("isBackToPostResult", false)
        resetData()
        // A leftTime extra of -1 (also the default when it is absent) falls back to the bean's
        // remainingTime; for example, returning from the live room passes the saved leftTime
        // instead.
        val lt = intent.getLongExtra("leftTime", -1)
        leftTime = if (lt.toInt() == -1) {
            examAnswerBean.data.remainingTime.toLong()
        } else {
            lt
        }
        examAnswerBeanList = examAnswerBean.data.examList
        // tv_total shows the total beside tv_current, e.g. "3" and "/10".
        tv_total.text = "/${examAnswerBeanList.size}"

        val fragmentManager = supportFragmentManager
        livePaperAdapter = LivePaperAdapter(fragmentManager)
        livePaperAdapter.setData(examAnswerBeanList)
        vp_paper.adapter = livePaperAdapter
        vp_paper.addOnPageChangeListener(this)

        img_back.setOnClickListener { onBackPressed() }
        initPaperState()
        initDragView()
    }

    private fun initDragView() {
        val imageOption = ILoader.Options(R.mipmap.live_teacher_ico, R.mipmap.live_teacher_ico)
        ILFactory.getLoader().loadCircle(img_head,LivePaperInstance.getInstance().teacherIconUrl, imageOption)
        Glide.with(this).asGif().load(R.mipmap.living_green).into(img_audio)
        // rl_content has no height before its first layout, so the drag range is set in a
        // global-layout callback that removes itself to run only once.
        rl_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                rl_content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                dragView.setDragHeight(rl_content.height)
                dragView.setTbScroll(true)
            }
        })
        dragView.setOnClickListener(this)

    }

    // In error-analysis mode, replaces the bean's question list with only the questions whose
    // userAnswer does not equal examAnswer as strings; for example, answer "AB" against user
    // answer "BA" counts as wrong.
    private fun resetData() {
        if (isErrorAnalysis) {
            val analysisList = ArrayList<ExamAnswerBean.DataBean.ExamListBean>()
            for (examListBean in examAnswerBean.data.examList) {
                if (examListBean.examAnswer != examListBean.userAnswer) {
                    analysisList.add(examListBean)
                }
            }
            examAnswerBean.data.examList = analysisList
        }
    }

    // Only STATE_DONE wires the submit button and starts the countdown; every other state locks
    // the answers and shows the time used.
    private fun initPaperState() {
        when (examState) {
            STATE_DONE -> {
                setCurrentPosition(examAnswerBean.currentPosition)
                tv_submit.setOnClickListener(this)
                tv_time.text = generateTime(leftTime)
                countDown()
            }
            STATE_POST -> {
                setCurrentPosition(examAnswerBean.currentPosition)
                disableAnswerItem()
                // STATE_POST restores the ticked options but leaves the analysis hidden.
                resetCheckStatus()
                tv_time.text = "用时" + generateTime(examAnswerBean.useTime)
            }
            STATE_POST_END, STATE_DONE_END -> {
                setCurrentPosition(examAnswerBean.currentPosition)
                disableAnswerItem()
                showAnalysis()
                tv_time.text = "用时" + generateTime(examAnswerBean.useTime)
            }
        }

    }

    // Ticks each option whose letter appears anywhere in userAnswer; for example, userAnswer "AC"
    // ticks options A and C. option must be non-null.
    private fun resetCheckStatus() {
        for (examListBean in examAnswerBeanList) {
            for (option in examListBean.examOptions) {
                if (examListBean.userAnswer.contains(option.option!!)) {
                    option.isCheck = true
                }
            }
        }
    }

    // Page 0 is already current once the adapter is set, so the title is filled directly instead
    // of waiting for onPageSelected.
    private fun setCurrentPosition(currentPosition: Int) {
        if (currentPosition == 0){
            setExamTypeName(currentPosition)
        }else{
            vp_paper.setCurrentItem(currentPosition)
        }
    }

    // Hides the submit button and marks every question unclickable; postAnswer and the read-only
    // states both use this.
    private fun disableAnswerItem() {
        tv_submit.visibility = View.GONE
        for (examListBean in examAnswerBeanList) {
            examListBean.isClickable = false
        }
    }

    // Does the same option ticking as resetCheckStatus and also turns on the analysis flag for
    // every question.
    private fun showAnalysis() {
        for (examListBean in examAnswerBeanList) {
            examListBean.isShowAnaly = true
            for (option in examListBean.examOptions) {
                if (examListBean.userAnswer.contains(option.option!!)) {
                    option.isCheck = true
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> showNoticeDialog(0)
            // A tap on the floating teacher view counts only when it was not a drag. While
            // answering it asks before leaving; in any other state it opens the live room directly
            // with the remaining time.
            R.id.dragView -> {
                if(!dragView.isDrag()){
                    if (examState == STATE_DONE){
                        showNoticeDialog(1)
                    }else{
                        val intent = Intent(this@LivePaperActivity,LiveActivity::class.java)
                        intent.putExtra("leftTime",leftTime)
                        intent.putExtra("flag","paper")
                        startActivity(intent)
                    }
                }

            }
        }
    }

    // In the read-only states back simply closes the screen; a STATE_POST screen opened with
    // isBackToPostResult also opens the post screen first. While answering, back shows the exit
    // dialog instead.
    override fun onBackPressed() {
        if (examState == STATE_POST_END || examState == STATE_DONE_END || examState == STATE_POST) {
            if(examState == STATE_POST && isBackToPostResult){
                val intent = Intent(this@LivePaperActivity,LivePaperPostActivity::class.java)
                intent.putExtra("channelId",channelId)
                intent.putExtra("isFromLive",true)
                startActivity(intent)
            }
            super.onBackPressed()
        } else {
            showNoticeDialog(1)
        }
    }
    // type 0 is the submit confirmation and type 1 is the exit confirmation. Both compute the
    // answered count when the view is bound, and nothing happens while another notice dialog is
    // open.
    private fun showNoticeDialog(type: Int) {
        if (noticeDialog == null) {
            noticeDialog = Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.live_paper_post_dialog)
                .setScreenWidthAspect(0.75f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        val allSize = examAnswerBeanList.size
                        val percentView = holder.getView<PercentView>(R.id.percent_view)
                        val noAnsNum = checkUserAnswer()
                        when (type) {
                            0 -> {
                                holder.setText(R.id.dialog_title, "提交试卷")
                                holder.setText(R.id.tv_cancel, "取消")
                                holder.setText(R.id.tv_confirm, "确定")

                                if (noAnsNum == 0) {
                                    holder.setText(R.id.dialog_notice, "已完成全部测试，确定交卷？")
                                } else {
                                    val content = "还有${noAnsNum}道题未做，确定交卷？"
                                    // Index 2 is where the count starts in the notice text, so the
                                    // span covers exactly its digits, for example "12" in a
                                    // two-digit count.
                                    val spannableString = getSpannableString(content, 2, noAnsNum.toString())
                                    holder.setText(R.id.dialog_notice, spannableString)
                                }
                                val doneNum = allSize - noAnsNum
                                // With 10 questions and 3 unanswered, doneNum is 7, the percent is
                                // 70, and the info text "7/10" gets "7" highlighted from index 0.
                                percentView.setPercent(doneNum.toFloat() * 100 / allSize)
                                val mSpanString = getSpannableString("$doneNum/$allSize", 0, doneNum.toString())
                                holder.setText(R.id.tv_info, mSpanString)
                            }
                            1 -> {
                                holder.setText(R.id.dialog_title, "退出小测试")
                                holder.setText(R.id.tv_cancel, "继续做题")
                                holder.setText(R.id.tv_confirm, "退出")
                                val doneNum = allSize - noAnsNum
                                percentView.setPercent(doneNum.toFloat() * 100 / allSize)
                                val content = "还有${noAnsNum}道题未做，确定退出？"
                                val noticeText = getSpannableString(content, 2, noAnsNum.toString())
                                holder.setText(R.id.dialog_notice, noticeText)
                                val mSpanString = getSpannableString("$doneNum/$allSize", 0, doneNum.toString())
                                holder.setText(R.id.tv_info, mSpanString)
                            }
                        }
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, v: View, dialog: Dialog) {
                        // Only the confirm button acts. For type 0 it submits manually; for type 1
                        // it saves the current page and the bean to the singleton and opens the
                        // live room without finishing this activity. Any registered button closes
                        // the dialog.
                        if (v.id == R.id.tv_confirm) {
                            when (type) {
                                0 -> postAnswer(false)
                                1 -> {
                                    examAnswerBean.currentPosition = currentPosition
                                    LivePaperInstance.getInstance().examAnswerBean = examAnswerBean
                                    val intent = Intent(this@LivePaperActivity,LiveActivity::class.java)
                                    intent.putExtra("leftTime",leftTime)
                                    intent.putExtra("flag","paper")
                                    startActivity(intent)
                                }
                            }
                        }
                        dialog.dismissAllowingStateLoss()
                    }
                })
                .setOnDismissListener { noticeDialog = null }
                .create()
            noticeDialog!!.show()
        }
    }

    // Colours the characters from start up to start plus the length of spanString green and leaves
    // the rest of the text unstyled.
    private fun getSpannableString(content: String, start: Int, spanString: String): SpannableString {
        val ss = SpannableString(content)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#72CD7E")), start, start + spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    // Counts questions whose userAnswer is empty once spaces are removed, so an answer of "  "
    // counts as unanswered.
    private fun checkUserAnswer(): Int {
        var unAnsQuestion = 0
        for (examListBean in examAnswerBeanList) {
            val userAnswer = examListBean.userAnswer.replace(" ", "")
            if (userAnswer.isEmpty()) {
                unAnsQuestion++
            }
        }
        return unAnsQuestion
    }

    override fun createPresenter(): LivePaperPresenter = LivePaperPresenter()

    override fun getLayoutRes(): Int = R.layout.live_paper_activity

    // Records the score, marks the bean as posted, and stores the time used; for example,
    // totalTime 600 and leftTime 420 give useTime 180. It then opens the next screen and finishes
    // this one.
    override fun postSuccess(rightNum: Int,speedRank:String) {
        examAnswerBean.data.rightNum = rightNum
        examAnswerBean.data.postAnswer = 1
        examAnswerBean.useTime = examAnswerBean.totalTime.toLong() - leftTime
        examAnswerBean.speedRank = speedRank
        val noAnsNum = checkUserAnswer()
        val doneNumString = "完成" + (examAnswerBeanList.size - noAnsNum) + "道题 / 共" + examAnswerBeanList.size + "道题"
        examAnswerBean.doneNumString = doneNumString
        LivePaperInstance.getInstance().examAnswerBean = examAnswerBean
        // A manual or timer submission goes to the post screen, while a submission caused by
        // examEnd goes to the result screen.
        if (!isExamEndPost) {
            val intent = Intent(this, LivePaperPostActivity::class.java)
            intent.putExtra("channelId", channelId)
            startActivity(intent)
        }else{
            val intent = Intent(this, LivePaperResultActivity::class.java)
            intent.putExtra("channelId", channelId)
            startActivity(intent)
        }

        finish()

    }

    // A failed automatic submission still continues, using a locally counted score and a "0%"
    // speed rank. A failed manual submission brings back the submit button and restarts the
    // countdown that postAnswer had cancelled.
    override fun showError(message: String?) {
        if (isAutoEnd) {
            postSuccess(getRightNum(),"0%")
        } else {
            showToast("交卷失败")
            tv_submit.visibility = View.VISIBLE
            countDown()
        }

    }

    // Counts questions whose userAnswer exactly equals examAnswer.
    private fun getRightNum(): Int {
        val rightList = ArrayList<ExamAnswerBean.DataBean.ExamListBean>()
        for (examListBean in examAnswerBeanList) {
            if (examListBean.userAnswer == examListBean.examAnswer) {
                rightList.add(examListBean)
            }
        }
        return rightList.size
    }

    // Called by a question fragment; it stores the answer in the shared list and may move to the
    // next page.
    override fun setUserAnswer(answer: String, position: Int) {
        examAnswerBeanList[position].userAnswer = answer
        nextPage(position)
    }

    // Moves to the next question, or on the last one opens the submit dialog.
    override fun confirmBtClick(position: Int) {
        if (position < examAnswerBeanList.size - 1) {
            vp_paper.currentItem = position + 1
        } else {
            showNoticeDialog(0)
        }
    }

    // Multiple-choice questions stay on the page, since more options may still be picked. Other
    // types advance, or open the submit dialog on the last question.
    private fun nextPage(position: Int) {
        if (examAnswerBeanList[position].examType != MORE_CHOICE) {
            if (position < examAnswerBeanList.size - 1) {
                vp_paper.currentItem = position + 1
            } else {
                showNoticeDialog(0)
            }
        }
    }

    // In STATE_POST the answers were already submitted, so it goes straight to the results.
    // Otherwise it submits automatically and flags the result screen as the destination.
    override fun examEnd() {
        if (examState == STATE_POST){
            val intent = Intent(this@LivePaperActivity, LivePaperResultActivity::class.java)
            intent.putExtra("channelId", channelId)
            startActivity(intent)
            finish()
        }else{
            isExamEndPost = true
            postAnswer(true)
        }
    }

    // Closes this screen and notifies the registered result listener, if there is one.
    override fun examStart() {
        finish()
        val listener = LivePaperInstance.getInstance().resultListener
        listener?.paperResultClose()

    }

    //倒计时
    private fun countDown() {
        // Ticks every second. While time remains it decrements and redraws the timer; at zero it
        // submits automatically on every tick until postAnswer disposes the subscription, which
        // happens only when a connection exists and nothing has been posted.
        disposable = Observable.interval(1, TimeUnit.SECONDS).compose(RxUtils.io2MainSchedulers<Long>())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
                    Log.i("time", aLong.toString())
                    if (leftTime > 0) {
                        leftTime--
                        tv_time.text = generateTime(leftTime)
                    } else {
                        postAnswer(true)
                    }
                }
            })
    }

    // Stores the bean in the singleton and sends the answers only when the network is connected
    // and postAnswer is still 0. Before the request it stops the timer and locks the answers, so a
    // second call after posting does nothing.
    private fun postAnswer(isAuto: Boolean) {
        isAutoEnd = isAuto
        LivePaperInstance.getInstance().examAnswerBean = examAnswerBean
        if (NetworkUtils.isConnected()){
            if (examAnswerBean.data.postAnswer == 0) {
                if (isAuto) {
                    //自动交卷
                    showToast("交卷时间到，已为您自动交卷")
                }
                dispose()
                disableAnswerItem()
                presenter.postAnswer(channelId!!,CommunicationSp.getUserId(), examAnswerBeanList)
            }
        }else{
            showToast(resources.getString(R.string.no_network_view_hint))
        }

    }

    // True only while the scroll state is 1, the ViewPager dragging state.
    var isScrolling = false
    override fun onPageScrollStateChanged(state: Int) {
        isScrolling = state == 1
    }

    // A zero pixel offset while the user drags means the pull goes past an edge. On the first page
    // it shows a hint at most once every 3 seconds, tracked by showTime; on the last page it opens
    // the submit dialog. This happens only while answering.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (examState == STATE_DONE && positionOffsetPixels == 0 && isScrolling){
            if (position == 0){
                if(System.currentTimeMillis() - showTime > 3000){
                    showToast("已是第一题，点击返回跳转至直播间")
                    showTime = System.currentTimeMillis()
                }
            }else if (position == examAnswerBeanList.size - 1){
                showNoticeDialog(0)
            }
        }
    }
    // Time in milliseconds of the last first-page hint; 0 lets the first hint show at once.
    var showTime = 0L
    // Keeps currentPosition in step and updates the header for the page that was swiped to.
    override fun onPageSelected(position: Int) {
        currentPosition = position
        setExamTypeName(position)
    }

    // Shows the 1-based question number with its type label; an examType outside the three codes
    // leaves the previous title text in place.
    private fun setExamTypeName(position: Int) {
        when (examAnswerBeanList[position].examType) {
            SINGLE_CHOICE -> tv_type_title.text = "${position + 1}.单选题"
            MORE_CHOICE -> tv_type_title.text = "${position + 1}.多选题"
            JUDGE -> tv_type_title.text = "${position + 1}.判断题"
        }
        tv_current.text = "${position + 1}"
    }

    // Cancels the countdown if it exists and has not already been cancelled.
    private fun dispose() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    // Stops the timer and unregisters from LivePaperInstance before the base teardown.
    override fun onDestroy() {
        dispose()
        LivePaperInstance.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun getStatusId(): Int {
        return 0
    }
    // The first three codes are compared with examType; the STATE_* codes come in through the
    // "examState" extra and pick the mode in initPaperState.
    companion object {
        const val SINGLE_CHOICE = 0
        const val MORE_CHOICE = 1
        const val JUDGE = 2
        const val STATE_DONE = 4
        const val STATE_POST = 5
        const val STATE_POST_END = 6
        const val STATE_DONE_END = 7
    }
}
