/*
 * Packs three flow steps into one two-argument callable, with the step fixed by which public
 * constructor built it. invoke casts both arguments and source to the types its kind implies, so a
 * call with mismatched arguments fails with ClassCastException.
 */
package app.startup

import app.navigation.ProfileNavigation
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRequest
import com.zenvaria.tv.data.repository.SettingsSyncMerger
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow step chosen by [kind]: the kids check of a continue-watching request (0),
 * emitting a transformed value (1) or emitting the merge of four values (2).
 */
@Suppress("UNCHECKED_CAST")
class ProfileLoadContinuation private constructor(
    private val source: Any,
    private val kind: Int
) {

    constructor(merger: SettingsSyncMerger) : this(merger, 2)

    constructor(kidsRepositoryProvider: () -> KidsContentRepository) : this(kidsRepositoryProvider, 0)

    constructor(transform: suspend (Any?) -> Any?) : this(transform, 1)

    /**
     * Argument order depends on kind: for 0, first is the request and second the profile; for 1
     * and 2, first is the collector and second the value or array.
     */
    suspend operator fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> check(first as LauncherContinueWatchingRequest, second as Profile)
            1 -> emitTransformed(second, first as FlowCollector<Any?>)
            else -> emitMerged(second as Array<Any?>, first as FlowCollector<Any?>)
        }
    }

    /**
     * Non-kids profiles always get a target; kids profiles get one only when the repository allows
     * the media, otherwise null.
     */
    suspend fun check(request: LauncherContinueWatchingRequest, loadedItem: Profile): Any? {
        if (!loadedItem.isKidsProfile) {
            return ProfileNavigation.continueWatchingTarget(
                request.mediaType,
                request.mediaId,
                request.season,
                request.episode
            )
        }
        // The repository provider is called only for kids profiles, so no repository is requested
        // for other profiles.
        val repository = (source as () -> KidsContentRepository).invoke()
        // The third argument is always true here. Example: a kids profile with a disallowed
        // mediaId returns null, and no target is built.
        if (!repository.isAllowed(request.mediaType, request.mediaId, true)) return null
        return ProfileNavigation.continueWatchingTarget(
            request.mediaType,
            request.mediaId,
            request.season,
            request.episode
        )
    }

    suspend fun emitTransformed(item: Any?, collector: FlowCollector<Any?>) {
        val result = (source as suspend (Any?) -> Any?).invoke(item)
        collector.emit(result)
    }

    /**
     * values must hold at least four elements; any extras are ignored, and a shorter array throws
     * an index exception before anything is emitted.
     */
    suspend fun emitMerged(values: Array<Any?>, collector: FlowCollector<Any?>) {
        val result = (source as SettingsSyncMerger).invoke(values[0], values[1], values[2], values[3])
        collector.emit(result)
    }
}
