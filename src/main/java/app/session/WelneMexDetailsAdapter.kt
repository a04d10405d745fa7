package app.session

import kotlinx.coroutines.CoroutineScope

/**
 * The work of a confirmed logout, run in the settings screen's scope: [fragment] clears the local
 * data and the session once everything is synced (SettingFragment.logoutOK).
 */
@Suppress("UNUSED_PARAMETER")
fun WelneMexDetailsAdapter(fragment: SettingFragment, completion: Any?): suspend CoroutineScope.() -> Unit =
    { fragment.logoutOK() }
