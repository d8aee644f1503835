package com.allenex.kaoqian.module.ebook.ui.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.bean.CataLog
import com.allenex.kaoqian.module.ebook.service.FBReadService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.IView
import com.allenex.lib.base.utils.RxLifecycleUtils
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.allenex.lib.office.remote.DownloadFile
import com.allenex.lib.office.remote.DownloadFileUrlConnectionImpl
import org.geometerplus.fbreader.bookmodel.BookModel
import java.io.File

/**
 * A top-level private constant, so it is visible only within this file.
 */
private const val TAG = "FBReadActivity"

/**
 * 电子书阅读：取目录（上次阅读的或指定的目录），取该目录的图书文件，下载到缓存后显示其正文。
 */
class FBReadActivity : BaseStatusActivity(), IView, DownloadFile.Listener {
    @JvmField
    var bookId: String? = null

    @JvmField
    var catalogId: String? = null

    @JvmField
    var initSeriesId: String? = null

    private val dataService = ServiceGenerator.createService(FBReadService::class.java)

    override fun getLayoutRes() = R.layout.ebook_activity_fb_read

    override fun getStatusId() = R.id.ebook_read_status_view

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.ebook_read_title_back_img).setOnClickListener { finish() }
        onRetryClick()
    }

    override fun onRetryClick() {
        val userId = CommunicationSp.getUserId()
        dataService.catalog(userId, "$bookId")
            .compose(BaseResTransformers.baseRes2ObjTransformer<CataLog>())
            .flatMap {
                findViewById<TextView>(R.id.ebook_read_book_name).post { findViewById<TextView>(R.id.ebook_read_book_name).text = it.bookName }
                val readCatalogId = if (!TextUtils.isEmpty(catalogId)) catalogId!!
                else if (it.lastReadCatalogId > 0) it.lastReadCatalogId.toString()
                else it.childList.firstOrNull()?.id?.toString() ?: ""
                dataService.getBookContent(userId, "$bookId", readCatalogId)
            }
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .compose(RxUtils.io2MainSchedulers())
            .doOnSubscribe { showLoading() }
            .`as`(RxLifecycleUtils.bindLifecycle(this))
            .subscribe({
                if (TextUtils.isEmpty(it.bookFilePath)) {
                    showEmpty("")
                } else {
                    // A path without a host is served by the API's own address.
                    val url = if (it.bookFilePath.startsWith("http")) it.bookFilePath
                    else CommunicationSp.getHttpApi().trimEnd('/') + "/" + it.bookFilePath.trimStart('/')
                    val file = File(cacheDir, "ebook_${bookId}_" + url.substringAfterLast('/').substringBefore('?'))
                    if (file.exists()) onSuccess(url, file.absolutePath)
                    else DownloadFileUrlConnectionImpl(this, Handler(), this).download(url, file.absolutePath)
                }
            }, ErrorHandler.SimpleErrorBase(this))
    }

    override fun onSuccess(url: String, path: String) {
        try {
            findViewById<TextView>(R.id.ebook_read_content).text = BookModel.createModel(File(path)).text
            showContent()
        } catch (e: Exception) {
            onFailure(e)
        }
    }

    override fun onFailure(t: Throwable) {
        showError(t.message)
    }

    override fun onProgressUpdate(progress: Int, max: Int) {
    }
}
