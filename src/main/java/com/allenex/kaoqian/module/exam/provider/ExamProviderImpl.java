/*
 * Implements the router's exam provider by passing a reward key straight to the exam network
 * service's reward request and returning that Observable unchanged; init does nothing.
 */
package com.allenex.kaoqian.module.exam.provider;

import android.content.Context;

import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.ExamProvider;

import io.reactivex.Observable;

/**
 * 做题Provider
 *
 */
public class ExamProviderImpl implements ExamProvider {
    @Override
    public Observable<String> receiveReward(String rewardKey) {
        return ServiceGenerator.createService(ExamService.class).getThousandsPracticeReward(rewardKey);
    }

    @Override
    public void init(Context context) {

    }
}
