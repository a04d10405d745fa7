/*
 * Handles the results of the home screen's calls as a single Function1, choosing its behaviour by
 * the activity code it was built with and updating the HomeFragment that is the handler's view.
 * Code 0 handles a cut-off response, 1 a checkout response and 4 an earnings summary. Codes 2, 3
 * and 5 show errors, each with different clean-up. Any other code treats its argument as a scanned
 * member id and starts a checkout whose result and error come back to new handlers with codes 1
 * and 2. Each code fixes the argument's type, so a mismatched argument fails its cast with
 * ClassCastException.
 */
package app.home

import app.activity.LambdaAdapter
import app.activity.MainActivity
import app.base2.BaseBottomSheetFragment
import app.base2.BaseDialogFragment
import app.dialog.MemberExpiredBottomSheet
import app.dialog.MembershipFailedBottomSheet
import app.dialog.MembershipNotFoundBottomSheet
import app.dialog.MembershipSuccessBottomSheet
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.response.GetCutOffResponse
import com.selvinor.enforcer.data.api.response.TotalEarningsResponse
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.data.model.ParkingSlipType
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import java.text.DecimalFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import retrofit2.Response

class MembershipResultHandler(
   val handler: MainActivity, val activity: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when (activity) {
            0 -> {

                val response = it as Response<*>
                val view = handler.view as HomeView

                if (response.isSuccessful) {
                    // A null body or label leaves cutOffLabel as the text "null", since toString()
                    // on a null reference gives that, and the question mark is still shown.
                    val cutOffResponse = response.body() as GetCutOffResponse?
                    handler.cutOffLabel = cutOffResponse?.label.toString()
                    (view as HomeFragment).setQuestionMarkVisible(true)
                } else {
                    (view as HomeFragment).setQuestionMarkVisible(false)
                }
            }


            1 -> {
                val response = it as Response<*>
            val view = handler.view as HomeView

            if (response.isSuccessful) {
                // The !! throws NullPointerException if a successful response has no body.
                val body = response.body()!! as CreateTicketResponseWS
                val fragment = view as HomeFragment
                val bottomSheet: BaseBottomSheetFragment = MembershipSuccessBottomSheet()
                // The sheet is shown only while the fragment is attached to an activity; otherwise
                // activity is null and nothing happens.
                fragment.activity?.supportFragmentManager?.let {
                    bottomSheet.show(it, "MembershipSuccessBottomSheet")
                }
            } else {
                // The error title picks the sheet. A null parse result or a null title leaves code
                // null, which falls through to the error dialog with a null message.
                val errResp = EnforcerUtils.parseErrorResponse(
                    response.errorBody()
                )

                val code = errResp?.title
                val message = errResp?.userMessage
                val fragment = view as HomeFragment

                when {
                    code == "ResourceNotFoundException" -> {
                        val bottomSheet: BaseBottomSheetFragment = MembershipNotFoundBottomSheet()
                        fragment.activity?.supportFragmentManager?.let {
                            bottomSheet.show(it, "MembershipNotFoundBottomSheet")
                        }
                    }

                    code == "ExpiredMemberException" -> {
                        val bottomSheet: BaseBottomSheetFragment = MemberExpiredBottomSheet()
                        fragment.activity?.supportFragmentManager?.let {
                            bottomSheet.show(it, "MemberExpiredBottomSheet")
                        }
                    }

                    code == "ResourceInvalidException" -> {
                        val bottomSheet: BaseBottomSheetFragment = MembershipFailedBottomSheet()
                        fragment.activity?.supportFragmentManager?.let {
                            bottomSheet.show(it, "MembershipFailedBottomSheet")
                        }
                    }

                    else -> {
                        // Any other error: show the server's message
                        fragment.showErrorDialog(message)
                    }
                }
            }
        }
            2 -> {
                val e = it as Throwable
                val view = handler.view as HomeView
                (view as BaseDialogFragment).showError(e.message, e)
            }

            // Same as code 2, but also hides the question mark that code 0 shows on success.
            3 ->{
                val e = it as Throwable
                val view = handler.view as HomeView
                (view as BaseDialogFragment).showError(e.message, e)

                (view as HomeFragment).setQuestionMarkVisible(false)
            }

            4 -> {
                val response = it as Response<*>
                val view = handler.view as HomeView

                if (response.isSuccessful) {
                    // A missing body or missing fields count as 0, so the summary shows IDR 0 and
                    // (0 trx) instead of failing.
                    val data = response.body() as TotalEarningsResponse?

                    val grossIncome = data?.totalGrossIncome ?: 0L
                    val officerIncome = data?.totalParkingOfficerIncome ?: 0L
                    val totalTransaction = data?.totalTransactions ?: 0L

                    // DecimalFormat("#,###") groups thousands with the default locale's separator,
                    // so 1234567 becomes "IDR 1,234,567" in an English locale. The same
                    // transaction count fills both transaction texts, and binding!! throws if the
                    // binding is null.
                    val fragment = view as HomeFragment
                    (fragment.binding!!.grossIncomeText as GothamTextView).text =
                        "IDR " + DecimalFormat("#,###").format(grossIncome)
                    (fragment.binding!!.grossTransactionsText as GothamTextView).text =
                        String.format("(%s trx)", totalTransaction)
                    (fragment.binding!!.officerIncomeText as GothamTextView).text =
                        "IDR " + DecimalFormat("#,###").format(officerIncome)
                    (fragment.binding!!.officerTransactionsText as GothamTextView).text =
                        String.format("(%s trx)", totalTransaction)
                }else{
                    (view as HomeFragment).clearSummaryTexts()
                }
            }

            // Shows the error and calls clearSummaryTexts, as the unsuccessful-response path of
            // code 4 does.
            5 -> {
                val e = it as Throwable
                val view = handler.view as HomeView

                (view as BaseDialogFragment).showError(e.message, e)
                (view as HomeFragment).clearSummaryTexts()
            }


            else -> {
                val memberId = it as String?
                val view = handler.view as HomeView
                val fragment = view as HomeFragment
                // A null member id starts no checkout.
                if (memberId != null) {
                    // Checkout time is the device's current time formatted by EnforcerUtils. The
                    // exit gate comes from the EXIT_GATE_ID preference, which is 0 when unset.
                    val time = Calendar.getInstance().time
                    val checkoutTime = EnforcerUtils.formatDateTime(time)
                    val slipType = ParkingSlipType.MEMBER.toString()
                    val exitGateId = fragment.sessionPrefs.preferences.getInt("EXIT_GATE_ID", 0)
                    val request = ScanTicketCheckoutRequest(memberId, checkoutTime, slipType, exitGateId)
                    val presenter = fragment.presenter
                    // throttleFirst keeps the first emission and drops any within the next second,
                    // but only within this one call's stream, because each scan builds a new
                    // stream. The request runs on the io scheduler and results arrive on the main
                    // thread.
                    val observable = presenter.service.checkoutEnforcer(request)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
                    val disposable = observable.subscribeOn(ioScheduler).unsubscribeOn(ioScheduler)
                        .subscribe(
                            LambdaAdapter(8, MembershipResultHandler(presenter, 1)),
                            LambdaAdapter(9, MembershipResultHandler(presenter, 2))
                        )
                    // Keeps the subscription with the presenter's other disposables rather than
                    // leaving it unreferenced.
                    presenter.disposables.add(disposable)
                }
            }

        }
    }
}
