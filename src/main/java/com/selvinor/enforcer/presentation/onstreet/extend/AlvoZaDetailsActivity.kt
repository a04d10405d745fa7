/*
 * Hosts the parking-extension screen: it sets the layout, then the toolbar with a back arrow and
 * title. It copies the OnStreetExtendFormData passed in the launching intent into a new arguments
 * Bundle for AlvoZaFragment, under the same key, and adds that fragment to fragmentContainer.
 */
package com.selvinor.enforcer.presentation.onstreet.extend

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.selvinor.enforcer.R
import app.presentation.extend.AlvoZaFragment
import app.presentation.extend.OnStreetExtendFormData
import app.presentation.extend.ToolbarActivity

class AlvoZaDetailsActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onstreet_extend)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, R.drawable.ic_arrow_left_black_24dp, getString(R.string.extend_parking))

        // Null when the intent has no such extra, and the null is passed on to the fragment
        // unchanged.
        val dataRecord =
            intent.getParcelableExtra<OnStreetExtendFormData>(EXTRA_CHECKOUT_RESP)

        val args = Bundle()
        args.putParcelable(EXTRA_CHECKOUT_RESP, dataRecord)

        val fragment = AlvoZaFragment()
        fragment.arguments = args

        addFragment(
            R.id.fragmentContainer,
            fragment, AlvoZaDetailsActivity::class.java.name
        )
    }

    companion object {
        @JvmField
        val EXTRA_CHECKOUT_RESP =
            "${AlvoZaDetailsActivity::class.java.name}_EXTRA_ONSTREET_CHECKOUT_RESP"
    }
}
