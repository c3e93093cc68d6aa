package app.livetv

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.database.DatabaseUtils
import app.dns.ClockWarning
import app.dns.DohEndpoint
import app.dns.HiddenChannelRules
import app.dns.Situation
import app.epg.ChannelNameMatcher
import app.epg.EmptyEpgSource
import app.epg.Epg
import app.epg.EpgList
import app.epg.EpgLoader
import app.epg.EpgProgramme
import app.epg.IndexedSource
import app.epg.NoProgrammePattern
import app.epg.SortComparator
import app.epg.XmltvParser
import app.epg.XmltvTime
import app.holder.MediaCache
import app.seasonal.ValueMapper
import app.sync.SetMembershipFunction
import kotlinx.coroutines.Job
import java.io.InputStream
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import org.xmlpull.v1.XmlPullParser

/**
 * Picks its behaviour from kind, which the constructor sets: 0 draws three bars, 1 parses an XMLTV
 * stream into an EpgList, and 2 rebuilds a Situation.
 */
class GuideTask : Function1<Any?, Any?> {

    /**
     * Always 0, 1 or 2, and never changed after construction.
     */
    val kind: Int

    // For the drawing task this holds the packed bar colour.
    val timeMillis: Long

    /**
     * What primary, secondary and tertiary hold depends on kind; invoke casts them back to the
     * types each constructor stored.
     */
    val primary: Any?

    val secondary: Any?

    val tertiary: Any?

    constructor(
        epgLoader: EpgLoader,
        mediaCache: MediaCache,
        timeMillis: Long,
        job: Job?,
    ) {
        // In parsing mode timeMillis is the centre of the six-day window, and the job, if given,
        // is polled for cancellation.
        this.kind = 1
        this.primary = epgLoader
        this.secondary = mediaCache
        this.timeMillis = timeMillis
        this.tertiary = job
    }

    constructor(
        action: () -> Float,
        action2: () -> Float,
        action3: () -> Float,
        timeMillis: Long,
    ) {
        // The three lambdas are called on every draw, so the bar heights follow their current
        // values.
        this.kind = 0
        this.primary = action
        this.secondary = action2
        this.tertiary = action3
        this.timeMillis = timeMillis
    }

    constructor(
        timeMillis: Long,
        leaderboard: Map<*, *>,
        stats: Map<*, *>,
        hasNonCloudflare: Boolean?,
    ) {
        this.kind = 2
        this.timeMillis = timeMillis
        this.primary = leaderboard
        this.secondary = stats
        this.tertiary = hasNonCloudflare
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                with(p1 as DrawScope) {
                    // Bars are 3dp wide and start 5dp apart, leaving 2dp gaps, and sit on the
                    // bottom edge. Height is value*10+5 dp, so 0 still shows a 5dp stub and 1.0
                    // gives 15dp.
                    listOf((primary as () -> Float)(), (secondary as () -> Float)(), (tertiary as () -> Float)()).forEachIndexed { index, value ->
                        val barHeight = (value * 10.0f + 5.0f).dp.toPx()
                        val topLeft = Offset(5.dp.toPx() * index, size.height - barHeight)
                        val barSize = Size(3.dp.toPx(), barHeight)
                        val radius = 2.dp.toPx()
                        drawRoundRect(
                            color = Color(timeMillis.toULong()),
                            topLeft = topLeft,
                            size = barSize,
                            cornerRadius = CornerRadius(radius, radius),
                        )
                    }
                }
                return Unit
            }
            1 -> {
                // The XMLTV read itself is XmltvParser.parse.
                val epgLoader = primary as EpgLoader
                val (epgs, programmeCount) = XmltvParser.parse(
                    p1 as InputStream, epgLoader.lock.cache() as XmlPullParser, secondary as MediaCache, timeMillis, tertiary as Job?
                )
                return IndexedSource(EpgList(epgs), programmeCount)
            }
            else -> {
                p1 as Situation
                val epgLoader2 = primary as Map<*, *>
                // Only enabled endpoints are passed on, in the source map's iteration order.
                val entrySet2 = LinkedHashMap<Any?, Any?>()
                val it3 = epgLoader2.entries.iterator()
                while (it3.hasNext()) {
                    val element3 = it3.next()
                    if ((element3.value as DohEndpoint).isEnabled()) {
                        entrySet2.put(element3.key, element3.value)
                    }
                }
                val webhostScore2 = ClockWarning(timeMillis, entrySet2, secondary as Map<*, *>, tertiary as Boolean?)
                // Only an explicit false clears pending refusals and empties accounts; null is
                // treated like true.
                return if (tertiary as Boolean? == false) {
                    HiddenChannelRules.pendingRefusals.clear()
                    p1.copy(local = webhostScore2, accounts = emptyMap())
                } else {
                    p1.copy(local = webhostScore2)
                }
            }
        }
    }
}
