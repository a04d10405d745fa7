package app.injection;

/**
 * The injector entry point of TicketPaymentActivity (Hilt's TicketPaymentActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 28) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface TicketPaymentComponent {
}
