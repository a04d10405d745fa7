package app.util

/**
 * Appends the specified exception to the exceptions that were suppressed in order to deliver this
 * exception. The specified exception is never appended to its own suppressed exceptions list.
 *
 * @param exception The exception to append to the list of suppressed exceptions for this
 *   exception.
 */
fun Throwable.addSuppressedException(exception: Throwable) {
  // You cannot suppress your own exceptions
  if (this === exception) {
    return
  }

  // A null W5.a_2.a also takes the addSuppressed path; in the other branch nothing is added when
  // V5.a_2.a is null.
  if (W5.a_2.a == null || W5.a_2.a!! >= 19) {
    addSuppressed(exception)
  } else {
    /*
     * Below SDK version 19 the suppressed exception is added through reflection.
     */
    V5.a_2.a?.let { method -> method.invoke(this, exception) }
  }
}
