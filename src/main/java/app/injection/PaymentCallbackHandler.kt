/*
 * Reacts to one callback argument by branching on the id fixed at construction, and drives the
 * ticket screen held in the presenter's holder. Ids 0 and any unlisted id show progress. Ids 2 and
 * 4 show an error from a Throwable. Id 1 handles a payment Response, and id 3 handles a Response
 * that carries a CreateTicketResponseWS. The holder must be a TicketView, or a
 * TicketDetailFragment for ids 1 and 3, or the casts throw.
 */
package app.injection

import android.content.Intent
import app.base.BaseActivity
import app.presenter.TicketDetailPresenter
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity
import com.selvinor.enforcer.util.EnforcerUtils
import retrofit2.Response

class PaymentCallbackHandler(private val owner: TicketDetailPresenter, private val id: Int): (Any) -> Unit {
    override fun invoke(it: Any) {
        // The argument must match the id, with a Response for 1 and 3 and a Throwable for 2 and 4,
        // or the cast throws ClassCastException.
        when (id) {
    0 -> {
        (owner.holder as TicketView).showProgress()
    }
    1 -> {
        if ((it as Response<*>).isSuccessful()) {
                val fragment = owner.holder as TicketDetailFragment
                // Payment went through: open the approval screen with the current ticket's data
                val mapper = PaymentApprovedMapper(
                    fragment.sharedPreferencesManager.getLocationName(),
                    fragment.ticket?.entityNumber ?: "",
                    fragment.ticket?.checkinTime ?: "",
                    fragment.ticket?.checkoutTime ?: "",
                    fragment.ticket?.duration ?: "",
                    fragment.ticket?.vehicleType ?: "",
                    fragment.ticket?.vehiclePlateNumber ?: "",
                    fragment.ticket?.totalAmount ?: 0,
                    fragment.ticket?.agentUuid ?: ""
                )
                val activityContext = fragment.activity as BaseActivity?
                val intent = Intent(activityContext, PaymentApprovedActivity::class.java)
                // The approval screen is started in a new task, and then the hosting activity is
                // finished so the ticket screen closes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(PaymentApprovedActivity.extraPaymentApprovedData, mapper)
                activityContext?.startActivity(intent)
                fragment.activity?.finish()
            }

            // A failed response with an error body that parses to null shows nothing. A message
            // containing "expired" in any case opens a confirm dialog wired to tickListener, and
            // any other message opens a plain error dialog.
            if (!it.isSuccessful()) {
                val error = EnforcerUtils.parseErrorMessage(it.errorBody())
                val fragment = owner.holder as TicketDetailFragment
                if (error != null) {
                    if (error.contains("expired", true)) {
                        fragment.showConfirmDialog(error, fragment.tickListener)
                    } else {
                        fragment.showErrorDialog(error)
                    }
                }
            }
    }
    2 -> {
        (owner.holder as TicketView).showError((it as Throwable).message, it)
    }
    3 -> {
        if ((it as Response<*>).isSuccessful()) {
                // A successful response needs a non-null body of type CreateTicketResponseWS.
                val data = it.body()!! as CreateTicketResponseWS
                val fragment = owner.holder as TicketDetailFragment
                // The ticket is replaced before populateTicketDetails so the details are drawn
                // from the new data.
                fragment.ticket = data
                fragment.populateTicketDetails()
            } else {
                val error = EnforcerUtils.parseErrorMessage(it.errorBody())
                (owner.holder as TicketDetailFragment).showErrorDialog(error)
            }
    }
    4 -> {
        (owner.holder as TicketView).showError((it as Throwable).message, it)
    }
    else -> {
        (owner.holder as TicketView).showProgress()
    }
}
    }
}
