/*
 * Gives the top-level helpers of EnforcerUtils.kt static entry points on one object, so Java and
 * Kotlin callers can write EnforcerUtils.name(..). Each method forwards to the top-level function
 * imported under an …Fn alias. The alias is needed because inside the object an unqualified call
 * resolves to the member of the same name first, which would call itself. Several methods are
 * second names for one function, so changing that function changes both. getError and
 * parseErrorBody alone do their own work, parsing the body with Gson.
 */
package com.selvinor.enforcer.util

import android.content.Context
import com.google.gson.Gson
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.model.QiqoQrCode
import java.util.Date
import javax.crypto.spec.SecretKeySpec
import okhttp3.ResponseBody
import com.selvinor.enforcer.util.createDate as createDateFn
import com.selvinor.enforcer.util.decryptQiqoQrCode as decryptQiqoQrCodeFn
import com.selvinor.enforcer.util.formatDateShort as formatDateShortFn
import com.selvinor.enforcer.util.formatDateTimeMinutes as formatDateTimeMinutesFn
import com.selvinor.enforcer.util.formatDateTimeSeconds as formatDateTimeSecondsFn
import com.selvinor.enforcer.util.formatDayOfMonth as formatDayOfMonthFn
import com.selvinor.enforcer.util.formatGroupedDigits as formatGroupedDigitsFn
import com.selvinor.enforcer.util.formatInstantUtc as formatInstantUtcFn
import com.selvinor.enforcer.util.formatIsoMillisUtc as formatIsoMillisUtcFn
import com.selvinor.enforcer.util.formatIsoSeconds as formatIsoSecondsFn
import com.selvinor.enforcer.util.formatIsoSecondsUtc as formatIsoSecondsUtcFn
import com.selvinor.enforcer.util.formatMonth as formatMonthFn
import com.selvinor.enforcer.util.formatPlateNumber as formatPlateNumberFn
import com.selvinor.enforcer.util.formatRupiah as formatRupiahFn
import com.selvinor.enforcer.util.formatTime as formatTimeFn
import com.selvinor.enforcer.util.formatYear as formatYearFn
import com.selvinor.enforcer.util.getVehicleTypeLabel as getVehicleTypeLabelFn
import com.selvinor.enforcer.util.parseDate as parseDateFn
import com.selvinor.enforcer.util.parseDisplayDate as parseDisplayDateFn
import com.selvinor.enforcer.util.parseErrorMessage as parseErrorMessageFn
import com.selvinor.enforcer.util.parseErrorResponse as parseErrorResponseFn
import com.selvinor.enforcer.util.parseErrorTitle as parseErrorTitleFn
import com.selvinor.enforcer.util.parseIsoDateTime as parseIsoDateTimeFn
import com.selvinor.enforcer.util.parseIsoDateTimeMillis as parseIsoDateTimeMillisFn

/**
 * The helpers of EnforcerUtils.kt as the callers name them (`EnforcerUtils.formatDateShort(..)`).
 * Several callers use a second name for the same helper; each such name is listed next to it.
 */
object EnforcerUtils {

    /**
     * Null parts are passed on unchanged, so createDateFn alone decides what a null year, month or
     * day gives.
     */
    @JvmStatic fun createDate(year: Int?, month: Int?, dayOfMonth: Int?): Date = createDateFn(year, month, dayOfMonth)

    /**
     * parseDateTime below forwards to the same parseIsoDateTimeFn, so the two always give the same
     * Date.
     */
    @JvmStatic fun parseIsoDateTime(value: String?): Date = parseIsoDateTimeFn(value)

    /** ISO date-time as the server reads it, in UTC. */
    @JvmStatic fun parseDateTime(value: String?): Date = parseIsoDateTimeFn(value)

    @JvmStatic fun parseIsoDateTimeMillis(value: String?): Date = parseIsoDateTimeMillisFn(value)

    @JvmStatic fun formatIsoSeconds(date: Date): String = formatIsoSecondsFn(date)

    /**
     * formatIsoUtc and toRequestDate below forward to this same formatter, so all three give
     * identical strings.
     */
    @JvmStatic fun formatIsoSecondsUtc(date: Date): String = formatIsoSecondsUtcFn(date)

    /** Request dates: ISO seconds in UTC. */
    @JvmStatic fun formatIsoUtc(date: Date): String = formatIsoSecondsUtcFn(date)

    @JvmStatic fun toRequestDate(date: Date): String = formatIsoSecondsUtcFn(date)

    @JvmStatic fun formatIsoMillisUtc(date: Date): String = formatIsoMillisUtcFn(date)

