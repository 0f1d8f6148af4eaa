/*
 * Comment deletion flag whose value maps DELETED to 0 and NOT_DELETED to 1.
 */
package app.dallevik.nota.comentarios.model

enum class CommentStatus {
    DELETED,
    NOT_DELETED;

    val value: Int
        get() {
            var value = 0
            when (this) {
                DELETED -> value = 0
                NOT_DELETED -> value = 1
            }
            return value
        }
}
