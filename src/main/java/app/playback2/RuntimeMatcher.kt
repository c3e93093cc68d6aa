/*
 * Compares an expected runtime with a stream's actual runtime. isWithinTolerance is a plain 3%
 * check. matchRuntime returns UNKNOWN for unusable inputs or alternate editions, and otherwise
 * MISMATCH only when the gap exceeds both an absolute and a relative limit.
 */
package app.playback2

import java.text.Normalizer
import kotlin.math.abs
import kotlin.math.max

internal object RuntimeMatcher {
    private val DIACRITICS_PATTERN = "\\p{Mn}+".toRegex()
    private val EDITION_PATTERN =
        Regex("estendid|extended|director|diretor|uncut|sem cortes|ultimate|edicao especial|special edition|versao completa", RegexOption.IGNORE_CASE)

    fun isWithinTolerance(expectedMs: Long, actualMs: Long): Boolean {
        if (expectedMs <= 0 || actualMs <= 0) return false
        // The tolerance is relative to the larger value: 100 against 103 minutes passes, because 3
        // ≤ 3.09.
        return abs(expectedMs - actualMs) <= max(expectedMs, actualMs) * 0.03
    }

    fun matchRuntime(
        expectedMs: Long,
        actualMs: Long,
        sourceText: String,
        allowsShorterRuntime: Boolean
    ): RuntimeMatchResult {
        // Actual runtimes under 30 minutes, or an unknown expected runtime, are not judged.
        if (expectedMs <= 0 || actualMs < 30 * 60_000L) {
            return RuntimeMatchResult.UNKNOWN
        }
        // NFD decomposition followed by stripping combining marks removes accents, so "edição
        // especial" matches the pattern.
        val normalized = Normalizer.normalize(sourceText, Normalizer.Form.NFD)
            .replace(DIACRITICS_PATTERN, "")
        // Cortes alternativos (diretor, estendido, sem cortes...) não são comparados pela duração.
        if (EDITION_PATTERN.containsMatchIn(normalized)) {
            return RuntimeMatchResult.UNKNOWN
        }
        val deltaMs = abs(expectedMs - actualMs)
        val absoluteMinutes = if (allowsShorterRuntime) 8L else 12L
        val ratio = if (allowsShorterRuntime) 0.08 else 0.12
        // Both limits must be crossed. With a 120-minute actual runtime and strict rules, a
        // 13-minute gap stays MATCH, because 13 ≥ 12 but 13 < 14.4.
        return if (
            deltaMs >= absoluteMinutes * 60_000L &&
            deltaMs >= actualMs * ratio
        ) {
            RuntimeMatchResult.MISMATCH
        } else {
            RuntimeMatchResult.MATCH
        }
    }
}
