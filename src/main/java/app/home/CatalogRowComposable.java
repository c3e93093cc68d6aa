/*
 * Defers a full home screen render to BackdropKt.HomeScreen. The constructor captures 45 values:
 * lists, maps, state holders, sizes, flags and many callbacks. Each invoke passes them on in
 * constructor order, together with the composer. Nothing is computed here, and every field is
 * final and assigned only in the constructor, so an instance passes the same arguments on every
 * call.
 */
package app.home;

import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.HomeRepository;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogRowComposable implements Function2 {
    /**
     * Fields appear in the same order as the arguments in the HomeScreen call. The match is
     * positional, so a new value must go at the same position in the field list, the constructor
     * and the call.
     */
    public final List items;
    public final Map extras;
    public final ActivityState source;
    public final boolean enabled;
    public final long timeout;
    public final float scale;
    public final boolean focusable;
    public final boolean selected;
    public final boolean visible;
    public final boolean clickable;
    public final Function0 onClick;
    public final boolean loading;
    public final Profile theme;
    public final int index;
    public final String title;
    public final HomeRepository repository;
    public final boolean showBadge;
    public final float spacing;
    public final boolean wrap;
    public final List entries;
    public final Map attributes;
    public final boolean expanded;
    public final String subtitle;
    public final Function1 onLoad;
    public final Function1 onRetry;
    /**
     * content, header, footer and trailing are all Function2, so they too can be swapped by
     * position without a compile error.
     */
    public final Function2 content;
    public final lg.h layout;
    public final Function1 onSelect;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final Function0 onLongPress;
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onScroll;
    /**
     * onPlay, onPause and onStop share the type Function0 with onClick, onFocus, onBlur,
     * onLongPress and onRefresh. Swapping two of these eight in the call compiles but wires the
     * wrong callback.
     */
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function0 onStop;
    public final boolean hasPoster;
    public final Function0 onRefresh;
    public final String key;
    public final long duration;
    public final float elevation;
    public final boolean bold;
    public final boolean italic;
    public final Function2 trailing;

    public CatalogRowComposable(List items, Map extras, ActivityState source, boolean enabled, long timeout, float scale, boolean focusable, boolean selected, boolean visible, boolean clickable, Function0 onClick, boolean loading, Profile theme, int index, String title, HomeRepository repository, boolean showBadge, float spacing, boolean wrap, List entries, Map attributes, boolean expanded, String subtitle, Function1 onLoad, Function1 onRetry, Function2 content, lg.h layout, Function1 onSelect, Function0 onFocus, Function0 onBlur, Function0 onLongPress, Function2 header, Function2 footer, Function1 onScroll, Function0 onPlay, Function0 onPause, Function0 onStop, boolean hasPoster, Function0 onRefresh, String key, long duration, float elevation, boolean bold, boolean italic, Function2 trailing, int mask) {
        this.items = items;
        this.extras = extras;
        this.source = source;
        this.enabled = enabled;
        this.timeout = timeout;
        this.scale = scale;
        this.focusable = focusable;
        this.selected = selected;
        this.visible = visible;
        this.clickable = clickable;
        this.onClick = onClick;
        this.loading = loading;
        this.theme = theme;
        this.index = index;
        this.title = title;
        this.repository = repository;
        this.showBadge = showBadge;
        this.spacing = spacing;
        this.wrap = wrap;
        this.entries = entries;
        this.attributes = attributes;
        this.expanded = expanded;
        this.subtitle = subtitle;
        this.onLoad = onLoad;
        this.onRetry = onRetry;
        this.content = content;
        this.layout = layout;
        this.onSelect = onSelect;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.onLongPress = onLongPress;
        this.header = header;
        this.footer = footer;
        this.onScroll = onScroll;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onStop = onStop;
        this.hasPoster = hasPoster;
        this.onRefresh = onRefresh;
        this.key = key;
        this.duration = duration;
        this.elevation = elevation;
        this.bold = bold;
        this.italic = italic;
        this.trailing = trailing;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        q0.n_2 composer;
        // Only the composer is read from the call; the second argument is ignored.
        // q0.o_2.f0(1572865) is the same constant on every call.
        composer = (q0.n_2) $this$invoke;
        BackdropKt.HomeScreen(items, extras, source, enabled, timeout, scale, focusable, selected, visible, clickable, onClick, loading, theme, index, title, repository, showBadge, spacing, wrap, entries, attributes, expanded, subtitle, onLoad, onRetry, content, layout, onSelect, onFocus, onBlur, onLongPress, header, footer, onScroll, onPlay, onPause, onStop, hasPoster, onRefresh, key, duration, elevation, bold, italic, trailing, composer, q0.o_2.f0(1572865));
        return Unit.INSTANCE;
    }
}
