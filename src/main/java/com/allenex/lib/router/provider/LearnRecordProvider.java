/*
 * ARouter contract for uploading learning records: one general upload plus separate easy-learn,
 * course and live-review uploads, none taking arguments or returning results.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 *  学习记录上传Provider
 */

public interface LearnRecordProvider extends IProvider {

    void uploadLearnRecord();

    //轻松学学习记录上传
    void uploadEasyLearnLearnRecord();

    void uploadCourseLearnRecord();

    void uploadLiveReviewLearnRecord();

}
