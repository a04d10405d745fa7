package app.barcodescan;

/**
 * The injector entry point of BarcodeScanTicketActivity (Hilt's BarcodeScanTicketActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 21) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface BarcodeScanComponent {
}
