/*
 * Generic callback interface with a typed success result and string-based errors.
 */
package com.dtf.face.network;

/**
 * The answer to an asynchronous request: a result, or an error code with its message and detail.
 */
public interface APICallback<T> {
    void onSuccess(T result);

    void onError(String code, String message, String detail);
}
