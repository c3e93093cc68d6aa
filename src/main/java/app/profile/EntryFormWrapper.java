/*
 * Holds every argument for ProfileDialogs.showProfileSheet so the profile sheet can be rendered
 * later as a Function2 over a Composer and a changed value. invoke casts its first argument to
 * Composer and only unboxes the changed value. It then derives two flag words from flagOne and
 * flagTwo and forwards the nineteen stored values in constructor order. The two ComposableLambda
 * fields are cast to Function2 only for that call.
 */
package app.profile;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class EntryFormWrapper implements Function2 {
    public final int first;
    public final String subtitle;
    public final int second;
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final String hint;
    public final FocusRequester state;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;
    /**
     * firstState and secondState are typed as ComposableLambda and cast to Function2 only when
     * passed on, so callers must supply instances of that class.
     */
    public final androidx.compose.runtime.internal.ComposableLambda firstState;
    public final androidx.compose.runtime.internal.ComposableLambda secondState;
    public final int flagOne;
    public final int flagTwo;

    public final String title;
    public final boolean focused;
    public final kotlin.jvm.functions.Function1 action;
    public final kotlin.jvm.functions.Function1 onChange;

    public final int index;

    public final boolean enabled;

    /**
     * Nineteen parameters in a fixed order. Many share types (kotlin.jvm.functions.Function1, Function0, androidx.compose.runtime.internal.ComposableLambda, int), so a swap
     * compiles but wires a callback or state to the wrong slot.
     */
    public EntryFormWrapper(String title, String subtitle, int first, int second, kotlin.jvm.functions.Function1 action, boolean enabled, boolean focused, kotlin.jvm.functions.Function1 onChange, int index, kotlin.jvm.functions.Function1 onSubmit, String hint, FocusRequester state, Function0 onFirst, Function0 onSecond, Function0 onThird, androidx.compose.runtime.internal.ComposableLambda firstState, androidx.compose.runtime.internal.ComposableLambda secondState, int flagOne, int flagTwo) {
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.action = action;
        this.enabled = enabled;
        this.focused = focused;
        this.onChange = onChange;
        this.index = index;
        this.onSubmit = onSubmit;
        this.hint = hint;
        this.state = state;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.firstState = firstState;
        this.secondState = secondState;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;

    }


    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The cast throws ClassCastException if invoke receives anything other than a Composer as
        // its first argument.
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();

        // Two flag words are passed. flagOne gets bit 0 forced on and flagTwo is converted as is.
        // For flagOne 8, the first value is androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(9).
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagOne | 1);
        int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flagTwo);
        // The argument order must track the constructor: title, subtitle, first, second, action,
        // enabled, focused, onChange, index, onSubmit, hint, state, the three Function0 callbacks
        // and the two lambdas, then the composer and the two flag words.
        ProfileDialogs.showProfileSheet(this.title,
                this.subtitle,
                this.first,
                this.second,
                this.action,
                this.enabled,
                this.focused,
                this.onChange,
                this.index,
                this.onSubmit,
                this.hint,
                this.state,
                this.onFirst,
                this.onSecond, this.onThird, (Function2) this.firstState, (Function2) this.secondState, composer, updateChangedFlags, updateChangedFlags2);


        return Unit.INSTANCE;
    }
}
