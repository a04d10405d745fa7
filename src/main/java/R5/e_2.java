/*
 * Singleton h key, shared through the static instance m.
 */
package R5;

public final class e_2 implements h {

    public static final e_2 m = new e_2();
}
