// Stand-in for PRDownloader's PRDownloaderConfig (the library is not served here): the timeouts
// every download uses. This stand-in keeps no database of downloads to resume, so the database
// flag is only recorded.
package com.downloader;

public class PRDownloaderConfig {
    static final int DEFAULT_TIMEOUT_MS = 20_000;

    final boolean databaseEnabled;
    final int readTimeout;
    final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        databaseEnabled = builder.databaseEnabled;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean databaseEnabled;
        private int readTimeout = DEFAULT_TIMEOUT_MS;
        private int connectTimeout = DEFAULT_TIMEOUT_MS;

        Builder() {
        }

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        /** @param readTimeout milliseconds */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** @param connectTimeout milliseconds */
        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
