/*
 * Hosts a screen that puts one of two kinds of content into the same container: a timetable
 * fragment or a web page fragment for the plan or report. The studySelect value (0, 1 or 2) drives
 * everything: it indexes the title labels and the dialog item ids, and getScheduleData picks the
 * fragment from it. onCreate injects the route extras before anything reads studySelect. It then
 * wires the clicks and loads content only when the network is connected. The adjust dialog opens
 * the study-time settings screen for a result, and an OK result refreshes the timetable fragment.
 */
package com.allenex.kaoqian.module.easylearn.schedule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.settings.study.time.SettingsStudyTimeActivity
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.webview.AllenexWebViewFragment

//班级课表详情界面
class ClassScheduleActivity : BaseToolBarStatusActivity() {

    /**
     * Filled by the route injector from the Intent extra of the same name; stays null when the
     * extra is absent.
     */
    @JvmField
    var examId: String? = null

    @JvmField
    var subjectId: String? = null

    //默认今日课表
    @JvmField
    var studySelect = 0


    /**
     * Indexed by studySelect, so the order must match the menu ids in showDialogSelected. A
     * studySelect outside 0..2 makes the title lookup throw.
     */
    private val menuList = arrayOf("今日课表", "学习计划", "学习报告")
    /**
     * Kept so onActivityResult can refresh it. It stays set after the plan or report fragment
     * replaces it in the container.
     */
    private var timetableFragment: ClassTimetableFragment? = null

