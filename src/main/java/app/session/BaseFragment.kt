package app.session

import android.content.Context
import app.base2.BaseDialogFragment
import app.factory.AppComponent
import app.session2.SessionPrefs
import dagger.hilt.EntryPoints

/**
 * The injecting base of [SettingFragment]: on attach it hands the fragment the session from the
 * application's singleton component, as SettingViewModel takes its members from there too.
 */
abstract class BaseFragment : BaseDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = EntryPoints.get(context.applicationContext, AppComponent::class.java)
        (this as SettingFragment).sharedPreferencesManager =
            component.sharedPreferencesManager.get() as SessionPrefs
    }
}
