/*
 * Pairs an optional position with a tuneNow flag, compared by value.
 */
package app.livetv

data class LiveTvChannelNumberDecision(val position: Int?, val tuneNow: Boolean)
