// Stand-in for PRDownloader's PRDownloader (the library is not served here): the entry point that
// keeps the configuration and starts download requests.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    /** Uses the default configuration. */
    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    /**
     * The context is ignored in this stub, unlike PRDownloader, which sets up its components with
     * it.
     */
    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    /** A request that fetches {@code url} into {@code dirPath/fileName}, with the configured timeouts. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        PRDownloaderConfig current = config;
        return new DownloadRequestBuilder(url, dirPath, fileName)
                .setReadTimeout(current.readTimeout)
                .setConnectTimeout(current.connectTimeout);
    }
}
