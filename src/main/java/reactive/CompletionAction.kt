package reactive

/** The name the app's code imports Action under. */
typealias CompletionAction = io.reactivex.rxjava3.functions.Action
