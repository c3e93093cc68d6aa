/*
 * Checks XtreamTimeUtils, which turns provider listing times into epoch milliseconds and estimates
 * a provider clock offset from timing samples. The first test feeds raw numbers and date-time
 * strings, with and without a zone, and expects an instant or null. The second builds OffsetSample
 * lists and compares what analyzeTimings returns, a Calibration or null.
 */
package com.zenvaria.tv.data.repository

import java.time.Instant
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class XtreamTimeUtilsTest {
    private val lisbon = ZoneId.of("Europe/Lisbon")
    private fun ms(iso: String) = Instant.parse(iso).toEpochMilli()

    @Test
    fun listingTimesReadAsSecondsMillisOffsetsOrProviderLocalTime() {
        // A ten-digit value is read as seconds and multiplied by 1000, and a thirteen-digit one is
        // kept as milliseconds; the eleven-digit value, the lower nine-digit one and a non-number
        // all give null.
        assertEquals(listOf(1_700_000_000_000L, 1_700_000_000_000L, null, null, null),
            listOf("1700000000", "1700000000000", "10000000000", "946684799", "x").map { XtreamTimeUtils.parseUnixTimestamp(it) })
        // An offset written in the string decides the instant: 12:00 at +02:00 is 10:00Z, whatever
        // zone or fallback is passed.
        assertEquals(ms("2026-06-05T10:00:00Z"), XtreamTimeUtils.parseLocalDateTime("2026-06-05T12:00:00+02:00", lisbon, 5L))
        // With no zone the blanks are trimmed and the fallback, one hour in milliseconds, is taken
        // off: 12:00 gives 11:00Z.
        assertEquals(ms("2026-06-05T11:00:00Z"), XtreamTimeUtils.parseLocalDateTime(" 2026-06-05 12:00:00 ", null, 3_600_000L))
        // A zone wins over the fallback: Lisbon is UTC+1 in June, so 12:00 gives 11:00Z and the 5
        // ms play no part.
        assertEquals(ms("2026-06-05T11:00:00Z"), XtreamTimeUtils.parseLocalDateTime("2026-06-05 12:00:00", lisbon, 5L))
        assertNull(XtreamTimeUtils.parseLocalDateTime("2026-03-29 01:30:00", lisbon, 0L)) // skipped by the DST change
        assertNull(XtreamTimeUtils.parseLocalDateTime("2026-02-30 10:00:00", null, 0L))
        assertNull(XtreamTimeUtils.parseLocalDateTime(" ", null, 0L))
    }

    @Test
    fun providerClockOffsetNeedsAgreeingSamplesFromThreeChannelsAndSnapsToQuarterHours() {
        val epoch = ms("2026-06-05T00:00:00Z")
        // A sample taken i minutes after epoch, whose provider time is its local time plus offset.
        fun s(channel: String, i: Int, offset: Long) = OffsetSample(channel, epoch + i * 60_000L, epoch + i * 60_000L + offset)
        // Two samples on each of three channels, all 3_590_000 ms ahead; snapping to 900_000 ms
        // quarters rounds 3.99 quarters up to 4, which is 3_600_000.
        val good = listOf("a", "b", "c", "a", "b", "c").mapIndexed { i, c -> s(c, i, 3_590_000L) }
        val hourAhead = Calibration(3, 6, 3_600_000L)
        assertEquals(hourAhead, XtreamTimeUtils.analyzeTimings(good))
        // A repeated sample leaves the expected count at 6.
        assertEquals(hourAhead, XtreamTimeUtils.analyzeTimings(good + good.first()))
        // One disagreeing channel still gives the same result, a second one gives null, two
        // channels alone give null, and five samples with one fifteen hours off give null.
        assertEquals(hourAhead, XtreamTimeUtils.analyzeTimings(good + s("d", 9, 0L)))
        assertNull(XtreamTimeUtils.analyzeTimings(good + s("d", 9, 0L) + s("e", 10, 0L)))
        assertNull(XtreamTimeUtils.analyzeTimings(good.map { it.copy(channel = if (it.channel == "c") "a" else it.channel) }))
        assertNull(XtreamTimeUtils.analyzeTimings(good.take(5) + s("d", 9, 15 * 3_600_000L)))
    }
}
