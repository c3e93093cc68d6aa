/*
 * Stores the arguments for ProfileDialogs.showAddProfileDialog so the add-profile dialog can be
 * rendered later as a Function2 over a Composer and a changed value. invoke copies each field to a
 * local and casts its first argument to Composer. It then forwards the thirteen stored values,
 * followed by the composer, one flag word and a trailing 0. Neither the changed value nor the
 * constructor's flags affects the call.
 */
package app.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

public final class FormWrapper implements Function2 {
    public final boolean enabled;
    public final Function1 second;
    public final int count;
    public final String title;
    public final Function1 first;
    public final Function1 third;
    public final Function0 ninth;
    public final Function0 eighth;
    public final boolean visible;
    public final Function1 fourth;
    public final Function1 fifth;
    public final int position;
    public final int index;

    /**
     * flags is not stored, so the render call always passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
     */
    public FormWrapper(String title, Function1 first, int count, Function1 second, int index, Function1 third, boolean enabled, boolean visible, Function1 fourth, int position, Function1 fifth, Function0 eighth, Function0 ninth, int flags) {
        this.title = title;
        this.first = first;
        this.count = count;
        this.second = second;
        this.index = index;
        this.third = third;
        this.enabled = enabled;
        this.visible = visible;
        this.fourth = fourth;
        this.position = position;
        this.fifth = fifth;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Number) changed).intValue();
        // The literal 1 is the only input to this flag word, so every FormWrapper instance reports
        // the same value to the dialog.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        String title = this.title;
        Function1 first = this.first;
        int count = this.count;
        Function1 second = this.second;
        int index = this.index;
        Function1 third = this.third;
        boolean enabled = this.enabled;
        boolean visible = this.visible;
        Function1 fourth = this.fourth;
        int position = this.position;
        Function1 fifth = this.fifth;
        Function0 eighth = this.eighth;
        Function0 ninth = this.ninth;
        // Order matches the constructor plus composer and flags. Swapping two Function1 or int values
        // would compile yet bind them to the wrong parameters.
        ProfileDialogs.showAddProfileDialog(title, first, count, second, index, third, enabled, visible, fourth, position, fifth, eighth, ninth, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
