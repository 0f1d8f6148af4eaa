/*
 * Comment kind as an integer code: PARENT is 0, CHILD is 1 and DELETED is -1.
 */
package app.dallevik.nota.comentarios.model

enum class ContentTypeEnum {
    PARENT, CHILD, DELETED;

    val value : Int
        get() {
            var value = -1
            when (this) {
                PARENT -> value = 0
                CHILD -> value = 1
                DELETED -> value = -1
            }
            return value
        }
}
