package app.data.local

import android.widget.ImageView
import androidx.collection.ArrayMap
import app.receipt2.ReceiptSuccessFragment
import barcode.BarcodeBitmapGenerator
import booking.BookingSummary
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import dateformat.DateFormatFactory
import datetime.DateTime
import datetime.ZoneProvider
import datetime.ZonedTime
import reportdetails.ReportDetailsFragment

// Adapter for lambdas that take 1 argument and return Unit
class LambdaAdapter(val target: Any, val argumentCount: Int) : (Any?) -> Unit {
    /**
     * argumentCount picks the target type and the action, and p1 must match that branch's cast. A
     * mismatched target or argument throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (argumentCount) {
            
            // Branches 0 to 2 use three different DatabaseHolder classes, from the remote, local
            // and day packages.
            0 -> {
                (target as app.data.remote.DatabaseHolder).loadRelations(p1 as ArrayMap<*, *>)
            }
            1 -> {
                (target as app.data.local.DatabaseHolder).loadRelations(p1 as ArrayMap<*, *>)
            }
            2 -> {
                (target as app.day.DatabaseHolder).loadRelations(p1 as ArrayMap<*, *>)
            }
            3 -> {
                val bookingSummary = p1 as BookingSummary
                // This throws NullPointerException if binding is null when the callback runs.
                val bind = (target as ReportDetailsFragment).binding!!
                (bind.fifth as MaterialTextView).setText(bookingSummary.fifthText)
                (bind.second as MaterialTextView).setText(bookingSummary.secondText)
                (bind.third as MaterialTextView).setText(
                    ZonedTime
                        .of(DateTime.parse(bookingSummary.createdAt.toString()), ZoneProvider.current())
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
