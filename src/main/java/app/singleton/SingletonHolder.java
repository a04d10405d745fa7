/*
 * A single-constant enum whose INSTANCE the JVM creates once, when the enum initializes.
 */
package app.singleton;

public enum SingletonHolder {
    INSTANCE;
}
