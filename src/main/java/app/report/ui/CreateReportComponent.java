package app.report.ui;

/**
 * The injector entry point of CreateReportActivity (Hilt's CreateReportActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 25) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface CreateReportComponent {
}
