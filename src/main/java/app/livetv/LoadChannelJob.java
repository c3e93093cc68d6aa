/*
 * Coroutine body that consumes a pending channel index once and hands the matching channel to a
 * switch handler. The pending index is absolute, and subtracting pageOffset maps it into the
 * current page list. When a channel is found, the pending index is cleared and the selected id is
 * set. The time left until the stored switch deadline is computed and the deadline is reset. The
 * handler in channelHandler[0] then receives the channel, the source label, that delay and a
 * ChannelRestoreAction built from the captured states. Each run goes through invoke, then create,
 * then invokeSuspend, and the body returns Unit without awaiting anything.
 */
package app.livetv;

import android.os.SystemClock;
import androidx.leanback.transition.c_2;
import app.core.WeakDeviceProfile;
import app.coroutine.context.Continuation;
import app.tv.lists.ListUtils;
import base.Unit;
import coroutines.CoroutineScope;
import coroutines.Job;
import intrinsics.CoroutineSingletons;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import lambdas.FourArgFunction;
import lambdas.Function2;
import lambdas.Function3;
import runtime.MutableIntState;
import runtime.MutableLongState;
import runtime.MutableState;
import runtime.MutableState2;
import suspending.SuspendLambda;

public final class LoadChannelJob extends SuspendLambda implements Function2 {
    /**
     * Absolute index of the first entry in pages; it is subtracted from the pending index to get a
     * zero-based position in pages, and it is also forwarded to the restore action.
     */
    public final int pageOffset;
    /**
     * Channels of the current page, indexed from zero once the offset is removed.
     */
    public final List pages;
    /**
     * One-element cell holding an uptime-millisecond deadline for the next switch; it is shared by
     * reference, so this job reads it and then resets element 0 to 0 for every holder of the
     * array.
     */
    public final long[] switchDeadline;
    /**
     * One-element cell holding the switch handler; element 0 is read at run time, so whatever it
     * holds at that moment is the one called.
     */
    public final FourArgFunction[] channelHandler;
    /**
     * Pending absolute channel index, or null when no switch is requested; it is set back to null
     * once its channel is found.
     */
    public final MutableState2 pendingIndex;
    /**
     * Receives the chosen channel's source id; it is also forwarded to the restore action.
     */
    public final MutableState selectedChannelId;
    /**
     * Current source label, read as a String and passed both to the handler and to the restore
     * action.
     */
    public final MutableState sourceLabel;
    /**
     * From here on, fields are only copied by create and handed on to ChannelRestoreAction; this
     * job reads none of them itself.
     */
    public final LinkedHashMap handlers;
    public final MutableState2 focusedIndex;
    public final MutableState2 scrollTarget;
    public final MutableState2 highlightedIndex;
    public final boolean autoPlay;
    public final EnrichedChannel result;
    public final LiveTvPlayer player;
    public final StreamHealthStore streamHealth;
    public final CatchupCache catchupCache;
    public final WeakDeviceProfile deviceProfile;
    public final boolean autoRetry;
    public final EpgTimeline timeline;
    public final MutableState2 watchlist;
    public final ChannelHealthStore channelHealth;
    public final MutableState jobs;
    public final MutableState2 pendingRequest;
    public final Map channelMap;
    public final MutableState retryFlag;
    public final MutableState favorites;
    public final Function3[] callbacks;
    public final String screenKey;
    public final Job[] loadJobs;
    public final MutableIntState count;
    public final MutableState2 overlayState;
    public final MutableState2 menuState;
    public final MutableState2 guideState;
    public final MutableState selected;
    public final MutableState focused;
    public final MutableState expanded;
    public final MutableState volume;
    public final MutableState playerState;
    public final MutableState extras;
    public final MutableState mapping;
    public final MutableState errorState;
    public final MutableState retryCount;
    public final MutableState lastError;
    public final MutableState buffering;
    public final MutableState quality;
    public final MutableState audioTrack;
    public final MutableState subtitleTrack;
    public final MutableState infoVisible;
    public final MutableIntState scrollIndex;
    public final MutableLongState lastSwitchTime;
    public final MutableLongState lastPlayTime;
    public final MutableState subtitle;

