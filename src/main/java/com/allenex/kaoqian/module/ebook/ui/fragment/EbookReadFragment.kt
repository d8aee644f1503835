/*
 * Shows one web page in a custom web view and loads it only when the lazy-load base class calls
 * lazyLoadData. newInstance stores the URL under "url_key". initView, run from onViewCreated,
 * binds the web view and passes its center-tap callback on to the host activity. lazyLoadData must
 * therefore run after onViewCreated, because webView is lateinit.
 */
package com.allenex.kaoqian.module.ebook.ui.fragment

import android.os.Bundle
import android.view.View

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.view.MyEbookWebview
import com.allenex.lib.base.core.fragment.AbstractLazyLoadFragment

/***************
 * @desc 电子书阅读器
 *
 */
class EbookReadFragment: AbstractLazyLoadFragment() {

    companion object {
        fun newInstance(url:String): EbookReadFragment {
            val ebookReadFragment = EbookReadFragment()
            val bundle = Bundle()
            bundle.putString("url_key",url)
            ebookReadFragment.setArguments(bundle)
            return ebookReadFragment
        }
    }

    lateinit var webView: MyEbookWebview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun getLayoutRes(): Int {
        return R.layout.ebook_layout_read_content
    }

    override fun lazyLoadData() {
        var url: String? = null
        // If arguments is null, url stays null and is still passed to loadUrl.
        if (arguments != null){
            url = arguments?.getString("url_key")
        }

        webView.loadUrl(url)
    }




    private fun initView(view: View) {

        webView = view.findViewById(R.id.ebook_read_wv)

        webView.onClickCenter = (object : MyEbookWebview.OnClickCenter {
            override fun onClickCenter() {
                // If the host activity does not implement OnClickCenterPosition, the tap produces
                // no callback.
                if (activity is OnClickCenterPosition) (activity as OnClickCenterPosition).onClickCenter()
            }
        })
    }

    interface OnClickCenterPosition {
        fun onClickCenter()
    }




}
