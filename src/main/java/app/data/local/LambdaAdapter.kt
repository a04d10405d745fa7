package app.data.local

import android.widget.ImageView
import androidx.collection.ArrayMap
import app.receipt2.ReceiptSuccessFragment
import barcode.BarcodeBitmapGenerator
import booking.BookingSummary
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import app.language.OnstreetActivityDao
import holder.DatabaseHolder
import org.threeten.bp.format.DateTimeFormatter as DateFormatFactory
import org.threeten.bp.Instant as DateTime
import org.threeten.bp.ZoneId as ZoneProvider
import org.threeten.bp.ZonedDateTime as ZonedTime
import reportdetails.ReportDetailsFragment

// Adapter for lambdas that take 1 argument and return Unit
class LambdaAdapter(val target: Any, val argumentCount: Int) : (Any?) -> Unit {
    /**
     * argumentCount picks the target type and the action, and p1 must match that branch's cast. A
     * mismatched target or argument throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (argumentCount) {
            
            // Branches 0 to 2 are the relation loaders of three DAOs: the payment requests of the
            // on-street requests, the payments of the on-street activities and the payments of the
            // parking slips, each keyed by ticket or slip number.
            0 -> {
                (target as OnstreetActivityDao).loadPaymentRequests(p1 as ArrayMap<String, ArrayList<Any?>>)
            }
            1 -> {
                (target as DatabaseHolder).setPaymentsByTicket(p1 as ArrayMap<String, ArrayList<app.parking.OnStreetActivityPaymentEntity>>)
            }
            2 -> {
                (target as DatabaseHolder).fetchRelatedItems(p1 as ArrayMap<String, ArrayList<app.parking.ParkingSlipPaymentEntity>>)
            }
            3 -> {
                val bookingSummary = p1 as BookingSummary
                // This throws NullPointerException if binding is null when the callback runs.
                val bind = (target as ReportDetailsFragment).binding!!
                (bind.fifth as MaterialTextView).setText(bookingSummary.fifthText)
                (bind.second as MaterialTextView).setText(bookingSummary.secondText)
                (bind.third as MaterialTextView).setText(
                    ZonedTime
                        .ofInstant(DateTime.parse(bookingSummary.createdAt.toString()), ZoneProvider.systemDefault())
                        .format(
                            DateFormatFactory
                                .ofPattern("dd/MM/yyyy, HH:mm")
                        )
                )
                (bind.sixth as MaterialTextView).setText(bookingSummary.sixthText)
                (bind.closeLabel as MaterialTextView).setText(bookingSummary.closeText)
                (bind.first as MaterialTextView).setText(bookingSummary.firstText)
                (bind.fourth as MaterialTextView).setText(bookingSummary.fourthText)
                val imageUrlList = bookingSummary.imageUrls
                // A null or empty list leaves all three images unchanged.
                if (!imageUrlList.isNullOrEmpty()) {
                    // Only indexes 0 to 2 are used, in the order logo, top divider, bottom
                    // divider. Extra URLs are ignored.
                    imageUrlList.forEachIndexed { index, imageUrl ->
                        when (index) {
                            0 -> {
                                // target is already smart-cast to ReportDetailsFragment by the
                                // cast on binding above.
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
                // Every other argumentCount value, including negatives, lands here and expects a
                // String.
                val bind = (target as ReceiptSuccessFragment).binding!!
                val barcodeEncoder = BarcodeBitmapGenerator(p1 as String)
                barcodeEncoder.width = 150
                barcodeEncoder.height = 150
                val bitmap = barcodeEncoder.generate()
                bind.logo.setImageBitmap(bitmap)
            }
        }
    }
}
