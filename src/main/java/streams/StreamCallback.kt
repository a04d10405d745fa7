package streams

import android.util.Log
import retrofit2.Response

/**
 * The payment-approved screen's stream callbacks that need no presenter: kind 19 when the checkout
 * notification is sent, any other kind when its response arrives.
 */
class StreamCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            19 -> Log.d("PaymentApproved", "checkout notification sent")
            else -> Log.d("PaymentApproved", "checkout notification answered: ${(value as? Response<*>)?.code()}")
        }
    }
}
