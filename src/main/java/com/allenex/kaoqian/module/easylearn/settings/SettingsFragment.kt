/*
 * Shows the learning settings screen: it fills summary labels from server data, opens a sub-screen
 * for each settings row, and runs a timed confirmation dialog before resetting activation.
 * SettingsPresenter loads the data and performs the reset, then calls back through initSettingData
 * and restoreSettingsSuccess. Home data is reloaded each time the fragment becomes visible and
 * whenever the network reconnects. The reset dialog, its countdown subscription and leftTime are
 * shared between restoreAISettings, restoreCountDown, the dismiss listener and
 * restoreSettingsSuccess.
 */
package com.allenex.kaoqian.module.easylearn.settings

import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.SettingsHomeBean
import com.allenex.kaoqian.module.easylearn.settings.cache.SettingsAutoCachingActivity
import com.allenex.kaoqian.module.easylearn.settings.clazz.SettingsClassActivity
import com.allenex.kaoqian.module.easylearn.settings.knowledge.SettingsKnowledgeActivity
import com.allenex.kaoqian.module.easylearn.settings.prepare.PrepareSubjectActivity
import com.allenex.kaoqian.module.easylearn.settings.study.method.SettingsLearnMethodActivity
import com.allenex.kaoqian.module.easylearn.settings.study.plan.SettingsLearnPlanSwitchActivity
import com.allenex.kaoqian.module.easylearn.settings.study.progress.SettingsLearnProgressActivity
import com.allenex.kaoqian.module.easylearn.settings.study.time.SettingsStudyTimeActivity
import com.allenex.kaoqian.module.easylearn.settings.teacher.SettingsSwitchTeachersActivity
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.receiver.NetStateChangeReceiver
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SettingsFragment : BaseMvpFragment<SettingsPresenter>(), SettingsView {
    private var needUpdate = true
    private lateinit var netStateChangeObserver: NetStateChangeReceiver.NetStateChangeObserver
    /**
     * The reset dialog while it is open. The dismiss listener sets it back to null, and
     * restoreSettingsSuccess dismisses it through this reference.
     */
    var restoreRemindDialog: Dialog? = null

    /**
     * Called by the presenter with loaded home data. It writes directly into the current view, so
     * it expects the view to exist.
     */
    override fun initSettingData(settingsData: SettingsHomeBean) {
        //是否服从调班
        view!!.findViewById<TextView>(R.id.tv_class_need_division).text = if (settingsData.needDivision == 1) "服从调班" else "拒绝调班"
        //学习计划 类型 1-->完整计划；其他-->精简计划
        view!!.findViewById<TextView>(R.id.tv_plan_path_type).text = if (settingsData.pathType == 1) "完整计划" else "精简计划"

        // The label shows the count of chosen subjects. For example, a preSubjectNum of 3 gives
        // "已选3科".
        view!!.findViewById<TextView>(R.id.tv_subject_num).text= "已选${settingsData.preSubjectNum}科"

    }

    /**
     * Runs after the server accepts the reset. It closes the dialog, clears the stored easy-learn
     * status, stores the userExtendId the server returned, sets the easy-learn system flag to
     * false, and then routes to the activation flow.
     */
    override fun restoreSettingsSuccess(userExtendId: String) {
        restoreRemindDialog?.dismiss()
        CommunicationSp.setEasyLearnStatus(null)
        CommunicationSp.setUserExtendId(userExtendId)
        CommunicationSp.setEasyLearnSystem(false)
        Router.goToActiveEasyLearn()
    }

    override fun createPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun getStatusId(): Int {
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_settings_fragment
    }

    /**
     * The countdown subscription created by restoreCountDown and released by dispose(), both on
     * dismiss and before a new countdown starts.
     */
    private var dispose: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        registerNetworkReceiver()
    }

    /**
     * Any reconnect triggers a reload of the home data, and disconnects do nothing. The observer
     * is removed in onDestroyView.
     */
    private fun registerNetworkReceiver() {
        netStateChangeObserver = object : NetStateChangeReceiver.NetStateChangeObserver {
            override fun onNetConnected(networkType: NetworkUtils.NetworkType) {
                getPresenter().getHomeData()
            }

            override fun onNetDisconnected() {}
        }
        NetStateChangeReceiver.registerObserver(netStateChangeObserver)
    }

    /**
     * Each time the fragment becomes visible, it re-checks whether the subject row should show and
     * reloads the home data, so changes made on the sub-screens appear on return.
     */
    override fun onVisible() {
        super.onVisible()
        isPreSubjectItemShow()
        getPresenter().getHomeData()

    }

    override fun onResume() {
        super.onResume()
        needUpdate = true
    }

    /**
     * Hides the subject-preparation row when CommunicationSp.isJuniorExam() is true. The presenter
     * branches on the same flag to choose which endpoint to call.
     */
    private fun isPreSubjectItemShow() {
        if (CommunicationSp.isJuniorExam()) {
            view!!.findViewById<ConstraintLayout>(R.id.cl_prepare_subject).visibility = View.GONE

        } else {
            view!!.findViewById<ConstraintLayout>(R.id.cl_prepare_subject).visibility = View.VISIBLE
        }
    }

    /**
     * Wires each row through RxUtils.clicksNotRepeat. Most rows start their own settings activity,
     * the reset row opens the confirmation dialog, and the problem row opens a web page with a
     * title.
     */
    private fun initView() {
        isPreSubjectItemShow()
        /**
         * 选科
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_prepare_subject), Consumer {
            startActivity(Intent(activity, PrepareSubjectActivity::class.java))

        })
        /**
         * 自主选择知识点
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.ll_knowledge), Consumer {
            startActivity(Intent(activity, SettingsKnowledgeActivity::class.java))
        })
        /**
         * 切换导师
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.ll_change_teacher), Consumer {
            startActivity(Intent(activity, SettingsSwitchTeachersActivity::class.java))

        })
        /**
         * 学习方式
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.ll_learn_type), Consumer {
            startActivity(Intent(activity, SettingsLearnMethodActivity::class.java))
        })
        /**
         * 自动缓存
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.ll_automatic_caching), Consumer {
            startActivity(Intent(activity, SettingsAutoCachingActivity::class.java))
        })
        /**
         * 学习时段
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_study_time), Consumer {
            startActivity(Intent(activity, SettingsStudyTimeActivity::class.java))
        })
        /**
         *切换班级
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_class_switch), Consumer {
            startActivity(Intent(activity, SettingsClassActivity::class.java))
        })
        /**
         * 切换计划
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_study_plan_switch), Consumer {
            startActivity(Intent(activity, SettingsLearnPlanSwitchActivity::class.java))
        })
        /**
         * 查看进度
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_study_progress), Consumer {
            startActivity(Intent(activity, SettingsLearnProgressActivity::class.java))

        })
        /**
         * 重置激活
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_study_restore), Consumer {
            restoreAISettings()
        })
        /**
         * 系统视频讲解
         */
        RxUtils.clicksNotRepeat(view!!.findViewById(R.id.cl_common_problem), Consumer {
           Router.goToWebPage(
                   "https://qs.company.example/qs/instructions/V1/commonProblemExplain",
                   "系统视频讲解")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetStateChangeReceiver.unregisterObserver(netStateChangeObserver)
    }

    /**
     * The countdown starts from this value. Nothing here changes it, so every dialog counts down
     * from 10.
     */
    private var leftTime = 10
    /**
     * Builds and shows the reset confirmation dialog. Taps outside the dialog do not close it, so
     * it closes only through the cancel button, the close icon, or restoreSettingsSuccess after a
     * successful reset.
     */
    fun restoreAISettings() {
        restoreRemindDialog = Dialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        (viewHolder.getView<TextView>(R.id.tv_dialog_content)).gravity = Gravity.LEFT
                        // The confirm button starts in the muted style. restoreCountDown changes
                        // its text colour once the countdown reaches zero.
                        val btnConfirm = viewHolder.getView<TextView>(R.id.btn_dialog_confirm)
                        btnConfirm.setBackgroundResource(R.drawable.dialog_btn_bg_cancel)
                        btnConfirm.setTextColor(ContextCompat.getColor(btnConfirm.context, R.color.text_light))

                        val btnCnacel = viewHolder.getView<TextView>(R.id.btn_dialog_cancel)
                        btnCnacel.setBackgroundResource(R.drawable.dialog_btn_bg_confirm)
                        btnCnacel.setTextColor(ContextCompat.getColor(btnCnacel.context, R.color.white))

                        viewHolder.setText(R.id.tv_dialog_title, "确定要重置激活吗？")
                                .setText(R.id.tv_dialog_content, R.string.easy_learn_settings_restore)
                                .setText(R.id.btn_dialog_cancel, "取消")
                                .setText(R.id.btn_dialog_confirm, "重置激活(${leftTime}s)")
                        (viewHolder.getView<TextView>(R.id.tv_dialog_content)).setLineSpacing(0f, 1.5f)
                        // The content text is stretched to full width so that its left gravity
                        // takes effect across the dialog.
                        viewHolder.getView<TextView>(R.id.tv_dialog_content).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // The countdown starts when the views are bound, so it is tied to this
                        // dialog's confirm button.
                        restoreCountDown(viewHolder.getView(R.id.btn_dialog_confirm))
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        val btnConfirm = holder.getView<TextView>(R.id.btn_dialog_confirm)
                        when {
                            // Confirm only works once the countdown has replaced the label with
                            // the bare text. While the label still shows seconds, such as
                            // "重置激活(5s)", a tap does nothing. A tap does not close the dialog
                            // either, which stays open until the reset succeeds.
                            view.id == R.id.btn_dialog_confirm && btnConfirm.text == "重置激活" -> {
                                getPresenter().restoreSettings()
                            }
                            // Cancel and close use dismissAllowingStateLoss, so a tap does not
                            // fail if the fragment state has already been saved.
                            view.id == R.id.btn_dialog_cancel -> dialog.dismissAllowingStateLoss()
                            view.id == R.id.iv_dialog_close -> dialog.dismissAllowingStateLoss()
                        }
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                    // Clearing the reference and stopping the timer here covers every way the
                    // dialog can close.
                    override fun onDismiss(p0: DialogInterface?) {
                        restoreRemindDialog = null
                        dispose()
                    }
                })
                .create().show()
    }

    /**
     * Counts down on the confirm button. The interval emits 0, 1, 2 and so on, take(11) keeps 11
     * ticks, and the map turns them into 10 down to 0, one per second. The label set in bindView
     * therefore stays until the first tick. The subscription is also bound to this fragment's
     * lifecycle through RxLifecycleUtils.
     */
    private fun restoreCountDown(textView: TextView) {
        // Stops any earlier countdown so two timers never write to the same button.
        dispose()

        dispose = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(11)
                .map { leftTime - it }
                .`as`(RxLifecycleUtils.bindLifecycle(this))
                .subscribe() {
                    // On the last tick, which carries the value 0, the label becomes the bare text
                    // that the click handler checks for, and the text colour changes.
                    if (it <= 0) {
                        textView.text = "重置激活"
                        textView.setTextColor(ContextCompat.getColor(context!!, R.color.dialog_tv))
                    } else {
                        textView.text = "重置激活(${it}s)"
                    }
                }
    }

    /**
     * Checks for null and for an already-disposed subscription, so calling it when no countdown
     * has run does nothing.
     */
    private fun dispose() {
        if (dispose != null && !dispose!!.isDisposed) {
            dispose!!.dispose()
        }
    }
}
