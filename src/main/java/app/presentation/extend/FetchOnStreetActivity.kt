/*
 * Returns every stored on-street activity bundle for the given ticket number, read directly from
 * the view model's repository.
 */
package app.presentation.extend

import app.parking.OnStreetActivityBundle
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel

class FetchOnStreetActivity(
    private val model: AlvoZaDetailsViewModel,
    private val ticketNumber: String
) {
    suspend fun run(): List<OnStreetActivityBundle> {
        return model.onStreetActivityRepo.getOnStreetActivityByTicketNumber(ticketNumber)
    }
}
