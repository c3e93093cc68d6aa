package app.settings;

import java.util.Set;

import app.livetv.ChannelVariantsKt;
import app.livetv.LiveTvSourceChoice;
import com.zenvaria.tv.data.model.CatalogItem;

public final class SourceSelectionAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object item;
    public final Object next;
    public final kotlin.jvm.functions.Function1 callback;
    public final androidx.compose.runtime.MutableState state;

    /**
     * Kind 0: item is a CatalogItem, next is a Set checked against normalized image URLs, and
     * state holds a Set.
     */
    public SourceSelectionAction(final CatalogItem item, final Set next, final kotlin.jvm.functions.Function1 callback, final androidx.compose.runtime.MutableState state) {
        this.kind = 0;
        this.item = item;
        this.next = next;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final kotlin.Unit a = kotlin.Unit.INSTANCE;
        final Object next = this.next;
        final kotlin.jvm.functions.Function1 callback = this.callback;
        final Object item = this.item;
        final androidx.compose.runtime.MutableState state = this.state;
        switch (kind) {
            default: {
                final kotlin.text.Regex hevcPattern = ChannelVariantsKt.hevcPattern;
                final androidx.compose.runtime.MutableLongState mutableLongState = (androidx.compose.runtime.MutableLongState) state;
                // Kind 1 raises the long counter first, then calls back with the variant, then
                // runs next, so the counter is already updated when the callback runs.
                mutableLongState.setLongValue(mutableLongState.getLongValue() + 1L);
                callback.invoke(((LiveTvSourceChoice) item).variant);
                ((kotlin.jvm.functions.Function0) next).invoke();
                return a;
            }
            case 0: {
                final androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
                final CatalogItem catalogItem = (CatalogItem) item;
                final String s = SettingsScreensKt.normalizeUrl(catalogItem.getImageUrl());
                // The item is taken only when its normalized URL is in neither next nor state. The
                // URL is added to state before the callback, so a repeat call for the same item
                // does nothing.
                if (!((Set) next).contains(s)) {
                    if (!((Set) state.getValue()).contains(s)) {
                        state.setValue(kotlin.collections.SetsKt.plus((Set) state.getValue(), s));
                        callback.invoke(catalogItem);
                    }
                }
                return a;
            }
        }
    }

    /**
     * Kind 1 needs a androidx.compose.runtime.MutableLongState state, since the default branch casts to it.
     */
    public SourceSelectionAction(final kotlin.jvm.functions.Function1 callback, final LiveTvSourceChoice item, final kotlin.jvm.functions.Function0 next, final androidx.compose.runtime.MutableLongState state) {
        this.kind = 1;
        this.callback = callback;
        this.item = item;
        this.next = next;
        this.state = state;
    }
}
