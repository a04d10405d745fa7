package reportdetails;

/**
 * The injector entry point of ReportDetailsActivity (Hilt's ReportDetailsActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 26) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface ReportDetailsComponent {
}
