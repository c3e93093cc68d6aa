package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class ListExtractingCollector<T>(private val downstream: FlowCollector<List<T>>) : FlowCollector<ProfileSnapshot<T>> {
    /**
     * Only the profiles list is forwarded. The rest of each snapshot is dropped.
     */
    override suspend fun emit(value: ProfileSnapshot<T>) = downstream.emit(value.profiles)
}
