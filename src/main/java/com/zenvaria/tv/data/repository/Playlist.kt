/*
 * Defines the record for one IPTV playlist source: its M3U address, guide addresses, visibility
 * and playback-protocol settings, plus optional metadata for descriptors, Stremio catalogs, a
 * channel index, identity overrides and a shard that carries its own hash, signature and expiry
 * times. Every property is a read-only val, and the class has no logic beyond construction and a
 * hand-written string form, so all behaviour lives in code that reads these fields. As a data
 * class, its equals, hashCode and copy() are generated from all constructor parameters, so
 * changing a setting means copying the entry with new values.
 */
package com.zenvaria.tv.data.repository

/**
 * Only id, name and m3uUrl are required, and every other parameter has a default. A minimal entry
 * is therefore enabled, shown in both Live TV and On Demand, uses "auto" as sourceProtocol and
 * "CLIENT_ONLY" as indexMode, and has identityVersion 2 with localV7Enabled true and
 * identityV3Enabled false. All nullable descriptor, Stremio, index and shard metadata starts as
 * null. The single epgUrl and the epgUrls list are separate parameters, and nothing here ties them
 * together. The overridden toString names every property in declaration order, so a property added
 * to the constructor appears there only if it is also added to that string.
 */
data class IptvPlaylistEntry(
    val id: String,
    val name: String,
    val m3uUrl: String,
    val epgUrl: String = "",
    val enabled: Boolean = true,
    val epgUrls: List<String> = emptyList(),
    val showInLiveTv: Boolean = true,
    val showInOnDemand: Boolean = true,
    val sourceProtocol: String = "auto",
    val livePlaybackProtocol: String = ChannelFilter.AUTO.value(),
    val detectedSourceProtocol: String? = null,
    val sourceCapabilities: Map<String, Boolean> = emptyMap(),
    val descriptorRequired: Boolean = false,
    val descriptorSourceId: String? = null,
    val descriptorRevision: String? = null,
    val stremioSourceId: String? = null,
    val stremioManifestHash: String? = null,
    val stremioTvCatalogs: List<StremioTvCatalogRef> = emptyList(),
    val stremioCatalogTtlSeconds: Int? = null,
    val stremioHasEvents: Boolean = false,
    val indexAvailable: Boolean = false,
    val indexMode: String = "CLIENT_ONLY",
    val indexVersion: Int? = null,
    val catalogRevision: String? = null,
    val indexContentHash: String? = null,
    val indexChannelCount: Int? = null,
    val indexSchemaVersion: Int? = null,
    val indexSizeBytes: Long? = null,
    val localV7Enabled: Boolean = true,
    val identityV3Enabled: Boolean = false,
    val identityVersion: Int = 2,
    val identitySpecHash: String? = null,
    val identityOverrideRevision: String? = null,
    val identityOverrides: List<LiveTvIdentityOverrideRule> = emptyList(),
    val shardAvailable: Boolean = false,
    val shardSchemaVersion: Int? = null,
    val shardIndexVersion: Int? = null,
    val shardBouquetFingerprint: String? = null,
    val shardCatalogRevision: String? = null,
    val shardContentHash: String? = null,
    val shardSizeBytes: Long? = null,
    val shardChannelCount: Int? = null,
    val shardLogicalCount: Int? = null,
    val shardCategoryCount: Int? = null,
    val shardVariantCount: Int? = null,
    val shardSignatureAlgorithm: String? = null,
    val shardSignatureKeyId: String? = null,
    val shardSignature: String? = null,
    val shardPublicKey: String? = null,
    val shardBuiltAtMs: Long? = null,
    val shardSoftExpiresAtMs: Long? = null,
    val shardHardExpiresAtMs: Long? = null,
    val vodAudioProfile: String? = null,
    val liveHiddenResolutions: String = "",
    val editsRevision: String? = null,
    val editsKnown: Boolean = false,
    val seekThumbsNetwork: Boolean = false
) {
    // The string form is labelled "IptvPlaylistEntry".
    override fun toString(): String =
        "IptvPlaylistEntry(id=$id, name=$name, m3uUrl=$m3uUrl, epgUrl=$epgUrl, enabled=$enabled" +
            ", epgUrls=$epgUrls, showInLiveTv=$showInLiveTv, showInOnDemand=$showInOnDemand" +
            ", sourceProtocol=$sourceProtocol, livePlaybackProtocol=$livePlaybackProtocol" +
            ", detectedSourceProtocol=$detectedSourceProtocol, sourceCapabilities=$sourceCapabilities" +
            ", descriptorRequired=$descriptorRequired, descriptorSourceId=$descriptorSourceId" +
            ", descriptorRevision=$descriptorRevision, stremioSourceId=$stremioSourceId" +
            ", stremioManifestHash=$stremioManifestHash, stremioTvCatalogs=$stremioTvCatalogs" +
            ", stremioCatalogTtlSeconds=$stremioCatalogTtlSeconds, stremioHasEvents=$stremioHasEvents" +
            ", indexAvailable=$indexAvailable, indexMode=$indexMode, indexVersion=$indexVersion" +
            ", catalogRevision=$catalogRevision, indexContentHash=$indexContentHash" +
            ", indexChannelCount=$indexChannelCount, indexSchemaVersion=$indexSchemaVersion" +
            ", indexSizeBytes=$indexSizeBytes, localV7Enabled=$localV7Enabled" +
            ", identityV3Enabled=$identityV3Enabled, identityVersion=$identityVersion" +
            ", identitySpecHash=$identitySpecHash, identityOverrideRevision=$identityOverrideRevision" +
            ", identityOverrides=$identityOverrides, shardAvailable=$shardAvailable" +
            ", shardSchemaVersion=$shardSchemaVersion, shardIndexVersion=$shardIndexVersion" +
            ", shardBouquetFingerprint=$shardBouquetFingerprint, shardCatalogRevision=$shardCatalogRevision" +
            ", shardContentHash=$shardContentHash, shardSizeBytes=$shardSizeBytes" +
            ", shardChannelCount=$shardChannelCount, shardLogicalCount=$shardLogicalCount" +
            ", shardCategoryCount=$shardCategoryCount, shardVariantCount=$shardVariantCount" +
            ", shardSignatureAlgorithm=$shardSignatureAlgorithm, shardSignatureKeyId=$shardSignatureKeyId" +
            ", shardSignature=$shardSignature, shardPublicKey=$shardPublicKey" +
            ", shardBuiltAtMs=$shardBuiltAtMs, shardSoftExpiresAtMs=$shardSoftExpiresAtMs" +
            ", shardHardExpiresAtMs=$shardHardExpiresAtMs, vodAudioProfile=$vodAudioProfile" +
            ", liveHiddenResolutions=$liveHiddenResolutions, editsRevision=$editsRevision" +
            ", editsKnown=$editsKnown, seekThumbsNetwork=$seekThumbsNetwork)"
}
