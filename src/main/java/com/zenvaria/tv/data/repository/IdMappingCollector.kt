/*
 * Turns a flow of profile snapshots into their maxProfiles values, emitting each one downstream as
 * it arrives.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each [ProfileSnapshot]'s [ProfileSnapshot.maxProfiles] to [downstream].
 */
private class IdMappingCollector(private val downstream: FlowCollector<Int>) : FlowCollector<ProfileSnapshot> {
    override suspend fun emit(value: ProfileSnapshot) {
        downstream.emit(value.maxProfiles)
    }
}
