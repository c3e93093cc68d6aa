/*
 * Builds a TraktWatchedPaginator over a small Item type, with identity, merge, sleep and retry
 * hooks passed in. Merges show in the item's name, and the backoff delays and retry events are
 * recorded in lists. One test pages through a fixed map of pages; the other retries a single page
 * after server errors.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class TraktWatchedPaginatorTest {
    private data class Item(val id: String, val ids: List<String>, val name: String)

    private val retries = mutableListOf<TraktWatchedRetryEvent>()
    private val sleeps = mutableListOf<Long>()
    private val paginator = TraktWatchedPaginator<Item>(
        entityIdentity = { it.id },
        contentIdentities = { it.ids },
        merge = { a, b -> a.copy(name = a.name + "+" + b.name) },
        sleeper = { sleeps += it },
        onRetry = { retries += it },
    )

    @Test
    fun itemsSharingAnIdentityAcrossPagesEndAsOneEntry() = runBlocking {
        val pages = mapOf(
            1 to listOf(Item("a", listOf("tt1"), "A"), Item("b", listOf("tt2"), "B")),
            2 to listOf(Item("c", listOf("tt1", "tt2"), "C")),
        )
        val asked = mutableListOf<Int>()
        val result = paginator.fetchAllWatched { page, _ -> asked += page; pages[page].orEmpty() }
        // Paging stops at the first empty page: page 3 returns nothing, and no page 4 is asked
        // for.
        assertEquals(listOf(1, 2, 3), asked)
        // a and b share no id, but c carries both tt1 and tt2, so all three end up as one entry
        // merged in page order.
        assertEquals(listOf("A+B+C"), result.map { it.name })
    }

    @Test
    fun aServerErrorIsRetriedWithBackoffBeforeThePageIsRead() = runBlocking {
        var calls = 0
        val result = paginator.fetchPageWithRetry(1) { _, _ ->
            if (++calls < 3) throw HttpException(Response.error<Any>(503, "".toResponseBody(null)))
            listOf(Item("a", emptyList(), "A"))
        }
        assertEquals(1, result.size)
        // The delay doubles from 500 ms, with one sleep before each retry and none after the call
        // that succeeds.
        assertEquals(listOf(500L, 1000L), sleeps)
        // Each event holds the page, the attempt number, the status code and the delay used.
        assertEquals(listOf(TraktWatchedRetryEvent(1, 1, 503, 500L), TraktWatchedRetryEvent(1, 2, 503, 1000L)), retries)
    }
}
