// Stand-in for SentryOkHttpEvent of sentry-okhttp (not a dependency here; its state is private):
// the spans of one HTTP call, the call span itself, and whether the event was finished.
package io.sentry.okhttp;

import io.sentry.ISpan;
import io.sentry.SentryDate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 {
    public final AtomicBoolean h = new AtomicBoolean(false);
    public final Map<String, ISpan> c = new ConcurrentHashMap<>();
    public final ISpan e;

    public a_2(ISpan callSpan) {
        this.e = callSpan;
    }

    /** Finishes the event once: every open child span, then the call span, at the given time. */
    public static void b(a_2 event, SentryDate endTimestamp, Object beforeFinish, int mask) {
        if (event.h.getAndSet(true)) {
            return;
        }
        for (ISpan span : event.c.values()) {
            if (!span.isFinished()) {
                span.finish(span.getStatus(), endTimestamp);
            }
        }
        if (event.e != null && !event.e.isFinished()) {
            event.e.finish(event.e.getStatus(), endTimestamp);
        }
    }
}
