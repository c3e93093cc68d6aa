package app.playback2

import com.zenvaria.tv.data.repository.ProgressiveStreamResult

/**
 * Decides whether a new progressive stream result must be published at once.
 */
internal object UrgentStreamProgressPredicate : (ProgressiveStreamResult?, ProgressiveStreamResult) -> Boolean {

    /**
     * Publishes at once on completion, on failure, or when a playable URL first appears. For
     * example, previous null and current playable gives true; both playable and still running
     * gives false.
     */
    override operator fun invoke(previous: ProgressiveStreamResult?, current: ProgressiveStreamResult): Boolean {
        return current.isComplete() ||
            current.isFailed() ||
            ((previous == null || !CastPickerUi.hasPlayableUrl(previous)) && CastPickerUi.hasPlayableUrl(current))
    }
}
