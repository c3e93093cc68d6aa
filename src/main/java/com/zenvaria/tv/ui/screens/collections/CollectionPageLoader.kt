/*
 * Fetches a trailer key for one media item through the owner's repository, at most twice with a
 * 1.5 s pause before the second try, and treats a null key or a non-cancellation exception as a
 * failed try. After each fetch it stops if the scope was cancelled or the owner's generation has
 * moved on. A non-null key always ends the loop. It is merged into the UI state only while the
 * generation and title still match, then stored in the trailer cache if the owner is active.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/**
 * Looks up the trailer key for [requestItem] in up to two attempts, 1.5 s apart,
 * writes it into the owner's state while the request is still current and then
 * stores it.
 */
internal class CollectionPageLoader(
    private val requestGeneration: Int,
    private val requestItem: MediaItem,
    private val ownerState: CollectionsStateHolder,
    private val requestTitle: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val myGeneration = requestGeneration
        val requestedItem = requestItem
        val fetchItem = ownerState
        val forTitle = requestTitle
        run {
            val attemptCount = 2
            var attempt = 0
            while (attempt < attemptCount) {
                // Only the second attempt waits, so a key found on the first try is applied
                // without delay.
                if (attempt > 0) delay(1500L)
                val fetched = try {
                    fetchItem.repository.repositories.trailerRepository.findTrailerKey(
                        mediaId = requestedItem.id,
                        mediaType = requestedItem.mediaType,
                    )
                } catch (ce: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops instead of counting it as a
                    // failed fetch.
                    throw ce
                } catch (e: Exception) {
                    null
                }

                // Throws if the scope was cancelled while the fetch ran, so a late result is never
                // applied.
                scope.ensureActive()

                // The generation changed; discard the result and stop retrying.
                if (myGeneration != fetchItem.generation) break

                if (fetched != null) {
                    var applied: Boolean
                    // Re-reads the state and retries the compareAndSet until no concurrent writer
                    // changed it in between. When the generation or title no longer match, the
                    // unchanged state is written back and applied stays false.
                    do {
                        val current = fetchItem.mutableUiState.value
                        applied = myGeneration == fetchItem.generation && current.getItemTitle() == forTitle
                        val next = if (applied) current.copy(trailerKey = fetched) else current
                    } while (!fetchItem.mutableUiState.compareAndSet(current, next))
                    if (applied && fetchItem.isActive) {
                        try {
                            fetchItem.repository.repositories.trailerCache
                                .store(fetched)
                        } catch (ce: CancellationException) {
                            throw ce
                        } catch (e: Exception) {
                            // A failed store is ignored.
                        }
                    }
                    break
                }
                attempt++
            }
        }
    }
}
