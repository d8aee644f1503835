/*
 * Runs a step-by-step activation dialogue in which the presenter owns the conversation list and
 * the current question, and calls back into this view to draw messages in a RecyclerView, move a
 * progress bar and swap an answer panel fragment below the list. Each question type gets its own
 * option fragment, and every selection is forwarded to presenter.submitActiveAnswer. When no
 * question remains, a single finish button opens the success screen and closes the host activity.
 * A network observer shows a warning while offline and reloads the questions on reconnect if none
 * have loaded. All delayed work goes through one Handler, which onDestroyView clears.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.DialogueAdapter
import com.allenex.kaoqian.module.easylearn.bean.ActiveDialogueBean1
import com.allenex.kaoqian.module.easylearn.bean.DialogueBean
import com.allenex.kaoqian.module.easylearn.bean.DialogueReplyBean1
import com.allenex.kaoqian.module.easylearn.dialogue.ActiveSuccessActivity
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.kaoqian.module.easylearn.dialogue.listener.ButtonSelectedListener
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.recycler.SpaceItemDecoration
import com.allenex.lib.webview.view.aidl.AIDLWebView
import com.allenex.lib.webview.view.da.AllenexWebViewClient
import kotlinx.android.synthetic.main.active_dialogue_fragment.view.*

class ActiveDialogueFragment1 : BaseMvpFragment<ActiveDialoguePresenter1>(), ActiveDialogueView1 {
    // Tag of the answer panel most recently placed by transaction, always that fragment's simple
    // class name. setOptionsVisibility looks the panel up by this tag and does nothing while it is
    // still null.
    private var fragmentTag: String? = null
    // Assigned in onViewCreated and read again in onDestroyView, so it relies on the fragment view
    // lifecycle calling those two in that order.
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver

    override fun getLayoutRes(): Int = R.layout.active_dialogue_fragment

    override fun getStatusId(): Int = 0

    override fun createPresenter() = ActiveDialoguePresenter1()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Both callbacks call requireView(), so they are only valid while the view exists;
        // onDestroyView unregisters the observer to keep them inside that window.
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetDisconnected() {
                // The message argument is unused by showNoNetwork, which only reveals the warning
                // banner.
                showNoNetwork("")
            }

            override fun onNetConnected(networkType: NetworkUtils.NetworkType?) {
                requireView().tv_network_warning.visibility = View.GONE
                // A null bean means the question data never loaded, so a reconnect retries the
                // load; once data exists, a reconnect only hides the banner.
                if (presenter.bean == null) {
                    presenter.getQuestionsAndAnswers()
                }
            }
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    private fun initView() {
        // The toolbar's menu icon opens a help web page through the router; the last two arguments
        // are passed through unchanged.
        requireView().toolbar.setImageMenuRes(R.mipmap.icon_question_mark_dark)
            .setOnClickListener {
                Router.goToWebPage(
                    "https://qs.learning.example/qs/instructions/V1/xiaoAoExplain",
                    "",
                    1
                )
            }

        requireView().toolbar.setNavigationIcon(R.mipmap.icon_back)
        requireView().toolbar.setNavigationOnClickListener {
            // The toolbar back arrow takes the same path as the hardware back key.
            activity?.onBackPressed()
        }
    }

    // Marks a pending request by switching the toolbar title text and colour and showing the
    // loading icon; hideLoading reverses this and uses INVISIBLE so the icon keeps its layout
    // space.
    override fun showLoading() {
        requireView().tv_toolbar.run {
            setTextColor(Color.RED)
            text = "小Ao思考中"
        }
        requireView().iv_loading_toolbar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().tv_toolbar.run {
            setTextColor(Color.GRAY)
            text = "激活小Ao"
        }
        requireView().iv_loading_toolbar.visibility = View.INVISIBLE
    }

    override fun showNoNetwork(message: String) {
        requireView().tv_network_warning.visibility = View.VISIBLE
    }

    // Max is set before progress because ProgressBar clamps progress to the current max. Setting 7
    // against an old max of 5 first would store 5.
    override fun showProgress(current: Int, max: Int) {
        requireView().pb_active_dialogue.max = max
        requireView().pb_active_dialogue.progress = current
    }

    override fun progressAdd() {
        // Both steps move by one, and ProgressBar keeps the result within 0..max.
        requireView().pb_active_dialogue.progress += 1
    }

    override fun progressDecrease() {
        requireView().pb_active_dialogue.progress -= 1
    }

    override fun notifyDataSetChanged(add: Boolean) {
        // The first call builds the adapter over presenter.data itself and adds the item spacing
        // once; later calls only notify. The presenter must therefore change that list before
        // calling here.
        if (requireView().rv_active_dialogue.adapter == null) {
            requireView().rv_active_dialogue.run {
                addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(14f), 0, 0, 0))
                adapter = DialogueAdapter(presenter.data).apply {
                    openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
                    // Only taps on an answer's close icon are handled; other child views are
                    // ignored.
                    setOnItemChildClickListener { adapter, view, position ->
                        val dialogueBean = adapter.data[position] as DialogueBean
                        if (view.id == R.id.iv_answer_close) {
                            // "-1" marks the locally added "view plan" answer
                            if (dialogueBean.questionId == "-1") {
                                // Removing the local view-plan answer offers the view/skip buttons
                                // again using the bean's last reply. If bean is null, no buttons
                                // are shown.
                                presenter.removeActiveAnswer(dialogueBean)
                                presenter.bean?.run {
                                    showViewPlanButtons(this.lastDialogueReply)
                                }
                            } else {
                                // Any other answer is undone by the presenter, which reports the
                                // list change back through the notify methods.
                                presenter.cancelActiveAnswer(dialogueBean)
                            }
                        }
                    }
                }
            }
        } else {
            if (add) {
                requireView().rv_active_dialogue.run {
                    // add=true assumes exactly one item was appended at the end. If the list grew
                    // from 5 to 6 items, position 5 is notified. Several appended items need
                    // add=false.
                    adapter?.notifyItemInserted(adapter!!.itemCount - 1)
                }
            } else {
                requireView().rv_active_dialogue.run {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        requireView().rv_active_dialogue.scrollToPosition(presenter.data.size - 1)
    }

    // A null question shows the finish button. Types 1 to 4 each pick a different option fragment.
    // A null type also shows the finish button, and any other type leaves the current panel as it
    // is.
    override fun showOptions(question: ActiveDialogueBean1.ActivateQuesBean?) {
        if (question == null) {
            showActiveButton()
            return
        }
        when (question.type) {
            1 -> {
                // Each option fragment's selection is submitted with the question's type and id;
                // the type is non-null inside these numbered branches.
                transaction(OptionsProgressFragment.instance(question.questionOption,
                    object :
                        AnswerSelectedListener {
                        override fun onAnswerSelected(
                            answerId: String,
                            content: String,
                            action: String?
                        ) {
                            presenter.submitActiveAnswer(
                                question.type!!,
                                question.questionId,
                                answerId,
                                content
                            )
                        }
                    }))
            }
            2 -> {
                transaction(OptionsTeacherFragment.instance(question.questionOption,
                    object :
                        AnswerSelectedListener {
                        override fun onAnswerSelected(
                            answerId: String,
                            content: String,
                            action: String?
                        ) {
                            presenter.submitActiveAnswer(
                                question.type!!,
                                question.questionId,
                                answerId,
                                content
                            )
                        }
                    }))
            }
            3 -> {
                transaction(OptionsOrderFragment.instance(question.questionOption,
                    object :
                        AnswerSelectedListener {
                        override fun onAnswerSelected(
                            answerId: String,
                            content: String,
                            action: String?
                        ) {
                            presenter.submitActiveAnswer(
                                question.type!!,
                                question.questionId,
                                answerId,
                                content
                            )
                        }
                    }))
            }
            4 -> {
                transaction(OptionsDateFragment.instance(question.questionOption,
                    object :
                        AnswerSelectedListener {
                        override fun onAnswerSelected(
                            answerId: String,
                            content: String,
                            action: String?
                        ) {
                            presenter.submitActiveAnswer(
                                question.type!!,
                                question.questionId,
                                answerId,
                                content
                            )
                        }
                    }))
            }
            null -> {
                showActiveButton()
            }
        }
    }


    // Offers two buttons after the plan reply. Both paths finally add an answer with question id
    // "-1", which is the marker the close-icon handler checks, then show the reply, the finish
    // button and one step of progress.
    override fun showViewPlanButtons(reply: DialogueReplyBean1) {
        transaction(OptionsButtonHorizontalFragment.instance(
            object : ButtonSelectedListener {
                override fun onPositiveSelected() {
                    // The panel is hidden, not removed, so the same buttons can reappear if the
                    // answer is closed.
                    setOptionsVisibility(false)
                    showSharePlanDialog()
                }

                override fun onNegativeSelected() {
                    setOptionsVisibility(false)
                    presenter.addAnswerContent("-1", "跳过")
                    // addReplyContent adds the reply and returns the delay in milliseconds. The
                    // close icon, finish button and progress step appear only after that delay.
                    postDelayed(
                        Runnable {
                            presenter.setNewAnswerCloseVisible()
                            showActiveButton()
                            progressAdd()
                        },
                        presenter.addReplyContent(reply, 1, 0, false)
                    )
                }

                // Opens a bottom-sheet dialog that cannot be dismissed by tapping outside. Its web
                // view loads the plan page with the user's extend id as a query parameter. Both
                // the close icon and the back key go through dialogDismiss, so each close records
                // the view answer.
                private fun showSharePlanDialog() {
                    Dialog.Builder(childFragmentManager)
                        .setLayoutRes(R.layout.active_share_plan_dialog)
                        .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                        .setGravity(Gravity.BOTTOM)
                        .setScreenWidthAspect(1.0f)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.iv_close)
                        .setOnBindViewListener(OnBindViewListener { holder ->
                            holder.getView<AIDLWebView>(R.id.lib_webview).run {
                                webViewClient = AllenexWebViewClient(this)
                                val params = hashMapOf<String, String>()
                                params["userExtendId"] = CommunicationSp.getUserExtendId()
                                loadUrl(
                                    ParamsProvider.getGetUrl(
                                        "https://qs.learning.example/qs/activation/V1/viewLearnPlan",
                                        params
                                    )
                                )
                            }
                        })
                        .setOnViewClickListener(OnViewClickListener { _, _, dialog ->
                            dialogDismiss()
                            dialog.dismiss()
                        })
                        .setOnKeyListener(DialogInterface.OnKeyListener { di, keyCode, _ ->
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialogDismiss()
                                di.dismiss()
                                return@OnKeyListener true
                            }
                            return@OnKeyListener false
                        })
                        .setTag("plan_dialog").create().show()
                }

                // Records the view answer and then runs the same delayed follow-up as the skip
                // path, including the +1 progress step.
                fun dialogDismiss() {
                    presenter.addAnswerContent("-1", "查看")
                    postDelayed(
                        Runnable {
                            presenter.setNewAnswerCloseVisible()
                            showActiveButton()
                            progressAdd()
                        },
                        presenter.addReplyContent(reply, 1, 0, false)
                    )
                }
            },
            "查看",
            "跳过"
        ))
    }

    // Replaces whatever panel is shown with a single finish button. The second label is passed as
    // "gone" and its callback does nothing.
    override fun showActiveButton() {
        transaction(
            OptionsButtonHorizontalFragment.instance(
            object : ButtonSelectedListener {
                override fun onPositiveSelected() {
                    // Starts the success screen and finishes the host activity; it does nothing if
                    // the fragment is already detached.
                    activity?.let {
                        ActiveSuccessActivity.start(it)
                        it.finish()
                    }
                }

                override fun onNegativeSelected() {
                }
            },
            "完成激活",
            "gone"
        ))
    }

    // commitAllowingStateLoss lets this run after state is saved without throwing. Nothing happens
    // if no panel has been placed yet or the tagged one is gone.
    override fun setOptionsVisibility(visible: Boolean) {
        fragmentTag?.let {
            var fragment = childFragmentManager.findFragmentByTag(it)
            if (fragment != null) {
                if (visible) {
                    childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
                } else {
                    childFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
                }
            }
        }
    }

    // A null instance is ignored. Replacing inside fl_active_dialogue keeps exactly one panel at a
    // time, and tagging by class name lets setOptionsVisibility find the current one.
    private fun transaction(instance: BaseFragment?) {
        instance ?: return
        fragmentTag = instance.javaClass.simpleName
        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_bottom_in,
            R.anim.slide_bottom_out
        ).replace(R.id.fl_active_dialogue, instance, fragmentTag).commitAllowingStateLoss()
        // The 300 ms delayed scroll brings the newest message into view while the panel animates
        // in. The inner lambda uses view? because the view may be gone by the time it runs.
        requireView().rv_active_dialogue?.postDelayed({
            view?.rv_active_dialogue?.smoothScrollToPosition(presenter.data.size - 1)
        }, 300)
    }

    // A single Handler for all delayed work, so onDestroyView can cancel every pending runnable in
    // one call.
    private val handler = Handler()
    override fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    // Refreshes the single item at index.
    override fun notifyLastAnswerChanged(index: Int) {
        requireView().rv_active_dialogue.run {
            adapter!!.notifyItemRangeChanged(index, 1)
        }
    }

    // Removes count items starting at index. Like the method above, it requires the adapter that
    // notifyDataSetChanged creates on its first call.
    override fun notifyLastAnswerRemoved(index: Int, count: Int) {
        requireView().rv_active_dialogue.run {
            adapter!!.notifyItemRangeRemoved(index, count)
        }
    }

    override fun onDestroyView() {
        // Pending delayed runnables touch the view and presenter, so they are dropped before the
        // view is torn down; the network observer is unregistered so it no longer calls
        // requireView() on a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }
}
