package com.allenex.kaoqian.lib.communication.utils;

import com.allenex.lib.router.Router;

import java.io.File;

/**
 * Opens a downloaded document: a PDF in the PDF preview, any other file in the office preview.
 */
public class DocumentationRouterUtil {

    public static void openLocalFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        String name = new File(path).getName();
        if (name.toLowerCase().endsWith(".pdf")) {
            Router.goToPdfPreview(path, name, false);
        } else {
            Router.goToOfficePreview(path, name);
        }
    }
}
