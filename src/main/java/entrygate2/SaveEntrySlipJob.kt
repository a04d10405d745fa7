/*
 * Records an entry for the accepted qrCode. It builds a short slip code from the gate, the local
 * date and time, and the vehicle type, then saves an unpaid casual parking slip and a pending
 * payment that both carry that code. It calls navigator.onComplete last. Stored timestamps are UTC
 * strings with a literal Z, while the code's date and time parts use the device's default zone.
 */
package entrygate2

import app.format.DateFormatFactory
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity
import org.threeten.bp.Instant as DateTime
import app.time.DateTimeConverter
import app.time.UtcZone
import app.time.ZoneProvider
import com.selvinor.enforcer.data.model.ParkingSlipStatus
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.data.model.PaymentStatus
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.presentation.entrygate.scan.EntryGateScannerViewModel
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

fun EntryGateScannerViewModel.saveEntrySlip() {
    // The defaults are "" and 0 when the preferences are unset, so a missing gate ID gives the
    // code a prefix of 100.
    val locationUniqueCode =
        sessionPrefs.prefs.getString("LOCATION_UNIQUE_CODE", "")

    val entryGateId =
        sessionPrefs.prefs.getInt("ENTRY_GATE_ID", 0).toLong()

    val now = DateTimeConverter.ofInstant(
        DateTime.now(),
        ZoneProvider.systemDefault()
    )

    // A null qrCode or vehicleType turns into the text "null" here, and valueOf throws
    // IllegalArgumentException for that or for any name outside the enum.
    val vehicleType =
        VehicleType.valueOf(qrCode?.vehicleType.toString())

    // Example: gate 5 gives "105", day of year 32 gives "032", 14:07:09 gives "140709" and ordinal
    // 2 gives "02". The result is "10503214070902", which is then rewritten in base 36.
    var uniqueCode =
        (entryGateId + 100).toString()

    val dayOfWeek =
        String.format("%03d", now.toLocalDate().dayOfYear)

    val vehicleTypeId =
        String.format("%02d", vehicleType.ordinal)

    uniqueCode += dayOfWeek

    uniqueCode += now
        .format(DateFormatFactory.ofPattern("HHmmss"))

    uniqueCode += vehicleTypeId

    // The numeric code is shortened to base 36
    uniqueCode = uniqueCode.toLong().toString(36)
    // The location code is added after the base-36 step, so it is kept as text. The whole result
    // is then uppercased with Locale.ROOT so the letters do not depend on the device locale.
    uniqueCode = locationUniqueCode + uniqueCode
    uniqueCode = uniqueCode.uppercase(Locale.ROOT)

    val parkingSlip = ParkingSlipEntity(
        0,
        UUID.randomUUID().toString(),
        0,
        null,
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        null,
        sessionPrefs.getCoreUserId(),
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        null,
        true,
        null, 0, 0, null, null, 0, null, null, 0, 0, null,
        sessionPrefs.getLocationId(),
        null, 0, null, null, 0,
        uniqueCode,
        ParkingSlipStatus.UNPAID.toString(),
        ParkingSlipType.CASUAL.toString(),
        qrCode?.qiqoIdentifier,
        null, null, null,
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        qrCode?.vehiclePlateNumber?.let {
            // Strips every whitespace character, so "AB 1234" becomes "AB1234", while a null plate
            // stays null.
            Pattern.compile("\\s").matcher(it).replaceAll("")
        },
        qrCode?.vehicleType,
        null, null, null
    )

    // The slip is saved before the payment, and both records carry the same uniqueCode.
    parkingSlipRepo.saveParkingSlip(parkingSlip)

    val payment = ParkingSlipPaymentEntity(
        0, 0, 0, 0, null,
        qrCode?.couponCode,
        null, null,
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        null, 0, null, null,
        sessionPrefs.getLocationId(),
        null, 0, 0, null, 0,
        UUID.randomUUID().toString(),
        uniqueCode,
        PaymentStatus.PENDING.toString(),
        qrCode?.paymentMethod,
        "ACME",
        UUID.randomUUID().toString(),
        0, null, 0,
        DateTimeConverter.ofInstant(
            DateTime.now(),
            UtcZone.UTC
        ).format(
            DateFormatFactory.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        ),
        qrCode?.usePoints
    )

    parkingSlipRepo.saveParkingSlipPayment(payment)

    // This is reached only after both saves return, so an exception from either save skips it.
    navigator.onComplete()
}
