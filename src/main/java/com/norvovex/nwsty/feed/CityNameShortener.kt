package com.norvovex.nwsty.feed

/**
 * Keeps the weather label short: only the part of a name before a comma or bracket, and a name
 * still longer than MAX_LENGTH keeps its last word whole and the others as initials, so
 * "San Francisco" reads "S. Francisco".
 */
object CityNameShortener {

    private const val MAX_LENGTH = 12

    fun shorten(name: String): String {
        // Keeps only the text before the first comma or bracket, so a name that starts with one
        // becomes empty.
        val city = name.split(',', '(').first().trim()
        val words = city.split(Regex("\\s+"))
        // A name of twelve characters or fewer, or of a single word, comes back unchanged however
        // long it is.
        if (city.length <= MAX_LENGTH || words.size < 2) return city
        // "Rio de Janeiro" (14) gives "R. d. Janeiro".
        return words.dropLast(1).joinToString(" ") { "${it.first()}." } + " " + words.last()
    }
}
