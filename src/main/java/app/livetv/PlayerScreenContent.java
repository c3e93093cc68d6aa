/*
 * Draws the player screen for one playback position and duration. s takes the position and
 * duration plus a composer and change flags, works out which arguments changed, and then either
 * calls composer.T() to skip or gathers display values and action lambdas and calls
 * PlayerScreenKt.renderPlayerScreen. The display values (counter, focused label, lock flag, panel,
 * program presence, loading flag) are read fresh on every drawing pass. Each action lambda is
 * taken from composer.P() and is rebuilt and handed to composer.k0 only when one of its checked
 * inputs reports a change or the empty marker came back. The constructor only captures references.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.details.ActionLambda;
import app.details.CallbackTask;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.ChannelDetails;
import com.zenvaria.tv.data.repository.MultiStateLambda;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import com.zenvaria.tv.ui.screens.collections.CollectionActionLambda;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor sets every field once and s reads them. The q0 holders, maps, arrays and lists
 * are assigned directly, so they are the caller's own objects, and they are handed on to the
 * action lambdas and to renderPlayerScreen.
 */
public final class PlayerScreenContent implements lg.h {
    public final EnrichedChannel channel;
    public final ChannelDetails details;
    public final EnrichedChannel focusedChannel;
    public final String subtitle;
    public final boolean showInfo;
    public final boolean showGuide;
    public final boolean navigationEnabled;
    public final boolean wrapNavigation;
    public final q0.b1_2 navigationState;
    public final wg.d1_2[] pendingJobs;
    public final long[] timestamps;
    public final lg.g_2[] handlers;
    public final q0.b1_2 selectionState;
    public final lg.a_2 onNavigate;
    public final q0.b1_2 indexState;
    public final q0.b1_2 previousState;
    public final q0.b1_2 channelListState;
    public final Map channelMap;
    public final Map groupMap;
    public final Map epgMap;
    public final q0.b1_2 groupState;
    public final q0.b1_2 categoryState;
    public final wg.a0_2 scope;
    public final long[] switchTimes;
    public final q0.b1_2 historyState;
    public final q0.b1_2 lastSwitchState;
    public final int channelCount;
    public final int groupCount;
    public final lg.d_2 onChannelSelected;
    public final List channels;
    public final int startIndex;
    public final q0.b1_2 focusState;
    public final TvViewModel viewModel;
    public final Map sourceMap;
    public final ExoPlayer player;
    public final q0.b1_2 counterState;
    public final boolean showNumbers;
    /**
     * Only looked up with the focused channel's id to set the locked flag for renderPlayerScreen;
     * no action lambda receives it.
     */
    public final Set lockedIds;
    public final q0.b1_2 panelState;
    public final q0.b1_2 programState;
    public final q0.b1_2 loadingState;
    public final q0.b1_2 retryState;
    public final q0.z0_2 retryCount;
    public final q0.b1_2 targetState;
    public final q0.u0_2 offsetState;
    public final q0.b1_2 pendingState;
    public final q0.z0_2 focusIndex;
    public final LinkedHashMap positionCache;
    public final q0.y0_2 scrollPosition;
    public final g1.m_2 focusRequester;
    public final q0.b1_2 sourcesState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 retryingState;
    public final q0.b1_2 fallbackState;
    public final q0.b1_2 failureState;
    public final q0.b1_2 streamState;
    public final q0.b1_2 qualityState;
    public final q0.z0_2 trackIndex;
    public final q0.y0_2 trackPosition;
    public final q0.b1_2 dialogState;
    public final q0.z0_2 dialogIndex;

