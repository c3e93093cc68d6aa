/*
 * Budget status case that carries an exhaust reason and its evidence.
 */
package app.playback2

data class BudgetExhausted(
    val reason: ExhaustReason,
    val evidence: Evidence,
) : BudgetStatus
