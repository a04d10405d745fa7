package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity

/**
 * Opens the on-street "payment declined" screen with the ticket. From a non-activity context
 * (a push receiver) the screen starts in a new task.
 */
object PaymentDeclinedNavigator {
    fun navigate(context: Context, data: OnStreetPaymentApprovedMapper) {
        val intent = Intent(context, OnStreetPaymentDeclinedActivity::class.java)
            .putExtra(OnStreetPaymentDeclinedActivity.extraPaymentApprovedData, data)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
