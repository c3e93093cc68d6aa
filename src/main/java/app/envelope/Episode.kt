/*
 * Immutable record of one episode's timing, causes, DNS state and context.
 */
package app.envelope

internal data class Episode(
  val startedAtMs: Long,
  val durationS: Long,
  val causes: List<String>,
  val tried: DnsState,
  val network: String,
  val screen: String,
  val appVersionCode: Long
)
