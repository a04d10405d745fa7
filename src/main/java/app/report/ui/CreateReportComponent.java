package app.report.ui;

/**
 * Injector entry point of CreateReportActivity, implemented by the activity component. The activity
 * has no injected members, so it declares no inject method.
 */
public interface CreateReportComponent {
}
