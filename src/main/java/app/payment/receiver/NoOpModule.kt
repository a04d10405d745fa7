package app.payment.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.data.api.response.ErrorResponse
import com.selvinor.enforcer.data.api.response.base.BaseResponse
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse

/**
 * Handler for the push types no payment screen takes. A reservation scan's outcome
 * ("reservation/check-in-out") goes to the reservation scanner on CHECK_IN_OUT_INTENT_FILTER: STATUS,
 * and CHECK_IN_OUT_DATA holding the reservation, or the error when STATUS is false. Other types are
 * only logged.
 */
class NoOpModule(private val context: Context) : ResponseHandler {
    override fun handle(input: RemoteMessage) {
        val type = input.data["notificationType"]
        if (type != CHECK_IN_OUT_TYPE) {
            Log.d("FirebasePusherService", "Unhandled notification: $type")
            return
        }
        val message = input.data["message"] ?: ""
        val gson = Gson()
        val success = gson.fromJson(message, BaseResponse::class.java)?.success == true
        val intent = Intent("CHECK_IN_OUT_INTENT_FILTER").putExtra("TYPE", type).putExtra("STATUS", success)
        if (success) {
            val data = gson.fromJson<BaseResponse<ActivityDataResponse>>(message, object : TypeToken<BaseResponse<ActivityDataResponse>>() {}.type).data
            intent.putExtra("CHECK_IN_OUT_DATA", data)
        } else {
            val error = gson.fromJson<BaseResponse<ErrorResponse>>(message, object : TypeToken<BaseResponse<ErrorResponse>>() {}.type)?.data
            intent.putExtra("CHECK_IN_OUT_DATA", error)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val CHECK_IN_OUT_TYPE = "reservation/check-in-out"
    }
}
