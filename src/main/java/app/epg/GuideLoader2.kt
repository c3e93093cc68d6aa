/*
 * Decides for one list whether to reuse the saved binary guide or download a new one, and returns
 * the guide with the time it was saved or downloaded. invoke reads the cache file into cachedGuide
 * and cachedSchedule, which statusOf then judges. A recent failure stamp in the "-falha" file
 * blocks downloads for 55 minutes. A downloaded guide with programmes replaces the cache. Failed
 * or empty downloads fall back to the saved guide only when it has channels, and throw otherwise.
 */
package app.epg

import fetch.GuideFetchListener
import icons.NetworkIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.holder.MediaCache
import storage.BinaryCacheFile
import app.playback2.MultiTaskRunner
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

// Carrega o guia salvo de uma lista, se ainda servir, ou baixa um novo e o salva; se o download
// falhar e houver guia salvo com canais, usa o salvo
class GuideLoader2(private val manager: EpgLoader, private val source: EpgSource, private val config: MediaCache, private val maxAgeMs: Long, private val channelFilters: List<*>, private val delayer: MultiTaskRunner) {

    /**
     * Both are filled in by each invoke before statusOf is called, which reads them instead of
     * taking the guide as arguments.
     */
    private var cachedGuide: TimedRef? = null
    private var cachedSchedule: EpgSource2? = null

    suspend operator fun invoke(coroutineScope: CoroutineScope): Pair<Long, EpgSource2> {
        val logger = manager.logger
        val file = File(manager.cacheDir, "${manager.fileName(source.url)}${config.fileSuffix}.bin")
        val now = System.currentTimeMillis()
        val start = System.currentTimeMillis()
        val readerState = kotlin.jvm.internal.w_2()
        val cached = BinaryCacheFile.read(file, 1347700048, 2, null, JsonTokenSwitchMap(readerState, 0), JsonTokenSwitchMap(readerState, 1)) as TimedRef?
        val loadMs = System.currentTimeMillis() - start
        val schedule: EpgSource2? = cached?.ref
        cachedGuide = cached
        cachedSchedule = schedule
        val name = source.name
        // Null means the saved guide still serves; otherwise the text is the reason, which is
        // logged with the download.
        val status: String? = statusOf(now, maxAgeMs)
        if (status == null && cached != null && schedule != null) {
            val savedAt = cached.timeMs
            val ageMinutes = (now - savedAt) / 60000
            val withProgrammes = schedule.value
            if (withProgrammes.isEmpty()) {
                logger.log("Guia $name: nenhum canal desta lista (conferido há $ageMinutes min; confere de novo em 24 h)")
            } else {
                val programCount = withProgrammes.sumOf { item -> item.programmeList.value.size }
                logger.log("Guia salvo lido em $loadMs ms ($programCount programas, baixado há $ageMinutes min)")
            }
            return Pair(savedAt, schedule)
        }

        val failureFile = File(manager.cacheDir, EpgLoader.cacheKey(source.url) + "-falha")
        val recordedFailAt = runCatching { failureFile.readText().trim().toLong() }.getOrNull()
        // Última tentativa sem guia há menos de 55 min: não baixa de novo
        if (maxAgeMs > 0L && recordedFailAt != null) {
            val failedAgoMs = now - recordedFailAt
            // The window is 3,300,000 ms (55 min), and retryInMin rounds up. For example, a
            // failure 20 min ago gives (3,300,000 − 1,200,000 + 59,999) / 60000 = 35. A negative
            // age, from a clock set back, ignores the stamp.
            if (0L <= failedAgoMs && failedAgoMs < 3_300_000L) {
                val failedAgoMin = failedAgoMs / 60000
                val retryInMin = (3_300_000L - failedAgoMs + 59999) / 60000
                logger.log("Guia $name: sem guia na tentativa de há $failedAgoMin min; nova tentativa em $retryInMin min ($status)")
                // Without a saved guide that has channels there is nothing to fall back on, so the
                // block surfaces as an error.
                if (cached == null || schedule == null || schedule.value.isEmpty()) {
                    throw Exception("sem guia na última tentativa, há $failedAgoMin min")
                }
                return Pair(cached.timeMs, schedule)
            }
        }
        logger.log("Baixando o guia $name: $status")
        val startedAt = now
        // Waits for the shared runner before fetching, so startedAt marks when the decision was
        // made, not when the download began.
        delayer.awaitTurn()
        val fetchStart = System.currentTimeMillis()
        val host = coroutineScope.coroutineContext[Job]

        val indexedSource = try {
            val listener = GuideFetchListener(manager, config, startedAt, host)
            EpgLoader.fetchGuide(manager, source.url, listener)
        } catch (error: Exception) {
            // Cancellation is rethrown untouched, so the coroutine stops and no failure stamp is
            // written.
            if (error is CancellationException) throw error
            // IOException e LoadException sem retryable não marcam a hora da falha
            if (!(error is IOException || error is LoadException) || (error as? LoadException)?.retryable == true) {
                runCatching { failureFile.writeText(startedAt.toString()) }
            }
            if (cached == null || schedule == null || schedule.value.isEmpty()) {
                throw error
            }
            logger.log("Guia $name não baixou (${manager.errorFormatter.describe(error)}); usando o salvo")
            return Pair(cached.timeMs, schedule)
        }

        // source2 is the download and parse time in milliseconds.
        val source2 = System.currentTimeMillis() - fetchStart
        val aggregated = indexedSource.source.value.size
        val indicesCount = indexedSource.source
        var programCount = 0
        for (guideCacheRef in indicesCount.value) {
            val programmes = guideCacheRef.programmeList
            programCount += programmes.value.size
        }
        val fetchedGuideSize = indexedSource.index
        logger.log("Guia $name baixado e lido em $source2 ms: $aggregated canais desta lista, $programCount programas guardados (de $fetchedGuideSize no guia)")
        // A guide with no programmes at all is treated like a failed download: the stamp is
        // written and only a saved guide with channels is returned.
        if (fetchedGuideSize == 0) {
            runCatching { failureFile.writeText(startedAt.toString()) }
            if (cached == null || schedule == null || schedule.value.isEmpty()) {
                throw LoadException("o guia veio sem nenhum programa", true)
            }
            logger.log("Guia ${source.name} veio vazio; usando o salvo")
            return Pair(cached.timeMs, schedule)
        }
        // Deletes the files CacheFileFilter picks for this list's base name and failure file name
        // before the new cache is written; delete errors are ignored.
        val cacheBaseName = manager.fileName(source.url)
        val failureFileName = File(manager.cacheDir, EpgLoader.cacheKey(source.url) + "-falha").name
        val filesToDel = manager.cacheDir.listFiles(CacheFileFilter(cacheBaseName, failureFileName))
        filesToDel?.forEach { filteredFile ->
            runCatching { filteredFile.delete() }
        }
        // A failed write is ignored, so the downloaded guide is still returned, stamped with
        // startedAt.
        runCatching { NetworkIcons.writeCache(file, startedAt, indicesCount) }
        return Pair(startedAt, indicesCount)
    }

