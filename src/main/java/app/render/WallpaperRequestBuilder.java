package app.render;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.TransitionOptions;

/**
 * TranscodeType is the resource type the request finally delivers, such as Drawable or Bitmap from
 * the manager's asDrawable and asBitmap.
 */
public class WallpaperRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public WallpaperRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // The constructor passes all four arguments straight to Glide's builder, which keeps the
        // request manager it reports to.
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The parent returns its own receiver, so returning this gives the same object without a
        // cast.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the given options into this builder; the cast holds because the parent returns
        // this builder or a clone of it.
        return (WallpaperRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is also a WallpaperRequestBuilder and
        // the cast succeeds.
        return (WallpaperRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        // Sets the class the resource is decoded into before it is transcoded to TranscodeType.
        return (WallpaperRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (WallpaperRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> dontTransform() {
        return (WallpaperRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (WallpaperRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> error(int resourceId) {
        // The argument is an Android drawable resource id, shown when the load fails.
        return (WallpaperRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> load(Object o) {
        // Only stores the model to load; nothing is fetched until the request is started with into
        // or submit.
        super.load(o);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> load(String url) {
        // Like load(Object), this returns the receiver itself.
        super.load(url);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Unlike centerCrop, the optional variants are skipped for resource types Glide cannot
        // transform, so the load does not fail.
        return (WallpaperRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> optionalCenterInside() {
        return (WallpaperRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> optionalFitCenter() {
        return (WallpaperRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> override(int width, int height) {
        // Sets a fixed target size in pixels that replaces the target view's measured size.
        return (WallpaperRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // The argument is an Android drawable resource id, shown while the load runs.
        return (WallpaperRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> priority(Priority priority) {
        return (WallpaperRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> WallpaperRequestBuilder<TranscodeType> set(Option<Y> option, Y argument) {
        // Stores a typed value under its option key; Y ties the argument to the option's value
        // type.
        return (WallpaperRequestBuilder<TranscodeType>) super.set(option, argument);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> signature(Key key) {
        // The signature becomes part of the cache key, so changing it makes earlier cached results
        // for the same model miss.
        return (WallpaperRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size; for example, 0.5 with a 1080 by 1920 target loads the image at
        // 540 by 960.
        return (WallpaperRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> skipMemoryCache(boolean skipCacheIfPossible) {
        // Passing true asks Glide neither to read the result from the memory cache nor to put it
        // there.
        return (WallpaperRequestBuilder<TranscodeType>) super.skipMemoryCache(skipCacheIfPossible);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (WallpaperRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // The flag selects Glide's separate animation executor for this load.
        return (WallpaperRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }
}
