package app.render;

import android.graphics.Bitmap;

import d.c.a.g_2;
import d.c.a.o.b_2;
import d.c.a.o.h;
import d.c.a.o.m;
import d.c.a.o.o.j;
import d.c.a.s.a_2;
import d.c.a.s.f_2;

/**
 * Each override narrows the return type to this class so calls chain without casts. Every cast
 * assumes the parent returned an instance of this class; a plain base-class result would throw
 * ClassCastException.
 */
public final class WallpaperRequestOptions extends f_2 implements Cloneable {
    @Override
    public WallpaperRequestOptions b(a_2<?> options) {
        return (WallpaperRequestOptions) super.b(options);
    }

    @Override
    public WallpaperRequestOptions c() {
        return (WallpaperRequestOptions) super.c();
    }

    @Override
    public WallpaperRequestOptions d() {
        return (WallpaperRequestOptions) super.d();
    }

    @Override
    public WallpaperRequestOptions clone() {
        return (WallpaperRequestOptions) super.clone();
    }

    @Override
    public WallpaperRequestOptions g(Class<?> decodeClass) {
        return (WallpaperRequestOptions) super.g(decodeClass);
    }

    @Override
    public WallpaperRequestOptions i(j diskCacheStrategy) {
        return (WallpaperRequestOptions) super.i(diskCacheStrategy);
    }

    @Override
    public WallpaperRequestOptions j() {
        return (WallpaperRequestOptions) super.j();
    }
    @Override
    public WallpaperRequestOptions m() {
        return (WallpaperRequestOptions) super.m();
    }

    @Override
    public WallpaperRequestOptions n(d.c.a.o.q.d.l downsampleStrategy) {
        return (WallpaperRequestOptions) super.n(downsampleStrategy);
    }

    @Override
    public WallpaperRequestOptions o(int errorId) {
        return (WallpaperRequestOptions) super.o(errorId);
    }

    @Override
    public WallpaperRequestOptions r(b_2 decodeFormat) {
        return (WallpaperRequestOptions) super.r(decodeFormat);
    }

    /**
     * Unlike the other overrides, this ignores the parent's result and returns the receiver
     * itself.
     */
    @Override
    public WallpaperRequestOptions d0() {
        super.d0();
        return this;
    }

    @Override
    public WallpaperRequestOptions e0() {
        return (WallpaperRequestOptions) super.e0();
    }

    @Override
    public WallpaperRequestOptions f0() {
        return (WallpaperRequestOptions) super.f0();
    }

    @Override
    public WallpaperRequestOptions g0() {
        return (WallpaperRequestOptions) super.g0();
    }

    @Override
    public WallpaperRequestOptions j0(int width, int height) {
        return (WallpaperRequestOptions) super.j0(width, height);
    }

    @Override
    public WallpaperRequestOptions k0(int priority) {
        return (WallpaperRequestOptions) super.k0(priority);
    }

    @Override
    public WallpaperRequestOptions l0(g_2 priority) {
        return (WallpaperRequestOptions) super.l0(priority);
    }

    @Override
    public <Y> WallpaperRequestOptions p0(h<Y> option, Y argument) {
        return (WallpaperRequestOptions) super.p0(option, argument);
    }

    @Override
    public WallpaperRequestOptions q0(d.c.a.o.g_2 key) {
        return (WallpaperRequestOptions) super.q0(key);
    }

    @Override
    public WallpaperRequestOptions r0(float sizeMultiplier) {
        return (WallpaperRequestOptions) super.r0(sizeMultiplier);
    }

    @Override
    public WallpaperRequestOptions s0(boolean skipCacheIfPossible) {
        return (WallpaperRequestOptions) super.s0(skipCacheIfPossible);
    }

    @Override
    public WallpaperRequestOptions t0(m<Bitmap> transformation) {
        return (WallpaperRequestOptions) super.t0(transformation);
    }

    @Override
    public WallpaperRequestOptions x0(boolean isCacheable) {
        return (WallpaperRequestOptions) super.x0(isCacheable);
    }
}
