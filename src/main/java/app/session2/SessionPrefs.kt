package app.session2

import android.content.Context
import android.content.SharedPreferences

import app.prefs.PrefsWriter
import com.selvinor.enforcer.util.loadDeviceDetails

/**
 * Reads and clears session values stored in the given SharedPreferences.
 */
class SessionPrefs(
    val prefs: SharedPreferences,
    context: Context
) {

    /**
     * The same preferences as [prefs]; callers read them under both names.
     */
    val preferences: SharedPreferences get() = prefs

    /*
     * The same session values read and written in property form (JVM names apart from the
     * getX/setX functions below, which other callers use).
     */
    val webServiceCode: String?
        @JvmName("webServiceCodeValue") get() = getWebServiceCode()
    val coreUserId: Int
        @JvmName("coreUserIdValue") get() = getCoreUserId()
    val locationId: Int
        @JvmName("locationIdValue") get() = getLocationId()
    val locationName: String?
        @JvmName("locationNameValue") get() = getLocationName()
    var memberId: String?
        @JvmName("memberIdValue") get() = prefs.getString("MEMBER_ID", "")
        @JvmName("memberIdAssign") set(value) = setMemberId(value)

    /**
     * Missing keys give "" for strings and 0 for ints. Callers cannot tell an unset value from a
     * stored empty one or zero.
     */
    fun getWebServiceCode(): String? {
        return prefs.getString("WEB_SERVICE_CODE", "")
    }

    fun getCoreUserId(): Int {
        return prefs.getInt("CORE_USER_ID", 0)
    }

    /** The signed-in user's id, as the on-street and payment records store it (CORE_USER_ID). */
    fun getUserId(): Int {
        return getCoreUserId()
    }

    fun getLocationId(): Int {
        return prefs.getInt("LOCATION_ID", 0)
    }

    fun getLocationName(): String? {
        return prefs.getString("LOCATION_NAME", "")
    }

    /** The device id stored at first start (null until then). */
    fun getDeviceId(): String? {
        return prefs.getString("DEVICE_UNIQID", null)
    }

    /**
     * The signed-in officer's name (NAME), which the create-report form fills in as the reporter.
     */
    fun getReportError(): String? {
        return prefs.getString("NAME", "")
    }

    fun getVehicleTypeJson(): String? {
        return prefs.getString("VEHICLE_TYPE_JSON", "")
    }

    /**
     * The on-street status of this device, from the device details stored at location selection
     * ("ACTIVE" when it may serve on-street parking); "" when none are stored.
     */
    fun getStatus(): String {
        return loadDeviceDetails()?.onStreetDeviceStatus ?: ""
    }

    fun setMemberId(memberId: String?) {
        PrefsWriter.putString(prefs, "MEMBER_ID", memberId)
    }

    /**
     * Each removal is applied on its own and written asynchronously. WEB_SERVICE_CODE, LOCATION_ID
     * and VEHICLE_TYPE_JSON are not removed and survive this call.
     */
    fun clearSession() {
        prefs.edit().remove("TOKEN_KEY").apply()
        prefs.edit().remove("EMAIL").apply()
        prefs.edit().remove("NAME").apply()
        prefs.edit().remove("PHONE").apply()
        prefs.edit().remove("CORE_USER_ID").apply()
        prefs.edit().remove("MEMBER_ID").apply()
        prefs.edit().remove("LOCATION_NAME").apply()
        prefs.edit().remove("REGISTRATION_AREA_CODE").apply()
        prefs.edit().remove("LOCATION_ZONE_ID").apply()
        prefs.edit().remove("DEVICE_DETAILS").apply()
        prefs.edit().remove("PAYMENT_METHOD_JSON").apply()
    }

}
