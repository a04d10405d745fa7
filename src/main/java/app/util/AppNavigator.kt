package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.presentation.home.HomeActivity

/**
 * Returns to the home screen. The running HomeActivity is brought to the front (onNewIntent);
 * isFromExitGate makes it open the scan-card sheet for the exit gate.
 */
object AppNavigator {
    @JvmStatic
    @JvmOverloads
    fun openHome(context: Context?, isFromExitGate: Boolean = false) {
        if (context == null) return
        val intent = Intent(context, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("EXTRA_IS_FROM_EXIT_GATE", isFromExitGate)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
