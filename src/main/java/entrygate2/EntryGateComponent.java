package entrygate2;

/**
 * The injector entry point of EntryGateScannerActivity (Hilt's EntryGateScannerActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 20) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface EntryGateComponent {
}
