// Stand-in for NoHttp's Headers (com.yolanda.nohttp, a library no registry serves): the answer's
// header fields, handed to DownloadListener.onStart.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;

/**
 * Header fields of an HTTP answer.
 */
public class Headers {
    final Map<String, List<String>> fields;

    public Headers(Map<String, List<String>> fields) {
        this.fields = fields;
    }
}
