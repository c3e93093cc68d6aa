/*
 * Wraps two behaviours behind one Function1: kinds 0 and 1 pass a URL string to
 * isSafeAutomaticStartupChannel along with tables captured at construction, and kind 2 records a
 * focused channel and launches a commit. Each generic field holds a different object depending on
 * kind, so every read casts it back to its real type.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Function object used by the Live TV screen.
 * Kinds 0 and 1 check whether a channel is safe to start automatically; kind 2 commits the focused channel.
 */
class LiveTvChannelCallback private constructor(
    val kind: Int,
    val owner: Any?,
    val healthMap: Any?,
    val channels: Any?,
    val healthStore: Any?,
    val hiddenSet: Any?,
    val favoriteSet: Any?,
    val groupMap: Any?,
    val focusedChannel: MutableState<String?>,
) : Function1<Any?, Any?> {

    constructor(
        channel: EnrichedChannel,
        healthMap: Map<*, *>,
        channels: List<*>,
        healthStore: LiveTvHealthStore,
        hiddenSet: Set<*>,
        favoriteSet: Set<*>,
        groupMap: Map<*, *>,
        focusedChannel: MutableState<String?>,
        kind: Int,
    ) : this(kind, channel, healthMap, channels, healthStore, hiddenSet, favoriteSet, groupMap, focusedChannel)

    /**
     * Packs kind-2 state into the shared fields: owner gets focusTimes, healthMap gets
     * pendingCommit, channels gets scope, healthStore gets committedChannels, hiddenSet and
     * favoriteSet get the two status states, groupMap gets commitJobs and focusedChannel gets
     * selectedGroup.
     */
    constructor(
        focusTimes: LongArray,
        pendingCommit: Array<Pair<String, String?>?>,
        commitJobs: Array<Job?>,
        scope: CoroutineScope,
        selectedGroup: MutableState<String?>,
        committedChannels: LinkedHashMap<*, *>,
        commitStatus: MutableState<*>,
        commitError: MutableState<*>,
    ) : this(2, focusTimes, pendingCommit, scope, committedChannels, commitStatus, commitError, commitJobs, selectedGroup)

    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 or 1 takes the channel branch and returns Unit.
        when (kind) {
            0 -> return invoke(p1 as String)
            1 -> return invoke(p1 as String)
            else -> return invoke(p1 as EnrichedChannel)
        }
    }

    private fun invoke(url: String): Boolean {
        return isSafeAutomaticStartupChannel(owner as EnrichedChannel, healthMap as Map<String, LiveTvHealthAssessment>, channels as List<EnrichedChannel>, healthStore as LiveTvHealthStore, hiddenSet as Set<String>, favoriteSet as Set<String>, groupMap as Map<String, Set<String>>, focusedChannel, url)
    }

    private fun invoke(channel: EnrichedChannel) {
        val focusTimes = owner as LongArray
        // Slot 0 of the caller's array holds the latest focus time.
        focusTimes[0] = System.currentTimeMillis()
        val channelId = channel.source.id
        val groupValue = focusedChannel.value
        val pendingCommit = healthMap as Array<Pair<String, String?>?>
        // The task receives this same array, so a later focus overwrites the channel id and group
        // it will read.
        pendingCommit[0] = Pair(channelId, groupValue)
        val commitJobs = groupMap as Array<Job?>
        // Cancelling the previous job first keeps earlier focus changes from committing after a
        // newer one.
        commitJobs[0]?.cancel(null)
        val scope = channels as CoroutineScope
        commitJobs[0] = scope.launch(
            block = CommitFocusedChannelTask(
                pendingCommit,
                healthStore as LinkedHashMap<*, *>,
                hiddenSet as MutableState<*>,
                favoriteSet as MutableState<*>,
                null,
            ),
        )
    }
}
