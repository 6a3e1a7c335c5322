// Stand-in for NoHttp's RequestMethod (com.yolanda.nohttp, a library no registry serves):
// the HTTP methods the app uses.
package com.yolanda.nohttp;

/**
 * HTTP method of a request.
 */
public enum RequestMethod {
    /**
     * Only GET and POST here; the library's enum has more methods.
     */
    GET, POST
}
