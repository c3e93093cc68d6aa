package app.details;

import app.cards.CardModel;
import app.cards.CardViewsKt;
import app.entries.EntryModel;
import app.entries.EntryState;
import app.overlays.OverlayScreensKt;
import app.overlays.OverlayState;
import app.panels.PanelViewsKt;
import app.rows.RowHeader;
import app.rows.RowModel;
import com.zenvaria.tv.data.model.MediaSummary;

/**
 * One callback type for nine composables, selected by kind. What each field holds depends on which
 * constructor built the instance.
 */
public final class DispatchAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object $target;
    public final Object $style;
    public final int $$changed;
    public final Object $callback;
    public final kotlin.jvm.functions.Function0 $visible;

    /**
     * Always creates kind 8, which is the default branch. The final int is ignored.
     */
    public DispatchAction(MediaSummary mediaSummary, androidx.compose.foundation.ScrollState style, int changed, kotlin.jvm.functions.Function2 callback, kotlin.jvm.functions.Function0 action, int i) {
        this.kind = 8;
        this.$target = mediaSummary;
        this.$style = style;
        this.$$changed = changed;
        this.$callback = callback;
        this.$visible = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind outside 0 to 7 falls to the default branch, which casts $target to MediaSummary
        // and throws ClassCastException for any other object.
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PromptRequest request = (PromptRequest) this.$target;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.$style;
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) this.$callback;
                PromptDialogsKt.PromptDialog(request, this.$visible, action, action2, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                kotlin.jvm.functions.Function0 action = this.$visible;
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) this.$style;
                PromptDialogsKt.ChoiceDialog((ChoiceRequest) this.$target, (java.util.List) this.$callback, action, action2, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OverlayScreensKt.LifecycleOverlay((androidx.lifecycle.LifecycleOwner) this.$target, (OverlayState) this.$callback, this.$visible, (kotlin.jvm.functions.Function0) this.$style, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                kotlin.jvm.functions.Function0 action = this.$visible;
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) this.$style;
                CardViewsKt.CardView((CardModel) this.$target, (androidx.compose.ui.Modifier) this.$callback, action, action2, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PanelViewsKt.PanelView((EntryModel) this.$target, (EntryState) this.$callback, this.$visible, (kotlin.jvm.functions.Function0) this.$style, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                wf.c_2.h((androidx.compose.foundation.layout.ColumnScope) this.$target, (RowModel) this.$callback, this.$visible, (kotlin.jvm.functions.Function0) this.$style, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                wf.c_2.i((RowModel) this.$target, this.$visible, (kotlin.jvm.functions.Function0) this.$style, (kotlin.jvm.functions.Function0) this.$callback, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                wf.c_2.a((androidx.compose.foundation.layout.ColumnScope) this.$target, (RowHeader) this.$callback, this.$visible, (kotlin.jvm.functions.Function0) this.$style, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
            // Here $$changed is passed as a plain argument, while updateChangedFlags receives only 1.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.$callback;
                kotlin.jvm.functions.Function0 action = this.$visible;
                wf.h0_2.b((MediaSummary) this.$target, (androidx.compose.foundation.ScrollState) this.$style, this.$$changed, callback, action, composer, f0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Stores obj2 in $callback and action2 in $style. The kinds built this way read those slots
     * with the matching casts.
     */
    public DispatchAction(Object obj, Object obj2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int i, int i2) {
        this.kind = i2;
        this.$target = obj;
        this.$callback = obj2;
        this.$visible = action;
        this.$style = action2;
        this.$$changed = i;
    }

    /**
     * Here action2 goes to $style and action3 goes to $callback. Using the wrong constructor for a
     * kind swaps those two actions.
     */
    public DispatchAction(Object obj, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, kotlin.jvm.functions.Function0 action3, int i, int i2) {
        this.kind = i2;
        this.$target = obj;
        this.$visible = action;
        this.$style = action2;
        this.$callback = action3;
        this.$$changed = i;
    }
}
