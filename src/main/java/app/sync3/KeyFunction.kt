/*
 * Joins four fixed strings and the source URL passed on each call into one pipe-separated key,
 * with the URL third.
 */
package app.sync3

/**
 * Builds a cache key string in the format:
 * [first]|[second]|sourceUrl|[third]|[fourth]
 */
class KeyFunction(
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String,
) : (String) -> String {

    /**
     * Example: parts a, b, c, d and URL u give a|b|u|c|d.
     */
    override fun invoke(sourceUrl: String): String =
        buildString {
            append(first)
            append("|")
            append(second)
            append("|")
            append(sourceUrl)
            append("|")
            append(third)
            append("|")
            append(fourth)
        }
}
