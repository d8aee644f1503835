/*
 * Declares what a download listing screen must render: a course download list, a live review
 * download list, and a hook to refresh shown data.
 */
package com.allenex.kaoqian.module.download

import com.allenex.kaoqian.module.download.bean.CourseDownloadList
import com.allenex.kaoqian.module.download.bean.LiveReviewDownloadList
import com.allenex.lib.base.mvp.IView

interface DownloadMoreView :IView{
     fun setCourseContentView(data: CourseDownloadList)
     fun setLiveContentView(data: LiveReviewDownloadList)

     fun notifyDataSetChanged()
}
