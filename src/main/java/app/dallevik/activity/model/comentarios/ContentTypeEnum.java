/*
 * Maps comment content kinds to ints: PARENT is 0, CHILD is 1 and DELETED is -1. No listed
 * constant reaches the final return of -1.
 */
package app.dallevik.activity.model.comentarios;

public enum ContentTypeEnum {

    PARENT, CHILD, DELETED;

    public int getValue() {
        switch (this) {
            case PARENT:
                return 0;
            case CHILD:
                return 1;
            case DELETED:
                return -1;
        }

        return -1;
    }
}
