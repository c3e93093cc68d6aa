package app.envelope

import android.os.SystemClock
import app.dns.LambdaDispatcher
import app.livetv.TransportRepairStore
import kotlin.math.abs

/**
 * Âncora entre a hora do painel e o relógio monotônico do aparelho.
 *
 * A hora atual passa a ser: hora do painel na âncora + (relógio monotônico
 * atual - relógio monotônico na âncora). A âncora é salva em
 * [TransportRepairStore] e restaurada por [loadPersisted].
 */
object PanelClock {
  @Volatile private var elapsedClockSource: () -> Long = { SystemClock.elapsedRealtime() }
  @Volatile private var wallClockSource: () -> Long = { System.currentTimeMillis() }
  private val lock = Any()
  private var prefs: TransportRepairStore? = null
  private var logger: (String) -> Unit = {}
  private var anchor: DialogLambda? = null
  private var previousAnchor: DialogLambda? = null
  private var anchorValid = false

  /**
   * A throw or a value ≤ 0 yields null, meaning no monotonic time.
   */
  private fun readElapsedClock(): Long? = runCatching { elapsedClockSource() }.getOrNull()
    ?.takeIf { it > 0 }

  /**
   * Carrega a âncora salva; ela só vale se o relógio monotônico e o relógio
   * do aparelho avançaram juntos desde a captura.
   */
  fun loadPersisted(store: TransportRepairStore, dispatcher: LambdaDispatcher) {
    val raw = runCatching { store.prefs.getString("panel_clock", null) }.getOrNull()
    val fields = raw?.split('|').orEmpty()
    // The stored form is "1|wallMs|elapsedMs|clockMs"; any other shape is ignored.
    val persisted = if (fields.size == 4 && fields[0] == "1") {
      fields[1].toLongOrNull()?.let { wallMs ->
        fields[2].toLongOrNull()?.let { elapsedMs ->
          fields[3].toLongOrNull()?.let { clockMs -> DialogLambda(wallMs, elapsedMs, clockMs) }
        }
      }
    } else null
    val loaded = synchronized(lock) {
      this.prefs = store
      this.logger = dispatcher
      // This is reset so the next sync counts as the first authoritative response and may warn.
      anchorValid = false
      val currentElapsed = readElapsedClock()
      val valid = persisted != null && currentElapsed != null && persisted.run {
        val currentWall = wallClockSource()
        val elapsedGap = currentElapsed - elapsedMs
        // The gap must be 0..7 days, and the device clock must have moved by the same amount
        // within 2 minutes. For example, a gap of 3_600_000 with the device clock 3_650_000 ahead
        // passes, being 50 s off.
        wallMs in 1_767_225_600_000L..4_102_444_800_000L &&
          elapsedGap in 0..604_800_000L &&
          abs(currentWall - clockMs - elapsedGap) <= 120_000L
      }
      anchor = persisted.takeIf { valid }
      previousAnchor = persisted.takeIf { valid }
      valid
    }
    // Removes a stored value that failed to parse or validate.
    if (raw != null && !loaded) runCatching { store.setValue("panel_clock", null) }
  }

  internal fun formatOffset(offsetMs: Long): String {
    // For example, 3_725_000 ms is 62 min, shown as "1 h 2 min"; the sign is dropped.
    val minutes = abs(offsetMs) / 60_000
    return if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
  }

  /** Verdade de painel aproximada a partir do tempo monotônico e sua âncora. */
  fun currentTimeMs(): Long {
    // With no anchor, or with monotonic time behind the anchor (as after a reboot), device wall
    // time is used.
    val currentAnchor = synchronized(lock) { anchor } ?: return wallClockSource()
    val elapsed = readElapsedClock()?.minus(currentAnchor.elapsedMs)
      ?.takeIf { it >= 0 }
      ?: return wallClockSource()
    return currentAnchor.wallMs + elapsed
  }

  /** Sincroniza a âncora com a hora do painel, em segundos desde a época. */
  fun syncFromPanel(epochSeconds: Long) {
    // Bounding the seconds first keeps the × 1000 from overflowing.
    if (epochSeconds <= 0 || epochSeconds > 4_102_444_800L) return
    val wallMs = epochSeconds * 1000
    if (wallMs !in 1_767_225_600_000L..4_102_444_800_000L)
      return
    runCatching {
      val elapsedMs = readElapsedClock() ?: return
      val deviceClockMs = wallClockSource()
      val captured = DialogLambda(wallMs, elapsedMs, deviceClockMs)
      val message = synchronized(lock) {
        // Before loadPersisted sets a store, a sync changes nothing.
        val store = prefs ?: return@synchronized null
        anchor = captured
        val previous = previousAnchor
        val previousGap = previous?.let { elapsedMs - it.elapsedMs } ?: 0L
        var toPersist: DialogLambda? = captured
        // Captura coerente com a anterior: a anterior continua e nada é regravado.
        if (previous != null && previousGap in 0..86_400_000L &&
          abs(previous.wallMs + previousGap - wallMs) <= 2_000L &&
          abs(deviceClockMs - previous.clockMs - previousGap) <= 60_000L
        ) toPersist = null
        else previousAnchor = captured
        // The drift warning is given at most once per load.
        val firstAuthoritativeResponse = !anchorValid
        var warning: String? = null
        if (firstAuthoritativeResponse) {
          anchorValid = true
          val driftMs = deviceClockMs - wallMs
          // Apenas diagnóstico: a mensagem não altera a âncora.
          if (abs(driftMs) > 120_000L) warning =
            "Hora do painel: o relógio do aparelho está ${formatOffset(driftMs)} " +
              "${if (driftMs > 0) "adiantado" else "atrasado"}; a validade das fontes usa a hora do painel"
        }
        toPersist?.let {
          runCatching { store.setValue("panel_clock", "1|${it.wallMs}|${it.elapsedMs}|${it.clockMs}") }
        }
        warning
      }
      // The logger runs outside the lock, and its failures are swallowed.
      message?.let { runCatching { logger(it) } }
    }
  }
}
