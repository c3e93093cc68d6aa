/*
 * Pairs a delay in milliseconds with the cooldown scope it applies to.
 */
package app.livetv

data class WaitCooldown(
    val delayMs: Long,
    val scope: CooldownScope
) : ProgressDelay
