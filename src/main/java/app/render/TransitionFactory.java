package app.render;

import com.downloader.OnStartOrResumeListener;

/**
 * Has no fields. Share INSTANCE instead of creating new objects.
 */
public final class TransitionFactory implements OnStartOrResumeListener {
    public static final TransitionFactory INSTANCE = new TransitionFactory();

    @Override
    public void onStartOrResume() {
    }
}
