/*
 * Holds a resolved key plus a flag for whether it came from a file.
 */
package app.sync3

data class ReadyResult(
    val resolved: ResolvedKey,
    val fromFile: Boolean,
) : SessionInvalidationBlock {
    override fun toString(): String = "Ready(resolved=$resolved, fromFile=$fromFile)"
}
