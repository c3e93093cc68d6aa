/*
 * Immutable value describing a scraper that can be installed: its display fields, manifest and
 * transport URL.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AddonMetadata

data class HttpLocalScraperInstallCandidate(
    val name: String,
    val version: String,
    val description: String,
    val logo: String?,
    val manifest: AddonMetadata,
    val transportUrl: String
)
