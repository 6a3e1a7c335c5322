// Stand-in for NoHttp's DownloadQueue (com.yolanda.nohttp.download, a library no registry
// serves): downloads files over HttpURLConnection on a worker thread.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue of downloads. All queues share one pool of two daemon worker threads.
 */
public class DownloadQueue {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "NoHttp-download");
        t.setDaemon(true);
        return t;
    });

    public DownloadQueue() {
    }

    /**
     * Downloads on a worker thread, writing the request's file. The listener hears, on the main
     * thread, onStart, onProgress as the percentage grows, then onFinish with the file's path or
     * onDownloadError on an I/O error or non-2xx answer.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        // Nothing in this stub ever calls listener.onCancel, and a download cannot be stopped once
        // it is queued: it runs until it finishes or fails. NoHttp itself calls onCancel when a
        // queued download is cancelled.
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            HttpURLConnection conn = null;
            try {
                File folder = new File(request.fileFolder);
                folder.mkdirs();
                File file = new File(folder, request.fileName);
                if (request.isDeleteOld && file.exists()) {
                    file.delete();
                }
                long have = request.isRange && file.exists() ? file.length() : 0;
                conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setRequestMethod(request.method.name());
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " from " + request.url);
                }
                final boolean resume = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                final long rangeSize = resume ? have : 0;
                long length = conn.getContentLengthLong();
                final long allCount = length < 0 ? 0 : rangeSize + length;
                final Headers headers = new Headers(conn.getHeaderFields());
                main.post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));
                long count = rangeSize;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, resume)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        count += n;
                        int percent = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long fileCount = count;
                            main.post(() -> listener.onProgress(what, percent, fileCount));
                        }
                    }
                }
                final String path = file.getAbsolutePath();
                main.post(() -> listener.onFinish(what, path));
            } catch (Exception e) {
                main.post(() -> listener.onDownloadError(what, e));
            } finally {
                if (conn != null) conn.disconnect();
            }
        });
    }
}
