// Stand-in for Glide 4.16's package-private com.bumptech.glide.load.engine.EngineResource: a
// resource in use, with its key, whether it may go to the memory cache and whether it may be
// recycled, and the listener told when it is released.
package engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public final class EngineResource {
    public final Resource<?> resource;
    public final boolean isMemoryCacheable;
    public final boolean isRecyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource<?> resource, boolean isMemoryCacheable, boolean isRecyclable, Key key,
            ResourceListener listener) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }
}
