/*
 * Base for the app's activities. Before any other setup it rebuilds the activity's context in a
 * language read from the "LANGUAGE" preferences. It then offers helpers to swap fragments, keep
 * one error dialog on screen and set up a toolbar with an up arrow and an upper-case title. Every
 * subclass gets these behaviours: a toolbar home press acts as back, the soft keyboard is hidden
 * on each resume, and every startActivityForResult call writes its request code into the intent.
 */
package app.base2

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.createAlertDialog
import com.selvinor.enforcer.util.font.GothamTextView
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    var progressDialog: ProgressDialog? = null
    /**
     * The single message dialog kept by showMessageDialog; each new message replaces it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Runs before onCreate, so every resource the activity loads already uses the chosen language.
     * The code comes from key "LANGUAGE" in the private preferences file of the same name and
     * falls back to "in" when unset. The locale also becomes the JVM default, which setupToolbar's
     * uppercase later uses.
     */
    final override fun attachBaseContext(newBase: Context) {
        val prefs: SharedPreferences? = newBase.getSharedPreferences("LANGUAGE", Context.MODE_PRIVATE)
        val lang: String? = prefs?.getString("LANGUAGE", "in")
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(newBase?.getResources()?.getConfiguration())
        config.setLocale(locale)
        // Only the context built from the copied configuration carries the new locale; passing
        // newBase on unchanged would keep the system language.
        super.attachBaseContext(newBase?.createConfigurationContext(config))
    }

    /**
     * Shows [fragment] in [containerId] under [tag], replacing what the container holds, without
     * adding to the back stack.
     */
    fun showFragment(containerId: Int, fragment: androidx.fragment.app.Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }

    /**
     * Same as showFragment, but the container is always R.id.container.
     */
    fun replaceFragment(fragment: WelneMexDetailsAdapter, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, tag)
            .commit()
    }

    public fun showMessageDialog(message: String?) {
        // Closes an open dialog first, so at most one is on screen; the title is always the error
        // string, whatever the message.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        alertDialog = createAlertDialog(
            this,
            getString(R.string.error),
            message
        )
        alertDialog?.show()
    }

    /**
     * Does nothing when toolbar is null. Otherwise the toolbar becomes the action bar and res is
     * the drawable for its up arrow. The title goes into the toolbar's own toolbar_title view,
     * upper-cased with the default locale, e.g. "Payment" shows as "PAYMENT".
     */
    fun setupToolbar(toolbar: Toolbar?, res: Int, title: String) {
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.setHomeAsUpIndicator(res)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            val titleToolbar = toolbar.findViewById<GothamTextView>(R.id.toolbar_title)
            titleToolbar!!.setText(title.uppercase(Locale.getDefault()))
        }
    }

    /**
     * Unlike replaceFragment, adds on top of what res already holds, so earlier fragments stay in
     * the container.
     */
    fun addFragment(res: Int, fragment: WelneMexDetailsAdapter, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .add(res, fragment, tag)
            .commit()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key; the item still goes to super,
            // whose result is returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the soft keyboard hidden each time the activity returns to the front, even if a
        // text field has focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Copies the request code into the intent under "requestCode" so the started screen can
        // read it; being final, no subclass can skip this.
        intent.putExtra("requestCode", requestCode)
        super.startActivityForResult(intent, requestCode)
    }
}
