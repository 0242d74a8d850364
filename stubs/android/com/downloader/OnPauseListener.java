// Stand-in for PRDownloader's OnPauseListener (the library is not served here): told when a
// download pauses.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
