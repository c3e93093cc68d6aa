/*
 * Handles choosing a channel from search as a no-argument callback. It derives one selection key
 * from the channel and its category, then calls a fixed chain of stored callbacks in order,
 * passing the key, the channel's name, both, or nothing, depending on the callback.
 */
package app.livetv;

public final class SearchSelectTask implements functions.Action {
    public final EnrichedChannel channel;
    public final CategoryTree category;
    public final ValueSetter onSearch;
    public final StopLivePlaybackFunction onQuery;
    public final ResolveSourceFn onRemove;
    public final ValueSetter onClear;
    public final PlayingNavigationRef onOpen;
    public final ValueSetter analytics;
    public final ValueSetter navigator;
    public final StateResetAction keyboard;
    public final StateResetter recents;
    public final ChannelHistoryLambda history;

    public SearchSelectTask(EnrichedChannel channel, CategoryTree category, ValueSetter onSearch, StopLivePlaybackFunction onQuery,
            ResolveSourceFn onRemove, ValueSetter onClear, PlayingNavigationRef onOpen, ValueSetter analytics,
            ValueSetter navigator, StateResetAction keyboard, StateResetter recents, ChannelHistoryLambda history) {
        this.channel = channel;
        this.category = category;
        this.onSearch = onSearch;
        this.onQuery = onQuery;
        this.onRemove = onRemove;
        this.onClear = onClear;
        this.onOpen = onOpen;
        this.analytics = analytics;
        this.navigator = navigator;
        this.keyboard = keyboard;
        this.recents = recents;
        this.history = history;
    }

    @Override
    public final Object invoke() {
        CategoryTree category = this.category;
        EnrichedChannel channel = this.channel;
        // The key comes from KeywordSets.selectionKey and is reused for onSearch, onRemove and
        // onOpen, so all three receive the same value.
        String key = KeywordSets.selectionKey(channel, category);
        this.onSearch.invoke(key);
        // onQuery always receives the literal "search_select", whatever the channel.
        this.onQuery.invoke("search_select");
        com.zenvaria.tv.data.model.LiveChannel source = channel.source;
        // The name is read afresh from source before each callback that takes it.
        String nameForHistory = source.getName();
        this.onRemove.invoke(key, nameForHistory);
        String name = source.getName();
        this.onClear.invoke(name);
        String name3 = source.getName();
        this.onOpen.invoke(key, name3);
        String name4 = source.getName();
        this.analytics.invoke(name4);
        String name5 = source.getName();
        this.navigator.invoke(name5);
        // keyboard and recents take no arguments and run between navigator and history.
        this.keyboard.invoke();
        this.recents.invoke();
        String name6 = source.getName();
        this.history.invoke(name6);
        return stdlib.Unit.INSTANCE;
    }
}
