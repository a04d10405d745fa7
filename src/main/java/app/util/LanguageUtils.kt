package app.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Switches the app's language.
 */
object LanguageUtils {

    /**
     * Saves [language] where the screens read it when they start (the "LANGUAGE" preferences,
     * read by BaseActivity.attachBaseContext and the language list), and applies it now to the
     * default locale and to [context]'s resources.
     */
    @JvmStatic
    fun setLocale(context: Context?, language: String) {
        if (context == null) return
        context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
            .edit().putString("LANGUAGE", language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
