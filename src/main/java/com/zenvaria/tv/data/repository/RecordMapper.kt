/*
 * A single function object whose integer kind picks one mapping: field selectors, filter
 * predicates, hex formatting of bytes, and string keys built by joining fields. Kind 0 builds one
 * playlist key and calls kinds 11 and 12 to turn each nested catalog and override rule into text.
 * Callers must pass a value of the type their kind casts to, or a ClassCastException is thrown.
 * Kinds 17 and 28 and any unlisted kind return Unit.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

internal class RecordMapper(
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * The repository argument is ignored; this form always maps EPG listings as kind 9.
     */
    constructor(c: IptvRepository) : this(kind = 9)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            28 -> Unit
            27 -> (p1 as Channel).id
            26 -> (p1 as q9.w2_2).b
            25 -> (p1 as IptvPlaylistEntry).id.trim()
            // Keeps only enabled live-TV entries whose id is not blank.
            24 -> (p1 as IptvPlaylistEntry).let { it.isEnabled && it.isShowInLiveTv && it.id.isNotBlank() }
            23 -> (p1 as StremioTvCatalogRef).let { "${it.type}:${it.id}" }
            22 -> !(p1 as SourceEvidence).sources.isEmpty()
            21 -> (p1 as List<*>).isNotEmpty()
            20 -> !(p1 as String).isBlank()
            // Takes the text before the first colon, or the whole string when there is none; "abc
            // : x" gives "abc".
            19 -> (p1 as String).substringBefore(':', p1).trim()
            // Two lowercase hex digits per byte; a negative byte such as -1 formats as "ff".
            18 -> "%02x".format(p1 as Byte)
            17 -> Unit
            16 -> (p1 as StrictVodCandidate).item.streamId
            15 -> (p1 as Map.Entry<*, *>).let { "${(it.key as w3.e_2).a}:${it.value}" }
            14 -> (p1 as StrictVodCandidate).item.streamId
            13 -> "%02x".format(p1 as Byte)
            12 -> (p1 as LiveTvIdentityOverrideRule).let {
                // Match keys are sorted so the same rule yields the same key whatever their stored
                // order; null fields become empty.
                listOf(
                    it.overrideKey,
                    it.version.toString(),
                    it.action,
                    it.matchKeys.sorted().joinToString(","),
                    it.targetKey.orEmpty(),
                    it.serverPlaylistId.orEmpty(),
                ).joinToString(":")
            }
            11 -> (p1 as StremioTvCatalogRef).let { catalog ->
                "${catalog.type}:${catalog.id}:${catalog.name}:${catalog.supportsSkip}:${catalog.supportsGenre}:${catalog.genres.joinToString(",")}:${catalog.genreOptions.joinToString(",")}"
            }
            // Passes strings through unchanged.
            10 -> p1 as String
            9 -> (p1 as XtreamEpgListing).let { listing ->
                val key = listing.streamId ?: listing.channelId ?: return@let null
                val start = XtreamTimeUtils.parseUnixTimestamp(listing.startTimestamp)
                    ?: return@let null
                val end = XtreamTimeUtils.parseLocalDateTime(listing.start, null, 0L)
                    ?: return@let null
                OffsetSample(
                    startMs = start,
                    endMs = end,
                    key = key,
                )
            }
            8 -> "%02x".format(p1 as Byte)
            7 -> (p1 as String).lowercase(java.util.Locale.US)
            6 -> !(p1 as String).isBlank()
            5 -> (p1 as String?)?.trim()
            4 -> (p1 as Channel).id
            3 -> !(p1 as String).isBlank()
            // Takes the id prefix before the first colon; an id with no colon gives an empty
            // string, while "src:42" gives "src".
            2 -> (p1 as Channel).id
                .substringBefore(':', "")
                .trim()
            1 -> "%02x".format(p1 as Byte)
            0 -> {
                val playlist = p1 as IptvPlaylistEntry
                // Fields are joined with "|" in a fixed order, and nested lists with ";" or ",";
                // null fields become empty text, and any change to order or separators changes
                // every key produced.
                listOf(
                    playlist.id.trim(),
                    playlist.name.trim(),
                    playlist.m3uUrl.trim(),
                    playlist.epgUrl.trim(),
                    playlist.epgUrls.orEmpty().joinToString(","),
                    playlist.isEnabled.toString(),
                    playlist.isShowInLiveTv.toString(),
                    playlist.isShowInOnDemand.toString(),
                    playlist.sourceProtocol,
                    playlist.detectedSourceProtocol.orEmpty(),
                    playlist.stremioSourceId.orEmpty(),
                    playlist.stremioManifestHash.orEmpty(),
                    playlist.stremioTvCatalogs.joinToString(";") { RecordMapper(11)(it) as String },
                    playlist.stremioCatalogTtlSeconds?.toString().orEmpty(),
                    playlist.isStremioHasEvents.toString(),
                    playlist.isIdentityV3Enabled.toString(),
                    playlist.identityVersion.toString(),
                    playlist.identitySpecHash.orEmpty(),
                    playlist.identityOverrideRevision.orEmpty(),
                    playlist.identityOverrides.joinToString(";") { RecordMapper(12)(it) as String },
                ).joinToString("|")
            }
            else -> Unit
        }
}
