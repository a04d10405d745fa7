/*
 * Starts the extend screen, passing the form data as the intent's checkout extra.
 */
package app.util

import android.content.Context
import android.content.Intent
import app.presentation.extend.OnStreetExtendFormData
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsActivity

/**
 * Opens the "extend parking" screen for an on-street ticket.
 */
object ExtendLauncher {
    fun launch(context: Context?, formData: OnStreetExtendFormData) {
        // A null context returns without starting anything, so the caller gets no sign that
        // nothing opened.
        if (context == null) return
        context.startActivity(
            Intent(context, AlvoZaDetailsActivity::class.java)
                .putExtra(AlvoZaDetailsActivity.EXTRA_CHECKOUT_RESP, formData)
        )
    }
}
