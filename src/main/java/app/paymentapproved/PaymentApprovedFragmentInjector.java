package app.paymentapproved;

/**
 * The injector entry point of PaymentApprovedFragment (Hilt's PaymentApprovedFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/paymentapproved/HiltPaymentApprovedFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface PaymentApprovedFragmentInjector {
}
