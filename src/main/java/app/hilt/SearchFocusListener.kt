package app.hilt

/** The search field's focus handling of the on-street activity list (FragmentFocusListener kind 0). */
typealias SearchFocusListener = FragmentFocusListener
