package app.playback3;

import java.util.List;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to SourcePickerKt.FilterMenuPanel. All arguments are captured at construction and
 * forwarded unchanged each time invoke runs.
 */
public final class ScreenContentLambda2 implements Function2 {
    public final int count;
    public final List items;
    public final String title;
    public final LazyListState style;
    public final int index;
    public final kotlin.jvm.functions.Function1 onClick;
    public final androidx.compose.ui.Modifier content;
    public final int flags;

    public ScreenContentLambda2(int count, List items, String title, LazyListState style, int index, kotlin.jvm.functions.Function1 onClick, androidx.compose.ui.Modifier content, int flags) {
        this.count = count;
        this.items = items;
        this.title = title;
        this.style = style;
        this.index = index;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Number) i).intValue();
        // Bit 0 is set before updateChangedFlags whatever flags holds, so flags 6 goes in as 7. The int argument
        // to invoke is read and then discarded.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        kotlin.jvm.functions.Function1 onClick = this.onClick;
        androidx.compose.ui.Modifier content = this.content;
        SourcePickerKt.FilterMenuPanel(count, items, title, style, index, onClick, content, composer2, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
