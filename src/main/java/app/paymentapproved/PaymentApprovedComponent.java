package app.paymentapproved;

/**
 * The injector entry point of PaymentApprovedActivity (Hilt's PaymentApprovedActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 19) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface PaymentApprovedComponent {
}
