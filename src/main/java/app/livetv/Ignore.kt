/*
 * Marker value of ProgressDelay that carries a reason text.
 */
package app.livetv

data class Ignore(
    val reason: String
) : ProgressDelay