    /**
     * The two-argument overload takes an explicit pattern; a one-argument parseDate call resolves
     * to the display-date overload below and can return null.
     */
    @JvmStatic fun parseDate(format: String, date: String?): Date = parseDateFn(format, date)

    /** Reads a date shown as "dd MMM yyyy" (the form formatDate writes). */
    @JvmStatic fun parseDate(date: String): Date? = parseDisplayDateFn(date)

    /**
     * parseDateShort, parseDisplayDate and the one-argument parseDate all forward to
     * parseDisplayDateFn and share its nullable result.
     */
    @JvmStatic fun parseDateShort(date: String): Date? = parseDisplayDateFn(date)

    @JvmStatic fun parseDisplayDate(date: String): Date? = parseDisplayDateFn(date)

    /**
     * formatDate below forwards to the same formatDateShortFn.
     */
    @JvmStatic fun formatDateShort(date: Date): String = formatDateShortFn(date)

    /** Display date "dd MMM yyyy". */
    @JvmStatic fun formatDate(date: Date): String = formatDateShortFn(date)

    @JvmStatic fun formatTime(date: Date): String = formatTimeFn(date)

    @JvmStatic fun formatDateTimeMinutes(date: Date): String = formatDateTimeMinutesFn(date)

    /**
     * Second name for formatDateTimeMinutes; it forwards to the minutes formatter, not to
     * formatDateTimeSeconds.
     */
    @JvmStatic fun formatDateTime(date: Date): String = formatDateTimeMinutesFn(date)

    @JvmStatic fun formatDateTimeSeconds(date: Date): String = formatDateTimeSecondsFn(date)

    @JvmStatic fun formatDayOfMonth(date: Date): String = formatDayOfMonthFn(date)

    @JvmStatic fun formatMonth(date: Date): String = formatMonthFn(date)

    @JvmStatic fun formatYear(date: Date): String = formatYearFn(date)

    @JvmStatic fun formatInstantUtc(date: Date): String = formatInstantUtcFn(date)

    /**
     * formatCurrency below is the same call; both take a nullable amount and leave its handling to
     * formatRupiahFn.
     */
    @JvmStatic fun formatRupiah(amount: Int?): String = formatRupiahFn(amount)

    @JvmStatic fun formatCurrency(amount: Int?): String = formatRupiahFn(amount)

    @JvmStatic fun formatPlateNumber(plateNumber: String): String = formatPlateNumberFn(plateNumber)

    /**
     * Forwards to formatPlateNumberFn, so it returns exactly what formatPlateNumber returns.
     */
    @JvmStatic fun normalizePlate(plateNumber: String): String = formatPlateNumberFn(plateNumber)

    @JvmStatic fun formatGroupedDigits(value: String?): String = formatGroupedDigitsFn(value)

    @JvmStatic fun getVehicleTypeLabel(context: Context, vehicleType: String): String =
        getVehicleTypeLabelFn(context, vehicleType)

    /**
     * Second name for getVehicleTypeLabel, with the same context and type string passed through.
     */
    @JvmStatic fun getVehicleTypeName(context: Context, vehicleType: String): String =
        getVehicleTypeLabelFn(context, vehicleType)

    @JvmStatic fun parseErrorResponse(response: ResponseBody?): ErrorResponse? = parseErrorResponseFn(response)

    @JvmStatic fun parseErrorMessage(response: ResponseBody?): String? = parseErrorMessageFn(response)

    @JvmStatic fun parseErrorTitle(response: ResponseBody?): String = parseErrorTitleFn(response)

    /** The error body read as an ErrorResponse; the body must be present and readable. */
    @JvmStatic fun getError(response: ResponseBody?): ErrorResponse =
        Gson().fromJson(response!!.charStream(), ErrorResponse::class.java)

    /**
     * The same parse as getError, with a new Gson per call. response!! throws NullPointerException
     * on a null body, and charStream consumes the body, so the same ResponseBody cannot be read
     * again by another helper afterwards.
     */
    @JvmStatic fun parseErrorBody(response: ResponseBody?): ErrorResponse =
        Gson().fromJson(response!!.charStream(), ErrorResponse::class.java)

    @JvmStatic fun decryptQiqoQrCode(qrValue: String, key: SecretKeySpec, ivSpecKey: String): QiqoQrCode =
        decryptQiqoQrCodeFn(qrValue, key, ivSpecKey)

    /**
     * Second name for decryptQiqoQrCode; the key and IV string pass through unchanged.
     */
    @JvmStatic fun decryptQrCode(qrValue: String, key: SecretKeySpec, ivSpecKey: String): QiqoQrCode =
        decryptQiqoQrCodeFn(qrValue, key, ivSpecKey)
}
