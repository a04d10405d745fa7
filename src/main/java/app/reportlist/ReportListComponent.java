package app.reportlist;

/**
 * Injector entry point of ReportListActivity, implemented by the activity component. The activity has
 * no injected members, so it declares no inject method.
 */
public interface ReportListComponent {
}
