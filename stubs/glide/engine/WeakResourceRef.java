// Stand-in for Glide 4.16's package-private ActiveResources.ResourceWeakReference: a weak reference
// to an active resource that keeps its key, whether it is cacheable, and (when cacheable) a strong
// reference to the underlying resource so that it can be cached once the reference is cleared.
package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakResourceRef extends WeakReference<EngineResource> {
    public final Key key;
    public final boolean isCacheable;
    public Resource<?> resource;

    @SuppressWarnings("unchecked")
    public WeakResourceRef(Key key, EngineResource referent, ReferenceQueue<? super EngineResource> queue) {
        super(referent, queue);
        this.key = key;
        this.isCacheable = referent.isMemoryCacheable;
        this.resource = referent.isMemoryCacheable ? referent.resource : null;
    }
}
