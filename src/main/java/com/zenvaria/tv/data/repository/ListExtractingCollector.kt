/*
 * Lets a collector of profile lists receive ProfileSnapshot values by forwarding only each
 * snapshot's profiles.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Profile
import kotlinx.coroutines.flow.FlowCollector

class ListExtractingCollector(private val downstream: FlowCollector<List<Profile>>) : FlowCollector<ProfileSnapshot> {
    override suspend fun emit(value: ProfileSnapshot) = downstream.emit(value.profiles)
}
