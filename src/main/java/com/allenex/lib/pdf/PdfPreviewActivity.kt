/*
 * Shows a PDF named by the resource extra, which is either a local file path or a URL starting
 * with http in any letter case. initView picks the source. A local path, or a URL whose file is
 * already in cacheDir, is opened at once through loadCacheResource. Any other URL is downloaded by
 * RemotePDFViewPager, and onSuccess attaches the pager when the download finishes. Both paths set
 * destinationPath, and that value decides whether the bottom dialog offers saving the pages to the
 * gallery. Saving runs on an IO thread, and onDestroy closes the current adapter.
 */
package com.allenex.lib.pdf

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.lib.base.core.BaseToolBarStatusActivity
import com.allenex.lib.base.utils.AppUtils
import com.allenex.lib.base.utils.L
import com.allenex.lib.base.utils.PermissionUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ThreadUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.allenex.lib.view.multiple.status.MultipleStatusView

import es.voghdev.pdfviewpager.library.PDFViewPager
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

import java.io.File

class PdfPreviewActivity : BaseToolBarStatusActivity(),DownloadFile.Listener {
    /**
     * Filled from the "resource" intent extra during injection in onCreate. A value starting with
     * http is treated as a URL, and anything else is treated as a file path.
     */
    @JvmField
    var resource:String?=null

    @JvmField
    var title:String?=null

    /**
     * The save item is added to the dialog only when this is true and a PDF has already been
     * shown.
     */
    @JvmField
    var isShowSaveMenu:Boolean = false

    /**
     * Stays null until loadCacheResource or onSuccess runs, so the save item is hidden while a
     * download is pending or after it has failed.
     */
    private var destinationPath:String?=null

