/*
 * Shows an office document, given as an http(s) URL or a local file path, inside a TbsReaderView
 * that fills the status view's content area. onCreate injects the intent extras, then init checks
 * the resource, derives the file name, wires the toolbar menu and creates the reader. Then load
 * either opens a copy already in cacheDir or downloads the file there. The DownloadFile.Listener
 * callbacks open the downloaded file or show an error. The field path records the local copy, so
 * the menu can hand it to another app instead of the URL.
 */
package com.allenex.lib.office

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.AppUtils
import com.allenex.lib.base.utils.EncodeUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PathUtils
import com.allenex.lib.office.remote.DownloadFile
import com.allenex.lib.office.remote.DownloadFileUrlConnectionImpl
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.multiple.status.CustomErrorView
import com.allenex.lib.view.multiple.status.MultipleStatusView
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File
import java.util.Locale

class OfficePreviewActivity : BaseToolBarStatusActivity(), TbsReaderView.ReaderCallback,
    DownloadFile.Listener {

    /**
     * Set in init from resource and read later by load and loadCacheResource; it names the cache
     * file and supplies the format extension.
     */
    private lateinit var filename: String

    @JvmField
    var title: String? = null

    @JvmField
    var resource: String? = null
    /**
     * Local copy of a remote resource, set on a cache hit or a successful download; while it is
     * null, the menu opens the remote URL itself.
     */
    private var path: String? = null
    private var customErrorView: CustomErrorView? = null
    private var downloadFile: DownloadFile? = null
    private var tbsReaderView: TbsReaderView? = null

    override fun getLayoutRes(): Int {
        return R.layout.office_preview_activity
    }

    override fun getStatusId(): Int {
        return R.id.msv_office_preview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before init, because init reads resource.
        ARouter.getInstance().inject(this@OfficePreviewActivity)
        super.onCreate(savedInstanceState)
        init()
        // init calls finish when resource is empty; returning here keeps load from dereferencing
        // that null resource.
        if (isFinishing) {
            return
        }
        load()
    }

    private fun init() {
        if (resource.isNullOrEmpty()) {
            L.e("OfficePreviewActivity", "Office文档资源为空！")
            finish()
            return
        }
        filename = extractFilenameFromURL(resource!!)
        toolbar.let {
            it.setTitleText(if (title.isNullOrEmpty()) filename else title)
            it.setImageMenuRes(R.mipmap.icon_report_comment).setOnClickListener(
                View.OnClickListener {
                    Dialog.Builder(supportFragmentManager)
                        .setLayoutRes(R.layout.dialog_preview_other)
                        .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                        .setGravity(Gravity.BOTTOM)
                        .setScreenWidthAspect(1f)
                        .setCancelableOutside(true)
                        .addOnClickListener(R.id.tv_dialog_content, R.id.tv_dialog_cancel)
                        .setOnViewClickListener(object : OnViewClickListener {
                            override fun onViewClick(viewHolder: BindViewHolder?, view: View?, tag: Dialog?) {
                                // Clicks on tv_dialog_content act here; tv_dialog_cancel falls
                                // through and only dismisses the dialog.
                                when (view!!.id) {
                                    R.id.tv_dialog_content -> {
                                        //path优先级 > resource
                                        if (resource!!.lowercase(Locale.getDefault())
                                                .startsWith("http")
                                        ) {
                                            // A downloaded local copy takes priority over the
                                            // remote URL.
                                            if (path.isNullOrEmpty()) {
                                                AppUtils.openUrlByOtherApplication(resource)
                                            } else {
                                                AppUtils.openFileByOtherApplication(
                                                    path,
                                                    "com.allenex.kaoqian.phone.fileProvider"
                                                )
                                            }
                                        } else {
                                            AppUtils.openFileByOtherApplication(
                                                resource,
                                                "com.allenex.kaoqian.phone.fileProvider"
                                            )
                                        }
                                    }
                                }
                                tag!!.dismiss()
                            }
                        })
                        .create().show()
                })
        }
        // The reader is created before load runs, because loadCacheResource does nothing while
        // tbsReaderView is null.
        tbsReaderView = TbsReaderView(this, this)
        mainStatusView.showContent(tbsReaderView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
    }

    private fun load() {
        // The lower-cased prefix check treats "http" and "https" alike as remote; anything else is
        // opened as a local path.
        if (resource!!.lowercase(Locale.getDefault()).startsWith("http")) {
            //在线资源 优先加载本地缓存
            val cachePathFile = File(cacheDir, (filename))
            // A file of the same name in cacheDir is opened directly, with no network request.
            if (cachePathFile.exists() && cachePathFile.absolutePath.isNotBlank()) {
                path = cachePathFile.absolutePath
                loadCacheResource(cachePathFile.absolutePath)
                return
            }
            showLoading()
            download(cachePathFile.absolutePath)
        } else {
            //本地资源
            loadCacheResource(resource!!)
        }
    }

    private fun loadCacheResource(resource: String) {
        if (tbsReaderView != null) {
            // The extension is passed as the format, and the file is opened only if preOpen
            // accepts it; otherwise the view is left as it is.
            if (tbsReaderView!!.preOpen(parseFormat(filename), false)) {
                tbsReaderView!!.openFile(Bundle().apply {
                    this.putString("filePath", resource)
                    this.putString("tempPath", getDefaultCachePath())
                })
            }
        }
    }

    private fun download(cache: String) {
        // Handler() binds to the looper of the calling thread, which is the main thread here
        // because load runs from onCreate.
        downloadFile = DownloadFileUrlConnectionImpl(this@OfficePreviewActivity, Handler(), this)
        downloadFile!!.download(resource, cache)
        showLoading()
    }

    override fun onCallBackAction(action: Int, param: Any?, obj: Any?) {

    }

    override fun onProgressUpdate(progress: Int, total: Int) {

    }

    override fun onSuccess(url: String, destinationPath: String?) {
        if (!destinationPath.isNullOrEmpty()) {
            path = destinationPath
            loadCacheResource(destinationPath)
            showContent()
        }
    }

    override fun onFailure(t: Throwable) {
        L.e("OfficePreviewActivity", t)
        showError("文件预览失败，请用其他应用打开")
    }

    /**
     * For example, "report.docx" gives "docx"; a name with no dot makes index -1, so the whole
     * name comes back.
     */
    private fun parseFormat(filename: String): String {
        val index = filename.lastIndexOf(".")
        return filename.substring(index + 1)
    }

    /**
     * Uses the external app cache when it is present and otherwise falls back to the internal
     * cache path.
     */
    private fun getDefaultCachePath(): String {
        return if (PathUtils.getExternalAppCachePath().isNullOrEmpty()) {
            PathUtils.getInternalAppCachePath()
        } else {
            PathUtils.getExternalAppCachePath()
        }
    }

    private fun extractFilenameFromURL(url: String): String {
        val decodeURL = EncodeUtils.urlDecode(url)
        // Despite its name, lastIndexOf holds the first '?'; the '/' search runs only before it,
        // so slashes in the query are ignored.
        val lastIndexOf = decodeURL.indexOf('?')
        return if (lastIndexOf != -1) {
            // For example, "a/b/My%20Plan.docx?v=2" decodes to "a/b/My Plan.docx?v=2", and the
            // name between the last '/' and the '?' becomes "My_Plan.docx".
            decodeURL.substring(decodeURL.lastIndexOf('/', lastIndexOf) + 1, lastIndexOf).replace(" ".toRegex(), "_")
        } else {
            decodeURL.substring(decodeURL.lastIndexOf('/') + 1).replace(" ".toRegex(), "_")
        }
    }

    override fun showError(message: String?) {
        if (mainStatusView == null) {
            return
        }
        // An empty message uses the default error layout; otherwise one lazily created
        // CustomErrorView, with its retry button hidden, is reused for each message.
        if (TextUtils.isEmpty(message)) {
            mainStatusView.showError()
        } else {
            if (customErrorView == null) {
                customErrorView = CustomErrorView(mainStatusView.context)
                customErrorView!!.setRetryViewVisibility(View.GONE)
            }
            customErrorView!!.setMessage(message)
            mainStatusView.showError(customErrorView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the reader and nulling the field turns any later loadCacheResource call into a
        // no-op.
        if (tbsReaderView != null) {
            tbsReaderView!!.onStop()
            tbsReaderView = null
        }
    }
}
