/*
 * Registers ARouter's path-replace service at /router/path_replace and returns every string path
 * and Uri unchanged.
 */
package com.allenex.lib.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * 路由路径替换：按原样使用路径
 */
@Route(path = "/router/path_replace")
public class PathReplaceServiceImpl implements PathReplaceService {

    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    /**
     * Keeps no state, so init has nothing to prepare.
     */
    @Override
    public void init(Context context) {
    }
}
