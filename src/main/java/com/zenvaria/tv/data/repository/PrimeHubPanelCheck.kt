/*
 * Decides whether cached text holds the panel config. A flag parsed by DeviceSessionPolicy wins,
 * including false; otherwise any listed JSON key counts, and unparseable text gives null.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONObject

internal fun checkPrimeHubPanel(cachedText: String): Boolean? {
    return runCatching {
        val root = DeviceSessionPolicy.parsePrimeHubFlag(cachedText)
        if (root != null) return@runCatching root
        val obj = JSONObject(cachedText)
        obj.optBoolean("primeHubPanelConfigPayload", false) || obj.has("primeHubAccount") || obj.has("primeHubVisibility") || obj.has("primeHubFeatures") || obj.has("primeHubUpdate")
    }.getOrNull()
}
