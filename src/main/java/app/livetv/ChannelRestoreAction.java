package app.livetv;

import app.core.WeakDeviceProfile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tunes a channel through LiveTvScreenContentKt.tuneChannel in one of two modes fixed at
 * construction: stage 0 restores from a LastChannelEntry, and stage 1 tunes from an
 * EnrichedChannel. Both modes forward the same long list of state holders unchanged. A parameter
 * added to tuneChannel must therefore be added to both constructors, the fields and both calls.
 */
public final class ChannelRestoreAction implements kotlin.jvm.functions.Function0 {
    public final int stage;
    public final Object source;
    public final EnrichedChannel config;
    public final LinkedHashMap entries;
    public final androidx.compose.runtime.MutableState channelState;
    public final androidx.compose.runtime.MutableState zapState;
    public final androidx.compose.runtime.MutableState playbackState;
    public final androidx.compose.runtime.MutableState bufferState;
    public final boolean isRunning;
    public final LiveTvHealthRecord settings;
    public final StreamHealthStore tracker;
    public final CatchupCache session;
    public final WeakDeviceProfile lastUpdate;
    public final boolean isMuted;
    public final PlaybackController clock;
    public final androidx.compose.runtime.MutableState restoreState;
    public final ChannelHealthStore timeline;
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState previewState;
    public final Map overrides;
    public final androidx.compose.runtime.MutableState historyState;
    public final androidx.compose.runtime.MutableState windowState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final String channelId;
    public final kotlinx.coroutines.Job[] tasks;
    public final androidx.compose.runtime.MutableLongState navigator;
    public final androidx.compose.runtime.MutableState fetchState;
    public final androidx.compose.runtime.MutableState refreshState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState searchState;
    public final androidx.compose.runtime.MutableState favoritesState;
    public final androidx.compose.runtime.MutableState watchState;
    public final androidx.compose.runtime.MutableState guideState;
    public final androidx.compose.runtime.MutableState epgState;
    public final androidx.compose.runtime.MutableState recordingState;
    public final androidx.compose.runtime.MutableState reminderState;
    public final androidx.compose.runtime.MutableState alarmState;
    public final androidx.compose.runtime.MutableState scheduleState;
    public final androidx.compose.runtime.MutableState detailState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final int retryCount;
    public final androidx.compose.runtime.MutableState castState;
    public final androidx.compose.runtime.MutableState subtitleState;
    public final androidx.compose.runtime.MutableState audioState;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableLongState focusState;
    public final androidx.compose.runtime.MutableIntState keyHandler;
    public final androidx.compose.runtime.MutableIntState eventHandler;
    public final androidx.compose.runtime.MutableState lastState;

