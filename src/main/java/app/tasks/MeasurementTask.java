/*
 * Runs one deferred measurement action, picked by taskType, with its inputs held in untyped fields
 * whose meaning changes per type. Type 0 updates the current screen id and parameters on an
 * AppMeasurementManager, type 1 hands its fields to an EventRecorder, and any other type sends a
 * screen_view through a ScreenTracker. Each taskType must be paired with target and value objects
 * of the types run() casts to, or run() throws ClassCastException.
 */
package app.tasks;

import android.os.Bundle;

public final class MeasurementTask implements Runnable {
    public final Object value;
    public final Object secondValue;
    public final Object target;
    public final Object extra;
    public final int taskType;
    public final long timestamp;

    public MeasurementTask(Object target, Object value, Object secondValue, Object extra, long timestamp, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.value = value;
        this.secondValue = secondValue;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    @Override 
    public final void run() {
        switch (this.taskType) {
            case 0:
                String id = (String) this.secondValue;
                AppMeasurementHolder appMeasurementHolder = (AppMeasurementHolder) this.target;
                String name = (String) this.value;
                // A null name records only the id, and only when no id is set yet or the same id
                // is already current. A different id leaves everything unchanged: with current "a"
                // and id "b", "a" and its params stay.
                if (name == null) {
                    AppMeasurementManager measurementManager = appMeasurementHolder.manager;
                    measurementManager.getWorker().checkOnThread();
                    String currentId = measurementManager.currentId;
                    if (currentId == null || currentId.equals(id)) {
                        measurementManager.currentId = id;
                        measurementManager.currentParams = null;
                        return;
                    }
                    return;
                }
                Object extraValue = this.extra;
                long time = this.timestamp;
                // With a name, new params are built from the timestamp, extra and name. They
                // replace the current id and params whatever id was set before.
                ScreenViewParams screenViewParams = new ScreenViewParams(time, (String) extraValue, name);
                AppMeasurementManager measurementManager2 = appMeasurementHolder.manager;
                measurementManager2.getWorker().checkOnThread();
                String previousId = measurementManager2.currentId;
                if (previousId != null) {
                    previousId.equals(id);
                }
                measurementManager2.currentId = id;
                measurementManager2.currentParams = screenViewParams;
                return;
            case 1:
                ((EventRecorder) this.target).record(this.timestamp, this.extra, (String) this.value, (String) this.secondValue);
                return;
            default:
                // The bundle passed in is changed in place: screen_name and screen_class are
                // removed before the screen_view parameters are built.
                Bundle bundle = (Bundle) this.value;
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                ScreenTracker screenTracker = (ScreenTracker) this.target;
                AnalyticsEventSink eventSink = ((AnalyticsService) screenTracker.service).eventSink;
                AnalyticsService.checkComponent(eventSink);
                Bundle eventParams = eventSink.buildEventParams("screen_view", bundle, null, false);
                screenTracker.trackScreen((ScreenViewParams) this.secondValue, (ScreenViewParams) this.extra, this.timestamp, true, eventParams);
                return;
        }
    }
}