    // Motivo para baixar o guia novamente, ou null se o salvo ainda serve
    private fun statusOf(now: Long, maxAgeMs: Long): String? {
        val guide = cachedGuide
        if (guide == null || cachedSchedule == null) return "sem guia salvo"
        // Sem idade máxima: sempre baixa de novo
        if (maxAgeMs <= 0L) return "atualização pedida"
        val timeMs = guide.timeMs
        val ageMs = now - timeMs

        // The checks run in this order: missing guide, no max age, age, clock, on-air, end time.
        // For example, a guide saved 7,500,000 ms ago with maxAgeMs 7,200,000 reports "guia salvo
        // há 2 h", since hours are truncated.
        if (ageMs >= maxAgeMs) return "guia salvo há ${ageMs / 3600000} h"
        // Relógio mais de 5 min antes da hora em que o guia foi salvo
        if (now < timeMs - 300_000L) return "relógio do aparelho voltou"

        // An empty channel list counts as still serving, so a list with no matching channels is
        // not downloaded again until the age or clock test fires.
        val owned = cachedSchedule?.value ?: return null
        if (owned.isEmpty()) return null
        // Com filtros, exige algum programa no ar agora
        if (channelFilters.isNotEmpty()) {
            val hasOnAir = owned.any { item -> item.programmeList.value.any { programme -> programme.startMs <= now && now < programme.endMs } }
            if (!hasOnAir) return "nenhum programa no ar no guia salvo"
        }
        // Guia termina em menos de 3 h
        val finalTs = EpgLoader.latestTimestamp(manager, cachedSchedule!!)
        // 10,800,000 ms is 3 h, so a guide whose last timestamp falls before now plus 3 h is
        // refreshed.
        if (finalTs < now + 10_800_000L) return "guia salvo acabando"
        return null
    }
}
