package reportdetails;

/**
 * Injector entry point of ReportDetailsActivity, implemented by the activity component. The activity has
 * no injected members, so it declares no inject method.
 */
public interface ReportDetailsComponent {
}
