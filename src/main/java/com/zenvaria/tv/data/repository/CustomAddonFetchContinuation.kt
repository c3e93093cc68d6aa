package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.AddonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Installs a custom addon from [url].
 *
 * A manifest candidate is used when one is available. Otherwise the manifest is fetched
 * and the addon is built from it, then stored in place of any addon with the same id.
 */
suspend fun StreamRepository.fetchCustomAddon(url: String, customName: String?): Result<Addon> {
    return try {
        val resolvedUrl = resolveAddonUrl(url)
        // A blank resolved URL fails here, before any network call.
        if (resolvedUrl.isBlank()) {
            return Result.failure(IllegalArgumentException("A URL do complemento está vazia"))
        }

        val upstreamCandidate = withContext(Dispatchers.IO) {
            syncRepository().fetchManifestCandidate(resolvedUrl, customName)
        }
        if (upstreamCandidate != null) {
            // An upstream candidate skips both the manifest fetch and the save to the addon list
            // below.
            return Result.success(buildCustomAddon(resolvedUrl, upstreamCandidate))
        }

        val manifestUrl = manifestUrlFor(resolvedUrl)
        val manifest = try {
            youTubePageApi().fetchManifest(manifestUrl)
        } catch (e: Exception) {
            // Try the candidate lookup once more before failing with the fetch error.
            val fallbackCandidate = withContext(Dispatchers.IO) {
                syncRepository().fetchManifestCandidate(resolvedUrl, customName)
            }
            // Rethrowing keeps the original fetch error, which the outer catch turns into a
            // failure.
            if (fallbackCandidate == null) throw e
            return Result.success(buildCustomAddon(resolvedUrl, fallbackCandidate))
        }

        val serviceId = deriveServiceId(resolvedUrl)
        val metadata = buildAddonMetadata(manifest)
        // The custom name is used only if it is non-blank after trimming, so "  " falls back to
        // manifest.name.
        val addonName = customName?.trim()?.takeIf { it.isNotEmpty() } ?: manifest.name
        val addonId = deriveCustomAddonId(manifest.id, resolvedUrl)
        val advertisedTypes = metadata.entries.map { it.type }.toSet()
        // SUBTITLE only when "subtitles" is advertised without "stream"; an addon offering both
        // stays CUSTOM.
        val isSubtitles = advertisedTypes.contains("subtitles") && !advertisedTypes.contains("stream")
        val type = if (isSubtitles) AddonType.SUBTITLE else AddonType.CUSTOM

        val newAddon = Addon(
            id = addonId,
            name = addonName,
            version = manifest.version,
            description = manifest.description ?: "",
            isInstalled = true,
            isEnabled = true,
            type = type,
            baseUrl = resolvedUrl,
            logo = manifest.logo,
            metadata = metadata,
            serviceId = serviceId,
        )

        // Replace any addon with the same id, then persist the list.
        val addons = addonsFlow().first().toMutableList()
        // Removing first keeps ids unique, so reinstalling replaces the entry instead of
        // duplicating it.
        addons.removeAll { it.id == addonId }
        addons.add(newAddon)
        saveAddons(addons)

        Result.success(newAddon)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
