/*
 * Loads the cached series or VOD catalogue for one set of Xtream credentials and reduces it to a
 * Pair of the cache's savedAt value and a map from entry id to entry name. The series flag chooses
 * both the cache file and the serializer used to parse it. The lambda never suspends, so label 0
 * is its only valid state and the result is returned directly. The result is null when no cache
 * could be parsed.
 */
package com.zenvaria.tv.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class CacheFileLoader(
    completion: Continuation<Any?>?,
    val creds: XtreamCredentials,
    val iptvRepository: IptvRepository,
    val series: Boolean
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Holds the value handed to create.
     */
    private var scope: Any? = null
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = CacheFileLoader(completion as Continuation<Any?>, creds, iptvRepository, series)
        instance.scope = value
        return instance
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as CacheFileLoader).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A label other than 0 means resume was called without a prior invoke, which this lambda
        // never arranges.
        return when (label) {
            0 -> {
                result.getOrThrow()
                // Any failure while locating or reading the cache file yields null.
                try {
                    if (series) {
                        val file = iptvRepository.seriesCacheFile(creds)
                        val parsed = iptvRepository.readCacheFile(file, iptvRepository.seriesCacheSerializer())
                        // Null ids and names become empty strings, and ids are trimmed before use
                        // as keys. associate keeps the last entry for a duplicate key, so ids "
                        // 42" and "42" collapse into one key "42" holding the later entry's name.
                        parsed?.let { cached ->
                            Pair(
                                cached.savedAt,
                                cached.entries.associate { entry ->
                                    entry.id.orEmpty().trim() to entry.name.orEmpty()
                                }
                            )
                        }
                    } else {
                        val file = iptvRepository.vodCacheFile(creds)
                        val parsed = iptvRepository.readCacheFile(file, iptvRepository.vodCacheSerializer())
                        // Same reduction as the series branch, applied to the VOD cache file and
                        // serializer.
                        parsed?.let { cached ->
                            Pair(
                                cached.savedAt,
                                cached.entries.associate { entry ->
                                    entry.id.orEmpty().trim() to entry.name.orEmpty()
                                }
                            )
                        }
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
