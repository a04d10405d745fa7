/*
 * Holds a measurement dynamite service together with a delegate, both set once in the constructor
 * and read directly as public final fields.
 */
package app.tasks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class DynamiteServiceHolder {
    public final com.google.android.gms.internal.measurement.M_2 delegate;
    public final AppMeasurementDynamiteService service;

    public DynamiteServiceHolder(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.M_2 delegate) {
        this.service = service;
        this.delegate = delegate;
    }
}
