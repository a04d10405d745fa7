/*
 * Builds the checkout receipt as one fixed sequence of calls on a G6.b_2 object, passing the same
 * callback to every call after the first. The receipt is built from the fields captured from
 * HistoryDetailsFragment. The fragment supplies resources, the ObjectRef holds the logo bytes, and
 * thirteen strings fill the receipt lines. The call order is the receipt's layout order, so moving
 * a call moves its output.
 */
package app.printer.callback

import android.graphics.BitmapFactory
import com.selvinor.enforcer.util.EnforcerUtils
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

/** Prints the on-street checkout receipt on the callback-based printer service. */
class ReceiptRenderer(
    val `this$0`: HistoryDetailsFragment,
    val `$logoBitmap`: Ref.ObjectRef<*>,
    val `$ticketNumber`: String,
    val `$vehicleType`: String,
    val `$vehiclePlateNumber`: String,
    val `$locationName`: String,
    val `$checkInTime`: String,
    val `$checkOutTime`: String,
    val `$slotNumber`: String,
    val `$duration`: String,
    val `$parkingFee`: String?,
    val `$discount`: String?,
    val `$mdr`: String?,
    val `$convenienceFee`: String?,
    val `$total`: String?
) : Function2<G6.d_2, G6.a_2, Unit> {

    override fun invoke(printer: G6.d_2, callback: G6.a_2) {
        // printer must be a G6.b_2, or the cast throws ClassCastException. A runs first with no
        // callback.
        val r = printer as G6.b_2
        r.A()
        r.G(callback)
        r.H(1, callback)
        r.I(10.0f, callback)
        r.F("Powered By ", callback)
        r.D(BitmapFactory.decodeResource(this@ReceiptRenderer.`this$0`.getResources(), 2131231009), callback)
        r.C(2, callback)
        r.I(20.0f, callback)
        // The ObjectRef's element must be a ByteArray, or the cast throws.
        // BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
        r.D(BitmapFactory.decodeStream(ByteArrayInputStream(this@ReceiptRenderer.`$logoBitmap`.element as ByteArray)), callback)
        r.F("\n--------------------------------\n \n \n ", callback)
        // The raw ticket number goes to E. The same number is then printed again through
        // formatGroupedDigits, followed by a newline.
        r.E(this@ReceiptRenderer.`$ticketNumber`, callback)
        r.I(20.0f, callback)
        r.F(EnforcerUtils.formatGroupedDigits(this@ReceiptRenderer.`$ticketNumber`) + "\n", callback)
        r.C(1, callback)
        r.H(0, callback)
        // The plate passes through formatPlateNumber, unlike ThermalReceiptPrinter, which prints
        // it as given.
        r.F(this@ReceiptRenderer.`$vehicleType` + " : " + EnforcerUtils.formatPlateNumber(this@ReceiptRenderer.`$vehiclePlateNumber`) + "\n", callback)
        r.F("LOCATION NAME : " + this@ReceiptRenderer.`$locationName` + "\n", callback)
        // The check-in and check-out strings are parsed as ISO date-times and re-formatted with
        // seconds before printing.
        r.F("ENTRY : " + EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(this@ReceiptRenderer.`$checkInTime`)) + "\n", callback)
        r.F("EXIT : " + EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(this@ReceiptRenderer.`$checkOutTime`)) + "\n", callback)
        r.F("SLOT NO : " + this@ReceiptRenderer.`$slotNumber` + "\n", callback)
        r.F("DURATION : " + this@ReceiptRenderer.`$duration` + "\n", callback)
        // The five fee values are nullable. Kotlin string concatenation prints a null as the text
        // "null", giving "PARKING FEE : null".
        r.F("PARKING FEE : " + this@ReceiptRenderer.`$parkingFee` + "\n", callback)
        r.F("DISCOUNT AMOUNT : " + this@ReceiptRenderer.`$discount` + "\n", callback)
        r.F("MDR FEE : " + this@ReceiptRenderer.`$mdr` + "\n", callback)
        r.F("CONVENIENCE FEE : " + this@ReceiptRenderer.`$convenienceFee` + "\n", callback)
        r.F("TOTAL : " + this@ReceiptRenderer.`$total` + "\n", callback)
        r.C(2, callback)
        r.I(24.0f, callback)
        r.F("--------------------------------\n", callback)
        r.I(20.0f, callback)
        r.H(1, callback)
        r.F("PASTIKAN KENDARAAN TERKUNCI RAPAT\n", callback)
        r.I(18.0f, callback)
        r.F("Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n", callback)
        r.C(4, callback)
        // B is the last call, made after C(4) and the closing notices.
        r.B(callback)
    }
}
