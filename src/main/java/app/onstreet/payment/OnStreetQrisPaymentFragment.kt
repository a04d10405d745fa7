/*
 * Hosts the QRIS payment screen. It loads the payment data from the host activity's intent into
 * the view model, starts the view model, and then renders only from the view model's LiveData
 * streams. Buttons hand navigation back to OnStreetQrisPaymentActivity and do nothing if the
 * fragment sits in any other activity. Each countdown tick in successState clears a shown network
 * error and updates the timer text. networkErrorState toggles an error panel whose retry button
 * restarts polling.
 */
package app.onstreet.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.payment.QrisPaymentRequiredData
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel

class OnStreetQrisPaymentFragment : BaseFragment<FragmentOnStreetQrisPaymentBinding>() {
    internal val viewModel: OnStreetQrisPaymentViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extra is read under the key "QrisPaymentRequiredData"; when the intent lacks it,
        // session is set to null.
        viewModel.session =
            requireActivity().intent.getParcelableExtra<QrisPaymentRequiredData>("QrisPaymentRequiredData")
        viewModel.start()
        with(binding!!) {
            footerText.setOnClickListener {
                (activity as? OnStreetQrisPaymentActivity)?.onClickStartAnotherTicket()
            }

            imageOne.setOnClickListener {
                // Exactly one approved payload item starts another ticket; a null value, an empty
                // payload or several items exit instead.
                if (viewModel.approvedPayment.value?.payload?.size == 1) {
                    (activity as? OnStreetQrisPaymentActivity)?.onClickStartAnotherTicket()
                } else {
                    (activity as? OnStreetQrisPaymentActivity)?.onClickExitButton()
                }
            }
        }

        viewModel.approvedPayment.observe(viewLifecycleOwner) {
            it?.let {
                onLoaded()
                render(it)
            }
        }

        viewModel.errorState.observe(viewLifecycleOwner) {
            it?.let {
                onError(it)
            }
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            it?.let {
                onState(it)
            }
        }

        viewModel.pendingState.observe(viewLifecycleOwner) {
            it?.let {
                onPending(it)
            }
        }

        viewModel.successState.observe(viewLifecycleOwner) {
            it?.let {
                // A tick means the countdown is still running, so any network error on screen is
                // cleared.
                viewModel.networkErrorState.value = false
                binding!!.networkError.root.hide()
                binding!!.timer.text = formatTimer(it)
            }
        }

        viewModel.networkErrorState.observe(viewLifecycleOwner) {
            // Only true shows the panel; false or null hides it. The click listeners are attached
            // again each time the value turns true.
            if (it == true) {
                onLoaded()
                binding!!.networkError.tryAgainBtn.setOnClickListener {
                    viewModel.startPolling()
                }

                binding!!.tvDescNetworkError.setOnClickListener {
                    exit()
                }

                binding!!.networkError.root.show()
            } else {
                binding!!.networkError.root.hide()
            }
        }

        viewModel.timeoutState.observe(viewLifecycleOwner) {
            it?.let {
                onLoaded()
                clicked()
            }
        }
    }
}
