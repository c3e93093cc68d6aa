package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackSourceIdentity
import com.zenvaria.tv.data.model.SourceAttribution
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.StreamMeta

// The names StreamDeduplicator and ExcludedSizeFilter read on the model classes, which name them
// otherwise.

/** The stream's provider (its attribution's provider) as the dedup descriptor keys it. */
val Stream2.providerKey: String? get() = attribution?.provider

/** The stream's metadata ([Stream2.meta], called as a function). */
fun Stream2.meta(): StreamMeta? = meta

/**
 * Whether the stream's own size may be shown: it has a size text (guess: the flag is shown
 * nowhere; a stream whose addon gives no size text shows none).
 */
fun Stream2.prettySizeVisible(): Boolean = size.isNotBlank()

/** The attribution's shown name: its label. */
val SourceAttribution.displayName: String? get() = label

/** The attribution's provider name. */
val SourceAttribution.providerName: String? get() = provider

/** The source identity's stable key: its id. */
val PlaybackSourceIdentity.stableKey: String get() = id

/** The variant's key in a route key ([MediaVariant.toKey]). */
fun MediaVariant.qualityKey(): String = toKey()

/** Whether the character is an ISO control character ([Char.isISOControl]). */
fun Char.isIsoControl(): Boolean = isISOControl()

/** Two routes name the same item: they share a strong key ([StreamDescriptor.sharesStrongKey]). */
fun StreamDescriptor.isSameItemAs(other: StreamDescriptor): Boolean = sharesStrongKey(other)

/**
 * Two routes may stand in one group: [StreamDescriptor.matches]' checks short of the shared
 * strong key (same identity and episode, no conflicting hash or file index, variants that do not
 * differ).
 */
fun StreamDescriptor.isCompatibleWith(other: StreamDescriptor): Boolean {
    if (identityKey != other.identityKey || episodeMarker != other.episodeMarker) return false
    if (infoHash != null && infoHash == other.infoHash &&
        fileIndex != null && other.fileIndex != null && fileIndex != other.fileIndex
    ) return false
    if (infoHash != null && other.infoHash != null && infoHash != other.infoHash) return false
    if (videoHash != null && other.videoHash != null && videoHash != other.videoHash) return false
    return !variant.differsFrom(other.variant)
}
