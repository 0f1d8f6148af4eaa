// Stand-in for androidx.room:room-rxjava2 2.2.x, which no registry serves (only 2.0.0, without createSingle, and 2.8.x, which needs Room 2.8): RxJava 2 wrappers for the generated DAOs.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    private RxRoom() {
    }

    /** Runs the query on each subscription; its result, or its exception, goes to the subscriber. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
