package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Falls back to the manager's default for null values, publishes the result to the
// manager's state and forwards it downstream.
private class DefaultStringFlowCollector(
    private val downstream: FlowCollector<String>,
    private val manager: ProfileManager
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val profile = value ?: manager.defaultProfileId
        // State is published before the downstream emit, so downstream already sees the new
        // profile.
        manager.currentProfileId.value = profile
        downstream.emit(profile)
    }
}
