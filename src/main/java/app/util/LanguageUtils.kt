package app.util

import android.content.Context
import java.util.Locale

/**
 * Switches the app's language.
 */
object LanguageUtils {

    /**
     * Saves [language] where the screens read it when they start (the "LANGUAGE" preferences,
     * read by BaseActivity.attachBaseContext and the language list), and applies it now to the
     * default locale. [context]'s resources stay as they are: they are shared with the screens
     * started in the old language, which a later start in that language would find changed.
     */
    @JvmStatic
    fun setLocale(context: Context?, language: String) {
        if (context == null) return
        context.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
            .edit().putString("LANGUAGE", language).apply()
        val locale = Locale(language)
        Locale.setDefault(locale)
    }
}
