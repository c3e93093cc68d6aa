/*
 * Wraps one channel-switch request as a zero-argument action. The constructor captures the target
 * channel, the trigger source and all the zap state the switch needs: the resolver-cache and
 * source-health maps, session, telemetry, resolver and repository objects, three StateHolders,
 * array slots for jobs and frontier builders, and many observable states. invoke passes all of it
 * to CollectionUtils.switchChannel in one call and then increments the zap counter. Any state
 * changes made by the switch therefore happen inside that call, and the counter changes only after
 * the call returns.
 */
package app.livetv;

import app.compose.runtime.MutableIntState;
import app.compose.runtime.MutableLongState;
import app.compose.runtime.MutableState2;
import app.compose.runtime.StateHolder;
import app.coroutine.Job;
import app.data.IptvRepository;
import app.functions.Action;
import app.functions.Function3;
import app.types.Unit;

import java.util.Map;

public final class ZapChannelAction implements Action {
    /**
     * Set from the last constructor argument. Both branches of invoke run the same code, so every
     * value behaves the same.
     */
    public final int kind;
    /**
     * The channel being switched to. It is passed to switchChannel after all the state holders,
     * whereas $currentChannel goes among the session inputs near the start.
     */
    public final EnrichedChannel $targetChannel;
    /**
     * Passed unchanged as the argument right after the fixed "zap_channel" label.
     */
    public final String $triggerSource;
    /**
     * Held by reference: switchChannel receives this same map, so any entries it adds or removes
     * are seen by whoever built this action.
     */
    public final Map $resolverCache;
    /**
     * All the MutableState2 fields share one type, so the compiler cannot catch two of them
     * swapped. Their positions in the constructor and in the call must match switchChannel's
     * parameter list exactly.
     */
    public final MutableState2 $lastZapChannelId$delegate;
    public final MutableState2 $lastZapTargetId$delegate;
    public final MutableState2 $lastZapSourceId$delegate;
    public final MutableState2 $lastZapTargetZapId$delegate;
    /**
     * Fixed at construction and forwarded unchanged, as is $fallbackEnabled.
     */
    public final boolean $autoPlay;
    /**
     * Captured at construction, so invoke passes this reference even if another channel has become
     * current since.
     */
    public final EnrichedChannel $currentChannel;
    public final ZapSession $zapSession;
    public final ZapTelemetry $zapTelemetry;
    public final SourceResolver $sourceResolver;
    public final IptvRepository $iptvRepo;
    public final boolean $fallbackEnabled;
    public final LiveTvTelemetryRepository $liveTvTelemetryRepository;
    /**
     * The three StateHolders sit in separate positions: after the telemetry repository, after the
     * source playlist-id state, and after the last zap time state. Swapping two of them would
     * still compile but pass the wrong holder.
     */
    public final StateHolder $holder1;
    public final ChannelHistory $channelHistory;
    public final MutableState2 $lastZapSourcePlaylistId$delegate;
    public final StateHolder $holder2;
    /**
     * Shared by reference like $resolverCache, so changes made inside switchChannel reach the
     * caller's map.
     */
    public final Map $sourceHealth;
    public final MutableState2 $lastZapTargetPlaylistId$delegate;
    public final MutableState2 $lastZapTvgId$delegate;
    /**
     * Array slots rather than single values: switchChannel receives the same array, so an element
     * it replaces is visible to every holder of that array. The field itself never changes.
     */
    public final Function3[] $buildExpandedFrontier;
    public final String $sessionId;
    /**
     * Shared the same way as $buildExpandedFrontier. This class never reads or writes the Job
     * entries itself.
     */
    public final Job[] $jobs;
    public final MutableLongState $lastZapTime$delegate;
    public final StateHolder $holder3;
    public final MutableState2 $lastZapFrontier$delegate;
    public final MutableState2 $lastZapFrontierHash$delegate;
    public final MutableState2 $lastZapMode$delegate;
    public final MutableState2 $lastZapPrimaryId$delegate;
    public final MutableState2 $sourceChannelId$delegate;
    public final MutableState2 $whyChosen$delegate;
    public final MutableState2 $resolverCacheOrder$delegate;
    public final MutableState2 $lastZapError$delegate;
    public final MutableState2 $lastZapStatus$delegate;
    public final MutableState2 $lastZapLatency$delegate;
    public final MutableState2 $lastZapAttempt$delegate;
    public final MutableState2 $lastZapResult$delegate;
    /**
     * Passed to switchChannel, then incremented by invoke after that call returns. If
     * switchChannel changes it, invoke adds 1 to the value it left: a 4 set inside becomes 5.
     */
    public final MutableState2 $zapCount$delegate;
    public final MutableState2 $lastZapOutcome$delegate;
    /**
     * Forwarded unchanged to switchChannel; this class never compares against it.
     */
    public final int $retryLimit;
    public final MutableState2 $pendingZap$delegate;
    public final MutableState2 $zapInFlight$delegate;
    public final MutableState2 $lastZapDirection$delegate;
    public final MutableState2 $lastZapStep$delegate;
    public final MutableLongState $zapStartedAt$delegate;
    public final MutableIntState $focusedIndex$delegate;
    public final MutableIntState $selectedIndex$delegate;
    public final MutableState2 $overlayVisible$delegate;

