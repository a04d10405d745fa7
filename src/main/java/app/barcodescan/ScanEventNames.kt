package app.barcodescan

import com.selvinor.enforcer.base_data.remote.AuthenticationException
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity

// The names ScanEventObserver reads from other screens' classes.

/** The extra under which TeltaToActivity takes the scanned QR code. */
val TeltaToActivity.Companion.KEY_INTENT_PAYMENT: String
    get() = CREATE_TICKET_RESPONSE_EXTRA

/** What an authentication failure tells the user (its error message; empty when it has none). */
val AuthenticationException.code: String
    get() = errorMessage ?: ""
