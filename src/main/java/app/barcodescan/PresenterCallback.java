package app.barcodescan;

/**
 * The injector entry point of BarcodeScanTicketFragment (Hilt's BarcodeScanTicketFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/barcodescan/BaseScanTicketFragment.java) casts its
 * component to this type and does the member injection itself.
 */
public interface PresenterCallback {
}
