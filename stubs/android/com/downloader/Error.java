// Stand-in for PRDownloader's Error (the library is not served here): why a download failed.
package com.downloader;

public class Error {
    /**
     * Only a message is kept here; PRDownloader's Error also flags server and connection errors.
     */
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
