/*
 * Opens a follow-up screen for a tapped checkout item. The constructor fixes an event type, and
 * accept then checks the incoming object's class and requires a non-null response with sequence 0.
 * It copies the response fields into a form object and passes that form to a launcher together
 * with the HomeFragment's context. Objects of another class, items with a null response and items
 * with any other sequence are ignored without error. The view must be a HomeFragment, or the cast
 * throws ClassCastException.
 */
package parking.checkout

import app.core.PsamCardReader
import app.home.HomeFragment
import app.home.HomeView
import app.presentation.extend.OnStreetExtendFormData
import app.util.ExtendLauncher
import com.selvinor.enforcer.data.model.TransactionType
import hilt.OnStreetCreateFormData
import r5.f
import sync.model.OnStreetCheckoutItem
import sync.model.OnStreetCheckoutTabItem

class CheckoutEventConsumer(private val view: HomeView, eventTye: Int) : f<Any> {
    /**
     * Stored once, so a given consumer instance always runs the same branch of accept for every
     * value it receives.
     */
    private val eventType = eventTye
    override fun accept(p0: Any) {
        // Type 0 opens the extend screen, any other type opens the parking details screen
        when (eventType) {
            0 -> {
                when (p0) {
                    is OnStreetCheckoutItem -> {
                        val item = p0
                        val response = item.response
                        // For example, an item with sequence 1, or one whose response is null,
                        // falls through and nothing is launched.
                        if (response != null && item.sequence == 0) {
                            // Arguments are positional in the order the form constructor expects.
                            // A whitespace-only plate such as "  " is turned into "" by the takeIf
                            // filter, and a null fee becomes 0.
                            ExtendLauncher.launch(
                                (view as HomeFragment).context,
                                OnStreetExtendFormData(
                                    TransactionType.EXTEND.toString(),
                                    response.onStreetTicketNumber.toString(),
                                    response.vehiclePlateNumberImage.toString(),
                                    response.vehiclePlateNumber.takeIf { !it.isNullOrBlank() }
                                        .orEmpty(),
                                    response.vehicleType.toString(),
                                    response.slotNumber.toString(),
                                    response.checkinTime.toString(),
                                    response.checkoutTime.toString(),
                                    response.durationInMinutes,
                                    response.totalParkingFee?.toInt() ?: 0
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Only OnStreetCheckoutTabItem is handled here, so an OnStreetCheckoutItem given
                // to a consumer of any non-zero type is silently ignored.
                when (p0) {
                    is OnStreetCheckoutTabItem -> {
                        val item = p0
                        val response = item.response
                        if (response != null && item.sequence == 0) {
                            // Unlike the extend path, only a null plate is replaced by "", so a
                            // blank plate is passed through unchanged, and no checkout time or fee
                            // is sent.
                            PsamCardReader.startParkingDetails(
                                (view as HomeFragment).context,
                                OnStreetCreateFormData(
                                    response.durationInMinutes,
                                    TransactionType.CREATE.toString(),
                                    response.onStreetTicketNumber.toString(),
                                    response.vehiclePlateNumberImage.toString(),
                                    response.vehiclePlateNumber.orEmpty(),
                                    response.vehicleType.toString(),
                                    response.slotNumber.toString()
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
