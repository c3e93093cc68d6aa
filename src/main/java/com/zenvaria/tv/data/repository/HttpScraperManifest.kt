/*
 * Holds a scraper manifest's name, version and scraper entries, each with a default.
 */
package com.zenvaria.tv.data.repository

data class HttpScraperManifest(
    val name: String = "",
    val version: String = "1.0.0",
    val scrapers: List<HttpScraperEntry> = emptyList()
)
