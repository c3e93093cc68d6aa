/*
 * Bundles many one-argument functions in one class, choosing the body by caseIndex on each call.
 * Every case casts its input to its expected type, so a mismatched input throws
 * ClassCastException. Any caseIndex not listed, including negatives, reaches the last branch,
 * which copies a Stream2's items into a list.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.Stream2
import realtime.RealtimeEvent
import java.util.Locale

class MultiCaseLambda(val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = run {
        when (caseIndex) {
            // Yields the trimmed playlist id, or null when it is missing or trims to nothing.
            0 -> (input as RealtimeEvent).playlistId?.trim()?.takeIf { it.isNotEmpty() }
            1 -> (input as Dated).type != 4
            2 -> (input as Dated).date
            // Masking with 0xFF keeps the value in 0..255, so byte -1 becomes 255 and prints as
            // "ff".
            3 -> "%02x".format((input as Byte).toInt() and 0xFF)
            4 -> (input as Map.Entry<*, *>).key.let { (it as String).lowercase(Locale.US) }
            5 -> (input as Map.Entry<*, *>).value as Comparable<*>?
            6 -> {
                input as SourceQueryState
                Unit
            }
            7 -> "%02x".format(input as Byte)
            8 -> {
                val match = input as MatchResult
                // Returns Pair(season, episode) only when both groups parse as Int; groups "02"
                // and "05" give (2, 5), while a non-numeric first group skips the second parse and
                // yields null.
                val seasonInt = match.groupValues[1].toIntOrNull()
                val episodeInt = if (seasonInt != null) match.groupValues[2].toIntOrNull() else null
                if (seasonInt != null && episodeInt != null) Pair(seasonInt, episodeInt) else null
            }

            9 -> ug.l_2.I0((input as MatchResult).value)
            10 -> {
                input as SourceQueryState
                Unit
            }
            // Length-prefixes the string, so "abc" becomes "3:abc".
            11 -> "${(input as String).length}:${input}"
            12 -> "%02x".format(input as Byte)
            13 -> (input as String).trim()
            14 -> (input as String).isNotBlank()
            15 -> (input as String).trim()
            16 -> (input as SourceLoadResult).isFailed
            17 -> {
                input as FetchState
                Unit
            }
            18 -> {
                input as FetchState
                Unit
            }
            19 -> (input as SourceLoadResult).let { it.isFailed || it.isCached }
            20 -> "%02x".format(input as Byte)
            21 -> (input as EpisodeRequestStep).label.startsWith("retry_")
            22 -> (input as SourceLoadResult).let { it.isFailed || it.isCached }
            23 -> (input as LoadPhase).isFinal
            24 -> (input as LoadPhase).isFinal
            25 -> "%02x".format(input as Byte)
            26 -> !(input as Stream2).url.isNullOrBlank()
            27 -> "${(input as String).length}:${input}"
            28 -> "%02x".format(input as Byte)
            else -> (input as Stream2).items.toList()
        }
    }
}
