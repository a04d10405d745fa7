/*
 * A single callback type whose branch number decides how a value sent to the QRIS payment fragment
 * is applied. The branches open the approved or declined screen, show the QR image and amount,
 * show a message dialog, update the countdown, toggle the renew prompt, or switch between the
 * loading and error groups. Each branch casts p1 to the type it expects, so a payload of the wrong
 * type throws ClassCastException. The UI branches write through owner.binding!!, so they need the
 * fragment's view to be bound.
 */
package app.onstreet.payment

import app.base2.BaseActivity
import app.printer.callback.ClickDispatcher
import app.util.PaymentApprovedNavigator
import app.util.PaymentDeclinedNavigator
import config.AppConstants
import com.bumptech.glide.Glide
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity
import android.text.format.DateUtils
import android.view.View
import java.text.DecimalFormat

class QrisPaymentInvokeHandler(private val owner: OnStreetQrisPaymentFragment, private val branch: Int) :
    Function1<Any?, Any> {
           override fun invoke(p1: Any?): Any {

                when(branch) {

                    0 -> {
                        val dataLess = p1 as OnStreetPaymentApprovedMapper
                        val extraPaymentApprovedData = OnStreetPaymentApprovedActivity.PAYMENT_APPROVED_DATA_EXTRA
                        // Navigation starts before the hosting activity finishes, and
                        // requireContext throws if the fragment is detached.
                        PaymentApprovedNavigator.navigate(owner.requireContext(), dataLess)
                        owner!!.requireActivity().finish()


                    }
                    1 -> {
                        val dataLess = p1 as OnStreetPaymentApprovedMapper
                        val extraPaymentApprovedData =
                            OnStreetPaymentDeclinedActivity.extraPaymentApprovedData
                        PaymentDeclinedNavigator.navigate(owner.requireContext(), dataLess)
                        owner!!.requireActivity().finish()


                    }
                    2 -> {
                        // p1 must be a Triple. Its first value is the image source given to Glide,
                        // its second is optional fee text, and its third is a number shown as the
                        // amount.
                        val (first, second, third) = p1 as Triple<*, *, *>
                        var date = first as String?
                        val totalFees = second as String?
                        val refID = (third as Number).toInt()

                        owner.binding!!.apply {
                            groupLoadingQris.visibility = View.GONE
                            llBtnAction.visibility = View.GONE
                            groupErrorQris.visibility = View.GONE
                            groupQris.visibility = View.VISIBLE
                            // The amount is truncated to an Int and grouped. For example, 150000
                            // becomes "IDR 150,000" in an English locale, with the grouping
                            // separator following the default locale.
                            subtitleText.text = "IDR " + DecimalFormat("#,###").format(refID)


                        }


                        owner.binding!!.apply {

                            val domain = AppConstants.ENVIRONMENT
                            // Outside the "live" environment the QR image also gets a click
                            // handler that carries the image source. In "live" it gets none.
                            when(domain){

                                "live" ->{

                                }
                                else ->{

                                    imageTwo.setOnClickListener(ClickDispatcher(3, owner, date))


                                }
                            }
                            Glide.with(owner.requireContext())
                                .load(date)
                                .into(imageTwo)

                        }



                        // Fee text shows tvNmid as "<label_total>: fee". A null fee clears and
                        // hides it.
                        totalFees?.let {
                            owner.binding!!.apply {
                                tvNmid.visibility = View.VISIBLE
                                tvNmid.text = String.format(
                                    "%s: %s",
                                    owner.resources.getString(R.string.label_total),
                                    it
                                )

                            }
                        } ?: run {
                            owner.binding!!.apply {
                                tvNmid.text =""
                                tvNmid.visibility = View.GONE

                            }
                        }

                    }
                    // p1 must be a String and the hosting activity a BaseActivity, or the cast
                    // throws.
                    3 -> {
                        (owner.requireActivity() as BaseActivity).showMessageDialog(p1 as String)
                    }
                    4-> {

                        // Countdown tick: shows the timer and hides the renew prompt and error
                        // group. For example, 95000 ms gives 95 s, which formatElapsedTime renders
                        // as 01:35.
                        owner!!.binding!!.apply {
                            llQrisTimer.visibility = View.VISIBLE
                            tvRenewQr.visibility = View.GONE
                            // milliseconds to seconds
                            detailText.text = DateUtils.formatElapsedTime((p1 as Long) / 1000)
                            groupErrorQris.visibility = View.GONE

                        }
                    }
                    5 -> {

                        owner!!.binding!!.apply {
                            // Timer and error group are hidden either way, and only the renew
                            // prompt follows the flag.
                            tvRenewQr.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
                            llQrisTimer.visibility = View.GONE
                            groupErrorQris.visibility = View.GONE

                        }
                    }

                    else -> {


                        owner.binding!!.apply {
                            // true means error: the error group is shown and the loading and QR
                            // groups are hidden. false shows both of those groups and hides the
                            // error.
                            val isVisible = !(p1 as Boolean)
                            groupLoadingQris.visibility = if (isVisible) View.VISIBLE else View.GONE
                            groupQris.visibility = if (isVisible) View.VISIBLE else View.GONE
                            groupErrorQris.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE

                        }


                    }
                }

                // Every branch returns Unit to satisfy Function1<Any?, Any>.
                return Unit

            }
        }
