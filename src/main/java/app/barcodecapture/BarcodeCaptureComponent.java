package app.barcodecapture;

/**
 * The injector entry point of BarcodeScannerActivity (Hilt's BarcodeScannerActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 9) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface BarcodeCaptureComponent {
}
