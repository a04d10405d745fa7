package qiqo

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * The app-payment processing screen is a full-screen dialog fragment. It has no Hilt base of its own:
 * the host screen's (Hilt) factory builds its view model.
 */
open class BaseFragment : DialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
