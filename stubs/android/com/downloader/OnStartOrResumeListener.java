// Stand-in for PRDownloader's OnStartOrResumeListener (the library is not served here): told when a
// download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
