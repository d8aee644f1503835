package com.allenex.kaoqian.lib.communication.utils;

import android.content.Context;
import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.Utils;

import java.io.File;

/**
 * Where downloads are stored: the phone path is the app's external files folder (its files folder
 * when there is none), and it becomes the root path while no root path has been chosen.
 */
public class SaveRootPathUtils {

    private SaveRootPathUtils() {
    }

    public static void setupDefaultRootPath() {
        Context context = Utils.getApp();
        File dir = context.getExternalFilesDir(null);
        String phonePath = new File(dir != null ? dir : context.getFilesDir(), "download").getAbsolutePath();
        CommunicationSp.setDownloadPhonePath(phonePath);
        if (TextUtils.isEmpty(CommunicationSp.getDownloadRootPath())) {
            CommunicationSp.setDownloadRootPath(phonePath);
        }
    }
}
