package result

/** Outcome of a suspend repository call: Success(value) or Failure(reason). */
sealed class Outcome
