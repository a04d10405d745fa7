package g1

/** The name the app's code imports OnSuccessListener under. */
typealias e_2<T> = com.google.android.gms.tasks.OnSuccessListener<T>
