package com.selvinor.enforcer.service.push;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of FirebasePushService (as Hilt generates it): the service is injected by its service component in
 * onCreate, before the service's own onCreate runs.
 */
public abstract class Hilt_FirebasePushService extends com.google.firebase.messaging.FirebaseMessagingService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    /**
     * Double-checked locking on the volatile field: one manager per service.
     */
    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FirebasePushServiceInjector) generatedComponent()).injectFirebasePushService(UnsafeCasts.<FirebasePushService>unsafeCast(this));
        }
    }
}
