// Stand-in for NoHttp's RequestQueue (com.yolanda.nohttp, a library no registry serves): runs
// requests on a small pool of worker threads and calls their listeners on the main thread.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Queue of HTTP requests. All queues share one pool of three daemon worker threads.
 */
public class RequestQueue {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "NoHttp-worker");
        t.setDaemon(true);
        return t;
    });

    private volatile int added, canceledUpTo;
    private volatile boolean stopped;

    RequestQueue() {
    }

    /** Drops the requests added so far: those not yet sent aren't, and no listener of theirs is called. */
    public void cancelAll() {
        canceledUpTo = added;
    }

    /** Stops the queue: requests added after this aren't sent. */
    public void stop() {
        stopped = true;
    }

    /**
     * Sends the request on a worker thread. The listener hears, on the main thread, onStart, then
     * onSucceed with the parsed body or onFailed on an I/O error or non-2xx answer, then onFinish.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (stopped) return;
        final int n = ++added;
        final Handler handler = new Handler(Looper.getMainLooper());
        final Consumer<Runnable> main = r -> handler.post(() -> {
            if (n > canceledUpTo) r.run();
        });
        main.accept(() -> listener.onStart(what));
        WORKERS.execute(() -> {
            if (n <= canceledUpTo) return;
            long start = System.currentTimeMillis();
            int code = 0;
            HttpURLConnection conn = null;
            try {
                conn = request.send();
                code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " from " + request.url);
                }
                T result = request.parse(Request.readAll(conn.getInputStream()), Request.charset(conn));
                main.accept(() -> listener.onSucceed(what, new Response<T>(result)));
            } catch (Exception e) {
                final int responseCode = code;
                final long millis = System.currentTimeMillis() - start;
                // The tag is always null in this stub; the library passes the request's own tag.
                main.accept(() -> listener.onFailed(what, request.url, null, e, responseCode, millis));
            } finally {
                if (conn != null) conn.disconnect();
            }
            main.accept(() -> listener.onFinish(what));
        });
    }
}
