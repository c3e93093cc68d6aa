/*
 * Implements a two-argument function object whose behavior is fixed by the integer kind chosen at
 * construction. invoke switches on kind to build list keys for media, catalog, search and live-TV
 * items, order channels and categories, call panel and dialog functions with a Composer, upload
 * player and memory diagnostics, or write a file through a temporary copy. Arguments arrive as
 * Any? and each branch casts them, so callers must pass the types that branch expects.
 */
package app.login

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.core.AppLogger
import app.diagnostics.DiagnosticsReporter
import app.discover.DiscoverQuickFilter
import app.events.DiagnosticEvent
import app.keys.mediaItemKey
import app.livetv.ChannelEntry
import app.livetv.EnrichedChannel
import app.livetv.GuideRow
import app.livetv.LiveCategory
import app.livetv.LiveTvPanel
import app.livetv.LiveTvScreenState
import app.livetv.Occurrence
import app.livetv.broadcasterKey
import app.livetv.channelOptionKey
import app.livetv.typeKey
import app.playback.PlaybackDialog
import app.playback.PlaybackPanel
import app.playback.PlayerTrack
import app.playback.buildCacheKey
import app.screens.ScreenContent
import app.sync3.SyncDialog
import app.sync3.SyncPanel
import app.thumbnail.GrabLevel
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.model.CatalogItem
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideGame
import com.zenvaria.tv.data.repository.RecentSearch
import com.zenvaria.tv.data.repository.indexedKey
import java.io.File
import java.util.Locale

