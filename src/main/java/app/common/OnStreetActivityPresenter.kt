package app.common

import app.activity.DatabaseHolder
import app.session2.SessionPrefs

/** The presenter of the on-street activity list: the screens' presenter built with the on-street repository. */
typealias OnStreetActivityPresenter = DatabaseHolder

/** The session the presenter was built with, under the name the list screen reads it by. */
val DatabaseHolder.sharedPreferencesManager: SessionPrefs get() = sessionPrefs
