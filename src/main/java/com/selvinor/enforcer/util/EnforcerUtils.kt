/*
 * Formats and parses the values the enforcer screens show and receive: dates, amounts, plate
 * numbers, vehicle labels, error bodies and scanned QR payment codes. Server timestamps are parsed
 * as UTC through parseDate, which never throws on bad text, while the display formatters use the
 * device's default zone and locale. The QR decoder tries the AES/CTR format first, whose expiry
 * goes through normalizeTimeInput, and falls back to the older CBC format on any exception.
 */
package com.selvinor.enforcer.util

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.data.model.VehicleType
import io.sentry.android.core.SentryLogcatAdapter
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import org.apache.commons.lang3.NotImplementedException
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoField

/**
 * Month is zero-based as in Calendar, so 0 is January; the time of day keeps the current values,
 * and any null argument throws at its !!.
 */
fun createDate(year: Int?, month: Int?, dayOfMonth: Int?): Date {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year!!)
    calendar.set(Calendar.MONTH, month!!)
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth!!)
    return calendar.time
}

/**
 * Null throws; unparseable text instead yields the current time from parseDate. The quoted Z is
 * plain text and the value is read as UTC.
 */
fun parseIsoDateTime(value: String?): Date =
    parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'", value ?: throw IllegalStateException("Date should be not null"))

fun formatIsoSeconds(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

fun formatIsoSecondsUtc(date: Date): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

    formatter.timeZone = TimeZone.getTimeZone("UTC")

    return formatter.format(date)
}

fun parseIsoDateTimeMillis(value: String?): Date =
    parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", value ?: throw IllegalStateException("Date should be not null"))

fun formatIsoMillisUtc(date: Date): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    formatter.timeZone = TimeZone.getTimeZone("UTC")

    return formatter.format(date)
}

/**
 * A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being shared
 * across threads. On ParseException the error is logged and the current time is returned, so
 * callers can't tell bad input from now.
 */
fun parseDate(format: String, date: String?): Date {
    checkNotNull(date) { "Date should not be null" }

    return try {
        SimpleDateFormat(format).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(date)
    } catch (e: ParseException) {
        SentryLogcatAdapter.e("j.doe", "Error format : $e")
        Date()
    }
}

/**
 * MMM follows the device locale, so month names change with the device language.
 */
fun formatDateShort(date: Date): String = SimpleDateFormat("dd MMM yyyy").format(date)

fun formatTime(date: Date): String = SimpleDateFormat("HH:mm").format(date)

fun formatDateTimeMinutes(date: Date): String =
    SimpleDateFormat("dd MMM yyyy, HH:mm").format(date)

fun formatDayOfMonth(date: Date): String = SimpleDateFormat("dd").format(date)

/**
 * Null prints as zero and fractions are dropped, e.g. 15000 gives Rp. 15,000 where the locale
 * groups with commas.
 */
fun formatRupiah(amount: Int?): String =
    "Rp. ${DecimalFormat("#,###").format(amount ?: 0)}"

/**
 * Strips whitespace, puts one space wherever a letter and a digit meet, then uppercases, e.g.
 * b1234xyz gives B 1234 XYZ.
 */
fun formatPlateNumber(plateNumber: String): String {
    val cleanedPlateNumber = plateNumber.replace("\\s+".toRegex(), "")
    return buildString {
        for (i in cleanedPlateNumber.indices) {
            if (i == 0) {
                append(cleanedPlateNumber[i])
                continue
            }

            var currentChar = cleanedPlateNumber[i].toString()
            val previousChar = cleanedPlateNumber[i - 1].toString()

            if (currentChar.matches("[0-9]".toRegex()) && previousChar.matches("[a-zA-Z]".toRegex())) {
                currentChar = " $currentChar"
            } else if (previousChar.matches("[0-9]".toRegex()) && currentChar.matches("[a-zA-Z]".toRegex())
            ) {
                currentChar = " $currentChar"
            }
            append(currentChar)
        }
    }.uppercase()
}