    /**
     * The parameters are in exactly the order switchChannel takes them, with two exceptions. The
     * first two, target channel and trigger source, go near the end of the call, and the final int
     * becomes kind instead of being forwarded. A new piece of state has to go in matching
     * positions in both lists.
     */
    public ZapChannelAction(EnrichedChannel targetChannel, String triggerSource, Map resolverCache, MutableState2 lastZapChannelId,
            MutableState2 lastZapTargetId, MutableState2 lastZapSourceId, MutableState2 lastZapTargetZapId, boolean autoPlay,
            EnrichedChannel currentChannel, ZapSession zapSession, ZapTelemetry zapTelemetry, SourceResolver sourceResolver,
            IptvRepository iptvRepo, boolean fallbackEnabled, LiveTvTelemetryRepository liveTvTelemetryRepository, StateHolder holder1,
            ChannelHistory channelHistory, MutableState2 lastZapSourcePlaylistId, StateHolder holder2, Map sourceHealth,
            MutableState2 lastZapTargetPlaylistId, MutableState2 lastZapTvgId, Function3[] buildExpandedFrontier, String sessionId,
            Job[] jobs, MutableLongState lastZapTime, StateHolder holder3, MutableState2 lastZapFrontier,
            MutableState2 lastZapFrontierHash, MutableState2 lastZapMode, MutableState2 lastZapPrimaryId,
            MutableState2 sourceChannelId, MutableState2 whyChosen, MutableState2 resolverCacheOrder, MutableState2 lastZapError,
            MutableState2 lastZapStatus, MutableState2 lastZapLatency, MutableState2 lastZapAttempt, MutableState2 lastZapResult,
            MutableState2 zapCount, MutableState2 lastZapOutcome, int retryLimit, MutableState2 pendingZap,
            MutableState2 zapInFlight, MutableState2 lastZapDirection, MutableState2 lastZapStep, MutableLongState zapStartedAt,
            MutableIntState focusedIndex, MutableIntState selectedIndex, MutableState2 overlayVisible, int i) {
        // Like every field, kind is final, so an action's branch is fixed for its lifetime.
        this.kind = i;
        this.$targetChannel = targetChannel;
        this.$triggerSource = triggerSource;
        this.$resolverCache = resolverCache;
        this.$lastZapChannelId$delegate = lastZapChannelId;
        this.$lastZapTargetId$delegate = lastZapTargetId;
        this.$lastZapSourceId$delegate = lastZapSourceId;
        this.$lastZapTargetZapId$delegate = lastZapTargetZapId;
        this.$autoPlay = autoPlay;
        this.$currentChannel = currentChannel;
        this.$zapSession = zapSession;
        this.$zapTelemetry = zapTelemetry;
        this.$sourceResolver = sourceResolver;
        this.$iptvRepo = iptvRepo;
        this.$fallbackEnabled = fallbackEnabled;
        this.$liveTvTelemetryRepository = liveTvTelemetryRepository;
        this.$holder1 = holder1;
        this.$channelHistory = channelHistory;
        this.$lastZapSourcePlaylistId$delegate = lastZapSourcePlaylistId;
        this.$holder2 = holder2;
        this.$sourceHealth = sourceHealth;
        this.$lastZapTargetPlaylistId$delegate = lastZapTargetPlaylistId;
        this.$lastZapTvgId$delegate = lastZapTvgId;
        this.$buildExpandedFrontier = buildExpandedFrontier;
        this.$sessionId = sessionId;
        this.$jobs = jobs;
        this.$lastZapTime$delegate = lastZapTime;
        this.$holder3 = holder3;
        this.$lastZapFrontier$delegate = lastZapFrontier;
        this.$lastZapFrontierHash$delegate = lastZapFrontierHash;
        this.$lastZapMode$delegate = lastZapMode;
        this.$lastZapPrimaryId$delegate = lastZapPrimaryId;
        this.$sourceChannelId$delegate = sourceChannelId;
        this.$whyChosen$delegate = whyChosen;
        this.$resolverCacheOrder$delegate = resolverCacheOrder;
        this.$lastZapError$delegate = lastZapError;
        this.$lastZapStatus$delegate = lastZapStatus;
        this.$lastZapLatency$delegate = lastZapLatency;
        this.$lastZapAttempt$delegate = lastZapAttempt;
        this.$lastZapResult$delegate = lastZapResult;
        this.$zapCount$delegate = zapCount;
        this.$lastZapOutcome$delegate = lastZapOutcome;
        this.$retryLimit = retryLimit;
        this.$pendingZap$delegate = pendingZap;
        this.$zapInFlight$delegate = zapInFlight;
        this.$lastZapDirection$delegate = lastZapDirection;
        this.$lastZapStep$delegate = lastZapStep;
        this.$zapStartedAt$delegate = zapStartedAt;
        this.$focusedIndex$delegate = focusedIndex;
        this.$selectedIndex$delegate = selectedIndex;
        this.$overlayVisible$delegate = overlayVisible;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        // Case 0 and every other value run the same switch and the same increment.
        switch (this.kind) {
            case 0:
                // After all the state, the call passes the target channel, the fixed "zap_channel"
                // label and the trigger source, then the constant 262144. An exception from
                // switchChannel propagates out of invoke and skips the counter increment below.
                CollectionUtils.switchChannel(this.$resolverCache, this.$lastZapChannelId$delegate, this.$lastZapTargetId$delegate,
                        this.$lastZapSourceId$delegate, this.$lastZapTargetZapId$delegate, this.$autoPlay, this.$currentChannel,
                        this.$zapSession, this.$zapTelemetry, this.$sourceResolver, this.$iptvRepo, this.$fallbackEnabled,
                        this.$liveTvTelemetryRepository, this.$holder1, this.$channelHistory, this.$lastZapSourcePlaylistId$delegate,
                        this.$holder2, this.$sourceHealth, this.$lastZapTargetPlaylistId$delegate, this.$lastZapTvgId$delegate,
                        this.$buildExpandedFrontier, this.$sessionId, this.$jobs, this.$lastZapTime$delegate, this.$holder3,
                        this.$lastZapFrontier$delegate, this.$lastZapFrontierHash$delegate, this.$lastZapMode$delegate,
                        this.$lastZapPrimaryId$delegate, this.$sourceChannelId$delegate, this.$whyChosen$delegate,
                        this.$resolverCacheOrder$delegate, this.$lastZapError$delegate, this.$lastZapStatus$delegate,
                        this.$lastZapLatency$delegate, this.$lastZapAttempt$delegate, this.$lastZapResult$delegate,
                        this.$zapCount$delegate, this.$lastZapOutcome$delegate, this.$retryLimit, this.$pendingZap$delegate,
                        this.$zapInFlight$delegate, this.$lastZapDirection$delegate, this.$lastZapStep$delegate,
                        this.$zapStartedAt$delegate, this.$focusedIndex$delegate, this.$selectedIndex$delegate,
                        this.$overlayVisible$delegate, this.$targetChannel, "zap_channel", this.$triggerSource, 262144);
                // A read-then-write through getZapCount: the new value is the count as seen after
                // switchChannel plus one, so 0 becomes 1.
                this.$zapCount$delegate.setValue(CollectionUtils.getZapCount(this.$zapCount$delegate) + 1);
                return Unit.INSTANCE;
            // Same code as case 0; editing only one branch would make kinds behave differently.
            default:
                CollectionUtils.switchChannel(this.$resolverCache, this.$lastZapChannelId$delegate, this.$lastZapTargetId$delegate,
                        this.$lastZapSourceId$delegate, this.$lastZapTargetZapId$delegate, this.$autoPlay, this.$currentChannel,
                        this.$zapSession, this.$zapTelemetry, this.$sourceResolver, this.$iptvRepo, this.$fallbackEnabled,
                        this.$liveTvTelemetryRepository, this.$holder1, this.$channelHistory, this.$lastZapSourcePlaylistId$delegate,
                        this.$holder2, this.$sourceHealth, this.$lastZapTargetPlaylistId$delegate, this.$lastZapTvgId$delegate,
                        this.$buildExpandedFrontier, this.$sessionId, this.$jobs, this.$lastZapTime$delegate, this.$holder3,
                        this.$lastZapFrontier$delegate, this.$lastZapFrontierHash$delegate, this.$lastZapMode$delegate,
                        this.$lastZapPrimaryId$delegate, this.$sourceChannelId$delegate, this.$whyChosen$delegate,
                        this.$resolverCacheOrder$delegate, this.$lastZapError$delegate, this.$lastZapStatus$delegate,
                        this.$lastZapLatency$delegate, this.$lastZapAttempt$delegate, this.$lastZapResult$delegate,
                        this.$zapCount$delegate, this.$lastZapOutcome$delegate, this.$retryLimit, this.$pendingZap$delegate,
                        this.$zapInFlight$delegate, this.$lastZapDirection$delegate, this.$lastZapStep$delegate,
                        this.$zapStartedAt$delegate, this.$focusedIndex$delegate, this.$selectedIndex$delegate,
                        this.$overlayVisible$delegate, this.$targetChannel, "zap_channel", this.$triggerSource, 262144);
                this.$zapCount$delegate.setValue(CollectionUtils.getZapCount(this.$zapCount$delegate) + 1);
                return Unit.INSTANCE;
        }
    }
}
