/*
 * Hands Glide's builder options and component registration to MyAppGlideModule, so that module is
 * the only source of configuration. It also supplies a factory, so every RequestManager Glide
 * creates is a WallpaperRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import app.render.WallpaperRequestManager;
import com.app.mixDWallpaper.ui.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the annotation processor's output. Glide loads this class by name
 * (with a Context constructor); it applies MyAppGlideModule, parses no manifest, excludes no
 * module, and makes Glide.with(..) return the app's WallpaperRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves both delegating calls.
     */
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * The context is not used; the constructor exists in the form Glide looks up.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from scanning the manifest for further modules.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that matches the factory's build signature.
        return WallpaperRequestManager::new;
    }
}