    /**
     * Only one of the two pagers is created per launch, and initView chooses which. The adapter
     * field holds the adapter of whichever pager is in use, so onDestroy can close it.
     */
    private var remotePDFViewPager: RemotePDFViewPager? = null
    private var pdfViewPager: PDFViewPager? = null
    private var adapter: PDFPagerAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.lib_pdf_preview_activity
    }

    override fun getStatusId(): Int {
        return R.id.msv_lib_pdf_preview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before initView, because initView reads resource, title and
        // isShowSaveMenu.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // With no resource there is nothing to show, so the screen closes before the toolbar or
        // the pager is set up.
        if(resource.isNullOrEmpty())
        {
            L.e("PdfPreviewActivity","PDF资源为空！")
            finish()
            return
        }
        // When no title extra was given, the title falls back to the file name extracted from the
        // resource.
        toolbar.setTitleText(if(title.isNullOrEmpty()) FileUtil.extractFileNameFromURL(resource) else title)
        toolbar.setImageMenuRes(R.mipmap.icon_report_comment).setOnClickListener {
            Dialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_preview_other)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthAspect(1f)
                .setCancelableOutside(true)
                .setOnBindViewListener(object :OnBindViewListener{
                    override fun bindView(holder: BindViewHolder) {
                        // The check runs each time the dialog binds its views, so the item
                        // reflects destinationPath at the moment the dialog opens.
                        if(isShowSaveMenu && !destinationPath.isNullOrEmpty()){
                            val container =
                                holder.getView<LinearLayout>(R.id.ll_dialog_content)
                            val menuItem = TextView(this@PdfPreviewActivity)
                            menuItem.id = R.id.tv_dialog_content1
                            menuItem.layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2px(50f)
                            )
                            menuItem.gravity = Gravity.CENTER
                            menuItem.textSize = 16f
                            menuItem.setTextColor(
                                ContextCompat.getColor(
                                    this@PdfPreviewActivity,
                                    R.color.text_dark
                                )
                            )
                            menuItem.text = "保存到相册"
                            container.addView(menuItem)
                            // 注册点击事件
                            holder.addOnClickListener(menuItem.id)
                        }
                    }

                })
                .addOnClickListener(
                    R.id.tv_dialog_content,
                    R.id.tv_dialog_cancel,
                )
                .setOnViewClickListener(object : OnViewClickListener{
                    override fun onViewClick(holder: BindViewHolder?, view: View, dialog: Dialog?) {
                        when(view.id){
                            // Hands the PDF to another app. A cached download or a local path is
                            // shared as a file through the file provider authority, and an
                            // uncached URL is passed on as a link.
                            R.id.tv_dialog_content->{
                                if(resource!!.lowercase().startsWith("http")){
                                    val cacheFile = File(cacheDir, FileUtil.extractFileNameFromURL(resource))
                                    if(cacheFile.exists() && cacheFile.absolutePath.isNotBlank()){
                                        AppUtils.openFileByOtherApplication(
                                            cacheFile.absolutePath,
                                            "com.allenex.kaoqian.phone.fileProvider",
                                        )
                                    }else{
                                        AppUtils.openUrlByOtherApplication(resource)
                                    }
                                }else{
                                    AppUtils.openFileByOtherApplication(
                                        resource,
                                        "com.allenex.kaoqian.phone.fileProvider",
                                    )
                                }
                            }
                            // This item is only present when destinationPath was non-null at bind
                            // time, which is what the !! below relies on.
                            R.id.tv_dialog_content1->{
                                PermissionUtils.permission("android.permission-group.STORAGE")
                                    .callback(object : PermissionUtils.SimpleCallback{
                                        override fun onGranted() {
                                            saveImgInBackGround(destinationPath!!)
                                        }

                                        override fun onDenied() {
                                            showToast("请在系统设置中授予存储权限")
                                        }
                                    })
                                    .request()
                            }
                        }
                        // Every handled click, including cancel, closes the dialog after its
                        // action has been started.
                        dialog!!.dismiss()
                    }
                })
                .create()
                .show()
        }
        // A URL whose extracted file name already exists in cacheDir is opened from disk, which
        // skips the download and the loading state.
        if(resource!!.lowercase().startsWith("http")){
            val cacheFile = File(cacheDir, FileUtil.extractFileNameFromURL(resource))
            if(cacheFile.exists() && cacheFile.absolutePath.isNotBlank()){
                loadCacheResource(cacheFile.absolutePath)
            }else{
                loadRemoteResource(resource!!)
            }
        }else{
            loadCacheResource(resource!!)
        }
    }

    private fun loadRemoteResource(url:String){
        // The pager starts the download when it is constructed and reports back through onSuccess,
        // onFailure and onProgressUpdate. It is only added to the layout in onSuccess.
        showLoading()
        remotePDFViewPager = RemotePDFViewPager(this@PdfPreviewActivity, url, this)
    }

    private fun loadCacheResource(filePath:String){
        pdfViewPager = PDFViewPager(this@PdfPreviewActivity, filePath)
        // The adapter is kept so that onDestroy can close it.
        adapter = pdfViewPager!!.adapter as PDFPagerAdapter
        findViewById<MultipleStatusView>(R.id.msv_lib_pdf_preview).addView(pdfViewPager, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        destinationPath = filePath
    }

    /**
     * Builds a fresh adapter for the downloaded file, attaches the pager created in
     * loadRemoteResource, and replaces the loading state with the content. The adapter is given
     * the file name extracted from the URL, not the destinationPath parameter.
     */
    override fun onSuccess(url: String?, destinationPath: String?) {
        adapter = PDFPagerAdapter(this@PdfPreviewActivity, FileUtil.extractFileNameFromURL(url))
        remotePDFViewPager?.adapter = adapter
        findViewById<MultipleStatusView>(R.id.msv_lib_pdf_preview).addView(remotePDFViewPager, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        showContent()
        // The this. prefix is needed because the parameter shadows the field of the same name.
        this.destinationPath = destinationPath
    }

    override fun onFailure(t: Throwable?) {
        // The error state offers a retry, which is handled by onRetryClick.
        showError(t?.message)
    }

    /**
     * Progress is not shown, so the loading state stays until onSuccess or onFailure is called.
     */
    override fun onProgressUpdate(progress: Int, total: Int) {

    }

    /**
     * Runs the render-and-insert work on an IO thread. The returned text comes back through
     * onSuccess and is shown as a toast when it is not blank.
     */
    fun saveImgInBackGround(filePath: String){
        ThreadUtils.executeByIo(object :ThreadUtils.SimpleTask<String>(){
            override fun doInBackground(): String {
                return saveImageToGallery(File(filePath))
            }

            override fun onSuccess(result: String?) {
                if (!result.isNullOrBlank()){
                    showToast(result)
                }
            }

        })
    }

    override fun onRetryClick() {
        // Restarts the download of the same URL into the cache path that initView checks on later
        // launches.
        showLoading()
        remotePDFViewPager?.retry(resource!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the adapter of whichever pager was set up last. It is null if the screen finished
        // before anything loaded.
        adapter?.close()
    }
}
/**
 * Reuses the pager's own downloader, writing to the app cache under the file name extracted from
 * the URL.
 */
private fun RemotePDFViewPager.retry(url:String){
    downloadFile.download(
        url,
        File(context.cacheDir, FileUtil.extractFileNameFromURL(url)).absolutePath
    )
}
/**
 * Renders nothing below Lollipop or if the file cannot be opened. Any exception is caught, so
 * pages handed on before a failure stay handed on. Only one page bitmap is held at a time.
 */
private fun pdfToBitmap(pdfFile: File, onPage: (Bitmap) -> Unit) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val fileDescriptor =
                ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfRenderer = PdfRenderer(fileDescriptor)

            // Get the total number of pages in the PDF
            val pageCount = pdfRenderer.pageCount

            // Iterate through each page and render it
            for (i in 0 until pageCount) {
                val page = pdfRenderer.openPage(i)

                // Set up Bitmap to render the page onto
                val width = page.width * (Utils.getApp().resources.displayMetrics.densityDpi / 72) // Adjust for DPI
                val height = page.height * (Utils.getApp().resources.displayMetrics.densityDpi / 72) // Adjust for DPI
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The white fill makes areas the page leaves transparent come out white.
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(bitmap, 0f, 0f, null)

                // Render the page onto the Bitmap
                page.render(bitmap, Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                // Hand the page on, then free it before the next one is rendered
                onPage(bitmap)
                bitmap.recycle()
                page.close()
            }

            // Close the PdfRenderer
            pdfRenderer.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Each page is inserted as its own gallery image, named from the current time in milliseconds. The
 * scanner broadcast is sent once, after all pages have been rendered.
 */
private fun saveImageToGallery(pdfFile: File):String {
    pdfToBitmap(pdfFile) { bitmap ->
        MediaStore.Images.Media.insertImage(
            Utils.getApp()
                .contentResolver, bitmap, System.currentTimeMillis().toString() + ".jpg",
            null
        )
    }

    // 手机相册
    Utils.getApp()
        .sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        )

    // This message is returned once rendering has ended, and saveImgInBackGround shows it as a
    // toast.
    return "已保存到手机相册！"
}
