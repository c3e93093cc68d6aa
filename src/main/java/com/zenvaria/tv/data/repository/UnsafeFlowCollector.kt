package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Every upstream value is passed on downstream as Unit.
internal class UnsafeFlowCollector(
    val downstream: FlowCollector<Unit>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(Unit)
    }
}
