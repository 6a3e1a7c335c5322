// Stand-in for NoHttp's entry class (com.yolanda.nohttp, a library no registry serves): makes
// queues and requests of the small HTTP client in this package.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.IOException;

/**
 * Factory of request queues, string requests and download requests.
 */
public class NoHttp {

    /** Nothing to set up: the client needs no context. Kept because the application calls it first. */
    public static void init(Context context) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /** A request whose answer body is read as text. */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            String parse(byte[] body, String charset) throws IOException {
                return new String(body, charset);
            }
        };
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    /**
     * A download into fileFolder/fileName.
     *
     * @param isRange     resume a partly written file with a Range request
     * @param isDeleteOld delete a file already there before downloading
     */
    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder,
                                                        String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }
}
