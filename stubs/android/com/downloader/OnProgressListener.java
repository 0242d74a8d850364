// Stand-in for PRDownloader's OnProgressListener (the library is not served here): told how far a
// download has got.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
