package app.discover

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.RepositoryHelpers

/**
 * Resumable state machine. Label 0 is the first entry, label 1 is the resume after getExternalId
 * suspends, and any other label throws.
 */
class CacheKeyLoader2(
    completion: kotlin.coroutines.Continuation<*>?,
    val item: MediaItem,
    val viewModel: CatalogViewModel
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var savedState: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as kotlin.coroutines.Continuation<*>) as CacheKeyLoader2).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        val loader = CacheKeyLoader2(completion, item, viewModel)
        loader.savedState = value
        return loader
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val itemKey: String
        val extId: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            itemKey = savedState as String
            // Failures from the lookup are caught here and never propagate out of this loader.
            extId = try {
                kotlin.throwOnFailure(result)
                result as String
            } catch (e: Throwable) {
                kotlin.createFailure(e)
            }
        } else {
            kotlin.throwOnFailure(result)
            itemKey = RepositoryHelpers.concatWithValue(item.id, item.mediaType, "_")
            extId = try {
                val repository = viewModel.mediaRepository
                val mediaType = item.mediaType
                val id = item.id
                // itemKey and label are stored before the call. If it suspends, the resume at
                // label 1 restores itemKey from savedState.
                savedState = itemKey
                label = 1
                val value = repository.getExternalId(mediaType, id, this)
                if (value === suspended) {
                    return suspended
                }
                value as String
            } catch (e: Throwable) {
                kotlin.createFailure(e)
            }
        }
        // A kotlin.Result.Failure result counts as no id. The pair (itemKey, externalId) is returned only for a
        // non-null id that isBlank rejects, and null otherwise.
        val externalId = (if (extId is kotlin.Result.Failure) null else extId) as String?
        return if (externalId != null && !externalId.isBlank()) kotlin.Pair(itemKey, externalId) else null
    }
}
