// Stand-in for firebase-components' OptionalProvider (package-private there): a provider that is set
// once later; the handler waiting for it is told when it is set.
package components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class ProviderHolder {
    /** The delegate until provide() sets the real provider; it provides nothing. */
    public static final Provider<Object> UNSET = () -> null;

    public Deferred.DeferredHandler<Object> handler;
    public Provider<Object> delegate = UNSET;

    public ProviderHolder(Deferred.DeferredHandler<Object> handler) {
        this.handler = handler;
    }
}