    public LoadChannelJob(int pageOffset, List pages, long[] switchDeadline, FourArgFunction[] channelHandler, MutableState2 pendingIndex, MutableState selectedChannelId, MutableState sourceLabel, LinkedHashMap handlers, MutableState2 focusedIndex, MutableState2 scrollTarget, MutableState2 highlightedIndex, boolean autoPlay, EnrichedChannel result, LiveTvPlayer player, StreamHealthStore streamHealth, CatchupCache catchupCache, WeakDeviceProfile deviceProfile, boolean autoRetry, EpgTimeline timeline, MutableState2 watchlist, ChannelHealthStore channelHealth, MutableState jobs, MutableState2 pendingRequest, Map channelMap, MutableState retryFlag, MutableState favorites, Function3[] callbacks, String screenKey, Job[] loadJobs, MutableIntState count, MutableState2 overlayState, MutableState2 menuState, MutableState2 guideState, MutableState selected, MutableState focused, MutableState expanded, MutableState volume, MutableState playerState, MutableState extras, MutableState mapping, MutableState errorState, MutableState retryCount, MutableState lastError, MutableState buffering, MutableState quality, MutableState audioTrack, MutableState subtitleTrack, MutableState infoVisible, MutableIntState scrollIndex, MutableLongState lastSwitchTime, MutableLongState lastPlayTime, MutableState subtitle, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) shape used by invoke; every argument is stored
        // as given.
        super(2, continuation);
        this.pageOffset = pageOffset;
        this.pages = pages;
        this.switchDeadline = switchDeadline;
        this.channelHandler = channelHandler;
        this.pendingIndex = pendingIndex;
        this.selectedChannelId = selectedChannelId;
        this.sourceLabel = sourceLabel;
        this.handlers = handlers;
        this.focusedIndex = focusedIndex;
        this.scrollTarget = scrollTarget;
        this.highlightedIndex = highlightedIndex;
        this.autoPlay = autoPlay;
        this.result = result;
        this.player = player;
        this.streamHealth = streamHealth;
        this.catchupCache = catchupCache;
        this.deviceProfile = deviceProfile;
        this.autoRetry = autoRetry;
        this.timeline = timeline;
        this.watchlist = watchlist;
        this.channelHealth = channelHealth;
        this.jobs = jobs;
        this.pendingRequest = pendingRequest;
        this.channelMap = channelMap;
        this.retryFlag = retryFlag;
        this.favorites = favorites;
        this.callbacks = callbacks;
        this.screenKey = screenKey;
        this.loadJobs = loadJobs;
        this.count = count;
        this.overlayState = overlayState;
        this.menuState = menuState;
        this.guideState = guideState;
        this.selected = selected;
        this.focused = focused;
        this.expanded = expanded;
        this.volume = volume;
        this.playerState = playerState;
        this.extras = extras;
        this.mapping = mapping;
        this.errorState = errorState;
        this.retryCount = retryCount;
        this.lastError = lastError;
        this.buffering = buffering;
        this.quality = quality;
        this.audioTrack = audioTrack;
        this.subtitleTrack = subtitleTrack;
        this.infoVisible = infoVisible;
        this.scrollIndex = scrollIndex;
        this.lastSwitchTime = lastSwitchTime;
        this.lastPlayTime = lastPlayTime;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is the continuation and the first is the scope; a fresh job is built
        // from them and its body runs at once with Unit as the resumed value.
        return ((LoadChannelJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each run gets its own continuation, while the arrays, maps and state holders are passed
        // as the same references, so all copies share them.
        return new LoadChannelJob(this.pageOffset, this.pages, this.switchDeadline, this.channelHandler, this.pendingIndex, this.selectedChannelId, this.sourceLabel, this.handlers, this.focusedIndex, this.scrollTarget, this.highlightedIndex, this.autoPlay, this.result, this.player, this.streamHealth, this.catchupCache, this.deviceProfile, this.autoRetry, this.timeline, this.watchlist, this.channelHealth, this.jobs, this.pendingRequest, this.channelMap, this.retryFlag, this.favorites, this.callbacks, this.screenKey, this.loadJobs, this.count, this.overlayState, this.menuState, this.guideState, this.selected, this.focused, this.expanded, this.volume, this.playerState, this.extras, this.mapping, this.errorState, this.retryCount, this.lastError, this.buffering, this.quality, this.audioTrack, this.subtitleTrack, this.infoVisible, this.scrollIndex, this.lastSwitchTime, this.lastPlayTime, this.subtitle, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutableState2 pendingIndex = this.pendingIndex;
        // A null value means no switch is pending, and the job ends with Unit without touching
        // anything.
        Integer value = (Integer) pendingIndex.getValue();
        if (value != null) {
            // Example: pending 27 with pageOffset 20 looks up pages index 7; when the lookup
            // yields null, the pending index and every other state stay as they are.
            EnrichedChannel channel = (EnrichedChannel) ListUtils.getOrNull(value.intValue() - this.pageOffset, this.pages);
            if (channel != null) {
                // Clearing the pending index before anything else means a repeated run reads null
                // and does not switch a second time.
                pendingIndex.setValue(null);
                this.selectedChannelId.setValue(channel.source.getId());
                // remaining wait until the scheduled switch, never negative
                long remaining = this.switchDeadline[0] - SystemClock.uptimeMillis();
                // Example: a deadline of 5000 with uptime 4200 gives 800 ms, while uptime 5300
                // gives -300, which is clamped to 0.
                if (remaining < 0L) {
                    remaining = 0L;
                }
                // After this reset, a later run with no new deadline computes 0 minus the uptime,
                // which is negative, so the clamp turns it into no delay.
                this.switchDeadline[0] = 0L;
                FourArgFunction handler = this.channelHandler[0];
                String label = (String) this.sourceLabel.getValue();
                // The delay is boxed for the untyped four-argument call; the argument order is
                // channel, label, delay, restore action.
                Long delayMs = new Long(remaining);
                // The restore action gets the found channel plus every forwarded field; pageOffset
                // and selectedChannelId sit partway through the list, so this argument order must
                // match its constructor exactly.
                handler.invoke(channel, label, delayMs, new ChannelRestoreAction(channel, this.handlers, this.sourceLabel, this.focusedIndex, this.scrollTarget, this.highlightedIndex, this.autoPlay, this.result, this.player, this.streamHealth, this.catchupCache, this.deviceProfile, this.autoRetry, this.timeline, this.watchlist, this.channelHealth, this.jobs, this.pendingRequest, this.channelMap, this.retryFlag, this.favorites, this.callbacks, this.screenKey, this.loadJobs, this.count, this.overlayState, this.menuState, this.guideState, this.selected, this.focused, this.expanded, this.volume, this.playerState, this.extras, this.mapping, this.errorState, this.retryCount, this.lastError, this.buffering, this.quality, this.pageOffset, this.audioTrack, this.subtitleTrack, this.selectedChannelId, this.infoVisible, this.scrollIndex, this.lastSwitchTime, this.lastPlayTime, this.subtitle));
            }
        }
        return Unit.INSTANCE;
    }
}