/**
 * Matching is case-sensitive against each enum's toString; unmatched values are returned as given,
 * uppercased.
 */
fun getVehicleTypeLabel(context: Context, vehicleType: String): String {

    var vehicleTypeLabel = vehicleType

    if (vehicleType.equals(VehicleType.CAR.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_car)

    if (vehicleType.equals(VehicleType.PICKUP.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_pickup)

    if (vehicleType.equals(VehicleType.MOTORCYCLE.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_motorcycle)

    if (vehicleType.equals(VehicleType.TRUCK.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_truck)

    if (vehicleType.equals(VehicleType.BUS.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_bus)

    if (vehicleType.equals(VehicleType.TAXI.toString()))
        vehicleTypeLabel = context.getString(R.string.vehicle_type_taxi)

    return vehicleTypeLabel.uppercase()
}

/**
 * Reading charStream consumes the body, so only one of these error readers can be used on a given
 * body. Parse errors are logged and give null.
 */
internal fun parseErrorResponse(response: ResponseBody?): ErrorResponse? {
    if (response == null)
        return null

    try {
        return Gson().fromJson(
            response.charStream(),
            object : TypeToken<ErrorResponse>() {}.type
        )
    } catch (e: Exception) {
        SentryLogcatAdapter.e("j.doe", "Exception parsing : $e")
    }

    return null
}

/**
 * Any failure while parsing or reading userMessage is logged and gives null.
 */
internal fun parseErrorMessage(response: ResponseBody?): String? {
    if (response == null)
        return null

    try {
        return Gson().fromJson<ErrorResponse>(
            response.charStream(),
            object : TypeToken<ErrorResponse>() {}.type
        ).userMessage
    } catch (e: Exception) {
        SentryLogcatAdapter.e("j.doe", "Exception parsing : $e")
    }

    return null
}

/**
 * Never null and never logs: a null body, a parse failure or a missing title all give an empty
 * string.
 */
internal fun parseErrorTitle(response: ResponseBody?): String {
    if (response == null)
        return ""

    try {
        return Gson().fromJson<ErrorResponse>(
            response.charStream(),
            object : TypeToken<ErrorResponse>() {}.type
        ).title ?: ""
    } catch (e: Exception) {
        return ""
    }
}

/**
 * Empty text gives null, but non-empty text that doesn't match dd MMM yyyy gives the current time;
 * the text is read in UTC.
 */
fun parseDisplayDate(date: String): Date? {
    if (TextUtils.isEmpty(date))
        return null

    return parseDate("dd MMM yyyy", date)
}

/**
 * Each call makes a new listener, so its one-second window starts fresh.
 */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener { onClick(it) })
}

fun formatMonth(date: Date): String = SimpleDateFormat("MM").format(date)

fun formatYear(date: Date): String = SimpleDateFormat("yyyy").format(date)

fun formatDateTimeSeconds(date: Date): String =
    SimpleDateFormat("dd MMM yyyy, HH:mm:ss").format(date)

/**
 * Formats in the device's default zone with its offset, such as +07:00 for a zone seven hours
 * ahead of UTC.
 */
fun formatInstantUtc(date: Date): String {
    val instant = Instant.ofEpochMilli(date.time)
    val zone = ZoneId.systemDefault()
    return instant.atZone(zone).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}

/**
 * Unlike formatRupiah, a null number throws at !! instead of printing zero.
 */
fun formatIdrCurrency(num: Int?): String {
    return "IDR ${DecimalFormat("#,###").format(num!!)}"
}

/**
 * A string not in HH:mm throws DateTimeParseException. Only the hour of the current UTC time is
 * compared, and the result is an ISO instant ending in Z with seconds.
 */
fun normalizeTimeInput(input: String): String {
    val formatter = DateTimeFormatter.ofPattern("HH:mm")
    val time = LocalTime.parse(input, formatter)
    val localTime = LocalTime.now(ZoneId.of("UTC")).with(ChronoField.MINUTE_OF_HOUR, 0L)

    // A time just past midnight read during the last hour of the UTC day belongs to tomorrow
    val dateTime = if (time.hour == 0 && localTime.hour == 23) {
        // E.g. 00:10 read at 23:40 UTC gives the next day's 00:10:00Z; read at 22:59 it gives
        // today's.
        val nowDate = LocalDate.now(ZoneId.of("UTC"))
        val tomorrowDate = nowDate.plusDays(1)
        LocalDateTime.of(tomorrowDate, time).toInstant(ZoneOffset.UTC)
    } else {
        val nowDate = LocalDate.now(ZoneId.of("UTC"))
        LocalDateTime.of(nowDate, time).toInstant(ZoneOffset.UTC)
    }

    return DateTimeFormatter.ISO_INSTANT.format(dateTime)
}

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Any exception in the CTR path, including the NotImplementedException for an unknown vehicle or
 * provider index, sends control to the CBC fallback; exceptions there reach the caller.
 */
fun decryptQiqoQrCode(qrValue: String, key: SecretKeySpec, ivSpecKey: String): QiqoQrCode {
    return try {
        val decodedCode = Base64.decode(qrValue, Base64.NO_WRAP)
        val ivSpec = IvParameterSpec(Base64.decode(ivSpecKey, Base64.NO_WRAP))

        val encryptCipher = Cipher.getInstance("AES/CTR/NoPadding")
        encryptCipher.init(Cipher.DECRYPT_MODE, key, ivSpec)

        val plainCode = String(encryptCipher.doFinal(decodedCode))
        val list = plainCode.split("#".toRegex())

        // Fields in order: merchant digits, virtual code, vehicle index, provider index, validated
        // flag, payment id, amount, HH:mm expiry; 62 is prepended to the merchant digits.
        val merchantId = String.format("62%s", list[0])
        val virtualCode = list[1]
        val vehicleType = when (list[2].toInt()) {
            0 -> VehicleType.CAR.toString()
            1 -> VehicleType.TRUCK.toString()
            2 -> VehicleType.PICKUP.toString()
            3 -> VehicleType.MOTORCYCLE.toString()
            else -> throw NotImplementedException()
        }
        val paymentProvider = when (list[3].toInt()) {
            0 -> "DANA"
            1 -> "MIDTRANS"
            2 -> "GOPAY"
            3 -> "TCASH"
            4 -> "OVO"
            5 -> "SHOPEEPAY"
            else -> throw NotImplementedException()
        }
        // Only the text 1 counts as validated, and an empty payment id becomes null.
        val validated = list[4].toInt() == 1
        val paymentId = list[5].ifEmpty { null }
        val amount = list[6]
        val expiredAt = normalizeTimeInput(list[7])
        QiqoQrCode(
            paymentId, expiredAt, paymentProvider, merchantId, amount,
            validated, virtualCode, vehicleType
        )

    } catch (e: Exception) {
        e.printStackTrace()
        // Older codes: base64 AES/CBC payload and base64 IV joined by "--"
        val data = qrValue.split("--".toRegex())
        val encryptedString = Base64.decode(data[0], Base64.NO_WRAP)
        val ivDecoded = Base64.decode(data[1], Base64.NO_WRAP)

        val ivSpec = IvParameterSpec(ivDecoded)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
        val decrypted = String(cipher.doFinal(encryptedString))
        val list = decrypted.split("#".toRegex())
        // Fields are taken as sent: no 62 prefix, vehicle type and provider as text, expiry not
        // normalised, and validated only for the text true in any case.
        QiqoQrCode(
            list[5].ifEmpty { null }, list[7], list[3], list[0], list[6],
            list[4].toBoolean(), list[1], list[2]
        )
    }
}

fun formatGroupedDigits(value: String?): String {
    // Groups of four from the left, e.g. 12345678901 gives 1234 5678 901; null or empty gives an
    // empty string.
    return value?.takeIf { it.isNotEmpty() }?.chunked(4)?.joinToString(" ") ?: ""
}
