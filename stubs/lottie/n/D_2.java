// Stand-in for Lottie's LottieTask result delivery (its listeners and result are private in Lottie
// 6.4): the success listeners (a), the cached result (d: value a or exception b), and the failure
// delivery (c).
package n;

import com.airbnb.lottie.LottieListener;

import java.util.ArrayList;
import java.util.List;

public final class D_2<T> {
    /** A finished task's value, or the exception it failed with. */
    public static final class Result<T> {
        public final T a;
        public final Throwable b;

        public Result(T a, Throwable b) {
            this.a = a;
            this.b = b;
        }
    }

    public final List<LottieListener<T>> a = new ArrayList<>();
    public final List<LottieListener<Throwable>> failureListeners = new ArrayList<>();
    public volatile Result<T> d;

    /** Hands the exception to every failure listener, from a copy of the list. */
    public synchronized void c(Throwable error) {
        for (LottieListener<Throwable> listener : new ArrayList<>(failureListeners)) {
            listener.onResult(error);
        }
    }
}
