package com.allenex.kaoqian.lib.communication.course;

public interface OnPublicCourseClickListener {
    /**
     * 公开课点击回调
     *
     * @param id    id
     * @param type  公开课类型
     */
    void onPublicCourseClick(String id, String type);

    /**
     * A separate nested callback, so listeners can implement trial playback on its own.
     */
    interface OnFreeTryPlayingListener {
        /**
         * @param id 试听id
         */
        void onFreeTryPaying(String id);
    }
}
