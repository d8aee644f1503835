/*
 * Router-facing provider that takes an exercise list as a JSON string, parses it with fastjson
 * into an ExercisesListBean and stores it in ExerciseAnalysisSingleton for later screens to read.
 * Input that fails to parse is logged and otherwise ignored.
 */
package com.allenex.kaoqian.bookassistant.provider;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.bookassistant.ExerciseAnalysisSingleton;
import com.allenex.kaoqian.bookassistant.bean.ExercisesListBean;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.router.provider.BookAssistantProvider;

public class BookAssistantProviderImpl implements BookAssistantProvider {
    private static final String TAG = BookAssistantProviderImpl.class.getSimpleName();
    /**
     * Nothing is prepared here; the provider keeps no state of its own.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void saveExercise(String exercisesListBean) {
        try {
            ExercisesListBean listBean = JSON.parseObject(exercisesListBean, ExercisesListBean.class);
            // A null parse result leaves the list already held by the singleton unchanged.
            if (null != listBean) {
                ExerciseAnalysisSingleton.getInstance().setExercisesListBean(listBean);
            }
        } catch (Exception e) {
            // 输入的类型不合适
            L.e(TAG, e);
        }
    }
}
