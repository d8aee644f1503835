/*
 * Builds RxCache transformers that unwrap a BaseBean<String> response into its String payload and
 * cache that payload under a key formatted from the request parameters. Both methods use
 * CacheStrategy.firstRemote(), which asks the network first. Each user, channel and, for the
 * e-book list, book sign gets its own cache entry.
 */
package com.allenex.kaoqian.module.ebook.cache;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.ObservableTransformer;

public class EBookCache {
    /**
     * 电子书目录列表;  参数1：userId  参数2：channelId  参数3：bookSign
     */
    public static final String EBOOK_LIST_KEY = "ebookApi/ebook/V4/bookshelf_key_%s_%s_%s";


    /**
     * 得到缓存的电子列表
     *
     * @param userId
     * @param channelId
     * @param bookSign
     * @return
     */
    public static ObservableTransformer<BaseBean<String>, String> eBookListCacheTransformer(String userId, String channelId, int bookSign) {
        // Example: userId "7", channelId "3" and bookSign 1 give the key
        // ebookApi/ebook/V4/bookshelf_key_7_3_1, because %s formats the int as its decimal text.
        return CacheUtils.baseBeanStringTransformObservable(String.format(EBOOK_LIST_KEY, userId, channelId, bookSign), CacheStrategy.firstRemote());
    }


    /**
     * 专业列表;  参数1：userId  参数2：channelId
     */
    public static final String SUBJECT_LIST_KEY = "homeApi/home/V1/subjectList_key_%s_%s";


    /**
     * 得到缓存的科目列表
     *
     * @param userId
     * @param channelId
     * @return
     */
    public static ObservableTransformer<BaseBean<String>, String> subjectCacheTransformer(String userId, String channelId) {
        // Same pattern with two placeholders, so the subject list is cached per user and channel
        // only.
        return CacheUtils.baseBeanStringTransformObservable(String.format(SUBJECT_LIST_KEY, userId, channelId), CacheStrategy.firstRemote());
    }
}