    /**
     * Stage-1 constructor. Here source and config are both EnrichedChannel. invoke() puts source in the
     * slot where stage 0 puts config, and tunes config itself, so swapping these two arguments
     * changes which channel is tuned.
     */
    public ChannelRestoreAction(EnrichedChannel config, LinkedHashMap entries, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState zapState,
            androidx.compose.runtime.MutableState playbackState, androidx.compose.runtime.MutableState bufferState, boolean isRunning, EnrichedChannel source,
            LiveTvHealthRecord settings, StreamHealthStore tracker, CatchupCache session, WeakDeviceProfile lastUpdate,
            boolean isMuted, PlaybackController clock, androidx.compose.runtime.MutableState restoreState, ChannelHealthStore timeline,
            androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState previewState, Map overrides, androidx.compose.runtime.MutableState historyState, androidx.compose.runtime.MutableState windowState,
            kotlin.jvm.functions.Function3[] handlers, String channelId, kotlinx.coroutines.Job[] tasks, androidx.compose.runtime.MutableLongState navigator, androidx.compose.runtime.MutableState fetchState,
            androidx.compose.runtime.MutableState refreshState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState searchState,
            androidx.compose.runtime.MutableState favoritesState, androidx.compose.runtime.MutableState watchState, androidx.compose.runtime.MutableState guideState, androidx.compose.runtime.MutableState epgState,
            androidx.compose.runtime.MutableState recordingState, androidx.compose.runtime.MutableState reminderState, androidx.compose.runtime.MutableState alarmState, androidx.compose.runtime.MutableState scheduleState,
            androidx.compose.runtime.MutableState detailState, androidx.compose.runtime.MutableState volumeState, int retryCount, androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState subtitleState,
            androidx.compose.runtime.MutableState audioState, androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableLongState focusState, androidx.compose.runtime.MutableIntState keyHandler,
            androidx.compose.runtime.MutableIntState eventHandler, androidx.compose.runtime.MutableState lastState) {
        // stage must agree with the runtime type of source, because invoke() casts source according to
        // stage. Only the two constructors set it, so each pairing is fixed per constructor.
        this.stage = 1;
        this.config = config;
        this.entries = entries;
        this.channelState = channelState;
        this.zapState = zapState;
        this.playbackState = playbackState;
        this.bufferState = bufferState;
        this.isRunning = isRunning;
        this.source = source;
        this.settings = settings;
        this.tracker = tracker;
        this.session = session;
        this.lastUpdate = lastUpdate;
        this.isMuted = isMuted;
        this.clock = clock;
        this.restoreState = restoreState;
        this.timeline = timeline;
        this.pendingState = pendingState;
        this.previewState = previewState;
        this.overrides = overrides;
        this.historyState = historyState;
        this.windowState = windowState;
        this.handlers = handlers;
        this.channelId = channelId;
        this.tasks = tasks;
        this.navigator = navigator;
        this.fetchState = fetchState;
        this.refreshState = refreshState;
        this.errorState = errorState;
        this.sortState = sortState;
        this.searchState = searchState;
        this.favoritesState = favoritesState;
        this.watchState = watchState;
        this.guideState = guideState;
        this.epgState = epgState;
        this.recordingState = recordingState;
        this.reminderState = reminderState;
        this.alarmState = alarmState;
        this.scheduleState = scheduleState;
        this.detailState = detailState;
        this.volumeState = volumeState;
        this.retryCount = retryCount;
        this.castState = castState;
        this.subtitleState = subtitleState;
        this.audioState = audioState;
        this.qualityState = qualityState;
        this.focusState = focusState;
        this.keyHandler = keyHandler;
        this.eventHandler = eventHandler;
        this.lastState = lastState;
    }

    /**
     * Stage-0 constructor. The saved entry is kept as source and read only in invoke(). config is
     * forwarded to tuneChannel alongside the entry's own channel.
     */
    public ChannelRestoreAction(LastChannelEntry entry, LinkedHashMap entries, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState zapState,
            androidx.compose.runtime.MutableState playbackState, androidx.compose.runtime.MutableState bufferState, boolean isRunning, EnrichedChannel config,
            LiveTvHealthRecord settings, StreamHealthStore tracker, CatchupCache session, WeakDeviceProfile lastUpdate,
            boolean isMuted, PlaybackController clock, androidx.compose.runtime.MutableState restoreState, ChannelHealthStore timeline,
            androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState previewState, Map overrides, androidx.compose.runtime.MutableState historyState, androidx.compose.runtime.MutableState windowState,
            kotlin.jvm.functions.Function3[] handlers, String channelId, kotlinx.coroutines.Job[] tasks, androidx.compose.runtime.MutableLongState navigator, androidx.compose.runtime.MutableState fetchState,
            androidx.compose.runtime.MutableState refreshState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState sortState, androidx.compose.runtime.MutableState searchState,
            androidx.compose.runtime.MutableState favoritesState, androidx.compose.runtime.MutableState watchState, androidx.compose.runtime.MutableState guideState, androidx.compose.runtime.MutableState epgState,
            androidx.compose.runtime.MutableState recordingState, androidx.compose.runtime.MutableState reminderState, androidx.compose.runtime.MutableState alarmState, androidx.compose.runtime.MutableState scheduleState,
            androidx.compose.runtime.MutableState detailState, androidx.compose.runtime.MutableState volumeState, int retryCount, androidx.compose.runtime.MutableState castState, androidx.compose.runtime.MutableState subtitleState,
            androidx.compose.runtime.MutableState audioState, androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableLongState focusState, androidx.compose.runtime.MutableIntState keyHandler,
            androidx.compose.runtime.MutableIntState eventHandler, androidx.compose.runtime.MutableState lastState) {
        // Stage 0 makes invoke() cast source to LastChannelEntry, which this constructor always stores
        // there.
        this.stage = 0;
        this.source = entry;
        this.entries = entries;
        this.channelState = channelState;
        this.zapState = zapState;
        this.playbackState = playbackState;
        this.bufferState = bufferState;
        this.isRunning = isRunning;
        this.config = config;
        this.settings = settings;
        this.tracker = tracker;
        this.session = session;
        this.lastUpdate = lastUpdate;
        this.isMuted = isMuted;
        this.clock = clock;
        this.restoreState = restoreState;
        this.timeline = timeline;
        this.pendingState = pendingState;
        this.previewState = previewState;
        this.overrides = overrides;
        this.historyState = historyState;
        this.windowState = windowState;
        this.handlers = handlers;
        this.channelId = channelId;
        this.tasks = tasks;
        this.navigator = navigator;
        this.fetchState = fetchState;
        this.refreshState = refreshState;
        this.errorState = errorState;
        this.sortState = sortState;
        this.searchState = searchState;
        this.favoritesState = favoritesState;
        this.watchState = watchState;
        this.guideState = guideState;
        this.epgState = epgState;
        this.recordingState = recordingState;
        this.reminderState = reminderState;
        this.alarmState = alarmState;
        this.scheduleState = scheduleState;
        this.detailState = detailState;
        this.volumeState = volumeState;
        this.retryCount = retryCount;
        this.castState = castState;
        this.subtitleState = subtitleState;
        this.audioState = audioState;
        this.qualityState = qualityState;
        this.focusState = focusState;
        this.keyHandler = keyHandler;
        this.eventHandler = eventHandler;
        this.lastState = lastState;
    }

