/*
 * Forwards each emitted value downstream as a list with duplicates removed, first occurrences kept
 * in order.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ListCopyCollector(private val downstream: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as List<Any?>).distinct())
    }
}
