// Stand-in for Glide 4.16's package-private com.bumptech.glide.load.engine.SourceGenerator: the
// load it is running, the key of the original data, the data waiting to be written to the disk
// cache, the cache strategy of its decode helper, and the callback told when data is ready or
// the fetch failed. Only the members the app's merged data callback uses.
package loading;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

public final class SourceFetchGenerator {
    public ModelLoader.LoadData<?> currentRequest;
    public Key originalKey;
    public Object dataToCache;
    public final Helper helper;
    public final FetcherReadyCallback callback;

    public SourceFetchGenerator(DiskCacheStrategy cacheStrategy, FetcherReadyCallback callback) {
        this.helper = new Helper(cacheStrategy);
        this.callback = callback;
    }

    /** The decode helper's settings that the generator reads. */
    public static final class Helper {
        public final DiskCacheStrategy cacheStrategy;

        public Helper(DiskCacheStrategy cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
        }
    }

    /** Told when fetched data is ready, when the fetch failed, or when the work must run again. */
    public interface FetcherReadyCallback {
        void reschedule();

        void onFetchReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

        void onFetchFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
