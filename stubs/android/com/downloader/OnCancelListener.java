// Stand-in for PRDownloader's OnCancelListener (the library is not served here): told when a
// download is cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
