/*
 * Reads an encrypted channel cache from one file through EncryptedCache.readFile and reports to
 * the caller how long the call took.
 */
package app.epg

import app.lambdas.ReaderLambda
import app.epg.EncryptedCache
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * elapsedTime belongs to the caller, and load overwrites its element rather than adding to it.
 */
class CacheLoader(val file: File, val key: String, val elapsedTime: Ref.LongRef) {
    /** Reads the channel cache stored in [file] for [key] and records the time taken in [elapsedTime]. */
    fun load(): CacheResult {
            val startedMs = QualityResolver.monotonicMillis()
            val keyLambda = KeyLambda(key, 0)
            // The reader and MultiFunction receive the same two holders, so they share both
            // counters.
            val firstElapsed = Ref.LongRef()
            val secondElapsed = Ref.LongRef()
            // The cast throws ClassCastException if readFile returns anything other than a
            // CacheResult.
            val result = EncryptedCache.readFile(
                file,
                1346915411,
                1,
                CacheFormats.channels,
                ReaderLambda(keyLambda, firstElapsed, secondElapsed, 3),
                MultiFunction(firstElapsed, 1, secondElapsed),
            ) as CacheResult
            // This line is never reached when readFile throws, so the caller's elapsedTime keeps
            // its old value.
            elapsedTime.element = QualityResolver.monotonicMillis() - startedMs
            return result
        }
}
