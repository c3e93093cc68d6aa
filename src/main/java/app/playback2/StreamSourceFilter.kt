package app.playback2

import app.holder.AppHelpers
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import io.sentry.config.a_2
import kotlin.jvm.internal.Ref

/**
 * StreamSourceFilter
 * Joins the current streams with the pending ones, keeps those that match
 * the target identity and hands them to the ViewModel for the given source.
 */
class StreamSourceFilter(
    val viewModel: PlayerViewModel,
    val listHolder: Ref.ObjectRef<List<Stream2>>,
    val sourceId: String,
    val filterTarget: PlaybackMediaIdentity?,
    val mode: Int
) {
    /**
     * Both branches do the same work, so every mode value gives the same result.
     */
    fun run() = when (this.mode) {
        0 -> {
            // Current streams come before pending ones, and filtering keeps that order, so the
            // candidate list follows the order of the merged list.
            val matching = AppHelpers.toImmutableList((this.viewModel.uiState.value.streams + this.listHolder.element).filter { x -> a_2.H(x, this.filterTarget) })
            this.viewModel.filterCandidates(this.sourceId, matching)
        }
        else -> {
            val matching = AppHelpers.toImmutableList((this.viewModel.uiState.value.streams + this.listHolder.element).filter { x -> a_2.H(x, this.filterTarget) })
            this.viewModel.filterCandidates(this.sourceId, matching)
        }
    }
}
