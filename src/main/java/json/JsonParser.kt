/*
 * Names Gson as JsonParser, the same class that JsonMapper names.
 */
package json

typealias JsonParser = com.google.gson.Gson
