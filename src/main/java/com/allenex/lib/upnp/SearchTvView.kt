/*
 * Hosts a device list with an optional loading view and an empty view, and decides between them on
 * a timer. Construction and startSearch post a check delayed by CastManager's searchMaxSeconds;
 * when it fires, an empty adapter shows the empty view and a non-empty one shows loading again.
 * notifyDataSetChanged checks at once. Any path that shows loading reposts the check, so the timer
 * keeps restarting while devices are present. The search listener gets true with loading and false
 * with the empty view.
 */
package com.allenex.lib.upnp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.allenex.lib.upnp.databinding.SearchTvViewBinding
import org.fourthline.cling.model.meta.Device

class SearchTvView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches to this view, so the binding's root becomes this frame's child.
     */
    private val viewBind = SearchTvViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var loadingView: View? = null
    private lateinit var emptyView: View

    /**
     * Assigned in init, so setOnItemDeviceClickListener works right after construction.
     */
    private lateinit var adapter: DeviceAdapter

    // Single instance so that removeCallbacks can cancel the pending check
    private val checkShowEmptyViewRunnable = Runnable { checkShowEmptyView() }

    private var isShowSearchIngListener: ((Boolean) -> Unit)? = null
    fun setIsShowSearchIngListener(isShowSearchListener: (Boolean) -> Unit) {
        this.isShowSearchIngListener = isShowSearchListener
    }

    fun setOnItemDeviceClickListener(onItemDeviceClickListener: (Device<*, *, *>) -> Unit) {
        adapter.onItemDeviceClickListener = onItemDeviceClickListener
    }

    init {
        run {
            val androidViewStyleable = context.theme
                .obtainStyledAttributes(attrs, R.styleable.SearchTvView, 0, 0)
            // -1 means no loading layout was given, so loadingView stays null.
            val loadingViewId = androidViewStyleable
                .getResourceId(
                    R.styleable.SearchTvView_loading_view_layout,
                    -1
                )
            // Falls back to search_tv_empty_view when the attribute is unset.
            val emptyViewId = androidViewStyleable
                .getResourceId(R.styleable.SearchTvView_empty_view_layout, R.layout.search_tv_empty_view)
            androidViewStyleable.recycle()
            if (loadingViewId != -1) {
                // Not attached here; it is added to the placeholder below.
                loadingView = LayoutInflater.from(context).inflate(loadingViewId, this@SearchTvView, false)
            }
            emptyView = LayoutInflater.from(context).inflate(emptyViewId, this@SearchTvView, false)
            emptyView.visibility = View.GONE
        }

        loadingView?.also {
            viewBind.loadingViewPlaceHolder.addView(it)
        }
        viewBind.emptyViewPlaceHolder.addView(emptyView)

        adapter = DeviceAdapter()
        viewBind.recycler.adapter = adapter
        // Starts the first timeout even before startSearch is called.
        postDelayedCheckoutEmptyView()
    }

    fun startSearch() {
        hideEmptyView()
        postDelayedCheckoutEmptyView()
    }

    fun notifyDataSetChanged(devices: List<Device<*, *, *>>) {
        adapter.updateData(devices)
        checkShowEmptyView()
    }

    private fun postDelayedCheckoutEmptyView() {
        // Cancels any pending check so only one is ever queued; with searchMaxSeconds = 10 the
        // check runs 10000 ms after the latest call.
        removeCallbacks(checkShowEmptyViewRunnable)
        postDelayed(
            checkShowEmptyViewRunnable,
            (CastManager.getInstance().searchMaxSeconds * 1000L)
        )
    }

    private fun checkShowEmptyView() {
        if (adapter.itemCount > 0) {
            hideEmptyView()
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        loadingView?.isVisible = false
        isShowSearchIngListener?.invoke(false)
    }

    private fun hideEmptyView() {
        emptyView.visibility = View.GONE
        loadingView?.isVisible = true
        // Restarts the timeout.
        postDelayedCheckoutEmptyView()
        isShowSearchIngListener?.invoke(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending check so it does not fire after detach.
        removeCallbacks(checkShowEmptyViewRunnable)
    }
}
