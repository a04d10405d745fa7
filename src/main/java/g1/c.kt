package g1

/** The name the app's code imports OnCompleteListener under. */
typealias c<T> = com.google.android.gms.tasks.OnCompleteListener<T>
