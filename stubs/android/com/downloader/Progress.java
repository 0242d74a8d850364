// Stand-in for PRDownloader's Progress (the library is not served here): the type the progress
// listener takes. This stand-in reports no progress, as no caller reads it.
package com.downloader;

public class Progress {
}