    public PlayerScreenContent(EnrichedChannel channel, ChannelDetails details, EnrichedChannel focusedChannel,
            String subtitle, boolean showInfo, boolean showGuide, boolean navigationEnabled, boolean wrapNavigation,
            q0.b1_2 navigationState, wg.d1_2[] pendingJobs, long[] timestamps, lg.g_2[] handlers,
            q0.b1_2 selectionState, lg.a_2 onNavigate, q0.b1_2 indexState, q0.b1_2 previousState,
            q0.b1_2 channelListState, Map channelMap, Map groupMap, Map epgMap, q0.b1_2 groupState,
            q0.b1_2 categoryState, wg.a0_2 scope, long[] switchTimes, q0.b1_2 historyState, q0.b1_2 lastSwitchState,
            int channelCount, int groupCount, lg.d_2 onChannelSelected, List channels, int startIndex,
            q0.b1_2 focusState, TvViewModel viewModel, Map sourceMap, ExoPlayer player, q0.b1_2 counterState,
            boolean showNumbers, Set lockedIds, q0.b1_2 panelState, q0.b1_2 programState, q0.b1_2 loadingState,
            q0.b1_2 retryState, q0.z0_2 retryCount, q0.b1_2 targetState, q0.u0_2 offsetState, q0.b1_2 pendingState,
            q0.z0_2 focusIndex, LinkedHashMap positionCache, q0.y0_2 scrollPosition, g1.m_2 focusRequester,
            q0.b1_2 sourcesState, q0.b1_2 errorState, q0.b1_2 retryingState, q0.b1_2 fallbackState,
            q0.b1_2 failureState, q0.b1_2 streamState, q0.b1_2 qualityState, q0.z0_2 trackIndex,
            q0.y0_2 trackPosition, q0.b1_2 dialogState, q0.z0_2 dialogIndex) {
        this.channel = channel;
        this.details = details;
        this.focusedChannel = focusedChannel;
        this.subtitle = subtitle;
        this.showInfo = showInfo;
        this.showGuide = showGuide;
        this.navigationEnabled = navigationEnabled;
        this.wrapNavigation = wrapNavigation;
        this.navigationState = navigationState;
        this.pendingJobs = pendingJobs;
        this.timestamps = timestamps;
        this.handlers = handlers;
        this.selectionState = selectionState;
        this.onNavigate = onNavigate;
        this.indexState = indexState;
        this.previousState = previousState;
        this.channelListState = channelListState;
        this.channelMap = channelMap;
        this.groupMap = groupMap;
        this.epgMap = epgMap;
        this.groupState = groupState;
        this.categoryState = categoryState;
        this.scope = scope;
        this.switchTimes = switchTimes;
        this.historyState = historyState;
        this.lastSwitchState = lastSwitchState;
        this.channelCount = channelCount;
        this.groupCount = groupCount;
        this.onChannelSelected = onChannelSelected;
        this.channels = channels;
        this.startIndex = startIndex;
        this.focusState = focusState;
        this.viewModel = viewModel;
        this.sourceMap = sourceMap;
        this.player = player;
        this.counterState = counterState;
        this.showNumbers = showNumbers;
        this.lockedIds = lockedIds;
        this.panelState = panelState;
        this.programState = programState;
        this.loadingState = loadingState;
        this.retryState = retryState;
        this.retryCount = retryCount;
        this.targetState = targetState;
        this.offsetState = offsetState;
        this.pendingState = pendingState;
        this.focusIndex = focusIndex;
        this.positionCache = positionCache;
        this.scrollPosition = scrollPosition;
        this.focusRequester = focusRequester;
        this.sourcesState = sourcesState;
        this.errorState = errorState;
        this.retryingState = retryingState;
        this.fallbackState = fallbackState;
        this.failureState = failureState;
        this.streamState = streamState;
        this.qualityState = qualityState;
        this.trackIndex = trackIndex;
        this.trackPosition = trackPosition;
        this.dialogState = dialogState;
        this.dialogIndex = dialogIndex;
    }

