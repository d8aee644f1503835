/*
 * Shows the summary screen after a live-room practice paper is submitted: speed rank, questions
 * done, and time used. The screen reads its data from the exam answer bean held by the
 * LivePaperInstance singleton, and registers itself as that singleton's listener until it is
 * destroyed. The continue button reopens the paper at the first question and closes this screen.
 * The back button reopens it at the last question, unless the user came from the live room. When
 * the singleton reports the exam ended, the screen moves on to the result screen with the same
 * channel id.
 */
package com.allenex.kaoqian.module.live.paper

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.allenex.kaoqian.module.live.LiveActivity
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance
import com.allenex.kaoqian.module.live.paper.util.LivePaperStatusListener
import com.allenex.lib.base.core.BaseActivity

import kotlinx.android.synthetic.main.live_post_activity.*

class LivePaperPostActivity : BaseActivity(), View.OnClickListener,
    LivePaperStatusListener {

    private val examAnswerBean: ExamAnswerBean?
    private lateinit var channelId: String
    //从直播还是回看来的
    private var isFromLive: Boolean = false

    // The bean is captured once, when the activity is constructed, so every view and navigation
    // call here works on that same shared object.
    init {
        examAnswerBean = LivePaperInstance.getInstance().examAnswerBean
    }

    override fun getLayoutRes(): Int {
        return R.layout.live_post_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    fun initData() {
        // Registering makes examEnd reach this screen. onDestroy removes the registration again.
        LivePaperInstance.getInstance().listener = this
        channelId = intent.getStringExtra("channelId")
        isFromLive = intent.getBooleanExtra("isFromLive", false)
        // A speedRank from the bean takes precedence; the userRank in the bean's data is the
        // fallback when speedRank is null or empty.
        if (examAnswerBean!!.speedRank.isNullOrEmpty()) {
            tv_post_defeat.text =
                "答题速率打败了全国" + examAnswerBean.data.userRank + "的学员，非常棒！"
        } else {
            tv_post_defeat.text =
                "答题速率打败了全国" + examAnswerBean.speedRank + "的学员，非常棒！"
        }
        tv_test_name.text = "直播间推题练习"
        // A prepared doneNumString is shown as-is; otherwise the text is built from the counted
        // answers and the total question count.
        if (examAnswerBean.doneNumString.isNullOrEmpty()) {
            tv_done.text = "完成" + getDoneNum() + "道题 / 共" + examAnswerBean.data.examList.size + "道题"
        } else {
            tv_done.text = examAnswerBean.doneNumString
        }
        tv_used_time.text = "用时" + generateTime(examAnswerBean.useTime)

        tv_sure.setOnClickListener(this)
        tv_continue.setOnClickListener(this)
        img_back.setOnClickListener {
            onBackPressed()
        }
    }

    // Counts answered questions as the total minus those whose answer is empty once spaces are
    // removed. For example, 5 questions with answers "A", " ", "", "B" and "C" give 5 - 2 = 3.
    private fun getDoneNum(): Int {
        var unAnswerNum = 0;
        examAnswerBean!!.data.examList.forEach() {
            if (it.userAnswer.replace(" ", "").isEmpty()) {
                unAnswerNum++
            }
        }
        return examAnswerBean.data.examList.size - unAnswerNum
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sure -> {
                startActivity(
                    Intent(
                        this,
                        LiveActivity::class.java
                    )
                )
            }
            R.id.tv_continue -> {
                // The paper is reopened at the first question, flagged to return here afterward,
                // and this screen is finished.
                gotoExamPaper(0, true)
                finish()
            }
        }
    }

    override fun examStart() {
    }

    // The channel id is forwarded so the result screen can work with the same live channel.
    override fun examEnd() {
        startActivity(
            Intent(
                this,
                LivePaperResultActivity::class.java
            ).putExtra("channelId", channelId)
        )
        finish()
    }

    override fun onBackPressed() {
        // When the user did not come from the live room, the paper is reopened at the last
        // question before this screen closes.
        if (!isFromLive) {
            gotoExamPaper(examAnswerBean!!.data.examList.size - 1, false)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        LivePaperInstance.getInstance().removeListener(this)
        super.onDestroy()
    }

    //跳转到答题页
    private fun gotoExamPaper(position: Int, isBackToPostResult: Boolean) {
        // The position is written into the shared bean, and that bean is also passed as an extra,
        // so the paper screen opens at that question.
        examAnswerBean!!.currentPosition = position
        startActivity(
            Intent(
                this,
                LivePaperActivity::class.java
            ).putExtra("examAnswerBean", examAnswerBean)
                .putExtra("examState", 5)
                .putExtra("isBackToPostResult", isBackToPostResult)
                .putExtra("channelId", channelId)
        )
    }
}
