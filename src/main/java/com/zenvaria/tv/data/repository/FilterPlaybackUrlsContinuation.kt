/*
 * Removes user addons whose normalized URL equals any resolved playback URL and returns whether
 * any were removed. URLs that fail to resolve or resolve blank are dropped.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first

private suspend fun StreamRepository.filterPlaybackUrls(
    urls: List<String>
): Boolean {
    val targetUrls = urls
        .mapNotNull { url -> runCatchingSuspend { resolvePlaybackUrl(url) }.getOrNull() }
        .filter { it.isNotBlank() }
        .toSet()
    if (targetUrls.isEmpty()) return false

    val addons = addonsFlow().first()
    // Built-in and protected addons are never removed. A URL whose normalization fails cannot
    // match.
    val targetAddonNames = addons
        .filter { addon ->
            !addon.isBuiltIn && !addon.isProtected &&
                addon.url?.let { url ->
                    targetUrls.contains(runCatching { normalizeAddonUrl(url) }.getOrNull())
                } == true
        }
        .map { it.id }
        .toSet()
    if (targetAddonNames.isEmpty()) return false

    saveAddons(addons.filter { it.id !in targetAddonNames })
    return true
}
