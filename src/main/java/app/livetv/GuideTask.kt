/*
 * Implements one function object that does one of three jobs, chosen by kind, which is set by
 * whichever constructor built it; the three untyped fields hold that job's inputs. Kind 0 draws
 * three small rounded bars in a DrawScope from three float suppliers. Kind 1 streams an XMLTV
 * guide through the loader's XmlPullParser and keeps channels the MediaCache accepts and
 * programmes within three days of timeMillis. It then removes overlaps, picks a display name per
 * channel and returns the guide with the programme count. Kind 2 keeps the enabled DoH endpoints
 * and folds them into a copy of a Situation.
 */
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
import app.imageloader.ComparatorUtils
import app.seasonal.ValueMapper
import app.sync.SetMembershipFunction
import kotlinx.coroutines.Job
import java.io.InputStream
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import org.xmlpull.v1.XmlPullParser

class GuideTask : Function1<Any?, Any?> {

    /**
     * Selects the branch of invoke: 0 for bar drawing, 1 for guide parsing and 2 for the endpoint
     * update; no other value is ever assigned.
     */
    val kind: Int

    // For the drawing task this holds the packed bar colour.
    val timeMillis: Long

    /**
     * primary, secondary and tertiary are typed Any? because their content depends on kind, and
     * invoke casts them back. For kind 1 they are the EpgLoader, MediaCache and optional Job; for
     * kind 0 the three height suppliers; for kind 2 the endpoint map, stats map and nullable flag.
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
        // Guide-parsing task: timeMillis is the centre of the six-day window, and job, if given,
        // is polled so parsing can stop early.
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
        // Bar-drawing task: the suppliers are read on every invocation, so the bars follow
        // whatever values they return at that moment.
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
        // Endpoint task: the flag stays nullable, and only an explicit false triggers the account
        // reset in invoke.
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
                    // Each supplier is called once per invocation, in order, and its index sets
                    // the bar's horizontal position.
                    listOf((primary as () -> Float)(), (secondary as () -> Float)(), (tertiary as () -> Float)()).forEachIndexed { index, value ->
                        val barHeight = (value * 10.0f + 5.0f).dp.toPx()
                        // Height is value*10+5 dp, so 0 gives a 5 dp stub and 1.0 gives 15 dp.
                        // Bars stand on the bottom edge, are 3 dp wide and start 5 dp apart, which
                        // leaves a 2 dp gap between them.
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
                p1 as InputStream
                val epgLoader = primary as EpgLoader
                val outer_parser = secondary as MediaCache
                // The parser comes from the loader. Namespace processing is turned off, so
                // xpp.name returns tag names exactly as written.
                val xpp = epgLoader.lock.cache() as XmlPullParser
                xpp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
                // A null encoding lets the parser work out the stream's encoding itself.
                xpp.setInput(p1, null as String?)
                // 3*24*60*60*1000 = 259,200,000 ms, so a programme is kept only if it overlaps the
                // span from three days before to three days after timeMillis.
                val windowStart = timeMillis - (3 * 24 * 60 * 60 * 1000L)
                val windowEnd = timeMillis + (3 * 24 * 60 * 60 * 1000L)
                var programmeCount = 0
                // channelDisplayNames gathers every display name per channel id, acceptedIds holds
                // the ids whose programmes are kept, and programmesMap collects the kept
                // programmes per id.
                val channelDisplayNames = HashMap<String, ArrayList<String>>()
                val acceptedIds = HashSet<String>()
                val programmesMap = HashMap<String, ArrayList<EpgProgramme>>()
                var type = xpp.eventType
                // XmlPullParser event codes are 1 for END_DOCUMENT, 2 for START_TAG and 3 for
                // END_TAG; other events, such as text, are stepped over.
                while (type != 1) {
                    if (type == 2) {
                        when (xpp.name) {
                            "channel" -> {
                                val id = xpp.getAttributeValue(null as String?, "id") ?: ""
                                val names = ArrayList<String>(1)
                                // depth counts the open elements inside this channel element. The
                                // loop ends when its own end tag brings depth to 0 or when the
                                // document ends, and only display-name children directly at depth
                                // 1 are read.
                                var depth = 1
                                while (depth > 0) {
                                    val event = xpp.next()
                                    if (event != 1) {
                                        if (event == 2) {
                                            if (depth == 1 && xpp.name == "display-name") {
                                                val text = try {
                                                    // On success nextText leaves the parser on the
                                                    // element's end tag, so depth needs no change.
                                                    xpp.nextText()
                                                } catch (t: Throwable) {
                                                    null
                                                }
                                                val text2 = (text as? String)
                                                if (text2 == null) {
                                                    depth += 2
                                                } else {
                                                    if (!text2.isBlank()) {
                                                        DatabaseUtils.addTrimmed(text2, names)
                                                    }
                                                }
                                            } else {
                                                depth++
                                            }
                                        } else if (event != 3) {
                                            continue
                                        } else {
                                            depth--
                                        }
                                    } else {
                                        break
                                    }
                                }
                                // Names are appended, so a channel id declared twice keeps the
                                // names from both declarations.
                                var list = channelDisplayNames.get(id)
                                if (list == null) {
                                    list = ArrayList<String>(names.size)
                                    channelDisplayNames.put(id, list)
                                }
                                list.addAll(names)
                                // A channel is accepted if it was accepted before, if the cache
                                // accepts the id with no name, or if the cache accepts the id
                                // paired with any one of its display names; the search stops at
                                // the first match.
                                if (!acceptedIds.contains(id) && !outer_parser.accepts(id, null)) {
                                    for (name in names) {
                                        if (outer_parser.accepts(id, name)) {
                                            acceptedIds.add(id)
                                            break
                                        }
                                    }
                                } else {
                                    acceptedIds.add(id)
                                }
                            }
                            "programme" -> {
                                programmeCount++
                                // Check for cancellation every 1024 programmes.
                                if ((programmeCount and 0x3ff) == 0) {
                                    val job = tertiary as Job?
                                    if (job != null && !job.isActive) {
                                        // The job is polled only here, so a cancelled load keeps
                                        // running until the next multiple of 1024.
                                        throw CancellationException("leitura do guia interrompida")
                                    }
                                }
                                val channelId = xpp.getAttributeValue(null as String?, "channel") ?: ""
                                // A programme is parsed only if its channel was accepted by an
                                // earlier channel element or its id is in the cache's channelIds;
                                // otherwise its whole subtree is skipped by counting start and end
                                // tags.
                                if (!acceptedIds.contains(channelId) && !outer_parser.channelIds.contains(channelId)) {
                                    var depth = 1
                                    while (depth > 0) {
                                        val event = xpp.next()
                                        if (event == 1) {
                                            break
                                        }
                                        if (event == 2) {
                                            depth++
                                        } else if (event == 3) {
                                            depth--
                                        }
                                    }
                                } else {
                                    val start = XmltvTime.parse(xpp.getAttributeValue(null as String?, "start"))
                                    val stop = XmltvTime.parse(xpp.getAttributeValue(null as String?, "stop"))
                                    // A programme needs a positive start, a stop after the start
                                    // and an overlap with the window. With reference time T, a
                                    // programme ending exactly at T-259,200,000 is rejected,
                                    // because stop must be strictly greater than windowStart.
                                    if (start > 0L && stop > start && stop > windowStart && start < windowEnd) {
                                        // A kept programme marks its channel as accepted, so a
                                        // channel known only from channelIds still produces a
                                        // guide entry without a channel element.
                                        acceptedIds.add(channelId)
                                        var title: String? = null
                                        var description: String? = null
                                        var depth = 1
                                        while (depth > 0) {
                                            val event = xpp.next()
                                            if (event == 1) {
                                                break
                                            }
                                            if (event != 2) {
                                                if (event == 3) {
                                                    depth--
                                                }
                                                continue
                                            }
                                            val tag = xpp.name
                                            // Only the first title and the first desc directly
                                            // inside the programme are taken; later duplicates and
                                            // all other children just deepen depth and are
                                            // skipped.
                                            if (depth == 1 && (tag == "title" && title == null || tag == "desc" && description == null)) {
                                                val text = try {
                                                    xpp.nextText()
                                                } catch (t: Throwable) {
                                                    null
                                                }
                                                if (text == null) {
                                                    depth += 2
                                                    continue
                                                }
                                                if (tag == "title") {
                                                    title = text.trim()
                                                } else {
                                                    description = text.trim()
                                                }
                                            } else {
                                                depth++
                                            }
                                        }
                                        // A missing title or description becomes an empty string.
                                        val programmeTitle = title ?: ""
                                        val desc = description ?: ""
                                        val programmes = programmesMap.getOrPut(channelId) { ArrayList() }
                                        // Short descriptions that contain a known placeholder phrase are dropped.
                                        var isPlaceholder = false
                                        // Only descriptions of up to 60 characters are checked,
                                        // lowercased with Locale.ROOT so matching does not depend
                                        // on the device language. A match blanks the description,
                                        // but the programme is still stored.
                                        if (desc.length <= 60) {
                                            val lower = desc.lowercase(Locale.ROOT)
                                            isPlaceholder = XmltvParser.placeholderDescriptions.any { lower.contains(it) }
                                        }
                                        programmes.add(EpgProgramme(start, stop, programmeTitle, if (isPlaceholder) "" else desc))
                                    } else {
                                        var depth = 1
                                        while (depth > 0) {
                                            val event = xpp.next()
                                            if (event == 1) {
                                                break
                                            }
                                            if (event == 2) {
                                                depth++
                                            } else if (event == 3) {
                                                depth--
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    type = xpp.next()
                }
                val epgs = ArrayList<Epg>()

                // One Epg is built per accepted id, in HashSet iteration order, which is not
                // defined; ids with no stored programmes give null and are left out.
                for (id in acceptedIds) {
                    val prog = programmesMap.get(id)

                    val epg: Epg? = prog?.let { programmes ->
                        val valid = ArrayList<EpgProgramme>()
                        for (p in programmes) {
                            val duration = p.endAt - p.startAt
                            // Durations from 1 ms up to 86,400,000 ms (24 hours) are kept. Zero,
                            // negative and longer durations are dropped, as are titles for which
                            // the NoProgrammePattern check returns true.
                            if (duration in 1L..86400000L && !NoProgrammePattern.pattern.f(p.title)) {
                                valid.add(p)
                            }
                        }
                        var finalList: List<EpgProgramme> = valid.sortedWith(SortComparator(2))
                        if (finalList.size > 1) {
                            // Each entry is compared with its predecessor in the SortComparator(2)
                            // order; if any entry starts before the previous one ends, the list is
                            // rebuilt.
                            var hasOverlap = false
                            val sortedByStart = finalList
                            for (i in 1 until sortedByStart.size) {
                                if (sortedByStart.elementAt(i).startAt < sortedByStart.elementAt(i - 1).endAt) {
                                    hasOverlap = true
                                    break
                                }
                            }
                            if (hasOverlap) {
                                val comparatorByEnd = finalList.sortedWith(SortComparator(3))
                                // accepted maps the start of each segment already placed to its
                                // end. Each programme, in SortComparator(3) order, fills only the
                                // time not yet taken, so programmes earlier in that order win any
                                // overlap.
                                val accepted = TreeMap<Long, Long>()
                                val cleaned = ArrayList<EpgProgramme>(finalList.size)
                                for (programme in comparatorByEnd) {
                                    var cursor = programme.startAt
                                    // If a segment already placed still covers the start, the
                                    // cursor jumps to that segment's end.
                                    val floor = accepted.floorEntry(cursor)
                                    if (floor != null && floor.value > cursor) {
                                        cursor = floor.value
                                    }
                                    // Example in minutes, with [0,30) and [40,50) placed: a
                                    // programme [25,70) moves its cursor to 30 and keeps [30,40),
                                    // which ends at the next placed start. It then jumps past
                                    // [40,50) to 50 and keeps [50,70), because nothing lies
                                    // beyond.
                                    while (cursor < programme.endAt) {
                                        val ceiling = accepted.ceilingEntry(cursor)
                                        val nextBoundary = ceiling?.key?.let { first ->
                                            minOf(programme.endAt, first)
                                        } ?: programme.endAt
                                        // Gaps shorter than 60,000 ms (one minute) are dropped. A
                                        // gap that covers the whole programme reuses the original
                                        // object instead of a trimmed copy.
                                        if (nextBoundary - cursor >= 60000L) {
                                            val segment = if (cursor == programme.startAt && nextBoundary == programme.endAt) {
                                                programme
                                            } else {
                                                EpgProgramme(cursor, nextBoundary, programme.title, programme.description)
                                            }
                                            cleaned.add(segment)
                                            accepted.put(cursor, nextBoundary)
                                        }
                                        // The loop stops when no placed segment begins before this
                                        // programme ends; otherwise it resumes after that segment.
                                        if (ceiling == null || ceiling.key >= programme.endAt) {
                                            break
                                        }
                                        cursor = maxOf(cursor, ceiling.value)
                                    }
                                }
                                if (cleaned.size > 1) {
                                    // The rebuilt list is put back into SortComparator(1) order.
                                    cleaned.sortWith(SortComparator(1))
                                }
                                finalList = cleaned
                            }
                        }
                        // A channel left with no programmes after filtering produces no Epg.
                        if (finalList.isEmpty()) {
                            null
                        } else {
                            val stopWords = ChannelNameMatcher.stopWords
                            val candidates = channelDisplayNames.get(id) ?: emptyList()
                            var bestName: String? = null

                            // Display names vote by token set: names with the same tokens count
                            // together, and the first name seen for each set is the one that gets
                            // shown.
                            val votes = LinkedHashMap<HashSet<String>, Int>()
                            val firstOccurrences = HashMap<HashSet<String>, String>()

                            for (candidate in candidates) {
                                val tokens = ChannelNameMatcher.extractSearchTokens(candidate)
                                if (tokens.isNotEmpty()) {
                                    val currentVotes = votes[tokens] ?: 0
                                    votes[tokens] = currentVotes + 1
                                    firstOccurrences.putIfAbsent(tokens, candidate)
                                }
                            }

                            // When no name yields tokens, the first non-blank display name is
                            // used.
                            if (votes.isEmpty()) {
                                for (candidate in candidates) {
                                    if (!candidate.isBlank()) {
                                        bestName = candidate
                                        break
                                    }
                                }
                            } else {
                                val targetTokens = ChannelNameMatcher.extractSearchTokens(id)
                                // maxWith keeps the first maximal entry and votes iterates in
                                // insertion order, so a tie goes to the earliest token set; the
                                // comparator also receives the tokens taken from the channel id.
                                val winner = votes.entries.maxWith(
                                    ComparatorUtils.compareBy(ValueMapper(3), SetMembershipFunction(targetTokens, 1))
                                )
                                bestName = firstOccurrences.get(winner.key)
                            }

                            val cleanedPrimaryName = bestName?.let { it.trim() }
                            // A missing or blank chosen name falls back to the channel id.
                            val blockedFinalName = if (cleanedPrimaryName.isNullOrBlank()) id else cleanedPrimaryName

                            Epg(blockedFinalName, id, EmptyEpgSource(finalList))
                        }
                    }
                    if (epg != null) {
                        epgs.add(epg)
                    }
                }

                // The count covers every programme element read, not only the stored ones.
                return IndexedSource(
                    EpgList(epgs),
                    programmeCount
                )
            }
            else -> {
                // The else branch is reached only for kind 2.
                p1 as Situation
                val epgLoader2 = primary as Map<*, *>
                // Only endpoints whose isEnabled returns true are kept, and the LinkedHashMap
                // keeps them in the source map's iteration order.
                val entrySet2 = LinkedHashMap<Any?, Any?>()
                val it3 = epgLoader2.entries.iterator()
                while (it3.hasNext()) {
                    val element3 = it3.next()
                    if ((element3.value as DohEndpoint).isEnabled()) {
                        entrySet2.put(element3.key, element3.value)
                    }
                }
                // The ClockWarning is built from the time, the enabled endpoints, the stats map
                // and the flag, and it becomes the Situation's new local value.
                val webhostScore2 = ClockWarning(timeMillis, entrySet2, secondary as Map<*, *>, tertiary as Boolean?)
                // Only an explicit false clears HiddenChannelRules.pendingRefusals and empties
                // accounts; true and null leave accounts unchanged.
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
