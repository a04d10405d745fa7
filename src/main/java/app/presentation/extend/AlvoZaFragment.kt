/*
 * Shows the header of a parking ticket being extended and handles its confirm and cancel actions.
 * onViewCreated loads the ticket from the fragment arguments into the view model, derives the
 * remaining-time string, then wires the button clicks and the LiveData observers that fill the
 * views. The action button puts the view model into confirmEvent, and that observer opens an
 * EntryGateBottomSheet. The secondary button asks for confirmation and then launches
 * enqueueOnStreetSyncDone. closeEvent sends the user home and finishes the host activity.
 */
package app.presentation.extend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.base2.BaseActivity
import app.base2.BaseFragment
import app.entrygate.EntryGateBottomSheet
import app.presentation.extend.OnStreetExtendFormData
import app.binding.DetailHeaderBinding
import app.widget.ConfirmDialogFragment
import com.bumptech.glide.Glide
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsActivity
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel
import com.selvinor.enforcer.util.EnforcerUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import z6.d_2
import z6.e_2
import z6.g_2
import z6.q_2
import z6.t_2

@AndroidEntryPoint
class AlvoZaFragment : BaseFragment(), View.OnClickListener {

    /**
     * This is set in onCreateView and cleared in onDestroyView. Every binding!! outside that window
     * throws.
     */
    private var binding: DetailHeaderBinding? = null
    /**
     * Scoped to this fragment by viewModels(). It is public because DeferredAction kind 0 reaches
     * it through the fragment.
     */
    val viewModel: AlvoZaDetailsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no parcelable under the key, formData stays null. No LiveData
        // value is set, so the header and footer observers never fire.
        arguments?.let { bundle ->
            viewModel.apply {
                formData = bundle.getParcelable(AlvoZaDetailsActivity.EXTRA_CHECKOUT_RESP)
                formData?.let {
                    // This value is set before the observers below are registered. LiveData hands
                    // the latest value to a new observer, so the header is still filled.
                    parkingDetailsLiveData.value = it
                    // time from now until check-out, published as "days;hours;minutes"
                    val duration = d_2.between(g_2.now(), t_2.ofInstant(e_2.parse(formData?.checkOutTime.toString()), q_2.systemDefault()).toLocalDateTime())
                    val seconds = duration.seconds
                    // For example, 93,780 s gives 1 day (93,780 / 86,400) and 2 hours (26 % 24).
                    // Minutes come from duration.toMinutesPart().
                    durationLiveData.value = "${seconds / 86400};${(seconds / 3600 % 24).toInt()};${duration.toMinutesPart()}"
                }
            }
        }
        // Both buttons share onClick, which tells them apart by comparing the clicked view with
        // the binding's views.
        with(binding!!) {
            actionButton.setOnClickListener(this@AlvoZaFragment)
            secondaryButton.setOnClickListener(this@AlvoZaFragment)
        }
        viewModel.apply {
            parkingDetailsLiveData.observe(viewLifecycleOwner) {
                // The ticket being extended: its plate photo, plate number, vehicle type and slot.
                val parking = it as OnStreetExtendFormData
                // An empty or whitespace-only path falls back to the gray logo, centered inside
                // the icon view.
                if (parking.imagePath.isBlank())
                    Glide.with(requireContext()).load(R.drawable.ic_logo_gray_circle).centerInside().into(binding!!.iconView)
                else
                    Glide.with(requireContext()).load(parking.imagePath).into(binding!!.iconView)
                with(binding!!) {
                    titleView.text = parking.vehiclePlateNumber
                    valueView.text = EnforcerUtils.getVehicleTypeLabel(requireContext(), parking.vehicleType)
                    captionView.text = parking.slotNumber
                }
            }

            // The string must have three parts. For example, "1;2;3" becomes "1" plus R.string.d,
            // "2" plus R.string.hours and "3" plus R.string.minutes, inserted into
            // extend_parking_time_label.
            durationLiveData.observe(viewLifecycleOwner) {
                it.split(";".toRegex()).let { splitArr ->
                    binding!!.footerView.text = context?.resources?.getString(R.string.extend_parking_time_label, "${splitArr[0]}${getString(R.string.d)} ${splitArr[1]}${getString(R.string.hours)} ${splitArr[2]}${getString(R.string.minutes)}")
                }
            }
            // The event value is the view model itself, set in onClick. It is passed to the sheet,
            // which is shown on the child fragment manager.
            confirmEvent.observe(viewLifecycleOwner) {
                val fm = childFragmentManager
                val latitude = this@AlvoZaFragment.latitude
                val longitude = this@AlvoZaFragment.longitude
                val entryGateBottomSheet = EntryGateBottomSheet()
                entryGateBottomSheet.isCancelable = true
                entryGateBottomSheet.alvoZaDetailsViewModel = it
                entryGateBottomSheet.lastAmount = latitude
                entryGateBottomSheet.initialAmount = longitude
                entryGateBottomSheet.show(fm, "EntryGateBottomSheet")
            }

            // The context must be a BaseActivity, or the cast throws before finish is reached.
            closeEvent.observe(viewLifecycleOwner) {
                HomeActivity.navigateTo(context as BaseActivity)
                activity?.apply {
                    finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailHeaderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onClick(v: View?) {
        when(v) {
            binding!!.actionButton -> {
                viewModel.run {
                    // Posting the view model here triggers the confirmEvent observer registered in
                    // onViewCreated.
                    confirmEvent.value = this
                }
            }
            binding!!.secondaryButton -> {
                // The dialog is shown only when both the activity and the context are present.
                // Otherwise the click does nothing.
                activity?.supportFragmentManager?.let { fm ->
                    context?.let {
                        val confirmDialog = ConfirmDialogFragment()
                        confirmDialog.title = resources.getString(R.string.cancel)
                        confirmDialog.message = resources.getString(R.string.warningDialog2)
                        confirmDialog.positiveText = resources.getString(R.string.yes)
                        // "Yes" starts the same sync call as DeferredAction kind 0. "No" runs an
                        // empty listener.
                        confirmDialog.positiveListener = {
                            viewModel.viewModelScope.launch {
                                viewModel.enqueueOnStreetSyncDone()
                            }
                        }

                        confirmDialog.negativeText = resources.getString(R.string.no)
                        confirmDialog.negativeListener = {  }

                        confirmDialog.show(fm, "Q2.b")
                    }
                }
            }
        }
    }

    /**
     * Clearing the binding here stops the fragment from holding views after its view is destroyed.
     * It also means any later binding!! throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

}
