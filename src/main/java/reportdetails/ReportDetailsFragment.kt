package reportdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.data.local.LambdaAdapter
import app.binding.ListBinding
import app.util.toBookingSummary
import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

class ReportDetailsFragment : BaseFragment() {
  /**
   * Cleared in onDestroyView, so it is valid only while the view exists, which the !! below relies
   * on.
   */
  var binding: ListBinding? = null

  private val viewModel by viewModels<ReportDetailsViewModel>()



  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = ListBinding.inflate(inflater, container, false)


    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = viewModel


    // A missing extra yields 0, which is passed to getReportDetails unchecked.
    val reportId = requireActivity().intent.getIntExtra("REPORT_ID", 0)
    // Loads the report on the IO dispatcher and publishes the mapped summary on success
    activity.viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        activity.repository.dataSource.getReportDetails(reportId)
      }
      // A Failure leaves bookingSummary unchanged.
      when (result) {
        is Success -> activity.bookingSummary.value = result.data.toBookingSummary()
        is Failure -> {}
      }
    }

    // Tied to viewLifecycleOwner so updates stop when the view is destroyed.
    // The report's texts and photos are written into the binding (LambdaAdapter kind 3).
    viewModel.bookingSummary.observe(viewLifecycleOwner, Observer(LambdaAdapter(this, 3)))



    binding!!.heading.setOnClickListener {

    }


  }

}
