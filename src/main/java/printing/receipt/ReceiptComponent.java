package printing.receipt;

/**
 * The injector entry point of OnStreetPaymentApprovedActivity (Hilt's OnStreetPaymentApprovedActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 6) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface ReceiptComponent {
}
