// Stand-in for NoHttp's DownloadRequest (com.yolanda.nohttp.download, a library no registry
// serves): where to download from and which file to write.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.RequestMethod;

/**
 * A download of one URL into fileFolder/fileName.
 */
public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
