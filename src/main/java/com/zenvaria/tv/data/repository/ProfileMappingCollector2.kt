/*
 * Forwards each upstream ProfileSnapshot's active profile, which may be null, to the downstream
 * collector.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMappingCollector2(private val downstream: FlowCollector<Profile?>) :
    FlowCollector<ProfileSnapshot> {
    override suspend fun emit(value: ProfileSnapshot) = downstream.emit(value.activeProfile)
}
