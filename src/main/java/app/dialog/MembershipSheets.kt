package app.dialog

/*
 * The member-card result sheets under the names the home screen's checkout result opens them by
 * (their tags name them the same way).
 */
typealias MembershipSuccessBottomSheet = SlideSixFragment
typealias MembershipNotFoundBottomSheet = SlideFourFragment
typealias MemberExpiredBottomSheet = BottomSheetSixth
typealias MembershipFailedBottomSheet = ActionDialogFragment
