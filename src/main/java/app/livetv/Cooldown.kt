package app.livetv

/**
 * Marker for a source cooldown decision: implemented by Wait (a reason to wait) and ExhaustedState
 * (no switch left). No member is called through it, so it declares none (as ProgressDelay).
 */
interface Cooldown : PlaybackRecoveryAction
