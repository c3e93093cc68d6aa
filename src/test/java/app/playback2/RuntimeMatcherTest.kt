/*
 * Checks RuntimeMatcher.matchRuntime on runtimes given in minutes, and its tolerance check.
 */
package app.playback2

import app.playback2.RuntimeMatchResult.MATCH
import app.playback2.RuntimeMatchResult.MISMATCH
import app.playback2.RuntimeMatchResult.UNKNOWN
import org.junit.Assert.assertEquals
import org.junit.Test

class RuntimeMatcherTest {
    /**
     * Minutes to milliseconds: 1.5 gives 90000.
     */
    private fun min(m: Double) = (m * 60_000).toLong()
    private fun match(expected: Double, actual: Double, text: String = "Duna 2021 1080p", shorterOk: Boolean = false) =
        RuntimeMatcher.matchRuntime(min(expected), min(actual), text, shorterOk)

    @Test
    fun aSourceIsAWrongFileOnlyWhenItsRuntimeMissesByMinutesAndShare() {
        // 115 vs 100 misses by 15 minutes and 15%, while 315 vs 300 misses by 15 minutes but only
        // 5%. So a mismatch needs both the minutes and the share.
        assertEquals(listOf(MISMATCH, MATCH, MATCH), listOf(match(115.0, 100.0), match(110.0, 100.0), match(315.0, 300.0)))
        // With shorterOk, an expected runtime 9 minutes longer already mismatches, while 7.5
        // minutes does not.
        assertEquals(listOf(MISMATCH, MATCH), listOf(match(109.0, 100.0, shorterOk = true), match(107.5, 100.0, shorterOk = true)))
        assertEquals(MISMATCH, match(85.0, 100.0))
    }

    @Test
    fun shortRuntimesUnknownExpectationsAndOtherEditionsAreNotJudged() {
        // A 29.9-minute source or a zero expectation is not judged.
        assertEquals(listOf(UNKNOWN, UNKNOWN), listOf(match(120.0, 29.9), match(0.0, 100.0)))
        assertEquals(listOf(UNKNOWN, UNKNOWN, UNKNOWN), listOf("Duna Edição Especial", "Dune DIRECTOR'S CUT", "Duna versão completa").map { match(150.0, 100.0, it) })
        // 97 of 100 minutes passes; 96.9 and 0 do not.
        assertEquals(listOf(true, false, false), listOf(97.0, 96.9, 0.0).map { RuntimeMatcher.isWithinTolerance(min(100.0), min(it)) })
    }
}
