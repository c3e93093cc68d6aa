/*
 * Carries the arguments of one item row and, when invoked with a composer, forwards all of them to
 * CollectionUtils.ItemRow. The constructor only stores values, and n passes them on in the same
 * order together with the composer.
 */
package app.livetv;

import com.zenvaria.tv.data.model.Profile;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItemRowContent implements lg.f_2 {
    public final String key;
    public final int index;
    public final String label;
    public final float weight;
    public final PlaybackDiagnostic config;
    public final lg.a_2 onSelect;
    public final lg.a_2 onLongPress;
    public final boolean selected;
    public final boolean focused;
    public final lg.a_2 onFocus;
    public final ScreenSection style;
    public final int columns;
    public final Profile item;
    public final boolean expanded;
    public final boolean enabled;
    public final List entries;
    public final Map values;
    /**
     * Has the same lg.f_2 function type as this class and is passed to ItemRow unchanged.
     */
    public final lg.f_2 content;
    public final boolean visible;
    public final lg.a_2 onClick;
    public final lg.d_2 onChange;
    public final EnrichedChannel modifier;
    public final String subtitle;
    public final Map extras;
    public final List children;
    public final Set selectedIds;
    public final Set expandedIds;
    public final lg.a_2 onDismiss;
    public final lg.d_2 onDismissValue;

    /**
     * Each stored parameter is kept exactly as given, with no null or range checks.
     */
    public ItemRowContent(String key, int index, String label, float weight, PlaybackDiagnostic config,
                          lg.a_2 onSelect, lg.a_2 onLongPress, boolean selected, boolean focused,
                          lg.a_2 onFocus, ScreenSection style, int columns,
                          Profile item, boolean expanded, boolean enabled, List entries, Map values,
                          lg.f_2 content, boolean visible, lg.a_2 onClick, lg.d_2 onChange,
                          EnrichedChannel modifier, String subtitle, Map extras, List children,
                          Set selectedIds, Set expandedIds, lg.a_2 onDismiss, lg.d_2 onDismissValue, int spare) {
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
    public final Object n(Object composerObject, Object changed) {
        // The first argument must be a q0.n_2 and the second a Number, or the casts throw
        // ClassCastException.
        q0.n_2 composer = (q0.n_2) composerObject;
        ((Number) changed).intValue();
        // The flags come from q0.o_2.f0(1) rather than from the changed argument, so ItemRow gets
        // the same flags on every call, whatever the caller passes.
        int changedFlags = q0.o_2.f0(1);
        // Arguments follow field declaration order and must line up with ItemRow's parameters by
        // position. Several neighbours share a type, such as the lg.a_2 callbacks onSelect,
        // onLongPress and onFocus, so a swap would still compile but route the wrong handler.
        CollectionUtils.ItemRow(key, index, label, weight, config, onSelect, onLongPress, selected, focused, onFocus, style, columns, item, expanded, enabled, entries, values, content, visible, onClick, onChange, modifier, subtitle, extras, children, selectedIds, expandedIds, onDismiss, onDismissValue, composer, changedFlags);
        // Always returns vf.b0_2.a after the ItemRow call.
        return vf.b0_2.a;
    }
}
