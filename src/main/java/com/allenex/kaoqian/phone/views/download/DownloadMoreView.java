/*
 * View contract that receives a CourseDetail to display and an int download count.
 */
package com.allenex.kaoqian.phone.views.download;

import com.allenex.data.model.play.CourseDetail;
import com.allenex.data.mvp.MvpView;

public interface DownloadMoreView extends MvpView {

    void setData(CourseDetail data);

    void setdownloadCount(int count);
}
