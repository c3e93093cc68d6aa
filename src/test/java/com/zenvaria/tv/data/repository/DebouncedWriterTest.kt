package com.zenvaria.tv.data.repository

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** Saves asked for in a burst become one write after the wait; writeNow skips the wait. */
class DebouncedWriterTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val writes = AtomicInteger()

    @After
    fun stop() = scope.cancel()

    @Test
    fun aBurstOfSavesBecomesOneWriteAndWriteNowDoesNotWait() = runBlocking {
        val writer = DebouncedWriter(scope, 300L) { writes.incrementAndGet() }
        repeat(5) { writer.schedule() }
        delay(150)
        assertEquals(0, writes.get())
        delay(600)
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
            if (writes.incrementAndGet() == 1) delay(400) else error("disk full")
        }
        writer.schedule()
        delay(450) // the first write is running
        writer.schedule()
        delay(1100)
        assertEquals(2, writes.get()) // written once more after the running write; its failure is swallowed
        writer.schedule()
        writer.writeNow()
        assertEquals(3, writes.get())
    }
}
