/*
 * Routes one argument to one of several targets, chosen by the integer passed at construction.
 * Both the target and the argument are cast without checks in each branch, so the caller must pair
 * the selector with the matching target and argument types, or a ClassCastException is thrown.
 * Selectors 0 to 2 hand a keyed map of lists to a loader, 3 fills a report-details screen, and any
 * other value renders a barcode on a receipt screen.
 */
package app.data.local

import android.widget.ImageView
import androidx.collection.ArrayMap
import app.receipt2.QiqoReceiptSuccessFragment
import barcode.BarcodeBitmapGenerator
import app.booking.BookingSummary
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import app.language.OnstreetActivityDao
import holder.DatabaseHolder
import dateformat.DateFormatFactory
import datetime.DateTime
import datetime.ZoneProvider
import datetime.ZonedTime
import reportdetails.ReportDetailsFragment

// Adapter for lambdas that take 1 argument and return Unit
class LambdaAdapter(val target: Any, val argumentCount: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Despite its name, argumentCount only picks a branch; every branch receives exactly one
        // argument.
        when (argumentCount) {
            
            // Branches 0 to 2 are the relation loaders of three DAOs: the payment requests of the
            // on-street requests, the payments of the on-street activities and the payments of the
            // parking slips, each keyed by ticket or slip number.
            0 -> {
                (target as OnstreetActivityDao).loadPaymentRequests(p1 as ArrayMap<String, ArrayList<Any?>>)
            }
            // The map's element type is erased at runtime, so a list holding other entity types
            // passes this cast and fails only when its elements are read.
            1 -> {
                (target as DatabaseHolder).setPaymentsByTicket(p1 as ArrayMap<String, ArrayList<app.parking.OnStreetActivityPaymentEntity>>)
            }
            2 -> {
                (target as DatabaseHolder).fetchRelatedItems(p1 as ArrayMap<String, ArrayList<app.parking.ParkingSlipPaymentEntity>>)
            }
            3 -> {
                // The report as the details screen shows it: location, plate, report date, slot,
                // category, details and the reporting officer, then up to three photos.
                val bookingSummary = p1 as BookingSummary
                // binding!! throws if the fragment has no binding at call time. The date is parsed
                // from the string form of dateReported and shown as day/month/year with 24-hour
                // time in the device's default zone; a parse failure throws after category and
                // plate are already set, leaving the remaining fields unchanged.
                val bind = (target as ReportDetailsFragment).binding!!
                (bind.fifth as MaterialTextView).setText(bookingSummary.category)
                (bind.second as MaterialTextView).setText(bookingSummary.plateNumber)
                (bind.third as MaterialTextView).setText(
                    ZonedTime
                        .ofInstant(DateTime.parse(bookingSummary.dateReported.toString()), ZoneProvider.systemDefault())
                        .format(
                            DateFormatFactory
                                .ofPattern("dd/MM/yyyy, HH:mm")
                        )
                )
                (bind.sixth as MaterialTextView).setText(bookingSummary.details)
                (bind.closeLabel as MaterialTextView).setText(bookingSummary.createdBy)
                (bind.first as MaterialTextView).setText(bookingSummary.locationName)
                (bind.fourth as MaterialTextView).setText(bookingSummary.slotNumber)
                val imageUrlList = bookingSummary.images
                // A null or empty list skips image loading, so the image views keep whatever they
                // showed before.
                if (!imageUrlList.isNullOrEmpty()) {
                    // The index picks the view: 0 logo, 1 topDivider, 2 bottomDivider; with five
                    // URLs only the first three load.
                    imageUrlList.forEachIndexed { index, imageUrl ->
                        when (index) {
                            0 -> {
                                // requireContext throws if the fragment is not attached when this
                                // runs.
                                Glide.with(target.requireContext())
                                    .load(imageUrl)
                                    .into(bind.logo)
                            }

                            1 -> {
                                Glide.with(target.requireContext())
                                    .load(imageUrl)
                                    .into(bind.topDivider as ImageView)
                            }

                            2 -> {
                                Glide.with(target.requireContext())
                                    .load(imageUrl)
                                    .into(bind.bottomDivider as ImageView)
                            }
                        }
                    }
                }
            }

            else -> {
                val bind = (target as QiqoReceiptSuccessFragment).binding!!
                // The argument must be the String to encode.
                val barcodeEncoder = BarcodeBitmapGenerator(p1 as String)
                // Size is set before generate() so the bitmap is built at 150 by 150.
                barcodeEncoder.width = 150
                barcodeEncoder.height = 150
                val bitmap = barcodeEncoder.generate()
                bind.logo.setImageBitmap(bitmap)
            }
        }
    }
}
