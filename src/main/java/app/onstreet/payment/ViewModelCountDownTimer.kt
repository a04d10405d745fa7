/*
 * Drives one Android CountDownTimer for six different screens. Each public constructor fixes an
 * integer kind, a total duration and a one-second step; the splash case takes both timings from
 * its caller. onTick and onFinish switch on that kind and cast target back to the matching type.
 * Ticks only feed kinds 0, 1 and 4, writing the remaining time or its mm:ss text into the view
 * model. Finishing flags a timeout or network error, refreshes a scanner, or navigates. Kind
 * numbers and casts must stay paired, because a mismatch throws ClassCastException.
 */
package app.onstreet.payment

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import app.injection.TicketDetailFragment
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.login.LoginActivity
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel
import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel
import java.io.Serializable
import ui.splash.SplashFragment

/**
 * Count-down timer shared by several screens; [kind] tells which screen [target] belongs to.
 */
class ViewModelCountDownTimer private constructor(
    val kind: Int,
    val target: Any,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    constructor(viewModel: TeltaToProcessingViewModel) : this(4, viewModel, 10000L, 1000L)

    constructor(viewModel: ProcessingOnStreetPaymentViewModel) : this(1, viewModel, 60000L, 1000L)

    /**
     * Runs for 90 s. Every tick stores the raw remaining milliseconds in successState, and
     * finishing raises networkErrorState.
     */
    constructor(viewModel: OnStreetQrisPaymentViewModel) : this(0, viewModel, 90000L, 1000L)

    /**
     * This is the only constructor with caller-chosen timing. Kind 3 ignores ticks and, on finish,
     * routes from stored preferences.
     */
    constructor(
        context: SplashFragment,
        timeInFuture: Long,
        step: Long,
    ) : this(3, context, timeInFuture, step)

    /**
     * Kind 5 is reached through the else branch of onFinish.
     */
    constructor(fragment: TicketDetailFragment) : this(5, fragment, 30000L, 1000L)

    constructor(fragment: BarcodeScannerFragment) : this(2, fragment, 12000L, 1000L)

    override fun onFinish() {
        when (kind) {
            0 -> {
                val viewModel = target as OnStreetQrisPaymentViewModel
                viewModel.networkErrorState.value = true
            }
            1 -> {
                val viewModel = target as ProcessingOnStreetPaymentViewModel
                viewModel.isPolling = false
                viewModel.onLoading.value = false
                viewModel.onTimeout.value = true
            }
            2 -> {
                val fragment = target as BarcodeScannerFragment
                // The work is posted to the UI thread; with no attached activity, nothing runs.
                fragment.activity?.runOnUiThread {
                    fragment.updateLatestBlockedStatus()
                }
            }
            3 -> {
                val fragment = target as SplashFragment
                if (fragment.context != null) {
                    val token = fragment.preferencesManager.prefs.getString("TOKEN_KEY", "")
                    // A non-blank token with ENFORCER true, or with a non-blank ENTRY_GATE, goes
                    // home. A blank token, or both checks failing, goes to login.
                    if (!token.isNullOrBlank()) {
                        if (fragment.preferencesManager.prefs.getBoolean("ENFORCER", false)) {
                            HomeActivity.navigateTo(fragment.context)
                        } else {
                            val token1 =
                                fragment.preferencesManager.prefs.getString("ENTRY_GATE", "")
                            if (!token1.isNullOrBlank()) {
                                HomeActivity.navigateTo(fragment.context)
                            } else {
                                navigateToLogin(fragment.context)
                            }
                        }
                    } else {
                        navigateToLogin(fragment.context)
                    }
                }
            }
            4 -> {
                val viewModel = target as TeltaToProcessingViewModel
                viewModel.isProcessing = false
                viewModel.loadingState.value = false
                viewModel.timeoutState.value = true
            }
            else -> {
                val fragment = target as TicketDetailFragment
                val openTicketDetails = {
                    navigateToOnstreetTicketDetails(fragment.requireContext(), ticketNumber = fragment.ticketNumber)
                }
                fragment.activity?.runOnUiThread {
                    // isAdded is checked on the UI thread right before requireContext, which would
                    // throw on a detached fragment.
                    if (fragment.isAdded) openTicketDetails()
                }
            }
        }
    }

    override fun onTick(time: Long) {
        when (kind) {
            0 -> {
                val viewModel = target as OnStreetQrisPaymentViewModel
                viewModel.successState.value = time
            }
            1 -> {
                val viewModel = target as ProcessingOnStreetPaymentViewModel
                // isPolling is set true on every tick; within this class it is cleared only in
                // onFinish.
                viewModel.isPolling = true
                viewModel.timerText.value = formatCountdown(time)
            }
            4 -> {
                val viewModel = target as TeltaToProcessingViewModel
                viewModel.isProcessing = true
                viewModel.timerText.value = formatCountdown(time)
            }
            else -> {
            }
        }
    }

    private fun formatCountdown(time: Long): String {
        // Whole seconds left, kept within 0..3600 and shown as mm:ss
        val seconds = (time / 1000).toInt().coerceIn(0, 3600)
        // For example, 75400 ms gives 75 s, shown as "01:15"; negative time shows "00:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun navigateToLogin(context: Context?) {
        if (context != null) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(LoginActivity.extraException, null as Serializable?)
            // The new-task and clear-task flags leave the login screen as the only activity.
            // NEW_TASK also allows starting from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
