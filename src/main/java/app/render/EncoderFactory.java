/*
 * Provides a single shared start-or-resume listener whose callback is empty and has no effect.
 */
package app.render;

import com.downloader.OnStartOrResumeListener;

public final class EncoderFactory implements OnStartOrResumeListener {
    public static final EncoderFactory INSTANCE = new EncoderFactory();

    @Override
    public void onStartOrResume() {
    }
}
