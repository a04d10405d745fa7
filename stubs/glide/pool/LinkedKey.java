// Stand-in for Glide's Poolable key (com.bumptech.glide.load.engine.bitmap_recycle.Poolable, which
// is package-private in Glide 4.16): a key that goes back to its pool when a group no longer needs it.
package pool;

public interface LinkedKey {
    void release();
}
