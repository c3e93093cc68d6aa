package app.livetv

/**
 * What [PlaybackRecovery.decide] tells the live player to do about a source failure. The decisions
 * stand in the tree as their own classes (PlaybackRecovery2's `when (decision)` names them):
 * [Ignored], [Wait], [WaitProgress], [WaitCooldown], [RetryState] (RetryCurrent), [TryAlternateProtocol],
 * [SwitchSource], [ExhaustedState], [AwaitInventory], [SeekLiveEdge], [RenewSignedUrl] and
 * [RepairTransport]; their marker types ([ProgressDelay], [Cooldown], [TelegramDatacenter]) are this
 * type. PlaybackRecovery builds them through the companion's names (`PlaybackRecoveryAction.Ignored(..)`,
 * `.AwaitInventoryDecision` ...), which hand on to those classes.
 */
interface PlaybackRecoveryAction {
    companion object {
        /** The failure changes nothing (stale generation, action in flight ...): [reason] says why. */
        fun Ignored(reason: String): PlaybackRecoveryAction = app.livetv.Ignored(reason)

        /** Nothing to do yet (the user paused, the app is in the background, bytes still arrive). */
        fun Wait(reason: String): PlaybackRecoveryAction = app.livetv.Wait(reason)

        /** Bytes arrive but no frame yet: look again after the grace period. */
        fun WaitProgress(): PlaybackRecoveryAction = app.livetv.WaitProgress()

        /** Wait [delayMs] for the provider's cooldown of [scope] to end. */
        fun WaitCooldown(delayMs: Long, scope: CooldownScope): PlaybackRecoveryAction = app.livetv.WaitCooldown(delayMs, scope)

        /** Retry the current source after [delayMs] as its [attempt]th local attempt. */
        fun RetryState(delayMs: Long, attempt: Int): PlaybackRecoveryAction = app.livetv.RetryState(delayMs, attempt)

        /** Play the same channel in its other transport format [target]. */
        fun TryAlternateProtocol(target: SourceTag): PlaybackRecoveryAction = app.livetv.TryAlternateProtocol(target)

        /**
         * Move to [channel], another source of the channel: the [attemptOrdinal]th of [candidateCount];
         * [deadlineExceeded] when the patience window had already passed.
         */
        fun SwitchSource(channel: EnrichedChannel, attemptOrdinal: Int, candidateCount: Int, deadlineExceeded: Boolean): PlaybackRecoveryAction =
            app.livetv.SwitchSource(channel, attemptOrdinal, candidateCount, deadlineExceeded)

        /**
         * Recovery ends: [reason] why, [inventoryComplete] when every source of a complete group was
         * tried. ExhaustedState is built through its data-class default-mask constructor: a flag is set
         * unless its bit is in the mask, so bit 2 (automatic switch disabled) is always given and bit 4
         * (recovery budget exceeded) only when the reason is not the deadline.
         */
        fun ExhaustedState(reason: StallReason, inventoryComplete: Boolean): PlaybackRecoveryAction =
            app.livetv.ExhaustedState(2 or (if (reason == StallReason.DEADLINE) 0 else 4), inventoryComplete)

        /** Wait for the channel's full source list before deciding. */
        val AwaitInventoryDecision: PlaybackRecoveryAction get() = AwaitInventory

        /** Seek back to the live window's default position. */
        val SeekLiveEdgeDecision: PlaybackRecoveryAction get() = SeekLiveEdge

        /** Renew the source's signed URL. */
        val RenewSignedUrlDecision: PlaybackRecoveryAction get() = RenewSignedUrl

        /** Repair the source's transport (video without a frame). */
        val RepairTransportDecision: PlaybackRecoveryAction get() = RepairTransport
    }
}

/** The failure was dropped; [reason] is the trace's text ("stale_physical_generation" ...). */
data class Ignored(val reason: String) : PlaybackRecoveryAction

/** Wait for the channel's source inventory (PlaybackRecovery2: "Verificando fontes"). */
object AwaitInventory : PlaybackRecoveryAction

/** Seek to the live edge once per source (PlaybackRecovery2: seekToDefaultPosition, prepare, play). */
object SeekLiveEdge : PlaybackRecoveryAction

/** Renew an expired signed source once per source. */
object RenewSignedUrl : PlaybackRecoveryAction

/** Repair the transport of a source that sends video without a frame (at most twice). */
object RepairTransport : PlaybackRecoveryAction
