// Stand-in for the options holder of Sentry's PersistingScopeObserver (its options field is private
// in Sentry 7.14): the SentryOptions whose cache directory the scope files go to.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class f {
    public final SentryOptions a;

    public f(SentryOptions a) {
        this.a = a;
    }
}
