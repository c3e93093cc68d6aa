/*
 * Runs `enrichWithProfile` while holding the given mutex, so calls sharing one lock enrich items
 * one at a time.
 */
package app.home

import com.zenvaria.tv.data.repository.CatalogItem
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy
import java.time.LocalDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun HomeViewModel.fetchByDate(lock: Mutex, item: CatalogItem, releaseMode: EpisodeFetchPolicy, date: LocalDate): CatalogItem = lock.withLock {
    enrichWithProfile(item, releaseMode, date)
}
