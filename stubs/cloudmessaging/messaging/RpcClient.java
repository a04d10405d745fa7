// Stand-in for the request table of Google Play services cloud messaging's Rpc
// (com.google.android.gms.cloudmessaging.Rpc keeps it in a private field): the pending requests by
// id, guarded by the map itself. Only the member the app's merged classes use.
package messaging;

import java.util.HashMap;
import java.util.Map;

public final class RpcClient {
    public final Map<String, Object> pendingRequests = new HashMap<>();
}
