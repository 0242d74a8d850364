// Stand-in for PRDownloader's Error (the library is not served here): why a download failed, either
// a server error (a non-2xx HTTP status) or a connection error (an I/O failure).
package com.downloader;

public class Error {
    private final boolean serverError;
    private final String message;

    public Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    @Override
    public String toString() {
        return (serverError ? "Server error: " : "Connection error: ") + message;
    }
}
