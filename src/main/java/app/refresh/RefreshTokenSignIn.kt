package app.refresh

import com.selvinor.enforcer.R
import com.selvinor.enforcer.databinding.ActivityRefreshTokenBinding
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenViewModel
import com.selvinor.enforcer.util.font.GothamEditText

/** The password field of the refresh-token screen, which the submit click reads. */
val ActivityRefreshTokenBinding.input: GothamEditText
    get() = root.findViewById<GothamEditText>(R.id.refresh_token_password)!!

/** Signs the stored officer in again with [password] (see signInCoroutine). */
suspend fun RefreshTokenViewModel.signIn(password: String) = signInCoroutine(this, password)
