// Stand-in for ML Kit's internal thick/thin client check (not served here). The barcode stand-ins
// decode through the bundled com.google.zxing:core, so the client is thick when that decoder is on
// the class path.
package flavor;

public final class ClientFlavor {
    private ClientFlavor() {
    }

    public static boolean isThickClient() {
        try {
            Class.forName("com.google.zxing.MultiFormatReader", false, ClientFlavor.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
