package app.presentation.extend

import androidx.lifecycle.MutableLiveData
import app.session2.SessionPrefs
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The location id stored at sign-in, which the quick-book list is fetched for. */
internal fun SessionPrefs.getStoredValue(): Int = getLocationId()

/**
 * The day a date field shows ("dd MMM yyyy", as the report list writes it; today while it is
 * unset), as the epoch milliseconds of its start in this device's zone.
 */
internal fun MutableLiveData<String>.epochMillis(): Long {
    val day = value?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("dd MMM yyyy")) } ?: LocalDate.now()
    return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
