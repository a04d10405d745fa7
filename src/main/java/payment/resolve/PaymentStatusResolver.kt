/*
 * Looks up a booking by id and uploads it with the key, folding both steps into one Outcome. The
 * result is Success(true) when the upload succeeds, the upload's reason when it fails, and "Not
 * found" when the lookup throws.
 */
package payment.resolve

import app.data.local.ReportStore
import app.parking.ReportEntity
import app.report.helpers.ReportRequestHelper
import app.util.toLocalBooking
import result.Failure
import result.Outcome
import result.Success

class PaymentStatusResolver (
    private val service: ReportStore,
    private val dataSource: ReportRequestHelper
) {



    suspend fun findMatch(integer: Int?, key: String) : Outcome {
        // A null id is looked up as 0.
        val localBooking = integer ?: 0
        return when(val bookingResult = try {

            // Only the first match is used. An empty result or a failed cast throws inside the try
            // and ends as "Not found".
            val firstOrNull = (dataSource.store as ReportStore).getFileByExtraFilter(localBooking)[0] as ReportEntity

            Success(toLocalBooking(firstOrNull))
        } catch (e: Exception) {
            e.printStackTrace()
            Failure(e.message.toString())
        })
        {
            is Success -> {
                val data = bookingResult.value as LocalBooking
                val nextIndex = service.uploadReports(data, key)

                when (nextIndex) {
                    is Success -> {
                        Success(true)
                    }
                    is Failure -> {
                        Failure(nextIndex.reason as String)
                    }
                }

            }
            is Failure -> {
                Failure("Not found")
            }
            else -> Failure("Unknown")
        }
    }

}
