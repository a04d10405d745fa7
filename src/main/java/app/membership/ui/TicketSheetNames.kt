package app.membership.ui

import app.factory.ActivityComponentHolder
import app.language.OnstreetActivityDao
import app.session2.SessionPrefs
import com.selvinor.enforcer.presentation.home.HomeActivity

/*
 * The ticket sheet's collaborators under the names its code uses: the check-in presenter's Rx
 * callbacks and finally-action, the presenter's subscriptions, the activity's card-tap subject, the
 * fragment component's singleton component and the sheet's session preferences.
 */
typealias PresenterCallback = MembershipCallback
typealias PresenterAction = DismissDialogTask

internal val OnstreetActivityDao.compositeDisposable: Any? get() = subscriptions

internal val HomeActivity.Companion.tagPublisher get() = HomeActivity.tagIdSubject

internal val ActivityComponentHolder.component get() = appComponent

internal var TicketFragment.prefsManager: Any
    get() = sharedPreferencesManager
    set(value) {
        sharedPreferencesManager = value as SessionPrefs
    }

internal fun HiltBaseFragment.showError(message: String) = showErrorDialog(message)

// The ticket sheet's Hilt base under the name the check-in callbacks cast the presenter's view to
typealias BaseFragment = HiltBaseFragment
