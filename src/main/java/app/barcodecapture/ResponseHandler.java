package app.barcodecapture;

/**
 * The injector entry point of BarcodeScannerFragment (Hilt's BarcodeScannerFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/barcodecapture/ComponentFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface ResponseHandler {
}
