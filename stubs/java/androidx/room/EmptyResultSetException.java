// Stand-in for androidx.room:room-rxjava2 2.2.x, which no registry serves (only 2.0.0, without createSingle, and 2.8.x, which needs Room 2.8): the exception a Single query throws on an empty result.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
