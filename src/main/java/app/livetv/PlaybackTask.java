/*
 * Action that, when run, reports a channel as focused and then, unless a skip check returns true,
 * starts chunked loading jobs for the channel list. It carries every value both helper calls need,
 * captured at construction. It shares the job array, coroutine scope, list state and the two
 * mutable id states with those helpers. run returns Boolean.TRUE whether or not loading started.
 */
package app.livetv;

import app.functions.ListScrollState;
import concurrency.CoroutineScope;
import concurrency.Job;
import focus.FocusRequester;
import java.util.LinkedHashMap;
import java.util.List;
import lambdas.Action;
import lambdas.Function1;
import layout.Callbacks;
import progress.ProgressTracker;
import runtime.MutableState2;

public final class PlaybackTask implements Action {

    /**
     * Paired with startedAt to get elapsed time; both are in milliseconds, as the division by
     * 60000 shows.
     */
    public final long now;

    public final long startedAt;

    public final Function1 onChannelFocused;

    public final EnrichedChannel channel;

    public final int index;

    public final List channels;

    public final LinkedHashMap channelsById;

    public final LinkedHashMap groupedChannels;

    /**
     * The same array instance is passed to both shouldSkip and launchChunks.
     */
    public final Job[] jobs;

    public final CoroutineScope scope;

    public final ListScrollState listState;

    public final Callbacks callbacks;

    public final ProgressTracker progressTracker;

    public final float scrollOffset;

    public final int chunkSize;

    public final OccurrenceTracker occurrenceTracker;

    public final Function1 chunkLoader;

    public final MutableState2 pendingIds;

    public final MutableState2 loadedIds;

    public final LinkedHashMap jobsByKey;

    public final List runningJobs;

    public final int maxChunks;

    public final Function1 onIndexChanged;

    public final Action onRefresh;

    public final Action onDone;

    public final FocusRequester focusRequester;

    public final String channelId;

    public final FocusRequester secondaryFocusRequester;

    @Override
    public final Object run() {
        // Whole minutes elapsed since the start time
        int minutes = (int) ((this.now - this.startedAt) / 60000L);
        EnrichedChannel enrichedChannel = this.channel;
        // The focus callback fires before the skip check, so it runs even when no loading follows.
        this.onChannelFocused.invoke(enrichedChannel);
        // Elapsed minutes go to the check together with the scroll offset and index. For example,
        // now minus startedAt of 150000 ms gives 2, and because the division truncates toward
        // zero, -90000 ms gives -1.
        boolean skip = CollectionUtils.shouldSkip(this.scrollOffset, this.index, minutes, this.listState, this.channelsById, this.groupedChannels, this.channels, this.callbacks, this.progressTracker, this.scope, this.jobs);
        // Only when the check returns false does launchChunks run, with the chunk size, the
        // maximum chunk count, both focus requesters and the callbacks.
        if (!skip) {
            CollectionUtils.launchChunks(this.jobs, this.channels, this.chunkSize, this.occurrenceTracker, this.chunkLoader, this.scope, this.pendingIds, this.loadedIds, this.jobsByKey, this.listState, this.runningJobs, this.maxChunks, this.onIndexChanged, this.onRefresh, this.onDone, this.focusRequester, this.channelId, this.secondaryFocusRequester, this.index);
        }
        return Boolean.TRUE;
    }

    /**
     * Arguments are stored one-to-one in order, with no checks; the lists, maps and array stay the
     * caller's instances.
     */
    public PlaybackTask(long j10, long j11, Function1 function1, EnrichedChannel enrichedChannel, int i10, List list, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, Job[] jobArr, CoroutineScope coroutineScope, ListScrollState listScrollState, Callbacks callbacks, ProgressTracker progressTracker, float f, int i11, OccurrenceTracker occurrenceTracker, Function1 function12, MutableState2 mutableState2, MutableState2 mutableState22, LinkedHashMap linkedHashMap3, List list2, int i12, Function1 function13, Action action, Action action2, FocusRequester focusRequester, String str, FocusRequester focusRequester2) {
        this.now = j10;
        this.startedAt = j11;
        this.onChannelFocused = function1;
        this.channel = enrichedChannel;
        this.index = i10;
        this.channels = list;
        this.channelsById = linkedHashMap;
        this.groupedChannels = linkedHashMap2;
        this.jobs = jobArr;
        this.scope = coroutineScope;
        this.listState = listScrollState;
        this.callbacks = callbacks;
        this.progressTracker = progressTracker;
        this.scrollOffset = f;
        this.chunkSize = i11;
        this.occurrenceTracker = occurrenceTracker;
        this.chunkLoader = function12;
        this.pendingIds = mutableState2;
        this.loadedIds = mutableState22;
        this.jobsByKey = linkedHashMap3;
        this.runningJobs = list2;
        this.maxChunks = i12;
        this.onIndexChanged = function13;
        this.onRefresh = action;
        this.onDone = action2;
        this.focusRequester = focusRequester;
        this.channelId = str;
        this.secondaryFocusRequester = focusRequester2;
    }
}
