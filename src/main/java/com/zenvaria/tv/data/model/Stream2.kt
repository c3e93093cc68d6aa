package com.zenvaria.tv.data.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * One playable source of a title, as an addon's "streams" JSON gives it (name, title, description,
 * url, infoHash, fileIdx, behaviorHints, sources, subtitles) plus what the app adds: the addon it
 * came from, the parsed quality and size, the release metadata (meta), the resolved transport, the attribution, the audio
 * context of IPTV sources, the identity match and fallback routes merged into it.
 * Every field has a default, so Gson fills absent JSON fields with them.
 */
data class Stream2(
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("infoHash") val infoHash: String? = null,
    @SerializedName("fileIdx") val fileIdx: Int? = null,
    @SerializedName("behaviorHints") val behaviorHints: StreamBehaviorHints? = null,
    @SerializedName("sources") val sources: List<String> = emptyList(),
    @SerializedName("subtitles") val subtitles: List<Subtitle> = emptyList(),
    val source: String = "",
    val addonName: String = "",
    val addonId: String = "",
    val quality: String = "",
    val size: String = "",
    val sizeBytes: Long? = null,
    val meta: StreamMeta? = null,
    val resolvedPlayback: PlaybackTransport? = null,
    val attribution: SourceAttribution? = null,
    val audioContext: SourceAudioContext? = null,
    val identity: PlaybackSourceIdentity? = null,
    val doubt: SourceIdentityDoubt? = null,
    val matchLevel: MatchLevel = MatchLevel.UNVERIFIED,
    val playerStrategies: List<String> = emptyList(),
    val fallbackRoutes: List<Stream2>? = null,
) {
    /**
     * Trims the text fields, drops blank optional ones, lowercases the info hash and forgets a
     * non-positive byte size.
     */
    fun normalized(): Stream2 = copy(
        name = name?.trim()?.takeIf { it.isNotEmpty() },
        title = title.trim(),
        description = description?.trim()?.takeIf { it.isNotEmpty() },
        url = url?.trim()?.takeIf { it.isNotEmpty() },
        infoHash = infoHash?.trim()?.lowercase(Locale.US)?.takeIf { it.isNotEmpty() },
        source = source.trim(),
        addonName = addonName.trim(),
        addonId = addonId.trim(),
        quality = quality.trim(),
        size = size.trim(),
        sizeBytes = sizeBytes?.takeIf { it > 0L },
    )

    /** The stream was found for [identity] at [level]; without an identity it stays unverified. */
    fun withMatch(identity: PlaybackMediaIdentity?, level: MatchLevel): Stream2 =
        copy(matchLevel = if (identity == null) MatchLevel.UNVERIFIED else level)
}
