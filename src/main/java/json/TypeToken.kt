/*
 * Names Gson's generic TypeToken, keeping its type parameter T, in package json.
 */
package json

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
