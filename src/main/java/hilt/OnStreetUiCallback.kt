/*
 * Routes one value from the parking-details screen to a ParkingDetailsFragment action, chosen by
 * the fixed tag given at construction, so each instance serves exactly one tag. invoke casts p1 to
 * the type its tag expects and throws if the caller passes another type or null, except tag 9,
 * which accepts null. Branches work directly on the fragment's binding, its view models and its
 * fragment managers. Those that call requireContext or requireActivity throw if the fragment is
 * detached.
 */
package hilt

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentActivity
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest
import com.selvinor.enforcer.presentation.transaction.platenumberscanner.vehicletypeform.model.VehicleType
import com.selvinor.enforcer.util.EnforcerUtils
import app.fee.ParkingTimeValue
import app.payment.QrisPaymentRequiredData
import app.onstreet.processingpayment.ProcessingOnStreetPaymentData
import onstreet.qris.ui.InputSheetFragment as OnStreetQrisPaymentFragment
import app.util.showProcessingDialog
import app.selectpayment.selectedPosition
import java.time.Duration

// Callbacks of ParkingDetailsFragment; tag selects the one this instance handles.
class OnStreetUiCallback(@JvmField val fragment: ParkingDetailsFragment, @JvmField val tag: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (tag) {
            0 -> {
                // The Boolean is only type-checked and then discarded; any value shows the same
                // dialog.
                p1 as Boolean

                fragment.showErrorDialog("Field cannot be empty!")
            }

            1 -> {
                fragment.setPaymentDetailsExpanded(p1 as Boolean)
            }

            2 -> {
                p1 as Boolean

                val parkingDetailBottomSheet = OnStreetQrisPaymentFragment()
                parkingDetailBottomSheet.helper = SearchCallback(fragment)
                // The safe calls skip the sheet silently when the fragment has no activity;
                // SearchCallback receives the sheet's results through helper.
                fragment.activity?.supportFragmentManager?.let {
                    parkingDetailBottomSheet.show(
                        it, "InputPhoneNumberBottomSheet"
                    )
                }
            }

            3 -> {
                val processTransaction = p1 as ProcessingOnStreetPaymentData

                showProcessingDialog(fragment.childFragmentManager, processTransaction)
            }

            4 -> {

                val paymentRequiredData = p1 as QrisPaymentRequiredData

                val context = fragment.requireContext()

                val intent = Intent(context, OnStreetQrisPaymentActivity::class.java)

                // The payment data travels under this literal key, so the receiving activity must
                // read the same string.
                intent.putExtra("QrisPaymentRequiredData", paymentRequiredData)
                context.startActivity(intent)
                // Finishing after startActivity removes this screen from the back stack, so
                // leaving the payment screen does not return here.
                fragment.requireActivity().finish()
            }

            5 -> {
                val phoneNumber = p1 as String
                fragment.viewModel.submitPhoneNumber(phoneNumber)
            }

            6 -> {
                // The cast is unchecked, so a list holding other element types fails only when an
                // element is used.
                val vehicleTypes = p1 as ArrayList<VehicleType>
                fragment.setVehicleTypes(vehicleTypes)
            }
            7 -> {
                p1 as Boolean

                fragment.selectPaymentTypeFragment.viewModel.run {

                    // Re-publishes the current selectedPaymentMethod through cardResult so
                    // observers receive it again.
                    cardResult.value = selectedPaymentMethod

                }
            }
            8 -> {
                p1 as Boolean

                fragment.selectPaymentTypeFragment.viewModel.run {

                    loadingState.value = true

                }
            }
            9 -> {
                // A null form returns before any view is touched, leaving the editable screen as
                // it was.
                val data = p1 as OnStreetCreateFormData? ?: return


                fragment.binding.apply {
                    parkingDetailsVehiclePlateNoContent.setText(data.vehiclePlateNumber)
                    parkingDetailsSlotNoContent.setText(data.slotNumber)

                    //image
                    val path = data.imagePath

                    // isBlank also treats whitespace-only paths as empty, which shows the
                    // placeholder drawable.
                    if (path.isBlank()) {
                        Glide.with(fragment.requireContext())
                            .load(R.drawable.placeholder_image_container)
                            .fitCenter()
                            .into(imageOne)
                    }
                    else {
                        Glide.with(fragment.requireContext())
                            .load(path)
                            .into(imageOne)
                    }


                    //time
                    val parkingDuration = Duration.ofMinutes(data.duration.toLong())
                    // Hours do not wrap at 24, so 1500 minutes shows "25" hours and "0" minutes;
                    // 135 minutes shows "2" and "15".
                    parkingDetailsDurationTime.setText(
                        fragment.context?.getString(
                            R.string.title_format, parkingDuration.toHours().toString(),
                            parkingDuration.toMinutesPart().toString()
                        )
                    )

                    //vehicle types
                    val parkingType = data.vehicleType
                    // Replaces the vehicle-type list with a single entry built from the stored
                    // type string.
                    fragment.setVehicleTypes(arrayListOf(VehicleType(parkingType, true)))

                    //disable button
                    button.isEnabled = false

                    //disable plate
                    parkingDetailsVehiclePlateNoContent.isEnabled = false

                    //disable vehicletypes
                    secondaryList.isEnabled = false

                    //disable slot
                    parkingDetailsSlotNoContent.isEnabled = false

                    //disable duration buttons
                    parkingDetailsMinusButton.isEnabled = false
                    // After filling the fields, every input is disabled and the quick-time chooser
                    // is removed, so the shown values cannot be changed.
                    parkingDetailsPlusButton.isEnabled = false

                    // GONE also frees the layout space of both quick-time views.
                    parkingDetailsQuickTimes.visibility = View.GONE
                    parkingDetailsQuickTimesRv.visibility = View.GONE

                }
            }


            10 -> {
                val show = p1 as Boolean
                // Only true hides the plate, slot and duration views; false leaves them as they
                // are and never restores them.
                if (show) {

                    fragment.binding.parkingDetailsVehiclePlateNoTitle.isVisible = false
                    fragment.binding.parkingDetailsVehiclePlateNoContent.isVisible = false

                    fragment.binding.parkingDetailsSlotNoTitle.isVisible = false
                    fragment.binding.parkingDetailsSlotNoContent.isVisible = false

                    fragment.binding.parkingDetailsDurationTitle.isVisible = false
                    fragment.binding.parkingDetailsDurationBg.isVisible = false
                    fragment.binding.parkingDetailsMinusButton.isVisible = false
                    fragment.binding.parkingDetailsPlusButton.isVisible = false
                    fragment.binding.parkingDetailsMinusButtonDivider.isVisible = false
                    fragment.binding.parkingDetailsPlusButtonDivider.isVisible = false

                    fragment.binding.parkingDetailsDurationTime.isVisible = false
                    fragment.binding.parkingDetailsVehiclePlateNoLine.isVisible = false
                    fragment.binding.parkingDetailsVehicleTypeLine.isVisible = false
                    fragment.binding.parkingDetailsSlotNoLine.isVisible = false
                    fragment.binding.parkingDetailsQuickTimes.isVisible = false
                    fragment.binding.parkingDetailsQuickTimesRv.isVisible = false

                }
            }

            11 -> {
                val time = p1 as String

                // Expects "hours;minutes", so "2;15" shows "2" and "15"; a string without a
                // semicolon throws on destructuring, and parts after the second are ignored.
                val (hour, minute) = time.split(";".toRegex())

                fragment.binding.parkingDetailsDurationTime.text = fragment.context?.getString(R.string.title_format, hour, minute)

            }

            12 -> {
                val payments = p1 as List<*>

                val adapter = fragment.paymentAdapter
                // The list is copied before assignment, so later changes to the caller's list do
                // not reach the adapter; notifyDataSetChanged then redraws every row.
                adapter.items = payments.toMutableList() as ArrayList<OnStreetPaymentRequest>
                adapter.notifyDataSetChanged()
            }

            13 -> {

                val selectedPayment = p1 as ParkingTimeValue
                // toInt drops any fractional part of the amount, so 2500.75 becomes 2500.
                val price = selectedPayment.amount().toInt()

                // The truncated price, not a list index, is stored in selectedPosition.
                fragment.selectPaymentTypeFragment.selectedPosition = price

                var formatedAmount = EnforcerUtils.formatRupiah(price)


                fragment.binding.phone.text = formatedAmount

                fragment.binding.labelTwo.text = EnforcerUtils.formatRupiah(price)

            }

            else -> {
                // Any tag outside 0 to 13 lands here and shows the plate-number error.
                p1 as Boolean

                fragment.showErrorDialog("Invalid plate number!")
            }
        }
    }
}
