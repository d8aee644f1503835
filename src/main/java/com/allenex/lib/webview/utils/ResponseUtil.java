/*
 * Supplies an RxJava transformer that normalizes each upstream JSON string by parsing it into
 * Response and serializing it back.
 */
package com.allenex.lib.webview.utils;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.webview.bean.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseUtil {

    public static ObservableTransformer<String, String> format() {
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                return upstream.map(new Function<String, String>() {
                    @Override
                    public String apply(String source) throws Exception {
                        // Only what Response maps survives the round trip. A string that fails to
                        // parse throws inside map, which ends the stream with onError.
                        Response response = JSON.parseObject(source, Response.class);
                        return JSON.toJSONString(response);
                    }
                });
            }
        };
    }
}
