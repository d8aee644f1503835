/*
 * Lists the options for one auto-cache setting, chosen by the int extra under AUTO_CACHE_TYPE, and
 * saves the tapped option straight to CommunicationSp. initBundleData must run before initData
 * because it sets the title, the lateinit current value and the option array the adapter needs.
 * Picking "不缓存" in count mode stores 0 and deletes all easy-learn downloads. Callers start it
 * through startSettingsChooseActivityForResult and reread the settings when it returns.
 */
package com.allenex.kaoqian.module.easylearn.settings.cache

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.adapter.SettingsChooseAdapter
import com.allenex.lib.base.core.BaseToolBarActivity
import com.allenex.lib.download.DownloadManager

class SettingsChooseActivity : BaseToolBarActivity() {

    /**
     * Label of the stored value, passed to the adapter with the options. Both lateinit fields are
     * filled in initBundleData.
     */
    lateinit var selectedContent: String
    lateinit var chooseList: Array<String>

    override fun getLayoutRes(): Int {
        return R.layout.base_page_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundleData()
        initData()
    }

    private fun initBundleData() {
        // With no extra, this check falls to the quality list.
        chooseList = if (intent.getIntExtra(AUTO_CACHE_TYPE, AUTO_CACHE_DEFINITION) == AUTO_CACHE_DEFINITION) {
            toolbar.setTitleText("清晰度")
            selectedContent = CommunicationSp.getAutoDownloadQuality()
            resources.getStringArray(R.array.easy_learn_setting_auto_cache_definition)
        } else {
            toolbar.setTitleText("WiFi下自动缓存课程")
            // Uses the same label form the settings screen shows, so 5 becomes "5节" and 0 becomes
            // "不缓存".
            selectedContent = CommunicationSp.getAutoDownloadAmount().let {
                if (it > 0) "${it}节" else "不缓存"
            }
            resources.getStringArray(R.array.easy_learn_setting_auto_cache_count)
        }
    }

    private fun initData() {
        findViewById<RecyclerView>(R.id.recycler).adapter = SettingsChooseAdapter(selectedContent, chooseList.toList(), object : SettingsChooseAdapter.ItemClickListener {
            override fun onItemSelected(selected: String) {
                // Here a missing extra defaults to count mode.
                if (intent.getIntExtra(AUTO_CACHE_TYPE, AUTO_CACHE_COUNT) == AUTO_CACHE_COUNT) {
                    if ("不缓存" == selected) {
                        CommunicationSp.setAutoDownloadAmount(0)
                        DownloadManager.easyLearnDownloader.deleteAll()
                    } else {
                        // dropLast(1) strips the one-character suffix: "5节" gives "5", then 5.
                        // toInt throws if the trimmed label is not a number.
                        CommunicationSp.setAutoDownloadAmount(selected.dropLast(1).toInt())
                    }
                } else {
                    CommunicationSp.setAutoDownloadQuality(selected)
                }

                // The screen stays open and no result is set. The caller refreshes on return
                // anyway.
                showToast("修改成功")
            }
        })
    }

    companion object {
        private const val AUTO_CACHE_TYPE = "auto_cache_type"
        const val AUTO_CACHE_COUNT = 0
        const val AUTO_CACHE_DEFINITION = 1
        /**
         * Request code for the chooser. The caller's onActivityResult does not check it.
         */
        private const val CHOOSE_REQUEST = 100

        fun startSettingsChooseActivityForResult(activity: Activity, chooseType: Int) {
            val intent = Intent(activity, SettingsChooseActivity::class.java)
            intent.putExtra(AUTO_CACHE_TYPE, chooseType)
            activity.startActivityForResult(intent, CHOOSE_REQUEST)
        }
    }
}
