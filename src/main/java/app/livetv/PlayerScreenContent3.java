/*
 * Composes the player screen in n(p0, p1). It works out whether the screen is shown, which channel
 * is current, that channel's merged details, the EPG program and an adult flag, and passes them to
 * PlayerRunner.run with three handlers. Each handler is cached through the composer. Inside a
 * block bracketed by composer.Z and composer.r(false), composer.P is read, and a fresh object is
 * built and handed to composer.k0 only when one of the composer.f, h or d checks on its inputs
 * returns true, or when P returns q0.k_2.a. Otherwise the object from P is reused. When (bits & 3)
 * == 2 and composer.G() is true, composer.T() is called and nothing else runs.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PlayerScreenContent3 implements lg.f_2 {

    /**
     * Fallback channel used wherever currentItem holds null. If this is also null, cachedDetails
     * and isAdult stay null.
     */
    public final ChannelItem2 item;
    public final boolean compact;
    /**
     * Combined with enabled to compute shown. It is also the only checked input of both
     * RetryAction blocks, and one of the route block's checked inputs.
     */
    public final q0.b1_2 isVisible;
    public final q0.b1_2 positionState;
    public final lg.g_2[] handlers;
    public final q0.u0_2 onSeek;
    public final q0.u0_2 onPause;
    public final q0.u0_2 onResume;
    public final q0.b1_2 focusState;
    public final q0.u0_2 onSelect;
    public final q0.u0_2 onBack;
    public final String title;
    public final q0.u0_2 onClose;
    public final q0.b1_2 subtitles;
    public final q0.b1_2 audioTracks;
    public final q0.b1_2 qualityState;
    public final q0.b1_2 speedState;
    public final q0.b1_2 volumeState;
    public final wg.d1_2[] chapters;
    public final q0.b1_2 loading;
    public final q0.b1_2 enabled;
    public final q0.b1_2 bufferState;
    public final q0.b1_2 errorState;
    public final q0.b1_2 retryState;
    public final Map options;
    public final int index;
    public final q0.b1_2 sliderValue;
    public final q0.b1_2 maxValue;
    public final wg.d1_2[] cancelJobs;
    public final PlaybackController2 theme;
    /**
     * Used twice in n: by resolveTraits for the details merge and by channelTraits for the adult
     * flag. It is also one of the route block's checked inputs.
     */
    public final Map labels;
    public final String heading;
    public final String subtitle;
    /**
     * Read three times in n. Each read falls back to item when the value is null.
     */
    public final q0.b1_2 currentItem;
    /**
     * Its detailsByKey is read with the current channel's source key. The result is cast to
     * ChannelDetails before the merge.
     */
    public final ChannelFilter2 repository;
    public final q0.b1_2 language;
    public final q0.b1_2 details;
    public final q0.b1_2 rating;
    public final q0.u0_2 onRetry;
    public final q0.b1_2 scrollState;
    public final q0.z0_2 focusRequester;
    public final q0.b1_2 hasFocus;
    public final LinkedHashMap cache;
    public final q0.z0_2 listState;
    public final q0.b1_2 position;
    public final q0.b1_2 duration;
    public final q0.b1_2 buffered;
    public final q0.b1_2 quality;
    public final q0.z0_2 scrollTo;
    public final q0.y0_2 modifier;
    public final Set pinnedIds;
    public final Set hiddenIds;
    public final Map extras;
    public final q0.b1_2 showSubtitles;
    public final q0.b1_2 showMenu;
    public final q0.b1_2 showInfo;

    public PlayerScreenContent3(ChannelItem2 item, boolean compact, q0.b1_2 isVisible,
                                   q0.b1_2 positionState, lg.g_2[] handlers,
                                   q0.u0_2 onSeek, q0.u0_2 onPause,
                                   q0.u0_2 onResume, q0.b1_2 focusState,
                                   q0.u0_2 onSelect, q0.u0_2 onBack,
                                   String title, q0.u0_2 onClose,
                                   q0.b1_2 subtitles, q0.b1_2 audioTracks,
                                   q0.b1_2 qualityState, q0.b1_2 speedState,
                                   q0.b1_2 volumeState, wg.d1_2[] chapters,
                                   q0.b1_2 loading, q0.b1_2 enabled,
                                   q0.b1_2 bufferState, q0.b1_2 errorState,
                                   q0.b1_2 retryState, Map options, int index,
                                   q0.b1_2 sliderValue, q0.b1_2 maxValue,
                                   wg.d1_2[] cancelJobs, PlaybackController2 theme,
                                   Map labels, String heading, String subtitle,
                                   q0.b1_2 currentItem, ChannelFilter2 repository,
                                   q0.b1_2 language, q0.b1_2 details,
                                   q0.b1_2 rating, q0.u0_2 onRetry,
                                   q0.b1_2 scrollState, q0.z0_2 focusRequester,
                                   q0.b1_2 hasFocus, LinkedHashMap cache,
                                   q0.z0_2 listState, q0.b1_2 position,
                                   q0.b1_2 duration, q0.b1_2 buffered,
                                   q0.b1_2 quality, q0.z0_2 scrollTo,
                                   q0.y0_2 modifier, Set pinnedIds,
                                   Set hiddenIds, Map extras,
                                   q0.b1_2 showSubtitles, q0.b1_2 showMenu,
                                   q0.b1_2 showInfo) {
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
    public final Object n(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        // Only the low two bits of this value are tested below.
        int bits = ((Number) p1).intValue();
        // For example, bits 6 (binary 110) has low bits 10 and takes this exit if G() returns
        // true, while bits 3 or 5 never do.
        if ((bits & 3) == 2 && composer.G()) {
            composer.T();
            return vf.b0_2.a;
        }

        q0.b1_2 enabled = this.enabled;
        // shown is true only when both hold Boolean.TRUE. Because && short-circuits, isVisible is
        // not read when enabled is false. A null held value throws a NullPointerException when
        // unboxed.
        boolean shown = ((Boolean) enabled.getValue()).booleanValue()
                && ((Boolean) this.isVisible.getValue()).booleanValue();

        q0.b1_2 currentItem = this.currentItem;
        ChannelItem2 baseItem = this.item;
        // selected is what PlayerRunner.run receives. fallback below feeds the details lookup, and
        // both prefer currentItem over item.
        ChannelItem2 selected = (ChannelItem2) currentItem.getValue();
        if (selected == null) {
            selected = baseItem;
        }

        ChannelItem2 fallback = (ChannelItem2) currentItem.getValue();
        if (fallback == null) {
            fallback = baseItem;
        }

        com.zenvaria.tv.data.model.ChannelDetails cachedDetails = null;
        Map labels = this.labels;
        // Without any channel, neither repository nor resolveTraits is touched, and null details
        // are passed on.
        if (fallback != null) {
            // The repository entry for the channel's source key is merged with traits resolved
            // from labels, onSelect and language.
            cachedDetails = CollectionUtils.mergeChannelDetails(
                    (com.zenvaria.tv.data.model.ChannelDetails) this.repository.detailsByKey.get(fallback.source.key()),
                    CollectionUtils.resolveTraits(labels, this.onSelect, this.language, fallback));
        }

        // Passed straight to PlayerRunner.run, including when it is null.
        com.zenvaria.tv.data.model.EpgProgram epgProgram = (com.zenvaria.tv.data.model.EpgProgram) this.details.getValue();
        ChannelItem2 traitItem = (ChannelItem2) currentItem.getValue();
        if (traitItem == null) {
            traitItem = baseItem;
        }

        // A boxed Boolean so that it can be null when there is no channel. Otherwise it comes from
        // isAdultFlag applied to the channel's traits.
        Boolean isAdult = traitItem != null
                ? CollectionUtils.isAdultFlag(CollectionUtils.channelTraits(traitItem, labels))
                : null;

        // The three cached blocks keep this order and these Z keys on every pass that gets past
        // the early return.
        composer.Z(-813214708);
        Object retryHandler;
        boolean invalidateShown = composer.f(this.isVisible);
        Object retryCached = composer.P();
        // A change to rating, currentItem, onRetry, scrollState, focusRequester or hasFocus alone
        // does not rebuild this handler. Only the isVisible check or the q0.k_2.a value from P
        // does.
        if (invalidateShown || retryCached == q0.k_2.a) {
            // The last argument distinguishes this handler (0) from the one in the third block
            // (1), which is built from the same captured values.
            retryHandler = new RetryAction(this.isVisible, this.rating, this.currentItem, this.onRetry,
                    this.scrollState, this.focusRequester, this.hasFocus, 0);
            composer.k0(retryHandler);
        } else {
            retryHandler = retryCached;
        }
        lg.a_2 retryAction = (lg.a_2) retryHandler;
        composer.r(false);

        composer.Z(-813198533);
        // The non-short-circuit | makes every composer check run on each pass, whatever earlier
        // checks return. composer.h is used for the arrays and theme, composer.d for the int
        // index, and composer.f for the rest.
        boolean invalidateRoute = composer.f(this.item)
                | composer.f(this.positionState)
                | composer.h(this.handlers)
                | composer.f(this.onSeek)
                | composer.f(this.onPause)
                | composer.f(this.onResume)
                | composer.f(this.focusState)
                | composer.f(this.onSelect)
                | composer.f(this.onBack);
        boolean invalidate6 = composer.f(this.title);
        boolean invalidate7 = composer.f(this.onClose);
        boolean invalidate8 = composer.f(this.subtitles)
                | composer.f(this.audioTracks)
                | composer.f(this.qualityState)
                | composer.f(this.speedState)
                | composer.f(this.volumeState)
                | composer.h(this.chapters)
                | composer.f(this.loading)
                | composer.f(this.enabled)
                | composer.f(this.bufferState)
                | composer.f(this.errorState)
                | composer.f(this.retryState)
                | composer.f(this.options)
                | composer.d(this.index)
                | composer.f(this.sliderValue)
                | composer.f(this.maxValue)
                | composer.h(this.cancelJobs)
                | composer.h(this.theme)
                | composer.f(this.labels);
        // Because isVisible is checked here as well, toggling visibility also rebuilds the route
        // handler.
        boolean invalidate10 = composer.f(this.isVisible);
        boolean invalidate9 = composer.f(this.heading);
        boolean invalidate11 = composer.f(this.subtitle);
        Object routeCached = composer.P();
        Object routeHandler;
        // Any single true flag, or q0.k_2.a from P, leads to a new PlayerRouteCollector.
        if ((invalidateRoute | invalidate6 | invalidate7 | invalidate8 | invalidate10 | invalidate9 | invalidate11)
                || routeCached == q0.k_2.a) {
            // Some captured values are not among the checked inputs, so changing only them keeps
            // the old collector. These are currentItem, cache, details, listState, position,
            // duration, buffered, hasFocus, quality, rating, scrollTo, modifier, pinnedIds,
            // hiddenIds, extras, showSubtitles, showMenu and showInfo.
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
            composer.k0(routeHandler);
        } else {
            routeHandler = routeCached;
        }
        // Whether new or reused, the handler is passed to PlayerRunner.run between the two
        // RetryAction handlers.
        lg.d_2 selectHandler = (lg.d_2) routeHandler;
        composer.r(false);

        composer.Z(-813136299);
        Object dpadHandler;
        boolean invalidateShown2 = composer.f(this.isVisible);
        Object dpadCached = composer.P();
        // The same rule as the first block applies: only the isVisible check or the q0.k_2.a value
        // rebuilds this handler.
        if (invalidateShown2 || dpadCached == q0.k_2.a) {
            dpadHandler = new RetryAction(this.isVisible, this.rating, this.currentItem, this.onRetry,
                    this.scrollState, this.focusRequester, this.hasFocus, 1);
            composer.k0(dpadHandler);
        } else {
            dpadHandler = dpadCached;
        }
        lg.a_2 dpadAction = (lg.a_2) dpadHandler;
        composer.r(false);

        // shown, selected, cachedDetails, epgProgram, isAdult and compact are recomputed on each
        // pass. The three handlers may be instances kept from earlier passes.
        PlayerRunner.run(shown, selected, cachedDetails, epgProgram, isAdult, this.compact,
                retryAction, selectHandler, dpadAction, composer, 805306368);
        return vf.b0_2.a;
    }
}
