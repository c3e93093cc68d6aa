/*
 * Holds the upstream address, relay flag, host, type and label of one cast attempt.
 */
package app.cast

data class CastAttempt(val upstream: String, val viaRelay: Boolean, val host: String, val type: String, val label: String)
