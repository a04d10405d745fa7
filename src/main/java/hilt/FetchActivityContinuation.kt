/*
 * Looks up an on-street activity by the ticket number currently held in the shared reference and
 * returns the repository's result.
 */
package hilt

import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import kotlin.jvm.internal.Ref

suspend fun FetchActivityContinuation(
    viewModel: ParkingDetailsViewModel,
    ticketNumber: Ref.ObjectRef<String>
) = viewModel.activityRepository.getOnStreetActivityByTicketNumber(ticketNumber.element)
