// Stand-in for firebase-components' LazySet (package-private there): providers wait in a set until
// the values are resolved; after that a new provider's value is added at once.
package components;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CollectionHolder {
    public final Set<Provider<?>> providers = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> values;
}
