// Stand-in for the client type of ML Kit's usage logs (ML Kit logging, not served here): whether the
// decoder is bundled with the app (thick) or downloaded by Play services (thin).
package shared;

public enum ClientType {
    TYPE_THICK,
    TYPE_THIN
}
