/*
 * Maps each comment state to an int: NOT_DELETED is 1 and DELETED is 0. No current constant
 * reaches the trailing return of 1.
 */
package app.dallevik.activity.model.comentarios;

public enum CommentStatus {

    DELETED, NOT_DELETED;

    public int getValue() {
        switch (this) {
            case NOT_DELETED:
                return 1;
            case DELETED:
                return 0;
        }

        return 1;
    }
}
