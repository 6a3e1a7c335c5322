// Stand-in for NoHttp's DownloadListener (com.yolanda.nohttp.download, a library no registry
// serves).
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

/**
 * Callbacks of one download, all called on the main thread.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  whether the download goes on from a partly written file
     * @param rangeSize bytes already in that file
     * @param allCount  size of the whole file in bytes (0 when the server doesn't say)
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  percent done, 0 to 100
     * @param fileCount bytes of the file written so far
     */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
