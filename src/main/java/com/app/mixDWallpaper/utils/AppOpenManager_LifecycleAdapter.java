package com.app.mixDWallpaper.utils;

import b.n.d_2;
import b.n.e_2;
import b.n.i;
import b.n.n;

public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager AppOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager AppOpenManager) {
        this.AppOpenManager = AppOpenManager;
    }

    @Override
    public void a(i owner, e_2.a_2 event, boolean onAny,
            n logger) {
        boolean hasLogger = logger != null;
        // Calls with onAny set are ignored. Only ON_START reaches the manager, and when a logger
        // is present, only if logger.a("onStart", 1) returns true.
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                AppOpenManager.onStart();
            }
        }
    }
}
