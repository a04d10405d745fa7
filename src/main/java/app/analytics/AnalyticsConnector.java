/*
 * Adapts AnalyticsService onto the single d0_2 held in delegate, with every method following one
 * pattern: build a task object around delegate and the arguments, then pass it to delegate.b.
 * Queries also create an E_2 holder, hand it to the task, read the result back through holder.B,
 * cast it with E_2.C, and substitute a fallback where that yields null. Commands pass no holder
 * and return right after submitting.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import app.tasks.AnalyticsService;

import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.T;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.d0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsConnector implements AnalyticsService {
    /**
     * Every method goes through this one instance, and nothing here replaces it after
     * construction.
     */
    public final d0_2 delegate;

    public AnalyticsConnector(d0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getAppInstanceId() {
        d0_2 measurement = delegate;
        // The result of getClass() is unused; the call only makes a null delegate throw
        // NullPointerException before any holder or task is built.
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new V_2(measurement, holder, 1));
        // The argument to holder.B varies by method: 50L here, 500L for the event id and screen
        // queries, 5000L for the property lookups, and 10000L for the limit.
        return (String) E_2.C(String.class, holder.B(50L));
    }

    @Override
    public final long generateEventId() {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new V_2(measurement, holder, 2));
        Long value = (Long) E_2.C(Long.class, holder.B(500L));
        // When no Long comes back, the result is a long from a Random seeded with
        // System.nanoTime() XOR System.currentTimeMillis(), plus delegate's field c after it is
        // incremented. For example, with c at 4, the value 5 is added and c stays at 5.
        return value == null ? new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++measurement.c : value.longValue();
    }

    @Override
    public final String getCurrentScreenName() {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new V_2(measurement, holder, 4));
        return (String) E_2.C(String.class, holder.B(500L));
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new S_2(measurement, origin, name, holder, 1));
        List list = (List) E_2.C(List.class, holder.B(5000L));
        // A null result becomes the immutable Collections.emptyList(), so callers never see null
        // but cannot add to the empty case.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean flag) {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new W_2(measurement, origin, name, flag, holder));
        BaseBundle bundle = holder.B(5000L);
        Map map;
        // A null or empty bundle yields the immutable Collections.emptyMap(); otherwise a mutable
        // HashMap sized to the bundle is filled.
        if (bundle != null && bundle.size() != 0) {
            HashMap result = new HashMap(bundle.size());
            map = result;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only Double, Long and String values are copied, and other types are dropped
                // without notice; for example {a=3L, b=true} becomes {a=3L}.
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    result.put(key, value);
                }
            }
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        d0_2 measurement = delegate;
        measurement.getClass();
        // Commands like this one submit their task without a holder, so nothing here reports
        // whether the call took effect.
        measurement.b(new U_2(measurement, bundle, 2));
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        d0_2 measurement = delegate;
        measurement.getClass();
        measurement.b(new Y_2(measurement, origin, name, bundle));
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        d0_2 measurement = delegate;
        measurement.getClass();
        measurement.b(new U_2(measurement, name, 0));
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle bundle) {
        d0_2 measurement = delegate;
        measurement.getClass();
        measurement.b(new S_2(measurement, origin, name, bundle, 0));
    }

    @Override
    public final void setUserId(String userId) {
        d0_2 measurement = delegate;
        measurement.getClass();
        measurement.b(new U_2(measurement, userId, 1));
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new T(measurement, origin, holder, 2));
        Integer limit = (Integer) E_2.C(Integer.class, holder.B(10000L));
        // Falls back to 25 when no Integer is read back.
        return limit == null ? 25 : limit.intValue();
    }

    @Override
    public final String getGmpAppId() {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new V_2(measurement, holder, 3));
        return (String) E_2.C(String.class, holder.B(500L));
    }

    @Override
    public final String getCurrentScreenClass() {
        d0_2 measurement = delegate;
        measurement.getClass();
        E_2 holder = new E_2();
        measurement.b(new V_2(measurement, holder, 0));
        return (String) E_2.C(String.class, holder.B(500L));
    }
}
