/*
 * Maps one value per call through the branch chosen by the constructor's variant. Each branch
 * casts the argument to the type it expects, so a mismatched value makes the cast throw. The
 * branches normalise text, pick names, hex-format bytes, mask matched credentials, test blankness
 * or file existence, and build playlist keys. Variant 19 creates an instance with variant 22 to
 * key each catalog.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.PlaybackProgress
import shared.NamedEntry
import java.io.File

/**
 * Bundles several small mapping functions; [variant] selects the one that runs.
 */
class SwitchMapper2(@JvmField val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Stays false unless variant 25 sets it. The fallback branch also returns it when the
        // position is zero or negative.
        var result = false
        return when (variant) {
            0 -> TextNormalization.normalize(value as String)
            1 -> TextNormalization.simplify(value as String)
            2 -> {
                val game = value as FootballGuideGame
                wf.o_2.H(game.channels)
            }
            3 -> {
                val channel = value as FootballGuideChannel
                channel.name
            }
            4 -> {
                val game = value as FootballGuideGame
                wf.o_2.H(game.channels)
            }
            // Gives two lowercase hex digits. Formatter treats a negative Byte as unsigned, so -1
            // gives "ff" and 10 gives "0a".
            5 -> String.format("%02x", value as Byte)
            6 -> String.format("%02x", value as Byte)
            // 7..11 mask credentials inside matched text
            7 -> {
                val match = value as MatchResult
                match.groupValues[1] + "***:***@"
            }
            8 -> {
                val match = value as MatchResult
                match.groupValues[1] + "***/***" + match.groupValues[4]
            }
            9 -> {
                val match = value as MatchResult
                match.groupValues[1] + "?***"
            }
            10 -> {
                val match = value as MatchResult
                match.groupValues[1] + "***"
            }
            11 -> {
                val match = value as MatchResult
                match.groupValues[1] + match.groupValues[2] + "***"
            }
            12 -> {
                val match = value as MatchResult
                match.value.trim()
            }
            13 -> !(value as String).isBlank()
            14 -> {
                val category = (value as Channel).category.trim()
                // A category that is empty after trimming falls back to the fixed label.
                if (category.isBlank()) "Sem categoria" else category
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val (name, _) = value as Pair<String, *>
                name.trim()
            }
            16 -> String.format("%02x", value as Byte)
            17 -> (value as NamedEntry).name
            18 -> Unit
            19 -> {
                val playlist = value as IptvPlaylist
                val catalogKey = SwitchMapper2(22)
                // Catalog keys are joined with semicolons so they stay apart from the
                // pipe-separated playlist fields.
                val catalogs = playlist.catalogs.joinToString(";") { catalogKey(it) as String }
                // Fields come in a fixed order. A null addon URL, EPG URL or refresh interval
                // becomes an empty slot, so the line always has eleven fields.
                listOf(
                    playlist.name.trim(),
                    playlist.url.trim(),
                    playlist.enabled.toString(),
                    playlist.visible.toString(),
                    playlist.sortOrder.toString(),
                    playlist.userAgent,
                    playlist.stremioAddonUrl ?: "",
                    playlist.epgUrl ?: "",
                    catalogs,
                    playlist.refreshIntervalHours?.toString() ?: "",
                    playlist.lastUpdated.toString()
                ).joinToString("|")
            }
            20 -> String.format("%02x", value as Byte)
            21 -> (value as File).isFile
            // For type "tv", id "br", skip true, genre false and options a and b, the key is
            // "tv:br:true:false:a,b".
            22 -> {
                val catalog = value as StremioTvCatalogRef
                "${catalog.type}:${catalog.id}:${catalog.isSupportsSkip}:${catalog.isSupportsGenre}:" +
                    catalog.genreOptions.joinToString(",")
            }
            23 -> (value as String).trim()
            24 -> !(value as String).isBlank()
            25 -> {
                val playlist = value as IptvPlaylist
                // Only enabled, visible sources of type "stremio_tv" that have a non-blank addon
                // URL count.
                if (playlist.enabled && playlist.visible && PlaylistSources.sourceType(playlist) == "stremio_tv") {
                    val addonUrl = playlist.stremioAddonUrl
                    if (addonUrl != null && !addonUrl.isBlank()) {
                        result = true
                    }
                }
                result
            }
            26 -> Unit
            27 -> (value as String).trim()
            28 -> !(value as String).isBlank()
            else -> if ((value as PlaybackProgress).positionMs > 0L) true else result
        }
    }
}
