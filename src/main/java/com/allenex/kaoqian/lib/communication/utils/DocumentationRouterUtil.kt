package com.allenex.kaoqian.lib.communication.utils

import com.allenex.lib.router.Router
import java.io.File

/**
 * Opens a downloaded documentation file: a PDF in the PDF preview, any other document in the
 * Office preview. Nothing opens without a path.
 */
object DocumentationRouterUtil {

    @JvmStatic
    fun openLocalFile(path: String?) {
        if (path.isNullOrEmpty()) return
        val name = File(path).name
        if (path.endsWith(".pdf", true)) Router.goToPdfPreview(path, name, false) else Router.goToOfficePreview(path, name)
    }
}
