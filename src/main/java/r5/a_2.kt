package r5

/** The name the app's code imports Action under. */
typealias a_2 = io.reactivex.rxjava3.functions.Action
