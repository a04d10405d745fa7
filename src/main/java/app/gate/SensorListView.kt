package app.gate

import android.content.Context
import app.base2.BaseDialogFragment
import app.factory.AppComponent
import app.session2.SessionPrefs
import dagger.hilt.EntryPoints

/**
 * The injecting base of [GateSelectionFragment] (the gate change screen): on attach it hands the
 * fragment the session from the application's singleton component.
 */
abstract class SensorListView : BaseDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = EntryPoints.get(context.applicationContext, AppComponent::class.java)
        (this as GateSelectionFragment).sharedPreferencesManager =
            component.sharedPreferencesManager.get() as SessionPrefs
    }
}
