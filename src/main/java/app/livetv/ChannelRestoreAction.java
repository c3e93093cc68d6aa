/*
 * Holds a frozen snapshot of a live TV screen's state and, when d() is called, tunes a channel
 * through LiveTvScreenContentKt.tuneChannel in one of two modes fixed at construction. The
 * constructor taking a LastChannelEntry sets stage 0, which tunes the entry's saved channel with
 * the string "last_channel" and the entry's category id. The constructor taking an EnrichedChannel
 * first sets stage 1, which tunes the config channel with the string "zap_channel_window" and no
 * category. Both modes pass the same shared state holders straight through, then call
 * io.sentry.f4.E on detailState with 1 and return vf.b0_2.a.
 */
package app.livetv;

import app.core.WeakDeviceProfile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every field is final and set once by a constructor, so one instance always performs the same
 * tuning, and each call to d() repeats it; a different channel or mode needs a new instance.
 */
public final class ChannelRestoreAction implements lg.a_2 {
    /**
     * Either 0 or 1, since the two constructors write only these values; d() switches on it to
     * decide how source and config are read.
     */
    public final int stage;
    /**
     * Typed Object because its run-time class follows stage: a LastChannelEntry for stage 0, an
     * EnrichedChannel for stage 1; d() casts it without a check, so this pairing with stage must
     * hold.
     */
    public final Object source;
    /**
     * Plays a different role per stage: for stage 0 it fills tuneChannel's seventh argument beside
     * the saved channel, for stage 1 it becomes the channel being tuned while source fills the
     * seventh argument.
     */
    public final EnrichedChannel config;
    public final LinkedHashMap entries;
    public final q0.b1_2 channelState;
    public final q0.u0_2 zapState;
    public final q0.u0_2 playbackState;
    public final q0.u0_2 bufferState;
    public final boolean isRunning;
    public final LiveTvHealthRecord settings;
    public final LiveTvHealthStore tracker;
    public final CatchupCache session;
    public final WeakDeviceProfile lastUpdate;
    public final boolean isMuted;
    public final PlaybackController clock;
    public final q0.u0_2 restoreState;
    public final ChannelHealthStore timeline;
    public final q0.b1_2 pendingState;
    public final q0.u0_2 previewState;
    public final Map overrides;
    public final q0.b1_2 historyState;
    public final q0.b1_2 windowState;
    public final lg.g_2[] handlers;
    public final String channelId;
    public final wg.d1_2[] tasks;
    public final q0.z0_2 navigator;
    public final q0.u0_2 fetchState;
    public final q0.u0_2 refreshState;
    public final q0.u0_2 errorState;
    public final q0.b1_2 sortState;
    public final q0.b1_2 searchState;
    public final q0.b1_2 favoritesState;
    public final q0.b1_2 watchState;
    public final q0.b1_2 guideState;
    public final q0.b1_2 epgState;
    public final q0.b1_2 recordingState;
    public final q0.b1_2 reminderState;
    public final q0.b1_2 alarmState;
    public final q0.b1_2 scheduleState;
    public final q0.b1_2 detailState;
    public final q0.b1_2 volumeState;
    public final int retryCount;
    public final q0.b1_2 castState;
    public final q0.b1_2 subtitleState;
    public final q0.b1_2 audioState;
    public final q0.b1_2 qualityState;
    public final q0.z0_2 focusState;
    public final q0.y0_2 keyHandler;
    public final q0.y0_2 eventHandler;
    public final q0.b1_2 lastState;

