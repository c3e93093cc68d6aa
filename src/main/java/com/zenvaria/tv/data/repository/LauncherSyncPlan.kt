/*
 * Holds one planned launcher sync pass: keys to insert, row updates, row ids to delete, and
 * dismissal and published lookups.
 */
package com.zenvaria.tv.data.repository

internal data class LauncherSyncPlan(
    val insertKeys: List<String>,
    val updates: List<Pair<Long, String>>,
    val deleteRowIds: List<Long>,
    val dismissals: Map<String, LauncherDismissal>,
    val published: Map<String, Long>,
) {
    /**
     * Only pending inserts, updates or deletes count here, so a plan that holds only dismissals or
     * published entries is empty.
     */
    val isEmpty: Boolean
        get() = insertKeys.isEmpty() && updates.isEmpty() && deleteRowIds.isEmpty()
}