    @Override
    public final Object invoke() {
        // Any stage other than 0 takes the default branch, so stage 1 needs no case of its own.
        switch (this.stage) {
            case 0: {
                // Restores the last watched channel from its saved entry
                LastChannelEntry last = (LastChannelEntry) this.source;
                // Only this branch supplies a category; the other branch passes null.
                String categoryId = last.categoryId;
                EnrichedChannel enrichedChannel = this.config;
                // The tuned channel is last.channel, not config, and the call is tagged
                // "last_channel". The trailing constant differs between the branches and must stay
                // with its own call.
                LiveTvScreenContentKt.tuneChannel(this.entries, this.channelState, this.zapState, this.playbackState,
                        this.bufferState, this.isRunning, enrichedChannel, this.settings, this.tracker, this.session,
                        this.lastUpdate, this.isMuted, this.clock, this.restoreState, this.timeline, this.pendingState,
                        this.previewState, this.overrides, this.historyState, this.windowState, this.handlers,
                        this.channelId, this.tasks, this.navigator, this.fetchState, this.refreshState, this.errorState,
                        this.sortState, this.searchState, this.favoritesState, this.watchState, this.guideState,
                        this.epgState, this.recordingState, this.reminderState, this.alarmState, this.scheduleState,
                        this.detailState, this.volumeState, this.retryCount, this.castState, this.subtitleState,
                        this.audioState, this.qualityState, this.focusState, this.keyHandler, this.eventHandler,
                        this.lastState, last.channel, "last_channel", categoryId, 262144);
                // Runs only after tuneChannel returns and is the same call in both branches, so
                // neither mode skips it.
                io.sentry.f4.E(this.detailState, 1);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // The stage-1 constructor only ever stores an EnrichedChannel here, so this cast
                // matches the stage chosen there.
                EnrichedChannel enrichedChannel = (EnrichedChannel) this.source;
                // In this branch config is the channel tuned, tagged "zap_channel_window", with no
                // category.
                LiveTvScreenContentKt.tuneChannel(this.entries, this.channelState, this.zapState, this.playbackState,
                        this.bufferState, this.isRunning, enrichedChannel, this.settings, this.tracker, this.session,
                        this.lastUpdate, this.isMuted, this.clock, this.restoreState, this.timeline, this.pendingState,
                        this.previewState, this.overrides, this.historyState, this.windowState, this.handlers,
                        this.channelId, this.tasks, this.navigator, this.fetchState, this.refreshState, this.errorState,
                        this.sortState, this.searchState, this.favoritesState, this.watchState, this.guideState,
                        this.epgState, this.recordingState, this.reminderState, this.alarmState, this.scheduleState,
                        this.detailState, this.volumeState, this.retryCount, this.castState, this.subtitleState,
                        this.audioState, this.qualityState, this.focusState, this.keyHandler, this.eventHandler,
                        this.lastState, this.config, "zap_channel_window", (String) null, 786432);
                io.sentry.f4.E(this.detailState, 1);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
