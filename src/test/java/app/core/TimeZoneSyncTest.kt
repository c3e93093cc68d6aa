package app.core

import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Test

/** The zone DateHelper dates releases in: Brazilian zones as fixed offsets (no summer time), others by their rules. */
class TimeZoneSyncTest {
    @Test
    fun brazilianZonesAreFixedOffsetsAndOthersKeepTheirRules() {
        assertEquals(ZoneOffset.ofHours(-3), TimeZoneSync.zoneIdFor("America/Sao_Paulo"))
        assertEquals(ZoneOffset.ofHours(-5), TimeZoneSync.zoneIdFor("Brazil/Acre"))
        assertEquals(ZoneId.of("Europe/Lisbon"), TimeZoneSync.zoneIdFor("Europe/Lisbon"))
    }
}
