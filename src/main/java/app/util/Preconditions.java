package app.util;

/**
 * Hilt's state check (dagger.hilt.internal.Preconditions) under the name the Hilt fragment bases call.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression, String message) {
        dagger.hilt.internal.Preconditions.checkState(expression, message);
    }
}
