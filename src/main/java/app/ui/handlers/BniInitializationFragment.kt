/*
 * Hosts the list of saved BNI initializations, with a button that saves the view model's pending
 * value. onCreateView builds a RecyclerFooterBinding after checking every required child view.
 * onViewCreated wires up the adapter and observers and starts the load, and onDestroyView drops
 * the binding. The view model's LiveData drive the screen: items feed the adapter, isEmpty hides
 * the list, bniValueMissing dims and disables it, and a non-null pendingValue restores it. Saves
 * and loads run as coroutines that write back into those same LiveData.
 */
package app.ui.handlers

import app.binding.actionButton
import app.binding.listView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerFooterBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationViewModel
import kotlinx.coroutines.launch

class BniInitializationFragment : ReportListFragment() {
    /**
     * Non-null only from onCreateView to onDestroyView; the !! uses in onViewCreated depend on
     * that window.
     */
    var binding: RecyclerFooterBinding? = null
    val viewModel by viewModels<BniInitializationViewModel>()
    /**
     * Created once per fragment, so it outlives each view and is detached from the list in
     * onDestroyView.
     */
    val adapter = BniAdapter(BniItemDiffCallback)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558542, container, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var id = 2131362142
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362142)
        if (actionButton != null) {
            id = 2131362614
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362614) != null) {
                id = 2131363270
                val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363270)
                if (listView != null) {
                    id = 2131363593
                    val firstText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363593)
                    if (firstText != null) {
                        id = 2131363601
                        val secondText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363601)
                        if (secondText != null) {
                            val root = view as ConstraintLayout
                            binding = RecyclerFooterBinding(root, actionButton, listView, firstText, secondText, 0)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the old RecyclerView be released while the adapter, held by
        // the fragment, lives on.
        binding?.listView?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dividerItemDecoration = DividerItemDecoration(
            requireActivity(),
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.sh_linear_line)

        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }

        // Set up once per view; the decoration and adapter go on the RecyclerView just created in
        // onCreateView.
        binding!!.listView.addItemDecoration(dividerItemDecoration)
        binding!!.listView.adapter = adapter

        binding!!.actionButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // A null or empty pending value is not saved; saveInitialization sets
                // bniValueMissing instead.
                saveInitialization(viewModel.pendingValue.value, viewModel)
            }
        }

        // Only non-null messages raise an alert.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                showErrorAlert(it)
            }
        }

        viewModel.items.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }

        viewModel.bniValueMissing.observe(viewLifecycleOwner) { missing ->
            if (missing) {
                // Nothing here sets bniValueMissing back; the list is re-enabled only by the
                // pendingValue observer below once a value arrives.
                binding?.listView?.alpha = 0.38f
                binding?.listView?.isEnabled = false
            }
        }

        // Null values are skipped, so clearing pendingValue leaves the list as it was.
        viewModel.pendingValue.observe(viewLifecycleOwner) { value ->
            if (value == null) return@observe
            binding?.listView?.alpha = 1f
            binding?.listView?.isEnabled = true
        }

        viewModel.isEmpty.observe(viewLifecycleOwner) { isEmpty ->
            binding?.listView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        // Runs in viewModelScope rather than the view's scope, so the load and the PSAM step
        // continue even if the view is destroyed first.
        viewModel.viewModelScope.launch {
            loadBniInitializations(viewModel)
            // Only then the PSAM initialization below: its save reloads the list, and this load, still
            // under way, could land after that reload and list the rows from before the save.
            ClickHandler(this@BniInitializationFragment, 0).onClick(view)
        }

        // As the screen opens (its list loaded) the PSAM is initialized with the stored device details:
        // ClickHandler kind 0 sets paymentConfig, whose observer (ResultHandler kind 0) runs it and
        // saves the code.
        viewModel.paymentConfig.observe(viewLifecycleOwner) { ResultHandler(this, 0)(it) }
    }
}
