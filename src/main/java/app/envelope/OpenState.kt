/*
 * Mutable state of an open episode: start and last-failure times, causes, baseline counters,
 * context.
 */
package app.envelope

internal data class OpenState(
  val startedAtMs: Long,
  val lastFailureAtMs: Long,
  val startedElapsedMs: Long?,
  val lastFailureElapsedMs: Long?,
  val causes: MutableList<String>,
  val reserveAddress: Boolean,
  val baseCounters: Map<String, Long?>,
  val tried: DnsState,
  val network: String,
  val screen: PanelType
)
