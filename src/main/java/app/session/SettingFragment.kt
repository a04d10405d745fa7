/*
 * Shows the settings screen: it fills in the user name, email, device id and version from shared
 * preferences, sends taps on its menu entries to other activities or web pages, and runs logout.
 * Logout has two stages: the confirm dialog calls logoutOK, which asks the view model to check
 * sync and clear. The view model then fires one of two LiveData events, observed in onViewCreated,
 * and both end in logout() opening the login screen on a fresh task. The binding exists from
 * onCreateView to onDestroyView, and sharedPreferencesManager must be assigned before the view is
 * created.
 */
package app.session

import android.content.Intent
import com.selvinor.enforcer.presentation.login.LoginActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding.SettingBinding
import app.constants.AppConstants
import app.dialog2.ConfirmDialogFragment
import app.session2.SharedPreferencesManager
import app.util.UrlLauncher
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationActivity
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenActivity
import com.selvinor.enforcer.presentation.setting.SettingViewModel
import com.selvinor.enforcer.presentation.setting.changegate.ChangeGateActivity
import com.selvinor.enforcer.presentation.setting.language.LanguageActivity
import com.selvinor.enforcer.presentation.setting.welnemex.WelneMexActivity
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataActivity
import com.selvinor.enforcer.report.ui.reportlist.ReportListActivity

/**
 * One click listener serves every menu view, so onClick picks a branch by comparing the clicked
 * view with the bound views.
 */
class SettingFragment : BaseFragment(), View.OnClickListener {

    private val viewModel by viewModels<SettingViewModel>()

    private var _binding: SettingBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Read in onActivityCreated, onClick and onViewCreated; if it is still unassigned there,
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Runs after onCreateView, so binding is already set when the listeners are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnLogout.setOnClickListener(this)
        binding.btnPrivacyPolicy.setOnClickListener(this)
        binding.btnSettingLanguage.setOnClickListener(this)
        binding.btnTermsOfService.setOnClickListener(this)
        binding.menuChangeGate.setOnClickListener(this)
        binding.menuWelneMexCredential.setOnClickListener(this)
        binding.menuDevices.setOnClickListener(this)
        binding.menuSyncOnstreetData.setOnClickListener(this)
        binding.menuBniParkingInitilization.setOnClickListener(this)

        // A missing or empty NAME falls back to a fixed placeholder; for example, a stored ""
        // shows "Acme User".
        binding.txtUsername.text = if (sharedPreferencesManager.prefs.getString("NAME", "")?.isNotEmpty() == true) {
            sharedPreferencesManager.prefs.getString("NAME", "")
        } else {
            "Acme User"
        }

        // EMAIL follows the same rule, with "-" as the placeholder.
        binding.txtEmailaddress.text = if (sharedPreferencesManager.prefs.getString("EMAIL", "")?.isNotEmpty() == true) {
            sharedPreferencesManager.prefs.getString("EMAIL", "")
        } else {
            "-"
        }

        binding.debugviewtesting.setOnClickListener(this)
    }

    override fun onClick(p: View?) {
        // Matches by equality against the bound views; a null view or a view not listed here falls
        // through and does nothing.
        when (p) {
            binding.btnLogout -> {
                val dialog = ConfirmDialogFragment()
                // Confirming runs logoutOK on this fragment.
                dialog.presenter = TaskWrapper(this)
                // Back or an outside tap dismisses the dialog, and nothing else happens.
                dialog.isCancelable = true
                // Shown through childFragmentManager, so the dialog belongs to this fragment.
                dialog.show(childFragmentManager, "e3.b")
            }

            binding.btnSettingLanguage -> {
                // Unlike the other branches, a detached fragment (null context) skips the launch
                // without throwing, where requireContext would throw.
                context?.let { it.startActivity(Intent(it, LanguageActivity::class.java)) }
            }

            binding.btnPrivacyPolicy -> {
                UrlLauncher.launch(
                    requireContext(), getString(R.string.txt_privacy_policy), "https://company.example/legal/privacy-policy/"
                )
            }

            binding.btnTermsOfService -> {
                UrlLauncher.launch(
                    requireContext(), getString(R.string.txt_terms_conditions), "https://company.example/legal/terms-conditions/"
                )
            }

            binding.menuChangeGate -> {
                // The gate screen opens only when ENFORCER is false or absent; when it is true, a
                // message is shown instead.
                if (!sharedPreferencesManager.prefs.getBoolean("ENFORCER", false)) {
                    val context = requireContext()
                    context.startActivity(Intent(context, ChangeGateActivity::class.java))
                } else {
                    showMessage(resources.getString(R.string.txt_enforcer_not_allow_change_gate))
                }
            }

            binding.menuWelneMexCredential -> {
                val context = requireContext()
                context.startActivity(Intent(context, WelneMexActivity::class.java))
            }
            binding.menuDevices -> {
                startActivity(Intent(requireContext(),ReportListActivity::class.java))
            }
            binding.menuSyncOnstreetData -> {
                startActivity(Intent(requireContext(),SyncOnStreetDataActivity::class.java))
            }
            binding.menuBniParkingInitilization -> {
                /* BNI Initiliation */
                startActivity(Intent(requireContext(), BniInitializationActivity::class.java))
            }
            binding.debugviewtesting -> {
                startActivity(Intent(requireContext(),RefreshTokenActivity::class.java))
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        _binding = SettingBinding.inflate(inflater, viewGroup, false)
        // The loaded drawable is not applied to any view
        context?.let { ContextCompat.getDrawable(it, R.drawable.logoutoptionsbackground) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabled views deliver no clicks, so these three onClick branches run only when the
        // service code equals ENFORCER_SERVICE_CODE.
        if (sharedPreferencesManager.getWebServiceCode() != AppConstants.ENFORCER_SERVICE_CODE) {
            binding.menuWelneMexCredential.alpha = 0.5f
            binding.menuWelneMexCredential.isEnabled = false
            binding.menuDevices.alpha = 0.5f
            binding.menuDevices.isEnabled = false
            binding.menuSyncOnstreetData.alpha = 0.5f
            binding.menuSyncOnstreetData.isEnabled = false

        }

        binding.appVersion.text = String.format("v%s", "3.17.0")
        // A missing DEVICE_UNIQID shows an empty string.
        binding.txtDevicesParkingAId.text =
            sharedPreferencesManager.prefs.getString("DEVICE_UNIQID", null) ?: ""

        // The observers use viewLifecycleOwner, so they stop with the view; both events end in
        // logout(), but only sessionClearedEvent comes after the tables and session were cleared.
        viewModel.sessionClearedEvent.observe(viewLifecycleOwner) {

            logout()

        }

        viewModel.syncRequiredEvent.observe(viewLifecycleOwner) {
            logout()
        }

    }

    private fun logout() {

        val intent = Intent(requireContext(), LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so Back from the
        // login screen cannot return here.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

    }

    /**
     * The outcome arrives later through the events observed in onViewCreated, not as a return
     * value.
     */
    fun logoutOK() {
        // Local data and the session are cleared only when everything has been synced
        viewModel.checkForUnsyncedDataAndClear()
    }

    private fun logoutCancel() {
    }

    companion object {
        const val ZERO_VALUE: Int = 0
    }


}
