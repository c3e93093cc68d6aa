/*
 * Feeds preference snapshots through StatusFlowMapper, which parses the stored sync status string,
 * and collects one emitted value per snapshot into seen.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.preferencesOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SyncStatusTest {
    @Test
    fun storedOutcomeReadsBackAsLastSyncStatusAndMalformedAsNone() = runBlocking {
        val repository = SyncRepository(LinkedHashMap<Any?, Any?>())
        val seen = mutableListOf<LastSyncStatus?>()
        val mapper = StatusFlowMapper(FlowCollector { seen.add(it) }, repository)
        // Only "ok:" or "fail:" followed by one number parse. An extra field, another prefix or a
        // non-number gives null, and so does the missing key in the empty snapshot.
        for (raw in listOf("ok:170", "fail:5", "ok:1:2", "done:5", "fail:x")) {
            mapper.emit(preferencesOf(repository.syncStatusKey to raw))
        }
        mapper.emit(emptyPreferences())
        assertEquals(listOf(LastSyncStatus(170, true), LastSyncStatus(5, false), null, null, null, null), seen)
    }
}
