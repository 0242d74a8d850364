/*
 * Keeps one shared instance of a start-or-resume listener whose callback does nothing.
 */
package app.render;

import com.downloader.OnStartOrResumeListener;

public final class DecoderFactory implements OnStartOrResumeListener {
    public static final DecoderFactory INSTANCE = new DecoderFactory();

    @Override
    public void onStartOrResume() {
    }
}
