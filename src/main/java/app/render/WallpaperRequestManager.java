/*
 * Makes a Glide RequestManager hand out WallpaperRequestBuilder instances and hold
 * WallpaperRequestOptions as its default options. The as method builds the subclass directly, and
 * asDrawable, asBitmap and load rely on the parent routing through as, which makes their casts
 * valid. setRequestOptions converts options of any other type into the app's type before storing
 * them.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class WallpaperRequestManager extends RequestManager {

    public WallpaperRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public WallpaperRequestBuilder<Drawable> asDrawable() {
        return (WallpaperRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public WallpaperRequestBuilder<Drawable> load(String string) {
        // The parent implements load(String) as asDrawable().load(string), so the builder it
        // returns comes from as below.
        return (WallpaperRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // Foreign options are copied into this app's options type first
        if (!(options instanceof WallpaperRequestOptions)) {
            options = new WallpaperRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public <ResourceType> WallpaperRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
        // Every typed request starts here, bound to this manager and its context.
        return new WallpaperRequestBuilder<>(this.glide, this, resourceType, this.context);
    }

    @Override
    public WallpaperRequestBuilder<Bitmap> asBitmap() {
        return (WallpaperRequestBuilder<Bitmap>) super.asBitmap();
    }
}
