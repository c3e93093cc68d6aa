package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first
import preferences.dataStore

private class TextMatchChecker(
    private val syncRepository: SyncRepository,
    private val texts: Pair<String, String>?
) {
    final suspend fun check() {
        val prefs = syncRepository.context.dataStore.data.first()
        // Only the key's presence matters; its value is not read.
        val issueMatchesKey = prefs[syncRepository.syncKey] != null
        val traktTexts = texts != null && syncRepository.containsText(texts.first)
        syncRepository.isSyncing
        // Updates run only while no sync is active. The first text is replaced by the second.
        if (!syncRepository.isSyncing && issueMatchesKey) {
            if (texts != null && traktTexts) {
                val showTitle = texts.second
                syncRepository.updateTexts(texts.first, showTitle)
            }
        }
    }
}
