/*
 * A Cooldown holding one text reason; equality compares that reason.
 */
package app.livetv

data class Wait(
    val reason: String,
) : Cooldown
