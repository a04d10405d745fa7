/*
 * Shows a list of payment methods in a bottom sheet. The list arrives in the arguments under
 * WALLETS_EXTRA_KEY in onCreate, and the view is inflated and checked in onCreateView.
 * onActivityCreated then fills a PaymentMethodAdapter and forwards its clicks through the
 * presenter that HiltBottomSheetFragment injects. The click subscription lives in the presenter's
 * CompositeDisposable and is cleared in onDestroy, while the binding is dropped earlier, in
 * onDestroyView.
 */
package app.selectpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.DispatchFunction
import app.paymentlist.PaymentMethodAdapter
import app.report.helpers.ReportRequestHelper
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.PaymentMethod
import com.selvinor.enforcer.util.font.GothamTextView

class SelectPaymentBottomSheet : HiltBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; its extra is the recycler view.
     */
    var binding: ReportRequestHelper? = null
    lateinit var paymentAdapter: PaymentMethodAdapter
    lateinit var presenter: ReportRequestHelper
    lateinit var wallets: ArrayList<PaymentMethod>
    var selectionCallback: SelectPaymentTypeFragment? = null
    companion object {
        /**
         * PaymentActionHandler uses the same key when it builds this sheet's arguments.
         */
        val WALLETS_EXTRA_KEY = SelectPaymentBottomSheet::class.java.name + "_EXTRA_WALLETS"
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            // If arguments exist but hold no list, the !! throws. With no arguments at all,
            // wallets stays unset and the copy in onActivityCreated fails.
            wallets = it.getParcelableArrayList(WALLETS_EXTRA_KEY)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceOnState: Bundle?
    ): View {
        val view = inflater.inflate(2131558585, container, false)
        // Every required child view must be present, otherwise the missing id is reported.
        var missingId = 2131363303
        if (ViewBindings.findChildViewById<View>(view, 2131363303) != null) {
            missingId = 2131363304
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363304)
            if (recyclerView != null) {
                missingId = 2131363305
                if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363305) != null) {
                    val layout = view as ConstraintLayout
                    this.binding = ReportRequestHelper(4, layout, recyclerView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onActivityCreated(arguments: Bundle?) {
        super.onActivityCreated(arguments)
        (binding!!.extra as RecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        paymentAdapter = PaymentMethodAdapter()
        (binding!!.extra as RecyclerView).adapter = paymentAdapter

        // The copy keeps later changes to wallets from reaching the adapter.
        paymentAdapter.items = ArrayList(wallets)
        paymentAdapter.notifyDataSetChanged()
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.rv_divider_grey_athens)
        itemDecoration.setDrawable(divider!!)
        (binding!!.extra as RecyclerView).addItemDecoration(itemDecoration)

        val activePresenter = presenter
        // The adapter whose clicks are observed is read back through the presenter's source, which
        // injection built from the component's fragment.
        val viewAdapter = (activePresenter.source as SelectPaymentBottomSheet).paymentAdapter
        // Each clicked value is cast to String inside the subscriber, so a click carrying another
        // type fails there.
        val disposable = viewAdapter.clicks.subscribe { DispatchFunction(activePresenter, 7).invoke(it as String) }
        (activePresenter.extra as io.reactivex.rxjava3.disposables.CompositeDisposable).add(disposable)
    }

    override fun onDestroy() {
        // clear disposes the click subscription but leaves the container usable, unlike dispose.
        super.onDestroy()
        (presenter.extra as io.reactivex.rxjava3.disposables.CompositeDisposable).clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
