package encoding

/** The name the app's code imports ValueEncoder under. */
typealias ValueEncoder<T> = com.google.firebase.encoders.ValueEncoder<T>
