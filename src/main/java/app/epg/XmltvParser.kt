/*
 * Makes one pass over the guide with a pull parser and fills three maps as it goes: each channel
 * id's display names, the ids accepted so far, and the in-window programmes per id. A programme is
 * read only if its channel is already accepted or listed in outer_parser.channelIds when the
 * programme is reached, so a channel element that comes after its programmes does not bring them
 * back. After the pass, each accepted id's programmes are filtered, sorted and cut so they no
 * longer overlap. The id is then given a display name chosen by vote among its names.
 */
package app.epg

import app.database.DatabaseUtils
import app.holder.MediaCache
import app.sync.SetMembershipFunction
import java.io.InputStream
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an XMLTV guide (GuideTask kind 1, the task EpgLoader.fetchGuide hands the downloaded
 * stream to; GuideTask wraps what this gives as IndexedSource(EpgList(epgs), count)). The guide
 * channels kept are those [outer_parser] accepts by id or display name, and the channels the
 * playlist names by id once they have a programme in the window; programmes are kept when they
 * overlap the six days around [timeMillis] (three before, three after). Gives the channels' Epg
 * entries and the number of programme elements seen.
 */
object XmltvParser {
    /** Short descriptions holding one of these texts are placeholders and are dropped. */
    @Suppress("UNCHECKED_CAST")
    val placeholderDescriptions: List<String>
        get() = PlaceholderDescriptions.PLACEHOLDER_TEXTS as List<String>

    // SortComparator's kinds 1/2 (start time) and 3 (endAt minus startAt), which GuideTask sorts
    // with; SortComparator stays out (its kind 9 names the missing FlaggedItem).
    private val byStart: Comparator<EpgProgramme> = compareBy { it.startAt }
    /**
     * Shortest first; overlap cleanup places programmes in this order, so shorter programmes keep
     * their full time and longer ones get what is left.
     */
    private val byDuration: Comparator<EpgProgramme> = compareBy { it.endAt - it.startAt }

