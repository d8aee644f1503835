/*
 * Shows one exam question with its options in a list, records the user's taps as an answer, and,
 * once analysis is on, compares that answer with the correct one. getInstance puts the question
 * bean and its position into the arguments, and initView reads them back after the view is
 * created. Taps on an option go to setAnswer or setAnswers, chosen by examType. Both report the
 * current answer and the position to the host through SelectAnswerListener. The more button is
 * shown only for clickable type-1 questions and sends confirmBtClick.
 */
package com.allenex.kaoqian.module.live.paper.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.allenex.kaoqian.module.live.R
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean
import com.allenex.kaoqian.module.live.paper.adapter.PaperOptionAdapter
import com.allenex.lib.base.core.fragment.BaseFragment
import kotlinx.android.synthetic.main.live_paper_fragment.*

class LivePaperFragment : BaseFragment(), View.OnClickListener {
    // Question bean from the arguments; options below is its examOptions list, so toggling isCheck
    // changes the bean's own options.
    private lateinit var itemBean: ExamAnswerBean.DataBean.ExamListBean
    private var paperPosition = 0
    private lateinit var paperOptionAdapter: PaperOptionAdapter
    private lateinit var options: List<ExamAnswerBean.DataBean.ExamListBean.ExamOptionsBean>
    // Set only when the attaching context implements SelectAnswerListener; otherwise answers and
    // confirms are not reported.
    private var listener: SelectAnswerListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.live_paper_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectAnswerListener) {
            listener = context
        }
    }

    fun initView() {
        // Needs the arguments written by getInstance under these same keys; without them the casts
        // throw.
        paperPosition = arguments?.get("paperPosition") as Int
        itemBean = arguments?.getSerializable("itemBean") as ExamAnswerBean.DataBean.ExamListBean
        options = itemBean.examOptions
        tv_question_content.text = itemBean.examTitle

        recyler_options.layoutManager = LinearLayoutManager(context)
        paperOptionAdapter = PaperOptionAdapter(itemBean)
        recyler_options.adapter = paperOptionAdapter
        recyler_options.isNestedScrollingEnabled = false
        // Type 1 is the multiple-choice case per the click handler below, so only it gets a
        // confirm button.
        if (itemBean.isClickable && itemBean.examType == 1) {
            bt_more.visibility = View.VISIBLE
            // Enabled only if a saved answer has non-space characters, e.g. " " leaves it
            // disabled.
            bt_more.isEnabled = itemBean.userAnswer.replace(" ","").isNotEmpty()
        } else {
            bt_more.visibility = View.GONE
        }
        bt_more.setOnClickListener(this)
        paperOptionAdapter.setOnItemClickListener { adapter, _, position ->
            //可点击的状态
            if (itemBean.isClickable) {
                //判断是不是单选
                if (itemBean.examType == 0 || itemBean.examType == 2) {
                    setAnswer(position)
                } else if (itemBean.examType == 1) { //多选
                    setAnswers(position)
                }
                // Redraws every row, because setAnswer also unchecks the other options.
                adapter.notifyDataSetChanged()
            }
        }

        //如果是已经提交了答案
        if (itemBean.isShowAnaly) {
            //我的答案
            val myAnswer = itemBean.userAnswer.replace(",","")
            // Commas are stripped from both answers, so "A,B" and "AB" compare equal; the check is
            // plain string equality, so option order matters.
            val realAnswer = itemBean.examAnswer.replace(",","")
            //显示解析
            ll_analysis_content.visibility = View.VISIBLE
            tv_analy.text=itemBean.examAnalysis
            if (myAnswer.replace(" ","").isNotEmpty()) {
                tv_my_answer.text = "我的答案：$myAnswer"
            } else {
                tv_my_answer.text = "您未作答"
            }
            tv_real_answer.text = "正确答案：$realAnswer"
            if (myAnswer == realAnswer) {
                tv_my_answer.setBackgroundResource(R.drawable.live_paper_result_bg_green)
                img_state.setImageResource(R.mipmap.live_paper_correct)
            } else {
                tv_my_answer.setBackgroundResource(R.drawable.live_paper_result_bg_red)
                img_state.setImageResource(R.mipmap.live_paper_error)
            }
        }

    }

    /**
     * 修改选中状态
     */
    fun setAnswer(position: Int) {
        for (optionBean in options) {
            optionBean.isCheck = false
        }
        // Every other option is cleared first, so exactly one stays checked.
        options[position].isCheck = true
        listener?.setUserAnswer(options[position].option, paperPosition)
    }

    /**
     * 如果是多选
     * 然后选完后，点击checkbox下的更多按钮确认就可提交答案
     */
    fun setAnswers(position: Int) {
        // Toggles the tapped option, then rebuilds the answer in list order, e.g. checking C then
        // A gives "A,C".
        options[position].isCheck = !options[position].isCheck
        var currentTempAnswer = ""
        for (optionsBean in options) {
            if (optionsBean.isCheck) {
                if (currentTempAnswer.isEmpty()) {
                    currentTempAnswer = optionsBean.option
                } else {
                    currentTempAnswer += ","+optionsBean.option
                }
            }
        }
        // Confirming is blocked when no option is checked.
        bt_more.isEnabled = currentTempAnswer.isNotEmpty()
        listener?.setUserAnswer(currentTempAnswer, paperPosition);
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_more -> {
                // Only the position is sent; the answer has already reached the host through
                // setUserAnswer.
                listener?.confirmBtClick(
                    paperPosition
                )
            }
        }
    }

    //回调的接口
    interface SelectAnswerListener {
        fun setUserAnswer(answer: String, position: Int)
        fun confirmBtClick(position: Int)
    }

    companion object {
        fun getInstance(
            itemBean: ExamAnswerBean.DataBean.ExamListBean?,
            paperPosition: Int
        ): LivePaperFragment {
            val livePaperFragment = LivePaperFragment()
            val bundle = Bundle()
            // Keys must match those read in initView.
            bundle.putSerializable(
                "itemBean",
                itemBean
            )
            bundle.putInt(
                "paperPosition",
                paperPosition
            )
            livePaperFragment.arguments = bundle
            return livePaperFragment
        }
    }
}
