/*
 * Runs a step-by-step question-and-answer screen in which the presenter owns the dialogue list and
 * the current question and calls back into this view to refresh the RecyclerView, toggle the
 * toolbar loading state and put in an options panel for each question type. Each panel is a child
 * fragment placed in the bottom container by transaction(), which stores the panel's class name as
 * its tag so setOptionsVisibility() can hide or show it later. Answers picked in a panel or dialog
 * go back through listeners to presenter.submitActiveAnswer, and a six-segment ProgressBar is set
 * for each step. Delayed steps are queued on one Handler, which onDestroyView() clears together
 * with the network observer.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.DialogueAdapter
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean2
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean2
import com.allenex.kaoqian.module.easylearn.dialogue.ActiveSuccessActivity
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.kaoqian.module.easylearn.dialogue.listener.ButtonSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.widget.toolbar.CommonToolbar
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.recycler.SpaceItemDecoration
import com.allenex.lib.webview.view.aidl.AIDLWebView
import com.allenex.lib.webview.view.da.AllenexWebViewClient
import java.util.HashMap
import pl.droidsonroids.gif.GifImageView

/***
 * 激活小Ao对答案
 */
class ActiveDialogueFragment2 : BaseMvpFragment<ActiveDialoguePresenter2>(), ActiveDialogueView2 {


    override fun getLayoutRes(): Int {
        return R.layout.active_dialogue_fragment
    }

    override fun createPresenter(): ActiveDialoguePresenter2 {
        return ActiveDialoguePresenter2()
    }

    /**
     * The Handler is bound to the looper of the thread that creates the fragment. Every delayed
     * step goes through it, so onDestroyView() can cancel all of them at once.
     */
    private val handler = Handler()
    /**
     * Tag of the panel most recently put in by transaction(). It stays null until the first panel
     * is shown, and while it is null setOptionsVisibility() does nothing.
     */
    private var fragmentTag: String? = null
    /**
     * Assigned in onViewCreated() and unregistered in onDestroyView(), so it depends on
     * onViewCreated() having run first.
     */
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver

    override fun getStatusId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // On disconnect the warning banner is shown. On reconnect it is hidden, and the questions
        // are fetched only when presenter.bean is still null, so a first load that failed for lack
        // of network is retried once the network returns.
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetDisconnected() {
                showNoNetwork("")
            }

