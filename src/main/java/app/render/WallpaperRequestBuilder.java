package app.render;

import android.content.Context;
import android.graphics.Bitmap;

import d.c.a.c_2;
import d.c.a.g_2;
import d.c.a.j;
import d.c.a.k;
import d.c.a.o.h;
import d.c.a.o.m;
import d.c.a.s.a_2;
import d.c.a.s.e_2;

/**
 * Narrows each chaining method to return this builder with the same TranscodeType. The generic
 * part of each cast is unchecked, so a mismatched type argument only fails where the result is
 * used.
 */
public class WallpaperRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    public WallpaperRequestBuilder(c_2 glide, k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> y0(e_2<TranscodeType> transitionOptions) {
        super.y0(transitionOptions);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> b(a_2<?> options) {
        return (WallpaperRequestBuilder<TranscodeType>) super.b(options);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> clone() {
        return (WallpaperRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> g(Class<?> resourceClass) {
        return (WallpaperRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> i(d.c.a.o.o.j diskCacheStrategy) {
        return (WallpaperRequestBuilder<TranscodeType>) super.i(diskCacheStrategy);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> m() {
        return (WallpaperRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> n(d.c.a.o.q.d.l downsampleStrategy) {
        return (WallpaperRequestBuilder<TranscodeType>) super.n(downsampleStrategy);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> o(int resourceId) {
        return (WallpaperRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    /**
     * Takes any Object and returns the receiver, not a copy.
     */
    @Override
    public WallpaperRequestBuilder<TranscodeType> L0(Object o) {
        super.L0(o);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> M0(String url) {
        // Like L0, this returns the receiver itself.
        super.M0(url);
        return this;
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> e0() {
        return (WallpaperRequestBuilder<TranscodeType>) super.e0();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> f0() {
        return (WallpaperRequestBuilder<TranscodeType>) super.f0();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> g0() {
        return (WallpaperRequestBuilder<TranscodeType>) super.g0();
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> j0(int width, int height) {
        return (WallpaperRequestBuilder<TranscodeType>) super.j0(width, height);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> k0(int priority) {
        return (WallpaperRequestBuilder<TranscodeType>) super.k0(priority);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> l0(g_2 priority) {
        return (WallpaperRequestBuilder<TranscodeType>) super.l0(priority);
    }

    @Override
    public <Y> WallpaperRequestBuilder<TranscodeType> p0(h<Y> option, Y argument) {
        return (WallpaperRequestBuilder<TranscodeType>) super.p0(option, argument);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> q0(d.c.a.o.g_2 key) {
        return (WallpaperRequestBuilder<TranscodeType>) super.q0(key);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> r0(float sizeMultiplier) {
        return (WallpaperRequestBuilder<TranscodeType>) super.r0(sizeMultiplier);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> s0(boolean skipCacheIfPossible) {
        return (WallpaperRequestBuilder<TranscodeType>) super.s0(skipCacheIfPossible);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> t0(m<Bitmap> transformation) {
        return (WallpaperRequestBuilder<TranscodeType>) super.t0(transformation);
    }

    @Override
    public WallpaperRequestBuilder<TranscodeType> x0(boolean isCacheable) {
        return (WallpaperRequestBuilder<TranscodeType>) super.x0(isCacheable);
    }
}
