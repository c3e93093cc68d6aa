package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.AniSkipService
import com.zenvaria.tv.data.api.ArmApi
import com.zenvaria.tv.data.api.IntroDbApi
import com.zenvaria.tv.data.api.IntroDbSegment
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * The skip segments of an episode (intro, recap, credits), as the player view model's
 * loadSkipIntervals asks for them. SwitchingProvider builds this source from the three skip APIs
 * only (id 54: IntroDbApi, AniSkipService, ArmApi, each on its own Retrofit, ids 55 to 60).
 *
 * IntroDB answers by the episode's IMDb id, season and episode; when it has nothing, ARM maps the
 * IMDb id to a MyAnimeList id and AniSkip answers by that id and the episode number (in seconds;
 * op/ed/recap). A failed or empty answer gives no intervals, so the player shows no skip button.
 * The intervals come out ordered by start ([SkipStartComparator]), empty or backwards ones dropped.
 */
@Singleton
class SkipIntroRepository @Inject constructor(
    private val introDbApi: IntroDbApi,
    private val aniSkipService: AniSkipService,
    private val armApi: ArmApi,
) {
    suspend fun getSkipIntervals(imdbId: String?, season: Int, episode: Int, durationMs: Long = 0L): List<SkipInterval> {
        val id = imdbId?.trim()?.takeIf { it.startsWith("tt") } ?: return emptyList()
        val fromIntroDb = fetchIntroDb(id, season, episode)
        val intervals = fromIntroDb.ifEmpty { fetchAniSkip(id, episode, durationMs) }
        @Suppress("UNCHECKED_CAST")
        return intervals.sortedWith(SkipStartComparator() as Comparator<in SkipInterval>)
    }

    private suspend fun fetchIntroDb(imdbId: String, season: Int, episode: Int): List<SkipInterval> {
        val response = answerOrNull { introDbApi.fetchSegments(imdbId, season, episode) } ?: return emptyList()
        return listOfNotNull(
            response.intro.toInterval(TYPE_INTRO),
            response.recap.toInterval(TYPE_RECAP),
            response.outro.toInterval(TYPE_OUTRO),
        )
    }

    private suspend fun fetchAniSkip(imdbId: String, episode: Int, durationMs: Long): List<SkipInterval> {
        val entries = answerOrNull { armApi.searchByImdbId(imdbId, "myanimelist") } ?: return emptyList()
        val malId = entries.firstNotNullOfOrNull { it.myanimelist } ?: return emptyList()
        val response = answerOrNull {
            aniSkipService.getSkipTimes(malId.toString(), episode, ANI_SKIP_TYPES, (durationMs / 1000L).toInt())
        } ?: return emptyList()
        if (!response.found) return emptyList()
        return response.results.orEmpty().mapNotNull { result ->
            val type = when (result.skipType) {
                "op", "mixed-op" -> TYPE_INTRO
                "ed", "mixed-ed" -> TYPE_OUTRO
                "recap" -> TYPE_RECAP
                else -> return@mapNotNull null
            }
            val start = (result.interval.startTime * 1000.0).toLong()
            val end = (result.interval.endTime * 1000.0).toLong()
            if (end > start && start >= 0L) SkipInterval(start, end, type, PROVIDER_ANI_SKIP) else null
        }
    }

    private fun IntroDbSegment?.toInterval(type: String): SkipInterval? {
        val start = this?.startMs ?: return null
        val end = endMs ?: return null
        return if (end > start && start >= 0L) SkipInterval(start, end, type, PROVIDER_INTRO_DB) else null
    }

    /** Calls one of the endpoints; an HTTP or parse failure reads as no answer. */
    private suspend fun <T> answerOrNull(call: suspend () -> T?): T? = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    companion object {
        const val TYPE_INTRO = "intro"
        const val TYPE_RECAP = "recap"
        const val TYPE_OUTRO = "outro"
        const val PROVIDER_INTRO_DB = "introdb"
        const val PROVIDER_ANI_SKIP = "aniskip"
        val ANI_SKIP_TYPES = listOf("op", "ed", "mixed-op", "mixed-ed", "recap")
    }
}
