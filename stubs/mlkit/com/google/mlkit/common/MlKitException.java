// Stand-in for ML Kit's com.google.mlkit.common.MlKitException (ML Kit is not served here): the
// failure of a detection task, with its ML Kit error code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int UNKNOWN = 13;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
