/*
 * Adapts a string collector to take profile snapshots, passing on only each snapshot's active
 * profile id, which may be null.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class FlowStringMapper(
    private val downstream: FlowCollector<String?>,
) : FlowCollector<ProfileSnapshot> {
    override suspend fun emit(value: ProfileSnapshot) = downstream.emit(value.activeProfileId)
}
