/*
 * Keeps a map entry only when nowMillis minus its numeric value is at most maxAgeMillis.
 */
package com.zenvaria.tv.data.repository

class CacheAgeFilter(
    val nowMillis: Long,
    val maxAgeMillis: Long
) : Function1<Map.Entry<*, *>, Boolean> {
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        return (nowMillis - (entry.value as Number).toLong()) <= maxAgeMillis
    }
}
