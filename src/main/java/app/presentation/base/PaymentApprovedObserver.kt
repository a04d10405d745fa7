/*
 * Reacts to the fragment's LiveData values, with kind choosing what to do. Kind 0 writes the
 * total, location and checkout time into the binding. Kind 1 starts QiqoPrintReceiptSuccesActivity
 * with the mapper and finishes the host activity. Kind 2 shows a print-failure dialog, and any
 * other kind sends the receipt to the Sunmi printer service one command at a time. Every branch
 * except kind 2 casts data to TeltaToApprovedMapper, so a null or any other value throws.
 */
package app.presentation.base

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.lifecycle.Observer
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqoprintreceiptsuccess.QiqoPrintReceiptSuccesActivity
import com.selvinor.enforcer.util.formatDateTimeMinutes
import com.selvinor.enforcer.util.formatDateTimeSeconds
import com.selvinor.enforcer.util.formatGroupedDigits
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.parseIsoDateTime
import com.selvinor.library.valbelor.helper.sunmi.SunmiService
import java.text.DecimalFormat

/**
 * The fragment builds one instance per LiveData, with kinds 0 to 3, and kind stays fixed for the
 * life of the instance.
 */
class PaymentApprovedObserver(
    private val fragment: TeltaToApprovedFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                (data as TeltaToApprovedMapper).run {
                    // The pattern groups thousands with the default locale's separator and drops
                    // the fraction, so 1500000 shows as IDR 1,500,000 in a locale that uses
                    // commas.
                    val formatter = DecimalFormat("#,###")
                    // binding is non-null here: it is set in onCreateView and cleared only in
                    // onDestroy, while this observer follows the view lifecycle.
                    fragment.binding!!.caption.text =
                        "${"IDR"}" +
                                " " +
                                formatter.format(totalAmount)
                    fragment.binding!!.subtitle.text = locationName
                    // checkoutTime goes through parseIsoDateTime and formatDateTimeMinutes,
                    // whereas the printed receipt uses formatDateTimeSeconds for the same field.
                    fragment.binding!!.label.text = formatDateTimeMinutes(parseIsoDateTime(checkoutTime))
                }
            }

            1 -> {
                val receiptData = data as TeltaToApprovedMapper
                val context = fragment.context
                val intent = Intent(
                    context,
                    QiqoPrintReceiptSuccesActivity::class.java
                ).apply {
                    // The mapper fits in the extra because it is Parcelable, the same type the
                    // fragment reads with getParcelable.
                    putExtra(
                        QiqoPrintReceiptSuccesActivity.extraQiqoReceiptData,
                        receiptData
                    )
                }
                // Both calls are null-safe, so a detached fragment neither starts the next screen
                // nor finishes anything.
                context?.startActivity(intent)
                fragment.activity?.finish()
            }

            2 -> {
                // Data is never read here, so this branch works with any value, null included.
                fragment.showErrorDialog(
                    "Failed Printing Receipt",
                )
            }

            else -> {
                val paymentMapper = data as TeltaToApprovedMapper
                // Printing needs SunmiService.iWoyouService to be set; without it the same dialog
                // as kind 2 appears and no command is sent.
                if (SunmiService.iWoyouService != null) {
                    // Commands run in this order and build the receipt from top to bottom.
                    // Alignment and font size persist until the next set call, and every call
                    // passes fragment.printerCallback.
                    SunmiService.iWoyouService?.printerInit()
                    SunmiService.iWoyouService?.setCallback(fragment.printerCallback)
                    // In the Sunmi API, alignment 1 centres the text and 0, set further down,
                    // aligns it left.
                    SunmiService.iWoyouService?.setAlignment(1, fragment.printerCallback)
                    SunmiService.iWoyouService?.setFontSize(10f, fragment.printerCallback)
                    SunmiService.iWoyouService?.printText("Powered By ", fragment.printerCallback)
                    // decodeResource runs on every print and returns null if the resource cannot
                    // be decoded as an image.
                    SunmiService.iWoyouService?.printBitmap(
                        BitmapFactory.decodeResource(
                            fragment.resources,
                            2131231009,
                        ),
                        fragment.printerCallback,

                        )

                    SunmiService.iWoyouService?.lineWrap(2, fragment.printerCallback)
                    SunmiService.iWoyouService?.setFontSize(20f, fragment.printerCallback)
                    SunmiService.iWoyouService?.printBitmap(
                        BitmapFactory.decodeResource(
                            fragment.resources,
                            R.drawable.tech
                        ),
                        fragment.printerCallback
                    )

                    SunmiService.iWoyouService?.printText(
                        "\n--------------------------------\n" + " \n \n ",
                        fragment.printerCallback
                    )
                    // The QR code holds the raw ticketNumber, while the text below prints it
                    // through formatGroupedDigits.
                    SunmiService.iWoyouService?.printQrCode(
                        paymentMapper.ticketNumber,
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.setFontSize(20f, fragment.printerCallback)
                    SunmiService.iWoyouService?.printText(
                        "${paymentMapper.ticketNumber.formatGroupedDigits()}\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.lineWrap(1, fragment.printerCallback)
                    SunmiService.iWoyouService?.setAlignment(0, fragment.printerCallback)
                    // A null plate number becomes an empty string before formatPlateNumber, so the
                    // line still prints with only the vehicle type.
                    SunmiService.iWoyouService?.printText(
                        "${paymentMapper.vehicleType} : ${(paymentMapper.vehiclePlateNumber ?: "").formatPlateNumber()}\n",
                        fragment.printerCallback
                    )

                    SunmiService.iWoyouService?.printText(
                        "LOCATION NAME : ${paymentMapper.locationName}\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.printText(
                        "ENTRY : ${formatDateTimeSeconds(parseIsoDateTime(paymentMapper.checkinTime))}" + "\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.printText(
                        "EXIT : ${formatDateTimeSeconds(parseIsoDateTime(paymentMapper.checkoutTime))}" + "\n",
                        fragment.printerCallback
                    )

                    SunmiService.iWoyouService?.printText(
                        "SLOT NO : ${paymentMapper.slotNumber}\n",
                        fragment.printerCallback
                    )
                    // This uses the same #,### grouping as kind 0 but with an Rp. prefix, so an
                    // appliedDiscountAmount of 0 prints COUPON : Rp. 0.
                    val rsp = DecimalFormat("#,###")
                    SunmiService.iWoyouService?.printText(
                        "PARKING FEE : ${"Rp. " +
                            rsp.format(paymentMapper.amount)}\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.printText(
                        "COUPON : ${"Rp. " +
                            rsp.format(paymentMapper.appliedDiscountAmount)}\n",
                        fragment.printerCallback
                    )

                    SunmiService.iWoyouService?.printText(
                        "DURATION : ${paymentMapper.duration}\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.printText(
                        "TOTAL : ${"Rp. " +
                            rsp.format(paymentMapper.totalAmount)}\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.printText(
                        "PAYMENT METHOD : ${paymentMapper.paymentMethod}\n",
                        fragment.printerCallback
                    )

                    SunmiService.iWoyouService?.printText(
                        "REF NO : ${paymentMapper.refNumber}\n",
                        fragment.printerCallback
                    )
                    // The footer prints a separator at size 24, then switches back to centred text
                    // at smaller sizes.
                    SunmiService.iWoyouService?.lineWrap(2, fragment.printerCallback)
                    SunmiService.iWoyouService?.setFontSize(24f, fragment.printerCallback)
                    SunmiService.iWoyouService?.printText(
                        "--------------------------------\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.setFontSize(20f, fragment.printerCallback)
                    SunmiService.iWoyouService?.setAlignment(1, fragment.printerCallback)
                    SunmiService.iWoyouService?.printText(
                        "PASTIKAN KENDARAAN TERKUNCI RAPAT\n",
                        fragment.printerCallback
                    )
                    SunmiService.iWoyouService?.setFontSize(18f, fragment.printerCallback)
                    SunmiService.iWoyouService?.printText(
                        "Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n",
                        fragment.printerCallback
                    )
                    // Four line feeds come before cutPaper ends the receipt.
                    SunmiService.iWoyouService?.lineWrap(4, fragment.printerCallback)
                    SunmiService.iWoyouService?.cutPaper(fragment.printerCallback)
                } else {

                    // This dialog is shown when the service is absent, before any printer command
                    // has been sent.
                    fragment.showErrorDialog(
                        "Failed Printing Receipt"
                    )

                }
            }

        }
    }

    }
