package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Falls back to the manager's default for null values, publishes the result to the
// manager's state and forwards it downstream.
private class DefaultStringFlowCollector(
    private val downstream: FlowCollector<String>,
    private val manager: ProfileManager
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val profile = value ?: ProfileManager.DEFAULT_PROFILE_ID
        // State is published before the downstream emit, so downstream already sees the new
        // profile.
        manager.setActiveProfileId(profile)
        downstream.emit(profile)
    }
}
