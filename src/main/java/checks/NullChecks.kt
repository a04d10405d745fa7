package checks

/** Null checks of RxJava operators: a null value fails with the given message. */
object NullChecks {
    @JvmStatic
    fun check(value: Any?, message: String) {
        java.util.Objects.requireNonNull(value, message)
    }
}
