package kotlin.a

/**
 * Reverses elements in the list in-place.
 */
fun <T> MutableList<T>.reverse() {
    // Mutates the receiver; it must support set, or this throws.
    java.util.Collections.reverse(this)
}
