/*
 * Outcome variant carrying the reason for a failure, which may be null.
 */
package result

data class Failure(val reason: Any?) : Outcome()
