/*
 * Download status indicator that stacks a full-size icon under a hidden circular progress ring and
 * switches both between waiting, downloading and error looks. Callers drive it through
 * downloading, pause and error, which store the state in status and then call update to redraw.
 * Pausing without a progress value leaves the ring as it was, so a paused item keeps its last
 * progress.
 */
package com.allenex.kaoqian.module.download.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.allenex.kaoqian.module.download.R
import com.allenex.lib.view.progress.CircleProgressView

class DownloadStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var imageView: ImageView
    private lateinit var progressBar: CircleProgressView

    companion object {
        private const val DOWNLOADING = -1
        private const val PAUSE = -2
        private const val ERROR = -3
    }

    /**
     * Starts as PAUSE, so the update(null) at the end of init shows the wait icon with the ring
     * still hidden.
     */
    private var status: Int = PAUSE

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(this)
            imageView = this
        }

        (LayoutInflater.from(context).inflate(R.layout.download_downloading_status_progress, this, false) as CircleProgressView).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            visibility = View.GONE
            addView(this)
            progressBar = this
        }
        update(null)
    }

    private fun update(progress: Int?) {
        when (status) {
            PAUSE -> {
                // With no progress, the ring's visibility and value are left untouched; e.g. after
                // downloading(40) then pause(), the ring stays visible at 40.
                if (progress != null) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.setCurrent(progress)
                }
                imageView.setImageResource(R.mipmap.download_status_wait)
            }
            DOWNLOADING -> {
                progressBar.visibility = View.VISIBLE
                // The only path into this branch is downloading, which always passes a value, so
                // the non-null assertion holds.
                progressBar.setCurrent(progress!!)
                imageView.setImageResource(R.mipmap.download_status_dwonloading)
            }
            ERROR -> {
                progressBar.visibility = View.GONE
                imageView.setImageResource(R.mipmap.download_status_error)
            }
        }
    }

    fun downloading(progress: Int) {
        status = DOWNLOADING
        update(progress)
    }

    fun pause() {
        status = PAUSE
        update(null)
    }

    fun pause(progress: Int) {
        status = PAUSE
        update(progress)
    }

    fun error() {
        status = ERROR
        update(null)
    }
}
