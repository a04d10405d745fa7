package screens

/** The member check-in view (the entry gate's ticket sheet) under the name the merged presenter uses. */
typealias ScreenView = app.membership.ui.MembershipView
