/*
 * One switch attempt: channel, its ordinal, candidate count and deadline flag.
 */
package app.livetv

internal data class SwitchSource(
    val channel: EnrichedChannel,
    val attemptOrdinal: Int,
    val candidateCount: Int,
    val diagnosticDeadlineExceeded: Boolean,
) : TelegramDatacenter
