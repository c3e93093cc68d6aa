/*
 * Adapts HomeViewModel operations to untyped one-argument callbacks. Each branch casts the
 * argument to the type its kind expects, so an argument of the wrong type throws
 * ClassCastException. Kinds 1 and 3 are side effects that return Unit, kinds 0, 2 and 6 return
 * values, and all other kinds return Booleans for use as filters.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CatalogItem
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Each kind selects one of the view model's callbacks.
class FilterPredicate(
    private val repository: HomeViewModel,
    private val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                repository.resolveItem(p as MediaItem)
            }
            1 -> {
                repository.loadCategory(p as String, false)
                Unit
            }
            2 -> {
                repository.resolveItem(p as MediaItem)
            }
            3 -> {
                // Starts FollowUpJob on the main dispatcher without waiting for it. The immediate
                // dispatcher runs it in place when the caller is already on the main thread.
                repository.viewModelScope.launch(Dispatchers.Main.immediate, block = FollowUpJob(repository))
                Unit
            }
            4 -> {
                val item = p as MediaItem
                (!repository.isIptvItem(item) && !repository.isCollectionItem(item))
            }
            5 -> {
                (repository.getCachedDetails(p as MediaItem)?.fullyLoaded != true)
            }
            6 -> {
                val item = p as MediaItem
                val itemId = repository.buildCacheKey(item)
                Pair(item, itemId)
            }
            7 -> {
                val config = p as MediaItem2
                // Kind 7 is the exact negation of kind 10: a hidden row still passes if it is a
                // top-10 row or eligible for resume.
                config.id !in repository.hiddenIds ||
                    config.id in HomeViewModel.TOP10_CATEGORY_IDS ||
                    HomeViewModel.isEligibleForResume(config)
            }
            8 -> {
                // True while the key has an unexpired entry; an expired entry is dropped.
                val cache = repository.cacheStore2
                val key = RepositoryUtils.buildItemKey(p as CatalogItem)
                val expiresAt = cache.expiries[key]
                if (expiresAt != null) {
                    if (expiresAt <= cache.clock()) {
                        // The two-argument remove deletes the entry only if the key still maps to
                        // this expiry, so a newer entry written in the meantime is kept.
                        cache.expiries.remove(key, expiresAt)
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
            9 -> {
                val config = p as MediaItem2
                (repository.isSupportedCatalog(config) &&
                    config.audienceType == AudienceType.GENERAL &&
                    !repository.isCollectionRail(config))
            }
            10 -> {
                val config = p as MediaItem2
                config.id in repository.hiddenIds &&
                    config.id !in HomeViewModel.TOP10_CATEGORY_IDS &&
                    !HomeViewModel.isEligibleForResume(config)
            }
            else -> {
                val config = p as MediaItem2
                // This branch handles every kind above 10 and any negative kind.
                repository.isCollectionRail(config) || repository.isCollection(config)
            }
        }
    }
}
