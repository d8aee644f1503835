/*
 * Copies the "init_id" long extra from an ExamBaseActivity's launch intent into its
 * mInitQuestionId field. The field keeps its current value when the extra is absent. inject first
 * looks up the SerializationService through ARouter, then casts the target to the activity.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamBaseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ExamBaseActivity substitute = (ExamBaseActivity) target;
        substitute.mInitQuestionId = substitute.getIntent().getLongExtra("init_id", substitute.mInitQuestionId);
    }
}
