/*
 * Shows a paged list of booking summaries, filtered by a date range and a plate-number search, and
 * reloads it on swipe, search, view-model signals or an OK result from a launched screen. Setup in
 * onViewCreated gives the list an adapter with a loading footer. It also registers click and text
 * listeners that write dates and the query into the view model, and observes view-model values to
 * update the views. The view model's paging stream is collected into the adapter. Two load-state
 * collectors dim the list, stop the spinner, scroll to the top and toast errors. The binding
 * exists only between onCreateView and onDestroyView, so later callbacks reach views through safe
 * calls.
 */
package app.reportlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.selvinor.enforcer.report.ui.reportlist.ReportListViewModel
import app.binding.FragmentReportListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import kotlin.time.Duration.Companion.seconds

class ReportListFragment : BaseFragment() {

    private var binding: FragmentReportListBinding? = null

    /**
     * Registered as a property so it exists before the fragment starts, as the activity-result API
     * requires; results go to the callback built by WelneMexDetailsAdapter.
     */
    private val launcher = registerForActivityResult(StartActivityForResult(), WelneMexDetailsAdapter(this))

    val viewModel by viewModels<ReportListViewModel>()

    /**
     * Lives as long as the fragment, not the view, so onDestroyView detaches it from the list.
     */
    private val adapter = ReportAdapter(ReportDiffCallback)

    /**
     * Holds the pending search reload so that each new keystroke can cancel the previous one.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentReportListBinding.inflate(inflater, container, false)
            .also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter lets the destroyed RecyclerView drop its reference; a null binding
        // makes the safe calls in still-running callbacks do nothing.
        binding?.reportlist?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {
            reportlist.adapter = adapter.withLoadStateFooter(footer = LoadStateFooterAdapter())
            observeRefresh()

            adapter.clickHandler = WelneMexDetailsAdapter(this@ReportListFragment)
            listView.setOnClickListener {
                // On an OK result the launcher's callback refreshes the list and clears the search
                // field.
                launcher.launch(Intent(Intent.ACTION_VIEW).setData(Uri.parse("app://booking")))
            }

            checkTwo.setOnClickListener {
                viewModel.startDate.value = LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
                viewModel.endDate.value = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
            }

            subtitleView.setOnClickListener {
                viewModel.startDate.value = LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
                // Unlike checkTwo, this range ends yesterday rather than today.
                viewModel.endDate.value = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
            }

            // Waits for the typed plate number to settle before reloading the list
            textinputSearchPlateNumber.addTextChangedListener {
                it?.toString()?.let { keyword ->
                    viewModel.query = keyword.ifBlank { null }
                    searchJob?.cancel()
                    // The reload only fires if no other text change arrives within 1500 ms, since
                    // each change cancels this job first.
                    searchJob = viewLifecycleOwner.lifecycleScope.launch {
                        delay(1500L)
                        flowOf(keyword).debounce(1500L).distinctUntilChanged().flowOn(Dispatchers.Main)
                                .collect { adapter.refresh() }
                    }
                }
            }

            swipeRefresh.setOnRefreshListener { adapter.refresh() }

            viewModel.apply {
                // Both dates start out as today
                startDate.value = Instant.parse(Instant.now().toString()).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("dd MMM yyyy"))!!
                endDate.value = Instant.parse(Instant.now().toString()).atZone(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("dd MMM yyyy"))!!

                // These observers are bound to viewLifecycleOwner, so they stop when the view is
                // destroyed.
                searchEnabled.observe(viewLifecycleOwner) { binding?.textinputSearchPlateNumber?.isEnabled = true }
                refreshFinished.observe(viewLifecycleOwner) { binding?.swipeRefresh?.isRefreshing = false }
                startDate.observe(viewLifecycleOwner) { binding?.checkTwo?.text = it }
                endDate.observe(viewLifecycleOwner) { binding?.subtitleView?.text = it }
                reloadReports.observe(viewLifecycleOwner) { adapter.refresh() }
                toastMessage.observe(viewLifecycleOwner) {
                    Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
                }
                buttonEnabled.observe(viewLifecycleOwner) { binding?.listView?.isEnabled = true }
            }

            observeLoadState()
            viewLifecycleOwner.lifecycleScope.launch { viewModel.reports.collectLatest { adapter.submitData(it) } }
        }
    }

    private fun observeLoadState() {
        // Tied to the view's lifecycle; the safe calls guard the binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The index filter skips the first distinct refresh state. collectLatest cancels an
            // unfinished block, so a newer state arriving within the one-second delay prevents the
            // scroll to the top.
            adapter.loadStateFlow.map { it.refresh }.distinctUntilChangedBy { it }.withIndex().filter { it.index != 0 }.map { it.value }.collectLatest {
                // The list is dimmed on every change and stays dimmed while Loading; NotLoading
                // and Error restore full opacity.
                binding?.reportlist?.alpha = 0.5f
                when (it) {
                    is LoadState.NotLoading -> {
                        binding?.reportlist?.alpha = 1f
                        binding?.swipeRefresh?.isRefreshing = false

                        delay(1.seconds)

                        binding?.reportlist?.scrollToPosition(0)
                    }
                    is LoadState.Loading -> {
                    }
                    is LoadState.Error -> {
                        binding?.swipeRefresh?.isRefreshing = false
                        binding?.reportlist?.alpha = 1f
                    }
                }
            }
        }
    }

    private fun observeRefresh() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Non-error states are dropped before comparing, so consecutive equal errors show one
            // toast even with other states between them.
            adapter.loadStateFlow.mapNotNull { it.refresh as? LoadState.Error }.distinctUntilChangedBy { it }
                    .collectLatest { Toast.makeText(requireContext(), it.error.message, Toast.LENGTH_SHORT).show() }
        }
    }

    // Reloads the list when the launched screen reports success
    private fun WelneMexDetailsAdapter(fragment: ReportListFragment): ActivityResultCallback<ActivityResult> {
        return ActivityResultCallback {
            if (it.resultCode == Activity.RESULT_OK) {
                fragment.adapter.refresh()
                // Emptying the field fires the text listener, which sets the query to null and
                // schedules another refresh.
                fragment.binding!!.textinputSearchPlateNumber.setText("")
            }
        }
    }
}
