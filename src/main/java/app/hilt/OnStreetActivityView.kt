package app.hilt

/**
 * The on-street activity list screen as its presenter ([app.activity.DatabaseHolder]) and the
 * list's click handling see it; [OnStreetActivityFragment] is the one implementation.
 */
interface OnStreetActivityView
