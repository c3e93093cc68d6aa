/*
 * Enqueues outbox items for two cases through TraktOutboxQueue and reads back the stored string
 * from the DataStore, using the queue's own key and parser. stored therefore shows what was
 * persisted under each profile's key.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.core.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Failed Trakt writes wait per profile in the outbox, in order; a failing guard queues nothing; replayed ids leave. */
@RunWith(RobolectricTestRunner::class)
class TraktOutboxQueueTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val queue = TraktOutboxQueue(context, ProfileManager(context))

    private suspend fun stored(profileId: String) =
        queue.parseOutboxItems(context.dataStore.data.first()[queue.outboxKey(profileId)])

    @Test
    fun itemsQueueInOrderAndReplayedIdsAreRemoved() = runBlocking {
        context.dataStore.edit { it.clear() }
        val movie = TraktOutboxItem(TraktOutboxAction.MARK_MOVIE_WATCHED, tmdbId = 550)
        val episode = TraktOutboxItem(TraktOutboxAction.MARK_EPISODE_WATCHED, tmdbId = 1399, traktId = 1390, season = 1, episode = 2)
        queue.enqueue(movie, "p1", null)
        queue.enqueue(episode, "p1", null)
        // The third argument is a guard that throws; runCatching swallows the error so the test
        // can check that the failed call added nothing.
        runCatching { queue.enqueue(movie, "p1") { error("other account") } }
        assertEquals(listOf(movie, episode), stored("p1"))
        // Another profile's key holds nothing, and parsing the missing value yields an empty list.
        assertEquals(emptyList<TraktOutboxItem>(), stored("p2"))

        // Removal runs inside a DataStore edit on the mutable preferences and goes by item id, so
        // the episode keeps its place.
        context.dataStore.edit { it.removeOutboxIds(null, queue, queue.outboxKey("p1"), setOf(movie.id)) }
        assertEquals(listOf(episode), stored("p1"))
    }
}
