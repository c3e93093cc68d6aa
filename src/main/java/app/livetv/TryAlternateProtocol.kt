/*
 * ProgressDelay variant holding a SourceTag; instances are equal when their tags match.
 */
package app.livetv

data class TryAlternateProtocol(val target: SourceTag) : ProgressDelay
