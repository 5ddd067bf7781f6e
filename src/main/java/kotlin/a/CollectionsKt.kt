package kotlin.a

/**
 * Lists of size 0 or 1 become shared immutable forms; larger lists are returned as the same
 * instance.
 */
fun <T> List<T>.optimizeReadOnlyList(): List<T> =
        when (size) {
            0 -> emptyList()
            1 -> singletonList(this[0])
            else -> this
        }

fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
/**
 * An empty list gives -1.
 */
val <T> List<T>.lastIndex: Int get() = this.size - 1
internal fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
