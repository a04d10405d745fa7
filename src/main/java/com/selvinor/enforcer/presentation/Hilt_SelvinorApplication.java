package com.selvinor.enforcer.presentation;

import android.app.Application;

import app.core.PsamCardReader;
import app.factory.AppComponent;
import app.factory.HomeAdapter;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of SelvinorApplication (as Hilt generates it for @HiltAndroidApp): it holds the singleton
 * component AppComponent, built on first use, and injects the application in onCreate before the
 * application's own onCreate body runs.
 */
public abstract class Hilt_SelvinorApplication extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new AppComponent(new ApplicationContextModule(Hilt_SelvinorApplication.this), new PsamCardReader()));

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((HomeAdapter) generatedComponent()).injectSelvinorApplication(
                    UnsafeCasts.<SelvinorApplication>unsafeCast(this));
        }
    }
}
