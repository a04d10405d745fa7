package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity

/**
 * Opens the on-street "payment approved" screen with the paid ticket. From a non-activity context
 * (a push receiver) the screen starts in a new task.
 */
object PaymentApprovedNavigator {
    fun navigate(context: Context, data: OnStreetPaymentApprovedMapper) {
        val intent = Intent(context, OnStreetPaymentApprovedActivity::class.java)
            .putExtra(OnStreetPaymentApprovedActivity.PAYMENT_APPROVED_DATA_EXTRA, data)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
