package hilt

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VehicleTypeAdapter
import app.binding.ParkingDetailsBinding
import app.notification.MultiTypeHandler
import app.onstreet.OnStreetPaymentAdapter
import app.selectpayment.SelectPaymentTypeFragment
import com.bumptech.glide.Glide
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import kotlinx.coroutines.launch
import vehicle.VehicleItem
import java.io.File

/**
 * The on-street parking form that ParkingDetailsActivity hosts: plate photo, plate number, vehicle
 * type, slot, duration (in 30-minute steps), the fee and the payment type. Submitting saves the
 * ticket through the view model, or first asks what the chosen payment type needs (the customer's
 * phone number for an app-wallet payment, a card tap for a card payment, a QRIS Tap for QRIS). A
 * ticket opened from the activity list (CREATE_FORM_DATA_EXTRA) shows its stored values read-only.
 */
class ParkingDetailsFragment : HiltBaseFragment(), View.OnClickListener {

    lateinit var binding: ParkingDetailsBinding
    val viewModel: ParkingDetailsViewModel by viewModels()
    lateinit var selectPaymentTypeFragment: SelectPaymentTypeFragment
    val paymentAdapter = OnStreetPaymentAdapter()
    private val vehicleAdapter = VehicleTypeAdapter()

    // The plate photo: tapping the photo opens the camera screen, which hands back the saved file's path.
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("IMAGE")?.takeIf { result.resultCode == Activity.RESULT_OK }?.let(::showPhoto)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParkingDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picking a vehicle type recomputes the fee preview for it.
        vehicleAdapter.onVehicleSelected = { viewModel.updateVehicleName(it.name) }
        binding.secondaryList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.secondaryList.adapter = vehicleAdapter

        // commitNow attaches the payment picker at once, so it can be looked up by its tag below.
        // ParkingDetailsActivity finds the picker's QRIS Tap sheet under this tag ("Y3.m").
        if (childFragmentManager.findFragmentByTag("Y3.m") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.parking_details_payment_container, SelectPaymentTypeFragment(), "Y3.m")
                .commitNow()
        }
        selectPaymentTypeFragment =
            childFragmentManager.findFragmentByTag("Y3.m") as SelectPaymentTypeFragment
        // The picker tells the form the payment picked, confirmed or scanned (MultiTypeHandler's parking-form branch).
        selectPaymentTypeFragment.adapter = MultiTypeHandler(this, 12)

        binding.parkingDetailsMinusButton.setOnClickListener(this)
        binding.parkingDetailsPlusButton.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.imageOne.setOnClickListener(this)

        viewModel.vehicleListLiveData.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 6).invoke(ArrayList(it)) }
        viewModel.durationTextLiveData.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 11).invoke(it) }
        viewModel.timeRangeLiveData.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 13).invoke(it) }
        viewModel.sessionLiveData.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 9).invoke(it) }
        viewModel.toastEvent.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 2).invoke(it) }
        viewModel.dialogEvent.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 7).invoke(it) }
        // A QRIS payment through the configured provider starts with the picker's QRIS Tap sheet.
        viewModel.qrisPaymentEvent.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 8).invoke(it) }
        viewModel.ticketCreatedEvent.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 3).invoke(it) }
        viewModel.receiptEvent.observe(viewLifecycleOwner) { OnStreetUiCallback(this, 4).invoke(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { showErrorDialog(it) }
        viewModel.showInvalidPlate.observe(viewLifecycleOwner) { if (it) showErrorDialog("Invalid plate number!") }

        // The plate photo taken before this screen; a blank path keeps the placeholder.
        val image = arguments?.getString(ParkingDetailsActivity.IMAGE_EXTRA)
        if (!image.isNullOrBlank()) showPhoto(image)
        viewModel.loadVehicleTypes()
        viewModel.refreshDurationText()
        arguments?.getParcelable<OnStreetCreateFormData>(ParkingDetailsActivity.CREATE_FORM_DATA_EXTRA)?.let {
            viewModel.vehicleTypeOverride = it.vehicleType
            viewModel.sessionLiveData.value = it
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.parkingDetailsMinusButton -> viewModel.decrementDuration()
            binding.parkingDetailsPlusButton -> viewModel.incrementDuration()
            binding.button -> submit()
            binding.imageOne -> io.sentry.hints.i(10).d(requireActivity(), photoLauncher)
        }
    }

    private fun showPhoto(path: String) {
        viewModel.photoFile = File(path)
        Glide.with(requireContext()).load(path).into(binding.imageOne)
    }

    /**
     * The plate is required; the vehicle type is the one picked in the list and the payment type
     * the one picked in the payment picker. What happens next depends on that payment type
     * (PaymentMethodContinuation).
     */
    private fun submit() {
        val plate = binding.parkingDetailsVehiclePlateNoContent.text.toString().trim()
        if (plate.isEmpty()) {
            OnStreetUiCallback(this, 0).invoke(true)
            return
        }
        viewModel.paymentType = selectPaymentTypeFragment.viewModel.selectedPaymentType
        viewModel.paymentProvider = selectPaymentTypeFragment.viewModel.selectedPaymentMethod
        // The plate is checked (and given the area code) and the form submitted as the picker's confirm does.
        MultiTypeHandler(this, 12).onPaymentConfirmed()
    }

    /** Shows or hides the payment part of the form. */
    fun setPaymentDetailsExpanded(expanded: Boolean) {
        binding.root.findViewById<View>(R.id.parking_details_payment_container)?.visibility =
            if (expanded) View.VISIBLE else View.GONE
    }

    /** Offers these vehicle types, with the one marked selected picked. */
    fun setVehicleTypes(vehicleTypes: ArrayList<VehicleItem>) {
        vehicleAdapter.items = vehicleTypes
        vehicleAdapter.notifyDataSetChanged()
    }
}
