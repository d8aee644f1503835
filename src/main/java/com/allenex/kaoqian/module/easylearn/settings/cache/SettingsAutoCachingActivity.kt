/*
 * Shows the stored auto-cache lesson count and quality, and lets the user change either one or
 * clear all cached lessons. Tapping a row opens SettingsChooseActivity for a result. That activity
 * writes the choice straight to CommunicationSp, and onActivityResult then re-runs initData so the
 * labels show the new values. wipeCache asks for confirmation first and deletes the easy-learn
 * downloads only when the confirm button is tapped.
 */
package com.allenex.kaoqian.module.easylearn.settings.cache

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.download.DownloadManager
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener

import io.reactivex.functions.Consumer

class SettingsAutoCachingActivity : BaseToolBarActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_settings_auto_cache_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    /**
     * Reads both settings from CommunicationSp, fills the two labels and binds the two rows. It
     * runs again after every return from the chooser.
     */
    private fun initData() {
        val autoDownloadAmount = CommunicationSp.getAutoDownloadAmount()
        val tvCachingCount = findViewById<TextView>(R.id.tv_auto_caching_count)
        // An amount of 0 or less shows "不缓存". Otherwise the number gets the "节" suffix, so 3 shows
        // "3节", the label form the chooser parses back.
        tvCachingCount.text =
            if (autoDownloadAmount > 0) String.format("%s节", autoDownloadAmount)
            else "不缓存"

        val tvDefinition = findViewById<TextView>(R.id.tv_auto_caching_quality)
        tvDefinition.text = CommunicationSp.getAutoDownloadQuality()

        // Each row passes its own choice type, so the chooser knows which setting it edits and
        // which option list to load.
        RxUtils.clicksNotRepeat(findViewById<LinearLayout>(R.id.ll_auto_cache_class), Consumer<View> {
            SettingsChooseActivity.startSettingsChooseActivityForResult(
                this,
                SettingsChooseActivity.AUTO_CACHE_COUNT
            )
        })
        RxUtils.clicksNotRepeat(findViewById<LinearLayout>(R.id.ll_auto_cache_definition), Consumer<View> {
            SettingsChooseActivity.startSettingsChooseActivityForResult(
                this,
                SettingsChooseActivity.AUTO_CACHE_DEFINITION
            )
        })
    }

    private fun initView() {
        toolbar.setTitleText("自动缓存")
    }

    /**
     * Takes a View so it can act as a click handler. Nothing is deleted until the dialog's confirm
     * button is pressed.
     */
    fun wipeCache(view: View) {
        Dialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_common)
            .setScreenWidthAspect(0.84f)
            .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
            .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder
                        .setText(R.id.tv_dialog_title, "确定清空已缓存课程吗？")
                        .setVisibility(R.id.tv_dialog_content, View.GONE)
                        .setText(R.id.btn_dialog_cancel, "取消")
                        .setText(R.id.btn_dialog_confirm, "确定")
                }
            })
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder?, view: View?, dialog: Dialog?) {
                    // Only confirm clears the cache. The close and cancel buttons fall through to
                    // the dismiss below.
                    if (view!!.id == R.id.btn_dialog_confirm) {
                        DownloadManager.easyLearnDownloader.deleteAll()
                        showToast("缓存清理成功！")
                    }
                    // Every registered button, confirm included, closes the dialog.
                    dialog!!.dismissAllowingStateLoss()
                }
            })
            .create()
            .show()
    }

    /**
     * Refreshes whatever the request or result code is, because the chooser saves to
     * CommunicationSp and returns no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        initData()
    }
}
