package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values whose second part is "profiles".
class ProfileFilterCollector<T>(
    private val thisCollector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a Pair, or the cast throws.
        if ((value as Pair<*, *>).second == "profiles") thisCollector.emit(value)
    }
}
