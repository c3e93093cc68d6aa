package app.playback3;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to SourcePickerKt.FilterRow. The captured arguments are passed on in constructor
 * order.
 */
public final class FullListLambda implements Function2 {
    public final List first;
    public final ArrayList second;
    public final LazyListState state;
    public final int count;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onClick;
    public final int index;
    public final Function2 header;
    public final kotlin.jvm.functions.Function1 onLongClick;
    public final Function2 footer;
    public final androidx.compose.ui.Modifier content;
    public final boolean visible;

    /**
     * The last argument is ignored.
     */
    public FullListLambda(List first, ArrayList second, LazyListState state, int count, boolean enabled, kotlin.jvm.functions.Function1 onClick, int index, Function2 header, kotlin.jvm.functions.Function1 onLongClick, Function2 footer, androidx.compose.ui.Modifier content, boolean visible, int unused) {
        this.first = first;
        this.second = second;
        this.state = state;
        this.count = count;
        this.enabled = enabled;
        this.onClick = onClick;
        this.index = index;
        this.header = header;
        this.onLongClick = onLongClick;
        this.footer = footer;
        this.content = content;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Number) i).intValue();
        // This constant is the value SeasonScreenLambda passes straight to FilterRow plus bit 0
        // (805306368 + 1), and here it goes through updateChangedFlags first.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(805306369);
        List first = this.first;
        ArrayList second = this.second;
        androidx.compose.ui.Modifier content = this.content;
        boolean visible = this.visible;
        SourcePickerKt.FilterRow(first, second, state, count, enabled, onClick, index, header, onLongClick, footer, content, visible, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
