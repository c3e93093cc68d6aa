package app.playback2

import com.zenvaria.tv.data.repository.ProgressiveVodSourceResult

/**
 * UrgentVodProgressPredicate
 * A result is urgent when it is complete, or when it is the first one
 * with a playable source (the previous one had none or was missing).
 */
class UrgentVodProgressPredicate {
    /**
     * && binds tighter than ||, so a complete result is urgent whatever the previous one was.
     */
    companion object { val urgentPredicate: (ProgressiveVodSourceResult?, ProgressiveVodSourceResult) -> Boolean = { previous, next ->
            next.isComplete || (previous == null || !hasPlayableSource(previous)) && hasPlayableSource(next)
        } }
}
