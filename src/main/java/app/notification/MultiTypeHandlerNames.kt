package app.notification

import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse
import com.selvinor.enforcer.util.DeviceUtils
import com.selvinor.enforcer.util.loadDeviceDetails

/** The device details stored at sign-in, or null when none are stored. */
fun DeviceUtils.loadDeviceDetails(prefs: SessionPrefs): GetDeviceDetailsResponse? = prefs.loadDeviceDetails()
