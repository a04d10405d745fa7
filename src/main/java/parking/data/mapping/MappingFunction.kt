/*
 * Applies one fixed conversion to every value passed to invoke, with the branch chosen by the
 * event type given to the constructor. Branches map database entities to response models, test
 * text, dismiss dialogs, or limit an RxJava Observable to its first value after a delay. Text
 * tests cover non-empty, at least two characters, no spaces, and equality with a payment method
 * string. Several branches only check the input's type and return Unit. A value of the wrong class
 * makes the cast throw ClassCastException.
 */
package parking.data.mapping

import androidx.fragment.app.DialogFragment
import app.onstreet2.SyncOnStreetDataModel
import app.parking.NetSales
import com.selvinor.enforcer.data.api.request.ReservationCheckInOutRequest
import app.parking.OnStreetActivityEntity
import app.parking.ReservationsEntity
import com.selvinor.enforcer.data.db.entity.mapper.toNetSalesResponse
import com.selvinor.enforcer.data.db.entity.mapper.toOnStreetCheckoutResponses
import com.selvinor.enforcer.data.db.entity.mapper.toReservationsHome
import io.sentry.android.core.SentryLogcatAdapter as r_2
import io.reactivex.rxjava3.core.Observable as n_2
import retrofit2.Response
import java.util.concurrent.TimeUnit

class MappingFunction(private val eventType: Int) : kotlin.jvm.functions.Function1<Any, Any> {

    override fun invoke(p0: Any): Any {
        when (eventType) {
            0 -> return (p0 as NetSales).toNetSalesResponse()
            // The List cast checks only that the value is a List; element types are not verified
            // until the mapper reads each element.
            1 -> return (p0 as List<OnStreetActivityEntity>).toOnStreetCheckoutResponses()
            2 -> return (p0 as List<ReservationsEntity>).toReservationsHome()
            3 -> return (p0 as CharSequence).isNotEmpty()
            4 -> return (p0 as CharSequence).isNotEmpty()
            // dismiss returns Unit, so this branch yields Unit after closing the dialog.
            5 -> return (p0 as DialogFragment).dismiss()
            // For example, "AB" gives true and "A" gives false. The else branch applies the same
            // test to any event type outside 0 to 20.
            6 -> return (p0 as CharSequence).length >= 2
            7 -> return (p0 as CharSequence).toString()
            8 -> return !(p0 as String).contains(" ")
            9 -> return (p0 as CharSequence).toString()
            10 -> return !(p0 as String).contains(" ")
            // Comparison is exact and case-sensitive, so "card" or "CARD " gives false.
            11 -> return (p0 as String) == "CARD"
            12 -> return (p0 as String) == "QRIS"
            13 -> {
                p0 as ReservationCheckInOutRequest
                r_2.d("BarcodeCaptureSVPresent", "subscribeBarcode")
                return Unit
            }
            // take(1) ends the stream after its first value, and delay holds that value for six
            // seconds before emitting it.
            14 -> return (p0 as n_2<*>).take(1).delay(
                6,
                TimeUnit.SECONDS
            )
            15 -> return (p0 as DialogFragment).dismiss()
            16 -> {
                // The cast is the only effect: it throws for a non-String, and otherwise the
                // result is Unit.
                p0 as String
                return Unit
            }
            17 -> return (p0 as List<OnStreetActivityEntity>).toOnStreetCheckoutResponses()
            18 -> {
                p0 as SyncOnStreetDataModel
                return Unit
            }
            19 -> {
                p0 as io.reactivex.rxjava3.disposables.Disposable
                return Unit
            }
            20 -> {
                p0 as Response<*>
                return Unit
            }
            else -> return (p0 as CharSequence).length >= 2
        }
    }
}
