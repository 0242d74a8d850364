// Stand-in for PRDownloader's DownloadRequest (the library is not served here): fetches the URL over
// HTTP on a background thread into dirPath/fileName and reports to the listeners on the main thread.
// This stand-in neither pauses, cancels nor reports progress, so those listeners are kept but never
// told.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int readTimeout;
    private final int connectTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; the outcome reaches {@code listener} on the main thread. */
    public void start(final OnDownloadListener listener) {
        // start returns nothing in this stub, unlike PRDownloader, whose start returns the
        // download's id.
        final OnStartOrResumeListener started = onStartOrResumeListener;
        if (started != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    started.onStartOrResume();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Error error = fetch();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (error == null) {
                            listener.onDownloadComplete();
                        } else {
                            listener.onError(error);
                        }
                    }
                });
            }
        }, "PRDownloader").start();
    }

    /** Runs on the background thread; returns null on success. */
    private Error fetch() {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                return new Error("HTTP " + status + " " + connection.getResponseMessage());
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            InputStream in = connection.getInputStream();
            // Bytes go straight into the target file here, unlike PRDownloader, which writes a
            // temporary file first and renames it.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return null;
        } catch (IOException e) {
            file.delete();
            return new Error(String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
