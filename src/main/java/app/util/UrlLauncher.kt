package app.util

import android.content.Context
import android.content.Intent
import com.selvinor.enforcer.presentation.base.webview.WebviewActivity

/**
 * Opens a page (terms, privacy policy) in the app's web view screen.
 */
object UrlLauncher {

    @JvmStatic
    fun open(context: Context, title: String, url: String) {
        val intent = Intent(context, WebviewActivity::class.java)
        intent.putExtra(WebviewActivity.EXTRA_TITLE, title)
        intent.putExtra(WebviewActivity.EXTRA_URL, url)
        context.startActivity(intent)
    }

    /**
     * The same, under the name the settings screen calls it by.
     */
    @JvmStatic
    fun launch(context: Context, title: String, url: String) = open(context, title, url)
}
