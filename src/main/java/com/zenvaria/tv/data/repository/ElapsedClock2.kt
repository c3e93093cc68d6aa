/*
 * Maps an integer selector to a value built on each call: cases 0–4 give Gson types for reading a
 * CachedCatalog of a given item type, others give clocks, lookup tables, settings data or
 * services. Most branches build their value fresh, but the TMDB branch reuses one HTTP client
 * stored in HttpClients. Unknown selectors fall through to a millisecond count taken from
 * System.nanoTime().
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import com.zenvaria.tv.data.api.TmdbApi
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.asCoroutineDispatcher
import app.dns.HttpClients
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Value provider selected by [type]: Gson types for the disk caches, clocks and lazily built services.
 */
class ElapsedClock2(val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (type) {
            // Cases 0–4 build the runtime type CachedCatalog<X> for each item type, so Gson can
            // read a cached JSON catalog back with its saved time and typed items.
            0 -> TypeToken.getParameterized(CachedCatalog::class.java, XtreamVodStream::class.java).type
            1 -> TypeToken.getParameterized(CachedCatalog::class.java, ChannelItem::class.java).type
            2 -> TypeToken.getParameterized(CachedCatalog::class.java, XtreamSeriesItem::class.java).type
            3 -> TypeToken.getParameterized(CachedCatalog::class.java, XtreamCacheEntry::class.java).type
            4 -> TypeToken.getParameterized(CachedCatalog::class.java, XtreamSeriesCategory::class.java).type
            // Each call creates a new single-thread executor wrapped as a coroutine dispatcher, so
            // invoking this case twice gives two separate threads and dispatchers.
            5 -> Executors.newSingleThreadExecutor(
                IoThreadFactory(0)
            ).asCoroutineDispatcher()

            // Monotonic time since boot, unaffected by changes to the wall clock, unlike the
            // System.currentTimeMillis cases below.
            6 -> SystemClock.elapsedRealtime()
            // Indexes RepositoryCompanion.all() by key; with duplicate keys, associateBy keeps the
            // last entry.
            7 -> RepositoryCompanion.all().associateBy { it.key }
            8 -> ProgressCalculator.create()
            9 -> {
                IptvRepository.Companion
                Unit
            }

            10 -> SettingsCategories.create()
            11 -> SettingsCategories.createAlternate()
            12 -> SettingsCategories.createBase()
            // Read-only view of the same list, so callers cannot add or remove entries through it.
            13 -> Collections.unmodifiableList(RepositoryCompanion.all())
            14 -> PlaybackSourceTransfer.create()
            15 -> {
                val builder = androidx.lifecycle.d1_2(10)
                builder.q("https://api.themoviedb.org/3/")
                // Shared TMDB client, built once from the base client with a 5 second timeout.
                var client = HttpClients.tmdbClient
                // Double-checked locking: the unlocked read skips the lock once the client exists,
                // and the re-read inside synchronized stops two threads that both saw null from
                // each building and storing a client.
                if (client == null) {
                    synchronized(HttpClients.lock) {
                        client = HttpClients.tmdbClient
                        if (client == null) {
                            val clientBuilder = HttpClients.baseClient().a()
                            clientBuilder.e(5L, TimeUnit.SECONDS)
                            client = rh.f0_2(clientBuilder)
                            HttpClients.tmdbClient = client
                        }
                    }
                }
                builder.r = client
                builder.o(qi.a_2.c())
                builder.r().b(TmdbApi::class.java) as TmdbApi
            }

            16 -> true
            // Cases 17, 18, 19 and 21 return wall-clock milliseconds and 20 returns null; any
            // other selector yields nanoTime divided by 1,000,000, whose origin is arbitrary, so
            // it is only useful for differences.
            17 -> System.currentTimeMillis()
            18 -> System.currentTimeMillis()
            19 -> System.currentTimeMillis()
            20 -> null
            21 -> System.currentTimeMillis()
            else -> System.nanoTime() / 1_000_000L
        }
    }
}
