/*
 * Gives Sentry's JsonReflectionObjectSerializer class the local name ReflectionSerializer in this
 * package.
 */
package reflection

typealias ReflectionSerializer = io.sentry.JsonReflectionObjectSerializer
