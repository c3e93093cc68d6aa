package app.core

import com.zenvaria.tv.data.api.ArmMappingEntry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ARM mappings of a show -> "kitsu:<id>:<episode>" tokens (AnimeIdResolver's first layer). */
@RunWith(RobolectricTestRunner::class)
class EpisodeIdResolverTest {
    private val totals = mapOf(100 to 12, 200 to 10, 300 to 13)
    private val episodeTotals: suspend (Int) -> Int? = { totals[it] }

    @Test
    fun unseasonedEntriesAreWalkedByEpisodeTotals() = runBlocking {
        val entries = listOf(ArmMappingEntry(100), ArmMappingEntry(200), ArmMappingEntry(300))
        val candidates = EpisodeIdResolver.seasonCandidates(1, entries)
        assertEquals(listOf(100, 200, 300), candidates.kitsuIds)
        // Season 1 runs on across entries: 12 + 10 episodes, so episode 25 is the third's 3rd.
        assertEquals("kitsu:300:3", EpisodeIdResolver.findKitsuEpisodeId(candidates, 1, 25, episodeTotals))
        // Season 2 starts at the second entry; past its 10 episodes it walks on.
        assertEquals("kitsu:300:4", EpisodeIdResolver.findKitsuEpisodeId(candidates, 2, 14, episodeTotals))
        assertNull(EpisodeIdResolver.findKitsuEpisodeId(candidates, 1, 40, episodeTotals))
    }

    @Test
    fun aSeasonKeyedEntryKeepsTheEpisodeNumber() = runBlocking {
        val entries = listOf(ArmMappingEntry(100, 1), ArmMappingEntry(200, 2), ArmMappingEntry(300))
        val candidates = EpisodeIdResolver.seasonCandidates(2, entries)
        assertEquals(true, candidates.explicitTmdbSeason)
        assertEquals("kitsu:200:14", EpisodeIdResolver.findKitsuEpisodeId(candidates, 2, 14, episodeTotals))
    }
}