// Two-argument callbacks shared by several screens; [kind] selects which one runs.
class ActionHandlers(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Discards the first argument; only kind selects the behavior.
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Creates the heap-report handler of kind 11; the application is not kept.
     */
    constructor(application: ZenvariaApplication) : this(11)

    /**
     * Any kind not listed, including negative values and values above 26, falls through to the
     * ScreenContent call in else.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> { Unit }
        1 -> { Unit }
        // Kinds 2 and 3 both derive a cache key from the track in second and ignore first.
        2 -> { buildCacheKey(second as PlayerTrack) }
        3 -> { buildCacheKey(second as PlayerTrack) }
        // These branches pass the Composer received as first, with updateChangedFlags applied to 1
        // (7 for the live-TV panel).
        4 -> { PlaybackPanel(updateChangedFlags(1), first as Composer) }
        5 -> { PlaybackDialog(updateChangedFlags(1), first as Composer) }
        6 -> {
            // Sends a player diagnostic with the grab size class name and SDK level, only when
            // both a diagnostics session and an uploader exist. An exception from enqueue is
            // caught and dropped, so it does not reach the caller.
            val sizeClass = first as GrabLevel
            val sdkInt = second as Int
            val details = mapOf(
                "seek_grab_size_class" to sizeClass.name,
                "seek_grab_android_sdk" to sdkInt
            )
            if (!"A foto do quadro derrubou o app".isBlank()) {
                val session = DiagnosticsReporter.session
                if (session != null) {
                    val uploader = DiagnosticsReporter.uploader
                    if (uploader != null) {
                        val extras = HashMap(details)
                        try {
                            uploader.enqueue(
                                0L,
                                DiagnosticEvent(session, "player", "A foto do quadro derrubou o app", extras)
                            )
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
            Unit
        }
        // Normalizes a recent search into a key, so "  Futebol " becomes "q:futebol". Locale.ROOT
        // keeps the lowercasing independent of the device locale.
        7 -> { "q:" + (second as RecentSearch).query.trim().lowercase(Locale.ROOT) }
        8 -> { (second as DiscoverQuickFilter).id }
        9 -> { mediaItemKey(second as MediaItem, first as Int) }
        // Joins the catalog id and the index passed as first, using "_" as the separator.
        10 -> { indexedKey((second as CatalogItem).id, first as Int, "_") }
        11 -> {
            // Reports that the heap went above the device's normal ceiling.
            val debugJavaHeap = first as Long
            // second is the normal ceiling in bytes. Every figure below is converted to whole MiB
            // by truncating division by 1048576.
            val debugNativeHeap = second as Long
            // This is the process heap limit in MiB. If maxMemory throws, Long.MAX_VALUE / 1048576
            // = 8796093022207 is reported instead.
            val javaFilter = runCatching { Runtime.getRuntime().maxMemory() }
                .getOrDefault(Long.MAX_VALUE)
                .div(1024L * 1024L)
            runCatching {
                AppLogger.log(
                    "Memory",
                    "heap_above_normal used_mb=" +
                        (debugJavaHeap / (1024L * 1024L)) +
                        " normal_mb=" +
                        (debugNativeHeap / (1024L * 1024L)) +
                        " process_max_mb=" +
                        javaFilter,
                    "warning"
                )
            }
            // For example, used 314572800 and normal 268435456 bytes give used_mb=300 and
            // normal_mb=256, plus above_heap_over_mb=44. The log and the upload each sit in their
            // own runCatching, so a failure in one does not stop the other.
            runCatching {
                val details = mapOf(
                    "above_heap_used_mb" to (debugJavaHeap / (1024L * 1024L)),
                    "above_heap_normal_mb" to (debugNativeHeap / (1024L * 1024L)),
                    "above_heap_process_max_mb" to javaFilter,
                    "above_heap_over_mb" to ((debugJavaHeap - debugNativeHeap) / (1024L * 1024L))
                )
                if (!"O heap passou do teto normal do aparelho".isBlank()) {
                    val session = DiagnosticsReporter.session
                    if (session != null) {
                        val uploader = DiagnosticsReporter.uploader
                        if (uploader != null) {
                            val extras = HashMap(details)
                            try {
                                uploader.enqueue(
                                    0L,
                                    DiagnosticEvent(session, "app", "O heap passou do teto normal do aparelho", extras)
                                )
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
            }
            Unit
        }
        12 -> { (second as Occurrence).key }
        13 -> { broadcasterKey(second as FootballGuideBroadcaster) }
        14 -> { channelOptionKey(second as FootballGuideChannelOption) }
        15 -> { (second as FootballGuideGame).key() }
        16 -> {
            val item = second as GuideRow
            // Joins the row id and its type key with a colon, so rows that share an id get
            // different keys when typeKey differs.
            val typePart = typeKey(item.type)
            "${item.id}:$typePart"
        }
        17 -> { LiveTvPanel(updateChangedFlags(7), first as Composer) }
        18 -> { indexedKey((second as EnrichedChannel).stream.channel.id(), first as Int, "_") }
        19 -> {
            // Compares channel entries by trimmed name, ignoring case, so " abc" and "ABC" tie.
            // Ties fall back to position, then to channel id, and the result is 0 only when all
            // three match.
            val base = first as ChannelEntry
            val other = second as ChannelEntry
            val baseName = base.channel.name().trim()
            val otherName = other.channel.name().trim()
            var result = baseName.compareTo(otherName, ignoreCase = true)
            if (result == 0) {
                result = base.position.compareTo(other.position)
                if (result == 0) {
                    result = base.channel.id().compareTo(other.channel.id())
                }
            }
            result
        }
        20 -> { Unit }
        21 -> {
            // Snapshots the 25 state holders into one list in field order. sixth is read through
            // h(), and the others through value.
            val state = second as LiveTvScreenState
            listOf(
                state.first.value,
                state.second.value,
                state.third.value,
                state.fourth.value,
                state.fifth.value,
                state.sixth.h(),
                state.seventh.value,
                state.eighth.value,
                state.ninth.value,
                state.tenth.value,
                state.eleventh.value,
                state.twelfth.value,
                state.thirteenth.value,
                state.fourteenth.value,
                state.fifteenth.value,
                state.sixteenth.value,
                state.seventeenth.value,
                state.eighteenth.value,
                state.nineteenth.value,
                state.twentieth.value,
                state.twentyFirst.value,
                state.twentySecond.value,
                state.twentyThird.value,
                state.twentyFourth.value,
                state.twentyFifth.value
            )
        }
        22 -> {
            val base = first as LiveCategory
            val other = second as LiveCategory
            // Orders categories by trimmed name, ignoring case, and lets id break ties between
            // equal names.
            val baseName = base.name.trim()
            val otherName = other.name.trim()
            val nameOrder = baseName.compareTo(otherName, ignoreCase = true)
            if (nameOrder == 0) base.id.compareTo(other.id) else nameOrder
        }
        23 -> {
            // Writes through a temporary file that is then moved into place.
            val target = first as File
            val text = second as String
            // The temp file sits beside the target with a .tmp suffix. If renameTo fails, the text
            // is copied over the target and the temp file is deleted, so the target ends with the
            // text unless copyTo throws.
            val temp = File(target.parentFile, target.name + ".tmp")
            temp.writeText(text)
            if (!temp.renameTo(target)) {
                temp.copyTo(target, overwrite = true)
                temp.delete()
            }
            Unit
        }
        24 -> { maxOf(first as Long, second as Long) }
        25 -> { SyncPanel(updateChangedFlags(1), first as Composer) }
        26 -> { SyncDialog(updateChangedFlags(1), first as Composer) }
        else -> { ScreenContent(updateChangedFlags(1), first as Composer) }
    }
}
