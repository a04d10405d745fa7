package callbacks

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * The app's Sentry options configuration, passed to SentryAndroid.init by SelvinorApplication (kind 9).
 * Kind 9 keeps automatic session tracking on, which the application's start relies on to open a session.
 */
class ConfigCallback(val kind: Int) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        when (kind) {
            9 -> options.isEnableAutoSessionTracking = true
            else -> throw AssertionError(kind)
        }
    }
}