    /**
     * [xpp] is a fresh pull parser (EpgLoader's PlaceholderDescriptions.cache gives one per read);
     * [job], when given, is polled for cancellation.
     */
    fun parse(
        stream: InputStream,
        xpp: XmlPullParser,
        outer_parser: MediaCache,
        timeMillis: Long,
        job: Job?,
    ): Pair<ArrayList<Epg>, Int> {
        // With namespaces off, xpp.name is the raw tag name, and it is compared as written against
        // "channel", "programme", "title" and so on.
        xpp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
        xpp.setInput(stream, null as String?)
        // Three days is 259,200,000 ms, so the window runs from timeMillis minus that to
        // timeMillis plus that.
        val windowStart = timeMillis - (3 * 24 * 60 * 60 * 1000L)
        val windowEnd = timeMillis + (3 * 24 * 60 * 60 * 1000L)
        var programmeCount = 0
        val channelDisplayNames = HashMap<String, ArrayList<String>>()
        val acceptedIds = HashSet<String>()
        val programmesMap = HashMap<String, ArrayList<EpgProgramme>>()
        var type = xpp.eventType
        // Event codes are XmlPullParser's: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG. The inner loops
        // read each handled element up to its end tag, and the next() at the bottom then moves
        // past it.
        while (type != 1) {
            if (type == 2) {
                when (xpp.name) {
                    "channel" -> {
                        // A channel without an id is stored under "", which it shares with every
                        // other channel that lacks an id.
                        val id = xpp.getAttributeValue(null as String?, "id") ?: ""
                        val names = ArrayList<String>(1)
                        // depth counts open elements, with the channel itself at 1, and reaches 0
                        // on the channel's end tag.
                        var depth = 1
                        while (depth > 0) {
                            val event = xpp.next()
                            if (event != 1) {
                                if (event == 2) {
                                    // Only direct display-name children are read. nextText leaves
                                    // the parser on display-name's end tag, so depth does not
                                    // change.
                                    if (depth == 1 && xpp.name == "display-name") {
                                        val text = try {
                                            xpp.nextText()
                                        } catch (t: Throwable) {
                                            null
                                        }
                                        if (text == null) {
                                            // nextText throws when display-name holds a child
                                            // element and leaves the parser on that child's start
                                            // tag, so both display-name and the child now count as
                                            // open.
                                            depth += 2
                                        } else {
                                            if (!text.isBlank()) {
                                                DatabaseUtils.addTrimmed(text, names)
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
                        // Channel elements that repeat an id add their names to the same list, and
                        // repeated names later count as extra votes.
                        var list = channelDisplayNames.get(id)
                        if (list == null) {
                            list = ArrayList<String>(names.size)
                            channelDisplayNames.put(id, list)
                        }
                        list.addAll(names)
                        // An id is accepted when it was already accepted, when accepts(id, null)
                        // holds, or when accepts holds for any one of its display names.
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
                        // Every programme element is counted, including skipped ones; this count
                        // is the Int that parse returns.
                        programmeCount++
                        // Check for cancellation every 1024 programmes.
                        if ((programmeCount and 0x3ff) == 0) {
                            if (job != null && !job.isActive) {
                                // The exception leaves parse, and everything gathered so far is
                                // dropped.
                                throw CancellationException("leitura do guia interrompida")
                            }
                        }
                        val channelId = xpp.getAttributeValue(null as String?, "channel") ?: ""
                        // A programme for a channel not yet accepted is read through to its end
                        // tag without being looked at.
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
                            // XmltvTime.parse returns 0 for a missing or unreadable time, and such
                            // programmes fail the start > 0 test below.
                            val start = XmltvTime.parse(xpp.getAttributeValue(null as String?, "start"))
                            val stop = XmltvTime.parse(xpp.getAttributeValue(null as String?, "stop"))
                            // The programme must overlap the window strictly: one that stops
                            // exactly at windowStart, or starts exactly at windowEnd, is skipped.
                            // A channel known only through channelIds becomes accepted here.
                            if (start > 0L && stop > start && stop > windowStart && start < windowEnd) {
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
                                    // && binds tighter than ||, so only the first title and the
                                    // first desc at depth 1 are read. Any later ones, and other
                                    // children, only raise depth.
                                    if (depth == 1 && (tag == "title" && title == null || tag == "desc" && description == null)) {
                                        val text = try {
                                            xpp.nextText()
                                        } catch (t: Throwable) {
                                            null
                                        }
                                        if (text == null) {
                                            // As with display-name, a failed nextText leaves two
                                            // levels open. The continue keeps depth++ below from
                                            // counting the child a third time.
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
                                val programmeTitle = title ?: ""
                                val desc = description ?: ""
                                val programmes = programmesMap.getOrPut(channelId) { ArrayList() }
                                // Short descriptions that contain a known placeholder phrase are dropped.
                                var isPlaceholder = false
                                // Only descriptions of 60 characters or fewer are checked, after
                                // lower-casing with Locale.ROOT, so a 61-character placeholder is
                                // kept.
                                if (desc.length <= 60) {
                                    val lower = desc.lowercase(Locale.ROOT)
                                    isPlaceholder = placeholderDescriptions.any { lower.contains(it) }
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

        // acceptedIds is a HashSet, so the order of the output does not follow the document. An
        // accepted id with no stored programmes yields no Epg.
        for (id in acceptedIds) {
            val prog = programmesMap.get(id)

            val epg: Epg? = prog?.let { programmes ->
                val valid = ArrayList<EpgProgramme>()
                for (p in programmes) {
                    val duration = p.endAt - p.startAt
                    // Duration must be between 1 ms and 24 h (86,400,000 ms), inclusive. Titles
                    // that NoProgrammePattern matches in full are dropped.
                    if (duration in 1L..86400000L && !NoProgrammePattern.PATTERN.matches(p.title)) {
                        valid.add(p)
                    }
                }
                var finalList: List<EpgProgramme> = valid.sortedWith(byStart)
                if (finalList.size > 1) {
                    var hasOverlap = false
                    val sortedByStart = finalList
                    for (i in 1 until sortedByStart.size) {
                        // Any start earlier than the previous programme's end counts as an
                        // overlap, for example 10:00 to 10:30 followed by one starting at 10:15.
                        if (sortedByStart.elementAt(i).startAt < sortedByStart.elementAt(i - 1).endAt) {
                            hasOverlap = true
                            break
                        }
                    }
                    if (hasOverlap) {
                        // sortedWith is stable, so programmes of equal length keep their start
                        // order.
                        val comparatorByEnd = finalList.sortedWith(byDuration)
                        // Maps the start of each placed piece to its end; the pieces never overlap
                        // one another.
                        val accepted = TreeMap<Long, Long>()
                        val cleaned = ArrayList<EpgProgramme>(finalList.size)
                        for (programme in comparatorByEnd) {
                            var cursor = programme.startAt
                            val floor = accepted.floorEntry(cursor)
                            // If a placed piece already covers the start, the cursor jumps to that
                            // piece's end.
                            if (floor != null && floor.value > cursor) {
                                cursor = floor.value
                            }
                            while (cursor < programme.endAt) {
                                val ceiling = accepted.ceilingEntry(cursor)
                                // The free stretch ends at the next placed piece's start, or at
                                // the programme's end, whichever comes first.
                                val nextBoundary = ceiling?.key?.let { first ->
                                    minOf(programme.endAt, first)
                                } ?: programme.endAt
                                // Free stretches shorter than one minute are left empty. Example:
                                // with 10:00 to 10:30 placed, a 09:00 to 11:00 programme becomes
                                // 09:00 to 10:00 and 10:30 to 11:00, both with its title and
                                // description.
                                if (nextBoundary - cursor >= 60000L) {
                                    val segment = if (cursor == programme.startAt && nextBoundary == programme.endAt) {
                                        programme
                                    } else {
                                        EpgProgramme(cursor, nextBoundary, programme.title, programme.description)
                                    }
                                    cleaned.add(segment)
                                    accepted.put(cursor, nextBoundary)
                                }
                                // Stops when no placed piece lies ahead, or the next one starts at
                                // or after the programme's end.
                                if (ceiling == null || ceiling.key >= programme.endAt) {
                                    break
                                }
                                // Skips past the blocking piece and looks for the next free
                                // stretch.
                                cursor = maxOf(cursor, ceiling.value)
                            }
                        }
                        if (cleaned.size > 1) {
                            // Pieces were added in duration order, so they are put back in start
                            // order here.
                            cleaned.sortWith(byStart)
                        }
                        finalList = cleaned
                    }
                }
                // If filtering left nothing, the channel gets no Epg.
                if (finalList.isEmpty()) {
                    null
                } else {
                    val stopWords = ChannelNameMatcher.stopWords
                    val candidates = channelDisplayNames.get(id) ?: emptyList()
                    var bestName: String? = null

                    // Names are grouped by their token set. Each name adds one vote to its group,
                    // and the group keeps its first spelling as the name shown.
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

                    // Without any tokens to vote on, the first non-blank name is used.
                    if (votes.isEmpty()) {
                        for (candidate in candidates) {
                            if (!candidate.isBlank()) {
                                bestName = candidate
                                break
                            }
                        }
                    } else {
                        val targetTokens = ChannelNameMatcher.extractSearchTokens(id)
                        // The most votes wins. A tie goes to the higher SetMembershipFunction
                        // value built from the id's tokens, and if that is also tied, maxWith
                        // keeps the earliest group in insertion order.
                        val winner = votes.entries.maxWith(
                            compareBy({ it.value }, { SetMembershipFunction(targetTokens, 1)(it) as Int })
                        )
                        bestName = firstOccurrences.get(winner.key)
                    }

                    val cleanedPrimaryName = bestName?.let { it.trim() }
                    // With no usable name, for example when the channel had no display-name, the
                    // id itself becomes the name.
                    val blockedFinalName = if (cleanedPrimaryName.isNullOrBlank()) id else cleanedPrimaryName

                    Epg(blockedFinalName, id, EmptyEpgSource(finalList))
                }
            }
            if (epg != null) {
                epgs.add(epg)
            }
        }

        // The count includes programmes that were skipped or filtered out, so it can be larger
        // than the number of programmes returned.
        return epgs to programmeCount
    }
}