            override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
                requireView().findViewById<TextView>(R.id.tv_network_warning).visibility = View.GONE
                if (presenter.bean == null) {
                    presenter.getQuestionsAndAnswers()
                }
            }
        }
        // Registered here and removed in onDestroyView(), so the observer's requireView() calls
        // only happen while the view exists.
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    private fun initView() {
        // The toolbar's image menu opens a web page through Router, and the navigation icon
        // forwards to the activity's back handling.
        requireView().findViewById<CommonToolbar>(R.id.toolbar).setImageMenuRes(R.mipmap.icon_question_mark_dark)
                .setOnClickListener { Router.goToWebPage("https://qs.edu-portal.example/qs/instructions/V1/xiaoAoExplain", "", 1) }
        requireView().findViewById<CommonToolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.icon_back)
        requireView().findViewById<CommonToolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        //分六段
        requireView().findViewById<ProgressBar>(R.id.pb_active_dialogue).apply {
            // Six segments match the steps set through progressChanged(): question types 1 to 5
            // set 0 to 4, the plan buttons set 5 and the final button sets 6.
            max = 6
            progress = 0
        }
    }

    override fun showLoading() {
        requireView().findViewById<TextView>(R.id.tv_toolbar).setTextColor(Color.RED)
        requireView().findViewById<TextView>(R.id.tv_toolbar).text = "小Ao思考中"
        requireView().findViewById<GifImageView>(R.id.iv_loading_toolbar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<TextView>(R.id.tv_toolbar).setTextColor(Color.GRAY)
        requireView().findViewById<TextView>(R.id.tv_toolbar).text = "激活小Ao"
        requireView().findViewById<GifImageView>(R.id.iv_loading_toolbar).visibility = View.INVISIBLE
    }

    override fun showNoNetwork(message: String) {
        requireView().findViewById<TextView>(R.id.tv_network_warning).visibility = View.VISIBLE
    }

    /**
     * Called only when the close icon is tapped on an answer whose questionId is not "-1", so the
     * bar moves back one segment for each cancelled real answer.
     */
    private fun progressDecrease() {
        requireView().findViewById<ProgressBar>(R.id.pb_active_dialogue).apply {
            progress -= 1
        }
    }

    private fun progressChanged(progress: Int) {
        requireView().findViewById<ProgressBar>(R.id.pb_active_dialogue).apply {
            this.progress = progress
        }
    }

    /**
     * On the first call there is no adapter yet, so one is created over presenter.data. The
     * presenter changes that list itself, and this method only notifies. On later calls add=true
     * announces only the last row: with 4 items after an append, notifyItemInserted(3) runs,
     * followed by scrollToPosition(3). add=false redraws everything.
     */
    override fun notifyDataSetChanged(add: Boolean) {
        if (requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter != null) {
            if (add) {
                requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter!!
                        .notifyItemInserted(requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter!!.itemCount - 1)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter!!.notifyDataSetChanged()
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).apply {
                addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(14f), 0, 0, 0))
                adapter = DialogueAdapter(presenter.data).apply {
                    openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
                    // Only the close icon reacts. Entries with questionId "-1" are the ones added
                    // by addAnswerContent("-1", ...) after the plan buttons, so removing one shows
                    // the plan buttons again for the last reply. Any other answer is cancelled
                    // through the presenter, and the bar moves back one segment.
                    onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        val bean = adapter.data[position] as DialogueBean
                        if (view.id == R.id.iv_answer_close) {
                            if (bean.questionId == "-1") {
                                presenter.removeActiveAnswer(bean)
                                presenter.bean?.let { showViewPlanButtons(it.lastDialogueReply) }
                            } else {
                                presenter.cancelActiveAnswer(bean)
                                progressDecrease()
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue)
                .scrollToPosition(presenter.data.size - 1)
    }

    /**
     * Maps the question type to an options panel and a progress value. when(question?.type)
     * matches null both for a null question and for a null type, and in either case the final
     * button is shown. A non-null type outside 1 to 5 shows nothing and leaves the progress
     * unchanged.
     */
    override fun showOptions(question: ActiveDialogueBean2.ActivateQuesBean?) {
        when (question?.type) {
            1 -> {
                transaction(OptionsPassFragment.instance(question.questionOption, object : AnswerSelectedListener {
                    override fun onAnswerSelected(id: String, content: String, action: String?) {
                        presenter.submitActiveAnswer(question.type, question.questionId, id, content)
                    }
                }))
                progressChanged(0)
            }
            2 -> {
                transaction(OptionsSubjectChooseFragment.instance(question.questionOption, object : AnswerSelectedListener {
                    override fun onAnswerSelected(id: String, content: String, action: String?) {
                        presenter.submitActiveAnswer(question.type, question.questionId, id, content)
                    }
                }))
                progressChanged(1)
            }
            3 -> {
                transaction(OptionsPreparationFragment.instance(question.questionOption, object : AnswerSelectedListener {
                    override fun onAnswerSelected(id: String, content: String, action: String?) {
                        // For type 3 the panel does not submit directly. A null action does
                        // nothing, an action beginning with "http" opens the recommend dialog, and
                        // any other action value opens the choose dialog with that value as its
                        // url.
                        action?.let { url ->
                            if (url.startsWith("http")) {
                                showRecommendSubjectsDialog(question, url)
                            } else {
                                showChooseSubjectsDialog(question, url)
                            }
                        }
                    }
                }))
                progressChanged(2)

            }
            4 -> {
                transaction(OptionsOrderFragment.instance(question.questionOption, object : AnswerSelectedListener {
                    override fun onAnswerSelected(id: String, content: String, action: String?) {
                        presenter.submitActiveAnswer(question.type, question.questionId, id, content)
                    }
                }))
                progressChanged(3)
            }
            5 -> {
                transaction(OptionsDateFragment.instance(question.questionOption, object : AnswerSelectedListener {
                    override fun onAnswerSelected(id: String, content: String, action: String?) {
                        presenter.submitActiveAnswer(question.type, question.questionId, id, content)
                    }
                }))
                progressChanged(4)
            }
            null -> {
                //最后一个按钮组
                showActiveButton()
            }
        }
    }

    /**
     * 显示选择科目的对话框
     */
    private fun showChooseSubjectsDialog(question: ActiveDialogueBean2.ActivateQuesBean, url: String) {
        // Submits with the extra argument "1" and passes the question's preSubmitId to the dialog.
        // The recommend dialog below passes "0" instead.
        applyAndShowDialog(OptionsSubjectChooseDialog.instance(url, object : AnswerSelectedListener {
            override fun onAnswerSelected(id: String, content: String, action: String?) {
                presenter.submitActiveAnswer(question.type, question.questionId, id, content, "1")
            }
        }, question.preSubmitId))
    }

    /**
     * 显示推荐科目的对话框
     */
    private fun showRecommendSubjectsDialog(question: ActiveDialogueBean2.ActivateQuesBean, url: String) {
        // The user's extend id is appended directly to the action url before the dialog gets it.
        applyAndShowDialog(OptionsSubjectRecommendDialog.instance(url + CommunicationSp.getUserExtendId(), object : AnswerSelectedListener {
            override fun onAnswerSelected(id: String, content: String, action: String?) {
                presenter.submitActiveAnswer(question.type, question.questionId, id, content, "0")
            }
        }))

    }

    /**
     * Shows the given dialog full width at the bottom of the screen. The back key dismisses it and
     * is consumed, and every other key is passed on.
     */
    private fun applyAndShowDialog(fragment: Dialog) {
        Dialog.Builder(childFragmentManager)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(1f)
                .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss()
                        return@OnKeyListener true
                    }
                    return@OnKeyListener false
                })
                .apply(fragment)
                .show()
    }

    /**
     * Two-button panel at progress 5. Both buttons first hide the panel, and both routes end by
     * recording an answer with questionId "-1" and then showing the final button.
     */
    override fun showViewPlanButtons(reply: DialogueReplyBean2) {
        transaction(OptionsButtonHorizontalFragment.instance(object : ButtonSelectedListener {

            override fun onPositiveSelected() {
                setOptionsVisibility(false)
                //查看激活方案
                showSharePlanDialog()
            }

            override fun onNegativeSelected() {
                setOptionsVisibility(false)
                //跳过
                presenter.addAnswerContent("-1", "跳过")
                // Arguments are evaluated before postDelayed runs, so addReplyContent(reply, 1)
                // adds the reply at once, and its return value is used as the delay before the
                // final button appears.
                this@ActiveDialogueFragment2.postDelayed(Runnable {
                    presenter.setNewAnswerCloseVisible()
                    //显示按钮组
                    showActiveButton()
                }, presenter.addReplyContent(reply, 1))
            }

            private fun showSharePlanDialog() {
                Dialog.Builder(childFragmentManager)
                        .setLayoutRes(R.layout.active_share_plan_dialog)
                        .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                        .setGravity(Gravity.BOTTOM)
                        .setScreenWidthAspect(1f)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.iv_close)
                        .setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(holder: BindViewHolder?) {
                                // Sets up the WebView inside the plan dialog layout and loads a
                                // GET url built by ParamsProvider with the userExtendId parameter.
                                val allenexWebView = holder?.getView(R.id.lib_webview) as AIDLWebView
                                allenexWebView.webViewClient = AllenexWebViewClient(allenexWebView)
                                val params = HashMap<String, String>()
                                params["userExtendId"] = CommunicationSp.getUserExtendId()
                                val url = ParamsProvider.getGetUrl("https://qs.edu-portal.example/qs/activation/V1/viewPlan", params)
                                allenexWebView.loadUrl(url)
                            }
                        })
                        .setOnViewClickListener(object : OnViewClickListener {
                            // The close icon and the back key both call dialogDismiss() before
                            // dismissing. With setCancelableOutside(false), closing the plan
                            // dialog always leads on to the final button.
                            override fun onViewClick(holder: BindViewHolder?, view: View, dialog: Dialog) {
                                dialogDismiss()
                                dialog.dismiss()
                            }
                        })
                        .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialogDismiss()
                                dialog.dismiss()
                                return@OnKeyListener true
                            }
                            return@OnKeyListener false
                        })
                        .setTag("plan_dialog")
                        .create().show()
            }

            // Follows the same steps as the skip button, but with a different answer text.
            fun dialogDismiss() {
                presenter.addAnswerContent("-1", "查看")
                this@ActiveDialogueFragment2.postDelayed(Runnable {
                    presenter.setNewAnswerCloseVisible()
                    //显示按钮组
                    showActiveButton()
                }, presenter.addReplyContent(reply, 1))

            }

        }, "查看", "跳过"))
        progressChanged(5)
    }

    /**
     * Last step, at progress 6. The positive button opens ActiveSuccessActivity and finishes the
     * host activity, and the negative button does nothing.
     */
    override fun showActiveButton() {
        transaction(OptionsButtonHorizontalFragment.instance(object : ButtonSelectedListener {
            override fun onPositiveSelected() {
                //完成激活
                activity?.let {
                    ActiveSuccessActivity.start(it)
                    it.finish()
                }
            }

            override fun onNegativeSelected() {

            }
        }, "完成激活", "gone"))
        progressChanged(6)
    }


    /**
     * 提交答案/取消答案后操作选择框/选择框记录的View，给Fragment添加Tag之后，可以直接通过Tag来找到试图
     */
    override fun setOptionsVisibility(visible: Boolean) {
        // Returns silently when no panel has been shown yet or when the fragment with that tag is
        // no longer in the child manager. commitAllowingStateLoss keeps the commit from throwing
        // if it comes after the state has been saved.
        if (fragmentTag == null) return
        val optionsFragment = childFragmentManager.findFragmentByTag(fragmentTag) ?: return
        if (visible) {
            //显示
            childFragmentManager.beginTransaction()
                    .show(optionsFragment)
                    .commitAllowingStateLoss()
        } else {
            //隐藏
            childFragmentManager.beginTransaction()
                    .hide(optionsFragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * A null instance is ignored. Because the tag is the simple class name, replace() swaps out
     * whatever panel was in the container before. The scroll is posted on the RecyclerView rather
     * than on the handler, so onDestroyView() does not cancel it, and for that reason the delayed
     * block reaches the view through the nullable view property.
     */
    private fun transaction(instance: BaseFragment?) {
        if (instance == null) return
        fragmentTag = instance.javaClass.simpleName
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out)
                .replace(R.id.fl_active_dialogue, instance, fragmentTag)
                .commitAllowingStateLoss()
        requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue)?.postDelayed({
            view?.findViewById<RecyclerView>(R.id.rv_active_dialogue)?.smoothScrollToPosition(presenter.data.size - 1)
        }, 300)
    }

    /**
     * The presenter schedules its delayed steps through this method, so the handler clears them
     * along with this fragment's own steps in onDestroyView().
     */
    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    override fun notifyLastAnswerChanged(index: Int) {
        // Uses adapter!!, so it needs notifyDataSetChanged() to have created the adapter first.
        requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter!!.notifyItemRangeChanged(index, 1)
    }

    override fun notifyLastAnswerRemoved(index: Int, count: Int) {
        // Same requirement: the adapter must already exist. The index and count come from the
        // presenter after it has shortened presenter.data.
        requireView().findViewById<RecyclerView>(R.id.rv_active_dialogue).adapter!!.notifyItemRangeRemoved(index, count)
    }

    override fun onDestroyView() {
        // Pending steps are cancelled before super tears down the view, so no queued step can
        // reach requireView() on a view that is gone.
        handler.removeCallbacksAndMessages(null)
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
        super.onDestroyView()
    }

}
