package app.home;

/**
 * Recomposition lambda that re-invokes {@link BackdropKt#episodeCard} with the captured arguments.
 */
public final class CardContent implements kotlin.jvm.functions.Function2 {

    public final com.zenvaria.tv.data.model.MediaItem item;
    public final float width;
    public final boolean isFocused;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function0 onFocus;
    public final int index;
    public final int count;

    public CardContent(com.zenvaria.tv.data.model.MediaItem item, float width, boolean isFocused, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function0 onFocus, int index, int count) {
        this.item = item;
        this.width = width;
        this.isFocused = isFocused;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a;
        ((Integer) b).intValue();
        // The index field feeds the flags with bit 0 forced on. Index 4, for example, gives 5.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1);

        // count goes after the flags, not next to index.
        BackdropKt.episodeCard(item, width, isFocused, onClick, onLongClick, onFocus, composer, changedFlags, count);
        return kotlin.Unit.INSTANCE;
    }
}
