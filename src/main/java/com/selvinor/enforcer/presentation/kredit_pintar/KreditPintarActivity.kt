/*
 * Shows a web page through its view model. onCreate first makes every value of viewModel.events go
 * to loadUrl, then sets a fixed address on it.
 */
package com.selvinor.enforcer.presentation.kredit_pintar

import android.os.Bundle
import androidx.activity.viewModels
import viewmodel.BaseActivity
import com.selvinor.enforcer.R

class KreditPintarActivity : BaseActivity() {
    private val viewModel: KreditPintarViewModel by viewModels()

    override fun toolbarTitle(): String =
        getString(R.string.str_kreditPintar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.events.observe(this) { url -> loadUrl(url) }
        // Set after observe, so the observer gets this address once the activity is started.
        viewModel.events.setValue(
            "https://h.kreditpintar.com/ACMECO/login?advertising-channel=ACMECO&utm_source=ACMECO&utm_medium=default&utm_campaign=ACMECO&utm_term=h5")
    }

    companion object {
        @JvmField
        val initialFlag = 0
    }
}
