/*
 * Watches a flow of table-change pairs and, when the named table is one of three preference
 * tables, reloads preferences without forcing; other tables are ignored.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reloads the IPTV preferences when one of their keys changes.
 */
class LocalTableResetCollector(
    private val scope: CoroutineScope,
    private val repository: IptvRepository,
) : FlowCollector<Pair<*, String>> {
    override suspend fun emit(value: Pair<*, String>) {
        val tableName = value.second
        // Only the second element, the table name, is checked; the first is never read.
        if (tableName in setOf("iptv_channel_favorites", "iptv_group_preferences", "iptv_view_preferences")) {
            try {
                repository.reloadIptvPreferences(force = false)
            } catch (e: Throwable) {
                // Failures are ignored.
            }
        }
    }
}
