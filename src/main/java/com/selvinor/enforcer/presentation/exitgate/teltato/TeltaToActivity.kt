/*
 * Hosts the payment screen: it sets the layout and a back-arrow toolbar, then hands the QiqoQrCode
 * from the launching intent to a new TeltaToFragment as an argument and shows it in the frame
 * container, tagged with this activity's class name.
 */
package com.selvinor.enforcer.presentation.exitgate.teltato

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.QiqoQrCode
import app.teltato.BaseActivity
import app.teltato.TeltaToFragment

class TeltaToActivity : BaseActivity() {

    companion object {
        /**
         * Launchers must put the QiqoQrCode under this key, which is the class name plus a fixed
         * suffix.
         */
        val CREATE_TICKET_RESPONSE_EXTRA = TeltaToActivity::class.java.name + "_EXTRA_CREATE_TICKET_RESPONSE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qiqo_payment)
        setupToolbar(
            findViewById<Toolbar>(R.id.toolbar),
            R.drawable.ic_toolbar_back,
            resources.getString(R.string.activity_payment_title)
        )

        // The fragment reads the QR code back under the same key
        val qiqoQrCode = intent.getParcelableExtra<QiqoQrCode>(CREATE_TICKET_RESPONSE_EXTRA)
        val arguments = Bundle()
        arguments.putParcelable(CREATE_TICKET_RESPONSE_EXTRA, qiqoQrCode)
        val fragment = TeltaToFragment()
        fragment.arguments = arguments

        showFragment(
            R.id.frame,
            fragment,
            TeltaToActivity::class.java.name
        )
    }
}
