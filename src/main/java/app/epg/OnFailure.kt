/*
 * Pairs whether the primary failed with an optional value to switch to.
 */
package app.epg

internal data class OnFailure(val primaryFailed: Boolean, val switchTo: String?)
