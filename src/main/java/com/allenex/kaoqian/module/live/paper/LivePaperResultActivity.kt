/*
 * Shows the score screen for a finished paper and lets the user reopen the questions for review.
 * initView must run first. It reads the shared answer bean from the LivePaperInstance singleton,
 * fills a RecyclerView with its question list, and registers this activity as the singleton's
 * status and result listener. initData then either submits the answers through the presenter or
 * requests statistics, based on the bean's postAnswer flag and the isNeedPost extra. The
 * presenter's callbacks fill in the time, percentage, right count and ranking. Taps open
 * LivePaperActivity with the bean serialized into the intent.
 */
package com.allenex.kaoqian.module.live.paper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.bean.PaperStatisticBean
import com.allenex.kaoqian.module.live.paper.adapter.LivePaperResultAdapter
import com.allenex.kaoqian.module.live.paper.util.LivePaperInstance
import com.allenex.kaoqian.module.live.paper.util.LivePaperResultListener
import com.allenex.kaoqian.module.live.paper.util.LivePaperStatusListener
import com.allenex.kaoqian.module.live.ui.PercentView
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils

import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale

class LivePaperResultActivity : BaseMvpActivity<LivePaperResultPresenter>(), LivePaperResultView, View.OnClickListener, LivePaperStatusListener , LivePaperResultListener{

    private lateinit var channelId: String
    /**
     * The same list the adapter shows. Its size is the question total in the "right/total" text
     * and in the fallback percentage.
     */
    private lateinit var examItemBeans: MutableList<ExamAnswerBean.DataBean.ExamListBean>
    private var examBean: ExamAnswerBean? = null
    /**
     * Read from the intent, defaulting to true. initData only submits answers when this is true
     * and the bean is not yet marked as posted.
     */
    private var isNeedPost = true

    override fun createPresenter() = LivePaperResultPresenter()

    override fun getLayoutRes() = R.layout.live_paper_result_activity

    override fun getStatusId() = R.id.mult_paper

    override fun onRetryClick() {
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        // Both listener roles are cleared so the singleton stops calling back into this finished
        // activity.
        LivePaperInstance.getInstance().removeListener(this)
        LivePaperInstance.getInstance().resultListener = null
        super.onDestroy()
    }

    private lateinit var livePaperResultAdapter: LivePaperResultAdapter


    fun initView() {
        // Registered before anything else, so an examStart callback can close this screen.
        LivePaperInstance.getInstance().listener=this
        channelId = intent.getStringExtra("channelId")
        isNeedPost = intent.getBooleanExtra("isNeedPost", true)
        toolbar.setBackgroundColor(Color.parseColor("#FF7373"))
        toolbar.setTitleText("我的成绩")
        toolbar.titleView.setTextColor(resources.getColor(R.color.white))
        toolbar.setNavigationIcon(R.mipmap.live_back)
        val tv_analysis_all = findViewById<TextView>(R.id.tv_analysis_all)
        tv_analysis_all.setOnClickListener(this)
        val tv_analysis_error = findViewById<TextView>(R.id.tv_analysis_error)
        tv_analysis_error.setOnClickListener(this)
        examBean = LivePaperInstance.getInstance().examAnswerBean
        // The singleton must already hold an answer bean; otherwise `!!` throws a
        // NullPointerException here.
        examItemBeans = examBean!!.data.examList
        livePaperResultAdapter = LivePaperResultAdapter(examItemBeans)
        val mRecyclerView = findViewById<RecyclerView>(R.id.recyler_result)
        mRecyclerView.adapter = livePaperResultAdapter
        livePaperResultAdapter.setOnItemClickListener { adapter, view, position ->
            examBean!!.currentPosition = position
            val intent = Intent(this@LivePaperResultActivity, LivePaperActivity::class.java)
            intent.putExtra("examAnswerBean", examBean as Serializable)
            // State 6 is sent once answers are posted (postAnswer == 1), and 7 for any other
            // value.
            if (examBean!!.data.postAnswer == 1) {
                intent.putExtra("examState", 6)
            } else {
                intent.putExtra("examState", 7)
            }
            startActivity(intent)
        }

        // The error-review button is enabled only when at least one question's userAnswer differs
        // from its examAnswer.
        if (hasErrors()) {
            findViewById<TextView>(R.id.tv_analysis_error)
                    .setBackgroundResource(R.drawable.live_paper_post_bottom)
            findViewById<TextView>(R.id.tv_analysis_error)
                    .isEnabled = true
        } else {
            findViewById<TextView>(R.id.tv_analysis_error)
                    .setBackgroundResource(R.drawable.live_paper_post_bottom_disable)
            findViewById<TextView>(R.id.tv_analysis_error)
                    .isEnabled = false
        }

        LivePaperInstance.getInstance().resultListener=this

    }

