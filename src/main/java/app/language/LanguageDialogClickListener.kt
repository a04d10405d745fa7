/*
 * Handles the confirm tap in the language dialog for the row at position. When that row is already
 * the stored language, the host activity is simply finished. Otherwise the locale is switched, the
 * code is written to the session preferences, and the app is relaunched from its launch intent as
 * a fresh task.
 */
package app.language

import app.util.LanguageUtils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import app.session2.SessionPrefs
import app.components.ComponentContextWrapper
import app.prefs.PrefsWriter

class LanguageDialogClickListener(host: LanguageFragment, position: Int) :
    DialogInterface.OnClickListener {
    val host: LanguageFragment = host
    val position = position

    override fun onClick(dialog: DialogInterface?, which: Int) {

        val presenter = host.presenter
        val context = host.context
        // True when the chosen row already matches the stored code; for example, position 1 with
        // no saved value reads the default "in", so the tap only closes the screen.
        val whiteListEnable = when(position){
          0 -> context?.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE)
              ?.getString("LANGUAGE", "in") == "en"
            1 -> context?.getSharedPreferences("LANGUAGE",Context.MODE_PRIVATE)
                ?.getString("LANGUAGE", "in") == "in"
            else -> false
        }

        val view = presenter.holder as LanguageFragment
        when {
            // The language is unchanged, so nothing is rewritten or restarted.
            whiteListEnable ->{ view.activity?.finish()
            }
            else -> {
                val sessionPrefs = presenter.service as SessionPrefs
                // Positions other than 0 and 1 skip the locale and preference writes but still
                // reach the restart below.
                when(position){
                    0-> {
                        LanguageUtils.setLocale(context as ComponentContextWrapper?,"en")
                        PrefsWriter.putString(sessionPrefs.preferences,"LANGUGAGE","en")
                    }
                    1 ->{
                        LanguageUtils.setLocale(context as ComponentContextWrapper?,"in")
                        PrefsWriter.putString(sessionPrefs.preferences,"LANGUGAGE","in")
                    }
                }
                // Relaunching as a new task finishes every screen, so each is rebuilt in the new
                // language. If there is no launch intent, no restart happens.
                val packageManager = view.requireActivity().packageManager
                val intent = packageManager
                    .getLaunchIntentForPackage(view.requireActivity().packageName)
                intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent?.run { view.startActivity(this) }
            }
        }
    }
}
