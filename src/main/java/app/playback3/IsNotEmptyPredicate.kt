/*
 * True for any non-empty string, even one holding only whitespace.
 */
package app.playback3

object IsNotEmptyPredicate : (String) -> Boolean {
    override fun invoke(s: String): Boolean {
        return s.length > 0
    }
}
