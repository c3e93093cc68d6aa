package app.settings;

import androidx.compose.runtime.*;
import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

/**
 * Composable body that wraps the modal content in SectionLayout. The same onBack goes both to the
 * layout and into the inner content.
 */
public final class SettingsContentWrapper implements Function2 {

    public final Function0 onBack;
    public final FocusRequester focusRequester;
    public final int dirty;
    public final Function1 onSelect;
    public final List items;
    public final Function1 onClick;
    public final String label;
    public final LazyListState listState;
    public final String value;

    public SettingsContentWrapper(int dirty, LazyListState listState, FocusRequester focusRequester, String label, String value, List items, Function0 onBack, Function1 onSelect, Function1 onClick) {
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
        // Skips only when the low two bits equal 2 and the composer allows skipping. Any other
        // combination draws the content again.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            int i = this.dirty;
            Function0 action = this.onBack;
            // 100060820 is the group key for this inner lambda. Keeping it fixed lets
            // recomposition find the same slot.
            SettingsScreensKt.SectionLayout(action, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, 100060820, true, new ModalScrimContent(i, this.listState, this.focusRequester, this.label, this.value, this.items, action, this.onSelect, this.onClick)), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
