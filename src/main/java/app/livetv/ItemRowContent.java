package app.livetv;

import com.zenvaria.tv.data.model.Profile;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Captures every argument of ItemRow so the row can be drawn again with the same values. No field
 * is reassigned after construction.
 */
public final class ItemRowContent implements kotlin.jvm.functions.Function2 {
    public final String key;
    public final int index;
    public final String label;
    public final float weight;
    public final PlaybackDiagnostic config;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final kotlin.jvm.functions.Function0 onLongPress;
    public final boolean selected;
    public final boolean focused;
    public final kotlin.jvm.functions.Function0 onFocus;
    public final ScreenSection style;
    public final int columns;
    public final Profile item;
    public final boolean expanded;
    public final boolean enabled;
    public final List entries;
    public final Map values;
    public final kotlin.jvm.functions.Function2 content;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function1 onChange;
    public final EnrichedChannel modifier;
    public final String subtitle;
    public final Map extras;
    public final List children;
    public final Set selectedIds;
    public final Set expandedIds;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onDismissValue;

    public ItemRowContent(String key, int index, String label, float weight, PlaybackDiagnostic config,
                          kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function0 onLongPress, boolean selected, boolean focused,
                          kotlin.jvm.functions.Function0 onFocus, ScreenSection style, int columns,
                          Profile item, boolean expanded, boolean enabled, List entries, Map values,
                          kotlin.jvm.functions.Function2 content, boolean visible, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function1 onChange,
                          EnrichedChannel modifier, String subtitle, Map extras, List children,
                          Set selectedIds, Set expandedIds, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onDismissValue, int spare) {
        this.key = key;
        this.index = index;
        this.label = label;
        this.weight = weight;
        this.config = config;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.selected = selected;
        this.focused = focused;
        this.onFocus = onFocus;
        this.style = style;
        this.columns = columns;
        this.item = item;
        this.expanded = expanded;
        this.enabled = enabled;
        this.entries = entries;
        this.values = values;
        this.content = content;
        this.visible = visible;
        this.onClick = onClick;
        this.onChange = onChange;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.extras = extras;
        this.children = children;
        this.selectedIds = selectedIds;
        this.expandedIds = expandedIds;
        this.onDismiss = onDismiss;
        this.onDismissValue = onDismissValue;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Number) changed).intValue();
        // The caller's changed value is read and discarded. ItemRow always receives the flags
        // built from 1, whatever the caller passed.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        // Argument order must match ItemRow's parameter list exactly. Many neighbours share a type
        // (the kotlin.jvm.functions.Function0 callbacks, the booleans, the two Sets, the Maps), so a swap still compiles
        // but wires the wrong value.
        CollectionUtils.ItemRow(key, index, label, weight, config, onSelect, onLongPress, selected, focused, onFocus, style, columns, item, expanded, enabled, entries, values, content, visible, onClick, onChange, modifier, subtitle, extras, children, selectedIds, expandedIds, onDismiss, onDismissValue, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
