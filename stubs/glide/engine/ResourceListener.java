// Stand-in for Glide 4.16's package-private EngineResource.ResourceListener: told when the last
// holder of an active resource lets it go.
package engine;

import com.bumptech.glide.load.Key;

public interface ResourceListener {
    void onResourceReleased(Key key, EngineResource resource);
}
