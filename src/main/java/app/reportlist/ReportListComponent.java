package app.reportlist;

/**
 * The injector entry point of ReportListActivity (Hilt's ReportListActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 27) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface ReportListComponent {
}
