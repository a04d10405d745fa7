package app.reportlist

import androidx.fragment.app.Fragment

/**
 * Base of the report list screen. Its view model has no injected dependencies, so the fragment's
 * default view-model factory creates it.
 */
abstract class BaseFragment : Fragment()
