// Stand-in for NoHttp's OnResponseListener (com.yolanda.nohttp, a library no registry serves).
package com.yolanda.nohttp;

/**
 * Callbacks of one request, all called on the main thread: onStart, then onSucceed or onFailed,
 * then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    /**
     * @param exception    the I/O error, or an IOException naming the status of a non-2xx answer
     * @param responseCode the HTTP status, 0 when no answer came
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
