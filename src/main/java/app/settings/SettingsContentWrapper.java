/*
 * Renders one settings section. invoke builds a ModalScrimContent from the captured list state,
 * focus requester, label, value, items and callbacks, and wraps it in a composable lambda. It then
 * passes that lambda, together with onBack, to SettingsScreensKt.SectionLayout, or skips the group
 * when the composer allows it.
 */
package app.settings;

import app.composable.ComposableLambda2;
import app.core.Unit;
import app.focus.FocusRequester;
import app.functions.Action;
import app.functions.Function1;
import app.functions.Function2;
import app.runtime.Composer;
import app.functions.ListScrollState;

import java.util.List;

public final class SettingsContentWrapper implements Function2 {

    public final Action onBack;
    public final FocusRequester focusRequester;
    public final int dirty;
    public final Function1 onSelect;
    public final List items;
    public final Function1 onClick;
    public final String label;
    public final ListScrollState listState;
    public final String value;

    public SettingsContentWrapper(int dirty, ListScrollState listState, FocusRequester focusRequester, String label, String value, List items, Action onBack, Function1 onSelect, Function1 onClick) {
        this.onBack = onBack;
        this.focusRequester = focusRequester;
        this.dirty = dirty;
        this.onSelect = onSelect;
        this.items = items;
        this.onClick = onClick;
        this.label = label;
        this.listState = listState;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips only when the low two bits of the flags equal 2 and the composer reports that it
        // may skip. For example, flags 6 (6 & 3 = 2) with skipping on jump to the group end, while
        // flags 3 always render.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            int i = this.dirty;
            Action action = this.onBack;
            // The same onBack reaches both SectionLayout and ModalScrimContent, so both trigger
            // one action.
            SettingsScreensKt.SectionLayout(action, ComposableLambda2.composableLambda(composer, 100060820, new ModalScrimContent(i, this.listState, this.focusRequester, this.label, this.value, this.items, action, this.onSelect, this.onClick)), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
