/*
 * After a 30 second wait, ends a source verification that never produced a usable inventory state.
 * It returns early if the session's generation, current source or pending reason changed since the
 * snapshot was taken. Otherwise a missing, PENDING or DYNAMIC_EXPIRED state marks the matching
 * tuner verification as timed out. It also clears the inventory, runs two player calls and posts
 * an Error diagnostic flagged as source exhausted.
 */
package app.livetv

import kotlinx.coroutines.delay

internal class SourceVerificationTask(
    private val session: PlaybackRecovery2,
    private val expectedSnapshot: LiveTvRecoveryRuntimeState,
    private val selectedSource: EnrichedChannel,
    private val expectedMode: String
) {
    suspend operator fun invoke() {
        delay(30_000)
        val recRs = session.currentRequest()

        val dynamicChanged = recRs.generation != expectedSnapshot.generation

        val sourceChanged = recRs.current?.source?.id != selectedSource.source.id

        val modeChanged = recRs.pendingReason != expectedMode

        if (dynamicChanged || sourceChanged || modeChanged) return

        // takeUnless turns PENDING and DYNAMIC_EXPIRED into null, so only another non-null state
        // counts as verified.
        if (recRs.inventory?.state?.takeUnless { it == StreamStatus.PENDING || it == StreamStatus.DYNAMIC_EXPIRED } == null) {

            val sourceId = selectedSource.source.id
            val tuner = session.tuner
            // The tuner is changed only if it is still verifying the same source in the same
            // generation.
            if (tuner.channelId == sourceId && tuner.generation == expectedSnapshot.generation && tuner.verifying) {
                tuner.verifying = false
                tuner.verificationTimedOut = true
            }

            session.inventoryNotifier.value = null
            session.setInventory(null)

            val player = session.player
            // Failures from these player calls are swallowed, so the diagnostic below is still
            // posted.
            runCatching {
                (player as d5.i0_2).m0()
                (player as t4.f_2).a()
            }

            session.alerts.value = PlaybackDiagnostic(
                headline = "Não foi possível verificar as fontes",
                detail = "O índice não respondeu. Tente novamente ou escolha outro canal.",
                severity = AlertLevel.Error,
                sourceExhausted = true
            )
        }
    }
}
