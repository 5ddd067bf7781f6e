package kotlin.a

import java.util.Collections

/**
 * Returns an immutable one-element list.
 */
fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)
