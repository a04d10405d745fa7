package U1

/** The name the app's code imports TypeToken under. */
typealias a_2<T> = com.google.gson.reflect.TypeToken<T>
