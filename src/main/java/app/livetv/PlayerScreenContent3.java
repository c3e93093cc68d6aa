package app.livetv;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Composable body for the player screen. Every input is captured once in the constructor into a
 * final field. Arrays, maps and sets are kept by reference, so changes made later through those
 * references are visible here.
 */
public final class PlayerScreenContent3 implements kotlin.jvm.functions.Function2 {

    public final EnrichedChannel item;
    public final boolean compact;
    public final androidx.compose.runtime.MutableState isVisible;
    public final androidx.compose.runtime.MutableState positionState;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final androidx.compose.runtime.MutableState onSeek;
    public final androidx.compose.runtime.MutableState onPause;
    public final androidx.compose.runtime.MutableState onResume;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState onSelect;
    public final androidx.compose.runtime.MutableState onBack;
    public final String title;
    public final androidx.compose.runtime.MutableState onClose;
    public final androidx.compose.runtime.MutableState subtitles;
    public final androidx.compose.runtime.MutableState audioTracks;
    public final androidx.compose.runtime.MutableState qualityState;
    public final androidx.compose.runtime.MutableState speedState;
    public final androidx.compose.runtime.MutableState volumeState;
    public final kotlinx.coroutines.Job[] chapters;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableState enabled;
    public final androidx.compose.runtime.MutableState bufferState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState retryState;
    public final Map options;
    public final int index;
    public final androidx.compose.runtime.MutableState sliderValue;
    public final androidx.compose.runtime.MutableState maxValue;
    public final kotlinx.coroutines.Job[] cancelJobs;
    public final PlaybackController2 theme;
    public final Map labels;
    public final String heading;
    public final String subtitle;
    public final androidx.compose.runtime.MutableState currentItem;
    public final ChannelFilter2 repository;
    public final androidx.compose.runtime.MutableState language;
    public final androidx.compose.runtime.MutableState details;
    public final androidx.compose.runtime.MutableState rating;
    public final androidx.compose.runtime.MutableState onRetry;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableLongState focusRequester;
    public final androidx.compose.runtime.MutableState hasFocus;
    public final LinkedHashMap cache;
    public final androidx.compose.runtime.MutableLongState listState;
    public final androidx.compose.runtime.MutableState position;
    public final androidx.compose.runtime.MutableState duration;
    public final androidx.compose.runtime.MutableState buffered;
    public final androidx.compose.runtime.MutableState quality;
    public final androidx.compose.runtime.MutableLongState scrollTo;
    public final androidx.compose.runtime.MutableIntState modifier;
    public final Set pinnedIds;
    public final Set hiddenIds;
    public final Map extras;
    public final androidx.compose.runtime.MutableState showSubtitles;
    public final androidx.compose.runtime.MutableState showMenu;
    public final androidx.compose.runtime.MutableState showInfo;