    /**
     * Builds the stage 1 action. The first parameter is stored in config and the eighth, also an
     * EnrichedChannel, in source, the reverse of the LastChannelEntry constructor, so swapping
     * them at a call site still compiles but changes which channel gets tuned.
     */
    public ChannelRestoreAction(EnrichedChannel config, LinkedHashMap entries, q0.b1_2 channelState, q0.u0_2 zapState,
            q0.u0_2 playbackState, q0.u0_2 bufferState, boolean isRunning, EnrichedChannel source,
            LiveTvHealthRecord settings, LiveTvHealthStore tracker, CatchupCache session, WeakDeviceProfile lastUpdate,
            boolean isMuted, PlaybackController clock, q0.u0_2 restoreState, ChannelHealthStore timeline,
            q0.b1_2 pendingState, q0.u0_2 previewState, Map overrides, q0.b1_2 historyState, q0.b1_2 windowState,
            lg.g_2[] handlers, String channelId, wg.d1_2[] tasks, q0.z0_2 navigator, q0.u0_2 fetchState,
            q0.u0_2 refreshState, q0.u0_2 errorState, q0.b1_2 sortState, q0.b1_2 searchState,
            q0.b1_2 favoritesState, q0.b1_2 watchState, q0.b1_2 guideState, q0.b1_2 epgState,
            q0.b1_2 recordingState, q0.b1_2 reminderState, q0.b1_2 alarmState, q0.b1_2 scheduleState,
            q0.b1_2 detailState, q0.b1_2 volumeState, int retryCount, q0.b1_2 castState, q0.b1_2 subtitleState,
            q0.b1_2 audioState, q0.b1_2 qualityState, q0.z0_2 focusState, q0.y0_2 keyHandler,
            q0.y0_2 eventHandler, q0.b1_2 lastState) {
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
     * Builds the stage 0 action from a saved last-channel entry, kept in source; the eighth
     * parameter goes to config, which d() then passes as tuneChannel's seventh argument.
     */
    public ChannelRestoreAction(LastChannelEntry entry, LinkedHashMap entries, q0.b1_2 channelState, q0.u0_2 zapState,
            q0.u0_2 playbackState, q0.u0_2 bufferState, boolean isRunning, EnrichedChannel config,
            LiveTvHealthRecord settings, LiveTvHealthStore tracker, CatchupCache session, WeakDeviceProfile lastUpdate,
            boolean isMuted, PlaybackController clock, q0.u0_2 restoreState, ChannelHealthStore timeline,
            q0.b1_2 pendingState, q0.u0_2 previewState, Map overrides, q0.b1_2 historyState, q0.b1_2 windowState,
            lg.g_2[] handlers, String channelId, wg.d1_2[] tasks, q0.z0_2 navigator, q0.u0_2 fetchState,
            q0.u0_2 refreshState, q0.u0_2 errorState, q0.b1_2 sortState, q0.b1_2 searchState,
            q0.b1_2 favoritesState, q0.b1_2 watchState, q0.b1_2 guideState, q0.b1_2 epgState,
            q0.b1_2 recordingState, q0.b1_2 reminderState, q0.b1_2 alarmState, q0.b1_2 scheduleState,
            q0.b1_2 detailState, q0.b1_2 volumeState, int retryCount, q0.b1_2 castState, q0.b1_2 subtitleState,
            q0.b1_2 audioState, q0.b1_2 qualityState, q0.z0_2 focusState, q0.y0_2 keyHandler,
            q0.y0_2 eventHandler, q0.b1_2 lastState) {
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

    /**
     * Runs the action; both branches return vf.b0_2.a, so the result tells the caller nothing
     * about which mode ran.
     */
    @Override
    public final Object d() {
        switch (this.stage) {
            case 0: {
                // Restores the last watched channel from its saved entry
                LastChannelEntry last = (LastChannelEntry) this.source;
                // Read from the saved entry and passed on unchanged as the category argument; if
                // the entry holds null, the call gets null just as the stage 1 branch does.
                String categoryId = last.categoryId;
                EnrichedChannel enrichedChannel = this.config;
                // Tunes last.channel, the channel stored in the entry. All other arguments are the
                // captured fields in the same order as the stage 1 call; only the seventh
                // argument, the last four values and the trailing int 262144 differ between the
                // two calls.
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
                // Runs only after tuneChannel returns and is identical in both branches, so a
                // change here should be mirrored in the default case.
                io.sentry.f4.E(this.detailState, 1);
                return vf.b0_2.a;
            }
            // Handles stage 1, the only other value the constructors set; any other stage would
            // also land here and cast source to EnrichedChannel.
            default: {
                // The cast holds because stage 1 is set only by the constructor whose source
                // parameter is typed EnrichedChannel.
                EnrichedChannel enrichedChannel = (EnrichedChannel) this.source;
                // Here source fills the seventh argument and config is the channel tuned, with the
                // string "zap_channel_window", a null category and the trailing int 786432 in
                // place of the stage 0 values.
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
                return vf.b0_2.a;
            }
        }
    }
}
