package g1

/** The name the app's code imports Task under. */
typealias l_2<T> = com.google.android.gms.tasks.Task<T>
