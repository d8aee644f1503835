/*
 * Wraps a single stored live course record for the live-review download list.
 */
package com.allenex.kaoqian.module.download.bean

import com.allenex.lib.db.entity.LiveCourse

class LiveReviewDownloadList {

    /** 视频信息*/
    var liveCourse: LiveCourse? = null

}
