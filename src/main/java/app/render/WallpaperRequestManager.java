package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import d.c.a.c_2;
import d.c.a.k;
import d.c.a.p.h;
import d.c.a.p.m;
import d.c.a.s.f_2;

public class WallpaperRequestManager extends k {

    /**
     * Passes all arguments to the parent unchanged.
     */
    public WallpaperRequestManager(c_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public WallpaperRequestBuilder<Drawable> k() {
        return (WallpaperRequestBuilder<Drawable>) super.k();
    }

    @Override
    public WallpaperRequestBuilder<Drawable> p(String string) {
        return (WallpaperRequestBuilder<Drawable>) super.p(string);
    }

    @Override
    public void u(f_2 options) {
        // Foreign options are copied into this app's options type first
        if (!(options instanceof WallpaperRequestOptions)) {
            options = new WallpaperRequestOptions().b(options);
        }
        super.u(options);
    }

    @Override
    public <ResourceType> WallpaperRequestBuilder<ResourceType> i(Class<ResourceType> resourceType) {
        return new WallpaperRequestBuilder<>(this.b, this, resourceType, this.c);
    }

    @Override
    public WallpaperRequestBuilder<Bitmap> j() {
        return (WallpaperRequestBuilder<Bitmap>) super.j();
    }
}
