// Stand-in for NoHttp's FileBinary (com.yolanda.nohttp, a library no registry serves): a file
// sent as one part of a multipart/form-data body.
package com.yolanda.nohttp;

import java.io.File;
import java.net.URLConnection;

/**
 * A file part of a POST. A missing or unreadable file is sent as an empty part.
 */
public class FileBinary {
    final File file;
    final String fileName;
    final String mimeType;

    public FileBinary(File file) {
        this(file, file == null ? "" : file.getName(), null);
    }

    public FileBinary(File file, String fileName, String mimeType) {
        this.file = file;
        this.fileName = fileName == null ? "" : fileName;
        String guessed = URLConnection.guessContentTypeFromName(this.fileName);
        this.mimeType = mimeType != null ? mimeType
                : guessed != null ? guessed : "application/octet-stream";
    }
}
