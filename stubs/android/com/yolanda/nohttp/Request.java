// Stand-in for NoHttp's Request (com.yolanda.nohttp, a library no registry serves): one HTTP
// request with its params, sent over HttpURLConnection by RequestQueue.
package com.yolanda.nohttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request whose answer body is parsed into a T. GET sends the params in the query string,
 * POST as a form body, or as multipart/form-data once a FileBinary was added. UTF-8 throughout.
 */
public abstract class Request<T> {
    final String url;
    final RequestMethod method;
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new SimpleEntry<String, Object>(key, value == null ? "" : value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, FileBinary binary) {
        params.add(new SimpleEntry<String, Object>(key, binary));
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /** Turns the answer body into the result handed to onSucceed. */
    abstract T parse(byte[] body, String charset) throws IOException;

    /** Opens the connection and sends the request; the caller reads the answer. */
    HttpURLConnection send() throws IOException {
        boolean multipart = false;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> p : params) {
            if (p.getValue() instanceof FileBinary) {
                multipart = true;
            } else {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) p.getValue(), "UTF-8"));
            }
        }
        String target = url;
        if (method == RequestMethod.GET && form.length() > 0) {
            target = url + (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (method == RequestMethod.POST) {
            conn.setDoOutput(true);
            if (multipart) {
                String boundary = "----NoHttpBoundary" + System.nanoTime();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    writeMultipart(out, boundary);
                }
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return conn;
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, Object> p : params) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(p.getKey()).append('"');
            if (p.getValue() instanceof FileBinary) {
                FileBinary binary = (FileBinary) p.getValue();
                head.append("; filename=\"").append(binary.fileName).append("\"\r\n")
                        .append("Content-Type: ").append(binary.mimeType).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                File file = binary.file;
                if (file != null && file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                }
            } else {
                head.append("\r\n\r\n").append((String) p.getValue());
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, bytes);
        }
        return bytes.toByteArray();
    }

    /** The charset named by the answer's Content-Type, UTF-8 when none is named. */
    static String charset(HttpURLConnection conn) {
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
