/*
 * Names Gson as JsonMapper; JsonParser in this package names Gson too.
 */
package json

typealias JsonMapper = com.google.gson.Gson