    @Override
    public final Object s(Object positionArg, Object durationArg, Object composerArg, Object changedArg) {
        long positionMs = ((Number) positionArg).longValue();
        long durationMs = ((Number) durationArg).longValue();
        q0.n_2 composer = (q0.n_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // The values 2 and 4 (mask 6) describe the position. When the caller left both clear,
        // composer.e(positionMs) picks 4 if it returns true and 2 otherwise, and the caller's
        // flags are kept. Example: changed 0 with e true gives dirty 4.
        if ((changed & 6) == 0) {
            dirty = (composer.e(positionMs) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The duration uses 16 and 32 (mask 0x30) the same way, added only when the caller left
        // both clear; continuing the example, e false for durationMs makes dirty 4 | 16 = 20.
        if ((changed & 0x30) == 0) {
            dirty |= composer.e(durationMs) ? 32 : 16;
        }
        // 0x93 is 128 + 16 + 2 + 1 and 146 is 128 + 16 + 2, so skipping needs 128, 16 and 2 set, 1
        // clear, and composer.G() true. Example: changed 128 with e false for both gives 146, so T
        // runs and nothing is drawn; dirty 20 gives 20 & 0x93 = 16, so the screen is drawn.
        if ((dirty & 0x93) == 146 && composer.G()) {
            composer.T();
        } else {
            q0.b1_2 counterState = this.counterState;
            int counter = PlayerScreenKt.readInt(counterState);
            Map epgMap = this.epgMap;
            EnrichedChannel focusedChannel = this.focusedChannel;
            String focusedLabel;
            // A null focused channel gives a null label; otherwise the label is built from the
            // channel, its entry found in epgMap, and showNumbers.
            if (focusedChannel != null) {
                boolean showNumbers = this.showNumbers;
                focusedLabel = ChannelTextKt.formatLabel(focusedChannel, ChannelTextKt.findEntry(focusedChannel, epgMap),
                        showNumbers);
            } else {
                focusedLabel = null;
            }
            String focusedId;
            boolean locked;
            // The null checks come first, so contains is only called with a non-null id; any
            // missing piece leaves locked false.
            if (focusedChannel != null && (focusedId = focusedChannel.channel.getId()) != null
                    && lockedIds.contains(focusedId)) {
                locked = true;
            } else {
                locked = false;
            }
            q0.b1_2 panelState = this.panelState;
            PanelState panel = (PanelState) panelState.getValue();
            // Only whether programState holds a non-null value reaches the screen, not the value
            // itself.
            boolean hasProgram = this.programState.getValue() != null;
            q0.b1_2 loadingState = this.loadingState;
            // loadingState must hold a non-null Boolean, since unboxing null throws
            // NullPointerException.
            boolean loading = (Boolean) loadingState.getValue();
            // Each Z is matched by an r(false). When navigation is enabled, a second group opens
            // and is closed before the shared r(false) closes this one, so both branches end at
            // the same nesting.
            composer.Z(-813288367);
            q0.p0_2 empty = q0.k_2.a;
            q0.b1_2 channelListState = this.channelListState;
            lg.g_2[] handlers = this.handlers;
            q0.b1_2 selectionState = this.selectionState;
            q0.b1_2 lastSwitchState = this.lastSwitchState;
            long[] switchTimes = this.switchTimes;
            boolean navigationEnabled = this.navigationEnabled;
            lg.a_2 navigateAction;
            // With navigation disabled no ChannelNavigationAction is created and
            // renderPlayerScreen receives a null navigate action.
            if (navigationEnabled) {
                composer.Z(-813287728);
                boolean wrapChanged = composer.g(this.wrapNavigation);
                // The checks are joined with the non-short-circuit |, so every check runs on each
                // pass even after one returns true; an input left out of this chain cannot trigger
                // a rebuild on its own.
                boolean invalid = composer.g(navigationEnabled) | wrapChanged | composer.f(this.navigationState)
                        | composer.h(this.pendingJobs) | composer.h(this.timestamps) | composer.h(handlers)
                        | composer.f(selectionState) | composer.f(onNavigate) | composer.f(indexState)
                        | composer.f(previousState) | composer.f(channelListState);
                Map channelMap = this.channelMap;
                invalid = invalid | composer.f(channelMap);
                Map groupMap = this.groupMap;
                invalid = invalid | composer.f(groupMap);
                invalid = composer.f(epgMap) | invalid;
                q0.b1_2 groupState = this.groupState;
                invalid = invalid | composer.f(groupState);
                q0.b1_2 categoryState = this.categoryState;
                invalid = invalid | composer.f(categoryState);
                invalid = composer.h(scope) | invalid | composer.h(switchTimes);
                q0.b1_2 historyState = this.historyState;
                invalid = invalid | composer.f(historyState) | composer.f(lastSwitchState) | composer.d(channelCount)
                        | composer.d(groupCount) | composer.f(onChannelSelected);
                List channels = this.channels;
                invalid = invalid | composer.f(channels) | composer.d(startIndex) | composer.f(focusState);
                Object navigateValue = composer.P();
                // The value from composer.P() is reused unless a check reported a change or it
                // equals the empty marker q0.k_2.a; in either of those cases a new action is built
                // and passed to composer.k0.
                if (invalid || navigateValue == empty) {
                    // Some inputs, such as retryState, retryCount, targetState, offsetState,
                    // pendingState, counterState, focusIndex, positionCache, scrollPosition and
                    // focusRequester, are passed in but not checked above, so a change to only
                    // those keeps the earlier action.
                    navigateValue = new ChannelNavigationAction(this.wrapNavigation, this.navigationEnabled,
                            this.pendingJobs, this.timestamps, this.onNavigate, channelMap, groupMap, this.epgMap,
                            this.scope, this.navigationState, this.retryState, this.retryCount, handlers,
                            selectionState, this.targetState, this.offsetState, this.pendingState, this.indexState,
                            this.previousState, channelListState, groupState, categoryState, this.counterState,
                            switchTimes, this.focusIndex, this.positionCache, this.channelCount, this.groupCount,
                            this.onChannelSelected, channels, this.startIndex, historyState, lastSwitchState,
                            this.focusState, this.scrollPosition, this.focusRequester);
                    composer.k0(navigateValue);
                }
                navigateAction = (lg.a_2) navigateValue;
                composer.r(false);
            } else {
                navigateAction = null;
            }
            composer.r(false);
            composer.Z(-813284771);
            boolean focusedChanged = composer.f(focusedChannel);
            TvViewModel viewModel = this.viewModel;
            // ActionLambda variant 18 is rebuilt when the focused channel or the view model
            // reports a change; counterState goes in unchecked.
            boolean selectInvalid = focusedChanged | composer.h(viewModel);
            Object selectValue = composer.P();
            if (selectInvalid || selectValue == empty) {
                selectValue = new ActionLambda((Object) focusedChannel, (Object) viewModel, (Object) counterState, 18);
                composer.k0(selectValue);
            }
            lg.a_2 selectAction = (lg.a_2) selectValue;
            composer.r(false);
            composer.Z(-813277780);
            // CallbackTask variant 2 is checked only against focusedChannel, although it also
            // captures switchTimes, focusIndex and several state holders.
            boolean retryInvalid = composer.f(focusedChannel);
            Object retryValue = composer.P();
            if (retryInvalid || retryValue == empty) {
                retryValue = new CallbackTask(this.focusedChannel, switchTimes, this.focusIndex, this.sourcesState,
                        lastSwitchState, this.errorState, this.retryingState, this.fallbackState, this.failureState,
                        this.counterState, 2);
                composer.k0(retryValue);
            }
            lg.a_2 retryAction = (lg.a_2) retryValue;
            composer.r(false);
            composer.Z(-813271603);
            // Rebuilt when channelListState, focusedChannel, sourceMap, the view model or
            // selectionState reports a change; streamState and qualityState are captured without a
            // check.
            boolean sourceInvalid = composer.f(channelListState) | composer.f(focusedChannel) | composer.f(sourceMap)
                    | composer.h(viewModel) | composer.f(selectionState);
            Object sourceValue = composer.P();
            if (sourceInvalid || sourceValue == empty) {
                sourceValue = new CollectionActionLambda(1, viewModel, this.focusedChannel, channelListState,
                        this.sourceMap, this.streamState, this.qualityState, selectionState, this.counterState);
                composer.k0(sourceValue);
            }
            lg.a_2 sourceAction = (lg.a_2) sourceValue;
            composer.r(false);
            composer.Z(-813269232);
            ExoPlayer player = this.player;
            // ActionLambda variant 19 is rebuilt only when the player changes; loadingState and
            // counterState go in unchecked.
            boolean playerChanged = composer.h(player);
            Object playValue = composer.P();
            if (playerChanged || playValue == empty) {
                playValue = new ActionLambda((Object) player, (Object) loadingState, (Object) counterState, 19);
                composer.k0(playValue);
            }
            lg.a_2 playAction = (lg.a_2) playValue;
            composer.r(false);
            composer.Z(-813266869);
            // Checked against handlers, selectionState and player; programState, trackIndex,
            // trackPosition and counterState are captured without a check.
            boolean trackInvalid = composer.h(handlers) | composer.f(selectionState) | composer.h(player);
            Object trackValue = composer.P();
            if (trackInvalid || trackValue == empty) {
                trackValue = new PlayerTrackAction(player, this.programState, handlers, this.trackIndex,
                        this.trackPosition, selectionState, this.counterState);
                composer.k0(trackValue);
            }
            lg.a_2 trackAction = (lg.a_2) trackValue;
            Object dialogValue = RepositoryHelpers.rememberInGroup(-813263966, composer, false);
            // No input is checked, so the dialog action is built only when rememberInGroup returns
            // the empty marker, and it is reused after that.
            if (dialogValue == empty) {
                dialogValue = new MultiStateLambda(this.dialogState, panelState, this.dialogIndex, 29);
                composer.k0(dialogValue);
            }
            lg.d_2 dialogAction = (lg.d_2) dialogValue;
            composer.r(false);
            // Shifting left by 3 turns the position values 2 and 4 into 16 and 32 inside 0x70, and
            // the duration values 16 and 32 into 128 and 256 inside 0x380. Example: dirty 20 gives
            // 160, and 160 & 0x70 = 32 and 160 & 0x380 = 128, so 0x300000A0 is the last argument.
            int shifted = dirty << 3;
            String subtitle = this.subtitle;
            boolean showInfo = this.showInfo;
            // navigateAction is null when navigation is disabled; the position and duration reach
            // the screen unchanged.
            PlayerScreenKt.renderPlayerScreen(channel, details, counter, focusedLabel, subtitle, locked, panel,
                    showInfo, showGuide, hasProgram, loading, positionMs, durationMs, navigateAction, selectAction,
                    retryAction, sourceAction, playAction, trackAction, dialogAction, composer, 0,
                    shifted & 0x70 | 0x30000000 | shifted & 0x380);
        }
        return vf.b0_2.a;
    }
}
