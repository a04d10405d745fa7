package history2

import app.host.ActivityHost

/** The host activity of the history screen, under the name its search-field listeners read it by. */
var ActivityHistoryFragment.hostNavigator: ActivityHost?
    get() = host
    set(value) {
        host = value
    }
