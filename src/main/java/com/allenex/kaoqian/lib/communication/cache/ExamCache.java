/*
 * Binds the three exam-list cache keys to ready-made transformers. Each one feeds a
 * BaseBean<String> response through CacheUtils with a fixed strategy: firstCache, firstRemote,
 * cacheAndRemote or onlyRemote. Callers compose one of these onto a request observable. The course
 * and home lists offer several strategies over the same key, so those strategies share one stored
 * entry. getExamAbbr reads the home list back from the cache, parses its examList array into
 * ExamBean objects and applies the io2MainSchedulers scheduling.
 */
package com.allenex.kaoqian.lib.communication.cache;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.lib.base.utils.RxUtils;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

public class ExamCache {
    /**
     * The keys are public so other code can name the same stored entries. Two keys with the same
     * value would read and write one shared entry.
     */
    public static final String SHOP_EXAM_LIST_KEY = "communication_shop_exam_list_key";
    public static final String HOME_EXAM_LIST_KEY = "communication_home_exam_list_key";
    public static final String COURSE_EXAM_LIST_KEY = "communication_course_exam_list_key";

    private ExamCache() {
    }

    public static ObservableTransformer<BaseBean<String>, String> courseExamListCacheFirstCacheTrans() {
        return CacheUtils.baseBeanStringTransformObservable(COURSE_EXAM_LIST_KEY, CacheStrategy.firstCache());
    }

    public static ObservableTransformer<BaseBean<String>, String> courseExamListCacheFirstRemoteTrans() {
        return CacheUtils.baseBeanStringTransformObservable(COURSE_EXAM_LIST_KEY, CacheStrategy.firstRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> courseExamListCacheTransformer() {
        return CacheUtils.baseBeanStringTransformObservable(COURSE_EXAM_LIST_KEY, CacheStrategy.cacheAndRemote());
    }

    public static Observable<String> loadLocalCourseExamList() {
        return CacheUtils.loadCacheString(COURSE_EXAM_LIST_KEY);
    }

    public static ObservableTransformer<BaseBean<String>, String> shopExamListRemoteTransformer() {
        return CacheUtils.baseBeanStringTransformObservable(SHOP_EXAM_LIST_KEY, CacheStrategy.onlyRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> shopExamListCacheTransformer() {
        return CacheUtils.baseBeanStringTransformObservable(SHOP_EXAM_LIST_KEY, CacheStrategy.cacheAndRemote());
    }

    public static ObservableTransformer<BaseBean<String>, String> homeExamListCacheFirstCacheTrans() {
        return CacheUtils.baseBeanStringTransformObservable(HOME_EXAM_LIST_KEY, CacheStrategy.firstCache());
    }

    public static ObservableTransformer<BaseBean<String>, String> homeExamListCacheTransformer() {
        return CacheUtils.baseBeanStringTransformObservable(HOME_EXAM_LIST_KEY, CacheStrategy.cacheAndRemote());
    }

    /**
     * Reads only what an earlier home-list transformer stored under HOME_EXAM_LIST_KEY and issues
     * no request itself. The JSON must contain an examList array for the parse step.
     */
    public static Observable<List<ExamBean>> getExamAbbr() {
        return CacheUtils.loadCacheString(HOME_EXAM_LIST_KEY)
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .compose(RxUtils.io2MainSchedulers());
    }
}
