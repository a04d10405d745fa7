/*
 * Names Gson's internal ObjectConstructor of nullable values as ObjectFactory.
 */
package app.reflect

typealias ObjectFactory = com.google.gson.internal.ObjectConstructor<Any?>
