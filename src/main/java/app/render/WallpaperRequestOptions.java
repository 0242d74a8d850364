/*
 * Subclasses Glide's RequestOptions so that chained option calls keep returning
 * WallpaperRequestOptions, the type WallpaperRequestManager stores as its defaults. Every override
 * except lock calls the parent and casts the result, and lock returns this after the parent call.
 * The casts hold because the parent returns either this object or, when autoClone is on, a clone,
 * which keeps this runtime class.
 */
package app.render;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class WallpaperRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public WallpaperRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies every option set on the argument onto this object; the manager uses it on a fresh
        // instance to convert options of another type.
        return (WallpaperRequestOptions) super.apply(options);
    }

    @Override
    public WallpaperRequestOptions autoClone() {
        // After autoClone, setting another option on the locked object changes a copy instead of
        // throwing.
        return (WallpaperRequestOptions) super.autoClone();
    }

    @Override
    public WallpaperRequestOptions centerCrop() {
        // Scales the image so it fills the target on both sides and crops whatever overflows.
        return (WallpaperRequestOptions) super.centerCrop();
    }

    @Override
    public WallpaperRequestOptions clone() {
        return (WallpaperRequestOptions) super.clone();
    }

    @Override
    public WallpaperRequestOptions decode(Class<?> decodeClass) {
        return (WallpaperRequestOptions) super.decode(decodeClass);
    }

    @Override
    public WallpaperRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (WallpaperRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public WallpaperRequestOptions dontAnimate() {
        // Turns off the transition animation when the loaded resource is shown.
        return (WallpaperRequestOptions) super.dontAnimate();
    }
    @Override
    public WallpaperRequestOptions dontTransform() {
        // Removes every transformation set so far, including the crop options.
        return (WallpaperRequestOptions) super.dontTransform();
    }

    @Override
    public WallpaperRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (WallpaperRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public WallpaperRequestOptions error(int errorId) {
        return (WallpaperRequestOptions) super.error(errorId);
    }

    @Override
    public WallpaperRequestOptions format(DecodeFormat decodeFormat) {
        // The decode format picks the bitmap config, for example ARGB_8888 or the lower-memory
        // RGB_565.
        return (WallpaperRequestOptions) super.format(decodeFormat);
    }

    @Override
    public WallpaperRequestOptions lock() {
        // After lock, further changes throw unless autoClone is on; returning this avoids a cast.
        super.lock();
        return this;
    }

    @Override
    public WallpaperRequestOptions optionalCenterCrop() {
        return (WallpaperRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public WallpaperRequestOptions optionalCenterInside() {
        return (WallpaperRequestOptions) super.optionalCenterInside();
    }

    @Override
    public WallpaperRequestOptions optionalFitCenter() {
        return (WallpaperRequestOptions) super.optionalFitCenter();
    }

    @Override
    public WallpaperRequestOptions override(int width, int height) {
        // Width and height are given in pixels and replace the target's measured size.
        return (WallpaperRequestOptions) super.override(width, height);
    }

    @Override
    public WallpaperRequestOptions placeholder(int resourceId) {
        return (WallpaperRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public WallpaperRequestOptions priority(Priority priority) {
        return (WallpaperRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> WallpaperRequestOptions set(Option<Y> option, Y argument) {
        return (WallpaperRequestOptions) super.set(option, argument);
    }

    @Override
    public WallpaperRequestOptions signature(Key key) {
        // The signature is part of the cache key, so a new signature bypasses earlier cached
        // entries.
        return (WallpaperRequestOptions) super.signature(key);
    }

    @Override
    public WallpaperRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The value must lie between 0 and 1; for example, 0.25 loads the image at a quarter of
        // the target size on each side.
        return (WallpaperRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public WallpaperRequestOptions skipMemoryCache(boolean skipCacheIfPossible) {
        return (WallpaperRequestOptions) super.skipMemoryCache(skipCacheIfPossible);
    }

    @Override
    public WallpaperRequestOptions transform(Transformation<Bitmap> transformation) {
        return (WallpaperRequestOptions) super.transform(transformation);
    }

    @Override
    public WallpaperRequestOptions useAnimationPool(boolean flag) {
        return (WallpaperRequestOptions) super.useAnimationPool(flag);
    }
}
