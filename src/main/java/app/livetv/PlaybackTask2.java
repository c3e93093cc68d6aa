/*
 * Callback that first passes the captured channel to dataSource, then starts playback through
 * CollectionUtils.startPlayback with the remaining captured values, and finally returns true. All
 * inputs are fixed at construction, so every call to run repeats both steps with the same values.
 */
package app.livetv;

import app.functions.ListScrollState;
import coroutines.CoroutineScope;
import coroutines.Job;
import focus.FocusRequester;
import java.util.LinkedHashMap;
import java.util.List;
import lambdas.Action;
import lambdas.Function1;
import runtime.MutableState2;

public final class PlaybackTask2 implements Action {
    public final Function1 dataSource;
    public final EnrichedChannel request;
    /**
     * Passed last to startPlayback, after the two focus requesters and the title.
     */
    public final int index;
    public final Job[] tracks;
    public final List entries;
    public final int count;
    public final OccurrenceTracker config;
    public final Function1 sink;
    public final CoroutineScope state;
    public final MutableState2 selectedItem;
    public final MutableState2 loading;
    public final LinkedHashMap cache;
    public final ListScrollState filter;
    public final List items;
    public final int position;
    public final Function1 scope;
    public final Action onSuccess;
    public final Action onError;
    public final FocusRequester options;
    public final String title;
    public final FocusRequester extras;

    public PlaybackTask2(Function1 dataSource, EnrichedChannel request, int index, Job[] tracks, List entries, int count, OccurrenceTracker config, Function1 sink, CoroutineScope state, MutableState2 selectedItem, MutableState2 loading, LinkedHashMap cache, ListScrollState filter, List items, int position, Function1 scope, Action onSuccess, Action onError, FocusRequester options, String title, FocusRequester extras) {
        this.dataSource = dataSource;
        this.request = request;
        this.index = index;
        this.tracks = tracks;
        this.entries = entries;
        this.count = count;
        this.config = config;
        this.sink = sink;
        this.state = state;
        this.selectedItem = selectedItem;
        this.loading = loading;
        this.cache = cache;
        this.filter = filter;
        this.items = items;
        this.position = position;
        this.scope = scope;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.options = options;
        this.title = title;
        this.extras = extras;
    }

    @Override
    public final Object run() {
        // dataSource receives the request before startPlayback is called, so whatever it changes
        // is already in place when playback starts.
        this.dataSource.invoke(this.request);
        // The locals are renamed: options goes in as player, extras as title, and title as data.
        // The final order is tracks, entries, count, config, sink, state, selectedItem, loading,
        // cache, filter, items, position, scope, onSuccess, onError, options, title, extras,
        // index.
        FocusRequester player = this.options;
        int resultCode = this.index;
        String data = this.title;
        FocusRequester title = this.extras;
        CollectionUtils.startPlayback(this.tracks, this.entries, this.count, this.config, this.sink, this.state, this.selectedItem, this.loading, this.cache, this.filter, this.items, this.position, this.scope, this.onSuccess, this.onError, player, data, title, resultCode);
        // Returns a boxed true no matter what startPlayback did.
        return true;
    }
}
