/*
 * When invoked with a preferences object, it writes an update timestamp only if the current
 * payload differs from the protected one. Then, only if the panel was refreshed, it handles the
 * three genre cache keys as one group. The two steps are independent, so either, both or neither
 * may run.
 */
package com.zenvaria.tv.data.repository

import app.core.CacheUtils
import java.time.Clock
import java.time.Instant
import w3.b_2

/**
 * Stores the update time when the payload changed and saves or clears the panel cache entries.
 */
class CacheStateWriter(
    private val current: String?,
    private val protectedPayload: String?,
    private val owner: AuthRepository,
    private val panelRefreshed: Boolean,
    private val etagToStore: String?,
    private val ownerId: String?,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(mutablePreferences: b_2) {
        if (current != protectedPayload) {
            val updatedAtKey = CacheUtils.toPreferenceKey(owner.accountSyncUpdatedAtKey)
            val instant = Clock.systemUTC().instant()
            // Instants outside the millisecond range are clamped instead of overflowing.
            val epochMillis = try {
                instant.toEpochMilli()
            } catch (e: ArithmeticException) {
                if (instant.isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
            }
            // The millis are written as a decimal string.
            mutablePreferences.g(updatedAtKey, epochMillis.toString())
        }
        if (panelRefreshed) {
            // A null etag, or a null or blank owner id, sends all three keys to the second branch
            // together, so one call never treats these keys differently.
            if (etagToStore != null && ownerId != null && !ownerId.isBlank()) {
                mutablePreferences.f(GenreFetchLambda.etagKey(), etagToStore)
                mutablePreferences.f(GenreFetchLambda.ownerIdKey(), ownerId)
                mutablePreferences.f(GenreFetchLambda.versionKey(), 809)
            } else {
                mutablePreferences.e(GenreFetchLambda.etagKey())
                mutablePreferences.e(GenreFetchLambda.ownerIdKey())
                mutablePreferences.e(GenreFetchLambda.versionKey())
            }
        }
    }
}
