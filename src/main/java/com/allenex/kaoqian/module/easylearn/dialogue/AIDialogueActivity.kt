/*
 * Runs a chat-style study dialogue: a RecyclerView shows presenter.data, a pull-to-refresh header
 * loads chat records, and a bottom container holds an option panel picked by each question's
 * module. The presenter drives the screen through the view callbacks: showLoading and hideLoading
 * for the toolbar, the notify methods for the list, and showOptions and setOptionsVisibility for
 * the panel. User choices come back through optionSelected, which either handles special button
 * ids on the screen or forwards the answer to the presenter. The start question is fetched on
 * every resume and on every network reconnect. The network observer and the handler's pending
 * callbacks are both released in onDestroy.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.DialogueAdapter
import com.allenex.kaoqian.module.easylearn.bean.AIDialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueButtonBean
import com.allenex.kaoqian.module.easylearn.dialogue.fragment.OptionsButtonHorizontalFragment
import com.allenex.kaoqian.module.easylearn.dialogue.fragment.OptionsButtonVerticalFragment
import com.allenex.kaoqian.module.easylearn.dialogue.fragment.OptionsTeacherFragment
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.kaoqian.module.easylearn.dialogue.listener.ButtonSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.router.Router
import com.allenex.lib.view.recycler.SpaceItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.random.Random
import kotlinx.android.synthetic.main.ai_dialogue_activity.*

class AIDialogueActivity : BaseMvpActivity<AIDialoguePresenter>(), AIDialogueView,
    OnRefreshListener {

    // Assigned in onCreate after initView and used again in onDestroy to unregister, so it must
    // stay set for the activity's whole lifetime.
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver

    // Simple class name of the fragment last placed by transaction; it stays null until the first
    // options panel is shown, and until then setOptionsVisibility does nothing.
    private var fragmentTag: String? = null

    // One of these is picked at random for the toolbar image each time initView runs.
    private val gifList = listOf(R.drawable.gif_default, R.drawable.gif_think, R.drawable.gif_look, R.drawable.gif_love, R.drawable.gif_wink)

    // Shared by autoRefresh and by the presenter through postDelayed; onDestroy clears everything
    // queued on it.
    private val handler = Handler()

    // Button ids that optionSelected handles on the screen; a button with any other id is treated
    // as an answer and sent to the presenter.
    companion object {
        private const val ACTION_ID_EXECUTE = "-100"
        private const val ACTION_ID_TEACHER = "-200"
        private const val ACTION_ID_TOAST = "-300"
        private const val ACTION_ID_QUIT = "-400"
        private const val ACTION_ID_SUBMIT = "-500"
        private const val ACTION_ID_REFER = "-600"
    }

    override fun getLayoutRes(): Int {
        return R.layout.ai_dialogue_activity
    }

    override fun createPresenter(): AIDialoguePresenter {
        return AIDialoguePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // 注册网络状态监听
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetDisconnected() {
                showNoNetwork("")
            }

            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
                tv_network_warning.visibility = View.GONE
                presenter.getStartStudyQues()
            }
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    private fun initView() {
        // nextInt excludes the upper bound, so with five entries the index is 0 to 4.
        iv_ao_toolbar.setImageResource(gifList[Random.nextInt(0, gifList.size)])
        toolbar.setImageMenuRes(R.mipmap.icon_curriculum).setOnClickListener {
            Router.goToClassSchedule(0)
        }
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        srl_ai_dialogue.setOnRefreshListener(this)
        srl_ai_dialogue.setEnableLoadMore(false)
    }

    override fun setEnableRefresh(enabled: Boolean) {
        srl_ai_dialogue.setEnableRefresh(enabled)
    }

    override fun autoRefresh() {
        srl_ai_dialogue.autoRefresh(300, 1000, 0.9f, true)
        // Closes the header 1200 ms after the call whatever else happens; the safe call guards
        // against the view being gone.
        handler.postDelayed(Runnable {
            srl_ai_dialogue?.finishRefresh()
        }, 1200)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull-down reloads the chat history through the presenter.
        presenter.getChatRecordList()
    }

    override fun finishRefresh() {
        srl_ai_dialogue.finishRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the presenter is asked for the start question
        // again each time.
        presenter.getStartStudyQues()
    }

    override fun showLoading() {
        tv_toolbar.setTextColor(Color.RED)
        tv_toolbar.text = "小Ao思考中"
        iv_loading_toolbar.visibility = View.VISIBLE
    }

    override fun hideLoading(title: String?) {
        tv_toolbar.setTextColor(Color.GRAY)
        iv_loading_toolbar.visibility = View.INVISIBLE
        // An empty title restores the last non-empty title, which is kept in the hint; e.g.
        // hideLoading("A") then hideLoading(null) shows "A" again.
        if (title.isNullOrEmpty()) {
            tv_toolbar.text = tv_toolbar.hint ?: ""
        } else {
            tv_toolbar.hint = title
            tv_toolbar.text = title
        }
    }

    override fun showNoNetwork(message: String?) {
        tv_network_warning.visibility = View.VISIBLE
    }

    override fun showProgress(current: Int) {
        pb_ai_dialogue.progress = current
    }

    override fun notifyDataSetChanged(scroll: Boolean) {
        // The adapter is created lazily on the first notify, so the first call binds the list
        // instead of notifying it.
        if (rv_ai_dialogue.adapter == null) {
            bindAdapter()
        } else {
            rv_ai_dialogue.adapter!!.notifyDataSetChanged()
        }
        if (scroll) {
            // Jumps to the newest message, the last index of presenter.data.
            rv_ai_dialogue.scrollToPosition(presenter.data.size - 1)
        }
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Same lazy binding as notifyDataSetChanged; on the first call the whole list is bound,
        // not only the inserted range.
        if (rv_ai_dialogue.adapter == null) {
            bindAdapter()
        } else {
            rv_ai_dialogue.adapter!!.notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    private fun bindAdapter() {
        // Runs only while no adapter is set, and the adapter is set just below, so the spacing
        // decoration is added once.
        rv_ai_dialogue.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(14f), SizeUtils.dp2px(10f), 0, 0))
        rv_ai_dialogue.adapter = DialogueAdapter(presenter.data).apply {
            openLoadAnimation(3)
            setOnItemChildClickListener { adapter, view, position ->
                val bean = adapter.data[position] as DialogueBean
                when (view.id) {
                    R.id.ll_answer -> {
                        // Tapping an answer bubble runs that item's action protocol.
                        Router.executorProtocol(bean.itemContent.action)
                    }
                    R.id.iv_question_image -> {
                        // An image carrying a button is handled once as an option and the button
                        // is then cleared, so later taps open itemImage.action instead.
                        bean.itemImage.button?.also {
                            optionSelected(bean.questionId, bean.businessId, bean.chatRecordId, it, null)
                            bean.itemImage.button = null
                        } ?: Router.executorProtocol(bean.itemImage.action)
                    }
                }
            }
        }
    }

    override fun showOptions(question: AIDialogueBean.QuestionListBean) {
        // Module 5 shows two buttons, 3 a vertical button list, 2 the teacher option list and 6 a
        // single button; any other module replaces nothing, so the previous panel stays.
        when (question.module) {
            5 -> {
                // At least two buttons are needed; list[1] acts as positive and list[0] as
                // negative, and each tap passes the other button along for the toast text and the
                // tip URL.
                question.questionButton?.takeIf { it.size >= 2 }?.also { list ->
                    transaction(
                        OptionsButtonHorizontalFragment.instance(object : ButtonSelectedListener {
                            override fun onNegativeSelected() {
                                // operateParam is copied from the question onto the clicked button
                                // because the submit branch of optionSelected reads it from there.
                                optionSelected(question.questionId, question.businessId, question.chatRecordId, question.questionButton[0].also { it.operateParam = question.operateParam }, question.questionButton[1])
                            }

                            override fun onPositiveSelected() {
                                optionSelected(question.questionId, question.businessId, question.chatRecordId, question.questionButton[1].also { it.operateParam = question.operateParam }, question.questionButton[0])
                            }
                        }, list[1].buttonName, list[0].buttonName)
                    )
                }
            }
            3 -> {
                transaction(
                    OptionsButtonVerticalFragment.instance(
                        question.questionButton,
                        object : AnswerSelectedListener {
                            override fun onAnswerSelected(id: String, context: String, action: String?) {
                                presenter.submitStartStudyAnswers(question.questionId, question.businessId, question.chatRecordId, id, context, action)
                            }
                        }
                    )
                )
            }
            2 -> {
                transaction(
                    OptionsTeacherFragment.instance(
                        question.questionOption,
                        object : AnswerSelectedListener {
                            override fun onAnswerSelected(id: String, context: String, action: String?) {
                                presenter.submitStartStudyAnswers(question.questionId, question.businessId, question.chatRecordId, id, context, action)
                            }
                        }
                    )
                )
            }
            6 -> {
                question.questionButton?.takeIf { it.isNotEmpty() }?.also { list ->
                    transaction(
                        OptionsButtonHorizontalFragment.instance(object : ButtonSelectedListener {
                            override fun onNegativeSelected() {
                            }

                            override fun onPositiveSelected() {
                                optionSelected(question.questionId, question.businessId, question.chatRecordId, question.questionButton[0].also { it.operateParam = question.operateParam }, null)
                            }
                        }, list[0].buttonName, "gone")
                    )
                }
            }
        }

    }

    // Example: with module 5 buttons [A with id "-300", B with id "1"], a negative tap calls this
    // with A and B, which hits the toast branch and names B. With no other button, or one without
    // a name, nothing is shown.
    private fun optionSelected(questionId: String, businessId: String, chatRecordId: String, clickedAction: DialogueButtonBean, otherAction: DialogueButtonBean?) {
        when (clickedAction.buttonId) {
            ACTION_ID_EXECUTE -> {
                // The answer is added to the list on the screen before the protocol runs, so the
                // chat shows the choice right away.
                presenter.addAnswerContent(questionId, businessId, chatRecordId, clickedAction.buttonName, clickedAction.buttonUrl)
                notifyDataSetChanged(true)
                Router.executorProtocol(clickedAction.buttonUrl)
            }
            ACTION_ID_TOAST -> otherAction?.also { other ->
                other.buttonName?.also { name ->
                    showToast("内容配置中，请先点击\"$name\"。")
                }
            }
            ACTION_ID_QUIT -> finish()
            ACTION_ID_SUBMIT -> {
                // A null operateParam is sent as an empty string.
                presenter.updateStudyStatusAndChatRecord(questionId, businessId, chatRecordId, clickedAction.operateParam
                        ?: "", clickedAction.buttonName, clickedAction.buttonUrl)
                Router.executorProtocol(clickedAction.buttonUrl)
            }
            ACTION_ID_REFER -> {
                presenter.submitStartStudyAnswers(questionId, businessId, chatRecordId, clickedAction.buttonId, clickedAction.buttonName,
                        if (clickedAction.buttonType == 1) clickedAction.buttonUrl else null)
            }
            else -> {
                // A jumpType of 1 sends a tip request carrying the other button's URL, or an empty
                // string when there is none.
                if (clickedAction.jumpType == 1) {
                    presenter.submitStartStudyAnswersTip(questionId, businessId, chatRecordId, clickedAction.buttonId, clickedAction.buttonName, otherAction?.buttonUrl
                            ?: "")
                } else {
                    presenter.submitStartStudyAnswers(questionId, businessId, chatRecordId, clickedAction.buttonId, clickedAction.buttonName,
                            if (clickedAction.buttonType == 1) clickedAction.buttonUrl else null)
                }
            }
        }
    }

    override fun setOptionsVisibility(visible: Boolean) {
        // Does nothing when no panel has been placed yet or the fragment with that tag is not
        // found.
        fragmentTag?.let { tag ->
            supportFragmentManager.findFragmentByTag(tag)?.also { fragment ->
                if (visible)
                    // commitAllowingStateLoss lets this run even after the activity's state has
                    // been saved.
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out).show(fragment).commitAllowingStateLoss()
                else
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out).hide(fragment).commitAllowingStateLoss()
            }
        }
    }

    private fun transaction(instance: BaseFragment?) {
        // A null fragment is ignored, which leaves both fragmentTag and the current panel
        // unchanged.
        instance?.also {
            // The tag is the class name, so a new panel of the same class replaces the old one
            // under the same tag.
            fragmentTag = it.javaClass.simpleName
            supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
                    .replace(R.id.fl_ai_dialogue, it, fragmentTag).commitAllowingStateLoss()
            // The 300 ms delay gives the new panel time to slide in before the list scrolls to its
            // last message.
            rv_ai_dialogue?.postDelayed({
                rv_ai_dialogue?.smoothScrollToPosition(presenter.data.size - 1)
            }, 300)
        }
    }

    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        // Lets the presenter queue work on the activity's handler, so onDestroy cancels that work
        // too.
        handler.postDelayed(runnable, delayMillis)
    }

    override fun getStatusId(): Int {
        return 0
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so a queued refresh finish or presenter task cannot touch
        // views that are being torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }
}
