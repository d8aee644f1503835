/*
 * Builds an RxJava transformer that caches subject-list responses per subject. The subjectId is
 * formatted into SUBJECT_LIST_KEY, so "12" gives the key "homeApi/home/V1/subjectList_key_12", and
 * a null id gives "...subjectList_key_null". The key and a firstRemote strategy are passed to
 * CacheUtils.
 */
package com.allenex.kaoqian.bookassistant.booksSection;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.ObservableTransformer;

/**
 * @className BooksSectionCache
 * @description 科目分类缓存
 */
public class BooksSectionCache {

    public static final String SUBJECT_LIST_KEY = "homeApi/home/V1/subjectList_key_%s";

    public static ObservableTransformer<BaseBean<String>, String> subjectCacheTransformer(String subjectId) {
        return CacheUtils.baseBeanStringTransformObservable(String.format(SUBJECT_LIST_KEY, subjectId),
                CacheStrategy.firstRemote());
    }
}
