/*
 * Makes every activity built on it start in the language stored under "LANGUAGE" in the "LANGUAGE"
 * preferences ("in" when unset). It does this by setting the default locale and wrapping the base
 * context before super receives it.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

abstract class BaseLocaleActivity : AppCompatActivity() {
    public final override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences("LANGUAGE", 0)
        val locale = Locale(sharedPreferences?.getString("LANGUAGE", "in"))
        Locale.setDefault(locale)
        val resources = newBase.resources
        val configuration = Configuration(resources?.configuration)
        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
