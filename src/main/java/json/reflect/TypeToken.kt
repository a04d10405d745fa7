/*
 * Names Gson's TypeToken in json.reflect; json.TypeToken names the same class.
 */
package json.reflect

typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>
