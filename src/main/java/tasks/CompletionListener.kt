package tasks

/** The name the app's code imports OnCompleteListener under. */
typealias CompletionListener<T> = com.google.android.gms.tasks.OnCompleteListener<T>
