// Stand-in for PRDownloader's OnDownloadListener (the library is not served here): told how a
// download ended.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