    private fun hasErrors(): Boolean {
        // Uses `!=`, which is Kotlin's equals-based comparison, to collect mismatched questions
        // and then checks whether any remain.
        return ArrayList(examItemBeans.filter { it.userAnswer != it.examAnswer }).isNotEmpty()
    }

    override fun initData() {
        // Offline shows the no-network state, and onRetryClick comes back here. Online, a posted
        // bean fetches statistics. An unposted bean with isNeedPost submits its answers. An
        // unposted bean without isNeedPost only fetches statistics.
        when (NetworkUtils.isConnected()) {
            true -> when {
                examBean!!.data.postAnswer == 1 -> presenter.getStatisticData(channelId)
                isNeedPost -> {
                    val userId = CommunicationSp.getUserId()
                    presenter.postAnswer(channelId, userId, examBean!!.data.examList)
                }
                else ->presenter.getStatisticData(channelId)
            }

            false -> showNoNetwork("")
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_analysis_all -> {
                examBean!!.currentPosition = 0
                val intent = Intent(this@LivePaperResultActivity, LivePaperActivity::class.java)
                intent.putExtra("examAnswerBean", examBean as Serializable)
                intent.putExtra("examState", 6)
                startActivity(intent)
            }
            // Same launch as full analysis, but with the isErrorAnalysis flag added.
            R.id.tv_analysis_error -> {
                examBean!!.currentPosition = 0
                val intent = Intent(this@LivePaperResultActivity, LivePaperActivity::class.java)
                intent.putExtra("examAnswerBean", examBean as Serializable)
                intent.putExtra("examState", 6)

                intent.putExtra("isErrorAnalysis", true)
                startActivity(intent)
            }
        }
    }

    override fun postSuccess(rightNum: Int, speedRank: String) {
        // Marking the bean as posted and storing it back in the singleton means the following
        // initData call takes the statistics branch instead of posting again.
        examBean!!.data.rightNum = rightNum
        examBean!!.data.postAnswer = 1
        LivePaperInstance.getInstance().examAnswerBean = examBean
        initData()
    }

    override fun showPaperStatistic(paperStatisticBean: PaperStatisticBean) {
        // The server's time is used only when no positive local time was recorded.
        if (examBean!!.useTime <= 0) {
            examBean!!.useTime = paperStatisticBean.myUseTime.toLong()
        }
        findViewById<TextView>(R.id.tv_result_time).text = generateTime(examBean!!.useTime)
        if (paperStatisticBean.myCorrectRate.isNullOrEmpty()) {
            findViewById<PercentView>(R.id.percent_view).setPercent(0F)
        } else {
            // Drops the final character before parsing, so a value such as "80%" gives 80.0. A
            // null or empty rate shows 0.
            findViewById<PercentView>(R.id.percent_view).setPercent(paperStatisticBean.myCorrectRate.substring(0, paperStatisticBean.myCorrectRate.length - 1).toFloat())
        }
        // For example, 3 right of 5 questions shows "3/5".
        findViewById<TextView>(R.id.tv_result_done).text = "${examBean!!.data.rightNum}/${examItemBeans.size}"
        findViewById<TextView>(R.id.tv_ranking).text = "${paperStatisticBean.myRank}"
    }

    override fun showError(message: String?) {
        // Leaves the status layout's error or loading state so the locally computed results are
        // visible.
        showContent()
        findViewById<TextView>(R.id.tv_result_time).text = generateTime(examBean!!.useTime)
        // Fallback when statistics fail: the percentage is computed locally, e.g. 2 right of 3
        // gives about 66.67, formatted "66.7". The ranking is shown as 0.
        val f_score = (examBean!!.data.rightNum.toFloat()) * 100 / examItemBeans.size
        // The US locale makes the decimal separator a dot, so toFloat can parse the formatted text
        // even on devices whose locale uses a comma.
        val scoreFormat = DecimalFormat("##0.0", DecimalFormatSymbols(Locale.US))
        // Formatting and parsing back rounds the percentage to one decimal place.
        findViewById<PercentView>(R.id.percent_view).setPercent(scoreFormat.format(f_score.toDouble()).toFloat())
        findViewById<TextView>(R.id.tv_result_done).text = "${examBean!!.data.rightNum}/${examItemBeans.size}"
        findViewById<TextView>(R.id.tv_ranking).text = "0"
    }

    /**
     * A new exam starting closes this result screen.
     */
    override fun examStart() {
        finish()
    }

    override fun examEnd() {
    }

    /**
     * A close request from the singleton's result listener also finishes the activity.
     */
    override fun paperResultClose() {
        finish()
    }
}
