package com.zenvaria.tv.data.repository

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Saves asked for in a burst become one write after the wait; writeNow skips the wait. */
class DebouncedWriterTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val writes = AtomicInteger()
    private suspend fun awaitWrites(n: Int) = withTimeout(5_000) { while (writes.get() < n) delay(10) }

    @After
    fun stop() = scope.cancel()

    @Test
    fun aBurstOfSavesBecomesOneWriteAndWriteNowDoesNotWait() = runBlocking {
        val writer = DebouncedWriter(scope, 300L) { writes.incrementAndGet() }
        repeat(5) { writer.schedule() }
        delay(150)
        assertEquals(0, writes.get())
        awaitWrites(1)
        delay(700)
        assertEquals(1, writes.get())
        writer.writeNow() // nothing pending: no write
        writer.schedule()
        writer.writeNow()
        assertEquals(2, writes.get())
        delay(700) // the cancelled scheduled write does not run again
        assertEquals(2, writes.get())
    }

    @Test
    fun aSaveDuringAWriteWritesAgainAndAFailedWriteIsDropped() = runBlocking {
        val writer = DebouncedWriter(scope, 300L) {
            if (writes.incrementAndGet() == 1) delay(1_500) else error("disk full")
        }
        writer.schedule()
        awaitWrites(1) // the first write is running
        writer.schedule()
        awaitWrites(2) // written once more after the running write; its failure is swallowed
        delay(700)
        assertEquals(2, writes.get())
        writer.schedule()
        writer.writeNow()
        assertEquals(3, writes.get())
    }
}
