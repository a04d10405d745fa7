/*
 * Prints the same checkout receipt as ReceiptRenderer through a P4.a_2 proxy: a header image, the
 * captured logo bytes, the ticket number, then one line per field. The header image is read from a
 * drawable and turned into PNG bytes first, because the proxy's A takes a byte array. After all
 * text is queued, a raw binder transaction is sent on the proxy's binder, and D(5) is the final
 * call.
 */
package app.printer.callback

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import com.selvinor.enforcer.util.EnforcerUtils
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref

/** Prints the on-street checkout receipt on the UPrinter service. */
class ThermalReceiptPrinter(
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
) : Function1<P4.c, Unit> {

    override fun invoke(printer: P4.c) {
        // The drawable is decoded and re-encoded as PNG. PNG is lossless, so Bitmap.compress
        // ignores the quality value 100.
        val os = ByteArrayOutputStream()
        val logoBmp = BitmapFactory.decodeResource(this@ThermalReceiptPrinter.`this$0`.requireContext().getResources(), 2131231084)
        logoBmp.compress(Bitmap.CompressFormat.PNG, 100, os)
        val pngBytes = os.toByteArray()
        // printer must be a P4.a_2, or the cast throws ClassCastException.
        val proxy = printer as P4.a_2
        proxy.A(pngBytes)
        proxy.D(1)
        // The ObjectRef element must be a ByteArray. It is handed over as raw bytes without
        // decoding.
        proxy.A(this@ThermalReceiptPrinter.`$logoBitmap`.element as ByteArray)
        proxy.E(1)
        proxy.C(1, "--------------------------------")
        proxy.D(2)
        proxy.B(this@ThermalReceiptPrinter.`$ticketNumber`)
        proxy.E(1)
        // Unlike ReceiptRenderer, the ticket number is printed as given, without
        // formatGroupedDigits.
        proxy.C(1, this@ThermalReceiptPrinter.`$ticketNumber`)
        proxy.D(1)
        proxy.F()
        proxy.E(5)
        // The plate number is also printed as given, without formatPlateNumber.
        proxy.C(0, this@ThermalReceiptPrinter.`$vehicleType` + " : " + this@ThermalReceiptPrinter.`$vehiclePlateNumber`)
        proxy.E(5)
        proxy.C(0, "LOCATION NAME : " + this@ThermalReceiptPrinter.`$locationName`)
        proxy.E(5)
        proxy.C(0, "ENTRY : " + EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(this@ThermalReceiptPrinter.`$checkInTime`)))
        proxy.E(5)
        proxy.C(0, "EXIT : " + EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(this@ThermalReceiptPrinter.`$checkOutTime`)))
        proxy.E(5)
        proxy.C(0, "SLOT NO : " + this@ThermalReceiptPrinter.`$slotNumber`)
        proxy.E(5)
        proxy.C(0, "DURATION : " + this@ThermalReceiptPrinter.`$duration`)
        proxy.E(5)
        // Nullable fee values print as the text "null" when absent.
        proxy.C(0, "PARKING FEE : " + this@ThermalReceiptPrinter.`$parkingFee`)
        proxy.E(5)
        proxy.C(0, "DISCOUNT AMOUNT : " + this@ThermalReceiptPrinter.`$discount`)
        proxy.E(5)
        proxy.C(0, "MDR FEE : " + this@ThermalReceiptPrinter.`$mdr`)
        proxy.E(5)
        proxy.C(0, "DISCOUNT AMOUNT : " + this@ThermalReceiptPrinter.`$discount`)
        proxy.E(5)
        proxy.C(0, "CONVENIENCE FEE : " + this@ThermalReceiptPrinter.`$convenienceFee`)
        proxy.E(5)
        proxy.C(0, "TOTAL : " + this@ThermalReceiptPrinter.`$total`)
        proxy.D(2)
        proxy.E(5)
        proxy.C(1, "--------------------------------")
        proxy.E(5)
        proxy.C(1, "PASTIKAN KENDARAAN TERKUNCI RAPAT")
        proxy.C(1, "Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n")
        // Raw binder call (transaction 8, argument 3) on the UPrinter service
        val iServiceData = Parcel.obtain()
        val iServiceReply = Parcel.obtain()
        // Both Parcels come from Parcel.obtain's pool and are recycled in finally, so they are
        // returned even when transact or readException throws.
        try {
            // The interface token must match the descriptor the service checks before it reads the
            // int argument.
            iServiceData.writeInterfaceToken("com.usdk.apiservice.aidl.printer.UPrinter")
            iServiceData.writeInt(3)
            // Flag 0 makes this a synchronous call that waits for the reply. readException then
            // rethrows any exception the service wrote into the reply.
            proxy.a.transact(8, iServiceData, iServiceReply, 0)
            iServiceReply.readException()
        } finally {
            iServiceReply.recycle()
            iServiceData.recycle()
        }
        // D(5) runs only after the transaction returns without throwing.
        proxy.D(5)
    }
}