    /**
     * Rebuilt on each switch to tab 1 or 2, so the URL always matches the current studySelect.
     */
    private var planOrReport: AllenexWebViewFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and initView so studySelect already holds the requested tab
        // when the title and content are chosen.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
        onRetryClick()
    }


    /**
     * Also called directly from onCreate, so first load and retry take the same path. With no
     * connection, the no-network state is shown and no fragment is added.
     */
    override fun onRetryClick() {
        if (NetworkUtils.isConnected()) {
            showContent()
            getScheduleData()
        } else {
            showNoNetwork("您还没有连接网络")
        }
    }

    private fun initView() {
        // The layout's own back button and title bar replace the base toolbar.
        toolbar.visibility = View.GONE
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.easy_learn_subject_title)
                .setOnClickListener {
                    showDialogSelected()
                }
        // Shows the label of the injected tab, e.g. studyType 2 gives the third label.
        findViewById<TextView>(R.id.easy_learn_subject_title).text = menuList[studySelect]

        findViewById<TextView>(R.id.tv_timetable_adjust)
                .setOnClickListener {
                    // showAdjustDialog checks connectivity again itself.
                    if (NetworkUtils.isConnected()) showAdjustDialog() else showToast("您还没有连接网络")

                }
    }

    private fun initTimeTableFragment() {
        timetableFragment = ClassTimetableFragment.newInstance()
        // replace drops whatever fragment was in the container, and a fresh timetable instance is
        // made each time tab 0 is chosen.
        supportFragmentManager.beginTransaction().replace(R.id.fl_ebook_list, timetableFragment!!).commit()
    }

    private fun initPlanOrReportFragment() {
        val params = HashMap<String, String>()
        // Sent as a query parameter through ParamsProvider.getGetUrl, which builds the GET URL.
        params["userExtendId"] = CommunicationSp.getUserExtendId()
        val url = "https://qs.app-host.example/studyApi/study/V2/viewStudyReport"
        // studySelect 1 picks one of two plan URLs depending on isJuniorExam. Any other non-zero
        // value, e.g. 2, uses the report URL whichever exam type is set.
        planOrReport = AllenexWebViewFragment.newInstance(
                if (CommunicationSp.isJuniorExam())
                    ParamsProvider.getGetUrl(if (studySelect == 1) "https://qs.app-host.example/qs/activation/V1/viewLearnPlan" else url, params)
                else ParamsProvider.getGetUrl(if (studySelect == 1) "https://qs.app-host.example/qs/activation/V1/viewPlan" else url, params))
        supportFragmentManager.beginTransaction().replace(R.id.fl_ebook_list, planOrReport!!).commit()
    }

    private fun getScheduleData() {
        // Every non-zero value is treated as web content. The adjust button is shown only for the
        // timetable, since adjusting applies only there.
        if (studySelect != 0) {
            initPlanOrReportFragment()
            findViewById<TextView>(R.id.tv_timetable_adjust).visibility = View.GONE
        } else {
            initTimeTableFragment()
            findViewById<TextView>(R.id.tv_timetable_adjust).visibility = View.VISIBLE
        }

    }

    override fun getStatusId(): Int {
        return R.id.msv_ebook_list
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_timetable_activity
    }

    private fun showDialogSelected() {
        if (!NetworkUtils.isConnected()) {
            showToast("您还没有连接网络")
            return
        }
        // The order matches menuList, so menuIdList[studySelect] is the item for the current tab.
        val menuIdList = arrayOf(R.id.easy_learn_timetable, R.id.easy_learn_plan, R.id.easy_learn_report)
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.learn_timetable_menu)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.iv_dialog_close, menuIdList[0], menuIdList[1], menuIdList[2])
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder) {
                        with(holder) {
                            // Only the current tab's item gets the selected color; the others keep
                            // their layout color.
                            setTextColor(menuIdList[studySelect], ContextCompat.getColor(this@ClassScheduleActivity, R.color.learn_menu_selected))
                        }
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        // The close button matches no branch and only dismisses. Choosing the tab
                        // already shown still reloads its fragment.
                        when (view.id) {
                            menuIdList[0] -> {
                                studySelect = 0
                                findViewById<TextView>(R.id.easy_learn_subject_title).text = menuList[0]
                                getScheduleData()
                            }
                            menuIdList[1] -> {
                                studySelect = 1
                                findViewById<TextView>(R.id.easy_learn_subject_title).text = menuList[1]
                                getScheduleData()
                            }
                            menuIdList[2] -> {
                                studySelect = 2
                                findViewById<TextView>(R.id.easy_learn_subject_title).text = menuList[2]
                                getScheduleData()
                            }
                        }
                        dialog.dismiss()
                    }

                })

                .create()
                .show()

    }

    fun showAdjustDialog() {
        // Repeated here because the method is public and can be called without going through the
        // button's check.
        if (!NetworkUtils.isConnected()) {
            showToast("您还没有连接网络")
            return
        }
        Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(holder: BindViewHolder?) {
                        holder!!.addOnClickListener(R.id.iv_dialog_close)
                                .setText(R.id.tv_dialog_title, "提示")
                                .setText(R.id.tv_dialog_content, "调整后课表会重新生成，确定要调整吗？")

                                .setText(R.id.btn_dialog_confirm, "确认")
                                    .setText(R.id.btn_dialog_cancel, "取消")

                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .addOnClickListener(R.id.btn_dialog_cancel)
                    }
                })
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(holder: BindViewHolder, view: View, dialog: Dialog) {
                        when (view.id) {
                            R.id.btn_dialog_confirm -> {
                                // Only confirm opens the settings screen; cancel and close just
                                // dismiss.
                                startActivityForResult(Intent(this@ClassScheduleActivity, SettingsStudyTimeActivity::class.java), TIMETABLE_ADJUST_REQUEST_CODE)
                            }
                        }
                        dialog.dismiss()
                    }
                })
                .create()
                .show()
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the settings screen's result apart from others.
         */
        const val TIMETABLE_ADJUST_REQUEST_CODE = 100
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, other request code, or a screen that never created a timetable
        // fragment skips the refresh. Because the field keeps its last instance, the refresh can
        // reach a timetable that is no longer on screen.
        if (Activity.RESULT_OK == resultCode && requestCode == TIMETABLE_ADJUST_REQUEST_CODE && timetableFragment != null)
        {
            timetableFragment!!.refreshData()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
