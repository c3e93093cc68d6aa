/*
 * Deferred factory that holds playback collaborators and a set of UI state holders, and builds a
 * new PlaybackRecovery2 each time it is invoked. The first eight fields go straight to that
 * constructor. The remaining state holders, the map, the flags array and the view model are
 * wrapped in thirteen small adapter objects that are passed in after them.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

import app.compose.node.LiveTvActionAdapter;
import app.coroutines.CoroutineScope;
import app.details.CallbackTask;
import app.lambda.Action;
import app.runtime.MutableIntState;
import app.runtime.MutableLongState;
import app.runtime.MutableState;
import app.runtime.MutableState2;
import app.settings.StateActions;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.repository.DispatchingFunction2;
import com.zenvaria.tv.data.repository.SourceStateUpdater;
import java.util.LinkedHashMap;

public final class PlaybackStateFactory implements Action {

    /**
     * Passed to PlaybackRecovery2 directly and also to SourceStateUpdater, so both refer to the
     * same session object.
     */
    public final PlaybackRecovery session;

    public final SwitchDiagnostics playlist;

    public final StreamHealthStore catalog;

    public final ChannelHealthStore settings;

    public final PlaybackHealthReporter epgSource;

    public final TimestampHolder favorites;

    public final ExoPlayer player;

    public final CoroutineScope scope;

    public final MutableState2 channelsFlow;

    /**
     * Handed to two adapters, a ValueSetter and the SourceStateUpdater.
     */
    public final MutableState groupsFlow;

    /**
     * Handed to both SourceStateUpdater and LiveTvActionAdapter.
     */
    public final MutableState filterFlow;

    public final MutableLongState sortFlow;

    public final MutableState selectionFlow;

    public final MutableIntState visibilityFlow;

    /**
     * Handed to both a ControlStateLambda and LiveTvActionAdapter.
     */
    public final MutableState2 historyFlow;

    public final MutableState2 progressFlow;

    /**
     * Passed as the same array object to CallbackTask, so element changes made through either
     * reference are visible through the other.
     */
    public final Boolean[] flags;

    public final MutableState searchFlow;

    public final MutableIntState countFlow;

    public final MutableState2 stateFlow;

    public final MutableState cacheFlow;

    public final LinkedHashMap cache;

    /**
     * Wrapped in a ModelResolver whose second argument is null.
     */
    public final TvViewModel ids;

    public final MutableState2 updateFlow;

    public PlaybackStateFactory(
            final PlaybackRecovery session,

            final SwitchDiagnostics playlist,

            final StreamHealthStore catalog,

            final ChannelHealthStore settings,

            final PlaybackHealthReporter epgSource,

            final TimestampHolder favorites,

            final ExoPlayer player,

            final CoroutineScope scope,

            final MutableState2 channelsFlow,

            final MutableState groupsFlow,

            final MutableState filterFlow,

            final MutableLongState sortFlow,

            final MutableState selectionFlow,

            final MutableIntState visibilityFlow,

            final MutableState2 historyFlow,

            final MutableState2 progressFlow,

            final Boolean[] flags,

            final MutableState searchFlow,

            final MutableIntState countFlow,

            final MutableState2 stateFlow,

            final MutableState cacheFlow,

            final LinkedHashMap cache,

            final TvViewModel ids,

            final MutableState2 updateFlow
    )
    {
        this.session = session;
        this.playlist = playlist;
        this.catalog = catalog;
        this.settings = settings;
        this.epgSource = epgSource;
        this.favorites = favorites;
        this.player = player;
        this.scope = scope;
        this.channelsFlow = channelsFlow;
        this.groupsFlow = groupsFlow;
        this.filterFlow = filterFlow;
        this.sortFlow = sortFlow;
        this.selectionFlow = selectionFlow;
        this.visibilityFlow = visibilityFlow;
        this.historyFlow = historyFlow;
        this.progressFlow = progressFlow;
        this.flags = flags;
        this.searchFlow = searchFlow;
        this.countFlow = countFlow;
        this.stateFlow = stateFlow;
        this.cacheFlow = cacheFlow;
        this.cache = cache;
        this.ids = ids;
        this.updateFlow = updateFlow;
    }

    /**
     * Each call allocates a new recovery object and new adapters. All of them share the same state
     * holders, map, flags array and player, so two results built from one factory act on the same
     * state.
     */
    @Override
    public Object invoke() {
        // Arguments are positional, so the adapter order must match PlaybackRecovery2's parameter
        // list. Several adapters share a type (three ValueSetter, two ControlStateLambda), so a
        // swap would still compile.
        return new PlaybackRecovery2(
                session,
                playlist,
                catalog,
                settings,
                epgSource,
                favorites,
                player,
                scope,

                new StateActions(14, channelsFlow),
                new ValueSetter(groupsFlow, 23),
                new SourceStateUpdater(session, filterFlow, sortFlow, groupsFlow, 1),
                new ValueSetter(selectionFlow, 24),
                new IntSetterAction(visibilityFlow, 4),
                new ControlStateLambda(2, historyFlow),
                new ControlStateLambda(3, progressFlow),
                new CallbackTask(flags, searchFlow, countFlow, 21),
                new ChannelSelectionHandler(stateFlow),
                new ValueSetter(cacheFlow, 22),
                new LiveTvActionAdapter(cache, historyFlow, filterFlow),
                new ModelResolver(ids, null),
                new DispatchingFunction2(16, updateFlow)
        );
    }
}