    /**
     * Parameters map one to one onto fields of the same name. Callers must keep this exact order,
     * because many share the type androidx.compose.runtime.MutableState and a swapped pair would still compile.
     */
    public PlayerScreenContent3(EnrichedChannel item, boolean compact, androidx.compose.runtime.MutableState isVisible,
                                   androidx.compose.runtime.MutableState positionState, kotlin.jvm.functions.Function3[] handlers,
                                   androidx.compose.runtime.MutableState onSeek, androidx.compose.runtime.MutableState onPause,
                                   androidx.compose.runtime.MutableState onResume, androidx.compose.runtime.MutableState focusState,
                                   androidx.compose.runtime.MutableState onSelect, androidx.compose.runtime.MutableState onBack,
                                   String title, androidx.compose.runtime.MutableState onClose,
                                   androidx.compose.runtime.MutableState subtitles, androidx.compose.runtime.MutableState audioTracks,
                                   androidx.compose.runtime.MutableState qualityState, androidx.compose.runtime.MutableState speedState,
                                   androidx.compose.runtime.MutableState volumeState, kotlinx.coroutines.Job[] chapters,
                                   androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState enabled,
                                   androidx.compose.runtime.MutableState bufferState, androidx.compose.runtime.MutableState errorState,
                                   androidx.compose.runtime.MutableState retryState, Map options, int index,
                                   androidx.compose.runtime.MutableState sliderValue, androidx.compose.runtime.MutableState maxValue,
                                   kotlinx.coroutines.Job[] cancelJobs, PlaybackController2 theme,
                                   Map labels, String heading, String subtitle,
                                   androidx.compose.runtime.MutableState currentItem, ChannelFilter2 repository,
                                   androidx.compose.runtime.MutableState language, androidx.compose.runtime.MutableState details,
                                   androidx.compose.runtime.MutableState rating, androidx.compose.runtime.MutableState onRetry,
                                   androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableLongState focusRequester,
                                   androidx.compose.runtime.MutableState hasFocus, LinkedHashMap cache,
                                   androidx.compose.runtime.MutableLongState listState, androidx.compose.runtime.MutableState position,
                                   androidx.compose.runtime.MutableState duration, androidx.compose.runtime.MutableState buffered,
                                   androidx.compose.runtime.MutableState quality, androidx.compose.runtime.MutableLongState scrollTo,
                                   androidx.compose.runtime.MutableIntState modifier, Set pinnedIds,
                                   Set hiddenIds, Map extras,
                                   androidx.compose.runtime.MutableState showSubtitles, androidx.compose.runtime.MutableState showMenu,
                                   androidx.compose.runtime.MutableState showInfo) {
        this.item = item;
        this.compact = compact;
        this.isVisible = isVisible;
        this.positionState = positionState;
        this.handlers = handlers;
        this.onSeek = onSeek;
        this.onPause = onPause;
        this.onResume = onResume;
        this.focusState = focusState;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.title = title;
        this.onClose = onClose;
        this.subtitles = subtitles;
        this.audioTracks = audioTracks;
        this.qualityState = qualityState;
        this.speedState = speedState;
        this.volumeState = volumeState;
        this.chapters = chapters;
        this.loading = loading;
        this.enabled = enabled;
        this.bufferState = bufferState;
        this.errorState = errorState;
        this.retryState = retryState;
        this.options = options;
        this.index = index;
        this.sliderValue = sliderValue;
        this.maxValue = maxValue;
        this.cancelJobs = cancelJobs;
        this.theme = theme;
        this.labels = labels;
        this.heading = heading;
        this.subtitle = subtitle;
        this.currentItem = currentItem;
        this.repository = repository;
        this.language = language;
        this.details = details;
        this.rating = rating;
        this.onRetry = onRetry;
        this.scrollState = scrollState;
        this.focusRequester = focusRequester;
        this.hasFocus = hasFocus;
        this.cache = cache;
        this.listState = listState;
        this.position = position;
        this.duration = duration;
        this.buffered = buffered;
        this.quality = quality;
        this.scrollTo = scrollTo;
        this.modifier = modifier;
        this.pinnedIds = pinnedIds;
        this.hiddenIds = hiddenIds;
        this.extras = extras;
        this.showSubtitles = showSubtitles;
        this.showMenu = showMenu;
        this.showInfo = showInfo;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        int bits = ((Number) p1).intValue();
        // When the low two bits of bits equal 2 and composer.getSkipping() is true, the body is skipped
        // after composer.skipToGroupEnd(). For example, bits 6 (binary 110) can take this path, while bits 3 or
        // 7 always render.
        if ((bits & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }

        androidx.compose.runtime.MutableState enabled = this.enabled;
        // The player is shown only while enabled and isVisible both hold true. Each must hold a
        // non-null Boolean, since unboxing null throws.
        boolean shown = ((Boolean) enabled.getValue()).booleanValue()
                && ((Boolean) this.isVisible.getValue()).booleanValue();

        androidx.compose.runtime.MutableState currentItem = this.currentItem;
        EnrichedChannel baseItem = this.item;
        // currentItem is read again for each use below, each time falling back to item. selected,
        // fallback and traitItem are null only when both are null.
        EnrichedChannel selected = (EnrichedChannel) currentItem.getValue();
        if (selected == null) {
            selected = baseItem;
        }

        EnrichedChannel fallback = (EnrichedChannel) currentItem.getValue();
        if (fallback == null) {
            fallback = baseItem;
        }

        com.zenvaria.tv.data.model.ChannelDetails cachedDetails = null;
        Map labels = this.labels;
        // With no item at all, cachedDetails stays null. Otherwise the entry in
        // repository.detailsByKey under the item's source key is merged with traits resolved from
        // labels, onSelect and language.
        if (fallback != null) {
            cachedDetails = CollectionUtils.mergeChannelDetails(
                    (com.zenvaria.tv.data.model.ChannelDetails) this.repository.detailsByKey.get(fallback.source.key()),
                    CollectionUtils.resolveTraits(labels, this.onSelect, this.language, fallback));
        }

        com.zenvaria.tv.data.model.EpgProgram epgProgram = (com.zenvaria.tv.data.model.EpgProgram) this.details.getValue();
        EnrichedChannel traitItem = (EnrichedChannel) currentItem.getValue();
        if (traitItem == null) {
            traitItem = baseItem;
        }

        // This is null, not false, when there is no item to take traits from.
        Boolean isAdult = traitItem != null
                ? CollectionUtils.isAdultFlag(CollectionUtils.channelTraits(traitItem, labels))
                : null;

        composer.startReplaceGroup(-813214708);
        Object retryHandler;
        boolean invalidateShown = composer.changed(this.isVisible);
        Object retryCached = composer.rememberedValue();
        // The retry handler is rebuilt only when isVisible reports a change or the slot holds the
        // androidx.compose.runtime.Composer.Companion.getEmpty() marker. Later changes to rating, onRetry, scrollState or the other captured
        // values don't rebuild it.
        if (invalidateShown || retryCached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            retryHandler = new RetryAction(this.isVisible, this.rating, this.currentItem, this.onRetry,
                    this.scrollState, this.focusRequester, this.hasFocus, 0);
            composer.updateRememberedValue(retryHandler);
        } else {
            retryHandler = retryCached;
        }
        kotlin.jvm.functions.Function0 retryAction = (kotlin.jvm.functions.Function0) retryHandler;
        composer.endReplaceGroup();

        composer.startReplaceGroup(-813198533);
        // The non-short-circuit | keeps every comparison call running even after one reports a
        // change. Replacing it with || would skip the later calls.
        boolean invalidateRoute = composer.changed(this.item)
                | composer.changed(this.positionState)
                | composer.changedInstance(this.handlers)
                | composer.changed(this.onSeek)
                | composer.changed(this.onPause)
                | composer.changed(this.onResume)
                | composer.changed(this.focusState)
                | composer.changed(this.onSelect)
                | composer.changed(this.onBack);
        boolean invalidate6 = composer.changed(this.title);
        boolean invalidate7 = composer.changed(this.onClose);
        boolean invalidate8 = composer.changed(this.subtitles)
                | composer.changed(this.audioTracks)
                | composer.changed(this.qualityState)
                | composer.changed(this.speedState)
                | composer.changed(this.volumeState)
                | composer.changedInstance(this.chapters)
                | composer.changed(this.loading)
                | composer.changed(this.enabled)
                | composer.changed(this.bufferState)
                | composer.changed(this.errorState)
                | composer.changed(this.retryState)
                | composer.changed(this.options)
                | composer.changed(this.index)
                | composer.changed(this.sliderValue)
                | composer.changed(this.maxValue)
                | composer.changedInstance(this.cancelJobs)
                | composer.changedInstance(this.theme)
                | composer.changed(this.labels);
        boolean invalidate10 = composer.changed(this.isVisible);
        boolean invalidate9 = composer.changed(this.heading);
        boolean invalidate11 = composer.changed(this.subtitle);
        Object routeCached = composer.rememberedValue();
        Object routeHandler;
        // Some inputs are handed to PlayerRouteCollector but are absent from these checks:
        // currentItem, cache, details, listState, position, duration, buffered, hasFocus, quality,
        // rating, scrollTo, modifier, pinnedIds, hiddenIds, extras and the show flags. Changing
        // them doesn't cause a rebuild, and the cached collector keeps the values it was built
        // with.
        if ((invalidateRoute | invalidate6 | invalidate7 | invalidate8 | invalidate10 | invalidate9 | invalidate11)
                || routeCached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            routeHandler = new PlayerRouteCollector(
                    this.item, this.currentItem, this.cache, this.positionState,
                    this.details, this.handlers, this.bufferState,
                    this.title, this.chapters, this.onSeek, this.onPause,
                    this.onResume, this.listState, this.focusState,
                    this.onSelect, this.onBack, this.onClose,
                    this.subtitles, this.audioTracks, this.qualityState,
                    this.speedState, this.position, this.volumeState,
                    this.duration, this.buffered, this.loading,
                    this.enabled, this.hasFocus, this.options,
                    this.errorState, this.index, this.retryState,
                    this.quality, this.sliderValue, this.maxValue,
                    this.rating, this.cancelJobs, this.theme,
                    this.scrollTo, this.labels, this.modifier,
                    this.isVisible, this.pinnedIds, this.hiddenIds,
                    this.extras, this.heading, this.subtitle,
                    this.showSubtitles, this.showMenu, this.showInfo);
            composer.updateRememberedValue(routeHandler);
        } else {
            routeHandler = routeCached;
        }
        kotlin.jvm.functions.Function1 selectHandler = (kotlin.jvm.functions.Function1) routeHandler;
        composer.endReplaceGroup();

        composer.startReplaceGroup(-813136299);
        Object dpadHandler;
        boolean invalidateShown2 = composer.changed(this.isVisible);
        Object dpadCached = composer.rememberedValue();
        // The same rule as the retry handler applies: only a change to isVisible rebuilds it. It
        // differs from retryAction only in its last constructor argument, 1 instead of 0.
        if (invalidateShown2 || dpadCached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            dpadHandler = new RetryAction(this.isVisible, this.rating, this.currentItem, this.onRetry,
                    this.scrollState, this.focusRequester, this.hasFocus, 1);
            composer.updateRememberedValue(dpadHandler);
        } else {
            dpadHandler = dpadCached;
        }
        kotlin.jvm.functions.Function0 dpadAction = (kotlin.jvm.functions.Function0) dpadHandler;
        composer.endReplaceGroup();

        // The three handlers go in the order retry, route, dpad. The trailing constant is passed
        // unchanged on every call.
        PlayerRunner.run(shown, selected, cachedDetails, epgProgram, isAdult, this.compact,
                retryAction, selectHandler, dpadAction, composer, 805306368);
        return kotlin.Unit.INSTANCE;
    }
}
