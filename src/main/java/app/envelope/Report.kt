/*
 * Bundles event, policy mode, optional observed pin and reason; MapperFunction kind 3 joins them
 * with pipes.
 */
package app.envelope

data class Report(
    val event: ReportEvent,
    val mode: PolicyMode,
    val observedPin: String?,
    val reason: String?,
)
