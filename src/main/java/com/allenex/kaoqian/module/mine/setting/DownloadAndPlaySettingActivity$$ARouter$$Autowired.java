/*
 * Copies launch-intent extras onto a DownloadAndPlaySettingActivity passed in as target, using
 * ARouter's ISyringe contract. It reads four extras by key, and each key must match the extra name
 * used by whoever starts the activity.
 */
package com.allenex.kaoqian.module.mine.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DownloadAndPlaySettingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DownloadAndPlaySettingActivity substitute = (DownloadAndPlaySettingActivity)target;
        substitute.courseId = substitute.getIntent().getStringExtra("courseId");
        // A missing boolean extra keeps the field's current value, while a missing string extra
        // leaves null.
        substitute.hasCourseSubtitle = substitute.getIntent().getBooleanExtra("hasCourseSubtitle", substitute.hasCourseSubtitle);
        substitute.hasLectureSubtitleResource = substitute.getIntent().getBooleanExtra("hasLectureSubtitleResource", substitute.hasLectureSubtitleResource);
        substitute.hasCourseSubtitleMessage = substitute.getIntent().getStringExtra("hasCourseSubtitleMessage");
    }
}
