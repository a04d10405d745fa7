// Stand-in for an internal integration activator of sentry-android-core (not public in 7.14): it
// keeps the last hub argument and activation flag it was given.
package io.sentry.android.core;

public final class n_2 {
    public Object hub;
    public boolean active;

    public void a(Object hub, boolean active) {
        this.hub = hub;
        this.active = active;
    }
}
