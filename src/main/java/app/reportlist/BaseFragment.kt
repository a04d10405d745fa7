package app.reportlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the report list screen. Its view model is built by the host activity's factory (Hilt's,
 * through ReportListBaseActivity), which hands it the report repository.
 */
abstract class BaseFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
