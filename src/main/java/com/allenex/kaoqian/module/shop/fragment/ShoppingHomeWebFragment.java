/*
 * Web view fragment for a shopping home tab. It lets the page load its own URL and hands every
 * other link to Router.goToWebPage as a separate web page. The type read from the arguments is
 * used only to choose the empty-state text.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.module.shop.R;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.webview.AllenexWebViewFragment;
import com.allenex.lib.webview.view.BaseWebView;

public class ShoppingHomeWebFragment extends AllenexWebViewFragment {

    private int type; //1课程，其他为图书

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSonicEnable(false);
        super.onCreate(savedInstanceState);
        // The arguments Bundle must be set. A missing key reads as 0, which falls into the book
        // text.
        this.type = getArguments().getInt("shopping_home_type");
        setLoadClearHistory(true);
    }

    @Override
    protected void loadUrl() {
        super.loadUrl();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public boolean overrideUrlLoading(BaseWebView view, String url) {
        // Empty URLs, the page's own URL and about:blank go to the base handling. Any other link
        // opens through Router, and returning true keeps this view from loading it.
        if (TextUtils.isEmpty(url)){
            return super.overrideUrlLoading(view, url);
        }else if (url.equals(getUrl())|| url.equals("about:blank")){
            return super.overrideUrlLoading(view, url);
        }else {
            Router.goToWebPage(url, "");
            return true;
        }
    }

    @Override
    public void showEmpty(String errorMsg) {
        // Returns without change if the status view does not exist yet.
        if (mainStatusView==null) return;

        // Builds a new empty view on each call, swapping in the shop image and a course or book
        // message chosen by type.
        CustomEmptyView customEmptyView = new CustomEmptyView(getContext());
        //修改图片和数据
        ImageView imageView = (ImageView) customEmptyView.findViewById(R.id.app_view_iv);
        imageView.setImageResource(R.mipmap.shop_home_empty);
        TextView textView = (TextView) customEmptyView.findViewById(R.id.app_message_tv);
        textView.setText(type==1?"课程内容正在配置":"图书内容正在配置");
        mainStatusView.showEmpty(customEmptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }
}
