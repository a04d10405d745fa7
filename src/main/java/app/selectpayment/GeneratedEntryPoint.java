package app.selectpayment;

/**
 * The injector entry point of SelectPaymentBottomSheet (Hilt's SelectPaymentBottomSheet_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/selectpayment/HiltBottomSheetFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface GeneratedEntryPoint {
}
