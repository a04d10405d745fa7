// Stand-in for firebase-components' registrar-name holder (a private lambda there): the class name
// of one component registrar found in the manifest, and how it is to be loaded.
package registrars;

public final class RegistrarEntry {
    public final String registrarName;
    public final int kind;

    public RegistrarEntry(String registrarName, int kind) {
        this.registrarName = registrarName;
        this.kind = kind;
    }
}
