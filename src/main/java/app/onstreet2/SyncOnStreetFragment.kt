/*
 * Shows the pending on-street records in a list with a count and a description, and drives syncing
 * through the view model. The view calls startSync when it is created and when the button is
 * tapped, and syncs payments when an adapter row's sync action fires. Several observers set the
 * button's enabled state, so whichever of those events arrives last decides it.
 */
package app.onstreet2

import app.binding.actionButton
import app.binding.dialogItemDescription
import app.binding.listView
import app.binding.secondaryValue
import app.base2.BaseDialogFragment as BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.RecyclerFooterBinding
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SyncOnStreetFragment : BaseFragment() {

    internal val viewModel by viewModels<SyncOnStreetDataViewModel>()
    internal var binding: RecyclerFooterBinding? = null
    internal val adapter: OnStreetAdapter = OnStreetAdapter(OnStreetDiffCallback).also {
        // The placeholder callback is replaced in onViewCreated, once the view model can be
        // reached.
        it.onSyncClick = {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = RecyclerFooterBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding lets the list let go of it when the
        // view is destroyed while the fragment lives on.
        binding?.listView?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerItemDecoration =
            DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_light_gray)
            ?.let { dividerItemDecoration.setDrawable(it) }
        binding!!.listView.addItemDecoration(dividerItemDecoration)
        binding!!.listView.adapter = adapter

        binding!!.actionButton.setOnClickListener {
            viewModel.startSync()
        }

        adapter.onSyncClick = {
            viewModel.syncOnStreetPayments()
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // Defaults are set first, so a null or empty list shows zero and the empty message.
            binding?.secondaryValue?.text = "0"
            binding?.dialogItemDescription?.text = "No On-street Data"
            if(it!=null && !it.isEmpty()){
                binding?.dialogItemDescription?.text = "On-street Data to Sync"
                binding?.secondaryValue?.text = "${it.size}"
            }
            adapter.submitList(it)
        }

        viewModel.loadingEvents.observe(viewLifecycleOwner) {
            // The button is enabled only when the value is true, so null disables it.
            binding?.actionButton?.isEnabled = it == true
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) {
            // errorEvents is true while a sync runs, so the button is disabled during a sync and
            // re-enabled when the value turns false or null.
            binding?.actionButton?.isEnabled = it != true
        }

        viewModel.dismissEvents.observe(viewLifecycleOwner) {
            it?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.toastEvents.observe(viewLifecycleOwner) {
            if(it==true)Toast.makeText(requireContext(), "Sync Completed", Toast.LENGTH_SHORT).show()
        }

        viewModel.successEvents.observe(viewLifecycleOwner) {
            binding?.actionButton?.isEnabled = it != true
        }

        viewModel.navEvents.observe(viewLifecycleOwner) {
            // A zero count disables the button, a positive one enables it, and null or a negative
            // count leaves it unchanged.
            if(it==0){
                binding?.actionButton?.isEnabled = false
            }
            else if(it!=null && it > 0){
                binding?.actionButton?.isEnabled = true
            }
        }

        viewModel.startSync()
    }
}
