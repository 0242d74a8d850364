package app.render;

import com.downloader.OnStartOrResumeListener;

/**
 * Has no fields. Share the single INSTANCE.
 */
public final class ResourceFactory implements OnStartOrResumeListener {
    public static final ResourceFactory INSTANCE = new ResourceFactory();

    @Override
    public void onStartOrResume() {
    }
}
