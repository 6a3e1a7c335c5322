// Stand-in for NoHttp's Response (com.yolanda.nohttp, a library no registry serves).
package com.yolanda.nohttp;

/**
 * The parsed answer of a successful request.
 */
public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The parsed body (the body text for a string request). */
    public T get() {
        return result;
    }
}
