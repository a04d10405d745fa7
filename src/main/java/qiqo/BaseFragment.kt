package qiqo

/** The app-payment processing screen is a full-screen dialog fragment. */
typealias BaseFragment = androidx.fragment.app.DialogFragment
