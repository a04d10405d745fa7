/*
 * Click listener that restarts polling on the owner fragment's view model, first clearing the
 * network-error flag for branch 0 or the timeout flag for any other branch.
 */
package app.onstreet.payment

import android.view.View

class QrisPaymentClickHandler(private val owner: OnStreetQrisPaymentFragment, private val branch: Int) :
    View.OnClickListener {
        override fun onClick(p0: View?) {
            when(branch) {

                0 -> {
                    (owner).viewModel.apply {
                        // The flag is set back to false before polling restarts, so the retry
                        // begins from a non-error state.
                        networkErrorState.value = false
                        startPolling()

                    }


                }
                else -> {
                    (owner).viewModel.apply {
                        timeoutState.value = false
                        startPolling()

                    }



                }
            }



    }
}
