/*
 * Shows the splash layout and runs a 2-second countdown with 1-second ticks through
 * ViewModelCountDownTimer. The countdown starts on each resume and is canceled on stop.
 * preferencesManager is set by BaseHiltFragment.inject during attach.
 */
package ui.splash

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.onstreet.payment.ViewModelCountDownTimer
import app.session2.SessionPrefs
import app.util.AppConstants
import com.selvinor.enforcer.R

class SplashFragment : BaseHiltFragment() {

    /**
     * Set by inject during onAttach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: SessionPrefs
    lateinit var countDownTimer: CountDownTimer
    private val totalMillis: Long = 2000
    private val intervalMillis: Long = 1000
    private val manufacturer = AppConstants.DEVICE_MANUFACTURER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs before onResume, so the lateinit timer exists when start is
        // called.
        countDownTimer = ViewModelCountDownTimer(this, totalMillis, intervalMillis)
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the countdown again from 2000 ms.
        countDownTimer.start()
    }

    override fun onStop() {
        super.onStop()
        // Canceling here keeps the countdown from finishing while the fragment is stopped.
        countDownTimer.cancel()
    }
}
