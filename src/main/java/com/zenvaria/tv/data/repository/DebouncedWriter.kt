/*
 * Merges repeated save requests into delayed runs of one write action. schedule() marks work
 * pending and starts a job only when none is active. The job waits delayMs, writes, then keeps
 * waiting and writing while new requests arrived in the meantime. writeNow() cancels that job and
 * writes at once. performWrite takes and clears the pending flag under writeMutex, so each request
 * is used up by one write.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DebouncedWriter(
            private val scope: CoroutineScope,
            private val delayMs: Long = 5000L,
            private val write: suspend () -> Unit
        ) {
            /**
             * Guards pending and scheduled, which schedule, the job loop, writeNow and
             * performWrite read and change from different threads.
             */
            private val lock = Any()
            private var pending = false
            private var scheduled: kotlinx.coroutines.Job? = null
            private val writeMutex = Mutex()

            fun schedule() {
                synchronized(lock) {
                    pending = true
                    // For example, a second schedule() within the 5000 ms delay finds the job
                    // active and only sets pending, so both calls lead to one write.
                    if (scheduled == null || scheduled?.isActive != true) {
                        scheduled = scope.launch {
                            // Kept so the job clears scheduled only if it is still the stored job,
                            // since writeNow may have nulled it and a later schedule may have
                            // stored a new one.
                            val thisJob = coroutineContext[kotlinx.coroutines.Job]
                            delay(delayMs)
                            performWrite()
                            while (true) {
                                synchronized(lock) {
                                    // Checked in the same lock that schedule() uses, so a racing
                                    // request is either seen here or finds no stored job and
                                    // launches a new one.
                                    if (!pending) {
                                        if (scheduled === thisJob) scheduled = null
                                        return@launch
                                    }
                                }
                                delay(delayMs)
                                performWrite()
                            }
                        }
                    }
                }
            }

            suspend fun writeNow() {
                synchronized(lock) {
                    // A job cancelled during its delay leaves pending set, so the direct write
                    // below picks up that request.
                    scheduled?.cancel()
                    scheduled = null
                }
                performWrite()
            }

            /** Runs the write a scheduled job runs: the pending write, if any, under writeMutex. */
            suspend fun runScheduledWrite() = performWrite()

            companion object {
                /** [runScheduledWrite] of [writer], in the static form its coroutine frame calls. */
                @JvmStatic
                suspend fun runScheduledWrite(writer: DebouncedWriter) = writer.runScheduledWrite()
            }

            private suspend fun performWrite() {
                writeMutex.withLock {
                    val wasPending = synchronized(lock) {
                        val value = pending
                        pending = false
                        value
                    }
                    // Nothing was requested since the last write, for example after the job
                    // already flushed, so write is not called.
                    if (!wasPending) return

                    try {
                        write()
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        // Puts the request back so the next performWrite retries it instead of
                        // losing it.
                        synchronized(lock) { pending = true }
                        throw e
                    } catch (e: Throwable) {
                        // Other write failures are dropped.
                    }
                }
            }

        }
