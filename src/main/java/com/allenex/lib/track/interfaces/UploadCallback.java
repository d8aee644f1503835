/*
 * Reports the outcome of an upload: a typed result on success, or the error.
 */
package com.allenex.lib.track.interfaces;

public interface UploadCallback<T> {

    void onSuccess(T t);

    void onFail(Throwable throwable);
}
