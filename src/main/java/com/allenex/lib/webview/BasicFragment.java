package com.allenex.lib.webview;

import com.allenex.lib.base.core.fragment.BaseStatusFragment;

/**
 * Base of the web page fragments: a status fragment whose layout wraps the web view in a status
 * view, so that empty and error states can cover the page.
 */
public abstract class BasicFragment extends BaseStatusFragment {

    @Override
    protected int getStatusId() {
        return R.id.lib_webview_status_view;
    }
}
