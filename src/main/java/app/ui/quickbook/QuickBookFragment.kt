/*
 * Shows the quick-book entries as a paged, pull-to-refresh list and wires the list, the dialog
 * helper and the view-model states to this fragment's view. onCreateView builds the binding that
 * onViewCreated reads through non-null assertions, so that code must run between onCreateView and
 * onDestroyView. showConfirmationDialog records an entry's id in the view model, and
 * loadQuickBooksCoroutine later passes that id to the end request.
 */
package app.ui.quickbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.barcodecapture.FragmentObserver
import app.binding.ViewBindingHolder
import app.home.FunctionObserver
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.quickbook.ui.QuickBookViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/*
QuickBookFragment: Displays the paged list of quick-book entries.
*/
@AndroidEntryPoint
class QuickBookFragment : TicketDetailContract()
{

    /**
     * Scoped to the fragment by viewModels(), so it survives view recreation and configuration
     * changes while the fragment lives.
     */
    internal val viewModel: QuickBookViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    internal var binding: ViewBindingHolder? = null
    internal val loadStateHelper: ConfirmDialogFragment = ConfirmDialogFragment()
    /**
     * Created once per fragment, so it outlives each view; onDestroyView detaches it from the old
     * RecyclerView.
     */
    internal val pagingAdapter = PagedItemAdapter(ItemDiffCallback)
/* inflate -> bind -> wire adapters -> subscribe to ViewModel events and lists */
   override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_quickbook, container, false)
        // Bind the required child views; a missing one fails with its resource name
        var missingId = 2131362614
        // missingId is updated before each lookup, so when a lookup returns null the thrown
        // message names the first absent view; this LinearLayout is checked but not kept.
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362614) != null) {
            missingId = 2131363271
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363271)
            if (recyclerView != null) {
                missingId = 2131363440
                val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131363440)
                if (swipeRefreshLayout != null) {
                    missingId = 2131363593
                    val firstText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363593)
                    if (firstText != null) {
                        missingId = 2131363608
                        val secondText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363608)
                        if (secondText != null) {
                            // The layout's root must be a ConstraintLayout; any other root type
                            // throws ClassCastException here.
                            val root = view as ConstraintLayout
                            val binding = ViewBindingHolder(root, recyclerView, swipeRefreshLayout, firstText, secondText, 18)
                            this.binding = binding
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the last recorded id into its
        // resource name for the error.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (binding?.recyclerView as RecyclerView?)?.adapter = null
        // Any later callback that uses binding!! would throw after this point.
        binding = null
    }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


      // Relies on onCreateView having stored the binding; this runs after it and before
      // onDestroyView.
      val recyclerView = binding!!.recyclerView as RecyclerView

   // Attach the adapter with a footer for loading state
   val adapterWithFooter = pagingAdapter.withLoadStateFooter(
       footer = LoadStateFooterAdapter()
   )
   // The list gets the combined adapter rather than pagingAdapter itself, so the footer row
   // appears after the last item while more pages load.
   recyclerView.adapter = adapterWithFooter
// Add the manual line separator
   val dividerItemDecoration = DividerItemDecoration(
       requireActivity(),
       DividerItemDecoration.VERTICAL // or HORIZONTAL for horizontal lists
   )
   // If the drawable cannot be resolved, the decoration keeps its default divider.
   ContextCompat.getDrawable(requireContext(), R.drawable.line_separator)?.let {
       dividerItemDecoration.setDrawable(it)
   }
   (binding!!.recyclerView as RecyclerView).addItemDecoration(dividerItemDecoration)

       // Collection runs in the view's lifecycle scope and is cancelled when the view is
       // destroyed.
       viewLifecycleOwner.lifecycleScope.launch {
            QuickBookFragmentHelpers.collectLoadStateChanges(this@QuickBookFragment)
        }

       // The adapter and the refresh layout each get their own SwipeRefreshListener instance, both
       // bound to this fragment.
       pagingAdapter.listener = SwipeRefreshListener(this@QuickBookFragment)


       // SwipeRefreshLayout: pull-to-refresh listener
       val swipeRefreshLayout = binding!!.swipeRefreshLayout as SwipeRefreshLayout
       swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(this@QuickBookFragment))

        // The dialog helper lives as long as the fragment, so its host reference is replaced each
        // time a new view is created.
        loadStateHelper.hostRef = InvalidatePagingSourceRunnable(this@QuickBookFragment)

       viewLifecycleOwner.lifecycleScope.launch {
         QuickBooksCollectorExecutor(this@QuickBookFragment)
       }


         // Each state is observed with viewLifecycleOwner, so callbacks stop at onDestroyView and
         // re-subscribe with the next view; the index passed to each TicketToastEffectDispatcher
         // tells apart the observers that share that class.
         viewModel.firstState.observe(viewLifecycleOwner,
             FunctionObserver(15, TicketToastEffectDispatcher(this, 0)))
         viewModel.secondState.observe(viewLifecycleOwner,
             FunctionObserver(15, TicketToastEffectDispatcher(this, 1)))
         viewModel.thirdState.observe(viewLifecycleOwner,
             FunctionObserver(15, TicketToastEffectDispatcher(this, 2)))
         viewModel.fourthState.observe(viewLifecycleOwner,
             FunctionObserver(15, TicketToastEffectDispatcher(this, 3)))
         // fifthState is set true after a successful end request in loadQuickBooksCoroutine and
         // goes to a different observer type than the other states.
         viewModel.fifthState.observe(viewLifecycleOwner,
             FragmentObserver(this, 2))


       // loadQuickBooksCoroutine resets uiState to 0 after a successful end request.
       viewModel.uiState.observe(viewLifecycleOwner,
            FunctionObserver(15, TicketToastEffectDispatcher(this, 4)))

    }


    /**
     * Asks to end the quick-book session of [item]: its id is kept for the confirm dialog's end
     * request, and the dialog is shown.
     */
    fun showConfirmationDialog(item: QuickBookModel) {
        viewModel.retryCount = item.id
        // setValue must run on the main thread, as it does from UI callbacks; observers of
        // firstState react to the change.
        viewModel.firstState.setValue(true)
    }
}
