/*
 * Online customer-service entry screen that opens a chat for one service group, either right away
 * or after the user picks one from a list. When the intent carries a group id, the chat starts at
 * once and the list is never built. Otherwise each entry in the group map becomes a tappable row,
 * plus an optional phone row. Every chat start first asks for storage permission and then closes
 * this activity, whether permission is granted or denied.
 */
package com.allenex.kaoqian.module.inquiry

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.xiaoneng.coreapi.ChatParamsBody
import cn.xiaoneng.uiapi.Ntalker

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.PhoneUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.TimeUtils
import com.gyf.immersionbar.ImmersionBar

class InquiryServiceGroupActivity : BaseToolBarActivity() {


    @JvmField
    var groupId: String? = ""

    @JvmField
    var flag: String? = ""

    @JvmField
    var showPhone: String? = "0"


    /**
     * Keys are passed to the chat SDK as the setting id and values serve as the chat title; rows
     * follow this insertion order.
     */
    private val group = mapOf(
        "YOUR_KF_SETTING_ID_1" to "继续教育",
        "YOUR_KF_SETTING_ID_2" to "课程开通及使用",
        "YOUR_KF_SETTING_ID_3" to "课程购买与咨询",
        "YOUR_KF_SETTING_ID_4" to "图书与发票",
        "YOUR_KF_SETTING_ID_5" to "投诉与建议"
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // Must run before the groupId check below, which depends on the injected extras.
        ARouter.getInstance().inject(this)

        super.onCreate(savedInstanceState)


        // Null or empty ids fall through to the picker.
        if (!groupId.isNullOrEmpty()) {

            startChat(groupId!!)

        } else {

            initView()
        }
    }


    override fun getLayoutRes(): Int {

        return R.layout.inquiry_service_gruop_activity
    }


    override fun initStatusBar() {

        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.black)
            .init()
    }


    private fun initView() {

        toolbar.let {

            it.setNavigationIcon(R.mipmap.icon_back)
            it.setTitleText("在线客服")
        }


        findViewById<TextView>(R.id.tv_service_group_time).apply {

            // Takes characters 11 to 15, so "2000-01-01 09:30:00" gives "09:30". A shorter string
            // throws.
            this.text = TimeUtils.getNowString().substring(11, 16)
        }


        for (pair in group) {
            addItemView(pair.value) {
                // Each row captures its own map key as the setting id.
                startChat(pair.key)
            }
        }


        // Only the exact string "1" shows the row, so null or a missing extra hides it.
        if (showPhone == "1") {

            addItemView("购课电话-4005550100") {
                PhoneUtils.dial("400-555-0100")
            }
        }
    }


    private fun addItemView(text: String, listener: View.OnClickListener) {

        // Rows are appended to one container, so call order is display order.
        findViewById<LinearLayout>(R.id.ll_service_group_select).run {

            this.addView(
                TextView(this@InquiryServiceGroupActivity).apply {

                    setTextColor(ContextCompat.getColor(context, R.color.color_accent))
                    this.text = text
                    gravity = Gravity.CENTER
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(44.0f)
                    )
                    setOnClickListener(listener)
                }
            )
        }
    }


    internal fun startChat(groupId: String) {


        PermissionUtils.permission("android.permission-group.STORAGE").callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {

                // group[groupId] is null when the id is not in the map.
                Ntalker.getBaseInstance()
                    .startChat(
                        this@InquiryServiceGroupActivity,
                        groupId,
                        group[groupId],
                        ChatParamsBody()
                            .apply {

                                this.startPageTitle = flag
                                this.startPageUrl = "*"

                            }
                    )

                // Finishing here means back navigation from the chat skips this screen.
                finish()
            }

            override fun onDenied() {

                showToast("请在系统设置中授予存储权限")

                finish()
            }
        }).request()


    }


    override fun finish() {
        super.finish()
        // Passing zero for both animations suppresses the close transition.
        overridePendingTransition(0, 0)
    }


}
