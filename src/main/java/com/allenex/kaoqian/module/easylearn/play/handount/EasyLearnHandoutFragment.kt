/*
 * Shows the handout web view inside this fragment and reflects its loading state through the
 * status views. The host activity, as EasyLearnPlayView, owns the handout manager. This fragment
 * attaches the lecture view to its container on creation and again on return to portrait, and
 * sends retry clicks back to the manager.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.play.EasyLearnPlayView
import com.allenex.kaoqian.module.easylearn.widget.MyViewPager
import com.allenex.lib.base.core.fragment.BaseStatusFragment
import com.allenex.lib.base.utils.ObjectUtils
import com.growingio.android.sdk.autoburry.VdsAgent

class EasyLearnHandoutFragment : BaseStatusFragment() {
    /**
     * Assigned in onAttach by casting the context, so a host that does not implement
     * EasyLearnPlayView fails there with a ClassCastException.
     */
    private lateinit var easylearnView: EasyLearnPlayView
    private var container: FrameLayout? = null
    private var viewpager: MyViewPager? = null

    override fun getLayoutRes(): Int = R.layout.fragment_easy_learn_handout

    override fun getStatusId(): Int = R.id.status_view

    override fun onAttach(context: Context) {
        super.onAttach(context)
        easylearnView = context as EasyLearnPlayView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById<FrameLayout>(R.id.easylearn_play_handout_container)
        // Container must be looked up first, since initWebView attaches the lecture view into it.
        initWebView()
    }

    fun initWebView() {
        easylearnView.getHandoutManager().addLectureView(container as ViewGroup?)
        // Maps the manager's loading and loaded callbacks onto this fragment's loading and content
        // states.
        easylearnView.getHandoutManager().setLectureLoadedListener(object : HandoutManager.OnLectureLoadingListener {
            override fun onLoaded() {
                showContent()
            }

            override fun onLoaing() {
                showLoading()
            }

        })

        // The view pager reaches the web view only if setViewpager was called before
        // onViewCreated; a later call just stores the field.
        easylearnView.getHandoutManager().getWebView()?.run {
            this@EasyLearnHandoutFragment.viewpager?.let { setViewPager(it) }
        }

    }


    fun setViewpager(viewpager: MyViewPager?) {
        this.viewpager = viewpager
    }

    override fun onRetryClick() {
        super.onRetryClick()
        easylearnView.getHandoutManager().reloadHandout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Back in portrait the handout view is attached to this fragment again
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            easylearnView.getHandoutManager().addLectureView(container as ViewGroup?)
        }
    }

    override fun showError(message: String?) {
        super.showError(message)
        view?.findViewById<View>(R.id.error_retry_view)?.apply {
            // When the handout url is empty, the retry button is hidden, so retry is offered only
            // when there is a url to reload. VdsAgent is told the same visibility.
            val retryVisibility = if (ObjectUtils.isEmpty(easylearnView.getHandoutManager().mUrl)) View.GONE else View.VISIBLE
            visibility = retryVisibility
            VdsAgent.onSetViewVisibility(this, retryVisibility)
        }
    }

    override fun showNoNetwork(message: String?) {
        super.showNoNetwork(message)
        view?.findViewById<View>(R.id.no_network_retry_view)?.apply {
            // Same rule as showError, applied to the no-network retry button.
            val retryVisibility = if (ObjectUtils.isEmpty(easylearnView.getHandoutManager().mUrl)) View.GONE else View.VISIBLE
            visibility = retryVisibility
            VdsAgent.onSetViewVisibility(this, retryVisibility)
        }
    }
}
