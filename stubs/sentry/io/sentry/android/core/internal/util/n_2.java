// Stand-in for the Choreographer holder of Sentry's SentryFrameMetricsCollector (the field is private
// in Sentry 7.14): the main thread's Choreographer once it has been looked up there.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

public final class n_2 {
    public Choreographer v;
}
