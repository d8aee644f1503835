package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 考试模块对外提供方法
 */
public interface ExamProvider extends IProvider {

    /**
     * 领取奖励-跨模块使用方法
     */
    Observable<String> receiveReward(String eventModule);
}
