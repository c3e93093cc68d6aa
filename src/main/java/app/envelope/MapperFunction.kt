/*
 * Runs one of many small mappings, chosen by the kind fixed at construction, on each invoke call.
 * Every branch first casts its argument to the type it expects, so a mismatched argument throws
 * ClassCastException. The branches hex-format bytes, trim or blank-check strings, build delimited
 * records, toggle a filter flag or step to a throwable's cause, and several just cast and return
 * Unit.
 */
package app.envelope

import app.discover.DISCOVER_REGEX
import app.discover.DiscoverGridFilter
import app.discover.FilterPanelSection
import app.discover.Genre
import app.settings.LocalScrollContainer
import app.sync.TvViewModel
import app.grid.c0_2
import app.grid.d_2
import com.zenvaria.tv.data.repository.IptvLoadProgress
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import sd.k1_2

/** Several one-argument lambdas merged into one class; [kind] selects which body runs. */
class MapperFunction(val kind: Int) : Function1<Any?, Any?> {

    constructor(flag: Boolean, viewModel: TvViewModel) : this(29)

    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            // A Byte of 10 gives "0a", and -1 gives "ff" because the formatter treats a negative
            // Byte as unsigned for %x.
            0 -> "%02x".format(p1 as Byte)
            1 -> {
                p1 as String
                Unit
            }
            // Only leading and trailing whitespace goes, so " a b " becomes "a b".
            2 -> (p1 as String).trim()
            3 -> {
                val report = p1 as Report
                // An empty pin keeps its slot when only a reason is present.
                val pin = report.observedPin ?: if (report.reason != null) "" else null
                // listOfNotNull drops absent parts: pin "1234" with no reason gives "E|M|1234", no
                // pin with reason "x" gives "E|M||x", and neither gives "E|M".
                listOfNotNull(report.event.code, report.mode.code, pin, report.reason).joinToString("|")
            }
            4 -> "%02x".format(p1 as Byte)
            5 -> (p1 as FilterPanelSection).title
            6 -> (p1 as Genre).id.toString()
            7 -> "%02x".format(p1 as Byte)
            8 -> {
                p1 as c0_2
                d_2(k1_2.d(c0_2.b))
            }
            9 -> {
                p1 as c0_2
                d_2(k1_2.d(c0_2.b))
            }
            10 -> {
                val filter = p1 as DiscoverGridFilter
                DISCOVER_REGEX
                // Flips expanded through copy, so the filter's other fields carry over unchanged.
                filter.copy(expanded = !filter.expanded)
            }
            11 -> {
                p1 as Int
                LocalScrollContainer
                Unit
            }
            12 -> {
                p1 as Long
                LocalScrollContainer
                Unit
            }
            13 -> {
                val playlist = p1 as IptvPlaylistEntry
                // Eight fields joined by "~"; categories are comma-joined first, and a null list
                // becomes "", the same as an empty one.
                listOf(
                    playlist.id,
                    playlist.name,
                    playlist.m3uUrl,
                    playlist.epgUrl,
                    (playlist.categories ?: emptyList()).joinToString(","),
                    playlist.enabled.toString(),
                    playlist.createdAt.toString(),
                    playlist.updatedAt.toString(),
                ).joinToString("~")
            }
            14 -> {
                val current = p1 as Throwable
                val cause = current.cause
                // Gives null when there is no cause or the throwable is its own cause, so repeated
                // use ends at null rather than looping on a self-reference.
                if (cause != null && cause !== current) cause else null
            }
            // False for "" and for all-whitespace strings such as "  ".
            15 -> (p1 as String).isNotBlank()
            16 -> (p1 as String).trim()
            17 -> (p1 as String).isNotBlank()
            18 -> (p1 as String).trim()
            19 -> (p1 as String).isNotBlank()
            20 -> (p1 as String).isNotBlank()
            21 -> (p1 as String).isNotBlank()
            22 -> (p1 as String).isNotBlank()
            23 -> (p1 as String).trim()
            24 -> (p1 as String).isNotBlank()
            25 -> {
                p1 as String
                Unit
            }
            26 -> (p1 as String).isNotBlank()
            27 -> (p1 as String).isNotBlank()
            28 -> {
                val progress = p1 as IptvLoadProgress
                "[EPG-Complete] ${progress.message} ${progress.percent ?: ""}".trim()
                Unit
            }
            else -> {
                // Kind 29, set by the secondary constructor, and any unlisted kind, negatives
                // included, land here.
                p1 as IptvLoadProgress
                Unit
            }
        }
    }
}
