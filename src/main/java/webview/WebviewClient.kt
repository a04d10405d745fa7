package webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selvinor.enforcer.presentation.base.webview.WebviewActivity
import com.selvinor.enforcer.util.createProgressDialog

/**
 * Keeps the pages of [activity]'s web view inside it, and shows the activity's progress dialog
 * while a page loads.
 */
class WebviewClient(private val activity: WebviewActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (activity.progressDialog == null) {
            activity.progressDialog = createProgressDialog(activity)
        }
        activity.progressDialog?.show()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.progressDialog?.dismiss()
    }
}
