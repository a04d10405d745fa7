/*
 * Bottom sheet for choosing a vehicle. onCreateView inflates the layout, checks that four child
 * views exist and keeps the button and the list in binding. onViewCreated then refills
 * VehicleAdapter whenever the view model's vehicles change, and passes button presses on to the
 * host screen's view model. On dismissal, vehicleDialogDismissed is set on that same view model.
 * host must be set beforehand for either call to reach it.
 */
package app.ui.selectvehicle

import app.base2.BaseBottomSheetFragment as BaseFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.barcodescan.ScanDismissListener
import app.views.DialogSelectVehicleBinding
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.selectvehicle.SelectVehicleViewModel
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class SelectVehicleFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy. The !! uses in onViewCreated rely on it being
     * set by then.
     */
    var binding: DialogSelectVehicleBinding? = null
    var host: ScanDismissListener? = null
    private val viewModel by viewModels<SelectVehicleViewModel>()
    /**
     * Starts with an empty list because items is lateinit and getItemCount would fail before the
     * first update.
     */
    val adapter = VehicleAdapter().apply {
        items = arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558502, container, false)
        var id = 2131361997
        // This view and the ImageView below are only checked for presence; only the button and the
        // list are kept in binding.
        if (ViewBindings.findChildViewById<GothamTextView>(view, id) != null) {
            id = 2131362149
            val button = ViewBindings.findChildViewById<GothamButton>(view, id)
            if (button != null) {
                id = 2131362545
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = 2131363274
                    val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (list != null) {
                        val layout = view as ConstraintLayout
                        binding = DialogSelectVehicleBinding(layout, button, list, 9)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If host or any link after it is null, the dismissal is not recorded.
        host?.fragment?.viewModel?.vehicleDialogDismissed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.vehicles.observe(viewLifecycleOwner) { items ->
            adapter.apply {
                // Copies the observed list, so later changes to that list do not alter the
                // adapter's items.
                this.items = ArrayList(items)
                (binding!!.third as RecyclerView).adapter = this
                // Rebinds every row, since the whole list has just been replaced.
                notifyDataSetChanged()
            }
        }

        binding!!.apply {
            (second as GothamButton).setOnClickListener {
                // Only asks the host's view model to show a confirmation; the chosen row stays in
                // adapter.selectedPosition.
                host?.fragment?.viewModel?.showVehicleConfirmationModal()
            }
        }
    }
}
